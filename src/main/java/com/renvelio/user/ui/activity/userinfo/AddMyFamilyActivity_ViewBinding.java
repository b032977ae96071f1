/*
 * Connects an AddMyFamilyActivity to its layout by putting views into its fields and sending
 * clicks on four of them to its methods. The two-argument constructor does all the work. It finds
 * each view under the given root, casts it to the field's type and attaches a debouncing click
 * listener to the clickable ones. The binding keeps the target and the four clicked views until
 * unbind. unbind nulls the fields and listeners; a second call throws because the target is gone.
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

public class AddMyFamilyActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null while bound; unbind uses a null value here to detect a repeated call.
   */
  public AddMyFamilyActivity target;

  /**
   * These four views are kept only so unbind can detach the listeners it attached.
   */
  public View areaView;
  public View relationView;
  public View confirmView;
  public View deleteView;

  @UiThread
  public AddMyFamilyActivity_ViewBinding(AddMyFamilyActivity target) {
    // Uses the decor view as the search root, so any view in the whole window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMyFamilyActivity_ViewBinding(final AddMyFamilyActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes the lookup throw with the quoted description,
    // so layout and fields must stay in step.
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_id_card = Utils.findRequiredViewAsType(source, R.id.edt_id_card, "field 'edt_id_card'", EditText.class);
    // A single lookup followed by a cast lets the same View object serve as both the field and the
    // listener host.
    view = Utils.findRequiredView(source, R.id.edt_area, "field 'edt_area' and method 'edt_area'");
    target.edt_area = Utils.castView(view, R.id.edt_area, "field 'edt_area'", TextView.class);
    areaView = view;
    // Repeated taps are ignored until the main thread re-enables clicks, so a double tap calls
    // edt_area only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edt_area();
      }
    });
    target.edt_area_detail = Utils.findRequiredViewAsType(source, R.id.edt_area_detail, "field 'edt_area_detail'", EditText.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edt_relation, "field 'edt_relation' and method 'edt_relation'");
    target.edt_relation = Utils.castView(view, R.id.edt_relation, "field 'edt_relation'", TextView.class);
    relationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edt_relation();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'btn_confirm'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_confirm();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'btn_delete'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_delete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMyFamilyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second call fails at the guard above and not
    // midway through.
    this.target = null;

    target.edt_name = null;
    target.edt_id_card = null;
    target.edt_area = null;
    target.edt_area_detail = null;
    target.edt_phone = null;
    target.edt_relation = null;
    target.btn_confirm = null;
    target.tvTitle = null;
    target.checkBox = null;
    target.btnDelete = null;

    // Removing each listener drops the anonymous class that holds the activity, so the view no
    // longer keeps it reachable.
    areaView.setOnClickListener(null);
    areaView = null;
    relationView.setOnClickListener(null);
    relationView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
