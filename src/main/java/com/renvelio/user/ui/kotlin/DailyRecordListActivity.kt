/*
 * Shows the current user's registration records as a pull-to-refresh list whose rows are bound
 * straight from the view model's list. initData asks the view model to load, and a pull-to-refresh
 * calls it again. Two LiveData observers set up in initViews react to the result: a data change
 * redraws every row and switches between the list and the empty view, while a failure only ends
 * the refresh. From a row, the cancel button opens a confirm dialog that calls cancelDaily, and a
 * tap opens DailyDetailActivity. A separate button shows the rules dialog.
 */
package com.renvelio.user.ui.kotlin

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvelio.user.R
import com.renvelio.user.base.BaseActivity
import com.renvelio.user.ui.dialog.ConfirmDialog
import com.renvelio.user.ui.dialog.RulesDialogFragment
import com.renvelio.user.util.GlideImageLoader
import com.renvelio.user.viewmodel.DailyRecordListViewModel

import kotlinx.android.synthetic.main.activity_daily_record.*

import utils.DensityUtil

class DailyRecordListActivity : BaseActivity() {

    /**
     * Created on first access and scoped to this activity through ViewModelProviders, so the
     * instance survives configuration changes and keeps its list.
     */
    val viewModel: DailyRecordListViewModel by lazy {
        ViewModelProviders.of(this).get(DailyRecordListViewModel::class.java)
    }

