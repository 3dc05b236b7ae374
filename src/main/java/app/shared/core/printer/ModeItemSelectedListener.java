/*
 * Keeps the activity's print mode in step with the spinner. The stored mode is changed first, and
 * the driver is told only while the printer is open. The spinner's enabled state decides whether
 * selections count at all.
 */
package app.shared.core.printer;

import android.view.View;
import android.widget.AdapterView;

import aclasdriver.Printer;

import tw.com.zensatra.SDKPrint.AclasPrinterCheckOutActivity;

/**
 * spinnerMode: item 0 = Epson (ESC/POS) mode 0, item 1 = bitmap mode 1. The activity keeps the
 * spinner disabled as a display of the mode it chose, so a selection made by code while disabled
 * changes nothing; an enabled spinner switches the mode.
 */
public class ModeItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private final AclasPrinterCheckOutActivity activity;

    public ModeItemSelectedListener(AclasPrinterCheckOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Returns early for a disabled spinner, for an index outside 0 to 1, or for the mode
        // already in use, so selecting the same item again sends nothing.
        if (!parent.isEnabled() || position < 0 || position > 1
                || position == AclasPrinterCheckOutActivity.getPrintMode(activity)) {
            return;
        }
        AclasPrinterCheckOutActivity.setPrintMode(activity, position);
        Printer printer = AclasPrinterCheckOutActivity.getPrinter(activity);
        // With the printer closed, only the stored mode changes.
        if (printer != null && activity.printerOpen) {
            printer.SetPrintMode(position);
        }
    }

    /**
     * Nothing to do when the selection clears; the mode stays as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
