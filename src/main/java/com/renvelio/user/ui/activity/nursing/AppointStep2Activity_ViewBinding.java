/*
 * Finds the five views the second appointment step uses and assigns them to the activity's fields,
 * then clears those fields again in unbind. One constructor searches the activity window's decor
 * view and the other searches a given root view. unbind may run only once, because it clears
 * target before it nulls the fields.
 */
package com.renvelio.user.ui.activity.nursing;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.renvelio.user.R;

public class AppointStep2Activity_ViewBinding implements Unbinder {
    public AppointStep2Activity target;

    @UiThread
    public AppointStep2Activity_ViewBinding(AppointStep2Activity target) {
        // The decor view is the window's top-level view, so every view in the activity's content
        // can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppointStep2Activity_ViewBinding(AppointStep2Activity target, View source) {
        this.target = target;

        // Each lookup must find a view of the stated type under source, and the quoted field name
        // is used only in the failure message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", AppCompatAutoCompleteTextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppointStep2Activity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind call fail on the null check above instead of
        // running the field clearing again.
        this.target = null;

        target.tvTitle = null;
        target.mMapView = null;
        target.edtSearch = null;
        target.recyclerView = null;
        target.tvNext = null;
    }
}
