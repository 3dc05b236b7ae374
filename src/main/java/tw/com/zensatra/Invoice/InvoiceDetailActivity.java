package tw.com.zensatra.Invoice;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import support.compat.app.dialog.AlertDialogCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import pos.app.base.model.Order;
import pos.app.base.model.OrderProduct;
import pos.app.base.model.ProductTaste;
import pos.app.base.invoice.OkClickListener;
import pos.app.base.invoice.ConfirmCancelListener;
import pos.app.base.invoice.CancelListener;
import pos.app.base.invoice.RetryCancelListener;
import pos.app.base.invoice.ImageClickListener;
import pos.app.base.invoice.ProductAdapter;
import pos.app.base.BaseActivity;
import pos.app.base.ApiService;

import common.LoadingDialog;

import csv.writer.CsvFileWriter;
import csv.writer.CsvRowWriter;

import org.json.JSONObject;

import tw.com.zensatra.App;
import tw.com.zensatra.Main.PosMainActivity;
import tw.com.zensatra.R;

public class InvoiceDetailActivity extends BaseActivity {
    public String tag = InvoiceDetailActivity.class.getSimpleName();
    public ProductAdapter adapter;
    public Order order;
    public ArrayList<OrderProduct> products;
    public CancelOrderTask cancelTask;
    public TextView tvEditProduct, tvPrice, tvDate, tvObsolete, tvInvoice;
    public ImageView imgStore;
    public RecyclerView mRecycleView;

    static {
        // 購買類型名稱（未使用）
        String[] buyTypeNames = {"外帶", "外送", "內用"};
    }

    /**
     * Voids one order. It writes a one-row cancel CSV to the cache, uploads it, and marks the
     * order and all its products as voided locally, but only when the server confirms.
     * returnToMain decides whether a confirmed void goes straight on to insertOrder.
     */
    public class CancelOrderTask extends AsyncTask<Void, Void, String> {
        public boolean returnToMain;

        public CancelOrderTask(boolean returnToMain) {
            this.returnToMain = returnToMain;
        }

        @Override
        public void onPreExecute() {
            LoadingDialog.show(InvoiceDetailActivity.this);
        }

