/*
 * Keeps the text the dialog showed. Only the exact text 交班完成 leads on to the logout question, and
 * comparing from the constant side keeps a null message harmless.
 */
package pos.app.core.dialog;

import android.content.DialogInterface;

import tw.com.zensatra.Checkout.CheckOutActivity;

/** 確定 on the shift screen's message: after 交班完成 it asks 登出 or 選班別; any other message only closes. */
public class MessageListener implements DialogInterface.OnClickListener {
    private final CheckOutActivity activity;
    private final String message;

    public MessageListener(CheckOutActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if ("交班完成".equals(message)) {
            CheckOutActivity.showLogoutDialogFor(activity);
        }
    }
}
