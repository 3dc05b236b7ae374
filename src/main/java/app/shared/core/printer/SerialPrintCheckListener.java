/*
 * Runs SerialPrintClickListener.apply before PrintClickListener.print, so the pause and the repeat
 * flag are set before the first sheet is queued. Unticking only applies the setting and prints
 * nothing.
 */
package app.shared.core.printer;

import android.view.View;

import tw.com.zensatra.SDKPrint.AclasPrinterCheckOutActivity;

/**
 * 連續列印 checkbox (the listener it ends up with): applies the setting and, when it is turned on,
 * starts printing the sheet, which the print thread then repeats after each pause.
 */
public class SerialPrintCheckListener implements View.OnClickListener {
    private final AclasPrinterCheckOutActivity activity;

    public SerialPrintCheckListener(AclasPrinterCheckOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (SerialPrintClickListener.apply(activity)) {
            PrintClickListener.print(activity);
        }
    }
}