    /**
     * Assigned in initViews before the observers that use it are registered; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: MyAdapter

    override fun getLayoutResource(): Int {
        return R.layout.activity_daily_record
    }

    override fun initData() {
        // The result is not returned here; it arrives through the getDataChanged or getRefreshFail
        // observers registered in initViews.
        viewModel.getDailyList()
    }

    override fun initViews() {
        tv_title.text = "挂号记录"
        val linearLayoutManager = LinearLayoutManager(this)
        mAdapter = MyAdapter()
        recyclerView.apply {
            layoutManager = linearLayoutManager
            adapter = mAdapter
        }
        // Spacing below each item
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Sets 16dp, converted to pixels for the screen density, below every item, the
                // last one included.
                outRect.bottom = DensityUtil.dp2px(this@DailyRecordListActivity, 16f)
            }
        })
        refreshLayout.apply {
            setEnableLoadMore(false)
            setOnRefreshListener {
                initData()
            }
            // Loading more is disabled, so this listener does nothing
            setOnLoadMoreListener { }
        }
        // notifyDataSetChanged rebinds every row, because the adapter reads the view model's list
        // directly and has no diff to apply. finishRefresh(true) then stops the refresh indicator.
        viewModel.getDataChanged().observe(this, Observer {
            mAdapter.notifyDataSetChanged()
            refreshLayout.finishRefresh(true)
            if (viewModel.getList().isEmpty()) {
                refreshLayout.visibility = View.GONE
                cl_empty.visibility = View.VISIBLE
            } else {
                refreshLayout.visibility = View.VISIBLE
                cl_empty.visibility = View.GONE
            }
        })
        viewModel.getRefreshFail().observe(this, Observer {
            // A failed load ends the refresh as unsuccessful and leaves the rows and the empty
            // view as they were.
            refreshLayout.finishRefresh(false)
        })

        btn_must_know.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                showRulesDialogFragment()
            }
        })
    }


    /**
     * Keeps no copy of the data, so the item count and every bound row follow whatever list the
     * view model holds when the adapter is notified.
     */
    inner class MyAdapter : RecyclerView.Adapter<MyAdapter.Holder>() {
        override fun getItemCount(): Int {
            return viewModel.getList().size
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.tv_name.text = viewModel.getList()[position].docName
            holder.tv_patient.text = viewModel.getList()[position].patientName.toString()
            holder.tv_dep_name.text = viewModel.getList()[position].deptName
            // Date and time are joined with two spaces, for example "2020-01-02" and "09:00" give
            // "2020-01-02  09:00".
            holder.tv_time.text = viewModel.getList()[position].scheduleDate + "  " +
                    viewModel.getList()[position].scheduleTime
            holder.tv_status.text = viewModel.getList()[position].flagName
            // Flags 401, 402 and 403 each set the cancel button, the pay label and the status
            // colour. Any other flag hides both and restores the layout's status colour.
            when (viewModel.getList()[position].flag) {
                // Every branch sets both views and the colour, because holders are recycled. A
                // holder last bound to a 401 row would otherwise keep its visible cancel button
                // and blue status on a row with another flag.
                401 -> {
                    holder.btn_cancel.visibility = View.VISIBLE
                    holder.tv_pay.visibility = View.GONE
                    holder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.mainBlue))
                }
                402 -> {
                    holder.btn_cancel.visibility = View.GONE
                    holder.tv_pay.visibility = View.GONE
                    holder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.ffcccccc))
                }
                403 -> {
                    holder.btn_cancel.visibility = View.GONE
                    holder.tv_pay.visibility = View.GONE
                    holder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.ff999999))
                }
                else -> {
                    holder.btn_cancel.visibility = View.GONE
                    holder.tv_pay.visibility = View.GONE
                    holder.tv_status.setTextColor(holder.statusColor)
                }
            }

            // Listeners are set on every bind and replace those left by the holder's previous row,
            // so each click uses the current row's data.
            holder.btn_cancel.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val outpId = viewModel.getList()[position].outpId
                    showConfirmDialog(outpId)
                }
            })
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val bundle = Bundle()
                    // The record id is passed under the key "outpId" to DailyDetailActivity
                    // through the base activity's startActivity(Class, Bundle).
                    bundle.putString("outpId", viewModel.getList()[position].outpId)
                    startActivity(DailyDetailActivity::class.java, bundle)
                }
            })
            // Every row requests the same image, so the doctor placeholder drawable is what each
            // row shows.
            GlideImageLoader.loadImage(mContext, "", holder.img_head, R.drawable.ic_head_doctor_woman)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val itemView = LayoutInflater.from(this@DailyRecordListActivity).inflate(
                R.layout.item_daily_record,
                parent, false
            )
            return Holder(itemView)
        }

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val img_head: ImageView = itemView.findViewById(R.id.img_head)
            val tv_name: TextView = itemView.findViewById(R.id.tv_name)
            val tv_patient: TextView = itemView.findViewById(R.id.tv_patient)
            val tv_time: TextView = itemView.findViewById(R.id.tv_time)
            val tv_dep_name: TextView = itemView.findViewById(R.id.tv_dep_name)
            val tv_status: TextView = itemView.findViewById(R.id.tv_status)
            val btn_cancel: TextView = itemView.findViewById(R.id.btn_cancel)
            val tv_pay: TextView = itemView.findViewById(R.id.tv_pay)
            /**
             * Read when the holder is created, before any bind has changed the colour, so it holds
             * the colour from the item layout for the else branch.
             */
            val statusColor: Int = tv_status.currentTextColor
        }
    }

    fun showConfirmDialog(outpId: String) {
        val dialogFragment = ConfirmDialog.newInstance("确定取消预约吗？", "")
        dialogFragment.show(supportFragmentManager, "ConfirmDialog")
        // The listener is set after show; onConfirmed forwards the id to cancelDaily, and onCancel
        // takes no action.
        dialogFragment.setmListener(object : ConfirmDialog.ConfirmListener {
            override fun onCancel() {
            }

            override fun onConfirmed() {
                viewModel.cancelDaily(outpId)
            }

        })
    }

    /**
     * Kept as a field so that onAgree can dismiss the dialog. Each call to showRulesDialogFragment
     * creates a new instance and overwrites it.
     */
    private lateinit var mRulesDialogFragment: RulesDialogFragment
    private fun showRulesDialogFragment() {
        mRulesDialogFragment = RulesDialogFragment.newInstance("8")
        mRulesDialogFragment.setmListener(object : RulesDialogFragment.RulesListener {
            override fun onAgree() {
                mRulesDialogFragment.dismiss()
            }

        })

        mRulesDialogFragment.show(
            supportFragmentManager,
            "mSchudeleDialogFragment"
        )
    }
}
