/*
 * Handles a pick from the shift list by restarting PosMainActivity with the chosen shift as an
 * extra and closing this screen.
 */
package pos.app.core.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import tw.com.zensatra.Checkout.CheckOutActivity;
import tw.com.zensatra.Login.LoginActivity;
import tw.com.zensatra.Main.PosMainActivity;

/** A tapped shift of the list: the selling screen starts again under it, and the shift screen closes. */
public class ShiftSelectListener implements DialogInterface.OnClickListener {
    private final CheckOutActivity activity;

    public ShiftSelectListener(CheckOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, PosMainActivity.class);
        // CLEAR_TOP makes an existing PosMainActivity in the back stack come forward and closes
        // the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // which indexes LoginActivity.attendances, so the dialog's items must be in the same order
        // as that list.
        intent.putExtra("Attendance", LoginActivity.attendances.get(which));
        activity.startActivity(intent);
        activity.finish();
    }
}
