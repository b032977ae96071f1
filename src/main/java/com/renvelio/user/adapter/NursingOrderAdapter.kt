/*
 * Binds nursing appointment orders to their list rows. convert first fills the name, address and
 * time fields. It then branches on appointmentStatus to choose the status label and colour, the
 * nurse name text, and the visibility of the price, payment tip, consumables, cancel reason, pay,
 * cancel and evaluate views. Each branch sets the visibility of every one of these views, so a
 * recycled row does not keep another row's state. After the branch, orderStatus 50 or 900 replaces
 * the label text and hides cancel, whatever the branch chose.
 */
package com.renvelio.user.adapter

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renvelio.user.R
import com.rest.response.NursingOrderResponse

class NursingOrderAdapter(data:MutableList<NursingOrderResponse.NursingOrder>) : BaseQuickAdapter<NursingOrderResponse.NursingOrder, BaseViewHolder>(R.layout.item_nursing_appoint_order,data) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: NursingOrderResponse.NursingOrder) {
        helper.setText(R.id.tv_appoint_name,"预约人："+item.patientName)
        helper.setText(R.id.tv_address,"地址："+item.adress)
        helper.setText(R.id.tv_time,"时间："+item.appointmentTime)
        // This sets the default visibility of tv_name: hidden when nurseName is empty. Statuses 0,
        // 1 and 2 then force it visible with a waiting message, and the other branches keep this
        // default.
        helper.setGone(R.id.tv_name, TextUtils.isEmpty(item.nurseName))

