/*
 * Extension helpers for views: trimmed text reads and blank checks on text fields, hiding the soft
 * keyboard, one-call RecyclerView setup, Glide image loading with a 500 ms cross-fade, and a
 * gradient text shader. The paging helpers take one result and route it three ways: to the adapter
 * (replace on the first page, append on later ones), to a LoadSir LoadService (empty, success or
 * error layout) and to a SmartRefreshLayout (finish refresh or load-more). registerLoadSir wraps a
 * view, fills in the empty layout's tip and button, and starts on the success layout. The
 * showEmpty, showError and showLoading extensions then swap layouts on that service.
 */
package com.renvelio.user.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.renvelio.user.R
import com.renvelio.user.ui.widget.EmptyCallback
import com.renvelio.user.ui.widget.ErrorCallback
import com.renvelio.user.ui.widget.LoadingCallback
import com.hjq.shape.view.ShapeEditText
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.kingja.loadsir.core.Transport
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/*
 *  xml自定义View建议扩展
 */

//获取EditText的内容
fun EditText.getEditTextContent(): String {
    // Trimming makes whitespace-only input come back as "", and "  abc " as "abc".
    return text.toString().trim()
}

//获取TextView的内容
fun TextView.getTextViewContent(): String {
    return text.toString().trim()
}

//获取 ShapeEditText的内容
fun ShapeEditText.getShapeEditTextContent(): String {
    return this.text.toString().trim()
}

/**
 * 隐藏软键盘
 */
fun hideKeyboard(activity: Activity?) {
    if (activity == null) {
        return
    }
    // With no focused view there is no window token to pass, so the keyboard is left as it is.
    val view: View? = activity.getCurrentFocus();
    if (view != null) {
        val inputMethodManager: InputMethodManager =activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager;
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was opened with SHOW_FORCED.
        inputMethodManager.hideSoftInputFromWindow(
            view.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        );
    }
}

//RecyclerView初始化
fun RecyclerView.initRecyclerView(
    layoutManger: RecyclerView.LayoutManager,
    bindAdapter: RecyclerView.Adapter<*>,
    isScroll: Boolean = true
): RecyclerView {
    layoutManager = layoutManger
    // Fixed size tells RecyclerView that adapter changes don't resize the list itself, so it can
    // skip a full relayout of its own bounds.
    setHasFixedSize(true)
    adapter = bindAdapter
    // Passing false turns off nested scrolling, so an enclosing scrolling parent moves the list
    // instead of the list scrolling on its own; this is returned for chaining.
    isNestedScrollingEnabled = isScroll
    return this
}

//获取EditText的内容进行判空
fun EditText.isEditTextEmpty(): Boolean {
    // Uses the same trim as getEditTextContent, so a field of only spaces counts as empty.
    return this.text.toString().trim().isEmpty()
}

//获取TextView的内容进行判空
fun TextView.isTextViewEmpty(): Boolean {
    return this.text.toString().trim().isEmpty()
}

//获取ShapeEditText的内容进行判空
fun ShapeEditText.isShapeEditTextEmpty(): Boolean {
    return this.text.toString().trim().isEmpty()
}

//传入本地图片，加载到ImageView
fun ImageView.loadImageUri(uri: Uri) {
    // The request is tied to the view's context, and the cross-fade lasts 500 ms.
    Glide.with(this.context).load(uri).transition(DrawableTransitionOptions.withCrossFade(500)).into(this)
}

//传入网络图片，加载到ImageView
fun ImageView.loadImageUrl(url: String) {
    Glide.with(this.context).load(url).transition(DrawableTransitionOptions.withCrossFade(500)).into(this)
}

//传入网络图片，加载到ImageView，并设置圆角
fun ImageView.loadRoundedImage(url: String, radius: Int) {
    // The RoundedCorners radius is in pixels of the decoded bitmap, not dp.
    Glide.with(this.context).load(url)
        .apply(
            RequestOptions
                .bitmapTransform(RoundedCorners(radius))
        ).transition(DrawableTransitionOptions.withCrossFade(500)).into(this)
}

//传入网络图片，加载到ImageView，并设置圆形
fun ImageView.loadCircleImage(url: String) {
    Glide.with(this.context).load(url)
        .apply(
            RequestOptions
                .bitmapTransform(CircleCrop())
        ).transition(DrawableTransitionOptions.withCrossFade(500)).into(this)
}

