/*
 * End-to-end checkout tests on Robolectric. Each test reaches the selling screen through AppFlow
 * with 珍珠奶茶 and 紅茶 in the cart, opens CalculateActivity from the menu and presses its keys. It
 * then checks the screen, the saved sale in the order database and the next free invoice number.
 * Printing is checked through the aclasdriver Printer and Drawer classes, which record print jobs,
 * raw writes and drawer kicks. Started screens are taken from the intent queue by follow, so their
 * extras reach the printer activity.
 */
package tw.com.zensatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.shared.core.printer.PrintLine;
import aclasdriver.Drawer;
import aclasdriver.Printer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tw.com.zensatra.Calculate.CalculateActivity;
import tw.com.zensatra.DataItems.OrderItem;
import tw.com.zensatra.Invoice.InvoiceTool;
import tw.com.zensatra.Main.PosMainActivity;
import tw.com.zensatra.Main.TempOrderListActivity;
import tw.com.zensatra.Member.MemberActivity;
import tw.com.zensatra.SDKPrint.AclasPrinterActivity;
import tw.com.zensatra.SDKPrint.AclasPrinterCheckOutActivity;

/** From the launcher: checkout, receipt printing, the printer screen's controls, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutAndPrintTest {

    @Test
    public void heldOrderIsCheckedOutForTheMemberAndSavedForTheShift() {
        // Set before the app is launched; the saved sale later carries this value as its change
        // field.
        App.settings.edit().putInt("change", 4).commit();
        PosMainActivity pos = sellingWithCart();
        // Holding the order empties the cart, and retrieving it puts it back. The held number is
        // read from the orders in state T to show that the sale gets a new number.
        AppFlow.menu(pos, "掛單");
        TempOrderListActivity held = Screens.follow(TempOrderListActivity.class, 5000);
        Screens.returnTo(pos, held);
        assertEquals("$0", text(pos, R.id.tvTotal));
        AppFlow.menu(pos, "取單");
        TempOrderListActivity list = Screens.follow(TempOrderListActivity.class, 5000);
        String heldNo = App.getOrderSQLiteOpenHelperBase().getOrders("T", false).get(0).getSale_no();
        Screens.tapRow((RecyclerView) list.findViewById(R.id.mRecycleView), 0);
        Screens.returnTo(pos, list);
        CalculateActivity calc = checkout(pos);
        click(calc, R.id.btnMember);
        MemberActivity member = Screens.follow(MemberActivity.class, 5000);
        Screens.tapRow((RecyclerView) member.findViewById(R.id.mRecycleView), 0);
        Screens.returnTo(calc, member);
        assertEquals("陳大文", text(calc, R.id.tvMember));
        assertEquals("91", text(calc, R.id.tvAllCash)); // price1 55 + 28, service 10% = 8
        // Compared against the count just read, so kicks from earlier tests do not matter.
        int kicks = Drawer.kicks();
        click(calc, R.id.btnOpenCashDrawer);
        assertEquals(kicks + 1, Drawer.kicks());
        ((CheckBox) calc.findViewById(R.id.cbInvoice)).setChecked(false);
        ((CheckBox) calc.findViewById(R.id.cbDetail)).setChecked(false);
        // Keys 1, 0, 0 then cash tender 100 against 91, leaving 0 due and 9 change.
        keys(calc, R.id.button1, R.id.button0, R.id.button0, R.id.btnCash);
        assertEquals(Arrays.asList("100", "0", "9"), Arrays.asList(text(calc, R.id.tvReceiveCash),
                text(calc, R.id.tvNeedReceiveCash), text(calc, R.id.tvReturnCash)));
        click(calc, R.id.btnDone);
        // With both boxes unchecked, no screen is started. The held order is gone, and one sale is
        // saved in state S with the member, no invoice number and inv_print 0. Invoice number
        // 12345600 is still free.
        assertNull("no printing without invoice or detail", Screens.nextStarted(300));
        assertTrue(App.getOrderSQLiteOpenHelperBase().getOrders("T", false).isEmpty());
        OrderItem sale = onlySale();
        assertEquals(Arrays.asList("S", "4", "M0001", "91", "91", "", "0"), Arrays.asList(sale.getState(),
                sale.getChange(), sale.getCust_num(), sale.getTotal_price(), sale.getPay_cash_price(),
                sale.getInv_num(), sale.getInv_print()));
        assertFalse(heldNo.equals(sale.getSale_no()));
        assertEquals(2, App.getOrderSQLiteOpenHelperBase().getProductDetail(sale.getSale_no()).size());
        assertEquals("12345600", nextInvoiceNumber());
        Screens.returnTo(pos, calc);
        assertEquals("$0", text(pos, R.id.tvTotal));
    }

    @Test
    public void receiptPrintsTheInvoiceProofAndDetailThenTheSellingScreenIsBack() {
        PosMainActivity pos = sellingWithCart();
        CalculateActivity calc = checkout(pos);
        // The digits 04595257 followed by btnUserStoreSn enter the buyer's store ID. Then 100 is
        // tendered in cash and done is pressed.
        keys(calc, R.id.button0, R.id.button4, R.id.button5, R.id.button9, R.id.button5, R.id.button2, R.id.button5,
                R.id.button7, R.id.btnUserStoreSn, R.id.button1, R.id.button0, R.id.button0, R.id.btnCash, R.id.btnDone);
        ActivityController<AclasPrinterActivity> screen = follow(AclasPrinterActivity.class);
        AclasPrinterActivity printer = screen.get();
        // The printer screen prints and finishes without any tap. The controller is then run to
        // destroyed before the lines are read.
        assertTrue("printed by itself", Screens.waitUntil(printer::isFinishing, 8000));
        screen.pause().stop().destroy();
        StringBuilder sheet = new StringBuilder();
        int height = 0;
        // Every line's size adds to the height, but only non-blank texts go into the slash-joined
        // sheet that the pattern is matched against.
        for (PrintLine l : lines(printer)) {
            height += l.textSize;
            if (!l.text.trim().isEmpty()) sheet.append(l.text).append('/');
        }
        String period = InvoiceTool.getYearAndMonth();
        // getYearAndMonth ends with the period's even month, so the start month is one less,
        // matching what period builds from the invoice date.
        int start = Integer.parseInt(period.substring(3)) - 1;
        // 99 is the cart's 90 plus the 10% service fee. Buyer and seller show the same number
        // here, and the invoice number appears with the dash from invoiceNumber.
        assertTrue(sheet.toString(), sheet.toString().matches(String.format(".*/%s年%02d-%02d月/AB-12345600/.*/隨機碼:\\d{4}    總計:99/"
                + "賣方:04595257  買方:04595257/.*/珍珠奶茶/  1 x 60/紅茶/.*", period.substring(0, 3), start, start + 1)));
        assertEquals(1, Printer.printed().size());
        // One job was printed, sized at 576/8 = 72 bytes per unit of the summed line sizes.
        assertEquals(576 / 8 * height, Printer.printed().get(0).length);
        Screens.returnTo(calc, printer);
        // Printing used up the invoice number: the sale keeps AB12345600 and the next free one is
        // 12345601. The selling screen comes back with an empty cart and its product list intact.
        assertEquals(Activity.RESULT_OK, shadowOf(calc).getResultCode());
        assertEquals("AB12345600", onlySale().getInv_num());
        assertEquals("12345601", nextInvoiceNumber());
        Screens.returnTo(pos, calc);
        assertEquals("$0", text(pos, R.id.tvTotal));
        assertEquals(0, ((RecyclerView) pos.findViewById(R.id.mRecycleViewTopLeft)).getAdapter().getItemCount());
        assertTrue(Screens.texts(pos.findViewById(R.id.mRecycleViewLeftButton)).contains("珍珠奶茶"));
    }

    @Test
    public void printerScreenControlsDriveThePrinter() {
        CalculateActivity calc = checkout(sellingWithCart());
        keys(calc, R.id.btn500, R.id.btnCash, R.id.btnDone);
        ActivityController<AclasPrinterActivity> screen = follow(AclasPrinterActivity.class);
        AclasPrinterActivity p = screen.get();
        click(p, R.id.button_feed);
        click(p, R.id.button_cut);
        // Feed and cut each write one raw command, compared here as decimal byte arrays.
        assertEquals("[[27, 100, 4], [29, 86, 1]]", written());
        click(p, R.id.rb2Inch);
        // Choosing the 2-inch width sets the static dotWidth, so rows become 384/8 = 48 bytes. The
        // print length below must therefore be a multiple of 48.
        assertEquals(384, AclasPrinterCheckOutActivity.dotWidth);
        ((SeekBar) p.findViewById(R.id.seek_adjust)).setProgress(7);
        assertEquals(255, p.fontAlpha);
        Spinner mode = (Spinner) p.findViewById(R.id.spinnerMode);
        int shown = AclasPrinterCheckOutActivity.getPrintMode(p);
        // While the spinner is disabled, selecting another item leaves the print mode as it was.
        // Once enabled, the mode follows the new selection.
        select(mode, 1 - shown);
        assertEquals("the disabled spinner only shows the mode", shown, AclasPrinterCheckOutActivity.getPrintMode(p));
        mode.setEnabled(true);
        select(mode, shown);
        select(mode, 1 - shown);
        assertEquals(1 - shown, AclasPrinterCheckOutActivity.getPrintMode(p));
        click(p, R.id.button_print);
        assertTrue(Screens.waitUntil(() -> Printer.printed().size() == 1, 3000));
        assertEquals(0, Printer.printed().get(0).length % 48);
        click(p, R.id.button_continue);
        assertTrue(Screens.waitUntil(() -> Printer.printed().size() == 2, 5000));
        ((EditText) p.findViewById(R.id.etsleeptime)).setText("50");
        click(p, R.id.cbSerialPrint);
        // With serial printing and a sleep time of 50, jobs keep coming until at least four are
        // recorded. The sleep time is then read back from its field.
        assertTrue("serial print repeats", Screens.waitUntil(() -> Printer.printed().size() >= 4, 8000));
        assertEquals(50, AclasPrinterCheckOutActivity.getSleepTime(p));
        // btn_change finishes the printer screen with RESULT_OK.
        click(p, R.id.btn_change);
        assertTrue(p.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        screen.pause().stop().destroy();
    }

    @Test
    public void doneRefusesAnOutstandingAmountAndTendersOverTheAmountDue() {
        CalculateActivity calc = checkout(sellingWithCart());
        // Each refusal shows a dialog that dialogMessage reads and dismisses, and the checkout
        // screen stays open.
        click(calc, R.id.btnDone);
        assertEquals("未收金額 99", dialogMessage());
        // 200 by card is more than the 99 due. Then 50 by card plus 60 by voucher make 110, still
        // over 99 in total.
        keys(calc, R.id.button2, R.id.button0, R.id.button0, R.id.btnCreadCard, R.id.btnDone);
        assertEquals("刷卡金額大於應收金額", dialogMessage());
        keys(calc, R.id.button5, R.id.button0, R.id.btnCreadCard, R.id.button6, R.id.button0, R.id.btnVoucher, R.id.btnDone);
        assertEquals("刷卡、禮卷、招待、折讓合計金額大於應收金額", dialogMessage());
        assertFalse(calc.isFinishing());
        // Refused attempts save no sale and use no invoice number.
        assertTrue(App.getOrderSQLiteOpenHelperBase().getOrders("S", false).isEmpty());
        assertEquals("12345600", nextInvoiceNumber());
    }

    @Test
    public void withNoInvoiceNumberLeftTheCashierMayGoOnOrLeave() {
        PosMainActivity pos = sellingWithCart();
        // With the invoice table emptied, checkout asks whether to go on without a number.
        App.getInvoiceSQLiteOpenHelperBase().clearInvoiceTable();
        CalculateActivity calc = checkout(pos);
        // The positive answer keeps the checkout open, and cancelling it returns to the unchanged
        // cart. The negative answer closes the checkout.
        answer("沒有發票號嗎，是否開單?", DialogInterface.BUTTON_POSITIVE);
        assertFalse(calc.isFinishing());
        click(calc, R.id.btnCancel);
        Screens.returnTo(pos, calc);
        assertEquals("a cancelled checkout keeps the cart", "$90", text(pos, R.id.tvTotal));
        calc = checkout(pos);
        answer("沒有發票號嗎，是否開單?", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(calc.isFinishing());
    }

    @Test
    public void aCarrierTakesNoInvoiceNumberAndAShortLoveCodeIsRefused() {
        CalculateActivity calc = checkout(sellingWithCart());
        ((CheckBox) calc.findViewById(R.id.cbDetail)).setChecked(false);
        // A two-digit love code, 12, fails its check.
        keys(calc, R.id.button1, R.id.button2, R.id.btnHeartSn);
        assertEquals("愛心碼驗證失敗", dialogMessage());
        click(calc, R.id.btnVehicle);
        Dialog carrier = ShadowDialog.getLatestDialog();
        ((EditText) carrier.findViewById(R.id.etVehicleNumber)).setText("/abc1234");
        carrier.findViewById(R.id.btnVehicleConfirm).performClick();
        keys(calc, R.id.btn500, R.id.btnCash, R.id.btnDone);
        assertNull(Screens.nextStarted(300));
        OrderItem sale = onlySale();
        assertEquals(Arrays.asList("", "3J0002", "/ABC1234", "0"),
                Arrays.asList(sale.getInv_num(), sale.getInv_type(), sale.getInv_code(), sale.getInv_print()));
        assertEquals("12345600", nextInvoiceNumber());
    }

    @Test
    public void serviceFeeAndDiscountArePercentagesRoundedDown() {
        CalculateActivity calc = checkout(sellingWithCart());
        // 150 for service and 100 for discount are not applied: the percentage fields stay blank,
        // their amounts 0 and the total 90.
        keys(calc, R.id.button1, R.id.button5, R.id.button0, R.id.btnCancelServicePrice,
                R.id.button1, R.id.button0, R.id.button0, R.id.btnDiscount);
        assertEquals(Arrays.asList("", "0", "", "0", "90"), Arrays.asList(text(calc, R.id.tvServicePriceNumber),
                text(calc, R.id.tvServicePrice), text(calc, R.id.tvDiscountnNumber), text(calc, R.id.tvDiscount),
                text(calc, R.id.tvAllCash)));
        // 15% of 90 is 13.5, rounded down to 13 for both, so they cancel and the total stays 90.
        keys(calc, R.id.button1, R.id.button5, R.id.btnCancelServicePrice, R.id.button1, R.id.button5, R.id.btnDiscount);
        assertEquals(Arrays.asList("15%", "13", "15%", "13", "90"), Arrays.asList(text(calc, R.id.tvServicePriceNumber),
                text(calc, R.id.tvServicePrice), text(calc, R.id.tvDiscountnNumber), text(calc, R.id.tvDiscount),
                text(calc, R.id.tvAllCash)));
        ((CheckBox) calc.findViewById(R.id.cbInvoice)).setChecked(false);
        ((CheckBox) calc.findViewById(R.id.cbDetail)).setChecked(false);
        keys(calc, R.id.button9, R.id.button0, R.id.btnCash, R.id.btnDone);
        OrderItem sale = onlySale();
        // The saved sale keeps its amounts as strings, with the rate as 0.15 and the tax as 4.0.
        assertEquals(Arrays.asList("90", "13", "13", "0.15", "90", "73", "4.0"), Arrays.asList(
                sale.getPro_price(), sale.getService_price(), sale.getDiscount_price(), sale.getDiscount(),
                sale.getTotal_price(), sale.getPretax_price(), sale.getTax_price()));
    }

    @Test
    public void inCeilModeServiceFeeAndDiscountAreRoundedUp() {
        PosMainActivity pos = sellingWithCart();
        // Set on the static field before checkout opens; the test does not set it back.
        PosMainActivity.pay_money = "ceil";
        CalculateActivity calc = checkout(pos);
        // The total follows as 90 + 15 − 63 = 42.
        keys(calc, R.id.button1, R.id.button6, R.id.btnCancelServicePrice, R.id.button7, R.id.button0, R.id.btnDiscount);
        assertEquals(Arrays.asList("15", "63", "42"), Arrays.asList(text(calc, R.id.tvServicePrice),
                text(calc, R.id.tvDiscount), text(calc, R.id.tvAllCash))); // 14.4 up to 15; 70% of 90 is 63
    }

    /** The selling screen from the launcher with 珍珠奶茶 (60) and 紅茶 (30) of the first kind in the cart. */
    private static PosMainActivity sellingWithCart() {
        // Recorded print jobs are cleared first, so each test counts only its own.
        Printer.reset();
        PosMainActivity pos = AppFlow.toSelling();
        // Row 1 of the right list picks the kind, then the first two products of the left list are
        // tapped: 60 + 30 makes $90.
        Screens.tapRow((RecyclerView) pos.findViewById(R.id.mRecycleViewRightButton), 1);
        RecyclerView products = (RecyclerView) pos.findViewById(R.id.mRecycleViewLeftButton);
        Screens.tapRow(products, 0);
        Screens.tapRow(products, 1);
        assertEquals("$90", text(pos, R.id.tvTotal));
        return pos;
    }

    private static CalculateActivity checkout(PosMainActivity pos) {
        AppFlow.menu(pos, "結帳");
        return Screens.follow(CalculateActivity.class, 5000);
    }

    /** A click, then the main looper runs (ButterKnife takes one click per looper turn). */
    private static void click(Activity a, int id) {
        Screens.click(a.findViewById(id));
    }

    private static void select(Spinner spinner, int item) {
        spinner.setSelection(item);
        // The condition is never true, so this only waits out 100 to let the selection take
        // effect.
        Screens.waitUntil(() -> false, 100);
    }

    private static void keys(Activity a, int... ids) {
        for (int id : ids) click(a, id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> ActivityController<T> follow(Class<T> cls) {
        // The next started intent must be for cls. The activity is built from that very intent, so
        // it receives its extras, such as the sale for the printer.
        Intent intent = Screens.nextStarted(5000);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }
    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        String m = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        d.dismiss();
        return m;
    }

    private static void answer(String message, int button) {
        android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(button).performClick();
        // The main looper is idled so the button's handler and anything it posts have run before
        // the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static OrderItem onlySale() {
        ArrayList<OrderItem> sales = App.getOrderSQLiteOpenHelperBase().getOrders("S", false);
        assertEquals(1, sales.size());
        return sales.get(0);
    }

    private static String nextInvoiceNumber() {
        // The first free number of the current period; tests check it to see whether their
        // checkout used one.
        return App.getInvoiceSQLiteOpenHelperBase().getInvoiceSN(InvoiceTool.getYearAndMonth()).get(0).getInvnumber();
    }

    @SuppressWarnings("unchecked")
    private static List<PrintLine> lines(Activity printer) {
        // The data extra that AclasPrinterActivity put on its own intent in onCreate.
        return (List<PrintLine>) printer.getIntent().getSerializableExtra("data");
    }

    private static String written() {
        List<String> out = new ArrayList<>();
        for (byte[] b : Printer.written()) out.add(Arrays.toString(b));
        return out.toString();
    }
}
