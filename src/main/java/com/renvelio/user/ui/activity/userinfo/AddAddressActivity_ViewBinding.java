/*
 * Connects AddAddressActivity's annotated fields to the views in its layout and routes taps on the
 * area field and the confirm button to the activity's edt_area and btn_confirm methods. Binding
 * happens once in the constructor, and unbind reverses it. The delete icon gets only its field
 * here; the activity handles its click itself.
 */
package com.renvelio.user.ui.activity.userinfo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
    public AddAddressActivity target;

    public View edtAreaView;
    public View btnConfirmView;

    @UiThread
    public AddAddressActivity_ViewBinding(AddAddressActivity target) {
        // Binds against the activity's decor view, so each id below must exist somewhere in that
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with a message naming the field when the id is absent or the
        // view has the wrong type, so a layout mismatch fails as soon as binding runs.
        target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
        view = Utils.findRequiredView(source, R.id.edt_area, "field 'edt_area' and method 'edt_area'");
        target.edt_area = Utils.castView(view, R.id.edt_area, "field 'edt_area'", TextView.class);
        // Kept so unbind can remove the click listener later.
        edtAreaView = view;
        // The debouncing listener ignores a click that arrives while a previous one is still
        // pending, so a quick double tap produces one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.edt_area();
            }
        });
        target.edt_area_detail = Utils.findRequiredViewAsType(source, R.id.edt_area_detail, "field 'edt_area_detail'", EditText.class);
        target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'btn_confirm'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_confirm();
            }
        });
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AddAddressActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt_name = null;
        target.edt_area = null;
        target.edt_area_detail = null;
        target.edt_phone = null;
        target.tvTitle = null;
        target.btnConfirm = null;
        target.checkbox = null;
        target.btnDelete = null;

        // Listeners are removed so the views no longer call into the activity after unbinding.
        edtAreaView.setOnClickListener(null);
        edtAreaView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
