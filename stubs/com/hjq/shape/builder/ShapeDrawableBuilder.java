// Stand-in for ShapeView (not served by the registries here): the solid-colour part of the
// background builder.
package com.hjq.shape.builder;

import android.view.View;

public class ShapeDrawableBuilder {

    private final View view;
    private int solidColor;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public void intoBackground() {
        view.setBackgroundColor(solidColor);
    }
}
