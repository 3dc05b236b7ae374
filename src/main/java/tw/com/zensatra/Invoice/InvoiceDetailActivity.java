/*
 * Shows one stored order with its product lines and lets the user void it or reopen it as a held
 * order. onCreate takes the order from the Intent extra "orderItem", loads its lines from the
 * order database, attaches each line's tastes and hands the list to ProductAdapter. showOrderInfo
 * fills the header fields on resume and after a void. Voiding runs from cancelOrder's dialog to
 * CancelOrderTask, which uploads a cancel CSV off the main thread and saves state "D" only on a
 * confirmed reply. insertOrder copies the order and its lines under a new sale number and returns
 * to PosMainActivity.
 */
package tw.com.zensatra.Invoice;

import MiroRio.GetDeviceNumber;
import MiroRio.ShowDialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.opencsv.CSVWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import tw.com.zensatra.AllDao;
import tw.com.zensatra.App;
import tw.com.zensatra.BaseActivity;
import tw.com.zensatra.DataItems.OrderItem;
import tw.com.zensatra.DataItems.OrderProductItem;
import tw.com.zensatra.DataItems.ProTaste;
import tw.com.zensatra.Main.PosMainActivity;
import tw.com.zensatra.R;

public class InvoiceDetailActivity extends BaseActivity {
    public String tag = InvoiceDetailActivity.class.getSimpleName();
    public ProductAdapter adapter;
    /**
     * Set once in onCreate from the Intent. CancelOrderTask changes this same object, so
     * showOrderInfo shows the voided state afterwards.
     */
    public OrderItem order;
    /**
     * The same list object is given to the adapter, so changes made here reach what the list
     * shows, such as tasteList in onCreate and the sale number in insertOrder.
     */
    public ArrayList<OrderProductItem> products;
    /**
     * Kept so that onDestroy can cancel a void that is still running.
     */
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
     * order as voided locally, but only when the server confirms.
     * returnToMain decides whether a confirmed void goes straight on to insertOrder.
     */
    public class CancelOrderTask extends AsyncTask<Void, Void, String> {
        public boolean returnToMain;

        public CancelOrderTask(boolean returnToMain) {
            this.returnToMain = returnToMain;
        }

        @Override
        public void onPreExecute() {
            // Shown on the main thread before the upload starts; onPostExecute dismisses it.
            ShowDialog.showDialog(InvoiceDetailActivity.this);
        }

        @Override
        public String doInBackground(Void... voids) {
            // The result is a message string, not a flag. It stays 作廢失敗 unless the server
            // confirms, and onPostExecute compares it with 作廢成功 to pick the next step.
            String msg = "作廢失敗";
            try {
                getClass().toString();
                String str = "getSale_no == " + order.getSale_no();

                long msTime = System.currentTimeMillis();
                Date curDate = new Date(msTime);
                //長資料時間
                SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
                String timeStr = formatter2.format(curDate);

                String exportData = getCacheDir().toString() + File.separator + "UploadCancel.csv";
                File file = new File(exportData);

                // Any earlier UploadCancel.csv, such as the one onCreate writes, is removed before
                // this one is written.
                if (file.exists() && !file.isDirectory()) {
                    file.delete();
                }

                CSVWriter csvWrite;

                // Both branches write UTF-8. StandardCharsets exists only from API 19 (KITKAT), so
                // older devices name the charset by string.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    csvWrite = new CSVWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));
                else
                    csvWrite = new CSVWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));

                String[] data1 = {"sale_no", "cancel_time"};
                csvWrite.writeNext(data1, true);
                // Passing true to writeNext quotes every field, so a sale number 123 is written as
                // "123" in the file.
                data1 = new String[]{"" + order.getSale_no(), timeStr};
                csvWrite.writeNext(data1, true);
                getClass().toString();
                str = "data1 == " + data1[0] + "    " + data1[1];
                // The writer must be closed before the upload so that both rows are flushed to the
                // file.
                csvWrite.close();

                // This is a blocking network call, which is why it sits in doInBackground, off the
                // main thread. The token and user id come from the saved settings and are empty
                // when absent.
                String responseStr = AllDao.uploadCancelData(App.settings.getString("user_token", ""), App.settings.getString("user_id", ""), exportData);

                // getString throws when msg, success_count or response is missing, and the catch
                // below then leaves the result at 作廢失敗.
                JSONObject jObject = new JSONObject(responseStr);
                String serverMsg = jObject.getString("msg");
                String success_count = jObject.getString("success_count");
                String reCode = jObject.getString("response");
                getClass().toString();
                str = "UploadOrderTask msg== " + serverMsg;
                getClass().toString();
                str = "UploadOrderTask response== " + reCode;

