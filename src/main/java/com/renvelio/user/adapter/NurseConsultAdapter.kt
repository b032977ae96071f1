/*
 * Shows nurse consultation orders in a list that starts with no data. convert loads the nurse
 * avatar, fills the name and time fields, and maps the status code to a label, a colour, and
 * whether the cancel and evaluate buttons are visible. Tapping a row opens
 * NurseConsultChatActivity with the order's diagnoseId. This happens only for status 2 or 3.
 */
package com.renvelio.user.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renvelio.user.R
import com.renvelio.user.ui.activity.nursing.NurseConsultChatActivity
import com.renvelio.user.util.ImageLoader
import com.rest.response.FindPatientOrdersResponse

class NurseConsultAdapter : BaseQuickAdapter<FindPatientOrdersResponse.RecordsBean,BaseViewHolder>(R.layout.item_nurse_consult,null) {
    /**
     * Returns only the number of data items, so any extra rows that the base adapter would add to
     * the count are left out.
     */
    override fun getItemCount()=data.size

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: FindPatientOrdersResponse.RecordsBean) {
        //头像
        ImageLoader.getInstance().loadDefaultImage(
            context,
            item.nurseAvatar,
            holder.getView<ImageView>(R.id.iv_head)
        )
        holder.setText(R.id.tv_name,item.nurseName)
        holder.setText(R.id.tv_appoint_name,item.patientName)
        holder.setText(R.id.tv_time,item.orderTime)
        holder.setText(R.id.tv_address,item.finishTime)

        // A status outside 1, 2, 3, 4 and 10, or a null status, changes nothing here. A reused
        // view then keeps the status label and buttons from the row it showed before.
        when(item.status) {
            1 -> {
                holder.setText(R.id.tv_status, "待接单").setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.fff54c4c)
                )
                // The cancel button is shown only for status 1 and the evaluate button only for
                // status 3. Every other listed status hides both.
                holder.setGone(R.id.tv_cancel, false)
                holder.setGone(R.id.tv_evaluate, true)
            }
            3 -> {
                holder.setText(R.id.tv_status, "已结束").setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.fff54c4c)
                )
                holder.setGone(R.id.tv_cancel, true)
                holder.setGone(R.id.tv_evaluate, false)
            }
            2 -> {
                holder.setText(R.id.tv_status, "进行中").setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.mainBlue)
                )
                holder.setGone(R.id.tv_cancel, true)
                holder.setGone(R.id.tv_evaluate, true)
            }
            4 -> {
                holder.setText(R.id.tv_status, "已评价").setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.mainBlue)
                )
                holder.setGone(R.id.tv_cancel, true)
                holder.setGone(R.id.tv_evaluate, true)
            }
            10 -> {
                holder.setText(R.id.tv_status, "已取消").setTextColor(
                    R.id.tv_status,
                    ContextCompat.getColor(context, R.color.ff999999)
                )
                holder.setGone(R.id.tv_cancel, true)
                holder.setGone(R.id.tv_evaluate, true)
            }
        }
        // A new listener is set on every bind and replaces the recycled view's old one, so a tap
        // always uses the item bound now.
        holder.getView<ConstraintLayout>(R.id.item_nurse_consult_layout).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                // Only statuses 3 and 2 open the chat. A null or any other status makes a tap do
                // nothing. The diagnoseId is passed under the extra key "diagnoseId".
                if ((item.status != null && item.status == 3) || (item.status != null && item.status == 2)) {
                    val intent = Intent(context, NurseConsultChatActivity::class.java)
                    intent.putExtra("diagnoseId", item.diagnoseId)
                    context.startActivity(intent)
                }
            }
        })
    }
}
