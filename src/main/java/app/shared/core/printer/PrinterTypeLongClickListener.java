/*
 * Builds a one-line status string from the activity's printer fields, writes it into the pressed
 * label, syncs the Epson checkbox to the current mode and shows the same string as a toast.
 */
package app.shared.core.printer;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import tw.com.zensatra.SDKPrint.AclasPrinterCheckOutActivity;

/** Long press on the printer-type label: shows the printer's type, width and mode. */
public class PrinterTypeLongClickListener implements View.OnLongClickListener {
    private final AclasPrinterCheckOutActivity activity;

    public PrinterTypeLongClickListener(AclasPrinterCheckOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // For example, Epson mode with an empty serial, 384 dots, mode 1 and the printer closed
        // gives "Epson / 384 dots / 點陣圖 / 未開啟".
        String type = (activity.stdEpsonMode ? "Epson" : "Aclas")
                + (activity.serialNumber.isEmpty() ? "" : " " + activity.serialNumber)
                + " / " + AclasPrinterCheckOutActivity.dotWidth + " dots"
                + " / " + (AclasPrinterCheckOutActivity.getPrintMode(activity) == 0 ? "ESC/POS" : "點陣圖")
                + (activity.printerOpen ? "" : " / 未開啟");
        if (v instanceof TextView) {
            ((TextView) v).setText(type);
        }
        CheckBox epson = AclasPrinterCheckOutActivity.getCbEpson(activity);
        if (epson != null) {
            epson.setChecked(activity.stdEpsonMode);
        }
        Toast.makeText(activity, type, Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
