// Stand-in for Android-PickerView (not served by the registries here): the frame of a picker, a
// panel with a cancel / confirm bar over the picker columns, shown in a Dialog at the bottom of
// the screen (centred when built with isDialog(true), where the caller may move it).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    private final Dialog dialog;
    private final LinearLayout contentContainer;
    /** The row that the subclass fills with its columns. */
    protected final LinearLayout columns;

    protected BasePickerView(PickerOptions options) {
        this.mPickerOptions = options;
        FrameLayout root = new FrameLayout(options.context);
        contentContainer = new LinearLayout(options.context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        root.addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                options.isDialog ? Gravity.CENTER : Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(options.context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button(options.cancelText, options.cancelColor);
        cancel.setOnClickListener(v -> {
            if (options.cancelListener != null) {
                options.cancelListener.onClick(v);
            }
            dismiss();
        });
        TextView submit = button(options.submitText, options.submitColor);
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(new View(options.context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        contentContainer.addView(bar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        columns = new LinearLayout(options.context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        columns.setGravity(Gravity.CENTER);
        contentContainer.addView(columns, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (!options.isDialog) {
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }

    private TextView button(String text, int color) {
        TextView view = new TextView(mPickerOptions.context);
        int padding = Math.round(12 * mPickerOptions.context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        return view;
    }

    /** Hands the picked values to the listener (confirm was tapped). */
    protected abstract void returnData();

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** The dialog when built with isDialog(true), else null. */
    public Dialog getDialog() {
        return mPickerOptions.isDialog ? dialog : null;
    }

    /** The picker panel (its parent is a FrameLayout). */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
