/*
 * Connects DignoseOnlineFragment's view fields to views in its inflated layout and routes
 * tv_consult clicks to onViewClicked. unbind undoes both, which is why the fragment null-checks
 * its views in its network callbacks.
 */
package com.renvelio.user.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DignoseOnlineFragment_ViewBinding implements Unbinder {
    public DignoseOnlineFragment target;

    public View consultView;

    @UiThread
    public DignoseOnlineFragment_ViewBinding(final DignoseOnlineFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout change fails at bind time rather than on first use.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.clEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'clEmpty'", ConstraintLayout.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_consult, "method 'onViewClicked'");
        consultView = view;
        // DebouncingOnClickListener collapses clicks that arrive in quick succession, so a double
        // tap opens the booking screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DignoseOnlineFragment target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.clEmpty = null;
        target.ivEmpty = null;

        // Detaching the listener drops the click path back to the fragment held by this binding.
        consultView.setOnClickListener(null);
        consultView = null;
    }
}
