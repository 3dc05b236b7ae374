/*
 * Base screen for the app's activities: it keeps the display on, turns off autofill, can hide the
 * system bars, and can open a drawer through OpScale. Its main job is a background upload loop, in
 * which runnable starts an UploadOrderTask and reposts itself every ten seconds on the main-thread
 * handler. Each task reads orders from the order database and writes them and their product lines
 * to two CSV files in the cache directory. It then sends both files through AllDao.uploadOrderData
 * and marks the orders uploaded when the server answers success. onPause cancels the running task
 * and removes pending reposts.
 */
package tw.com.zensatra;

import MiroRio.GetDeviceNumber;

import aclasdriver.OpScale;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.opencsv.CSVWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONObject;

import tw.com.zensatra.DataItems.OrderItem;
import tw.com.zensatra.DataItems.OrderProductItem;
import tw.com.zensatra.SDKPrint.BoardType;

public class BaseActivity extends AppCompatActivity {
    private BoardType board = BoardType.BOARD_POV;
    private int currentApiVersion;
    private UploadOrderTask uploadOrderTask;
    //是否有錢箱？
    private boolean bFlagOpScale = false;
    /**
     * Created along with the activity on the main thread, so posted runnables run there; only the
     * network and file work moves into the AsyncTask.
     */
    protected Handler handler = new Handler();
    protected Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentApiVersion = Build.VERSION.SDK_INT;



