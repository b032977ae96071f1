/*
 * Binds the name text, head image and both buttons of the activity's layout and routes button
 * clicks to btn_accept and btn_decline. The kept button views let unbind detach their listeners,
 * and unbind clears every field it set.
 */
package com.renvelio.user.ui.activity.consult;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class PhoneActivity_ViewBinding implements Unbinder {
    public PhoneActivity target;

    public View acceptView;
    public View declineView;

    @UiThread
    public PhoneActivity_ViewBinding(PhoneActivity target) {
        // The activity's decor view is the search root, so any view in its window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
        this.target = target;

        View view;
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
        // findRequiredView throws if the button is absent; the view is kept so unbind can remove
        // its listener.
        view = Utils.findRequiredView(source, R.id.btn_accept, "method 'btn_accept'");
        acceptView = view;
        // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so
        // a quick double tap does not run setResult and finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_accept();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_decline, "method 'btn_decline'");
        declineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_decline();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneActivity target = this.target;
        // Calling unbind twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_name = null;
        target.img_head = null;

        // Removing the listeners drops the references from the buttons back to the activity.
        acceptView.setOnClickListener(null);
        acceptView = null;
        declineView.setOnClickListener(null);
        declineView = null;
    }
}
