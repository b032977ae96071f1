/*
 * Fills the three @BindView fields of CheckRecordFragment from an inflated view and clears them
 * again on unbind.
 */
package com.renvelio.user.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelio.user.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CheckRecordFragment_ViewBinding implements Unbinder {
    public CheckRecordFragment target;

    @UiThread
    public CheckRecordFragment_ViewBinding(CheckRecordFragment checkRecordFragment, View view) {
        this.target = checkRecordFragment;
        checkRecordFragment.tvAddPerson = Utils.findRequiredViewAsType(view, R.id.tv_add_person, "field 'tvAddPerson'", TextView.class);
        checkRecordFragment.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        checkRecordFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckRecordFragment checkRecordFragment = this.target;
        if (checkRecordFragment != null) {
            this.target = null;
            checkRecordFragment.tvAddPerson = null;
            checkRecordFragment.refreshLayout = null;
            checkRecordFragment.recyclerView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
