/*
 * Connects a ChangePhoneActivity to its layout. It puts nine views into the activity's fields and
 * sends clicks on four views to the activity's methods of the same name. The two-argument
 * constructor finds each view under the given root, casts it to the field's type and attaches
 * debouncing click listeners. The save button gets only a listener and no field. unbind nulls the
 * fields and listeners; a second call throws because the target is gone.
 */
package com.renvelio.user.ui.activity.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null while bound; unbind uses a null value here to detect a repeated call.
   */
  public ChangePhoneActivity target;

  /**
   * These four views are kept only so unbind can detach the listeners attached to them.
   */
  public View shenfenzheng1View;
  public View shenfenzheng2View;
  public View shenfenzheng3View;
  public View saveView;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // Uses the decor view as the search root, so any view in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup followed by a cast lets the same View object serve as both the field and the
    // listener host; a missing id throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.shenfenzheng1, "field 'shenfenzheng1' and method 'shenfenzheng1'");
    target.shenfenzheng1 = Utils.castView(view, R.id.shenfenzheng1, "field 'shenfenzheng1'", ImageView.class);
    shenfenzheng1View = view;
    // Repeated taps are ignored until the main thread re-enables clicks, so a double tap starts
    // the image flow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shenfenzheng1();
      }
    });
    view = Utils.findRequiredView(source, R.id.shenfenzheng2, "field 'shenfenzheng2' and method 'shenfenzheng2'");
    target.shenfenzheng2 = Utils.castView(view, R.id.shenfenzheng2, "field 'shenfenzheng2'", ImageView.class);
    shenfenzheng2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shenfenzheng2();
      }
    });
    view = Utils.findRequiredView(source, R.id.shenfenzheng3, "field 'shenfenzheng3' and method 'shenfenzheng3'");
    target.shenfenzheng3 = Utils.castView(view, R.id.shenfenzheng3, "field 'shenfenzheng3'", ImageView.class);
    shenfenzheng3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shenfenzheng3();
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_id_card = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tv_id_card'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_pre_phone = Utils.findRequiredViewAsType(source, R.id.tv_pre_phone, "field 'tv_pre_phone'", TextView.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    // Only a method is bound here, so the view is looked up without a cast and is never assigned
    // to the activity.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'btn_save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second call fails at the guard above.
    this.target = null;

    target.shenfenzheng1 = null;
    target.shenfenzheng2 = null;
    target.shenfenzheng3 = null;
    target.tv_name = null;
    target.tv_id_card = null;
    target.tv_area = null;
    target.tv_address = null;
    target.tv_pre_phone = null;
    target.edt_phone = null;

    // Removing each listener drops the anonymous class that holds the activity, so the view no
    // longer keeps it reachable.
    shenfenzheng1View.setOnClickListener(null);
    shenfenzheng1View = null;
    shenfenzheng2View.setOnClickListener(null);
    shenfenzheng2View = null;
    shenfenzheng3View.setOnClickListener(null);
    shenfenzheng3View = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
