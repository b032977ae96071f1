package com.renvelio.user.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.renvelio.user.R;

import android.graphics.drawable.Drawable;

/**
 * Glide image loading for the screens (singleton).
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Plain load. */
    public void loadDefaultImage(Context context, String url, ImageView imageView) {
        RequestBuilder<Drawable> request = request(context, url);
        if (request != null) {
            request.into(imageView);
        }
    }

    /** Same as loadDefaultImage. */
    public void loadImage(Context context, String url, ImageView imageView) {
        loadDefaultImage(context, url, imageView);
    }

    /** Decodes in ARGB_8888 (photos, signatures) instead of Glide's default format. */
    public void loadArgbImage(Context context, String url, ImageView imageView) {
        RequestBuilder<Drawable> request = request(context, url);
        if (request != null) {
            request.apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888)).into(imageView);
        }
    }

    public void loadArgbImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        RequestBuilder<Drawable> request = request(context, url);
        if (request != null) {
            request.apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888)
                    .placeholder(placeholder).error(placeholder)).into(imageView);
        }
    }

    /** Round user avatar; the default head while loading or when it fails. */
    public void loadCircleImageWithPlaceholder(Context context, ImageView imageView, String url) {
        circle(context, url, imageView, R.drawable.ic_head_user_man);
    }

    /** Round user avatar (note the argument order). */
    public void loadAvatar(Context context, ImageView imageView, String url) {
        circle(context, url, imageView, R.drawable.ic_head_user_man);
    }

    /** Round doctor head. */
    public void loadHead(Context context, String url, ImageView imageView) {
        circle(context, url, imageView, R.drawable.ic_head_doctor_man);
    }

    /** Fetches the original into the disk cache, then shows it. */
    public void downloadAndDisplayImage(Context context, String url, ImageView imageView) {
        RequestBuilder<Drawable> request = request(context, url);
        if (request != null) {
            request.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
        }
    }

    private void circle(Context context, String url, ImageView imageView, int placeholder) {
        RequestBuilder<Drawable> request = request(context, url);
        if (request != null) {
            request.apply(RequestOptions.bitmapTransform(new CircleCrop())
                    .placeholder(placeholder).error(placeholder)).into(imageView);
        }
    }

    /**
     * Null when the screen is already gone (Glide refuses loads for a destroyed activity, and
     * network callbacks can arrive after that).
     */
    static RequestBuilder<Drawable> request(Context context, String url) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return null;
            }
        }
        return Glide.with(context).load(url);
    }
}
