package com.renvelio.user.ui.widget;

import com.kingja.loadsir.callback.Callback;
import com.renvelio.user.R;

/**
 * LoadSir state layout shown while data loads (registered in BaseApplication).
 */
public class LoadingCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_loading_callback;
    }
}