                // A count of "0" is blanked so that the length test below rejects it: response
                // success with count "0" fails, while response success with count "1" succeeds.
                if (success_count.equals("0"))
                    success_count = "";

                if (reCode.equals("success") && success_count.length() >= 1) {

                    // These setters change the shared order object. Its state "D" is what
                    // cancelOrder and onBtnRePayClicked test to treat the order as already voided,
                    // and what showOrderInfo shows as 是.
                    order.setInv_cancel("Y");
                    order.setState("D");
                    order.setInv_cancel_date(timeStr);
                    order.setEditer(App.settings.getString("user_name", ""));
                    order.setEditdate(timeStr);

                    getClass().toString();
                    str = "UploadOrderTask == " + order.getInv_cancel();
                    getClass().toString();
                    str = "UploadOrderTask == " + order.getState();

                    // This version's lines keep no cancel flag: only the order is saved voided.
                    App.getOrderSQLiteOpenHelperBase().update(order);

                    msg = "作廢成功";
                }
            } catch (Exception e) {
                // Errors from writing, uploading or parsing end here, with the result still 作廢失敗.
                e.printStackTrace();
            }

            return msg;
        }

        @Override
        public void onPostExecute(String s) {
            ShowDialog.dismissDialog();
            // Reopening follows only a confirmed void started from the reopen button. Any other
            // result, success included, is shown in a dialog.
            if (s.equals("作廢成功") && returnToMain) {
                insertOrder();
            } else
                showMessage(s);

            // Runs in both branches so that the 作廢 field reflects the order's current state.
            showOrderInfo();
        }

        @Override
        public void onCancelled() {
        }
    }

    /**
     * The single 確定 button has no listener and just closes the dialog.
     */
    public final void showMessage(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(InvoiceDetailActivity.this);
        builder.setMessage(msg);
        builder.setPositiveButton("確定", null);
        builder.show();
    }

    public void cancelOrder(final boolean returnToMain) {
        // An order already in state "D" is not voided twice; a short toast says so and no dialog
        // opens.
        if (order.getState().equals("D")) {
            Toast.makeText(InvoiceDetailActivity.this, "已作廢", Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder builder =
                new AlertDialog.Builder(InvoiceDetailActivity.this);
        builder.setMessage("是否作廢");
        // Each confirm starts a new CancelOrderTask and overwrites the field, so onDestroy cancels
        // only the latest one.
        builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelTask = new CancelOrderTask(returnToMain);
                cancelTask.execute();
            }
        });

        // The neutral 取消 button has no listener; it just closes the dialog and leaves the order as
        // it is.
        builder.setNeutralButton("取消", null);

        // 不作廢重開 reopens the order without voiding it, so the original keeps its current state.
        builder.setNegativeButton("不作廢重開", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                insertOrder();
            }
        });

        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);

        dialog.show();
    }

    /**
     * Creates a held order (state "T", as TempOrderListActivity saves one) that carries the buy
     * type, customer and shift of the current one and its lines. The current signed-in user is
     * stamped on it. 取單 on the selling screen takes it back.
     */
    public final void insertOrder() {
        long msTime = System.currentTimeMillis();
        Date curDate = new Date(msTime);
        //台灣時間
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.TAIWAN);
        //長資料時間
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
        String str = formatter.format(curDate);
        String log = "curDate== " + str + "  msTime== " + msTime;
        String time = formatter2.format(curDate);
        OrderItem heldOrder = new OrderItem(
                "T",
                order.getSale_type() + "",
                str + "",
                GetDeviceNumber.getNumber(InvoiceDetailActivity.this),
                App.settings.getString("user_id", ""),
                App.settings.getString("user_name", ""),
                App.settings.getString("user_name", ""),
                str,
                order.getAttendanceno(), order.getAttendancename(),
                order.getCust_num(), order.getCust_name(),
                App.settings.getString("user_name", ""),
                time);

        long insertProduct = App.getOrderSQLiteOpenHelperBase().insertOrder(heldOrder);
        log = "insertProduct== " + insertProduct;

        // Lines are stored one by one under the new number. An order with no lines still produces
        // a held order with no lines.
        for (int i = 0; i < products.size(); i++) {

            // The shown products are moved to the new sale number. This also changes the list the
            // adapter displays.
            products.get(i).setSale_no(str);
            App.getOrderSQLiteOpenHelperBase().insertProductDetail(products.get(i));
            log = "insertProductDetail== " + insertProduct;
        }
        Intent checkout = new Intent(InvoiceDetailActivity.this, PosMainActivity.class);
        checkout.putExtra("orderItem", heldOrder);
        // sale_type must parse as an integer here, or Integer.parseInt throws
        // NumberFormatException.
        checkout.putExtra("buyState", Integer.parseInt(heldOrder.getSale_type()));
        // Back to the running selling screen rather than a new one.
        checkout.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(checkout);
        finish();
    }

    public final void showOrderInfo() {
        tvEditProduct.setText(order.getSale_no() + "");
        tvPrice.setText(order.getTotal_price() + "");
        // 銷售日期
        tvDate.setText(order.getSale_date() + "");
        tvInvoice.setText(order.getInv_num() + "");

        // 作廢
        String obsoleteStr = "否";
        // Only state "D" counts as voided; any other state shows 否.
        if (order.getState().equals("D"))
            obsoleteStr = "是";

        tvObsolete.setText("" + obsoleteStr);

        for (int i = 0; i < products.size(); i++) {
            String proTaste = "insertProductDetail== " + products.get(i).getPro_taste();
        }
    }

    public void onBtnDelOrderClicked() {
        // Voids only: a confirmed void stays on this screen and shows its result.
        cancelOrder(false);
    }

    public void onBtnRePayClicked() {
        // A voided order is reopened at once. Otherwise the user is first asked to void it, and a
        // confirmed void then reopens through returnToMain.
        if (order.getState().equals("D"))
            insertOrder();
        else
            cancelOrder(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks up the fields in this
        // layout.
        setContentView(R.layout.activity_invoice_detail);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);

        try {
            // A missing extras Bundle or an object of another type lands in the catch. The
            // activity then closes, and the return stops onCreate before order is used.
            order = (OrderItem) getIntent().getExtras().getSerializable("orderItem");
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }

        String log;

        // 商品明細
        products = App.getOrderSQLiteOpenHelperBase().getProductDetail(order.getSale_no());
        for (int i = 0; i < products.size(); i++) {
            // pro_taste is a comma-separated list. Parts of one character or less are skipped, so
            // "T01,,X" looks up only "T01".
            String[] ordTastes = products.get(i).getPro_taste().split(",");
            ArrayList<ProTaste> proTastes = new ArrayList<>();
            for (int s = 0; s < ordTastes.length; s++) {
                if (ordTastes[s].length() > 1) {
                    proTastes.add(App.getPosSQLiteOpenHelperBase().getTastes(ordTastes[s]));
                    log = "QQ 這啦== " + ordTastes[s];
                }
            }
            log = "QQ 這啦 proTastes.size()== " + proTastes.size();
            // tasteList is replaced outright, and is set to an empty list when no part qualifies.
            products.get(i).tasteList = proTastes;
            log = "getSale_no== " + products.get(i).getSale_no() + "  getPro_name== " + products.get(i).getPro_name() + "  " + products.get(i).getPro_num();
        }

        log = "orderProductItems.size()== " + products.size();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(mLayoutManager);

        adapter = new ProductAdapter(products, this);
        mRecycleView.setAdapter(adapter);

        // The store image works as a back button by closing this screen.
        imgStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 建立作廢上傳用的 CSV 檔
        try {
            // CancelOrderTask deletes this file and writes it again before any upload.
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

            CSVWriter csvWrite;

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
                csvWrite = new CSVWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));
            else
                csvWrite = new CSVWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));

            String[] data1 = {"sale_no", "cancel_time"};
            csvWrite.writeNext(data1, true);

            data1 = new String[]{"\"" + order.getSale_no() + "\"", timeStr};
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
        // Removing the callback keeps the runnable posted in onResume from running while the
        // screen is paused.
        if (handler != null)
            handler.removeCallbacks(runnable);

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // A void still on its way when the screen pauses goes on to its result. cancel(true) means
        // AsyncTask calls onCancelled instead of onPostExecute, so no result dialog or screen
        // change follows once the screen is gone.
        if (cancelTask != null)
            cancelTask.cancel(true);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with removeCallbacks in onPause, each resume schedules the runnable once, 2000 ms
        // later.
        handler.postDelayed(runnable, 2000L);
        // Refreshes the header each time the screen comes back, including the first show after
        // onCreate.
        showOrderInfo();
    }

}
