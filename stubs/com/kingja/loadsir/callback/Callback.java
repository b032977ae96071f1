// Stand-in for LoadSir (not served by the registries here): one status page (loading, empty,
// error ...) that a LoadService swaps in over the wrapped view. Subclasses name their layout in
// onCreateView(); a tap on the page calls the reload listener unless onReloadEvent() takes it.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public abstract class Callback {
    private View rootView;
    private Context context;
    private OnReloadListener onReloadListener;

    public Callback() {
    }

    /** Called by the load layout that shows this page. */
    public Callback setCallback(View view, Context context, OnReloadListener onReloadListener) {
        this.rootView = view;
        this.context = context;
        this.onReloadListener = onReloadListener;
        return this;
    }

    /** The page's view, inflated from onCreateView() on first use. */
    public View getRootView() {
        if (rootView == null) {
            rootView = View.inflate(context, onCreateView(), null);
            rootView.setOnClickListener(v -> {
                if (onReloadEvent(context, rootView)) {
                    return;
                }
                if (onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            });
            onViewCreate(context, rootView);
        }
        return rootView;
    }

    /** The layout resource of this page. */
    protected abstract int onCreateView();

    /** Called once after the page's view is inflated. */
    protected void onViewCreate(Context context, View view) {
    }

    /** Return true to handle a tap on the page yourself instead of reloading. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** Called when the page is shown. */
    public void onAttach(Context context, View view) {
    }

    /** Called when another page replaces this one. */
    public void onDetach() {
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
