package com.renvelio.user.ui.widget;

import com.kingja.loadsir.callback.Callback;
import com.renvelio.user.R;

/**
 * LoadSir state layout shown when a list has no rows (registered in BaseApplication).
 */
public class EmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_empty_callback;
    }
}