//加载分页数据
fun <T> applyPageResult(
    data: LoadState<T>, baseQuickAdapter: BaseQuickAdapter<T, *>,
    loadService: LoadService<*>, refreshLayout: SmartRefreshLayout, page: Int
) {
    // Branching uses the LoadState flags isSuccess, isEmpty and isRefresh, not the page number.
    when {
        data.isSuccess -> {
            when {
                // An empty first page shows the empty layout and ends the refresh indicator; an
                // empty later page keeps the loaded rows.
                data.isEmpty && data.isRefresh -> {
                    loadService.showEmpty()
                    refreshLayout.finishRefresh(true)
                }
                // setList replaces every row, so rows from an earlier refresh don't stay behind.
                data.isRefresh -> {
                    //第一页
                    baseQuickAdapter.setList(data.listData)
                    loadService.showSuccess()
                    refreshLayout.finishRefresh(true)
                }
                else -> {
                    // addData appends after the current rows, and finishLoadMore(true) lets the
                    // footer accept another load-more.
                    baseQuickAdapter.addData(data.listData)
                    loadService.showSuccess()
                    refreshLayout.finishLoadMore(true)
                }
            }
        }
        // Only first-page failures switch to the error layout; failures on later pages only
        // fail the load-more indicator.
        data.isRefresh -> {
            // The message reaches the error layout only when it is non-empty; see setErrorText.
            loadService.showError(data.errMessage)
            refreshLayout.finishRefresh(false)
        }
        else -> {
            refreshLayout.finishLoadMore(false)
        }
    }
}

//加载列表数据
fun <T> applyListResult(
    data: List<T>, baseQuickAdapter: BaseQuickAdapter<T, *>,
    loadService: LoadService<*>, refreshLayout: SmartRefreshLayout, page: Int, isSuccess: Boolean
) {
    // Here the first page is recognized by page == 1; e.g. page 2 succeeding with [] appends
    // nothing and still finishes load-more as success.
    if (isSuccess) {
        if (page == 1) {
            //第一页
            if (data.isEmpty()) {
                loadService.showEmpty()
            } else {
                baseQuickAdapter.setList(data)
                loadService.showSuccess()
            }
            refreshLayout.finishRefresh(true)
        } else {
            baseQuickAdapter.addData(data)
            loadService.showSuccess()
            refreshLayout.finishLoadMore(true)
        }
    } else {
        if (page == 1) {
            loadService.showError()
            refreshLayout.finishRefresh(false)
        } else {
            // The success layout is restored so the rows already loaded stay visible while only
            // the footer fails.
            loadService.showSuccess()
            refreshLayout.finishLoadMore(false)
        }
    }
}

fun registerLoadSir(
    view: View,
    title: String = "",
    buttonText: String = "",
    buttonAction: (() -> Unit)? = null, callback: (() -> Unit)? = null
): LoadService<Any> {
    // The lambda is LoadSir's reload listener. It forwards to callback and does nothing when
    // callback is null.
    val loadSir = LoadSir.getDefault().register(view) {
        //重新加载时回调callback
        callback?.invoke()
    }
    // The Transport runs against the empty layout's view: title goes into tv_tip, an empty
    // buttonText hides tv_save, and otherwise a click on tv_save runs buttonAction.
    loadSir.setCallBack(EmptyCallback::class.java, object : Transport {
        override fun order(context: Context?, view: View) {
            //设置空布局显示的内容
            val tvTip: TextView = view.findViewById(R.id.tv_tip)
            tvTip.text = title
            if (buttonText.isEmpty()) {
                view.findViewById<TextView>(R.id.tv_save).visibility = View.GONE
            } else {
                val btn = view.findViewById<TextView>(R.id.tv_save)
                //设置空布局显示的内容
                btn.text = buttonText
                btn.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        buttonAction?.invoke()
                    }
                })
            }
        }
    })
    // Starting on success keeps the wrapped content visible until a show call switches layouts.
    loadSir.showSuccess()
    return loadSir
}

fun LoadService<*>.setErrorText(message: String) {
    // With an empty message the error layout keeps whatever text it had before.
    if (message.isNotEmpty()) {
        this.setCallBack(ErrorCallback::class.java, object : Transport {
            override fun order(context: Context?, view: View) {
                view.findViewById<TextView>(R.id.error_text).text = message
            }
        })
    }
}

fun LoadService<*>.showEmpty() {
    this.showCallback(EmptyCallback::class.java)
}

fun LoadService<*>.showError(message: String = "") {
    // The text is set before the switch, so it is already in place when the error layout appears.
    setErrorText(message)
    this.showCallback(ErrorCallback::class.java)
}

fun LoadService<*>.showLoading() {
    this.showCallback(LoadingCallback::class.java)
}

fun TextView.setGradientText(text: String) {
    // The gradient runs top to bottom across one lineHeight and repeats. For example, with a 40 px
    // line height, 0–40 px holds one band and 40–80 px repeats it, so each line gets the same
    // colors.
    val  tvColor = LinearGradient(
        0f,
        0f,
        0f,
        lineHeight.toFloat(),
        Color.parseColor("#3EDDD4"),
        Color.parseColor("#158CF4"),
        Shader.TileMode.REPEAT
    )
    // The shader stays on this view's paint, so later text set through other calls is drawn with
    // it too.
    paint.setShader(
        tvColor
    )
    this.text = text
}
