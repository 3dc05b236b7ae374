/*
 * Plain JUnit checks of static invoice helpers: CheckStoreID.checkID on valid and invalid store
 * IDs, and InvoiceTool's period string and random-code padding.
 */
package tw.com.zensatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;

import org.junit.Test;

import tw.com.zensatra.Invoice.CheckStoreID;
import tw.com.zensatra.Invoice.InvoiceTool;

/** Rules of the checkout: the store ID (統編) check, the invoice period and the random code. */
public class InvoiceRulesTest {

    @Test
    public void storeIdPassesOnlyWithItsChecksum() {
        assertTrue(CheckStoreID.checkID("04595257"));
        assertFalse(CheckStoreID.checkID("04595258"));
        assertTrue("7th digit 7: the sum may also be one short of a multiple of 10", CheckStoreID.checkID("12345675"));
        assertFalse("the same shortfall without the 7 fails", CheckStoreID.checkID("12345669"));
        // Seven digits, nine digits or a letter all fail, whatever the checksum.
        assertFalse(CheckStoreID.checkID("0459525"));
        assertFalse(CheckStoreID.checkID("045952570"));
        assertFalse(CheckStoreID.checkID("0459525A"));
    }

    @Test
    public void periodIsTheRocYearAndTheEvenEndMonthAndTheRandomCodeHasFourDigits() {
        LocalDate today = LocalDate.now();
        String period = InvoiceTool.getYearAndMonth();
        // The period is three digits of ROC year followed by the even end month. That month is the
        // current one when it is even, or the next one when it is odd.
        int end = Integer.parseInt(period.substring(3));
        assertEquals(String.valueOf(today.getYear() - 1911), period.substring(0, 3));
        assertEquals(5, period.length());
        assertTrue(period, end % 2 == 0 && (end == today.getMonthValue() || end == today.getMonthValue() + 1));
        // The random code is left-padded with zeros to four digits; four digits stay as they are.
        assertEquals("0007", InvoiceTool.appendRandomZero("7"));
        assertEquals("0420", InvoiceTool.appendRandomZero("420"));
        assertEquals("9999", InvoiceTool.appendRandomZero("9999"));
    }
}
