/*
 * Switches to port 1 before redrawing, so the sheet is drawn after the port change.
 */
package app.shared.core.printer;

import android.view.View;

import tw.com.zensatra.SDKPrint.AclasPrinterCheckOutActivity;

/** 3 吋: reopens the printer on port 1 (3-inch paper) and redraws the sheet for its width. */
public class ThreeInchClickListener implements View.OnClickListener {
    private final AclasPrinterCheckOutActivity activity;

    public ThreeInchClickListener(AclasPrinterCheckOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AclasPrinterCheckOutActivity.setPort(activity, 1);
        AclasPrinterCheckOutActivity.initBitmap(activity);
    }
}
