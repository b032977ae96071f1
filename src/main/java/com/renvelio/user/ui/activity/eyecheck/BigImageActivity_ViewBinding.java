/*
 * Butter Knife binder that finds the title text view and the zoomable image view by id in a view
 * tree and stores them in the activity's fields. Lookup fails if either view is missing or has the
 * wrong type. unbind clears both fields and can succeed only once.
 */
package com.renvelio.user.ui.activity.eyecheck;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelio.user.R;

import me.panpf.sketch.SketchImageView;

public class BigImageActivity_ViewBinding implements Unbinder {
  public BigImageActivity target;

  @UiThread
  public BigImageActivity_ViewBinding(BigImageActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigImageActivity_ViewBinding(BigImageActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.scaleview = Utils.findRequiredViewAsType(source, R.id.scaleview, "field 'scaleview'", SketchImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigImageActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.scaleview = null;
  }
}
