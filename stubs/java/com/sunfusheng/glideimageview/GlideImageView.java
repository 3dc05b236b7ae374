// Stand-in for com.sunfusheng.glideimageview.GlideImageView (the GlideImageView library, not served
// by any Maven repository). Only loadLocalImage is used by the app; here it decodes the file with
// the framework's BitmapFactory instead of Glide.
package com.sunfusheng.glideimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;

public class GlideImageView extends ImageView {

    // Larger pictures are decoded at a reduced size (power-of-two steps) to save memory.
    private static final int MAX_SIDE = 1024;

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the image file at path, or the placeholder drawable when the file is missing or
     * cannot be decoded.
     */
    public void loadLocalImage(String path, int placeholderResId) {
        Bitmap bitmap = null;
        if (path != null && new File(path).isFile() && new File(path).canRead()) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (bounds.outWidth / options.inSampleSize > MAX_SIDE
                    || bounds.outHeight / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            // Decodes on the calling thread with BitmapFactory, unlike the library, which hands
            // the file to Glide to load in the background.
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        if (bitmap != null) {
            setImageBitmap(bitmap);
        } else {
            setImageResource(placeholderResId);
        }
    }
}
