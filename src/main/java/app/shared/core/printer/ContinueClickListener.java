/*
 * Resume button handler that either resends the print thread's buffered sheet or starts a fresh
 * print, depending on whether that buffer is empty.
 */
package app.shared.core.printer;

import android.view.View;

import tw.com.zensatra.SDKPrint.AclasPrinterCheckOutActivity;

/**
 * 繼續: resumes a print, e.g. after new paper: the print thread still holds the last sheet, so it
 * is sent again without rebuilding it. Prints the sheet when nothing was sent yet.
 */
public class ContinueClickListener implements View.OnClickListener {
    private final AclasPrinterCheckOutActivity activity;

    public ContinueClickListener(AclasPrinterCheckOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AclasPrinterCheckOutActivity.PrintThread thread = AclasPrinterCheckOutActivity.getPrintThread(activity);
        // No print thread means the printer was never opened, so only the toast is shown.
        if (thread == null) {
            RawCommand.toastNotOpen(activity);
        } else if (thread.printerBuffer.length() > 0) {
            thread.tryBeginPrint();
        } else {
            PrintClickListener.print(activity);
        }
    }
}
