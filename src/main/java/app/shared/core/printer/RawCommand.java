/*
 * A package-private helper that the cut and feed buttons share for writing bytes outside a print,
 * together with the not-open toast that every printer button uses.
 */
package app.shared.core.printer;

import aclasdriver.Printer;

import android.widget.Toast;

import tw.com.zensatra.SDKPrint.AclasPrinterCheckOutActivity;

/**
 * Sends a raw ESC/POS command the way the print thread sends its cut: in mode 0, switching back to
 * the bitmap mode afterwards. Holds the print thread's lock so it never interleaves with a print.
 */
final class RawCommand {
    private RawCommand() {
    }

    /** Returns false when the printer is not open. */
    static boolean send(AclasPrinterCheckOutActivity activity, byte[] command) {
        AclasPrinterCheckOutActivity.PrintThread thread = AclasPrinterCheckOutActivity.getPrintThread(activity);
        Printer printer = AclasPrinterCheckOutActivity.getPrinter(activity);
        // Needs all three: a print thread, a printer object and the open flag.
        if (thread == null || printer == null || !activity.printerOpen) {
            return false;
        }
        // Locking on the thread object serialises this with the print thread's own synchronized
        // work, so the mode switch, the write and the switch back happen as one unit.
        synchronized (thread) {
            int mode = AclasPrinterCheckOutActivity.getPrintMode(activity);
            // The mode is switched only when needed. In mode 1 the write is wrapped as 0, write,
            // 1; in mode 0 only the write is sent.
            if (mode != 0) {
                printer.SetPrintMode(0);
            }
            printer.Write(command);
            if (mode != 0) {
                printer.SetPrintMode(1);
            }
        }
        return true;
    }

    static void toastNotOpen(AclasPrinterCheckOutActivity activity) {
        Toast.makeText(activity, "印表機未開啟", Toast.LENGTH_SHORT).show();
    }
}