        when(item.appointmentStatus) {
            0 -> {
                //待支付
                helper.setText(R.id.tv_status, "待支付").setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.fff54c4c)
                )
                helper.setText(R.id.tv_name, "暂未分配护士，请等待")
                helper.setGone(R.id.tv_name, false)
                helper.setGone(R.id.tv_work, true)
                    // The amount is divided by 100 for display, so 9900 shows as "￥99.0".
                    helper.setText(R.id.tv_money, "￥" + (item.orderAmount.toFloat() / 100))
                        .setGone(R.id.tv_money, false)
                helper.setGone(R.id.tv_consumeMaterials, true)
                helper.setGone(R.id.tv_reason, true)
                //倒计时
                helper.setGone(R.id.tv_pay_tip, false)
                // leftMin is shown as the number of minutes left to pay.
                val str = "请在${item.leftMin}分钟内完成支付"
                val spanStr = SpannableStringBuilder(str)
                // Start 2 skips the two-character lead-in, and end length-5 stops before the last
                // five characters of the fixed text. So with leftMin 15 the span covers indices 2
                // to 6, which colours "15" and the two-character unit word after it.
                spanStr.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.color_F2A37D
                        )
                    ), 2,
                    spanStr.length - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                helper.setText(R.id.tv_pay_tip, spanStr)
                helper.setGone(R.id.tv_pay, false)
                helper.setGone(R.id.tv_cancel, false)
                helper.setGone(R.id.tv_evaluate, true)
            }
            // Statuses 1 and 2 share one layout: a waiting message in place of the nurse, and no
            // price or payment views.
            1, 2 -> {
                //订单审核
                helper.setText(R.id.tv_status, "待审核").setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.fff54c4c)
                )
                helper.setText(R.id.tv_name, "暂未分配护士，请等待")
                helper.setGone(R.id.tv_name, false)
                helper.setGone(R.id.tv_money, true)
                helper.setGone(R.id.tv_work, true)
                helper.setGone(R.id.tv_consumeMaterials, true)
                helper.setGone(R.id.tv_reason, true)
                helper.setGone(R.id.tv_pay_tip, true)
                    // Cancel is hidden when isSetOut is 1 and shown otherwise.
                    helper.setGone(R.id.tv_cancel, item.isSetOut == 1)
                    helper.setGone(R.id.tv_pay, true)
                helper.setGone(R.id.tv_evaluate, true)
            }
            3 -> {
                //已预约
                helper.setText(R.id.tv_status, "已预约").setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.mainBlue)
                )
                helper.setText(R.id.tv_name, item.nurseName)
                helper.setGone(R.id.tv_work, false)
                helper.setGone(R.id.tv_money, true)
                helper.setGone(R.id.tv_pay_tip, true)
                helper.setGone(R.id.tv_reason, true)
                helper.setGone(R.id.tv_pay, true)
                helper.setGone(R.id.tv_cancel, item.isSetOut == 1)
                helper.setGone(R.id.tv_evaluate, true)
                //耗材中存在待支付订单时显示耗材入口
                helper.setGone(R.id.tv_consumeMaterials, true)
                if(!item.consumeMaterials.isNullOrEmpty())
                for (material in item.consumeMaterials) {
                    if (material.orderStatus == 10) {
                        helper.setGone(R.id.tv_consumeMaterials, false)
                        break;
                    } else {
                        helper.setGone(R.id.tv_consumeMaterials, true)
                    }
                }
            }
            4 -> {
                //已取消
                helper.setText(R.id.tv_status, "已取消").setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.ff999999)
                )
                helper.setText(R.id.tv_name, item.nurseName)
                helper.setGone(R.id.tv_work, false)
                helper.setGone(R.id.tv_money, true)
                helper.setGone(R.id.tv_pay_tip, true)
                helper.setGone(R.id.tv_consumeMaterials, true)
                // The reason view is visible only when cancelReason is non-empty, which is also
                // the only case in which its text is set below.
                helper.setGone(R.id.tv_reason, TextUtils.isEmpty(item.cancelReason))
                helper.setGone(R.id.tv_pay, true)
                helper.setGone(R.id.tv_cancel, true)
                helper.setGone(R.id.tv_evaluate, true)
                // tv_reason is made visible, and its text replaced, only when a
                // cancel reason exists.
                if (!TextUtils.isEmpty(item.cancelReason)) {
                    helper.setText(R.id.tv_reason, "取消原因：" + item.cancelReason)
                }
            }
            // Status 5 is the only branch that shows the evaluate button.
            5 -> {
                //已服务
                helper.setText(R.id.tv_status, "已完成").setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.color_A8D2CB)
                )
                helper.setText(R.id.tv_name, item.nurseName)
                helper.setGone(R.id.tv_work, false)
                helper.setGone(R.id.tv_money, true)
                helper.setGone(R.id.tv_pay_tip, true)
                helper.setGone(R.id.tv_consumeMaterials, true)
                helper.setGone(R.id.tv_reason, true)
                helper.setGone(R.id.tv_pay, true)
                helper.setGone(R.id.tv_cancel, true)
                helper.setGone(R.id.tv_evaluate, false)
            }
            else -> {
                //已评价
                helper.setText(R.id.tv_status, "已评价").setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.color_A8D2CB)
                )
                // Any appointmentStatus outside 0 to 5, null included, ends here with the
                // evaluated label and every action button hidden.
                helper.setText(R.id.tv_name, item.nurseName)
                helper.setGone(R.id.tv_work, false)
                helper.setGone(R.id.tv_money, true)
                helper.setGone(R.id.tv_pay_tip, true)
                helper.setGone(R.id.tv_consumeMaterials, true)
                helper.setGone(R.id.tv_reason, true)
                helper.setGone(R.id.tv_pay, true)
                helper.setGone(R.id.tv_cancel, true)
                helper.setGone(R.id.tv_evaluate, true)
            }
        }
        //退款中、订单异常时不显示取消按钮
        if(item.orderStatus == 50)  {
            // This runs after the branch, so it replaces whichever label was set but keeps that
            // branch's text colour. It also hides cancel in every case.
            helper.setText(R.id.tv_status, "退款中")
            helper.setGone(R.id.tv_cancel, true)
        }
        else if(item.orderStatus == 900)  {
            // Like status 50, this changes only the label text and hides cancel. The other views
            // keep what the branch set.
            helper.setText(R.id.tv_status, "订单异常")
            helper.setGone(R.id.tv_cancel, true)
        }
    }
}
