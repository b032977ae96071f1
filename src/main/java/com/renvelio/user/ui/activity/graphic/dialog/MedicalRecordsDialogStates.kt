/*
 * Integer codes for the dialog states: querying, succeeded and failed.
 */
package com.renvelio.user.ui.activity.graphic.dialog

/**
 * Description: 病例查询状态常量
 */
const val MedicalRecordsDialog_STATE_0 = 0
const val MedicalRecordsDialog_STATE_1 = 1
const val MedicalRecordsDialog_STATE_2 = 2
