/*
 * Wires the icon and name views of a help-topic row into HelpListAdapter.ViewHolder. unbind()
 * nulls both fields and throws if called a second time.
 */
package com.renvelio.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class HelpListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public HelpListAdapter.ViewHolder target;

  @UiThread
  public HelpListAdapter$ViewHolder_ViewBinding(HelpListAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookup raises an error naming the quoted field when the id is missing from source or the
    // view has another type.
    target.ivQuestionType = Utils.findRequiredViewAsType(source, R.id.iv_question_type, "field 'ivQuestionType'", ImageView.class);
    target.tvQuestionName = Utils.findRequiredViewAsType(source, R.id.tv_question_name, "field 'tvQuestionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQuestionType = null;
    target.tvQuestionName = null;
  }
}
