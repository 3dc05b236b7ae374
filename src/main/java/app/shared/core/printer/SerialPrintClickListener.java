/*
 * apply is shared with SerialPrintCheckListener. It reads the pause field, stores an accepted
 * value on the activity, writes the value in effect back into the field, and sets the print
 * thread's repeat flag from the checkbox.
 */
package app.shared.core.printer;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import tw.com.zensatra.SDKPrint.AclasPrinterCheckOutActivity;

/**
 * 連續列印 checkbox: takes the pause between prints (ms) from the sleep-time field and tells the
 * print thread whether to keep printing after each sheet.
 */
public class SerialPrintClickListener implements View.OnClickListener {
    private final AclasPrinterCheckOutActivity activity;

    public SerialPrintClickListener(AclasPrinterCheckOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        apply(activity);
    }

    /** Returns whether serial printing is on. */
    static boolean apply(AclasPrinterCheckOutActivity activity) {
        EditText edit = AclasPrinterCheckOutActivity.getSleepTimeEdit(activity);
        if (edit != null) {
            try {
                // The text is trimmed first. Negative or non-numeric input is rejected, so "-5" or
                // "abc" keep the old pause.
                int ms = Integer.parseInt(edit.getText().toString().trim());
                if (ms >= 0) {
                    AclasPrinterCheckOutActivity.setSleepTime(activity, ms);
                }
            } catch (NumberFormatException e) {
                // keep the current pause
            }
            // The stored value is written back so the field always shows the pause in effect; for
            // example, " 500 " becomes "500".
            edit.setText(String.valueOf(AclasPrinterCheckOutActivity.getSleepTime(activity)));
        }
        CheckBox box = AclasPrinterCheckOutActivity.getSerialCheckBox(activity);
        // A missing checkbox counts as off.
        boolean on = box != null && box.isChecked();
        AclasPrinterCheckOutActivity.PrintThread thread = AclasPrinterCheckOutActivity.getPrintThread(activity);
        // Without a print thread the setting is only returned, not applied.
        if (thread != null) {
            thread.setWaitAfterPrint(on);
        }
        return on;
    }
}
