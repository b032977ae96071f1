/*
 * Creates the presenter and the view and links them before BaseHycActivity.onCreate runs, so
 * initView and initData can already use both.
 */
package com.renvelio.user.base;

import android.os.Bundle;

public abstract class MVPBaseActivity<V, P extends BasePresenter<V>> extends BaseHycActivity {

    public P presenter;
    public V view;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        presenter = createPresenter();
        view = createView();
        presenter.setView(view);
        super.onCreate(savedInstanceState);
    }


    public abstract P createPresenter();

    public abstract V createView();

    @Override
    public void onDestroy() {
        // super runs first, so the manager entry is removed before the presenter drops its view.
        super.onDestroy();
        presenter.detachView();
    }


}
