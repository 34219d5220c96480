package com.syvitec.logistics.pictureSelctor;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

/**
 * PictureSelector's cache lookup, done with Glide: the local file Glide's disk cache holds for a
 * url. Glide blocks for it, so this is to be called off the main thread.
 */
public class GlideCacheEngine implements CacheResourcesEngine {

    private static GlideCacheEngine instance;

    private GlideCacheEngine() {
    }

    public static synchronized GlideCacheEngine createCacheEngine() {
        if (instance == null) {
            instance = new GlideCacheEngine();
        }
        return instance;
    }

    /**
     * The cached file's path for url, or "" when Glide's cache does not hold it (nothing is
     * downloaded).
     */
    @Override
    public String onCachePath(Context context, String url) {
        try {
            File file = Glide.with(context)
                    .asFile()
                    .load(url)
                    .onlyRetrieveFromCache(true)
                    .submit()
                    .get();
            return file != null ? file.getAbsolutePath() : "";
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            Log.e("GlideCacheEngine", "not in cache: " + url, e);
            return "";
        }
    }
}
