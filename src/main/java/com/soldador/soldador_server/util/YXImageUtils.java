/*
 * Turns a photo path into a file sized for upload, using FileUtils for names and YXUtils for
 * rotation.
 */
package com.soldador.soldador_server.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prepares pictures for upload.
 */
public class YXImageUtils {

    /** Longest side, in pixels, of an uploaded picture. */
    private static final int MAX_SIDE = 1280;

    public static String getFileName(String path) {
        return FileUtils.getFileName(path);
    }

    /**
     * The picture at path made ready to upload under name: scaled down to at most MAX_SIDE
     * (halving), turned upright by its EXIF rotation and saved as JPEG in the app's cache. A file
     * Android cannot read as a picture is sent as it is.
     */
    public static File getUploadFile(Context context, String path, String name) throws FileNotFoundException {
        File source = new File(path);
        if (!source.exists()) {
            throw new FileNotFoundException(path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, not the pixels, to pick the sample before any memory
        // is spent.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Sample sizes are powers of two. E.g. 4000 x 3000 tries 4000, then 2000, then 1000 ≤
        // 1280, so the sample is 4 and the decode is 1000 x 750.
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return source;
        }
        bitmap = YXUtils.rotateBitmap(path, bitmap);
        // Saved under name in the cache folder, replacing any earlier file of that name.
        File upload = new File(context.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(upload);
        try {
            // Always JPEG at quality 80, whatever the source format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The bitmap is freed even if compress throws. Only the stream's own close error is
            // swallowed.
            bitmap.recycle();
        }
        return upload;
    }
}
