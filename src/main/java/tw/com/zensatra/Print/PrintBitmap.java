/*
 * Turns a bitmap into a one-bit-per-dot raster for an EPSONPrint. Both constructors decode the
 * image and call loadBitmap, which packs pixels into 24-dot-tall bands in mImage. Print then
 * copies each band into mLineImage and sends it with a position.
 */
package tw.com.zensatra.Print;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class PrintBitmap {
    private byte[] mImage;
    private byte[] mLineImage;
    private final int mDotHeight = 24;
    private boolean mBwMode = true;

    public int mWidth;
    public int mHeight;

    public PrintBitmap(Context context, int resource_id) {
        Bitmap data = BitmapFactory.decodeResource(context.getResources(), resource_id);
        loadBitmap(data);
    }

    public PrintBitmap(String path) {
        Bitmap data = BitmapFactory.decodeFile(path);
        if (data != null) {
            loadBitmap(data);
        } else {
            // When decoding fails the size stays zero, so Print's loop never runs and nothing is
            // sent.
            mWidth = 0;
            mHeight = 0;
        }
    }

    public void Print(int x, int y, EPSONPrint epson) {
        // Only whole bands are sent. A 384x50 image gives 2 bands, and its last 2 rows are
        // dropped.
        int line_cnt = mHeight / mDotHeight;
        for (int line_blk = 0; line_blk < line_cnt; line_blk++) {
            // Each band takes mWidth*24/8 bytes, so band n starts at byte mWidth*3*n. In the
            // 384-wide example the second band starts at byte 1152.
            System.arraycopy(mImage, mWidth * line_blk * mDotHeight / 8, mLineImage, 0, mLineImage.length);
            // The y position advances by 24/8 = 3 per band.
            epson.SetXY(x, y + line_blk * mDotHeight / 8);
            epson.Image(mLineImage, mWidth);
        }
    }

    public void loadBitmap(Bitmap data) {
        int pixel;
        int ai, ri, gi, bi;
        int index = 0;
        int dot_val = 0;
        int[] line_data;
        double[] luminosity = null;
        int wid = data.getWidth();
        int hei = data.getHeight();

        line_data = new int[wid * mDotHeight];
        if (mBwMode == false) {
            luminosity = new double[256];

            for (int i = 0; i < 256; i++) {
                luminosity[i] = 1.0 - (double) i / 255.0;
            }
        }

        if (mBwMode == true) {
            mImage = new byte[wid * hei / 8];
            mLineImage = new byte[wid * mDotHeight / 8];
        } else {
            mImage = new byte[wid * hei * 3];
        }

        for (int line_blk = 0; line_blk + mDotHeight <= hei; line_blk += mDotHeight) {
            data.getPixels(line_data, 0, wid, 0, line_blk, wid, mDotHeight);

            for (int i = 0; i < wid; i++) {
                for (int j = 0; j < mDotHeight; j++) {
                    // Pixels are read column by column, top to bottom within the band. Each column
                    // therefore yields three bytes, with the top dot in the highest bit.
                    pixel = line_data[i + j * wid];
                    ai = (pixel >> 24) & 0xFF;
                    ri = (pixel >> 16) & 0xFF;
                    gi = (pixel >> 8) & 0xFF;
                    bi = (pixel >> 0) & 0xFF;

                    if (mBwMode == true) {
                        dot_val <<= 1;
                        // A dot is set only for a fully opaque pixel whose red, green and blue are
                        // all below 140. Transparent or light pixels stay blank.
                        if (ai == 255 && ri < 140 && gi < 140 && bi < 140) {
                            dot_val += 1;
                        }
                    } else {
                        if (ai == 255) {
                            mImage[index] = (byte) bi;
                            mImage[index + 1] = (byte) gi;
                            mImage[index + 2] = (byte) ri;
                        } else if (ai == 0) {
                            mImage[index] = (byte) 255;
                            mImage[index + 1] = (byte) 255;
                            mImage[index + 2] = (byte) 255;
                        } else {
                            // Partly transparent pixels are blended toward white using the
                            // luminosity table, which holds 1 - i/255.
                            mImage[index] = (byte) (255 - ai * luminosity[bi]);
                            mImage[index + 1] = (byte) (255 - ai * luminosity[gi]);
                            mImage[index + 2] = (byte) (255 - ai * luminosity[ri]);
                        }
                        index += 3;
                    }

                    if (j % 8 == 7) {
                        // dot_val is never reset, but after eight shifts the byte cast keeps only
                        // the last eight dots of this column.
                        mImage[index] = (byte) dot_val;
                        index += 1;
                    }
                }
            }
        }

        mWidth = wid;
        mHeight = hei;
    }
}
