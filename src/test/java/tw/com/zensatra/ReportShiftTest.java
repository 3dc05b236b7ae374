/*
 * Sells through the real checkout, then works the sale report, sale detail and shift-change
 * screens, checking each outcome in the order database, the printed sheets, the settings' "change"
 * counter and what the backend recorded. Every test starts at the selling screen via
 * AppFlow.toSelling and makes sales with sell, whose sale numbers key all later lookups. The
 * helpers at the end follow each started screen, answer dialogs by their message and read printed
 * lines back. The @Before step empties the backend's records and the printer's job list, so counts
 * such as voids().size() and handovers().get(0) see only the current test's calls.
 */
package tw.com.zensatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import MiroRio.ShowDialog;

import androidx.test.platform.app.InstrumentationRegistry;

import app.shared.core.printer.PrintLine;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tw.com.zensatra.Calculate.CalculateActivity;
import tw.com.zensatra.Checkout.CheckOutActivity;
import tw.com.zensatra.DataItems.OrderItem;
import tw.com.zensatra.Invoice.InvoiceDetailActivity;
import tw.com.zensatra.Main.PosMainActivity;
import tw.com.zensatra.Main.SaleListActivity;
import tw.com.zensatra.Main.TempOrderListActivity;
import tw.com.zensatra.SDKPrint.AclasPrinterActivity;
import tw.com.zensatra.SDKPrint.AclasPrinterCheckOutActivity;
import tw.com.zensatra.SDKPrint.QrcodeActivity;

/** Sales report, one sale's detail / void / reopen, shift change and what follows it, e-invoice proof sample. */
@RunWith(RobolectricTestRunner.class)
public class ReportShiftTest {

    @Before
    public void freshState() {
        // Without this, voids and handovers left by an earlier test would shift the counts and
        // indexes asserted below.
        AppFlow.backend().clearReceived();
        aclasdriver.Printer.reset();
    }

    @Test
    public void reportListsTodaysSaleAndLongPressOpensIt() {
        PosMainActivity pos = AppFlow.toSelling();
        String saleNo = sell(pos, 0);
        SaleListActivity report = openReport(pos);
        String rows = Screens.texts(report.findViewById(R.id.mRecycleView));
        // A new sale shows with "否" in its row, the same text the detail screen shows for a sale
        // that is not voided.
        assertTrue(rows, rows.contains(saleNo) && rows.contains("否"));
        InvoiceDetailActivity detail = openSale(report, saleNo);
        assertEquals(saleNo, ((OrderItem) detail.getIntent().getSerializableExtra("orderItem")).getSale_no());
    }

