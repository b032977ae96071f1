package com.renvelio.user.ui.widget;

import com.kingja.loadsir.callback.Callback;
import com.renvelio.user.R;

/**
 * LoadSir state layout shown when loading failed; a tap reloads (registered in BaseApplication).
 */
public class ErrorCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_error_callback;
    }
}
