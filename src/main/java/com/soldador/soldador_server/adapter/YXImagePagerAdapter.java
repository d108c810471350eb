/*
 * Inflates one item_imagepager page per image and hands its ImageView to ImageLoaderUtil, with the
 * error drawable as fallback. Pages are created on demand and removed when the pager drops them.
 * release ends the adapter's use, leaving a count of 0.
 */
package com.soldador.soldador_server.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.util.ImageLoaderUtil;

/**
 * Full-screen pages of images. The images are server URLs, or, when they come from the user's
 * photos, local file paths.
 */
public class YXImagePagerAdapter extends PagerAdapter {

    private LayoutInflater mInflater;

    private String[] mImages;

    private boolean mIsLocal;

    public YXImagePagerAdapter(LayoutInflater inflater, String[] images, boolean isFormMyPhoto) {
        mInflater = inflater;
        mImages = images;
        mIsLocal = isFormMyPhoto;
    }

    @Override
    public int getCount() {
        // Returns 0 once release has cleared mImages.
        return mImages == null ? 0 : mImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mInflater.inflate(R.layout.item_imagepager, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        String url = mIsLocal ? "file://" + mImages[position] : mImages[position];
        ImageLoaderUtil.displayImage(url, imageView, R.drawable.error);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Drops the images and the decoded full-size bitmaps kept in memory.
     */
    public void release() {
        mImages = null;
        // Clears the memory cache of the loader ImageLoaderUtil returns, not only this pager's
        // images.
        ImageLoaderUtil.getImageLoader().clearMemoryCache();
    }
}
