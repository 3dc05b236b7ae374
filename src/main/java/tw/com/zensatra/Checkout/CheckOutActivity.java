package tw.com.zensatra.Checkout;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import util.ProgressHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import pos.app.core.ApiClient;
import pos.app.core.BaseActivity;
import pos.app.core.db.Database;
import pos.app.core.dialog.LogoutListener;
import pos.app.core.dialog.MessageListener;
import pos.app.core.dialog.ShiftChangeListener;
import pos.app.core.dialog.ShiftSelectListener;
import pos.app.core.model.DeviceItem;
import pos.app.core.model.InvoiceRange;
import pos.app.core.model.Order;
import pos.app.core.model.OrderDetail;
import pos.app.core.model.ProductKind;
import pos.app.core.print.PrintLine;
import pos.app.core.task.DrawerKickTask;
import pos.app.core.task.PrintTask;
import pos.app.core.tool.DateUtil;

import org.json.JSONObject;

import tw.com.zensatra.App;
import tw.com.zensatra.Login.LoginActivity;
import tw.com.zensatra.Main.PosMainActivity;
import tw.com.zensatra.R;

public class CheckOutActivity extends BaseActivity {
    public UploadCheckOutTask uploadTask = null;
    public ArrayList<OrderDetail> productDetails;
    public ArrayList<Order> orders;
    @Bind(R.id.toolbar) public Toolbar toolbar;
    public PrintTask printTask;
    public ArrayList<PrintLine> printLines;
    public String tag = CheckOutActivity.class.getName();
    /**
     * The column width given to almost every PrintLine. The blank spacer lines use 10 and 20
     * instead.
     */
    public int lineWidth = 23;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change);
        ButterKnife.bind(this);
        try {
            // If loading fails, the activity finishes, and orders and productDetails stay null.
            orders = App.database().loadOrders();
            productDetails = App.database().loadOrderDetails();
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("交班");
        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }

        // finish() does not return, so onCreate carries on to its end. This check, like the one in
        // the sale sheet, stops work on a shift with no orders.
        if (orders.size() <= 0) {
            Toast.makeText(this, "未開單無法結帳", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public void onBtnPrintSaleClicked() {
        if (orders.size() <= 0) {
            Toast.makeText(this, "未開單無法結帳", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The shift number is read from the "change" preference, defaulting to 1. It is passed as
        // a string to filter every sum below.
        String get_change = App.preferences.getInt("change", 1) + "";

        double totalPrice = App.database().sumOf("total_price", "", "S", get_change); //消費金額
        Log.v(tag, "allPrice== " + totalPrice);
        double payPrice = App.database().sumOf("pay_price", "", "S", get_change); //合計金額
        Log.v(tag, "pay_price== " + payPrice);
        double nopayPrice = App.database().sumOf("nopay_price", "", "S", get_change);
        Log.v(tag, "nopay_price== " + nopayPrice);
        double preTaxPrice = App.database().sumOf("pre_tax_price", "", "S", get_change);
        Log.v(tag, "pretax_price== " + preTaxPrice);

        double servicePrice = App.database().sumOf("service_price", "", "S", get_change); //服務費
        Log.v(tag, "service_price== " + servicePrice);
        double discountPrice = App.database().sumOf("discount_price", "", "S", get_change); //折讓金額

        double discount = App.database().sumOf("discount", "", "S", get_change);
        Log.v(tag, "discount_price== " + discountPrice);
        double cashPrice = App.database().sumOf("pay_cash_price", "", "S", get_change); //收現金額
        Log.v(tag, "discount== " + discount);

        double creditPrice = App.database().sumOf("pay_credit_price", "", "S", get_change); //刷卡金額
        Log.v(tag, "pay_cash_price== " + cashPrice);
        double giftPrice = App.database().sumOf("pay_gift_price", "", "S", get_change); //禮卷金額
        Log.v(tag, "pay_credit_price== " + creditPrice);
        double freePrice = App.database().sumOf("pay_free_price", "", "S", get_change); //招待金額
        Log.v(tag, "pay_gift_price== " + giftPrice);
        double over_price = App.database().sumOf("pay_over_price", "", "S", get_change);
        Log.v(tag, "pay_free_price== " + freePrice);


        // The printed void total sums total_price over rows with status "D" using sumOfDecimal.
        double cancelPrice = App.database().sumOfDecimal("total_price", "", "D", get_change); //作廢
        Log.v(tag, "pay_over_price== " + over_price);
        Log.v(tag, "cancel_price== " + cancelPrice);

        printLines = new ArrayList<>();
        // Takes the first and last orders in the order loadOrders returns them. The guard above
        // keeps get(0) from running on an empty list.
        final String open_date = orders.get(0).startTime; //開始時間
        final String close_date = orders.get(orders.size() - 1).startTime; //結束時間
        final String hand_over_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN).format(new Date());
        Log.v(tag, "hand_over_date== " + hand_over_date);

        printLines.add(new PrintLine(" - - - - - -交班表 - - - - - -", lineWidth));
        printLines.add(new PrintLine("起 " + open_date + "~", lineWidth));
        printLines.add(new PrintLine("迄 " + close_date, lineWidth));

        printLines.add(new PrintLine(" - - - - - - 結帳 - - - - - -", lineWidth));
        printLines.add(new PrintLine("  班別: " + PosMainActivity.shift.name, lineWidth));
        printLines.add(new PrintLine("  姓名: " + App.preferences.getString("user_name",""), lineWidth));
        printLines.add(new PrintLine("  機台: " + ProgressHelper.getDeviceId(this), lineWidth));
        printLines.add(new PrintLine("  消費金額: " + padLeft(totalPrice + "", 10), lineWidth));
        printLines.add(new PrintLine("  合計金額: " + padLeft(payPrice + "", 10), lineWidth));
        printLines.add(new PrintLine("-------------------------", lineWidth));
        printLines.add(new PrintLine("  交易筆數: " + orders.size() + "", lineWidth));
        // replace strips ".0", so 150.0 prints as "150". The two totals above are not stripped and
        // print as, for example, "1200.0".
        printLines.add(new PrintLine("  服 務 費: " + padLeft((servicePrice + "").replace(".0", ""), 10), lineWidth));
        printLines.add(new PrintLine("  折讓金額: " + padLeft((discountPrice + "").replace(".0", ""), 10), lineWidth));
        printLines.add(new PrintLine("  收現金額: " + padLeft((cashPrice + "").replace(".0", ""), 10), lineWidth));
        printLines.add(new PrintLine("  刷卡金額: " + padLeft((creditPrice + "").replace(".0", ""), 10), lineWidth));
        printLines.add(new PrintLine("  禮卷金額: " + padLeft((giftPrice + "").replace(".0", ""), 10), lineWidth));
        printLines.add(new PrintLine("  招待金額: " + padLeft((freePrice + "").replace(".0", ""), 10), lineWidth));

        printLines.add(new PrintLine("-------------------------", lineWidth));
        printLines.add(new PrintLine(" *作廢金額: " + padLeft((cancelPrice + "").replace(".0", ""), 10), lineWidth));
        String start_inv_num = "";
        // The start invoice is the first order whose invoiceNo has at least 8 chars. It stays ""
        // when none does, and a null invoiceNo throws.
        for (int i = 0; i < orders.size(); i++) {
            if ((orders.get(i).invoiceNo).length() >= 8) {
                start_inv_num = orders.get(i).invoiceNo;
                break;
            }
        }
        String end_inv_num = "";
        ArrayList<InvoiceRange> invoiceRanges = App.invoiceDatabase().loadInvoiceRanges(DateUtil.getYearAndMonth());
        Log.v(tag, "InvoiceTool.getYearAndMonth()== " + DateUtil.getYearAndMonth());
        if (invoiceRanges.size() >= 1) {
            // The end invoice number is the first range's startNumber minus one, joined to its
            // prefix. For example, "00000101" parses to 101, giving prefix + "100", so leading
            // zeros are dropped. A non-numeric startNumber throws NumberFormatException, and
            // nothing in this method catches it.
            int star_inv_int = Integer.parseInt(invoiceRanges.get(0).startNumber) - 1;
            end_inv_num = invoiceRanges.get(0).prefix + "" + star_inv_int + "";
            Log.v(tag, "size== " + invoiceRanges.size() + "   getStar_number== " + invoiceRanges.get(0).startNumber + "   getEnd_number== " + invoiceRanges.get(0).endNumber);
        } else {
            end_inv_num = "";
        }


        printLines.add(new PrintLine(" 起始發票: " + start_inv_num, lineWidth));
        printLines.add(new PrintLine(" 終止發票: " + end_inv_num, lineWidth));


        printLines.add(new PrintLine(" 製表: " + hand_over_date, lineWidth));
        printLines.add(new PrintLine(" 人員: " + App.preferences.getString("user_id", "") + " " + App.preferences.getString("user_name", ""), lineWidth));

        for (int i = 0; i < printLines.size(); i++) {
            Log.v(tag, "pay_over_price== " + printLines.get(i).text);
        }
        Log.v(tag, "open_date== " + open_date);
        String order_counter = orders.size() + "";
        Log.v(tag, "order_counter== " + order_counter);
        Log.v(tag, "start_inv_num== " + start_inv_num);
        Log.v(tag, "end_inv_num== " + end_inv_num);

        // Every entry in menu group 2 whose type is "3" gets its own PrintTask with the same
        // lines. The printTask field keeps only the last one started.
        final ArrayList<DeviceItem> menuItems = PosMainActivity.menuGroups.get(2).items;
        for (int i = 0; i < menuItems.size(); i++) {
            if (menuItems.get(i).type.equals("3")) {
                printTask = new PrintTask(menuItems.get(i).address, menuItems.get(i).port, this, printLines);
                printTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        // Every entry in menu group 7 whose type is "8" gets a drawer kick, run alongside the
        // print tasks.
        ArrayList<DeviceItem> moneyBox = PosMainActivity.menuGroups.get(7).items;
        for (int i = 0; i < moneyBox.size(); i++) {
            if (moneyBox.get(i).type.equals("8")) {
                new DrawerKickTask(this, moneyBox.get(i).address, moneyBox.get(i).port)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

    }

    /**列印商品明細表*/
    public void onBtnPrintDetailClicked() {
        Database database = App.database();
        // Groups the current rows by kind. Column 4 is COUNT(qty), which is the number of rows in
        // the group, and that count is what becomes the detail's qty. The SUM(unit_price) column
        // is read and discarded.
        Cursor c = database.getReadableDatabase().rawQuery("SELECT id, SUM(unit_price), " + database.kindColumn
                + ", SUM(finalPrice), COUNT(qty), " + database.nameColumn + "  FROM " + "Product_table"
                + " WHERE   " + database.orderIdColumn + " = '' and " + database.statusColumn + "= '' group by "
                + database.kindColumn, null);
        // Only kind, name, qty and finalPrice come from the query row. The other fields are filled
        // from the database's column fields, and only kind is used below to fetch the details.
        ArrayList<OrderDetail> orderProductItemsDetail = new ArrayList<>();
        while (c.moveToNext()) {
            String t1 = c.getString(0);//id
            c.getString(1);
            String getPro_kind = c.getString(2);//kind
            String getFinalPrice = c.getString(3);
            String getQty = c.getString(4);//qty
            String getpro_number = c.getString(5);
            orderProductItemsDetail.add(new OrderDetail(t1, database.columnC, database.columnD, database.columnE, database.columnF, database.columnG, getpro_number, database.columnI, database.columnJ, getQty, database.columnL, database.columnM, database.columnN, database.columnO, database.columnP, database.columnQ, database.columnR, getFinalPrice, database.orderIdColumn, getPro_kind, database.statusColumn, database.columnV, database.columnW, database.columnX, database.columnY, database.columnZ, database.columnA, database.columnB, database.columnC2, database.columnD2, database.columnE2, database.columnF2, database.columnG2, new ArrayList<String>(), database.columnH2, database.columnI2, false, "", "", "", ""));
        }
        c.close();

        printLines = new ArrayList<>();
        final String open_date = orders.get(0).startTime; //開始時間
        final String close_date = orders.get(orders.size() - 1).startTime; //結束時間
        final String hand_over_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN).format(new Date());
        Log.v(tag, "hand_over_date== " + hand_over_date);

        printLines.add(new PrintLine("- - - - 銷售類別細項- - - -", lineWidth));
        printLines.add(new PrintLine("", lineWidth));
        printLines.add(new PrintLine(" 日期", lineWidth));
        printLines.add(new PrintLine(open_date + "~", lineWidth));
        printLines.add(new PrintLine(close_date + "", lineWidth));
        // Any exception while building or sending the detail sheet is only logged, and nothing is
        // printed.
        try {
            for (int i = 0; i < orderProductItemsDetail.size(); i++) {
                ArrayList<OrderDetail> orderProductItemsDetail2 = App.database().findDetailsByKind(orderProductItemsDetail.get(i).kind);
                Log.v(tag, "orderProductItemsDetail== " + orderProductItemsDetail2.size());
                Log.v(tag, "getPro_kind== " + orderProductItemsDetail.get(i).kind + "  getQty== " + orderProductItemsDetail.get(i).qty + "  getFinalPrice== " + orderProductItemsDetail.get(i).finalPrice);
                ArrayList<ProductKind> productKind = App.productDatabase().findKinds("" + orderProductItemsDetail.get(i).kind);

                printLines.add(new PrintLine(" - - - - - - - - - - - -", lineWidth));
                // findKinds must return at least one kind. If it returns none, get(0) throws into
                // the catch below, which drops the rest of the sheet and sends nothing to the
                // printers.
                printLines.add(new PrintLine("類別 " + orderProductItemsDetail.get(i).kind + " " + productKind.get(0).name, lineWidth));
                printLines.add(new PrintLine("商品名稱         數量  金額", lineWidth));
                for (int n = 0; n < orderProductItemsDetail2.size(); n++) {
                    Log.v(tag, "detail getPro_name== " + orderProductItemsDetail2.get(n).name + " getQty== " + orderProductItemsDetail2.get(n).qty + "getFinalPrice== " + orderProductItemsDetail2.get(n).finalPrice);
                    String name = orderProductItemsDetail2.get(n).name;
                    // Pads the name with full-width spaces (each counted as 2 columns) until its
                    // column width passes 21, then cuts it to 8 chars. For "AB" (width 2), ten
                    // spaces give width 22, so the name is 12 chars before the cut. An empty name
                    // gets eleven spaces. The loop always ends because each pass adds 2 columns,
                    // but a null name throws.
                    for (; ; ) {
                        int len = 0;
                        char[] chars = name.toCharArray();
                        for (int t2 = 0; t2 < chars.length; t2++) {
                            if (chars[t2] < 256) {//非中文1  漢字2  計算分隔欄時須要
                                len += 1;
                            } else {
                                len += 2;
                            }
                        }
                        if (len > 21) {
                            break;
                        } else {
                            name += "　";
                        }
                    }
                    // This cut counts chars, not columns. Eight CJK chars are 16 columns, while a
                    // short ASCII name becomes its letters plus full-width spaces, up to 8 chars.
                    if (name.length() >= 8) {
                        name = name.substring(0, 8);
                    }
                    String quantity = padLeft(orderProductItemsDetail2.get(n).qty,4);
                    String price = padLeft(orderProductItemsDetail2.get(n).finalPrice,8);
                    Log.v(tag, "name.length()== " + name.length() + "   " + name);
                    // A tab separates the name from the numbers. The quantity is padded to at
                    // least 5 chars and the price to at least 9.
                    printLines.add(new PrintLine(name + "\t"+quantity+""+price , lineWidth));
                    printLines.add(new PrintLine("", 10));
                }
            }
            printLines.add(new PrintLine("------------------------------", lineWidth));
            printLines.add(new PrintLine(" 製表: " + hand_over_date, lineWidth));
            printLines.add(new PrintLine(" 人員: " + App.preferences.getString("user_id", "") + " " + App.preferences.getString("user_name", ""), lineWidth));
            printLines.add(new PrintLine("  ", 20));
            for (int i = 0; i < printLines.size(); i++) {
                Log.v(tag, "pay_over_price== " + printLines.get(i).text);
            }

            final ArrayList<DeviceItem> menuItems = PosMainActivity.menuGroups.get(2).items;
            for (int i = 0; i < menuItems.size(); i++) {
                if (menuItems.get(i).type.equals("3")) {
                    printTask = new PrintTask(menuItems.get(i).address, menuItems.get(i).port, this, printLines);
                    printTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds spaces on the left until the string is longer than len, so the result is at least len +
     * 1 chars. For example, padLeft("12", 4) gives "   12" (5 chars), and a string already longer
     * than len is returned unchanged. A null str throws.
     */
    public final String padLeft(String str, int len){
        while (str.length() <= len) {
            str = " " + str;
        }
        return str;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v(tag, "onActivityResult requestCode== " + requestCode);
        Log.v(tag, "onActivityResult resultCode== " + resultCode);
        // Both request codes only return early on null data, and nothing else is done with the
        // result.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                if (data == null) {
                    return;
                }
            } else if (requestCode == 1) {
                if (data == null) return;
            }
        }
    }

    @OnClick(R.id.btn_change)
    public void onBtnCahngeClicked() {
        // Each click starts a fresh upload task. The field holds the newest one, so onPause can
        // cancel it.
        uploadTask = new UploadCheckOutTask();
        uploadTask.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // cancel(true) stops onPostExecute from running, so an upload still in flight when the
        // screen pauses never reaches saveHandOver. onCancelled does nothing.
        if (uploadTask != null) uploadTask.cancel(true);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 交班
     */
    public class UploadCheckOutTask extends AsyncTask<Void, Void, String> {

        @Override
        public void onPreExecute() {
            ProgressHelper.show(CheckOutActivity.this);
        }

        @Override
        public String doInBackground(Void... params) {
            String result;
            try {
                String get_change = App.preferences.getInt("change", 1) + "";

                double totalPrice = App.database().sumOf("total_price", "", "S", get_change); //消費金額
                Log.v(tag, "total_price== " + totalPrice);
                double payPrice = App.database().sumOf("pay_price", "", "S", get_change); //合計金額
                Log.v(tag, "pay_price== " + payPrice);
                double nopayPrice = App.database().sumOf("nopay_price", "", "S", get_change);
                Log.v(tag, "nopay_price== " + nopayPrice);
                double preTaxPrice = App.database().sumOf("pre_tax_price", "", "S", get_change);
                Log.v(tag, "pretax_price== " + preTaxPrice);

                double servicePrice = App.database().sumOf("service_price", "", "S", get_change); //服務費
                Log.v(tag, "service_price== " + servicePrice);
                double discountPrice = App.database().sumOf("discount_price", "", "S", get_change); //折讓金額

                double discount = App.database().sumOf("discount", "", "S", get_change);
                Log.v(tag, "discount_price== " + discountPrice);
                double cashPrice = App.database().sumOf("pay_cash_price", "", "S", get_change); //收現金額
                Log.v(tag, "discount_price2== " + discount);

                double creditPrice = App.database().sumOf("pay_credit_price", "", "S", get_change); //刷卡金額
                Log.v(tag, "pay_cash_price== " + cashPrice);
                double giftPrice = App.database().sumOf("pay_gift_price", "", "S", get_change); //禮卷金額
                Log.v(tag, "pay_credit_price== " + creditPrice);
                double freePrice = App.database().sumOf("pay_free_price", "", "S", get_change); //招待金額
                Log.v(tag, "pay_gift_price== " + giftPrice);
                double over_price = App.database().sumOf("pay_over_price", "", "S", get_change);
                Log.v(tag, "pay_free_price== " + freePrice);


                double cancelPrice = App.database().sumOfDecimal("pro_price", "", "D", get_change); //作廢
                Log.v(tag, "pay_over_price== " + over_price);
                Log.v(tag, "cancel_price== " + cancelPrice);

                String device_id = ProgressHelper.getDeviceNumber(CheckOutActivity.this);    //裝置編號
                // The upload's open time is the last order's startTime and its close time is now.
                // This differs from the printed sheet, which spans the first to the last order's
                // startTime.
                String open_date = orders.get(orders.size()-1).startTime;    //營業開始時間
                String close_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN).format(new Date());
                String order_counter = orders.size() + "";
                // The upload takes its invoice range from the first and last orders as they are,
                // without the 8-char filter used on the printed sheet.
                String start_inv_num = orders.get(0).invoiceNo;
                String end_inv_num = orders.get(orders.size()-1).invoiceNo;

                // Every value goes as a positional string, so doubles appear as, for example,
                // "1200.0". Any exception before or during the send turns the result into "X".
                result = ApiClient.send(device_id, open_date,close_date,order_counter,totalPrice+"",payPrice+"",nopayPrice+"",totalPrice+"",discountPrice+"",discount+"",cashPrice+"",creditPrice+"",giftPrice+"",freePrice+"",over_price+"",start_inv_num,end_inv_num);
            }catch (Exception ex){
                ex.printStackTrace();
                result = "X";
            }
            return result;
        }

        @Override
        public void onPostExecute(String s) {
            try {
                ProgressHelper.dismiss();
                // "X" is the failure marker set in doInBackground, compared ignoring case. Any
                // other reply must be JSON with "msg" and "response" keys. Bad JSON, a missing key
                // or a null reply throws into the catch, which logs it and shows no dialog. The
                // progress dialog is dismissed first, so it closes on every path.
                if(s.equalsIgnoreCase("x")){
                    showMessage("連線失敗");
                }else{
                    JSONObject json = new JSONObject(s);
                    String msg = json.getString("msg");
                    String response = json.getString("response");
                    Log.v(tag,"UploadCheckOutTask msg== "+msg);
                    // Only the exact string "success" marks the local records. Any other response
                    // just shows the server's msg, and the rows stay as they were.
                    if(response.equals("success")){
                        saveHandOver();
                    }else{
                        showMessage(msg);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void onCancelled() {

        }
    }

    /**
     * 完成交班函示
     */
    public final void saveHandOver() {
        try {
            int orderSaveCount = 0;
            // Marks every order loaded in onCreate as uploaded and totals the counts that
            // updateOrder returns. The loop stops at the first exception, and records already
            // updated are not rolled back here.
            for (int i = 0; i < orders.size(); i++) {    //將所有已上傳狀態改成「已上傳」
                orders.get(i).uploaded = "Y";
                orderSaveCount = orderSaveCount + App.database().updateOrder(orders.get(i));
            }
            Log.v(tag, "saveDB update count== " + orderSaveCount);
            int productDetailSaveCount = 0;
            // Same pattern for the details, setting saved to "Y". This runs only after all orders
            // were processed without an exception.
            for (int i = 0; i < productDetails.size(); i++) {
                productDetails.get(i).saved = "Y";
                productDetailSaveCount = productDetailSaveCount + App.database().updateOrderDetail(productDetails.get(i));
            }
            Log.v(tag, "saveDB updateProductDetail count== " + productDetailSaveCount);
            showMessage("交班完成");
        } catch (Exception e) {
            showMessage("無法交班");
            e.printStackTrace();
        }
    }

    /**
     * 訊息視窗
     */
    public final void showMessage(String message) {
        // Not cancelable, so the dialog closes only through its button. MessageListener also
        // receives the message text.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("確定", new MessageListener(this, message));
        Dialog dialog = builder.create();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * 登出
     */
    public final void showLogoutDialog() {
        // Not cancelable, so the user must choose either logout or shift change.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage("登出或選班表");
        builder.setPositiveButton("登出", new LogoutListener(this));
        builder.setNegativeButton("選班別", new ShiftChangeListener(this));
        Dialog dialog = builder.create();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * 班次切換
     */

    public final void showShiftSelector() {
        // The list shows user names from LoginActivity.users in order. ShiftSelectListener gets
        // the tapped index into that order.
        final String[] items = new String[LoginActivity.users.size()];
        for (int i = 0; i < LoginActivity.users.size(); i++) {
            items[i] = LoginActivity.users.get(i).name;
        }
        final ContextThemeWrapper themeDialog = new ContextThemeWrapper(this, R.style.AlertDialogTheme);
        AlertDialog.Builder builder = new AlertDialog.Builder(themeDialog);
        builder.setCancelable(false);
        builder.setItems(items, new ShiftSelectListener(this));
        Dialog dialog = builder.create();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Static forwarders that take the activity explicitly and call its instance members.
     */
    public static void showMessageFor(CheckOutActivity activity, String message) {
        activity.showMessage(message);
    }

    public static void showLogoutDialogFor(CheckOutActivity activity) {
        activity.showLogoutDialog();
    }

    public static String getTagOf(CheckOutActivity activity) {
        return activity.tag;
    }

    public static ArrayList getOrdersOf(CheckOutActivity activity) {
        return activity.orders;
    }

    public static void saveHandOverFor(CheckOutActivity activity) {
        activity.saveHandOver();
    }

    public static void showShiftSelectorFor(CheckOutActivity activity) {
        activity.showShiftSelector();
    }
}