        @Override
        public String doInBackground(Void... voids) {
            // This failure text is returned on any exception or rejected reply. onPostExecute
            // compares against the exact success literal below, so both strings must stay in step.
            String msg = "作廢失敗";
            try {
                getClass().toString();
                String str = "getSale_no == " + order.saleNo;

                long msTime = System.currentTimeMillis();
                Date curDate = new Date(msTime);
                //長資料時間
                SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
                String timeStr = formatter2.format(curDate);

                // This is the same path onCreate writes. The file is rebuilt on every attempt, so
                // the upload always carries this attempt's cancel time.
                String exportData = getCacheDir().toString() + File.separator + "UploadCancel.csv";
                File file = new File(exportData);

                if (file.exists() && !file.isDirectory()) {
                    file.delete();
                }

                CsvRowWriter csvWrite;

                // StandardCharsets exists only from API 19. Older devices name the charset
                // instead, so both branches write UTF-8.
                if (Build.VERSION.SDK_INT >= 19)
                    csvWrite = new CsvFileWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));
                else
                    csvWrite = new CsvFileWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));

                String[] data1 = {"sale_no", "cancel_time"};
                csvWrite.writeNext(data1, true);
                data1 = new String[]{"" + order.saleNo, timeStr};
                csvWrite.writeNext(data1, true);
                csvWrite.writeNext(data1, true);
                getClass().toString();
                str = "data1 == " + data1[0] + "    " + data1[1];
                csvWrite.close();

                String responseStr = ApiService.uploadCancelOrder(App.prefs.getString("user_token", ""), App.prefs.getString("user_id", ""), exportData);

                // getString throws if msg, success_count or response is absent. That ends in the
                // catch and leaves the failure text.
                JSONObject jObject = new JSONObject(responseStr);
                String response = jObject.getString("msg");
                String success_count = jObject.getString("success_count");
                String reCode = jObject.getString("response");
                getClass().toString();
                str = "UploadOrderTask msg== " + response;
                getClass().toString();
                str = "UploadOrderTask response== " + reCode;

                // A count of "0" is blanked so the length check treats it as failure. For example,
                // "0" becomes "" and fails, while "1" passes.
                if (success_count.equals("0"))
                    success_count = "";

                if (reCode.equals("success") && success_count.length() >= 1) {

                    // State "D" means voided. cancelOrder, onBtnRePayClicked and showOrderInfo all
                    // test for this value.
                    order.cancelUploaded = "Y";
                    order.orderState = "D";
                    order.cancelTime = timeStr;
                    order.modifyUser = App.prefs.getString("user_name", "");
                    order.modifyTime = timeStr;

                    getClass().toString();
                    str = "UploadOrderTask == " + order.cancelUploaded;
                    getClass().toString();
                    str = "UploadOrderTask == " + order.orderState;

                    // 取出訂單內的商品設為作廢更新
                    ArrayList<OrderProduct> products2 = App.getDb().getOrderProducts(order.saleNo);
                    Order o = order;
                    // The order is saved before its products. If a product update throws partway,
                    // the order is already "D" while later products keep their old cancelState,
                    // and the failure text is still returned.
                    App.getDb().updateOrder(o);
                    for (int i = 0; i < products2.size(); i++) {
                        products2.get(i).cancelState = "Y";
                        App.getDb().updateOrderProduct(products2.get(i));
                    }

                    msg = "作廢成功";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return msg;
        }

        @Override
        public void onPostExecute(String s) {
            // A confirmed void with returnToMain re-creates the order and finishes this screen.
            // Otherwise the result is shown in a dialog. showOrderInfo runs in both cases, so the
            // voided flag on screen is refreshed.
            LoadingDialog.dismiss();
            if (s.equals("作廢成功") && returnToMain) {
                insertOrder();
            } else
                showMessage(s);

            showOrderInfo();
        }

        @Override
        public void onCancelled() {
        }
    }

    public final void showMessage(String msg) {
        AlertDialogCompat.Builder builder = new AlertDialogCompat.Builder(InvoiceDetailActivity.this);
        builder.params.h = msg;
        builder.params.i = "確定";
        builder.params.k = new OkClickListener(this);
        builder.show();
    }

    /**
     * An order that is already voided only gets a toast. Otherwise a three-choice dialog opens,
     * and returnToMain is handed to the confirm listener.
     */
    public void cancelOrder(boolean returnToMain) {
        if (order.orderState.equals("D")) {
            Toast.makeText(InvoiceDetailActivity.this, "已作廢", Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialogCompat.Builder builder =
                new AlertDialogCompat.Builder(InvoiceDetailActivity.this);
        builder.params.h = "是否作廢";
        builder.params.i = "確定";
        builder.params.k = new ConfirmCancelListener(this, returnToMain);

        builder.params.o = "取消";
        builder.params.q = new CancelListener(this);

        builder.params.l = "不作廢重開";
        builder.params.n = new RetryCancelListener(this);

        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);

        dialog.show();
    }

    /**
     * Creates a new order that carries the table, area, member, carrier, points, guest count and
     * buy type of the current one. The current signed-in user and shift are stamped on it.
     */
    public final void insertOrder() {
        long msTime = System.currentTimeMillis();
        Date curDate = new Date(msTime);
        //台灣時間
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.TAIWAN);
        //長資料時間
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
        // The new sale number is the current time to the millisecond, a 17-digit string from
        // yyyyMMddHHmmssSSS. Two calls within the same millisecond would give equal numbers.
        String str = formatter.format(curDate);
        String log = "curDate== " + str + "  msTime== " + msTime;
        String time = formatter2.format(curDate);
        Order order1 = new Order(
                "",
                "T",
                order.buyState + "",
                str + "",
                time + "",
                time + "",
                order.busNo,
                order.posNo,
                LoadingDialog.getAccountDate(InvoiceDetailActivity.this),
                App.prefs.getString("user_id", ""),
                App.prefs.getString("user_name", ""),
                order.guestCount + "",
                "", "",
                "0.0",
                "", "", "", "", "", "", "", "",
                "2",
                "", "",
                "",
                time,
                "",
                "", "", "", "", "",
                App.prefs.getString("user_name", ""),
                time,
                App.prefs.getString("user_name", ""),
                time,
                "1",
                "", "",
                PosMainActivity.shift.shiftNo,
                PosMainActivity.shift.shiftName,
                "", "", "", "",
                "", "0.0", "N", "", "", "", "", "", "", 0,
                order.tableNo, order.tableName, order.areaNo, order.areaName, order.memberNo, "Y", time,
                order.memberName, order.memberPhone, order.carrierType, order.carrierNo, order.loveCode,
                order.pointsUsed + "", order.pointsEarned + "", "", "", "", "");

        int insertProduct = App.getDb().insertOrder(order1);
        log = "insertProduct== " + insertProduct;

        for (int i = 0; i < products.size(); i++) {

            // The shown products are moved to the new sale number and marked "N", so they upload
            // again under the new order. This also changes the list the adapter displays.
            products.get(i).saleNo = str;
            products.get(i).uploadState = "N";
            App.getDb().insertOrderProduct(products.get(i));
            log = "insertProductDetail== " + insertProduct;
        }
        Intent checkout = new Intent(InvoiceDetailActivity.this, PosMainActivity.class);
        checkout.putExtra("orderItem", order1);
        // buyState must be numeric. A non-numeric value throws here, after the order and products
        // have already been inserted.
        checkout.putExtra("buyState", Integer.parseInt(order1.buyState));
        startActivity(checkout);
        finish();
    }

    public final void showOrderInfo() {
        tvEditProduct.setText(order.saleNo + "");
        tvPrice.setText(order.totalPrice + "");
        // 銷售日期
        tvDate.setText(order.saleDate + "");
        tvInvoice.setText(order.invoiceNo + "");

        // 作廢
        String obsoleteStr = "否";
        if (order.orderState.equals("D"))
            obsoleteStr = "是";

        tvObsolete.setText("" + obsoleteStr);

        for (int i = 0; i < products.size(); i++) {
            String proTaste = "insertProductDetail== " + products.get(i).tastes;
        }
    }

    public void onBtnDelOrderClicked() {
        cancelOrder(false);
    }

    /**
     * A voided order is re-created at once. Otherwise the order is voided first with returnToMain
     * set, so a confirmed void leads into insertOrder.
     */
    public void onBtnRePayClicked() {
        if (order.orderState.equals("D"))
            insertOrder();
        else
            cancelOrder(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);

        // Missing extras or a non-Order value end the screen here. All later code assumes order is
        // set.
        try {
            order = (Order) getIntent().getExtras().getSerializable("orderItem");
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }

        String log;

        // 商品明細
        products = App.getDb().getOrderProducts(order.saleNo);
        for (int i = 0; i < products.size(); i++) {
            // Tastes are stored as comma-separated codes, and pieces of one character or fewer are
            // skipped. For example, "A01,,B" yields only A01. A null tastes value would throw.
            String[] ordTastes = products.get(i).tastes.split(",");
            ArrayList<ProductTaste> proTastes = new ArrayList<>();
            for (int s = 0; s < ordTastes.length; s++) {
                if (ordTastes[s].length() > 1) {
                    proTastes.add(App.getTasteDb().getTaste(ordTastes[s]));
                    log = "QQ 這啦== " + ordTastes[s];
                }
            }
            log = "QQ 這啦 proTastes.size()== " + proTastes.size();
            products.get(i).tasteList = proTastes;
            log = "getSale_no== " + products.get(i).saleNo + "  getPro_name== " + products.get(i).proName + "  " + products.get(i).proNo;
        }

        log = "orderProductItems.size()== " + products.size();

        log = "getTable_name== " + order.tableName;

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.k(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(mLayoutManager);

        adapter = new ProductAdapter(products, this, "");
        mRecycleView.setAdapter(adapter);

        imgStore.setOnClickListener(new ImageClickListener(this));

        // 建立作廢上傳用的 CSV 檔
        try {
            long msTime = System.currentTimeMillis();
            Date curDate = new Date(msTime);
            //長資料時間
            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
            String timeStr = formatter2.format(curDate);

            String exportData = getCacheDir().toString() + File.separator + "UploadCancel.csv";
            File file = new File(exportData);

            if (file.exists() && !file.isDirectory()) {
                file.delete();
            }

            CsvRowWriter csvWrite;

            if (android.os.Build.VERSION.SDK_INT >= 19)
                csvWrite = new CsvFileWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));
            else
                csvWrite = new CsvFileWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));

            String[] data1 = {"sale_no", "cancel_time"};
            csvWrite.writeNext(data1, true);

            data1 = new String[]{"\"" + order.saleNo + "\"", timeStr};
            csvWrite.writeNext(data1, true);

            getClass().toString();
            log = "CSVWriter orderNO == " + data1[0] + "    " + data1[1];
            csvWrite.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        // cancel(true) means AsyncTask calls onCancelled instead of onPostExecute, so no result
        // dialog or screen change follows a pause.
        if (handler != null)
            handler.removeCallbacks(runnable);
        if (cancelTask != null)
            cancelTask.cancel(true);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The inherited runnable is posted again 2 seconds after each resume and removed in
        // onPause.
        handler.postDelayed(runnable, 2000L);
        showOrderInfo();
    }

}
