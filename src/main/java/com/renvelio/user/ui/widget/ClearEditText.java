/*
 * Adds a clear icon to the text field. The constructor takes the icon from the layout's end
 * drawable or a system fallback, sizes it, hides it, and installs a focus listener and a text
 * watcher. Both show the icon only while the field is focused and non-empty. onTouchEvent treats a
 * release over the icon area as a request to empty the field.
 */
package com.renvelio.user.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear icon at its end while it has focus and text; tapping the icon empties it.
 * A drawableRight/drawableEnd given in the layout is used as the icon.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;
    private boolean mHasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 of getCompoundDrawables is the right-hand drawable.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        }
        if (mClearDrawable != null) {
            // setCompoundDrawables doesn't size a drawable, so its bounds are set here to the text
            // size, a square of that many pixels.
            int size = (int) getTextSize();
            mClearDrawable.setBounds(0, 0, size, size);
        }
        // Hidden until the field gains focus with text in it.
        setClearIconVisible(false);
        setOnFocusChangeListener((v, hasFocus) -> {
            mHasFocus = hasFocus;
            setClearIconVisible(hasFocus && length() > 0);
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text changes while unfocused, such as a setText from code, never show the icon.
                if (mHasFocus) {
                    setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A hidden icon is null at index 2, so taps there are ignored while it is hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area is the drawable plus its padding: with a width of 600, paddingRight 20
            // and totalPaddingRight 80, a release at x between 520 and 580 clears the field.
            int iconStart = getWidth() - getTotalPaddingRight();
            if (event.getX() > iconStart && event.getX() < getWidth() - getPaddingRight()) {
                // The empty text reaches the watcher, which hides the icon while focused.
                // Returning true consumes the release.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables; only the right one is swapped.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }
}
