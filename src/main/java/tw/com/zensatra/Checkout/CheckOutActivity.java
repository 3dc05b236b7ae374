/*
 * Runs the shift-close screen for the current shift, which is the integer "change" kept in
 * App.settings; onCreate loads that shift's orders once into a field. Two print methods turn the
 * database sums and sold products into lists of PrintLine and hand them to
 * AclasPrinterCheckOutActivity: one builds a sales summary and opens the cash drawer, the other
 * builds a product sheet grouped by kind. The close button runs UploadCheckOutTask, which sums the
 * shift's order columns off the main thread and posts them through AllDao.sendChangeData. A
 * "success" response leads to saveHandOver, which advances "change", so later order loads start a
 * new shift. Dialog helpers and static wrappers give access to the message, logout and
 * shift-selection dialogs.
 */
package tw.com.zensatra.Checkout;

import MiroRio.GetDeviceNumber;
import MiroRio.ShowDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.shared.core.printer.PrintLine;

import pos.app.core.dialog.LogoutListener;
import pos.app.core.dialog.MessageListener;
import pos.app.core.dialog.ShiftChangeListener;
import pos.app.core.dialog.ShiftSelectListener;

import org.json.JSONObject;

import tw.com.zensatra.AllDao;
import tw.com.zensatra.App;
import tw.com.zensatra.BaseActivity;
import tw.com.zensatra.DataItems.InvoiceNumberItem;
import tw.com.zensatra.DataItems.OrderItem;
import tw.com.zensatra.DataItems.OrderProductItem;
import tw.com.zensatra.DataItems.ProKind;
import tw.com.zensatra.DataItems.Product;
import tw.com.zensatra.Invoice.InvoiceTool;
import tw.com.zensatra.Login.LoginActivity;
import tw.com.zensatra.Main.MainAdapter;
import tw.com.zensatra.R;
import tw.com.zensatra.SDKPrint.AclasPrinterCheckOutActivity;

