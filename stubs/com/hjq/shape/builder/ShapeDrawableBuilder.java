// Stand-in for ShapeView (not served by the registries here): the solid-colour part of the
// background builder, under the short method names the code calls (r0 = solid colour, P = apply).
package com.hjq.shape.builder;

import android.view.View;

public class ShapeDrawableBuilder {

    private final View view;
    private int solidColor;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
    }

    public ShapeDrawableBuilder r0(int color) {
        solidColor = color;
        return this;
    }

    public void P() {
        view.setBackgroundColor(solidColor);
    }
}
