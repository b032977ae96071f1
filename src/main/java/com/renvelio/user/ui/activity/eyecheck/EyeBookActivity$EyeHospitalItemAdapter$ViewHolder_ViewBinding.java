/*
 * Butter Knife binder for one hospital check-item row: it finds the item name text and the check
 * icon in the row view and stores them on the holder. Lookup fails if either id is missing or has
 * the wrong type. unbind nulls both fields and throws if it is called again.
 */
package com.renvelio.user.ui.activity.eyecheck;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class EyeBookActivity$EyeHospitalItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  public EyeBookActivity.EyeHospitalItemAdapter.ViewHolder target;

  @UiThread
  public EyeBookActivity$EyeHospitalItemAdapter$ViewHolder_ViewBinding(
      EyeBookActivity.EyeHospitalItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // source is the inflated row view handed to the holder, not the activity window.
    target.tvEyeItemName = Utils.findRequiredViewAsType(source, R.id.tv_eye_item_name, "field 'tvEyeItemName'", TextView.class);
    target.ivEyeItemCheck = Utils.findRequiredViewAsType(source, R.id.iv_eye_item_check, "field 'ivEyeItemCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeBookActivity.EyeHospitalItemAdapter.ViewHolder target = this.target;
    // this.target doubles as the "still bound" flag; once it is null, any later unbind call is
    // rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEyeItemName = null;
    target.ivEyeItemCheck = null;
  }
}
