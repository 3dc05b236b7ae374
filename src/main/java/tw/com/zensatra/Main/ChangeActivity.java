/*
 * Shift change screen. It sets up the toolbar with an up button that closes the screen, and it
 * holds an AsyncTask that cancels one stored order on the server and then in the local database.
 * The task does its file and network work off the main thread. It shows a progress dialog before
 * starting and a message dialog when done. onPause cancels the task so that no result dialog
 * appears once the screen leaves the foreground. Any failure while setting up the toolbar closes
 * the activity.
 */
package tw.com.zensatra.Main;

import MiroRio.ShowDialog;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.opencsv.CSVWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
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
import tw.com.zensatra.R;

public class ChangeActivity extends BaseActivity {
    private String TAG=this.getClass().getName();

    @BindView(R.id.btnPrintSale)
    Button btnPrintSale;
    @BindView(R.id.btnPrintDetail)
    Button btnPrintDetail;
    @BindView(R.id.btnCahnge)
    Button btnCahnge;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Kept so that onPause can cancel a running upload; onPause skips it while it is null.
     */
    private UploadCancelTask uploadCancelTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change);
        // Binding must happen before findViews, because ButterKnife is what fills the toolbar
        // field used there.
        ButterKnife.bind(this);
        findViews();
    }

    /**
     * Any exception here, such as getSupportActionBar returning null, finishes the activity
     * instead of leaving a half-built screen.
     */
    private void findViews() {
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("交班");
            setData();
        } catch (Exception e) {
            ChangeActivity.this.finish();
            e.printStackTrace();
        }
    }

    private void setData() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes this screen instead of navigating to a declared parent activity.
        if (item.getItemId() == android.R.id.home) {
            ChangeActivity.this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Single-button message dialog used to show the text returned by the upload task.
     */
    private void showAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChangeActivity.this);
        builder.setMessage(message);
        builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    @OnClick(R.id.btnPrintSale)
    public void onBtnPrintSaleClicked() {

    }

    @OnClick(R.id.btnPrintDetail)
    public void onBtnPrintDetailClicked() {

    }

    @OnClick(R.id.btnCahnge)
    public void onBtnCahngeClicked() {
    }


    /**
     * cancel(true) interrupts the worker thread. Android then calls onCancelled instead of
     * onPostExecute, so no result dialog appears on a paused screen; onCancelled only takes the
     * progress dialog down.
     */
    @Override
    protected void onPause() {
        if(uploadCancelTask!=null)uploadCancelTask.cancel(true);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Cancels one order by uploading a CSV with a header line and one "sale_no, cancel_time" row.
     * If the server accepts it, the local order is marked cancelled. index refers to the list
     * returned by getOrders("", true). An index that is out of range throws, and the task reports
     * the failure text.
     */
    public class UploadCancelTask extends AsyncTask<Void, Void, String> {
        private int index;

        public UploadCancelTask(int index) {
            this.index = index;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // One timestamp, formatted as yyyy-MM-dd HH:mm:ss in the Taiwan locale, is used
                // for the CSV row, the cancel date and the edit date, so the server and the local
                // record agree.
                long msTime = System.currentTimeMillis();
                Date curDateTime = new Date(msTime);
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
                String curDate2 = sdf2.format(curDateTime);

                // The orders are read again on each run, so index must match this list as it
                // stands when the task runs.
                ArrayList<OrderItem> orderItems=App.getOrderSQLiteOpenHelperBase().getOrders("",true);
                // With no orders, the task skips the upload and returns the failure text.
                if(orderItems.size()>=1) {
                    String fileName = "UploadCancel.csv";
                    String filePath = getCacheDir().toString() + File.separator + fileName;
                    File f = new File(filePath);
                    if (f.exists() && !f.isDirectory()) {
                        // Remove the previous export before writing a new one
                        f.delete();
                    }
                    // UTF-8 is set explicitly, so the CSV bytes do not depend on the device's
                    // default charset.
                    Writer fstream = new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8);
                    CSVWriter writer = new CSVWriter(fstream);
                    try {
                        String[] data = {"sale_no", "cancel_time"};
                        writer.writeNext(data);
                        String[] data1 = {orderItems.get(index).getSale_no(), curDate2};
                        writer.writeNext(data1);
                        Log.d(getClass().toString(), "data1 == " + data1[0] + "    " + data1[1]);
                    } finally {
                        writer.close();
                    }

                    // Token and user id come from the shared settings; a missing value is sent as
                    // an empty string.
                    String result = AllDao.uploadCancelData(App.settings.getString("user_token", ""), App.settings.getString("user_id", ""), filePath);
                    // A reply that is not JSON, or that lacks msg or response, throws, and the
                    // catch returns the failure text.
                    JSONObject jObj = new JSONObject(result);
                    String msg = jObj.getString("msg");
                    String response = jObj.getString("response");
                    Log.d(getClass().toString(), "UploadOrderTask msg== " + msg);
                    Log.d(getClass().toString(), "UploadOrderTask response== " + response);
                    // Only the exact value "success" changes the local record. Any other response
                    // leaves the order as it was and returns the fixed failure text, not the
                    // server's msg.
                    if (response.equals("success")) {
                        // Marks the invoice as cancelled with state D, records the editor from
                        // settings and the time, then writes the record back through the order
                        // helper.
                        orderItems.get(index).setInv_cancel("Y");
                        orderItems.get(index).setState("D");
                        orderItems.get(index).setInv_cancel_date(curDate2);
                        orderItems.get(index).setEditer(App.settings.getString("user_name", ""));
                        orderItems.get(index).setEditdate(curDate2);
                        Log.d(getClass().toString(), "UploadOrderTask == " + orderItems.get(index).getInv_cancel());
                        Log.d(getClass().toString(), "UploadOrderTask == " + orderItems.get(index).getState());
                        App.getOrderSQLiteOpenHelperBase().update(orderItems.get(index));
                        return msg;
                    }
                }
                return "作廢失敗";
            } catch (Exception e) {
                e.printStackTrace();
                return "作廢失敗";
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the progress dialog is up for the
            // whole upload.
            ShowDialog.showDialog(ChangeActivity.this);
        }

        @Override
        protected void onPostExecute(String result) {
            ShowDialog.dismissDialog();
            // Shows either the server's msg or the failure text, then refreshes the screen through
            // setData.
            showAlertDialog(result);
            setData();
        }

        @Override
        protected void onCancelled() {
            ShowDialog.dismissDialog();
        }
    }

}
