/*
 * Switches to port 0 before redrawing, so the sheet is drawn after the port change.
 */
package app.shared.core.printer;

import android.view.View;

import tw.com.zensatra.SDKPrint.AclasPrinterCheckOutActivity;

/** 2 吋: reopens the printer on port 0 (2-inch paper) and redraws the sheet for its width. */
public class TwoInchClickListener implements View.OnClickListener {
    private final AclasPrinterCheckOutActivity activity;

    public TwoInchClickListener(AclasPrinterCheckOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AclasPrinterCheckOutActivity.setPort(activity, 0);
        AclasPrinterCheckOutActivity.initBitmap(activity);
    }
}
