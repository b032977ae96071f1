/*
 * Binds four views of a DepartmentListActivity by id into its fields when constructed and clears
 * them again in unbind. The one-argument constructor searches the activity window's decor view, so
 * it can only run after the activity's content view is set. unbind may run only once: it drops the
 * activity reference before clearing the fields, so a second call finds it null and throws
 * IllegalStateException.
 */
package com.renvelio.user.ui.activity.consult;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelio.user.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class DepartmentListActivity_ViewBinding implements Unbinder {
    public DepartmentListActivity activity;

    @UiThread
    public DepartmentListActivity_ViewBinding(DepartmentListActivity activity) {
        // Using the decor view as root means each id below is searched across the whole window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public DepartmentListActivity_ViewBinding(DepartmentListActivity activity, View view) {
        this.activity = activity;
        activity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        // The field named recyclerView is bound to the doctor_recyclerView id, not to an id of the
        // same name.
        activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.doctor_recyclerView, "field 'recyclerView'", RecyclerView.class);
        activity.department_recyclerView = Utils.findRequiredViewAsType(view, R.id.department_recyclerView, "field 'department_recyclerView'", RecyclerView.class);
        activity.edt_search = Utils.findRequiredViewAsType(view, R.id.edt_search, "field 'edt_search'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DepartmentListActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this reference first is what makes the null check above reject a repeated
        // unbind.
        this.activity = null;

        activity.refreshLayout = null;
        activity.recyclerView = null;
        activity.department_recyclerView = null;
        activity.edt_search = null;
    }
}