    @Test
    public void detailShowsTheSaleAndRepayVoidsItIntoAHeldOrder() {
        PosMainActivity pos = AppFlow.toSelling();
        String saleNo = sell(pos, 0);
        InvoiceDetailActivity detail = openSale(openReport(pos), saleNo);
        OrderItem sale = saved(saleNo);
        String shown = Screens.texts(detail.getWindow().getDecorView());
        // Every field is looked for in the whole window's text, so each value only has to appear
        // somewhere on the detail screen.
        for (String s : new String[]{saleNo, sale.getTotal_price(), sale.getSale_date(), sale.getInv_num(), "否", "珍珠奶茶", "半糖"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        Screens.click(detail.findViewById(R.id.btnRePay));
        // Confirming the repay voids the sale and returns to the selling screen with CLEAR_TOP, so
        // the running PosMainActivity is reused.
        answer("是否作廢", DialogInterface.BUTTON_POSITIVE);
        Intent back = Screens.nextStarted(10000);
        assertEquals(PosMainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("D", saved(saleNo).getState());
        assertTrue(AppFlow.backend().isVoided(saleNo));
        // 取單 on the running selling screen takes the held order back.
        AppFlow.menu(pos, "取單");
        TempOrderListActivity held = Screens.follow(TempOrderListActivity.class, 5000);
        Screens.tapRow(held.findViewById(R.id.mRecycleView), 0);
        // The held-order screen's result is handed back by hand, as Screens.returnTo does but
        // without waiting for it to finish.
        shadowOf(pos).receiveResult(held.getIntent(), shadowOf(held).getResultCode(), shadowOf(held).getResultIntent());
        Screens.waitUntil(() -> false, 200);
        String cart = Screens.texts(pos.findViewById(R.id.mRecycleViewTopLeft));
        assertTrue(cart, cart.contains("珍珠奶茶") && cart.contains("半糖"));
    }

    @Test
    public void aVoidedSaleIsNotVoidedTwice() throws Exception {
        PosMainActivity pos = AppFlow.toSelling();
        String saleNo = sell(pos, 0);
        InvoiceDetailActivity detail = openSale(openReport(pos), saleNo);
        Screens.click(detail.findViewById(R.id.btnDelOrder));
        answer("是否作廢", DialogInterface.BUTTON_POSITIVE);
        // Two dialogs in turn: the confirmation, then the success report that must be dismissed
        // before the screen updates.
        answer("作廢成功", DialogInterface.BUTTON_POSITIVE);
        assertEquals("是", ((TextView) detail.findViewById(R.id.tvObsolete)).getText().toString());
        OrderItem voided = saved(saleNo);
        assertEquals("D", voided.getState());
        assertEquals("Y", voided.getInv_cancel());
        assertEquals("王小明", voided.getEditer());
        // A void stamps the same time as both the edit date and the invoice-cancel date.
        assertEquals(voided.getEditdate(), voided.getInv_cancel_date());
        // The upload file holds its header and the one void row.
        assertEquals(2, Files.readAllLines(new File(detail.getCacheDir(), "UploadCancel.csv").toPath()).size());
        Dialog last = ShadowDialog.getLatestDialog();
        // A second void of a voided sale only shows a toast: no new dialog, and still one void at
        // the backend.
        Screens.click(detail.findViewById(R.id.btnDelOrder));
        assertEquals("已作廢", ShadowToast.getTextOfLatestToast());
        assertEquals(last, ShadowDialog.getLatestDialog());
        assertEquals(1, AppFlow.backend().voids().size());
    }

    @Test
    public void aVoidTheBackendRefusesLeavesTheSaleUnchanged() {
        PosMainActivity pos = AppFlow.toSelling();
        String saleNo = sell(pos, 0);
        InvoiceDetailActivity detail = openSale(openReport(pos), saleNo);
        // An expired token makes the backend refuse the void, and the sale must keep state "S" and
        // an empty cancel flag.
        App.settings.edit().putString("user_token", "expired").commit();
        Screens.click(detail.findViewById(R.id.btnDelOrder));
        answer("是否作廢", DialogInterface.BUTTON_POSITIVE);
        answer("作廢失敗", DialogInterface.BUTTON_POSITIVE);
        assertEquals("否", ((TextView) detail.findViewById(R.id.tvObsolete)).getText().toString());
        assertEquals("S", saved(saleNo).getState());
        assertEquals("", saved(saleNo).getInv_cancel());
        assertTrue(AppFlow.backend().voids().isEmpty());
    }

    @Test
    public void aVoidOrAHandOverOnItsWayWhenTheScreenPausesIsStillSaved() {
        PosMainActivity pos = AppFlow.toSelling();
        String saleNo = sell(pos, 0);
        InvoiceDetailActivity detail = openSale(openReport(pos), saleNo);
        Screens.click(detail.findViewById(R.id.btnDelOrder));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        while (detail.cancelTask == null) shadowOf(Looper.getMainLooper()).runOneTask();
        pauseAndResume(detail);
        answer("作廢成功", DialogInterface.BUTTON_POSITIVE);
        assertEquals("D", saved(saleNo).getState());
        AppFlow.menu(pos, "交班");
        CheckOutActivity shift = Screens.follow(CheckOutActivity.class, 5000);
        // performClick without idling starts the hand-over and pauses the screen before its reply
        // is handled.
        shift.findViewById(R.id.btnCahnge).performClick();
        pauseAndResume(shift);
        answer("交班完成", DialogInterface.BUTTON_POSITIVE);
        // After the pauses the progress dialog must be down while the results still arrive and are
        // saved.
        assertFalse(ShowDialog.dialog.isShowing());
        assertEquals(2, App.settings.getInt("change", 1));
    }

    @Test
    public void shiftChangePrintsBothSheetsAndHandsTheShiftOver() {
        PosMainActivity pos = AppFlow.toSelling();
        String saleNo = sell(pos, 0);
        OrderItem sale = saved(saleNo);
        AppFlow.menu(pos, "交班");
        CheckOutActivity shift = Screens.follow(CheckOutActivity.class, 5000);
        // The drawer count before printing; printing the sale sheet must kick the drawer exactly
        // once.
        int kicks = aclasdriver.Drawer.kicks();
        String sheet = print(shift, R.id.btnPrintSale);
        assertTrue(sheet, sheet.contains("交班表"));
        // The sheet prints the total as a double, so a total_price of "60" is expected as "60.0".
        assertEquals("" + Double.parseDouble(sale.getTotal_price()), after(sheet, "消費金額:"));
        assertEquals("1", after(sheet, "交易筆數:"));
        assertEquals(sale.getInv_num(), after(sheet, "起始發票:"));
        assertEquals(kicks + 1, aclasdriver.Drawer.kicks());
        String kinds = print(shift, R.id.btnPrintDetail);
        // The kind sheet lists only kinds that sold, so the unsold kind must be absent.
        assertTrue(kinds, kinds.contains("類別 11 飲料") && kinds.contains("珍珠奶茶") && !kinds.contains("點心"));
        Screens.click(shift.findViewById(R.id.btnCahnge));
        answer("交班完成", DialogInterface.BUTTON_POSITIVE);
        Map<String, String> handover = AppFlow.backend().handovers().get(0);
        assertEquals("" + Double.parseDouble(sale.getTotal_price()), handover.get("total_price"));
        assertEquals("1", handover.get("order_counter"));
        assertEquals(sale.getInv_num(), handover.get("start_inv_num"));
        // One hand-over moves the "change" counter to 2; the default of 1 is used only when the
        // key is missing.
        assertEquals(2, App.settings.getInt("change", 1));
        // The next shift has no sale yet: the screen says so and closes.
        AppFlow.menu(pos, "交班");
        CheckOutActivity empty = Screens.follow(CheckOutActivity.class, 5000);
        // A shift with no sale cannot be handed over: the screen toasts and finishes at once.
        assertEquals("未開單無法結帳", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
    }

    @Test
    public void shiftSumsCountOnlyThisShiftsSalesAndItsVoidsApart() {
        PosMainActivity pos = AppFlow.toSelling();
        sell(pos, 0);
        AppFlow.menu(pos, "交班");
        Screens.click(Screens.follow(CheckOutActivity.class, 5000).findViewById(R.id.btnCahnge));
        answer("交班完成", DialogInterface.BUTTON_POSITIVE);
        String sold = sell(pos, 1);
        // The looper clock moves one second on before the next sale, so the two sales are made at
        // different times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String voided = sell(pos, 2);
        InvoiceDetailActivity detail = openSale(openReport(pos), voided);
        Screens.click(detail.findViewById(R.id.btnDelOrder));
        answer("是否作廢", DialogInterface.BUTTON_POSITIVE);
        answer("作廢成功", DialogInterface.BUTTON_POSITIVE);
        AppFlow.menu(pos, "交班");
        CheckOutActivity shift = Screens.follow(CheckOutActivity.class, 5000);
        double total = Double.parseDouble(saved(sold).getTotal_price());
        // The void amount appears on the sheet without a trailing ".0", so "60.0" is compared as
        // "60".
        String voids = ("" + Double.parseDouble(saved(voided).getTotal_price())).replace(".0", "");
        String sheet = print(shift, R.id.btnPrintSale);
        assertEquals("" + total, after(sheet, "消費金額:"));
        assertEquals(voids, after(sheet, "作廢金額:"));
        // Both of this shift's sales count, the voided one included, while the first shift's sale
        // does not.
        assertEquals("2", after(sheet, "交易筆數:"));
        Screens.click(shift.findViewById(R.id.btnCahnge));
        answer("交班完成", DialogInterface.BUTTON_POSITIVE);
        List<Map<String, String>> handovers = AppFlow.backend().handovers();
        assertEquals(2, handovers.size());
        // The second hand-over totals only the sale that was not voided, and opens at that sale's
        // date.
        assertEquals("" + total, handovers.get(1).get("total_price"));
        assertEquals(saved(sold).getSale_date(), handovers.get(1).get("open_date"));
        assertEquals(3, App.settings.getInt("change", 1));
    }

    @Test
    public void afterAHandOverThePickedShiftSellsOnAndLogoutClearsTheStack() {
        PosMainActivity pos = AppFlow.toSelling();
        sell(pos, 0);
        AppFlow.menu(pos, "交班");
        CheckOutActivity shift = Screens.follow(CheckOutActivity.class, 5000);
        Screens.click(shift.findViewById(R.id.btnCahnge));
        answer("交班完成", DialogInterface.BUTTON_POSITIVE);
        // The negative button of the logout-or-shift dialog opens the shift list instead of
        // logging out.
        answer("登出或選班表", DialogInterface.BUTTON_NEGATIVE);
        ShadowAlertDialog shifts = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("晚班", shifts.getItems()[1].toString());
        // Picking the second shift finishes the shift screen and restarts selling with CLEAR_TOP
        // under that shift.
        shifts.clickOnItem(1);
        assertTrue(shift.isFinishing());
        PosMainActivity next = Screens.follow(PosMainActivity.class, 5000);
        assertTrue((next.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("晚班", saved(sell(next, 1)).getAttendancename());
        AppFlow.menu(next, "交班");
        Screens.click(Screens.follow(CheckOutActivity.class, 5000).findViewById(R.id.btnCahnge));
        answer("交班完成", DialogInterface.BUTTON_POSITIVE);
        // This time the positive button logs out, starting LoadingActivity in a new, cleared task.
        answer("登出或選班表", DialogInterface.BUTTON_POSITIVE);
        Intent out = Screens.nextStarted(5000);
        assertEquals(LoadingActivity.class.getName(), out.getComponent().getClassName());
        // Masking keeps only the two task flags, so both must be set whatever other flags the
        // intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                out.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void qrcodeScreenDrawsTheSampleProof() {
        QrcodeActivity qr = Robolectric.buildActivity(QrcodeActivity.class).setup().get();
        Bitmap proof = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.imgQrcode)).getDrawable()).getBitmap();
        // 384 dots wide; the text rows (344 px), the barcode (60) and the two QR codes side by side (150).
        assertEquals(384, proof.getWidth());
        // 344 + 60 + 150 gives a bitmap 554 pixels high.
        assertEquals(344 + 60 + 150, proof.getHeight());
    }

    // ---------------------------------------------------------------- helpers

    /** The sale as saved in the order database. */
    private static OrderItem saved(String saleNo) {
        // Sales are looked for among state "S" first, then "D", so a voided sale is found as well.
        for (OrderItem o : App.getOrderSQLiteOpenHelperBase().getOrders("S", false)) {
            if (o.getSale_no().equals(saleNo)) return o;
        }
        for (OrderItem o : App.getOrderSQLiteOpenHelperBase().getOrders("D", false)) {
            if (o.getSale_no().equals(saleNo)) return o;
        }
        throw new AssertionError("no sale " + saleNo);
    }

    /** Taps a print button of the shift screen, follows the printer screen until it has printed; returns the sheet's lines. */
    private static String print(CheckOutActivity shift, int button) {
        // The job count before the tap; waiting for it to grow shows the printer screen actually
        // printed.
        int jobs = aclasdriver.Printer.printed().size();
        Screens.click(shift.findViewById(button));
        AclasPrinterCheckOutActivity printer = Screens.follow(AclasPrinterCheckOutActivity.class, 5000);
        assertTrue("printed", Screens.waitUntil(() -> aclasdriver.Printer.printed().size() > jobs, 10000));
        StringBuilder sheet = new StringBuilder();
        // The sheet is rebuilt from the PrintLine list the printer screen received as "data", one
        // text per line.
        for (Object line : (ArrayList<?>) printer.getIntent().getSerializableExtra("data")) {
            sheet.append(((PrintLine) line).text).append('\n');
        }
        return sheet.toString();
    }

    /** The screen pauses and comes back, as when the terminal's screen turns off and on. */
    private static void pauseAndResume(Activity screen) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Calling onPause then onResume through Instrumentation runs the screen's own lifecycle
        // code without finishing it.
        instrumentation.callActivityOnPause(screen);
        instrumentation.callActivityOnResume(screen);
    }

    /** The text after label on the sheet's line that has it, trimmed. */
    private static String after(String sheet, String label) {
        // The first line containing the label wins; a sheet line "交易筆數: 1" gives "1" for that
        // label.
        for (String line : sheet.split("\n")) {
            if (line.contains(label)) return line.substring(line.indexOf(label) + label.length()).trim();
        }
        throw new AssertionError(label + " not in " + sheet);
    }

    /** Waits for the dialog with this message, then presses one of its buttons. */
    private static void answer(String message, int button) {
        assertTrue("dialog " + message, Screens.waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only a dialog still showing counts, so an earlier dismissed dialog with the same
            // message never matches.
            TextView m = d == null || !d.isShowing() ? null : (TextView) d.findViewById(android.R.id.message);
            return m != null && message.equals(m.getText().toString());
        }, 10000));
        // The button is taken from the latest dialog, the one just matched, through the
        // support-library AlertDialog.
        Screens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }

