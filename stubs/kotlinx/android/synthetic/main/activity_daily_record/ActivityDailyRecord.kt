// Stand-in for Kotlin Android Extensions' synthetic properties (the compiler plugin cannot run
// under Maven): the views of layout activity_daily_record that DailyRecordListActivity uses, found
// by id in the activity (one that is missing from the layout fails at once, with a NullPointerException).
package kotlinx.android.synthetic.main.activity_daily_record

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvelio.user.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

val Activity.tv_title: TextView
    get() = findViewById<TextView>(R.id.tv_title)!!

val Activity.recyclerView: RecyclerView
    get() = findViewById<RecyclerView>(R.id.recyclerView)!!

val Activity.refreshLayout: SmartRefreshLayout
    get() = findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!

val Activity.cl_empty: View
    get() = findViewById<View>(R.id.cl_empty)!!

val Activity.btn_must_know: View
    get() = findViewById<View>(R.id.btn_must_know)!!
