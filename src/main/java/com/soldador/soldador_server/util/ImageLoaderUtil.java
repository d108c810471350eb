/*
 * Wraps the shared Universal Image Loader instance with a fixed set of display options, keyed by
 * the decimal string of a placeholder drawable ID. When the class loads, registerOptionMap builds
 * one option per row of defaultImageIdConfig. The display methods look up the option for a key,
 * fall back to a fixed key when none matches, and then pass url, view, options and listener to the
 * loader. The small and banner variants keep their looked-up option in static fields.
 */
package com.soldador.soldador_server.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.soldador.soldador_server.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片加载管理器
 */
public class ImageLoaderUtil {
    private static ImageLoader            imageLoader        = ImageLoader.getInstance();

    private static Map<String, DisplayImageOptions> optionMap = new HashMap<String, DisplayImageOptions>();

    // 图片无效ID
    public final static int               INVALIDE_IMAGE_ID  = -1;

    // 每项为 { 默认图片ID, 淡入时长 }
    private static int[][]                defaultImageIdConfig  = {
            { R.drawable.ic_launcher, 0 },
            { R.drawable.ic_launcher, 500 },
            { R.drawable.img_usericon, 0 },
            { R.drawable.error, 0 },
    };
    private static DisplayImageOptions    defaultSmallOption;
    private static DisplayImageOptions    defaultBannerOption;
    private static void registerOptionMap() {
        final int length = defaultImageIdConfig.length;
        for(int i = 0; i < length; i++) {
            final DisplayImageOptions optionItem = buildDisplayOption(defaultImageIdConfig[i][0], defaultImageIdConfig[i][1]);
            // Rows with the same drawable ID share one key, so later rows overwrite earlier ones;
            // the two ic_launcher rows leave only the 500 ms fade-in option under that key.
            final String defaultImageIdKey = defaultImageIdConfig[i][0]+"";
            optionMap.put(defaultImageIdKey, optionItem);
        }
    }
    
    /**
     * @param defaultImageId
     *            设置默认图片ID
     * @param displayImageDelayTime
     *            设置淡入显示时长
     * @return
     */
    private static DisplayImageOptions buildDisplayOption(int defaultImageId,int displayImageDelayTime){
        // Every option caches in memory and on disk, honors EXIF orientation, decodes with
        // power-of-two subsampling into RGB_565, which has no alpha, and clears the view before
        // loading.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .resetViewBeforeLoading(true);
        
        // A zero duration leaves the library's default displayer; a positive one fades in images
        // coming from the network or disk but not from the memory cache.
        if(displayImageDelayTime > 0){
            // 设置图片显示效果
            builder.displayer(new FadeInBitmapDisplayer(displayImageDelayTime, true, true, false));
        }
        
        // Placeholders are set only for positive IDs, so INVALIDE_IMAGE_ID (-1) gives options with
        // no loading, empty-URI or failure image.
        if(defaultImageId > 0){
            builder.showImageOnLoading(defaultImageId)
            .showImageForEmptyUri(defaultImageId)
            .showImageOnLoading(defaultImageId)
            .showImageForEmptyUri(defaultImageId)
            .showImageOnFail(defaultImageId);
        }
        return builder.build();
    }
    
    public static void displayImage(String url, ImageView imageview, int defaultImageId) {
        displayImage(url, imageview, defaultImageId, null);
    }

    public static void displayImageDefaultSmall(String url, ImageView imageview) {
        displayImageDefaultSmall(url, imageview, null);
    }
    
    public static void displayImageDefaultSmall(String url, ImageView imageview,ImageLoadingListener listener){
        // If no entry matches, the field stays null and the lookup runs again on the next call.
        if (defaultSmallOption == null) {
            // 默认图片资源ID对应的key
            final String idKey = "2130837611";
            defaultSmallOption = optionMap.get(idKey);
        }
        displayImage(url, imageview, defaultSmallOption, listener);
    }
    public static void displayImageDefaultBanner(String url, ImageView imageview) {
        displayImageDefaultBanner(url, imageview, null);
    }
    
    public static void displayImageDefaultBanner(String url, ImageView imageview,ImageLoadingListener listener){
        if (defaultBannerOption == null) {
            final String idKey = "2130837611";
            defaultBannerOption = optionMap.get(idKey);
        }
        displayImage(url, imageview, defaultBannerOption, listener);
    }

    /**
     * An ID with no registered row, such as INVALIDE_IMAGE_ID, falls back to the option under the
     * fixed key; if that key is missing as well, null options reach the loader.
     */
    public static void displayImage(String url, ImageView imageview, int defaultImageId,ImageLoadingListener listener) {
        final String defaultImageIdKey = defaultImageId+"";
        DisplayImageOptions  optionItem = optionMap.get(defaultImageIdKey);
        if(null == optionItem){
            final String idKey = "2130837654";
            optionItem = optionMap.get(idKey);
        }
        displayImage(url, imageview, optionItem, listener);
    }

    public static void displayImage(String url, ImageView imageview, DisplayImageOptions options,ImageLoadingListener listener) {
        imageLoader.displayImage(url, imageview, options,listener);
    }

    static {
        // This static block must stay below the declarations of optionMap and
        // defaultImageIdConfig: static initializers run in text order, and running it earlier
        // would find both still null.
        registerOptionMap();
    }

    /**
     * Unlike displayImage, no fallback key is tried, and the call blocks the current thread until
     * the bitmap is decoded or loading fails.
     */
    public static Bitmap loadImageSync(String pic, ImageSize imagesize, int defImageId) {
        Bitmap mBitmap = null;
        final String defaultImageIdKey = defImageId+"";
        DisplayImageOptions  optionItem = optionMap.get(defaultImageIdKey);
        mBitmap = imageLoader.loadImageSync(pic, imagesize, optionItem);
        return mBitmap;
    }

    /**
     * Only the memory cache is cleared; the disk cache that every option enables stays.
     */
    public static void onLowMemory() {
        imageLoader.clearMemoryCache();
    }

    /**
     * 获得 imageLoader
     * 
     * @return
     */
    public static ImageLoader getImageLoader() {
        return imageLoader;
    }
}
