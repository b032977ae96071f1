// Stand-in for ShapeView (not served by the registries here): a plain TextView that
// layouts can name; the library's shape drawing attributes are not read.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.builder.TextColorBuilder;

public class ShapeTextView extends TextView {

    public ShapeTextView(Context context) {
        super(context);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return new ShapeDrawableBuilder(this);
    }

    public TextColorBuilder getTextColorBuilder() {
        return new TextColorBuilder(this);
    }
}
