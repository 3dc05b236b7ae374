/*
 * The print button, plus the shared print routine that the paper check, the continue button and
 * serial printing also call. The order is fixed: count the request, draw, queue the sheet, then
 * restart the paper check so it follows the print.
 */
package app.shared.core.printer;

import android.os.Handler;
import android.view.View;

import tw.com.zensatra.SDKPrint.AclasPrinterCheckOutActivity;

/** 列印: draws the lines again and prints them. */
public class PrintClickListener implements View.OnClickListener {
    private final AclasPrinterCheckOutActivity activity;

    public PrintClickListener(AclasPrinterCheckOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        print(activity);
    }

    /**
     * Counts the request, draws and queues the sheet, and has the paper check watch the print.
     * Returns false when the printer is not open or the sheet could not be drawn.
     */
    static boolean print(AclasPrinterCheckOutActivity activity) {
        if (AclasPrinterCheckOutActivity.getPrintThread(activity) == null) {
            RawCommand.toastNotOpen(activity);
            return false;
        }
        // Counted before drawing, so a failed draw still counts, and the paper check's automatic
        // print no longer fires afterwards.
        AclasPrinterCheckOutActivity.incrementPrintCount(activity);
        AclasPrinterCheckOutActivity.initBitmap(activity);
        if (activity.bitmap == null) {
            return false;
        }
        // printBitmap uses the bitmap that initBitmap has just drawn, so the two calls must stay
        // in this order.
        AclasPrinterCheckOutActivity.printBitmap(activity);
        Handler handler = AclasPrinterCheckOutActivity.getHandler(activity);
        Runnable check = AclasPrinterCheckOutActivity.getCheckPaperTask(activity);
        if (handler != null && check != null) {
            // Removing and then reposting restarts the check one second from now, without leaving
            // two copies queued.
            handler.removeCallbacks(check);
            handler.postDelayed(check, 1000);
        }
        return true;
    }
}
