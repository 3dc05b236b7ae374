/*
 * Sends a fixed feed command through RawCommand and shows a toast when the printer is not open.
 */
package app.shared.core.printer;

import android.view.View;

import tw.com.zensatra.SDKPrint.AclasPrinterCheckOutActivity;

/** 走紙: feeds the paper a few lines (ESC d n). */
public class FeedClickListener implements View.OnClickListener {
    /**
     * The last byte is the line count n, here 4. The array is shared and only read.
     */
    private static final byte[] FEED = new byte[]{(byte) 27, (byte) 100, (byte) 4};
    private final AclasPrinterCheckOutActivity activity;

    public FeedClickListener(AclasPrinterCheckOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!RawCommand.send(activity, FEED)) {
            RawCommand.toastNotOpen(activity);
        }
    }
}
