/*
 * Button handler that only delegates to the activity's finishWithResult, holding the activity it
 * was built with.
 */
package app.shared.core.printer;

import android.view.View;

import tw.com.zensatra.SDKPrint.AclasPrinterCheckOutActivity;

/** 取消 (btn_change): closes the printer screen with RESULT_OK, as a finished print does. */
public class ChangeClickListener implements View.OnClickListener {
    private final AclasPrinterCheckOutActivity activity;

    public ChangeClickListener(AclasPrinterCheckOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AclasPrinterCheckOutActivity.finishWithResult(activity);
    }
}
