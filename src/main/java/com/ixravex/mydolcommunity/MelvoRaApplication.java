/*
 * Runs once when the app process starts and sets up process-wide services: the crash handler, a
 * Google Analytics tracker kept in a static field, and the global Universal Image Loader
 * singleton. The static factories return display-option builders that callers finish with build()
 * and pass to image loads. createDisplayOptions(true, false) is also installed as the loader's
 * default.
 */
package com.ixravex.mydolcommunity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.ixravex.mydolcommunity.network.CrashHandler;

public class MelvoRaApplication extends Application {

    /**
     * Set in onCreate and null until then; it is static, so the whole process shares it.
     */
    private static Tracker tracker;

    /**
     * Memory-only preset with no placeholder, fade or view reset; callers may chain more options
     * before build().
     */
    public static DisplayImageOptions.Builder createDefaultDisplayOptions() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false);
    }

    /**
     * Fades each bitmap in over 150 ms and clears the target view before loading, so a recycled
     * view does not flash its old image. It also honours EXIF orientation and shows the loading
     * drawable meanwhile.
     */
    public static DisplayImageOptions.Builder createDisplayOptions(boolean cacheInMemory, boolean cacheOnDisk) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk).resetViewBeforeLoading(true)
            .displayer(new FadeInBitmapDisplayer(150)).considerExifParams(true);
        builder.showImageOnLoading(R.drawable.image_loading_bg);
        return builder;
    }

    /**
     * Same as createDisplayOptions, but the previous image stays in the view while loading and the
     * library's default displayer replaces the fade.
     */
    public static DisplayImageOptions.Builder createUnresetDisplayOptions(boolean cacheInMemory, boolean cacheOnDisk) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk).resetViewBeforeLoading(false).considerExifParams(true);
        builder.showImageOnLoading(R.drawable.image_loading_bg);
        return builder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Initialised first, ahead of the analytics and image loader setup.
        CrashHandler.getInstance().init(getApplicationContext());

    /* google analytics */
        GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(this);
        // The period is in seconds: 60 * 30 = 1800, so queued hits are sent about every 30
        // minutes.
        googleAnalytics.setLocalDispatchPeriod(60 * 30);
        tracker = googleAnalytics.newTracker("UA-00000000-0");
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);
    /* google analytics */

        int memClass = ((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // getMemoryClass gives the per-app heap limit in megabytes, and a quarter of it in bytes
        // becomes the memory cache size; for example, 64 gives 1024 * 1024 * 64 / 4 = 16777216
        // bytes.
        int cacheSize = 1024 * 1024 * memClass / 4;

        // The default options cache in memory only, so the disk cache is used just by loads whose
        // own options enable cacheOnDisk. Disk entries expire after 60 * 60 * 24 * 7 = 604800
        // seconds, which is seven days.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
            .defaultDisplayImageOptions(createDisplayOptions(true, false).build()).threadPriority(4)
            .memoryCacheSize(cacheSize).memoryCacheSizePercentage(25)
            .diskCache(new LimitedAgeDiscCache(StorageUtils.getCacheDirectory(getApplicationContext()), 60 * 60 * 24 * 7))

            .diskCacheFileCount(300).build();
        ImageLoader.getInstance().init(config);
    }
}
