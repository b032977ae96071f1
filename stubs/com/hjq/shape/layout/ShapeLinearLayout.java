// Stand-in for ShapeView (not served by the registries here): a plain LinearLayout that
// layouts can name; the library's shape drawing attributes are not read.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShapeLinearLayout extends LinearLayout {

    public ShapeLinearLayout(Context context) {
        super(context);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
