// Stand-in for LoadSir (not served by the registries here): handle on one wrapped view, switching
// between the view itself (success) and the registered status pages.
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

public class LoadService<T> {
    private final LoadLayout loadLayout;
    private final Convertor<T> convertor;

    LoadService(Convertor<T> convertor, LoadLayout loadLayout) {
        this.convertor = convertor;
        this.loadLayout = loadLayout;
    }

    public void showSuccess() {
        loadLayout.showCallback(SuccessCallback.class);
    }

    public void showCallback(Class<? extends Callback> callback) {
        loadLayout.showCallback(callback);
    }

    /** Shows the page that the Convertor given at registration picks for this result. */
    public void showWithConvertor(T t) {
        if (convertor == null) {
            throw new IllegalArgumentException("No Convertor was given at registration");
        }
        loadLayout.showCallback(convertor.map(t));
    }

    /** The layout that now stands where the target was; a fragment returns it from onCreateView. */
    public LoadLayout getLoadLayout() {
        return loadLayout;
    }

    /** Lets the caller change the page's view (texts, buttons) before it is shown. */
    public LoadService<T> setCallBack(Class<? extends Callback> callback, Transport transport) {
        transport.order(loadLayout.getContext(), loadLayout.obtain(callback).getRootView());
        return this;
    }
}
