// Stand-in for ShapeView (not served by the registries here): a plain EditText that
// layouts can name; the library's shape drawing attributes are not read.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ShapeEditText extends EditText {

    public ShapeEditText(Context context) {
        super(context);
    }

    public ShapeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