    /** Sells product `index` of the first kind with its second taste, paying 1000 in cash; returns the sale number. */
    private static String sell(PosMainActivity pos, int index) {
        // Rows are tapped in the order a cashier would: product, then taste, then the checkout
        // menu.
        Screens.tapRow(pos.findViewById(R.id.mRecycleViewLeftButton), index);
        Screens.tapRow(pos.findViewById(R.id.mRecycleViewTasteBuy), 2);
        AppFlow.menu(pos, "結帳");
        CalculateActivity calc = Screens.follow(CalculateActivity.class, 5000);
        // 1000, then cash, then done pays the sale in cash.
        for (int id : new int[]{R.id.btn1000, R.id.btnCash, R.id.btnDone}) {
            Screens.click(calc.findViewById(id));
        }
        // A finished checkout starts AclasPrinterActivity; a null intent means it stopped, and the
        // message shows the latest toast and dialog text.
        Intent printer = Screens.nextStarted(5000);
        assertNotNull("checkout did not finish: " + ShadowToast.getTextOfLatestToast() + " / "
                + Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()), printer);
        assertEquals(AclasPrinterActivity.class.getName(), printer.getComponent().getClassName());
        ArrayList<?> orders = (ArrayList<?>) printer.getSerializableExtra("orderItems");
        // The first order item handed to the printer carries the new sale's number.
        return ((OrderItem) orders.get(0)).getSale_no();
    }

    private static SaleListActivity openReport(PosMainActivity pos) {
        AppFlow.menu(pos, "報表");
        SaleListActivity report = Screens.follow(SaleListActivity.class, 5000);
        // A short fixed pause lets the report's rows bind before they are read.
        Screens.waitUntil(() -> false, 200);
        return report;
    }

    /** Long-presses the report's row of this sale and follows to the sale's detail. */
    private static InvoiceDetailActivity openSale(SaleListActivity report, String saleNo) {
        RecyclerView rows = report.findViewById(R.id.mRecycleView);
        int index = 0;
        while (!Screens.texts(rows.findViewHolderForAdapterPosition(index).itemView).contains(saleNo)) index++;
        // The long-press listener sits on the row's mainLinear view, not on the row itself.
        rows.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.mainLinear).performLongClick();
        InvoiceDetailActivity detail = Screens.follow(InvoiceDetailActivity.class, 5000);
        Screens.waitUntil(() -> false, 200);
        return detail;
    }
}
