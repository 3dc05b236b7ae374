/*
 * Drives the real selling screen under Robolectric. Each test reaches PosMainActivity through
 * AppFlow.toSelling, taps RecyclerView rows and keypad keys, then reads the cart back as one
 * newline-joined text along with the total label. The helpers at the end run the paused main
 * looper before reading, so the asserts see rows after they are rebound. Screens the selling
 * screen opens are followed and then returned from, and what was stored is checked through App's
 * order database helper and the lists AppFlow.backend() has received.
 */
package tw.com.zensatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.Map;


import aclasdriver.Drawer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import tw.com.zensatra.DataItems.OrderItem;
import tw.com.zensatra.DataItems.OrderProductItem;
import tw.com.zensatra.Main.PosMainActivity;
import tw.com.zensatra.Main.TempOrderListActivity;
import tw.com.zensatra.Member.MemberActivity;

/** The selling screen from the program's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SellingTest {

    /** Kind, product, taste group and choice, a second line deleted, keypad count, buy state. */
    @Test
    public void sellsALine() {
        PosMainActivity pos = AppFlow.toSelling();
        Screens.tapRow(list(pos, R.id.mRecycleViewRightButton), 2); // 主食 (row 0 is the header)
        // Each product shows as a name line and a price line, so only the first two products of
        // the kind are asserted, as a prefix.
        assertTrue(texts(pos, R.id.mRecycleViewLeftButton).startsWith("雞肉飯\n$ 80\n牛肉麵"));
        Screens.tapRow(list(pos, R.id.mRecycleViewLeftButton), 0);
        assertEquals("  加料  \n", texts(pos, R.id.mRecycleViewTasteType));
        assertEquals("加蛋\n+$ 10\n加飯\n+$ 5\n", texts(pos, R.id.mRecycleViewTasteBuy));
        // The choices list has no text at row 0, so the first listed choice, 加蛋, sits at row 1;
        // its +10 makes the line $90.
        Screens.tapRow(list(pos, R.id.mRecycleViewTasteBuy), 1);
        assertEquals("雞肉飯\n加蛋\n1\n$90\n刪除\n", texts(pos, R.id.mRecycleViewTopLeft));
        Screens.tapRow(list(pos, R.id.mRecycleViewLeftButton), 1); // 牛肉麵 150
        // (80 + 10) for the first line plus 150 for 牛肉麵 gives $240.
        assertEquals("$240", total(pos));
        // The click goes to the second row's own delete view, so only 牛肉麵 goes and the first line
        // stays unchanged.
        list(pos, R.id.mRecycleViewTopLeft).getChildAt(1).findViewById(R.id.linear).performClick();
        assertEquals("雞肉飯\n加蛋\n1\n$90\n刪除\n", texts(pos, R.id.mRecycleViewTopLeft));
        // The count applies to the remaining, selected line: (80 + 10) * 3 = 270.
        keypad(pos, R.id.button3, R.id.btnCount);
        assertEquals("雞肉飯\n加蛋\n3\n$270\n刪除\n", texts(pos, R.id.mRecycleViewTopLeft));
        assertEquals("$270", total(pos));
        pos.findViewById(R.id.tvBuyState).performClick();
        // The first item of the buy-state dialog sets the label to ＜外帶.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("＜外帶", ((TextView) pos.findViewById(R.id.tvBuyState)).getText().toString());
    }

    /** Single-choice groups swap (a second tap clears), multi-choice groups toggle. */
    @Test
    public void singleChoiceSwapsMultiChoiceToggles() {
        PosMainActivity pos = AppFlow.toSelling();
        Screens.tapRow(list(pos, R.id.mRecycleViewLeftButton), 0); // 珍珠奶茶 60
        Screens.tapRow(list(pos, R.id.mRecycleViewTasteType), 1); // 冰塊
        // The same RecyclerView is fetched once and reused after switching groups, since it is
        // rebound with each group's choices.
        RecyclerView choices = list(pos, R.id.mRecycleViewTasteBuy);
        Screens.tapRow(choices, 1);
        Screens.tapRow(choices, 2);
        // Two taps in the single-choice 冰塊 group keep only the second one. The price stays $60, so
        // this choice adds nothing.
        assertEquals("珍珠奶茶\n少冰\n1\n$60\n刪除\n", texts(pos, R.id.mRecycleViewTopLeft));
        // Tapping the chosen item again clears the group.
        Screens.tapRow(choices, 2);
        assertEquals("珍珠奶茶\n1\n$60\n刪除\n", texts(pos, R.id.mRecycleViewTopLeft));
        Screens.tapRow(list(pos, R.id.mRecycleViewTasteType), 2); // 加料
        Screens.tapRow(choices, 1);
        Screens.tapRow(choices, 2);
        // In the multi-choice 加料 group both choices stay, in tap order, and their prices add: 60 +
        // 10 + 5 = 75.
        assertEquals("珍珠奶茶\n珍珠, 椰果\n1\n$75\n刪除\n", texts(pos, R.id.mRecycleViewTopLeft));
        Screens.tapRow(choices, 1);
        // A second tap on 珍珠 removes only that choice: 60 + 5 = 65.
        assertEquals("珍珠奶茶\n椰果\n1\n$65\n刪除\n", texts(pos, R.id.mRecycleViewTopLeft));
        assertEquals("$65", total(pos));
    }

    /** The keypad refuses an empty count and a discount of 100 or more; it takes a discount and a free count. */
    @Test
    public void keypadRefusesAndSetsDiscountAndFree() {
        PosMainActivity pos = AppFlow.toSelling();
        Screens.tapRow(list(pos, R.id.mRecycleViewLeftButton), 0);
        // Count pressed with nothing typed shows a toast and leaves the dialog open for another
        // try.
        Dialog d = keypad(pos, R.id.btnCount);
        assertEquals("請輸入數量", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        d.findViewById(R.id.button1).performClick();
        d.findViewById(R.id.button0).performClick();
        d.findViewById(R.id.button0).performClick();
        d.findViewById(R.id.btnDiscount).performClick();
        // 100 is refused and the dialog stays open, because only 1 to 99 is taken.
        assertEquals("請輸入正確折數 1~99", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        // The key list ends with btnDiscount, so 90 is applied as a percent: 60 * 90 / 100 = 54.
        for (int k : new int[] {R.id.buttonC, R.id.buttonC, R.id.buttonC, R.id.button9, R.id.button0, R.id.btnDiscount}) {
            d.findViewById(k).performClick(); // ← thrice leaves "0", then 9 0
        }
        assertEquals("$54", total(pos));
        // This opens a fresh dialog on the same line. 2 then free marks it 贈 with count 2 and
        // price 0, which the line shows unformatted as $0.0 while the total reads $0.
        keypad(pos, R.id.button2, R.id.buttonFree);
        assertEquals("珍珠奶茶\n贈\n2\n$0.0\n刪除\n", texts(pos, R.id.mRecycleViewTopLeft));
        assertEquals("$0", total(pos));
    }

    /** 會員 lists the members, the search narrows them, a tap picks one and the cart is repriced. */
    @Test
    public void memberPickedBySearchRepricesTheCart() {
        PosMainActivity pos = AppFlow.toSelling();
        Screens.tapRow(list(pos, R.id.mRecycleViewLeftButton), 0); // 珍珠奶茶 60
        AppFlow.menu(pos, "會員");
        MemberActivity members = Screens.follow(MemberActivity.class, 5000);
        idle(100);
        String all = texts(members, R.id.mRecycleView);
        // The list text is the message, so a failure prints what was shown.
        assertTrue(all, all.contains("陳大文") && all.contains("林美華") && all.contains("好食光有限公司"));
        ((EditText) members.findViewById(R.id.etSearch)).setText("員工");
        // The search for 員工 keeps only 張志明, whose row shows 員工九折 under the name.
        members.findViewById(R.id.btnSearch).performClick();
        assertEquals("張志明\n員工九折\nM0003\n張志明\n", texts(members, R.id.mRecycleView));
        Screens.tapRow(list(members, R.id.mRecycleView), 0);
        Screens.returnTo(pos, members);
        // With that member picked, the 60 line is repriced: 60 * 0.9 = 54.
        assertEquals("珍珠奶茶\n1\n$54\n刪除\n", texts(pos, R.id.mRecycleViewTopLeft));
        assertEquals("$54", total(pos));
    }

    /** An empty cart is not held; 掛單 holds and resets, 取單 takes back, 刪除 deletes after confirming. */
    @Test
    public void holdsTakesBackAndDeletesAnOrder() {
        PosMainActivity pos = AppFlow.toSelling();
        AppFlow.menu(pos, "掛單");
        assertEquals("請先選擇商品", ShadowToast.getTextOfLatestToast());
        // A null next activity shows the held-order list was never opened for an empty cart.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Screens.tapRow(list(pos, R.id.mRecycleViewLeftButton), 1); // 紅茶 30
        AppFlow.menu(pos, "掛單");
        // Returning from the held-order list completes the hold, which empties the cart and resets
        // the total.
        Screens.returnTo(pos, Screens.follow(TempOrderListActivity.class, 5000));
        assertEquals("", texts(pos, R.id.mRecycleViewTopLeft));
        assertEquals("$0", total(pos));
        Screens.tapRow(list(pos, R.id.mRecycleViewLeftButton), 0);
        // The cart now holds two new lines that the take-back must replace, and the second one is
        // left selected.
        Screens.tapRow(list(pos, R.id.mRecycleViewLeftButton), 1); // a second line, selected
        AppFlow.menu(pos, "取單");
        TempOrderListActivity held = Screens.follow(TempOrderListActivity.class, 5000);
        idle(100);
        assertTrue(texts(held, R.id.mRecycleView).contains("紅茶"));
        Screens.tapRow(list(held, R.id.mRecycleView), 0);
        Screens.returnTo(pos, held);
        // The taken-back order replaces the cart: only 紅茶 at $30.
        assertEquals("$30", total(pos));
        // keypad() with no keys only opens the dialog, which shows a line is selected after the
        // take-back.
        assertTrue(keypad(pos).isShowing()); // on the taken-back order's line
        AppFlow.menu(pos, "取單");
        held = Screens.follow(TempOrderListActivity.class, 5000);
        idle(100);
        // The first held row's tvCancel asks for confirmation before anything is deleted.
        list(held, R.id.mRecycleView).getChildAt(0).findViewById(R.id.tvCancel).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("刪除此單?", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("", texts(held, R.id.mRecycleView));
        // After confirming, both the list and the database's getOrders("T", false) are empty.
        assertTrue(App.getOrderSQLiteOpenHelperBase().getOrders("T", false).isEmpty());
    }

    /** A held order comes back with its member, tastes, count, free flag and discount; holding clears the member. */
    @Test
    public void heldOrderKeepsMemberTastesCountFreeAndDiscount() {
        PosMainActivity pos = AppFlow.toSelling();
        Screens.tapRow(list(pos, R.id.mRecycleViewLeftButton), 0); // 珍珠奶茶 60
        Screens.tapRow(list(pos, R.id.mRecycleViewTasteType), 1); // 冰塊
        Screens.tapRow(list(pos, R.id.mRecycleViewTasteBuy), 2); // 少冰
        Screens.tapRow(list(pos, R.id.mRecycleViewTasteType), 2); // 加料
        Screens.tapRow(list(pos, R.id.mRecycleViewTasteBuy), 1); // 珍珠 +10
        Screens.tapRow(list(pos, R.id.mRecycleViewLeftButton), 1); // 紅茶
        // 1 then free applies to the 紅茶 line just added, making it a free line of count 1.
        keypad(pos, R.id.button1, R.id.buttonFree);
        // Clicking the first row selects 珍珠奶茶 again, so the next two keypad calls change that
        // line.
        list(pos, R.id.mRecycleViewTopLeft).getChildAt(0).findViewById(R.id.mainLinear).performClick();
        keypad(pos, R.id.button2, R.id.btnCount);
        keypad(pos, R.id.button9, R.id.button0, R.id.btnDiscount);
        AppFlow.menu(pos, "會員");
        MemberActivity members = Screens.follow(MemberActivity.class, 5000);
        Screens.tapRow(list(members, R.id.mRecycleView), 1); // 林美華, tier 2: 珍珠奶茶 50
        Screens.returnTo(pos, members);
        String cart = texts(pos, R.id.mRecycleViewTopLeft);
        // Tier 2 turns 60 into 50: (50 + 10) * 2 = 120, and the 90 percent line discount gives
        // 108. Only the selected first line shows 刪除.
        assertEquals("珍珠奶茶\n少冰, 珍珠\n2\n$108\n刪除\n紅茶\n贈\n1\n$0.0\n", cart);
        AppFlow.menu(pos, "掛單");
        Screens.returnTo(pos, Screens.follow(TempOrderListActivity.class, 5000));
        Screens.tapRow(list(pos, R.id.mRecycleViewLeftButton), 0);
        // A new line at $60 shows holding cleared the member, since tier 2 would have priced it at
        // 50.
        assertEquals("珍珠奶茶\n1\n$60\n刪除\n", texts(pos, R.id.mRecycleViewTopLeft));
        AppFlow.menu(pos, "取單");
        TempOrderListActivity held = Screens.follow(TempOrderListActivity.class, 5000);
        Screens.tapRow(list(held, R.id.mRecycleView), 0);
        Screens.returnTo(pos, held);
        // the same lines; the last one is selected (刪除 shows on the selected line)
        assertEquals(cart.replace("刪除\n", ""), texts(pos, R.id.mRecycleViewTopLeft).replace("刪除\n", ""));
        // The total is $108 again, so the member came back with the order (the free line adds 0).
        assertEquals("$108", total(pos));
    }

    /** Rebound rows show their own line: a product without a picture the placeholder, a line with a 10.0 taste its count and price. */
    @Test
    public void reboundRowsShowTheirOwnPictureCountAndPrice() {
        PosMainActivity pos = AppFlow.toSelling();
        Screens.tapRow(list(pos, R.id.mRecycleViewRightButton), 2); // 主食: 雞肉飯, 牛肉麵, 蛋炒飯 (no picture)
        idle(100);
        // Adapter position 2 is 蛋炒飯, the product without a picture.
        ImageView rice = (ImageView) list(pos, R.id.mRecycleViewLeftButton).findViewHolderForAdapterPosition(2)
                .itemView.findViewById(R.id.imgProduct);
        Bitmap placeholder = ((BitmapDrawable) pos.getResources().getDrawable(R.drawable.loadinglogo)).getBitmap();
        // sameAs compares pixels, so the row must show the loadinglogo bitmap and not a picture
        // bound to that row earlier.
        assertTrue(((BitmapDrawable) rice.getDrawable()).getBitmap().sameAs(placeholder));
        Screens.tapRow(list(pos, R.id.mRecycleViewRightButton), 3); // 點心
        Screens.tapRow(list(pos, R.id.mRecycleViewLeftButton), 0); // 鬆餅 65
        Screens.tapRow(list(pos, R.id.mRecycleViewTasteBuy), 1); // 鮮奶油 +10.0
        keypad(pos, R.id.button3, R.id.btnCount);
        // (65 + 10) * 3 = 225 with a taste whose price is written as 10.0.
        assertEquals("鬆餅\n鮮奶油\n3\n$225\n刪除\n", texts(pos, R.id.mRecycleViewTopLeft));
    }

    /**
     * Backing out of 掛單 keeps the cart; a taken-back order held again replaces its old copy and leaves no sale
     * number to the next checkout.
     */
    @Test
    public void holdResultKeepsAnUnsavedCartAndReplacesATakenBackOrder() {
        PosMainActivity pos = AppFlow.toSelling();
        Screens.tapRow(list(pos, R.id.mRecycleViewLeftButton), 1); // 紅茶 30
        AppFlow.menu(pos, "掛單");
        // The intent the selling screen started is answered with RESULT_CANCELED, as if the user
        // backed out of the held-order list.
        shadowOf(pos).receiveResult(Screens.nextStarted(5000), Activity.RESULT_CANCELED, null); // backed out
        // A cancelled result leaves the cart and its $30 total in place.
        assertEquals("$30", total(pos));
        AppFlow.menu(pos, "掛單");
        Screens.returnTo(pos, Screens.follow(TempOrderListActivity.class, 5000));
        AppFlow.menu(pos, "取單");
        TempOrderListActivity held = Screens.follow(TempOrderListActivity.class, 5000);
        Screens.tapRow(list(held, R.id.mRecycleView), 0);
        Screens.returnTo(pos, held);
        AppFlow.menu(pos, "掛單");
        Screens.returnTo(pos, Screens.follow(TempOrderListActivity.class, 5000));
        // Exactly one held order exists, so holding the taken-back order replaced its old copy
        // instead of adding a second.
        assertEquals(1, App.getOrderSQLiteOpenHelperBase().getOrders("T", false).size());
        Screens.tapRow(list(pos, R.id.mRecycleViewLeftButton), 0);
        AppFlow.menu(pos, "結帳");
        // The new line's checkout gets an empty sale_no extra, so the number of the held-again
        // order did not carry over.
        assertEquals("", Screens.nextStarted(5000).getStringExtra("sale_no"));
    }

    /** The manager password read from the company data stays out of the device log. */
    @Test
    public void managerPasswordStaysOutOfTheLog() {
        AppFlow.toSelling();
        assertEquals("8888", PosMainActivity.manager_pwd);
        // each value the screen logs follows "== "
        assertTrue(ShadowLog.getLogsForTag(PosMainActivity.class.getName()).stream()
                .noneMatch(l -> l.msg.endsWith("== 8888")));
    }

    /** 開錢櫃 kicks the drawer through the device stand-in. */
    @Test
    public void drawerOpensFromTheMenu() {
        PosMainActivity pos = AppFlow.toSelling();
        // Resetting first makes the assert count only the menu's kick, whatever the startup did to
        // the drawer.
        Drawer.resetKicks();
        AppFlow.menu(pos, "開錢櫃");
        assertEquals(1, Drawer.kicks());
    }

    /** A finished order not yet uploaded is sent within 10 s and marked uploaded. */
    @Test
    public void finishedOrderIsUploadedAndMarked() {
        AppFlow.toSelling(); // the upload runs while the selling screen is shown
        // The time down to the millisecond makes the sale number unique for this run.
        String saleNo = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.TAIWAN).format(new Date());
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN).format(new Date());
        // All dates fall on today so that getOrdersByDate(day) in uploaded() finds this order.
        String now = day + " 12:00:00", user = App.settings.getString("user_name", "");
        // Saved the way CalculateActivity's 完成 saves a cash sale without an invoice.
        App.getOrderSQLiteOpenHelperBase().insertOrder(new OrderItem("", "S", "3", saleNo, now, now, "C000000",
                "", "SN1", user, user, "60", "60", "60", "0.0", "57.0", "0.0", "0.0", "0.0", "60", "0", "0", "0", "2",
                "", "60", "", now, "", "1", "", "0", "", "", user, now, user, now, "1", "", "", "1", "早班", "",
                "0042", "", "", "", "0.0", "N", "3.0", "1"));
        App.getOrderSQLiteOpenHelperBase().insertProductDetail(new OrderProductItem("", saleNo, "0", "1", "101",
                "D001", "珍珠奶茶", "205", "60", "1", "0", "60", user, now, user, now, "少冰"));
        // Advancing the main looper by 10 s lets any delayed or periodic upload posted by the
        // selling screen run.
        idle(10000);
        // waitUntil keeps checking for up to 10000 ms until both the local flag and the backend's
        // copy are in place.
        assertTrue("uploaded", Screens.waitUntil(() -> uploaded(saleNo, day), 10000));
        Map<String, String> order = AppFlow.backend().orders().stream()
                .filter(o -> saleNo.equals(o.get("sale_no"))).findFirst().get();
        assertEquals("60", order.get("total_price"));
        // The line must reach the backend with its taste text and its taste number 205, as
        // inserted above.
        assertTrue(AppFlow.backend().orderLines().stream().anyMatch(l -> saleNo.equals(l.get("sale_no"))
                && "少冰".equals(l.get("pro_taste")) && "205".equals(l.get("pro_taste_num"))));
    }

    /**
     * True only when both hold: the local order is marked is_upload "Y", and the backend has
     * received a row with that sale_no.
     */
    private static boolean uploaded(String saleNo, String day) {
        return App.getOrderSQLiteOpenHelperBase().getOrdersByDate(day).stream()
                .anyMatch(o -> saleNo.equals(o.getSale_no()) && "Y".equals(o.getIs_upload()))
                && AppFlow.backend().orders().stream().anyMatch(o -> saleNo.equals(o.get("sale_no")));
    }

    private static RecyclerView list(Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    private static String texts(Activity a, int id) {
        // Idling first lets the adapters bind their rows before the text is collected.
        idle(100);
        return Screens.texts(a.findViewById(id));
    }

    private static String total(PosMainActivity pos) {
        return ((TextView) pos.findViewById(R.id.tvTotal)).getText().toString();
    }

    private static void idle(long ms) {
        // idleFor advances the paused main looper's clock and runs the tasks that fall due within
        // ms, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
    /** Taps a menu item of the selling screen by its label. */
    /** Opens the keypad on the selected line and presses the given keys. */
    private static Dialog keypad(PosMainActivity pos, int... keys) {
        pos.findViewById(R.id.imgCalculate).performClick();
        // The latest dialog is the keypad that the imgCalculate click just opened.
        Dialog d = ShadowDialog.getLatestDialog();
        for (int k : keys) d.findViewById(k).performClick();
        // The idle lets the keys' effects reach the cart and the total before the caller reads
        // them.
        idle(100);
        return d;
    }
}
