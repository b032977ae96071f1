// Stand-in for LoadSir (not served by the registries here): changes a page's view (texts, buttons)
// before it is shown.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

public interface Transport {
    void order(Context context, View view);
}
