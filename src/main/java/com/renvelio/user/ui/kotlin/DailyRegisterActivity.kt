/*
 * Shows a two-pane department picker: the left list holds the entries loaded in initData, and the
 * right list holds the entries fetched for whichever left row is checked. Both adapters read the
 * ViewModel's myList and myListRight directly instead of keeping copies, and the dataChanged
 * observer redraws both lists. When viewModel.isFirst() is true, the observer checks the first
 * left row and requests its right-hand entries, so the screen opens with a selection. Tapping a
 * right row checks it and opens BookDailyDoctorByDateActivity with that entry's id and name. The
 * search field and the rules button open other screens.
 */
package com.renvelio.user.ui.kotlin

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvelio.user.R
import com.renvelio.user.base.BaseActivity
import com.renvelio.user.ui.activity.home.BookDailyDoctorByDateActivity
import com.renvelio.user.ui.activity.home.SearchDoctorActivity
import com.renvelio.user.ui.dialog.RulesDialogFragment
import com.renvelio.user.viewmodel.DailyRegisterViewModel

class DailyRegisterActivity : BaseActivity() {

    /**
     * Created lazily on first access and scoped to this activity through
     * ViewModelProviders.of(this).
     */
    val viewModel: DailyRegisterViewModel by lazy {
        ViewModelProviders.of(this).get(DailyRegisterViewModel::class.java)
    }
    /**
     * Assigned in initViews, so touching it before initViews runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: MyAdapter
    private lateinit var adapterRight: MyAdapterRight
    private lateinit var  mRulesDialogFragment: RulesDialogFragment

    override fun getLayoutResource(): Int {
        return R.layout.activity_daily_register
    }

    override fun initData() {
        // Fills only myList here; myListRight is requested later, once a left row is checked.
        viewModel.getDepartmentList("0", "", "", viewModel.myList)
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tv_title).apply {
            text = "门诊预约"
        }
        val manager = LinearLayoutManager(this)
        adapter = MyAdapter()
        findViewById<RecyclerView>(R.id.department_recyclerView).apply {
            layoutManager = manager
            // Inside apply, a bare adapter would mean the RecyclerView's own property, so the
            // qualifier is needed to assign the activity's field.
            adapter = this@DailyRegisterActivity.adapter

        }
        val managerRight = LinearLayoutManager(this)
        adapterRight = MyAdapterRight()
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = managerRight
            adapter = adapterRight
        }

        // Tied to this activity's lifecycle, so updates stop once it is destroyed.
        viewModel.dataChanged.observe(this, Observer<Int> {
            if (viewModel.isFirst()) {
                viewModel.setListCheck(viewModel.myList, 0)
                viewModel.getDepartmentList(
                        "1",
                        if(viewModel.myList.isEmpty()) "" else viewModel.myList[0].id,
                        "",
                        viewModel.myListRight
                )
            }
            // Both lists are refreshed on every change, because either list may have been
            // refilled.
            adapter.notifyDataSetChanged()
            adapterRight.notifyDataSetChanged()
        })
        findViewById<TextView>(R.id.edt_search).setOnClickListener {
            startActivity(SearchDoctorActivity::class.java, Bundle().apply {
                putInt("type", 4)
            })
        }
        findViewById<RelativeLayout>(R.id.btn_must_know).setOnClickListener {
            showRulesDialogFragment()
        }
    }
    /**
     * 显示须知规则dialog
     */
    private fun showRulesDialogFragment() {
        // Builds a new dialog on each tap and overwrites the field; the agree listener dismisses
        // whichever instance the field holds at that moment.
        mRulesDialogFragment = RulesDialogFragment.newInstance("8")
        mRulesDialogFragment.setmListener(object : RulesDialogFragment.RulesListener {
            override fun onAgree() {
                mRulesDialogFragment.dismiss()
            }
        })
        mRulesDialogFragment.show(supportFragmentManager, "mSchudeleDialogFragment")
    }
    inner class MyAdapter : RecyclerView.Adapter<MyAdapter.Holder>() {
        override fun getItemCount(): Int {
            // Read live from the ViewModel, so the count follows whatever the list holds when the
            // list is redrawn.
            return viewModel.myList.size
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // flag marks the checked row, which gets the visible head marker, bold black text and
            // a white background.
            if (viewModel.myList[position].flag) {
                holder.apply {
                    head.visibility = View.VISIBLE
                    tvName.apply {
                        setTextColor(ContextCompat.getColor(this@DailyRegisterActivity, R.color.commonBlack))
                        setBackgroundColor(ContextCompat.getColor(this@DailyRegisterActivity, R.color.white))
                        typeface = Typeface.DEFAULT_BOLD
                    }
                }
            } else {
                // Rows are recycled, so each branch must reset the typeface, background and text
                // colour, or a reused row keeps the selected styling.
                holder.apply {
                    head.visibility = View.INVISIBLE
                    tvName.typeface = Typeface.DEFAULT
                    // Rebuilds the background from the state saved when the holder was created, so
                    // an unselected row returns to its layout background. A null saved state
                    // leaves the row with no background.
                    tvName.background = defaultBackground?.newDrawable()
                    tvName.setTextColor(ContextCompat.getColor(this@DailyRegisterActivity, R.color.commonGrey))
                }
            }
            holder.tvName.setText(viewModel.myList[position].name)
            holder.itemView.setOnClickListener {
                // position is captured at bind time. notifyDataSetChanged rebinds every row, so
                // each listener is replaced with one holding a current position.
                viewModel.setListCheck(viewModel.myList, position)
                viewModel.getDepartmentList(
                        "1",
                        viewModel.myList[position].id,
                        "",
                        viewModel.myListRight
                )
                // Redraws only the left list here; the right list is not refreshed by this
                // handler.
                notifyDataSetChanged()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(this@DailyRegisterActivity).inflate(R.layout.item_department_left, parent, false))
        }

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName: TextView = itemView.findViewById(R.id.tv_name)
            val head: View = itemView.findViewById(R.id.head)
            /**
             * Captured once at construction, before any bind can replace the background with the
             * selected white.
             */
            val defaultBackground = tvName.background?.constantState

        }
    }

    inner class MyAdapterRight : RecyclerView.Adapter<MyAdapterRight.Holder>() {
        override fun getItemCount(): Int {
            return viewModel.myListRight.size
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {

            // Highlight colour for the checked entry; every other entry is reset to grey, because
            // rows are reused.
            if (viewModel.myListRight[position].flag) {
                holder.tv_name.setTextColor(ContextCompat.getColor(this@DailyRegisterActivity, R.color.color_5481fa))
            } else {
                holder.tv_name.setTextColor(ContextCompat.getColor(this@DailyRegisterActivity, R.color.commonGrey))
            }

            holder.tv_name.text = viewModel.myListRight[position].name
            holder.itemView.setOnClickListener {
                // Marks the entry as checked before leaving, so the highlight is already set when
                // the user comes back.
                viewModel.setListCheck(viewModel.myListRight, position)
                notifyDataSetChanged()
                startActivity(BookDailyDoctorByDateActivity::class.java, Bundle().apply {
                    // Passes the department id and its display name to the booking screen under
                    // the keys "id" and "depName".
                    putString("id", viewModel.myListRight[position].id)
                    putString("depName", viewModel.myListRight[position].name)
                })
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(this@DailyRegisterActivity).inflate(R.layout.item_department_right, parent, false))
        }

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tv_name: TextView = itemView.findViewById(R.id.tv_name)

        }
    }


}
