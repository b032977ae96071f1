/*
 * Shows a fixed-size status dialog while a patient's medical-record status is checked remotely,
 * then changes its icon, texts and button to a success or failure layout. onCreateView binds the
 * four views. onViewCreated sets the querying state and starts the request, and the request
 * callback moves the views to state 1 or 2 through changeDialogState. The button's label is the
 * only record of state: its click handler reads that label to cancel, open payment or close the
 * host. A shared instance stays in the companion until its view is destroyed.
 */
package com.renvelio.user.ui.activity.graphic.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.api.RemoteApi
import callback.ResponseCallback
import com.renvelio.user.R
import com.renvelio.user.base.BaseDialogFragment
import com.renvelio.user.ui.activity.userinfo.MyFamilyActivity
import com.renvelio.user.util.ToastUtils

/**
 * 描述: 病例查询状态弹窗
 */
class MedicalRecordsDialog private constructor(): BaseDialogFragment() {
    /**
     * Bound in onCreateView; reading any of these four before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stateIv: ImageView
    lateinit var stateTv: TextView
    lateinit var stateContentTv: TextView
    lateinit var stateBtn: TextView

    companion object {
        private var sInstance: MedicalRecordsDialog? = null

        /**
         * One shared instance, created on first access and released when its view is destroyed;
         * every caller gets the same fragment until then.
         */
        val instance: MedicalRecordsDialog
            @Synchronized get() = sInstance ?: MedicalRecordsDialog().also { sInstance = it }
    }

    private fun changeDialogState(state: Int) {
        // Result updates are dropped once the dialog is no longer showing, for example when a
        // response arrives after dismissal; state 0 is let through because it is applied from
        // onViewCreated, where the dialog need not be showing yet.
        if (dialog?.isShowing != true && state != MedicalRecordsDialog_STATE_0) {
            return
        }
        when (state) {
            MedicalRecordsDialog_STATE_0 -> {
                stateIv.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.icon_querying
                    )
                )
                stateTv.text = getString(R.string.state_querying)
                stateContentTv.text = getString(R.string.state_querying_content)
                stateBtn.text = getString(R.string.string_cancel)
            }

            MedicalRecordsDialog_STATE_1 -> {
                stateIv.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.icon_query_success
                    )
                )
                stateTv.text = getString(R.string.state_query_succeed)
                stateContentTv.text = getString(R.string.state_query_succeed_content)
                stateBtn.text = getString(R.string.state_query_succeed_btn)
            }

            MedicalRecordsDialog_STATE_2 -> {
                stateIv.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.icon_query_fail
                    )
                )
                stateTv.text = getString(R.string.state_query_failed)
                stateContentTv.text = getString(R.string.state_query_failed_content)
                stateBtn.text = getString(R.string.string_return)
            }
        }
    }

    private fun patientMedicalRecords() {
        // The patient id comes from the host only when it is a MyFamilyActivity; any other host
        // sends an empty string.
        RemoteApi.getInstance().checkStatus(if(context is MyFamilyActivity) (context as MyFamilyActivity).patientId else "",
            object: ResponseCallback<Boolean>() {
                override fun onSuccess(result: Boolean) {
                    // true maps to success (state 1), false to failure (state 2).
                    if (result) {
                        changeDialogState(MedicalRecordsDialog_STATE_1)
                    } else {
                        changeDialogState(MedicalRecordsDialog_STATE_2)
                    }
                }
                override fun onError(e: Throwable) {
                    // Errors show the failure layout and also toast the exception message.
                    changeDialogState(MedicalRecordsDialog_STATE_2)
                    ToastUtils.showCenterToast(context, e.message)
                }
            })
    }

    private fun resizeDialogFragment() {
        //控制弹窗大小，dialog下的window实例
        if (dialog != null) {
            val window = dialog!!.window
            val layoutParams = window!!.attributes
            // Dimension resources are returned in pixels and truncated by toInt, so a value of
            // 312.5 px becomes 312.
            layoutParams.width = context?.resources?.getDimension(R.dimen.dp250)!!.toInt()
            layoutParams.height = context?.resources?.getDimension(R.dimen.dp320)!!.toInt()
            window.setLayout(layoutParams.width, layoutParams.height)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A ColorDrawable with color 0 is fully transparent, so only the inflated layout's own
        // background shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        val rootView = inflater.inflate(
            R.layout.dialog_medical_records,
            container
        )
        stateIv = rootView.findViewById(R.id.state_iv)
        stateTv = rootView.findViewById(R.id.state_tv)
        stateContentTv = rootView.findViewById(R.id.state_content_tv)
        stateBtn = rootView.findViewById(R.id.state_btn)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the shared reference only if it still points to this fragment, so a newer
        // instance is kept; this locks on Companion, the same monitor the synchronized getter
        // uses.
        synchronized(Companion) { if (sInstance === this) sInstance = null }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The querying state is set before the request starts, so a fast callback's result is not
        // overwritten by the querying layout.
        changeDialogState(MedicalRecordsDialog_STATE_0)
        patientMedicalRecords()
        stateBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The three labels must stay distinct; if two strings were equal, the first
                // matching branch would always win.
                val stateString = stateBtn.text
                if (stateString == getString(R.string.string_cancel)) {
                    dismissAllowingStateLoss()
                } else if (stateString == getString(R.string.state_query_succeed_btn)) {
                    //跳转应用缴费
                    if (context is MyFamilyActivity) {
                        (context as MyFamilyActivity).startPayActivity()
                    }
                } else if (stateString == getString(R.string.string_return)) {
                    if (context is MyFamilyActivity) {
                        (context as MyFamilyActivity).finish()
                    }
                }
                // This runs after every branch, including an unmatched label, so every click
                // closes the dialog; for cancel it is a second dismiss call.
                dismissAllowingStateLoss()
            }
        })
    }
}
