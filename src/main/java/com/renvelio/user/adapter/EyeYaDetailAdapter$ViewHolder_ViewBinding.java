/*
 * Wires eight views of a row layout into the fields of an EyeYaDetailAdapter.ViewHolder, and later
 * clears them. The constructor fills all eight fields from the row's view tree. unbind() may run
 * only once after that, and it nulls the same eight fields.
 */
package com.renvelio.user.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class EyeYaDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  public EyeYaDetailAdapter.ViewHolder target;

  @UiThread
  public EyeYaDetailAdapter$ViewHolder_ViewBinding(EyeYaDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the id in source and casts the view to the given class. The quoted field
    // name only labels the error raised when the view is absent or of another type.
    target.eyeYaNum = Utils.findRequiredViewAsType(source, R.id.eye_ya_num, "field 'eyeYaNum'", TextView.class);
    target.ivDelEyeYa = Utils.findRequiredViewAsType(source, R.id.iv_del_eye_ya, "field 'ivDelEyeYa'", ImageView.class);
    target.tvYaAverageLeft = Utils.findRequiredViewAsType(source, R.id.tv_ya_average_left, "field 'tvYaAverageLeft'", TextView.class);
    target.etEyeYaLeft = Utils.findRequiredViewAsType(source, R.id.et_eye_ya_left, "field 'etEyeYaLeft'", EditText.class);
    target.tvEyeYaLeft = Utils.findRequiredViewAsType(source, R.id.tv_eye_ya_left, "field 'tvEyeYaLeft'", TextView.class);
    target.tvYaAverageRight = Utils.findRequiredViewAsType(source, R.id.tv_ya_average_right, "field 'tvYaAverageRight'", TextView.class);
    target.etEyeYaRight = Utils.findRequiredViewAsType(source, R.id.et_eye_ya_right, "field 'etEyeYaRight'", EditText.class);
    target.tvEyeYaRight = Utils.findRequiredViewAsType(source, R.id.tv_eye_ya_right, "field 'tvEyeYaRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeYaDetailAdapter.ViewHolder target = this.target;
    // A second unbind call fails here rather than silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eyeYaNum = null;
    target.ivDelEyeYa = null;
    target.tvYaAverageLeft = null;
    target.etEyeYaLeft = null;
    target.tvEyeYaLeft = null;
    target.tvYaAverageRight = null;
    target.etEyeYaRight = null;
    target.tvEyeYaRight = null;
  }
}