public class CheckOutActivity extends BaseActivity {
    /**
     * Holds only the most recent upload task started by the close button, so onDestroy has one
     * task it can cancel; it stays null until the first click.
     */
    public UploadCheckOutTask uploadTask = null;
    /**
     * Loaded once in onCreate for the shift current at that moment and never reloaded, so after
     * saveHandOver it still holds the old shift's orders. Both print methods read the first and
     * last elements as the shift's bounds.
     */
    public ArrayList<OrderItem> orders;
    @BindView(R.id.toolbar) public Toolbar toolbar;
    /**
     * Replaced with a fresh list by each print method, so a second print never repeats lines from
     * the first.
     */
    public ArrayList<PrintLine> printLines;
    public String tag = CheckOutActivity.class.getName();
    /**
     * The text size given to almost every PrintLine. The blank spacer lines use 10 and 20
     * instead.
     */
    public int lineWidth = 23;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change);
        ButterKnife.bind(this);
        try {
            // If loading fails, the activity finishes, and orders stays null. The shift is the
            // "change" setting every order carries.
            orders = App.getOrderSQLiteOpenHelperBase().loadOrders(App.settings.getInt("change", 1) + "");
            // The action bar setup sits inside the same try block, so an exception thrown here
            // also finishes the screen before the empty-shift check runs.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("交班");
        } catch (Exception e) {
            finish();
            e.printStackTrace();
            return;
        }

        // finish() does not return, so a shift with no orders carries on to this check, which, like
        // the one in the sale sheet, stops work on it.
        if (orders.size() <= 0) {
            Toast.makeText(this, "未開單無法結帳", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public void onBtnPrintSaleClicked() {
        // The guard runs again here because this method reads orders.get(0) below, and an empty
        // list would throw IndexOutOfBoundsException.
        if (orders.size() <= 0) {
            Toast.makeText(this, "未開單無法結帳", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Every sum below covers only the rows of this shift number with status "S", and each
        // value is queried fresh from the database on every click.
        String get_change = App.settings.getInt("change", 1) + "";

        double totalPrice = App.getOrderSQLiteOpenHelperBase().sumOf("total_price", "S", get_change); //消費金額
        Log.v(tag, "allPrice== " + totalPrice);
        double payPrice = App.getOrderSQLiteOpenHelperBase().sumOf("pay_price", "S", get_change); //合計金額
        Log.v(tag, "pay_price== " + payPrice);
        double nopayPrice = App.getOrderSQLiteOpenHelperBase().sumOf("nopay_price", "S", get_change);
        Log.v(tag, "nopay_price== " + nopayPrice);
        double preTaxPrice = App.getOrderSQLiteOpenHelperBase().sumOf("pre_tax_price", "S", get_change);
        Log.v(tag, "pretax_price== " + preTaxPrice);

        double servicePrice = App.getOrderSQLiteOpenHelperBase().sumOf("service_price", "S", get_change); //服務費
        Log.v(tag, "service_price== " + servicePrice);
        double discountPrice = App.getOrderSQLiteOpenHelperBase().sumOf("discount_price", "S", get_change); //折讓金額

        double discount = App.getOrderSQLiteOpenHelperBase().sumOf("discount", "S", get_change);
        Log.v(tag, "discount_price== " + discountPrice);
        double cashPrice = App.getOrderSQLiteOpenHelperBase().sumOf("pay_cash_price", "S", get_change); //收現金額
        Log.v(tag, "discount== " + discount);

        double creditPrice = App.getOrderSQLiteOpenHelperBase().sumOf("pay_credit_price", "S", get_change); //刷卡金額
        Log.v(tag, "pay_cash_price== " + cashPrice);
        double giftPrice = App.getOrderSQLiteOpenHelperBase().sumOf("pay_gift_price", "S", get_change); //禮卷金額
        Log.v(tag, "pay_credit_price== " + creditPrice);
        double freePrice = App.getOrderSQLiteOpenHelperBase().sumOf("pay_free_price", "S", get_change); //招待金額
        Log.v(tag, "pay_gift_price== " + giftPrice);
        double over_price = App.getOrderSQLiteOpenHelperBase().sumOf("pay_over_price", "S", get_change);
        Log.v(tag, "pay_free_price== " + freePrice);


        // The printed void total sums total_price over rows with status "D" using sumOf.
        double cancelPrice = App.getOrderSQLiteOpenHelperBase().sumOf("total_price", "D", get_change); //作廢
        Log.v(tag, "pay_over_price== " + over_price);
        Log.v(tag, "cancel_price== " + cancelPrice);

        printLines = new ArrayList<>();
        // The bounds are the sale dates of the first and last orders in the order loadOrders
        // returned them, not a computed minimum or maximum.
        final String open_date = orders.get(0).getSale_date(); //開始時間
        final String close_date = orders.get(orders.size() - 1).getSale_date(); //結束時間
        final String hand_over_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN).format(new Date());
        Log.v(tag, "hand_over_date== " + hand_over_date);

        printLines.add(new PrintLine(" - - - - - -交班表 - - - - - -", lineWidth));
        printLines.add(new PrintLine("起 " + open_date + "~", lineWidth));
        printLines.add(new PrintLine("迄 " + close_date, lineWidth));

        printLines.add(new PrintLine(" - - - - - - 結帳 - - - - - -", lineWidth));
        // The shift name printed on the sheet is taken from the last order of the list.
        printLines.add(new PrintLine("  班別: " + orders.get(orders.size() - 1).getAttendancename(), lineWidth));
        printLines.add(new PrintLine("  姓名: " + App.settings.getString("user_name",""), lineWidth));
        printLines.add(new PrintLine("  機台: " + GetDeviceNumber.getNumber(this), lineWidth));
        // These two totals are padded without stripping, so 1200.0 becomes "1200.0", which padLeft
        // extends to 11 characters.
        printLines.add(new PrintLine("  消費金額: " + padLeft(totalPrice + "", 10), lineWidth));
        printLines.add(new PrintLine("  合計金額: " + padLeft(payPrice + "", 10), lineWidth));
        printLines.add(new PrintLine("-------------------------", lineWidth));
        printLines.add(new PrintLine("  交易筆數: " + orders.size() + "", lineWidth));
        // replaceAll strips a trailing ".0", so 150.0 prints as "150" and 10.05 stays "10.05". The
        // two totals above are not stripped and print as, for example, "1200.0".
        printLines.add(new PrintLine("  服 務 費: " + padLeft((servicePrice + "").replaceAll("\\.0$", ""), 10), lineWidth));
        printLines.add(new PrintLine("  折讓金額: " + padLeft((discountPrice + "").replaceAll("\\.0$", ""), 10), lineWidth));
        printLines.add(new PrintLine("  收現金額: " + padLeft((cashPrice + "").replaceAll("\\.0$", ""), 10), lineWidth));
        printLines.add(new PrintLine("  刷卡金額: " + padLeft((creditPrice + "").replaceAll("\\.0$", ""), 10), lineWidth));
        printLines.add(new PrintLine("  禮卷金額: " + padLeft((giftPrice + "").replaceAll("\\.0$", ""), 10), lineWidth));
        printLines.add(new PrintLine("  招待金額: " + padLeft((freePrice + "").replaceAll("\\.0$", ""), 10), lineWidth));

        printLines.add(new PrintLine("-------------------------", lineWidth));
        printLines.add(new PrintLine(" *作廢金額: " + padLeft((cancelPrice + "").replaceAll("\\.0$", ""), 10), lineWidth));
        String start_inv_num = "";
        // The start invoice is the first order, in list order, whose invoice number has at least 8
        // characters. If no order has one, the line prints with an empty number.
        for (int i = 0; i < orders.size(); i++) {
            if ((orders.get(i).getInv_num()).length() >= 8) {
                start_inv_num = orders.get(i).getInv_num();
                break;
            }
        }
        String end_inv_num = "";
        // The invoice ranges are read for the current year and month from InvoiceTool. Only the
        // first range returned is used.
        ArrayList<InvoiceNumberItem> invoiceRanges = App.getInvoiceSQLiteOpenHelperBase().getInvoiceSN(InvoiceTool.getYearAndMonth());
        Log.v(tag, "InvoiceTool.getYearAndMonth()== " + InvoiceTool.getYearAndMonth());
        if (invoiceRanges.size() >= 1) {
            // The end invoice number is the first range's startNumber minus one, joined to its
            // prefix in 8 digits. For example, "00000101" gives prefix + "00000100". A non-numeric
            // startNumber throws NumberFormatException, and nothing in this method catches it.
            int star_inv_int = Integer.parseInt(invoiceRanges.get(0).getInvnumber()) - 1;
            // The %08d format with Locale.TAIWAN pads with ASCII zeros to eight digits, so 99
            // becomes "00000099" after the prefix.
            end_inv_num = invoiceRanges.get(0).getInv_title() + "" + String.format(Locale.TAIWAN, "%08d", star_inv_int);
            Log.v(tag, "size== " + invoiceRanges.size() + "   getStar_number== " + invoiceRanges.get(0).getInvnumber() + "   getEnd_number== " + invoiceRanges.get(0).getEnd_month());
        } else {
            // With no range for this month, the 終止發票 line prints with nothing after the label.
            end_inv_num = "";
        }


        printLines.add(new PrintLine(" 起始發票: " + start_inv_num, lineWidth));
        printLines.add(new PrintLine(" 終止發票: " + end_inv_num, lineWidth));


        printLines.add(new PrintLine(" 製表: " + hand_over_date, lineWidth));
        printLines.add(new PrintLine(" 人員: " + App.settings.getString("user_id", "") + " " + App.settings.getString("user_name", ""), lineWidth));

        for (int i = 0; i < printLines.size(); i++) {
            Log.v(tag, "pay_over_price== " + printLines.get(i).text);
        }
        Log.v(tag, "open_date== " + open_date);
        String order_counter = orders.size() + "";
        Log.v(tag, "order_counter== " + order_counter);
        Log.v(tag, "start_inv_num== " + start_inv_num);
        Log.v(tag, "end_inv_num== " + end_inv_num);

        // The sheet prints on the terminal's printer screen; its result comes back as request 0.
        Intent intent = new Intent(this, AclasPrinterCheckOutActivity.class);
        intent.putExtra("data", printLines);
        startActivityForResult(intent, 0);

        // The drawer is kicked as 開錢櫃 kicks it.
        MainAdapter.openCashDrawer();

    }

    /**列印商品明細表*/
    public void onBtnPrintDetailClicked() {
        // This version's lines carry no kind: the current shift's sold products (one summed item
        // each) are put under their catalog kind, kinds in catalog order.
        ArrayList<OrderProductItem> soldProducts = App.getOrderSQLiteOpenHelperBase().getChangeDetail(App.settings.getInt("change", 1) + "");
        ArrayList<ProKind> kinds = App.getPosSQLiteOpenHelperBase().getKines();

        printLines = new ArrayList<>();
        final String open_date = orders.get(0).getSale_date(); //開始時間
        final String close_date = orders.get(orders.size() - 1).getSale_date(); //結束時間
        final String hand_over_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN).format(new Date());
        Log.v(tag, "hand_over_date== " + hand_over_date);

        printLines.add(new PrintLine("- - - - 銷售類別細項- - - -", lineWidth));
        printLines.add(new PrintLine("", lineWidth));
        printLines.add(new PrintLine(" 日期", lineWidth));
        printLines.add(new PrintLine(open_date + "~", lineWidth));
        printLines.add(new PrintLine(close_date + "", lineWidth));
        // Any exception while the lines are being built is caught at the end of this block, and
        // the printer screen is then never started, so nothing prints.
        try {
            for (int i = 0; i < kinds.size(); i++) {
                ArrayList<OrderProductItem> kindProducts = new ArrayList<>();
                for (int n = 0; n < soldProducts.size(); n++) {
                    // The product is looked up once per sold item for every kind, which makes
                    // kinds times items queries. A sold item whose product is not found, or whose
                    // kind matches no listed kind, appears in no block.
                    ArrayList<Product> product = App.getPosSQLiteOpenHelperBase().getProductNum(soldProducts.get(n).getPro_id());
                    if (product.size() >= 1 && product.get(0).getPro_kind().equals(kinds.get(i).getNum())) {
                        kindProducts.add(soldProducts.get(n));
                    }
                }
                // A kind with nothing sold gets no block.
                if (kindProducts.size() <= 0) {
                    continue;
                }
                Log.v(tag, "orderProductItemsDetail== " + kindProducts.size());
                Log.v(tag, "getPro_kind== " + kinds.get(i).getNum());

                printLines.add(new PrintLine(" - - - - - - - - - - - -", lineWidth));
                printLines.add(new PrintLine("類別 " + kinds.get(i).getNum() + " " + kinds.get(i).getTitle(), lineWidth));
                printLines.add(new PrintLine("商品名稱         數量  金額", lineWidth));
                for (int n = 0; n < kindProducts.size(); n++) {
                    Log.v(tag, "detail getPro_name== " + kindProducts.get(n).getPro_name() + " getQty== " + kindProducts.get(n).getQty() + "getFinalPrice== " + kindProducts.get(n).getPrice());
                    String name = kindProducts.get(n).getPro_name();
                    // Pads the name with full-width spaces, which count as 2 columns, until its
                    // width passes 21. For example, "Tea" has width 3 and grows by 2 each pass
                    // until 23, gaining 10 spaces. Each pass adds width, so the loop always ends.
                    for (; ; ) {
                        int len = 0;
                        char[] chars = name.toCharArray();
                        for (int t2 = 0; t2 < chars.length; t2++) {
                            // Characters below 256 count as one column and all others as two. This
                            // matches the wider glyphs of Chinese text on the printed line.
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
                    // Truncation to 8 characters runs after the padding, so "Tea" ends as "Tea"
                    // plus 5 full-width spaces, and a name of four Chinese characters keeps 4 of
                    // its spaces. Longer names lose everything past the eighth character.
                    if (name.length() >= 8) {
                        name = name.substring(0, 8);
                    }
                    // Quantity and price come in as strings. padLeft makes them 5 and 9 characters
                    // wide, so "2" becomes four spaces followed by "2".
                    String quantity = padLeft(kindProducts.get(n).getQty(),4);
                    String price = padLeft(kindProducts.get(n).getPrice(),8);
                    Log.v(tag, "name.length()== " + name.length() + "   " + name);
                    // A tab separates the fixed-width name from the quantity and price columns.
                    printLines.add(new PrintLine(name + "\t"+quantity+""+price , lineWidth));
                    // A text size of 10 on an empty line gives a small gap between items.
                    printLines.add(new PrintLine("", 10));
                }
            }
            printLines.add(new PrintLine("------------------------------", lineWidth));
            printLines.add(new PrintLine(" 製表: " + hand_over_date, lineWidth));
            printLines.add(new PrintLine(" 人員: " + App.settings.getString("user_id", "") + " " + App.settings.getString("user_name", ""), lineWidth));
            // The blank line at size 20 adds a larger gap at the end of the sheet.
            printLines.add(new PrintLine("  ", 20));
            for (int i = 0; i < printLines.size(); i++) {
                Log.v(tag, "pay_over_price== " + printLines.get(i).text);
            }

            Intent intent = new Intent(this, AclasPrinterCheckOutActivity.class);
            intent.putExtra("data", printLines);
            // Request code 1 marks the detail sheet, and the summary sheet uses 0, so
            // onActivityResult can tell the two results apart.
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pads by prepending spaces while the length is at most len, so the result is len + 1
     * characters long. For example, "abc" with len 5 becomes "   abc" (6 characters). A string
     * already longer than len comes back unchanged.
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
        // Both request codes only return here: no branch acts on the result or its data, and
        // nothing is reprinted.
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
        // Each click starts a fresh upload task. The field holds the newest one, so onDestroy can
        // cancel it.
        uploadTask = new UploadCheckOutTask();
        uploadTask.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow finishes the screen, and the item is still passed on to the
            // superclass.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // An upload still in flight when the screen pauses goes on to saveHandOver. cancel(true)
        // stops onPostExecute from running once the screen is gone. onCancelled does nothing.
        if (uploadTask != null) uploadTask.cancel(true);
        super.onDestroy();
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
            // The progress dialog goes up on the main thread before the background work begins.
            // onPostExecute dismisses it through the same static ShowDialog helper.
            ShowDialog.showDialog(CheckOutActivity.this);
        }

        @Override
        public String doInBackground(Void... params) {
            // Any exception in this method, including one from the database, the settings or the
            // network call, collapses into the marker "X". onPostExecute turns that marker into a
            // 連線失敗 message.
            String result;
            try {
                // The sums are read again here rather than taken from the print method, so the
                // upload reflects the database at the moment of the click, even if no sheet was
                // printed.
                String get_change = App.settings.getInt("change", 1) + "";

                double totalPrice = App.getOrderSQLiteOpenHelperBase().sumOf("total_price", "S", get_change); //消費金額
                Log.v(tag, "total_price== " + totalPrice);
                double payPrice = App.getOrderSQLiteOpenHelperBase().sumOf("pay_price", "S", get_change); //合計金額
                Log.v(tag, "pay_price== " + payPrice);
                double nopayPrice = App.getOrderSQLiteOpenHelperBase().sumOf("nopay_price", "S", get_change);
                Log.v(tag, "nopay_price== " + nopayPrice);
                double preTaxPrice = App.getOrderSQLiteOpenHelperBase().sumOf("pre_tax_price", "S", get_change);
                Log.v(tag, "pretax_price== " + preTaxPrice);

                double servicePrice = App.getOrderSQLiteOpenHelperBase().sumOf("service_price", "S", get_change); //服務費
                Log.v(tag, "service_price== " + servicePrice);
                double discountPrice = App.getOrderSQLiteOpenHelperBase().sumOf("discount_price", "S", get_change); //折讓金額

                double discount = App.getOrderSQLiteOpenHelperBase().sumOf("discount", "S", get_change);
                Log.v(tag, "discount_price== " + discountPrice);
                double cashPrice = App.getOrderSQLiteOpenHelperBase().sumOf("pay_cash_price", "S", get_change); //收現金額
                Log.v(tag, "discount_price2== " + discount);

                double creditPrice = App.getOrderSQLiteOpenHelperBase().sumOf("pay_credit_price", "S", get_change); //刷卡金額
                Log.v(tag, "pay_cash_price== " + cashPrice);
                double giftPrice = App.getOrderSQLiteOpenHelperBase().sumOf("pay_gift_price", "S", get_change); //禮卷金額
                Log.v(tag, "pay_credit_price== " + creditPrice);
                double freePrice = App.getOrderSQLiteOpenHelperBase().sumOf("pay_free_price", "S", get_change); //招待金額
                Log.v(tag, "pay_gift_price== " + giftPrice);
                double over_price = App.getOrderSQLiteOpenHelperBase().sumOf("pay_over_price", "S", get_change);
                Log.v(tag, "pay_free_price== " + freePrice);


                double cancelPrice = App.getOrderSQLiteOpenHelperBase().sumOf("pro_price", "D", get_change); //作廢
                Log.v(tag, "pay_over_price== " + over_price);
                Log.v(tag, "cancel_price== " + cancelPrice);

                String device_id = GetDeviceNumber.getNumber(CheckOutActivity.this);    //裝置編號
                // The upload's open time is the first order's startTime, as on the printed sheet,
                // and its close time is now.
                String open_date = orders.get(0).getSale_date();    //營業開始時間
                String close_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN).format(new Date());
                String order_counter = orders.size() + "";
                // Unlike the printed sheet, the upload's invoice bounds are simply the first and
                // last orders' invoice numbers, with no length check and no invoice-range lookup.
                String start_inv_num = orders.get(0).getInv_num();
                String end_inv_num = orders.get(orders.size()-1).getInv_num();

                // Every amount is sent as its raw double string, so 1200 goes as "1200.0". The
                // reply string is passed unchanged to onPostExecute.
                result = AllDao.sendChangeData(App.settings.getString("user_token", ""), App.settings.getString("user_id", ""), device_id, open_date,close_date,order_counter,totalPrice+"",payPrice+"",nopayPrice+"",preTaxPrice+"",discountPrice+"",discount+"",cashPrice+"",creditPrice+"",giftPrice+"",freePrice+"",over_price+"",start_inv_num,end_inv_num);
            }catch (Exception ex){
                ex.printStackTrace();
                result = "X";
            }
            return result;
        }

        @Override
        public void onPostExecute(String s) {
            try {
                ShowDialog.dismissDialog();
                // "X" is the failure marker set in doInBackground, compared ignoring case. Any
                // other reply must be JSON with "msg" and "response" keys. Bad JSON, a missing key
                // or a null reply throws into the catch, which logs it and says the shift was not
                // handed over. The progress dialog is dismissed first, so it closes on every path.
                if(s.equalsIgnoreCase("x")){
                    showMessage("連線失敗");
                }else{
                    JSONObject json = new JSONObject(s);
                    String msg = json.getString("msg");
                    String response = json.getString("response");
                    Log.v(tag,"UploadCheckOutTask msg== "+msg);
                    // Only the exact string "success" closes the shift. Any other response just
                    // shows the server's msg, and the shift stays open.
                    if(response.equals("success")){
                        saveHandOver();
                    }else{
                        showMessage(msg);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                showMessage("無法交班");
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
            // This version marks no order: the shift is the "change" setting every order carries,
            // so the next number starts the next shift.
            int change = App.settings.getInt("change", 1) + 1;
            App.settings.edit().putInt("change", change).commit();
            Log.v(tag, "saveHandOver change== " + change);
            // The confirmation dialog appears only after the new number has been stored. If
            // storing fails, the catch shows 無法交班 instead.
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
        // The dialog cannot be dismissed with the back key or by tapping outside it. Only the 確定
        // button closes it, and its MessageListener gets both this activity and the message text.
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
        // Both choices lead into listeners that receive this activity. The dialog cannot be
        // cancelled, so the user must pick 登出 or 選班別.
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
        // The list shows the shift names from LoginActivity.attendances in order. ShiftSelectListener
        // gets the tapped index into that order.
        final String[] items = new String[LoginActivity.attendances.size()];
        for (int i = 0; i < LoginActivity.attendances.size(); i++) {
            items[i] = LoginActivity.attendances.get(i).getAttendancename();
        }
        // Unlike the other dialogs, this one uses the platform AlertDialog, wrapped in
        // AlertDialogTheme for its styling.
        final ContextThemeWrapper themeDialog = new ContextThemeWrapper(this, R.style.AlertDialogTheme);
        AlertDialog.Builder builder = new AlertDialog.Builder(themeDialog);
        builder.setCancelable(false);
        builder.setItems(items, new ShiftSelectListener(this));
        Dialog dialog = builder.create();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * These static methods take the activity as an argument and forward to its instance members,
     * so callers can reach them through a CheckOutActivity reference.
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

    /**
     * Returns the activity's own list, as a raw ArrayList, rather than a copy; changes to it also
     * change the activity's orders.
     */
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
