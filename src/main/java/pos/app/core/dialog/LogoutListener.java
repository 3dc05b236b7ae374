/*
 * Dialog button that starts LoadingActivity with NEW_TASK and CLEAR_TASK. This clears the task it
 * starts in, so Back cannot return to the screens that were below.
 */
package pos.app.core.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import tw.com.zensatra.Checkout.CheckOutActivity;
import tw.com.zensatra.LoadingActivity;

/** 登出 after a hand-over: back to the launcher with the back stack cleared, as the menu's 登出 does. */
public class LogoutListener implements DialogInterface.OnClickListener {
    private final CheckOutActivity activity;

    public LogoutListener(CheckOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, LoadingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
