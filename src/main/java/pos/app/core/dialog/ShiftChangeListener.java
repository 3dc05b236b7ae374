/*
 * Dialog button that delegates to CheckOutActivity.showShiftSelectorFor; the which index is
 * ignored.
 */
package pos.app.core.dialog;

import android.content.DialogInterface;

import tw.com.zensatra.Checkout.CheckOutActivity;

/** 選班別 after a hand-over: opens the shift list. */
public class ShiftChangeListener implements DialogInterface.OnClickListener {
    private final CheckOutActivity activity;

    public ShiftChangeListener(CheckOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CheckOutActivity.showShiftSelectorFor(activity);
    }
}
