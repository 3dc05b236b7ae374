/*
 * Builds and shows a modal dialog for typing an invoice carrier number. On confirm it normalizes
 * the text, picks the format by its first character and passes a matching number to the activity
 * through one of two setters. The cancel button and a valid confirm both dismiss the dialog. Any
 * rejected input leaves the dialog open with the typed text for correction. The window width is
 * set only after show().
 */
package tw.com.zensatra.Dialog;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import tw.com.zensatra.Calculate.CalculateActivity;
import tw.com.zensatra.R;

/**
 * Dialog where the cashier types an invoice carrier. Text starting with "/" is a phone barcode
 * ("/" + 7 characters of 0-9, A-Z, '.', '+', '-'); anything else must be a citizen digital
 * certificate (2 capital letters + 14 digits). A valid entry is handed to the CalculateActivity;
 * an empty or invalid one is refused with a Toast and the dialog stays open.
 */
public class VehicleKeyinDialog {

    /**
     * matches() needs the whole string to fit, so this means "/" plus exactly seven characters.
     * The hyphen is escaped so it is a literal inside the class.
     */
    private static final String PHONE_BARCODE = "/[0-9A-Z.+\\-]{7}";
    private static final String NATURAL_CERT = "[A-Z]{2}[0-9]{14}";

    public void openOptionsDialog(final CalculateActivity activity) {
        try {
            final Dialog dialog = new Dialog(activity, R.style.AlertDialogCustomLeft);
            dialog.setContentView(R.layout.dialog_vehicle);
            dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            // Show the keyboard with the dialog: the number is typed.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            final EditText etNumber = dialog.findViewById(R.id.etVehicleNumber);
            dialog.findViewById(R.id.btnVehicleCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.btnVehicleConfirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Input is trimmed and upper-cased before any check, so " /ab.12c+ " becomes
                    // "/AB.12C+" and passes. Locale.US keeps the case mapping independent of the
                    // device language.
                    String number = etNumber.getText().toString().trim().toUpperCase(java.util.Locale.US);
                    if (number.length() == 0) {
                        Toast.makeText(activity, "請輸入載具號碼", Toast.LENGTH_SHORT).show();
                    } else if (number.startsWith("/")) {
                        if (!number.matches(PHONE_BARCODE)) {
                            Toast.makeText(activity, "手機條碼格式錯誤 (/ 加 7 碼)", Toast.LENGTH_SHORT).show();
                            // Returning without dismiss keeps the dialog and its text on screen,
                            // e.g. for "/AB12" which is two characters short.
                            return;
                        }
                        activity.setVehicelNumber(number);
                        Toast.makeText(activity, "手機條碼: " + number, Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else {
                        // Any text not starting with "/" lands here: "AB12345678901234" passes,
                        // while "A123456789012345" fails because it has only one leading letter.
                        if (!number.matches(NATURAL_CERT)) {
                            Toast.makeText(activity, "自然人憑證格式錯誤 (2 碼英文加 14 碼數字)", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        activity.setNaturalNumber(number);
                        Toast.makeText(activity, "自然人憑證: " + number, Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                }
            });

            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialog.show();
            // 70% of the screen width, as the other dialogs.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Copying the current attributes keeps gravity and the soft-input mode, so only the
            // width changes; a 1080 px wide screen gives 756 px.
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = (int) (dm.widthPixels * 0.70);
            dialog.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
