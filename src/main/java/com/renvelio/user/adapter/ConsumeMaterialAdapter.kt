/*
 * Shows each consumable order as a row with its order number, a list of items and a price, and
 * also computes totals over the whole list. convert builds the row text with red spans on the
 * counts and the price number. The status code decides whether the pay button or the status label
 * is shown. The two total methods and show all read the same data list as convert. The totals use
 * orderAmount unscaled, while convert divides it by 100 for display, so callers must scale the
 * totals themselves.
 */
package com.renvelio.user.adapter

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renvelio.user.R
import com.rest.response.MaterialBean

import utils.StringUtil

class ConsumeMaterialAdapter(data: MutableList<MaterialBean>) :
    BaseQuickAdapter<MaterialBean, BaseViewHolder>(R.layout.item_consume_material, data) {

    /**
     * 计算耗材总价
     */
    fun getConsumeMaterialAmount(): Double {
        // Each orderAmount is parsed with StringUtil.parseDouble and summed as is, so the total is
        // not divided by 100.
        var amount = 0.0
        data.forEach {
            amount += StringUtil.parseDouble(it.orderAmount)
        }
        return amount
    }

    /**
     * 计算待支付总价
     */
    fun getWaitedTotalAmount(): Double {
        var amount = 0.0
        data.forEach {
            // Only status-10 rows are counted: amounts "500" (status 10) and "300" (status 35)
            // give 500.0.
            if (it.orderStatus == 10)
                amount += StringUtil.parseDouble(it.orderAmount)
        }
        return amount
    }

    /**
     * Returns true if at least one row has status 10, and false for an empty list. The loop does
     * not stop at the first match.
     */
    fun show(): Boolean {
        var isExist = false
        data.forEach {
            if (it.orderStatus == 10) {
                isExist = true
            }
        }
        return isExist
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: MaterialBean) {
        holder.setText(R.id.tv_consumeMaterials_orderId, "订单编号：" + item.orderNumber)
        // This label is overwritten or hidden by the status branch at the end of convert.
        holder.setText(
            R.id.tv_consumeMaterials_status,
            if (item.orderStatus == 10) "待支付" else "已支付"
        )
        var consumeStr = SpannableStringBuilder("")
        for ((index, material) in item.items.withIndex()) {
            var str = material.consumables + "*" + material.number
            var spanStr = SpannableStringBuilder(str)
            // A newline is added after every item except the last, so the text has no trailing
            // empty line.
            if (index != item.items.size - 1) {
                spanStr.append("\n")
            }
            // The span starts after the name and the "*", so only the count turns red. For
            // "Gauze*2\n" the span runs from index 6 to the end.
            spanStr.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_F54C4C)),
                material.consumables.length + 1, spanStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            consumeStr.append(spanStr)
        }
        holder.setText(R.id.tv_consumeMaterials, consumeStr)
        // The amount is divided by 100 and printed as a Double, so "1250" shows as 12.5.
        var priceStr = "耗材价格：" + (StringUtil.parseDouble(item.orderAmount) / 100) + "元"
        var priceSpan = SpannableStringBuilder(priceStr)
        // Start 5 skips the five-character prefix and end length-1 leaves out the trailing unit,
        // so only the number is red.
        priceSpan.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_F54C4C)), 5,
            priceSpan.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        holder.setText(R.id.tv_consumeMaterials_price, priceSpan)
        // The pay button is shown only for status 10, and then the status label is hidden. Every
        // other code hides the button and shows a label.
        when (item.orderStatus) {
            //待支付
            10 -> {
                holder.setGone(R.id.tv_consumeMaterials_pay, false)
                holder.setGone(R.id.tv_consumeMaterials_status, true)
            }
            //已支付
            35 -> {
                holder.setGone(R.id.tv_consumeMaterials_pay, true)
                holder.setGone(R.id.tv_consumeMaterials_status, false)
                holder.setText(R.id.tv_consumeMaterials_status, "已支付")
            }
            else -> {
                holder.setGone(R.id.tv_consumeMaterials_pay, true)
                holder.setGone(R.id.tv_consumeMaterials_status, false)
                holder.setText(R.id.tv_consumeMaterials_status, "支付中")
            }
        }
    }
}