        // Autofill exists only on Android 8.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                disableAutoFill();
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        // Keeps the screen from sleeping while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Only defined here. The loop starts when runnable is first posted; each run then
        // schedules the next one until onPause removes it.
        runnable = new Runnable() {
            @Override
            public void run() {
                // Upload pending orders, then repeat every 10 seconds
                uploadOrderTask = new UploadOrderTask();
                // A new task starts on every tick even if the previous one is still running.
                // execute() uses AsyncTask's default serial executor, so such tasks queue up
                // rather than run side by side.
                uploadOrderTask.execute();
                handler.postDelayed(runnable, 10*1000);
            }
        };
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void disableAutoFill() {
        // Excludes the whole window, child views included, from autofill.
        getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    /**
     * On API 12 to 18 only the navigation bar is hidden. From API 19 the immersive flags hide both
     * bars and lay content out beneath them. On API 11 and below nothing changes. With IMMERSIVE
     * rather than IMMERSIVE_STICKY, a swipe brings the bars back and they stay until this is
     * called again.
     */
    protected void hideBottomUIMenu() {
        //隱藏虛擬按鍵，並且全屏

        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB  && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            //hide navigation bar and status bar, immersive mode
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    public class UploadOrderTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Void... params) {

            try {

                // This list is the batch: the same objects are later marked uploaded, so orders
                // added while the upload runs are not touched.
                ArrayList<OrderItem> orderItems = App.getOrderSQLiteOpenHelperBase().getOrders("",true);
                if (orderItems.size()>=1){

                    Log.d("BaseActivity","UploadOrderTask size== "+ orderItems.size()+"   "+orderItems.get(0).getIs_upload());

                    //建立匯出csv檔案
                    String cacheDir = getCacheDir().toString();
                    String fileName = "Upload.csv";

                    // Both CSVs are rewritten on every run at fixed cache paths, so each upload
                    // carries only the current batch.
                    String filePath = cacheDir + File.separator + fileName;
                    File f = new File(filePath);
                    if (f.exists() && !f.isDirectory()) {
                        f.delete();
                    }

                    // UTF-8 is set explicitly so the file's encoding does not depend on the
                    // platform default charset.
                    Writer fstream = new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8);
                    CSVWriter writer = new CSVWriter(fstream);
                    // Header names and the row values below are matched only by position. Adding
                    // or moving a column means changing this array and the row array in the same
                    // way.
                    String data[] = { "sale_type", "sale_no", "sale_date", "sale_state", "attendance",
                            "pay_date", "cust_num", "cust_name", "machine_number", "employeid","employename",
                            "pro_price", "total_price","pay_price","nopay_price","pre-tax_price","service_price","discount_price","discount",
                            "pay_cash_price","pay_credit_price","pay_gift_price","pay_free_price","pay_over_price","tax",
                            "note","inv_price","inv_random","inv_num","inv_date","inv_msg","inv_type","inv_code","inv_cancel",
                            "inv_cancel_date","inv_print","inv_Identifier","inv_upload",
                            "adder","adddate","editer","editdate","tax_price"};
                    writer.writeNext(data);

                    for(int i=0;i<orderItems.size();i++) {
                        // The machine_number column is filled from GetDeviceNumber for every row,
                        // not from the stored order.
                        data = new String[]{orderItems.get(i).getSale_type(), orderItems.get(i).getSale_no(),orderItems.get(i).getSale_date(), orderItems.get(i).getState(),
                                orderItems.get(i).getAttendanceno(),orderItems.get(i).getPay_date(), orderItems.get(i).getCust_num(), orderItems.get(i).getCust_name(),GetDeviceNumber.getNumber(BaseActivity.this)
                        ,orderItems.get(i).getEmployeid(),orderItems.get(i).getEmployename(),orderItems.get(i).getPro_price(),orderItems.get(i).getTotal_price(),
                        orderItems.get(i).getPay_price(),orderItems.get(i).getNopay_price(),orderItems.get(i).getPretax_price(),orderItems.get(i).getService_price(),
                        orderItems.get(i).getDiscount_price(),orderItems.get(i).getDiscount(),orderItems.get(i).getPay_cash_price(),
                                orderItems.get(i).getPay_credit_price(),orderItems.get(i).getPay_gift_price(),orderItems.get(i).getPay_free_price(),
                                orderItems.get(i).getPay_over_price(),orderItems.get(i).getTax(),orderItems.get(i).getNote(),
                                orderItems.get(i).getInv_price(),orderItems.get(i).getRandomSN(),orderItems.get(i).getInv_num(),
                                orderItems.get(i).getInv_date(),orderItems.get(i).getInv_msg(),orderItems.get(i).getInv_type(),
                        orderItems.get(i).getInv_code(),orderItems.get(i).getInv_cancel(),orderItems.get(i).getInv_cancel_date(),
                                orderItems.get(i).getInv_print(),orderItems.get(i).getInv_Identifier(),orderItems.get(i).getInv_upload(),

                                orderItems.get(i).getAdder(),
                                orderItems.get(i).getAdddate(), orderItems.get(i).getEditer(), orderItems.get(i).getEditdate(),orderItems.get(i).getTax_price()};
                        writer.writeNext(data);
                    }

                    // close flushes the buffered writer; the file must be complete before AllDao
                    // reads it for the request.
                    writer.close();


                    //建立item匯出csv檔案
                    String cacheDirItem = getCacheDir().toString();
                    String fileNameItem = "UploadItem.csv";

                    String filePathItem = cacheDirItem + File.separator + fileNameItem;
                    File fItem = new File(filePathItem);
                    if (fItem.exists() && !fItem.isDirectory()) {
                        fItem.delete();
                    }

                    Writer fstreamItem = new OutputStreamWriter(new FileOutputStream(fItem), StandardCharsets.UTF_8);
                    CSVWriter writerItem = new CSVWriter(fstreamItem);

                    String dataItem[] = { "sale_no", "free", "number", "pro_id",
                            "pro_num", "pro_name", "pro_taste", "pro_taste_num",
                            "unit_price", "qty",
                            "discount", "price",
                            "adder","adddate","editer","editdate"};
                    writerItem.writeNext(dataItem);

                    for(int i=0;i<orderItems.size();i++) {
                        // Product lines are fetched by each order's sale_no, so the item file
                        // holds lines for exactly the orders in Upload.csv. An order with no lines
                        // adds no rows.
                        ArrayList<OrderProductItem>  orderProductItems = App.getOrderSQLiteOpenHelperBase().getProductDetail(orderItems.get(i).getSale_no());

                        if (orderProductItems.size()>=1){
                            for (int j=0;j<orderProductItems.size();j++){
                                dataItem = new String[]{orderProductItems.get(j).getSale_no(), orderProductItems.get(j).getFree(), orderProductItems.get(j).getNumber(),orderProductItems.get(j).getPro_id()
                                        ,orderProductItems.get(j).getPro_num(),orderProductItems.get(j).getPro_name(),orderProductItems.get(j).getPro_tasteCHT(),
                                        orderProductItems.get(j).getPro_taste(),orderProductItems.get(j).getUnit_price(),orderProductItems.get(j).getQty(),
                                        orderProductItems.get(j).getDiscount1(),orderProductItems.get(j).getPrice()
                                        ,orderProductItems.get(j).getAdder(),
                                        orderProductItems.get(j).getAdddate(),orderProductItems.get(j).getEditer(), orderProductItems.get(j).getEditdate()};
                                writerItem.writeNext(dataItem);
                            }
                        }
                    }

                    writerItem.close();

                    // Blocks this worker thread until the reply arrives. A failed request returns
                    // an empty string, the JSONObject constructor then throws, and the catch
                    // leaves every order unmarked for the next tick.
                    String result = AllDao.uploadOrderData(App.settings.getString("user_token", ""),App.settings.getString("user_id", ""),filePath,
                            filePathItem);
                    // A reply such as {"msg":"ok","response":"success"} marks the batch. If either
                    // key is missing, getString throws and nothing is marked.
                    JSONObject jObj = new JSONObject(result);
                    String msg = jObj.getString("msg");
                    String response = jObj.getString("response");

                    Log.d(this.getClass().toString(), "UploadOrderTask msg== " + msg);
                    Log.d(this.getClass().toString(), "UploadOrderTask response== " + response);

                    // Only the exact string success marks the batch. Any other answer leaves
                    // is_upload unchanged, so the same orders are sent again ten seconds later.
                    if (response.equals("success")){
                        for(int i=0;i<orderItems.size();i++) {
                            orderItems.get(i).setIs_upload("Y");
                            // Each order is updated separately. An exception partway through
                            // leaves earlier orders marked and later ones unmarked, so the later
                            // ones are retried.
                            App.getOrderSQLiteOpenHelperBase().update(orderItems.get(i));
                        }


                    }

                }else {
                    // With no orders to send, the task only logs; no files are written and no
                    // request is made.
                    Log.d("BaseActivity","UploadOrderTask 睏");



                }




            }catch (Exception e){

                e.printStackTrace();

            }



            // The return value is unused, since onPostExecute does nothing with it.
            return "";
        }

        @Override
        protected void onPostExecute(String success) {


        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Creates a new OpScale on each call and calls OpenDrawer on the calling thread.
     */
    public void open(){
        OpScale scale=new OpScale();
        scale.OpenDrawer();
    }

    @Override
    protected void onPause() {

        if (uploadOrderTask!=null){
            // cancel(true) interrupts the worker thread and makes onCancelled run instead of
            // onPostExecute; only the most recently started task is referenced here.
            uploadOrderTask.cancel(true);
        }

        if (handler!=null){
            // Removes the pending repost so the upload loop stops while the activity is paused.
            handler.removeCallbacks(runnable);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
