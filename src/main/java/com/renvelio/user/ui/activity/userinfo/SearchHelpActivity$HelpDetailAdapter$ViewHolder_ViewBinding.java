/*
 * Binds the item title TextView into HelpDetailAdapter.ViewHolder and clears it again on unbind.
 * ButterKnife.bind in the ViewHolder constructor resolves to this binding. Unbinding twice throws
 * IllegalStateException because target is nulled before the field.
 */
package com.renvelio.user.ui.activity.userinfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class SearchHelpActivity$HelpDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SearchHelpActivity.HelpDetailAdapter.ViewHolder target;

  @UiThread
  public SearchHelpActivity$HelpDetailAdapter$ViewHolder_ViewBinding(
      SearchHelpActivity.HelpDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookup fails with this field name when the item layout lacks the id or holds a view that
    // is not a TextView.
    target.tvHelpDetailName = Utils.findRequiredViewAsType(source, R.id.tv_help_detail_name, "field 'tvHelpDetailName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHelpActivity.HelpDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHelpDetailName = null;
  }
}
