/*
 * Loads images for list items through Glide, starting each load from ImageLoader.request. That
 * call returns null for a null context or a finishing or destroyed activity, and then the load is
 * skipped and the ImageView keeps what it showed. The variants add a placeholder that also stands
 * in as the error image, or a center crop with rounded corners.
 */
package com.renvelio.user.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Static Glide helpers used by list items.
 */
public class GlideImageLoader {

    /** Corner radius of loadRoundedImageWithPlaceholder, in dp. */
    private static final int CORNER_DP = 8;

    /**
     * Never instantiated; every member is static.
     */
    private GlideImageLoader() {
    }

    /**
     * No placeholder, so the view keeps its old content until Glide replaces it.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        RequestBuilder<Drawable> request = ImageLoader.request(context, url);
        if (request != null) {
            request.into(imageView);
        }
    }

    /** The placeholder also stands when the url is empty or fails. */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        RequestBuilder<Drawable> request = ImageLoader.request(context, url);
        if (request != null) {
            request.apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(imageView);
        }
    }

    public static void loadRoundedImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        RequestBuilder<Drawable> request = ImageLoader.request(context, url);
        if (request != null) {
            // Converts the dp radius to pixels and truncates it: density 3.0 gives 8 × 3 = 24 px,
            // and density 2.625 gives 21.0, which becomes 21.
            int radius = (int) (CORNER_DP * context.getResources().getDisplayMetrics().density);
            // Transforms run in the given order, so the corners are rounded on the image after it
            // has been cropped to fill the view.
            request.apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius))
                    .placeholder(placeholder).error(placeholder)).into(imageView);
        }
    }
}
