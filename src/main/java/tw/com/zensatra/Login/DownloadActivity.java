/*
 * Runs one background task that fetches and unpacks the store data, refreshes the local tables in
 * a fixed order and stores the device's invoice numbers, then moves on to PosMainActivity. The
 * task reports each stage to tvStatus through publishProgress. It returns null for success or a
 * message for failure, and onPostExecute turns that into either navigation or an error left on
 * screen. The "Attendance" extra is read in onCreate and only passed through. Destroying the
 * activity cancels the task and closes the progress dialog.
 */
package tw.com.zensatra.Login;

import MiroRio.GetDeviceNumber;
import MiroRio.ShowDialog;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

import tw.com.zensatra.AllDao;
import tw.com.zensatra.App;
import tw.com.zensatra.BaseActivity;
import tw.com.zensatra.DataItems.InvoiceNumberItem;
import tw.com.zensatra.Main.PosMainActivity;
import tw.com.zensatra.R;

/**
 * After login: downloads the store data zip, fills the local tables and the invoice numbers, then
 * opens PosMainActivity with the same "Attendance" extra.
 */
public class DownloadActivity extends BaseActivity {
    private String TAG = getClass().getName();
    private TextView tvStatus;
    private Serializable attendance;
    private DownloadTask downloadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        tvStatus = findViewById(R.id.tvStatus);
        attendance = getIntent().getSerializableExtra("Attendance");
        // The task is kept in a field so onDestroy can cancel it.
        downloadTask = new DownloadTask();
        downloadTask.execute();
    }

    /** Result: null on success, otherwise the message to show. */
    public class DownloadTask extends AsyncTask<Void, String, String> {

        @Override
        protected void onPreExecute() {
            ShowDialog.showDialog(DownloadActivity.this);
            tvStatus.setText("資料下載中…");
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // The path ends with a separator, so the file names below are appended directly.
                String dataPath = getCacheDir() + File.separator + "json_data" + File.separator;
                publishProgress("資料下載中…");
                // A missing company.json after unpacking is treated like a failed download.
                if (!DownloadFile.unpackZip(DownloadActivity.this)
                        || !new File(dataPath + "company.json").exists()) {
                    return getString(R.string.connect_fial);
                }
                // Pictures end up in <cache>/json_data/product/<pic1>.
                DownloadFile.setUnPackProduct(DownloadActivity.this, "product.zip");

                publishProgress("資料寫入中…");
                // The steps are not rolled back: an error after this point returns a message with
                // the tables filled only up to the failing step. Of the catalog tables, only kinds
                // and members are cleared first in this method.
                App.getPosSQLiteOpenHelperBase().clearProKindTable();
                DownloadFile.getpro_kindData(dataPath + "pro_kind.json");
                DownloadFile.getprodictData(dataPath + "product.json");
                DownloadFile.gettasteData(dataPath + "taste.json");
                App.getmemberSQLiteOpenHelperBase().clearMemberTable();
                DownloadFile.getMemberData(dataPath + "member.json");

                publishProgress("發票號碼下載中…");
                // The device number from GetDeviceNumber selects which invoice numbers the server
                // returns.
                String res = AllDao.getInvoiceNumberDAO(GetDeviceNumber.getNumber(DownloadActivity.this));
                JSONObject jObj = new JSONObject(res);
                // A missing "response" key throws, and the catch turns that into the generic
                // connect message; an empty "msg" also falls back to it.
                if (!jObj.getString("response").equals("success")) {
                    String msg = jObj.optString("msg", "");
                    return msg.length() > 0 ? msg : getString(R.string.connect_fial);
                }
                // The table is not cleared: invnumber is its key, so a number already stored keeps
                // its "used" mark and only new numbers are added.
                JSONArray data = jObj.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jb = data.getJSONObject(i);
                    App.getInvoiceSQLiteOpenHelperBase().insertInvoice(new InvoiceNumberItem(
                            jb.getString("year_month"), jb.getString("inv_title"), jb.getString("invnumber"),
                            jb.getString("start_month"), jb.getString("end_month"), ""));
                }
                Log.d(TAG, "invoice numbers== " + data.length());
                // null is the success signal that onPostExecute checks.
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return getString(R.string.connect_fial);
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            tvStatus.setText(values[0]);
        }

        @Override
        protected void onPostExecute(String error) {
            // Runs on the UI thread; the progress dialog is closed in both outcomes.
            ShowDialog.dismissDialog();
            if (error == null) {
                Intent intent = new Intent(DownloadActivity.this, PosMainActivity.class);
                intent.putExtra("Attendance", attendance);
                startActivity(intent);
                // finish keeps Back from reopening the download screen. On failure this activity
                // stays open with the message, and this class offers no retry.
                finish();
            } else {
                tvStatus.setText(error);
                Toast.makeText(DownloadActivity.this, error, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (downloadTask != null) {
            // With cancel(true) the worker thread is interrupted and onPostExecute is not called,
            // so no navigation starts from a destroyed activity.
            downloadTask.cancel(true);
        }
        ShowDialog.dismissDialog();
        super.onDestroy();
    }
}
