// Stand-in for LoadSir (not served by the registries here): registers a target (an Activity's
// content or a View) by wrapping it in a LoadLayout and hands back its LoadService.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * register swaps the target for a LoadLayout at its index with its layout params, adds the target
 * as the success page plus a fresh instance of each builder page made by its no-argument
 * constructor, and shows the default page if set; getDefault() uses the builder commit() last
 * installed.
 */
public class LoadSir {
    private static volatile LoadSir loadSir;
    private Builder builder;

    private LoadSir(Builder builder) {
        this.builder = builder;
    }

    public static LoadSir getDefault() {
        if (loadSir == null) {
            synchronized (LoadSir.class) {
                if (loadSir == null) {
                    loadSir = new LoadSir(new Builder());
                }
            }
        }
        return loadSir;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        return register(target, onReloadListener, null);
    }

    public <T> LoadService register(Object target, Callback.OnReloadListener onReloadListener, Convertor<T> convertor) {
        View oldContent;
        if (target instanceof Activity) {
            ViewGroup content = ((Activity) target).findViewById(android.R.id.content);
            oldContent = content.getChildAt(0);
        } else if (target instanceof View) {
            oldContent = (View) target;
        } else {
            throw new IllegalArgumentException("The target must be an Activity or a View");
        }
        Context context = oldContent.getContext();
        ViewGroup parent = (ViewGroup) oldContent.getParent();
        int index = 0;
        ViewGroup.LayoutParams params = oldContent.getLayoutParams();
        if (parent != null) {
            index = parent.indexOfChild(oldContent);
            parent.removeView(oldContent);
        }
        LoadLayout loadLayout = new LoadLayout(context, onReloadListener);
        if (parent != null) {
            parent.addView(loadLayout, index, params);
        }
        loadLayout.setupSuccessLayout(new SuccessCallback(oldContent, context, onReloadListener));
        for (Callback callback : builder.callbacks) {
            try {
                // each registration gets its own page instances, so views are never shared
                loadLayout.addCallback(callback.getClass().getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("The Callback (" + callback.getClass().getSimpleName() + ") cannot be created", e);
            }
        }
        LoadService<T> loadService = new LoadService<>(convertor, loadLayout);
        if (builder.defaultCallback != null) {
            loadService.showCallback(builder.defaultCallback);
        }
        return loadService;
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> defaultCallback) {
            this.defaultCallback = defaultCallback;
            return this;
        }

        /** Makes this setup the one getDefault() uses. */
        public void commit() {
            getDefault().builder = this;
        }
    }
}
