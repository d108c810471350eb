/*
 * Picks a single image for one of four slots named by single_upimage_tag: BaseUpIconActivity shows
 * the album-or-camera sheet, doHandlePhoto scales the photo down and saves it, and the upload
 * reply under tag 10 lands in callback. On success, the server's image data replaces the slot's
 * transfer-cache entry and the preview shows the new bitmap. An entry already cached for the slot
 * is loaded into the preview on open.
 */
package com.soldador.soldador_server;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldador.soldador_server.bean.YXUpImage;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.toast.YXUploadDialog;
import com.soldador.soldador_server.util.ImageLoaderUtil;
import com.soldador.soldador_server.util.YXUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 单图上传：single_upimage_tag 1 身份证正面、2 身份证背面、3 营业执照、4 店铺头像。
 * 相册或拍照取一张图（不裁剪），上传后以 YXUpImage 存入调用方读取的缓存键。
 */
public class YXUpSingleImageActivity extends BaseUpIconActivity {

    /**
     * The three arrays are indexed by the tag, with index 0 as filler so tag 1 is index 1; a tag
     * outside 0 to 4 throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] CACHE_KEYS = {"", "applyservices_shop_sfz_just", "applyservices_shop_sfz_back",
            "applyservices_shop_yyzz", "applyservices_shop_header"};
    private static final String[] TITLES = {"", "身份证正面", "身份证背面", "营业执照", "店铺头像"};
    private static final int[] TIPS = {0, R.string.upsingleimage_tag_sfz_just, R.string.upsingleimage_tag_sfz_back,
            R.string.upsingleimage_tag_yyzz, R.string.upsingleimage_tag_shop_header};

    private ImageView mImage;
    private int mTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_upsingleimage);
        // Set before any photo is picked, so BaseUpIconActivity hands the photo to doHandlePhoto
        // without cropping.
        isCrop = false;
        // With no extra, the first slot is used.
        mTag = getIntent().getIntExtra("single_upimage_tag", 1);
        getTopView();
        mCenter.setText(TITLES[mTag]);
        ((TextView) $(R.id.tv_tips)).setText(TIPS[mTag]);
        mImage = (ImageView) $(R.id.img_image);
        findViewById(R.id.bt_upimage).setOnClickListener(this);
        // An image already chosen (or loaded from the shop being edited) is shown again.
        YXUpImage old = (YXUpImage) YXUtils.getTransferCache(CACHE_KEYS[mTag]);
        if (old != null && !TextUtils.isEmpty(old.getSourceUrl())) {
            ImageLoaderUtil.displayImage(old.getSourceUrl(), mImage, R.drawable.yx_add_image);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.bt_upimage) {
            // Album or camera; the choice comes back through BaseUpIconActivity.onClick(int, int).
            YXUploadDialog.showSheet(0, this, this, this);
        }
    }

    /**
     * The picked or shot photo is saved, scaled down, under the camera file name in the app's files
     * and uploaded from there by BaseUpIconActivity (request tag 10).
     */
    @Override
    protected void doHandlePhoto(Uri fileUri) {
        if (fileUri == null) {
            showToast("获取图片失败");
            return;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size and allocates no pixels; the stream is closed and
            // reopened because decoding used it up.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(fileUri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            // For example, 4000 by 3000 gives 4000 / 1280 = 3, which BitmapFactory rounds down to
            // a power of two, 2; images up to 2559 pixels give at least 1, so they are decoded at
            // full size.
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1280);
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(fileUri);
            Bitmap bmp = BitmapFactory.decodeStream(in, null, options);
            in.close();
            // Null means the content could not be decoded as an image.
            if (bmp == null) {
                showToast("获取图片失败");
                return;
            }
            // Kept so callback can show this exact bitmap once the upload succeeds.
            headBmp = bmp;
            saveBitmap(headBmp);
            onRefresh();
        } catch (IOException e) {
            showToast("获取图片失败");
        }
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        // Other tags were already handled by super.
        if (tag != 10) {
            return;
        }
        if (data.isErrorCaught()) {
            showToast(data.getErrorMessage());
        } else {
            // Replaces whatever the slot held before; the caller reads the new value under the
            // same key.
            YXUtils.saveTransferCache(CACHE_KEYS[mTag], new YXUpImage(data.getJsonResult().optBaseJSONObject("data")));
            // The preview changes only after a successful upload, so a failed upload leaves the
            // old image showing.
            mImage.setImageBitmap(headBmp);
            showToast("图片上传成功");
            // The activity stays open, so another upload overwrites the cache again.
            setResult(RESULT_OK);
        }
    }
}
