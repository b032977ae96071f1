/*
 * Holds a presenter's view reference: setView stores it, detachView clears it, and callers check
 * isViewAttached before using the view after teardown.
 */
package com.renvelio.user.base;

public abstract class BasePresenter<V> {

    public V view;


    public void setView(V view) {
        this.view = view;
    }


    public void detachView() {
        if (view != null) {
            view = null;
        }
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }
}
