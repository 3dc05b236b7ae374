/*
 * Sends a paper cut through RawCommand and shows a toast when the printer is not open.
 */
package app.shared.core.printer;

import android.view.View;

import tw.com.zensatra.SDKPrint.AclasPrinterCheckOutActivity;

/** 切紙: cuts the paper (GS V 0 full / GS V 1 partial, as the print thread's cutter says). */
public class CutClickListener implements View.OnClickListener {
    private final AclasPrinterCheckOutActivity activity;

    public CutClickListener(AclasPrinterCheckOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AclasPrinterCheckOutActivity.PrintThread thread = AclasPrinterCheckOutActivity.getPrintThread(activity);
        // A cutter value of 0 selects mode 0; any other value, or no print thread at all, selects
        // 1. For example, cutter 2 makes the last byte 1.
        int cut = thread != null && thread.cutter == 0 ? 0 : 1;
        if (!RawCommand.send(activity, new byte[]{(byte) 29, (byte) 86, (byte) cut})) {
            RawCommand.toastNotOpen(activity);
        }
    }
}
