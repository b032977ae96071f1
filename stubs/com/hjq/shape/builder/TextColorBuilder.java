// Stand-in for ShapeView (not served by the registries here): the text-colour builder.
package com.hjq.shape.builder;

import android.widget.TextView;

public class TextColorBuilder {

    private final TextView view;
    private int textColor;

    public TextColorBuilder(TextView view) {
        this.view = view;
    }

    public TextColorBuilder setTextColor(int color) {
        textColor = color;
        return this;
    }

    public void intoTextColor() {
        view.setTextColor(textColor);
    }
}
