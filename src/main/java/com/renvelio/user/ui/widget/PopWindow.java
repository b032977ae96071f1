/*
 * Wraps a PopupWindow set up through PopWindowBuilder. The builder collects the content view,
 * size, focusability and outside touch, and create() passes the builder to the private
 * constructor, which builds the window. The show methods forward to the platform window and return
 * this, and dismiss closes it.
 */
package com.renvelio.user.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow built with PopWindowBuilder; its show calls return the window so callers can
 * build, show and keep it in one expression.
 */
public class PopWindow {

    private final PopupWindow mPopupWindow;

    /**
     * Private, so a window can be obtained only through PopWindowBuilder.create().
     */
    private PopWindow(PopWindowBuilder builder) {
        // Width and height may be pixel sizes or LayoutParams constants such as WRAP_CONTENT.
        mPopupWindow = new PopupWindow(builder.mView, builder.mWidth, builder.mHeight, builder.mFocusable);
        mPopupWindow.setOutsideTouchable(builder.mOutsideTouchable);
        // A background is needed for outside touches and back to dismiss the window.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public PopWindow showAsDropDown(View anchor) {
        mPopupWindow.showAsDropDown(anchor);
        return this;
    }

    public PopWindow showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        mPopupWindow.showAsDropDown(anchor, xOff, yOff, gravity);
        return this;
    }

    /**
     * Note the argument order: offsets first, gravity last.
     */
    public PopWindow showAtLocation(View parent, int x, int y, int gravity) {
        // Reorders the arguments into the platform's (parent, gravity, x, y).
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    /**
     * Defaults are WRAP_CONTENT for both sides, not focusable and not touchable outside.
     */
    public static class PopWindowBuilder {
        private final Context mContext;
        private View mView;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mFocusable;
        private boolean mOutsideTouchable;

        public PopWindowBuilder(Context context) {
            mContext = context;
        }

        public PopWindowBuilder setView(View view) {
            mView = view;
            return this;
        }

        /**
         * Same as setView.
         */
        public PopWindowBuilder setContentView(View view) {
            return setView(view);
        }

        public PopWindowBuilder setSize(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        /**
         * Same as setSize.
         */
        public PopWindowBuilder size(int width, int height) {
            return setSize(width, height);
        }

        public PopWindowBuilder setFocusable(boolean focusable) {
            mFocusable = focusable;
            return this;
        }

        public PopWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            mOutsideTouchable = outsideTouchable;
            return this;
        }

        /**
         * The context is used only here, for an empty View when no content was set, so the window
         * always has a view.
         */
        public PopWindow create() {
            if (mView == null) {
                mView = new View(mContext);
            }
            return new PopWindow(this);
        }
    }
}
