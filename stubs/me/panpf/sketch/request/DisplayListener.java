// Stand-in for Sketch (not served by the registries here): hears how a displayImage() request
// ends. All calls come on the main thread.
package me.panpf.sketch.request;

import android.graphics.drawable.Drawable;

import me.panpf.sketch.decode.ImageAttrs;

public interface DisplayListener {
    void onStarted();

    void onCompleted(Drawable drawable, ImageFrom imageFrom, ImageAttrs imageAttrs);

    void onError(ErrorCause cause);

    void onCanceled(CancelCause cause);
}
