package com.syvitec.logistics.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loads of a url or file path into an ImageView. A null view (e.g. a cleared weak reference)
 * is skipped.
 */
public class GlideUtils {

    private static final int CORNER_RADIUS_DP = 8;

    /**
     * Cropped to a circle (avatars).
     */
    public static void loadCircleCropImage(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView)
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    /**
     * Centre-cropped with rounded corners.
     */
    @SuppressWarnings("unchecked")
    public static void loadCircularBeadImage(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        int radius = (int) (CORNER_RADIUS_DP * imageView.getResources().getDisplayMetrics().density + 0.5f);
        Glide.with(imageView)
                .load(url)
                .transform(new CenterCrop(), new RoundedCorners(radius))
                .into(imageView);
    }
}
