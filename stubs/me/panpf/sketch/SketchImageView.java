// Stand-in for Sketch (not served by the registries here): an ImageView whose displayImage()
// shows a local file (a path or file:// URI, decoded with BitmapFactory) or an http(s) URL
// (downloaded on a background thread), telling a DisplayListener how it went; with zoom enabled,
// pinch and double-tap zoom and drag pan the image through the image matrix.
package me.panpf.sketch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;

/**
 * displayImage numbers each request, loads and decodes on a background thread, and posts the
 * result to the main thread, where a number that is no longer current is dropped. With zoom on,
 * pinch, double-tap and drag all change one matrix: the scale is held between the fit-to-view
 * scale and four times it, and keepInBounds runs after every change.
 */
public class SketchImageView extends ImageView {
    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2.5f;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DisplayListener displayListener;
    /** Counts displayImage() calls; a result whose number is no longer current is dropped. */
    private int requestId;
    private boolean loading;

    private boolean zoomEnabled;
    private final Matrix zoomMatrix = new Matrix();
    private float baseScale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public SketchImageView(Context context) {
        super(context);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayListener(DisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void displayImage(final String uri) {
        final int id = ++requestId;
        if (loading && displayListener != null) {
            displayListener.onCanceled(CancelCause.BE_REPLACED);
        }
        loading = true;
        if (displayListener != null) {
            displayListener.onStarted();
        }
        if (uri == null || uri.trim().isEmpty()) {
            finishWithError(id, ErrorCause.URI_INVALID);
            return;
        }
        final boolean network = uri.startsWith("http://") || uri.startsWith("https://");
        final String path = uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
        // Each request gets its own thread rather than a shared pool, and a replaced request is
        // not stopped: its thread runs to the end and only its result is dropped by the id check.
        new Thread(() -> {
            byte[] data;
            try {
                data = network ? download(uri) : readFile(path);
            } catch (IOException e) {
                finishWithError(id, network ? ErrorCause.DOWNLOAD_EXCEPTION : ErrorCause.URI_INVALID);
                return;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (bitmap == null) {
                finishWithError(id, ErrorCause.DECODE_UNKNOWN_EXCEPTION);
                return;
            }
            ImageAttrs attrs = new ImageAttrs(bounds.outMimeType, bounds.outWidth, bounds.outHeight);
            mainHandler.post(() -> {
                if (id != requestId) {
                    return;
                }
                loading = false;
                Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                setImageDrawable(drawable);
                if (displayListener != null) {
                    displayListener.onCompleted(drawable, network ? ImageFrom.NETWORK : ImageFrom.LOCAL, attrs);
                }
            });
        }, "SketchImageView-load").start();
    }

    private void finishWithError(int id, ErrorCause cause) {
        mainHandler.post(() -> {
            if (id != requestId) {
                return;
            }
            loading = false;
            if (displayListener != null) {
                displayListener.onError(cause);
            }
        });
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            return readAll(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readFile(String path) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new IOException("No file " + path);
        }
        return readAll(new FileInputStream(file));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Halves the image until it is no bigger than twice the screen, to keep big photos in memory. */
    private int sampleSize(int width, int height) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int maxWidth = Math.max(metrics.widthPixels, 1) * 2;
        int maxHeight = Math.max(metrics.heightPixels, 1) * 2;
        int sample = 1;
        while (width / sample > maxWidth || height / sample > maxHeight) {
            sample *= 2;
        }
        return sample;
    }

    public void setZoomEnabled(boolean enabled) {
        if (zoomEnabled == enabled) {
            return;
        }
        zoomEnabled = enabled;
        if (enabled) {
            if (scaleDetector == null) {
                createDetectors();
            }
            setScaleType(ScaleType.MATRIX);
            resetZoom();
        } else {
            setScaleType(ScaleType.FIT_CENTER);
        }
    }

    private void createDetectors() {
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = currentScale();
                if (scale > baseScale * 1.01f) {
                    resetZoom();
                } else {
                    zoomBy(DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                keepInBounds();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoomEnabled) {
            resetZoom();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (zoomEnabled) {
            resetZoom();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (scaleDetector.isInProgress()) {
            cancelLongPress();
        } else {
            // keeps the view's own long-click handling
            super.onTouchEvent(event);
        }
        return true;
    }

    /** Fits the whole image into the view, centred (the unzoomed state). */
    private void resetZoom() {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        zoomMatrix.reset();
        if (drawable != null && width > 0 && height > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float dw = drawable.getIntrinsicWidth();
            float dh = drawable.getIntrinsicHeight();
            baseScale = Math.min(width / dw, height / dh);
            zoomMatrix.postScale(baseScale, baseScale);
            zoomMatrix.postTranslate((width - dw * baseScale) / 2f, (height - dh * baseScale) / 2f);
        }
        setImageMatrix(zoomMatrix);
    }

    private float currentScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = currentScale();
        float target = Math.max(baseScale, Math.min(scale * factor, baseScale * MAX_ZOOM));
        zoomMatrix.postScale(target / scale, target / scale, focusX, focusY);
        keepInBounds();
    }

    /** Keeps the image from being dragged off the view; a side smaller than the view stays centred. */
    private void keepInBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        zoomMatrix.mapRect(rect);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= width) {
            dx = (width - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        if (rect.height() <= height) {
            dy = (height - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        zoomMatrix.postTranslate(dx, dy);
        setImageMatrix(zoomMatrix);
    }
}
