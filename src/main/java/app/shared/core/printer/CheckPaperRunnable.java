/*
 * A self-rescheduling poll on the activity's Handler. Each run may open the printer, reads the
 * paper state through the print thread, and may start the first automatic print through
 * PrintClickListener.print, which also reposts this task. The state, print count and open-busy
 * flag live on the activity and are shared with the buttons.
 */
package app.shared.core.printer;

import android.os.Handler;
import android.widget.Toast;

import tw.com.zensatra.SDKPrint.AclasPrinterCheckOutActivity;

/**
 * Runs every second while the screen has something to print: retries opening the printer (the
 * activity gives up after three failures and closes), checks the paper (state 1 = paper, 0 =
 * none), and prints the sheet once by itself as soon as the printer is open and has paper.
 * It stops reposting once that print has been handed over and finished; a print started from the
 * screen's buttons posts it again.
 */
public class CheckPaperRunnable implements Runnable {
    private static final long PERIOD_MS = 1000;
    private final AclasPrinterCheckOutActivity activity;

    public CheckPaperRunnable(AclasPrinterCheckOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The task stops without reposting once the activity is finishing.
        Handler handler = AclasPrinterCheckOutActivity.getHandler(activity);
        if (activity.isFinishing()) {
            return;
        }
        AclasPrinterCheckOutActivity.PrintThread thread = AclasPrinterCheckOutActivity.getPrintThread(activity);
        // The busy flag is set and cleared around openPrinter on this thread, so a nested run
        // cannot start a second open.
        if (thread == null && !activity.printerOpen && !AclasPrinterCheckOutActivity.isOnOpenBusy(activity)) {
            AclasPrinterCheckOutActivity.setOnOpenBusy(activity, true);
            AclasPrinterCheckOutActivity.openPrinter(activity, true);
            AclasPrinterCheckOutActivity.setOnOpenBusy(activity, false);
            // Read again because openPrinter may have just created the print thread.
            thread = AclasPrinterCheckOutActivity.getPrintThread(activity);
        }
        if (thread != null && activity.printerOpen) {
            boolean paper = thread.hasPaper();
            int was = AclasPrinterCheckOutActivity.getState(activity);
            // The state is overwritten on every run, and was keeps the old value. The no-paper
            // toast therefore shows only when the previous state was not already 0, not every
            // second.
            AclasPrinterCheckOutActivity.setState(activity, paper ? 1 : 0);
            if (!paper && was != 0) {
                Toast.makeText(activity, "沒有紙張", Toast.LENGTH_SHORT).show();
            } else if (paper && AclasPrinterCheckOutActivity.getPrintCount(activity) == 0) {
                PrintClickListener.print(activity);
            }
        }
        if (handler == null || activity.isFinishing()) {
            return;
        }
        // Removing first drops any copy that print has already posted, so at most one copy stays
        // queued.
        handler.removeCallbacks(this);
        // Keeps polling while there is no thread, while a print runs, or before the first print;
        // after that the loop ends.
        if (thread == null || thread.printing || AclasPrinterCheckOutActivity.getPrintCount(activity) == 0) {
            handler.postDelayed(this, PERIOD_MS);
        }
    }
}
