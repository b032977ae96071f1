/*
 * Turns a flat list of consumed-material rows into one MaterialBean per order, and masks phone
 * numbers. toMaterialBeans drops rows whose orderStatus is 20 and groups the rest by orderId;
 * groupBy keeps first-seen order and puts null ids in one group. Each group becomes one bean with
 * one Item per row.
 */
package com.renvelio.user.util

import com.rest.response.MaterialBean
import com.rest.response.NursingOrderResponse

object MaterialConverter {

    fun toMaterialBeans(data: List<NursingOrderResponse.ConsumeMaterialsBean>): List<MaterialBean> {
        if (data.isEmpty()) return mutableListOf()
        val rep = mutableListOf<MaterialBean>()
        val list = arrayListOf<NursingOrderResponse.ConsumeMaterialsBean>()
        data.forEach {
            if (it.orderStatus != 20) list.add(it)
        }
        val groupByEntity: Map<Long?, List<NursingOrderResponse.ConsumeMaterialsBean>> = list.groupBy {
            it.orderId
        }
        for (entry: Map.Entry<Long?, List<NursingOrderResponse.ConsumeMaterialsBean>> in groupByEntity) {
            val materialBean = MaterialBean()
            // Order-level fields come only from the group's first row, so differing values in
            // later rows are ignored.
            materialBean.orderId = entry.value[0].orderId
            materialBean.orderNumber = entry.value[0].orderNumber
            materialBean.orderStatus = entry.value[0].orderStatus
            materialBean.orderAmount = entry.value[0].orderAmount
            val listItem = arrayListOf<MaterialBean.Item>()
            entry.value.forEach {
                val item = MaterialBean.Item()
                item.consumables = it.consumables
                item.number = it.number
                listItem.add(item)
            }
            materialBean.items = listItem
            rep.add(materialBean)
        }

        return rep
    }

    //脱敏手机号
    fun maskPhoneNo(phoneNo: String): String {
        val length = phoneNo.length
        val sb = StringBuffer()
        for (i in 0 until length) {
            // "12345678901" (11 chars) keeps indices 0–2 and 7–10, giving "123****8901". A string
            // of 7 or fewer characters comes back unchanged.
            if (i < 3 || i >= length - 4) {
                sb.append(phoneNo[i])
            } else {
                sb.append("*")
            }
        }
        return sb.toString()
    }

}
