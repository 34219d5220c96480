/*
 * Loads pictures for PictureSelector through Glide, from one shared instance made on first
 * request. Each load method starts a Glide request tied to the given context. The preview loads
 * fetch a Bitmap and hand it to PreviewTarget, which picks between the plain ImageView and the
 * subsampling view by the bitmap's shape. Grid and album loads ask Glide for small, centre-cropped
 * bitmaps, with a placeholder shown while they load.
 */
package com.syvitec.logistics.pictureSelctor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.syvitec.logistics.R;

/**
 * PictureSelector's image loading, done with Glide: the grid, the album covers, GIFs and the
 * preview, where a long image goes to the subsampling view instead of the ImageView.
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * synchronized, so two threads asking at once still share one instance, and it is never
     * replaced once set.
     */
    public static synchronized GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    /**
     * A picture as it is (e.g. the preview of a picture on the web).
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The preview of a picture, telling callback when loading starts and ends.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // Same as the overload below, plus callbacks: loading is shown at start and hidden on
        // failure or once the bitmap arrives. callback may be null.
        Glide.with(context).asBitmap().load(url).into(new PreviewTarget(imageView, longImageView) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            protected void setResource(@Nullable Bitmap resource) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                super.setResource(resource);
            }
        });
    }

    /**
     * The preview of a picture.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView) {
        Glide.with(context).asBitmap().load(url).into(new PreviewTarget(imageView, longImageView));
    }

    /**
     * An album's cover: small, centre-cropped, with rounded corners.
     */
    @Override
    public void loadFolderImage(@NonNull final Context context, @NonNull String url, @NonNull final ImageView imageView) {
        // override(180, 180) with sizeMultiplier(0.5f) makes Glide load at half that size, 90 by
        // 90 pixels, which the cover then shows centre-cropped.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .placeholder(R.drawable.picture_image_placeholder)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Overriding setResource swaps the plain bitmap for a rounded drawable
                        // built with the given context's resources.
                        RoundedBitmapDrawable roundedDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // The radius is 8 pixels, not dp, so the corners look smaller on denser
                        // screens.
                        roundedDrawable.setCornerRadius(8);
                        imageView.setImageDrawable(roundedDrawable);
                    }
                });
    }

    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // asGif asks Glide for an animated GIF drawable, which then plays in the ImageView.
        Glide.with(context).asGif().load(url).into(imageView);
    }

    /**
     * A cell of the picture grid: small and centre-cropped.
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // The bitmap is 200 by 200 pixels, centre-cropped, whatever the cell's real size, and the
        // placeholder shows until it is ready.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.picture_image_placeholder)
                .into(imageView);
    }

    /**
     * Shows a loaded bitmap in the ImageView, or, when it is a long image, in the subsampling view
     * (which then zooms and scrolls it) with the ImageView hidden.
     */
    private static class PreviewTarget extends ImageViewTarget<Bitmap> {
        /**
         * Kept beside the target's own view so that setResource can hide or show it.
         */
        private final ImageView imageView;
        private final SubsamplingScaleImageView longImageView;

        PreviewTarget(ImageView imageView, SubsamplingScaleImageView longImageView) {
            super(imageView);
            this.imageView = imageView;
            this.longImageView = longImageView;
        }

        @Override
        protected void setResource(@Nullable Bitmap resource) {
            // A null bitmap leaves both views as they are.
            if (resource == null) {
                return;
            }
            // A long image needs a subsampling view, so with none given every bitmap goes to the
            // ImageView. The shape test itself is left to MediaUtils.isLongImg.
            boolean isLongImage = longImageView != null
                    && MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
            if (longImageView != null) {
                longImageView.setVisibility(isLongImage ? View.VISIBLE : View.GONE);
            }
            // Afterwards only one of the two views is visible: the ImageView is hidden for a long
            // image and shown otherwise.
            imageView.setVisibility(isLongImage ? View.GONE : View.VISIBLE);
            if (isLongImage) {
                // Reached only with longImageView non-null, since isLongImage requires it. Quick
                // scale and zoom are turned on so the long image can be enlarged.
                longImageView.setQuickScaleEnabled(true);
                longImageView.setZoomEnabled(true);
                longImageView.setDoubleTapZoomDuration(100);
                // The smallest scale is centre-crop, so zooming out stops once the image would no
                // longer cover the whole view.
                longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
                // cachedBitmap passes the bitmap already decoded, and the state starts the view at
                // scale 0, centre (0,0), orientation 0.
                longImageView.setImage(ImageSource.cachedBitmap(resource),
                        new ImageViewState(0, new PointF(0, 0), 0));
            } else {
                imageView.setImageBitmap(resource);
            }
        }
    }
}
