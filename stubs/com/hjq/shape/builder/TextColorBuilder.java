// Stand-in for ShapeView (not served by the registries here): the text-colour builder, under the
// short method names the code calls (r = text colour, n = apply).
package com.hjq.shape.builder;

import android.widget.TextView;

public class TextColorBuilder {

    private final TextView view;
    private int textColor;

    public TextColorBuilder(TextView view) {
        this.view = view;
    }

    public TextColorBuilder r(int color) {
        textColor = color;
        return this;
    }

    public void n() {
        view.setTextColor(textColor);
    }
}
