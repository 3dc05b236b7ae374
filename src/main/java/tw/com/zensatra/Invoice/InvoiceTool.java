/*
 * Derives the e-invoice period code from the device clock and pads number strings to four digits;
 * both methods are static and keep no state.
 */
package tw.com.zensatra.Invoice;

import java.util.Calendar;

/**
 * Helpers for the Taiwanese e-invoice period and random code.
 */
public class InvoiceTool {

    /**
     * The current invoice period: ROC year (Gregorian - 1911, 3 digits) and the period's even end
     * month, 2 digits. Invoices run in two-month periods, so Nov-Dec 2026 gives "11512" and
     * Jan-Feb 2027 gives "11602".
     */
    public static String getYearAndMonth() {
        Calendar now = Calendar.getInstance();
        int rocYear = now.get(Calendar.YEAR) - 1911;
        int month = now.get(Calendar.MONTH) + 1;
        // Integer division rounds an odd month up to the next even one: 1 -> 2, 2 -> 2, 11 -> 12,
        // 12 -> 12.
        int endMonth = (month + 1) / 2 * 2;
        // Locale.US keeps the digits ASCII whatever the device language.
        return String.format(java.util.Locale.US, "%03d%02d", rocYear, endMonth);
    }

    /**
     * Left-pads with zeros to 4 characters ("7" -> "0007"); longer input is returned unchanged.
     */
    public static String appendRandomZero(String s) {
        // A null argument throws from the StringBuilder constructor; an empty one gives "0000".
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < 4) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }
}
