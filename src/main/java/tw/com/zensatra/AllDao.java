/*
 * Wraps each server call of the app in a static method that builds a form or multipart POST, sends
 * it synchronously with OkHttp and returns the raw response body as a string. Every method follows
 * the same path: build a check code by passing an "$"-joined string to MD5.MD5, build a client
 * with 30-second timeouts, add the fields, execute the call, read the body, and close it in
 * finally. All methods except sendRegNumberDAO build their URL from App.MAINURL and key the check
 * code with the APIKEY preference in App.settings. App.onCreate and App.setUrl must therefore have
 * run first. Any exception yields an empty string, which callers receive in place of a reply.
 */
package tw.com.zensatra;

import MiroRio.Key;
import MiroRio.MD5;

import android.util.Log;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AllDao {



    /**
     * Log tag shared by every method; request parameters and the full response text are written to
     * logcat under it.
     */
    private static String TAG = "AllDao";

    /**
     * Posts regis_number, machine_number and check_code to preUrl exactly as given, with no
     * App.MAINURL prefix, so it does not depend on a store URL having been set. The check code is
     * keyed with Key.getKey() rather than the APIKEY preference; for number R1 and device D9 the
     * input to MD5.MD5 is Key.getKey() + "$R1$D9". It returns the body text, or an empty string if
     * building, sending or reading fails.
     */
    public static String sendRegNumberDAO(String number, String deviceNumber,String preUrl){

        Log.d(TAG,"sendRegNumberDAO number== "+number);
        Log.d(TAG,"sendRegNumberDAO deviceNumber== "+deviceNumber);
        String retValue = "";
        Response response = null;
        try {

            String regisNumber = number;
            String machineNumber = deviceNumber;

            Log.d(TAG,"sendRegNumberDAO== "+preUrl);

            String check_code = MD5.MD5(Key.getKey() +"$"+ regisNumber+ "$"+machineNumber);

            //建立OkHttpClient
            OkHttpClient mOkHttpClient = new OkHttpClient();
            //設定傳送逾時參數，預設10以秒為單位
            java.util.concurrent.TimeUnit unit = java.util.concurrent.TimeUnit.SECONDS;
            // A fresh client is built on every call, so no connection pool or settings carry over
            // between requests.
            mOkHttpClient = mOkHttpClient.newBuilder().readTimeout(30, unit)
                    .writeTimeout(30, unit)
                    .readTimeout(30, unit)
                    .build();
            //表單映射
            FormBody.Builder formBody = new FormBody.Builder();
            //參數
            formBody.add("regis_number", regisNumber);
            formBody.add("machine_number", machineNumber);
            formBody.add("check_code", check_code);

            //上傳必須為物件
            RequestBody requestBody = formBody.build();

            //建立request物件
            Request request = new Request.Builder().url(preUrl).post(requestBody).build();
            //透過OkHttpClient到Server連線傳輸
            response = mOkHttpClient.newCall(request).execute();

            //得到Server回傳的資料
            retValue = response.body().string();

            // execute() blocked the calling thread until the reply arrived, so these methods must
            // be called off the main thread. The status code is never checked, so an error page's
            // body is returned just like a normal reply.
            Log.d(TAG,"sendRegNumberDAO response.body().string()== "+retValue);

        }catch (Exception e){
            // Network errors, timeouts and an unparseable URL all end here, and callers cannot
            // tell them apart from an empty reply.
            retValue = "";
            e.printStackTrace();
        }finally {
            // response is non-null only once execute() has returned, so the body is closed whether
            // string() succeeded or threw.
            if ( response != null) {
                response.body().close();
            }
        }

        return retValue;
    }

    /**
     * Posts the login fields to App.MAINURL + "/login/". The check code input is APIKEY + "$" +
     * login_id + "$" + login_password; for id A01 and password pw that is APIKEY$A01$pw.
     * login_machine and login_attendance are sent as plain fields and do not take part in the
     * check code.
     */
    public static String loginDAO(String login_id,String login_password,String login_machine,String login_attendance){

        Log.d(TAG,"loginDAO login_id== "+login_id);
        Log.d(TAG,"loginDAO login_machine== "+login_machine);
        Log.d(TAG,"loginDAO login_attendance== "+login_attendance);
        String retValue = "";
        Response response = null;
        try {

            String typeUrl = "/login/";
            // If App.setUrl has not run, MAINURL is empty and the URL is just /login/.
            // Request.Builder.url rejects it with an exception that the catch turns into an empty
            // return.
            String urlString = App.MAINURL + typeUrl;

            Log.d(TAG,"loginDAO urlString== "+urlString);

            Log.d(TAG,"loginDAO login_id== "+login_id);

            // App.settings is null until App.onCreate runs; a call before that throws inside the
            // try and also returns an empty string.
            String check_code = MD5.MD5(App.settings.getString("APIKEY","") +"$"+ login_id+ "$"+login_password);

            Log.d(TAG,"loginDAO check_code== "+check_code);

            //建立OkHttpClient
            OkHttpClient mOkHttpClient = new OkHttpClient();
            //設定傳送逾時參數，預設10以秒為單位
            java.util.concurrent.TimeUnit unit = java.util.concurrent.TimeUnit.SECONDS;
            mOkHttpClient = mOkHttpClient.newBuilder().readTimeout(30, unit)
                    .writeTimeout(30, unit)
                    .readTimeout(30, unit)
                    .build();
            //表單映射
            FormBody.Builder formBody = new FormBody.Builder();
            //參數
            formBody.add("login_id", login_id);
            formBody.add("login_password", login_password);
            formBody.add("check_code", check_code);
            formBody.add("login_machine", login_machine);
            formBody.add("login_attendance", login_attendance);

            //上傳必須為物件
            RequestBody requestBody = formBody.build();

            //建立request物件
            Request request = new Request.Builder().url(urlString).post(requestBody).build();
            //透過OkHttpClient到Server連線傳輸
            response = mOkHttpClient.newCall(request).execute();

            //得到Server回傳的資料
            retValue = response.body().string();

            Log.d(TAG,"loginDAO response.body().string()== "+retValue);

        }catch (Exception e){
            retValue = "";
            e.printStackTrace();
        }finally {
            if ( response != null) {
                response.body().close();
            }
        }

        return retValue;
    }


    public static String getAttendanceDAO(){

        String retValue = "";
        Response response = null;
        try {

            String typeUrl = "/attendance/index.php";
            String urlString = App.MAINURL + typeUrl;

            Log.d(TAG,"getAttendanceDAO App.MAINURL== "+App.MAINURL);

            Log.d(TAG,"getAttendanceDAO urlString== "+urlString);

            String check_code = MD5.MD5(App.settings.getString("APIKEY","") +"$list");

            Log.d(TAG,"getAttendanceDAO check_code== "+check_code);
            Log.d(TAG,"getAttendanceDAO STORE== "+App.settings.getString("STORE",""));
            //建立OkHttpClient
            OkHttpClient mOkHttpClient = new OkHttpClient();
            //設定傳送逾時參數，預設10以秒為單位
            java.util.concurrent.TimeUnit unit = java.util.concurrent.TimeUnit.SECONDS;
            mOkHttpClient = mOkHttpClient.newBuilder().readTimeout(30, unit)
                    .writeTimeout(30, unit)
                    .readTimeout(30, unit)
                    .build();
            //表單映射
            FormBody.Builder formBody = new FormBody.Builder();
            //參數
            formBody.add("todo", "list");
            formBody.add("check_code", check_code);

            //上傳必須為物件
            RequestBody requestBody = formBody.build();

            //建立request物件
            Request request = new Request.Builder().url(urlString).post(requestBody).build();
            //透過OkHttpClient到Server連線傳輸
            response = mOkHttpClient.newCall(request).execute();

            //得到Server回傳的資料
            retValue = response.body().string();

            Log.d(TAG,"getAttendanceDAO response.body().string()== "+retValue);

        }catch (Exception e){
            retValue = "";
            e.printStackTrace();
        }finally {
            if ( response != null) {
                response.body().close();
            }
        }

        return retValue;
    }

    /**
     * Sends the order CSV at path and the item CSV at itemPath to /order/create.php as one
     * multipart form, together with user_id, user_token and a check code over
     * APIKEY$user_id$user_token. BaseActivity.UploadOrderTask writes both files and parses the
     * JSON reply.
     */
    public static String uploadOrderData(String user_token,String user_id,String path,String itemPath){

        Log.d(TAG,"user_id== "+user_id);
        String retValue = "";
        Response response = null;
        try {

            String check_code = MD5.MD5(App.settings.getString("APIKEY","") +"$"+ user_id+ "$"+user_token);

            String typeUrl = "/order/create.php";
            String urlString = App.MAINURL + typeUrl;

            Log.d(TAG,"uploadOrderData urlString== "+urlString);

            // Creating these File objects does not touch the disk; existence is tested only below.
            File file = new File(path);
            File fileItem = new File(itemPath);

            //建立OkHttpClient
            OkHttpClient mOkHttpClient = new OkHttpClient();
            //設定傳送逾時參數，預設10以秒為單位
            java.util.concurrent.TimeUnit unit = java.util.concurrent.TimeUnit.SECONDS;
            mOkHttpClient = mOkHttpClient.newBuilder().readTimeout(30, unit)
                    .writeTimeout(30, unit)
                    .readTimeout(30, unit)
                    .build();
            //表單映射
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            //參數
            builder.addFormDataPart("user_id", user_id);
            builder.addFormDataPart("user_token", user_token);
            builder.addFormDataPart("check_code", check_code);


            // Only the first file's existence is checked. When it exists, both files are attached
            // under the same part name upload_file[], path first and itemPath second, so they
            // arrive as two entries of one field. When it is missing, the form goes out without
            // any files.
            if (file.exists()){
                // Both parts use this generic media type rather than a CSV type.
                MediaType mediaType = MediaType.parse("multipart/form-data");
                Log.d(TAG,"uploadOrderData file.toString()== "+file.toString());
                builder.addFormDataPart("upload_file[]", file.getName(), RequestBody.create(mediaType,file));
                builder.addFormDataPart("upload_file[]", fileItem.getName(), RequestBody.create(mediaType,fileItem));

            }

            //上傳必須為物件
            RequestBody requestBody = builder.build();

            //建立request物件
            Request request = new Request.Builder().url(urlString).post(requestBody).build();
            //透過OkHttpClient到Server連線傳輸
            response = mOkHttpClient.newCall(request).execute();

            //得到Server回傳的資料
            retValue = response.body().string();

            Log.d(TAG,"uploadOrderData response.body().string()== "+retValue);

        }catch (Exception e){
            retValue = "";
            e.printStackTrace();
        }finally {
            if ( response != null) {
                response.body().close();
            }
        }

        return retValue;
    }

    public static String getInvoiceNumberDAO(String user_machine){
        String retValue = "";
        Response response = null;
        try {
            String typeUrl = "/invoice/index.php";
            String todo = "list";
            String urlString = App.MAINURL + typeUrl;

            Log.d(TAG,"getInvoiceNumberDAO urlString== "+urlString);

            String check_code = MD5.MD5(App.settings.getString("APIKEY","") +"$"+todo +"$"+ user_machine);

            Log.d(TAG,"getInvoiceNumberDAO check_code== "+check_code);

            //建立OkHttpClient
            OkHttpClient mOkHttpClient = new OkHttpClient();
            //設定傳送逾時參數，預設10以秒為單位
            java.util.concurrent.TimeUnit unit = java.util.concurrent.TimeUnit.SECONDS;
            mOkHttpClient = mOkHttpClient.newBuilder().readTimeout(30, unit)
                    .writeTimeout(30, unit)
                    .readTimeout(30, unit)
                    .build();
            //表單映射
            FormBody.Builder formBody = new FormBody.Builder();
            //參數
            formBody.add("todo", todo);
            formBody.add("check_code", check_code);
            formBody.add("user_machine", user_machine);

            //上傳必須為物件
            RequestBody requestBody = formBody.build();

            //建立request物件
            Request request = new Request.Builder().url(urlString).post(requestBody).build();
            //透過OkHttpClient到Server連線傳輸
            response = mOkHttpClient.newCall(request).execute();

            //得到Server回傳的資料
            retValue = response.body().string();

            Log.d(TAG,"getInvoiceNumberDAO response.body().string()== "+retValue);

        }catch (Exception e){
            retValue = "";
            e.printStackTrace();
        }finally {
            if ( response != null) {
                response.body().close();
            }
        }

        return retValue;
    }


    /**
     * Same multipart flow as uploadOrderData, but to /order/cancel.php and with at most one
     * upload_file[] part. When path does not exist, the form carries only user_id, user_token and
     * check_code.
     */
    public static String uploadCancelData(String user_token,String user_id,String path){

        Log.d(TAG,"user_id== "+user_id);
        String retValue = "";
        Response response = null;
        try {

            String check_code = MD5.MD5(App.settings.getString("APIKEY","") +"$"+ user_id+ "$"+user_token);

            String typeUrl = "/order/cancel.php";
            String urlString = App.MAINURL + typeUrl;

            Log.d(TAG,"uploadCancelData urlString== "+urlString);

            File file = new File(path);

            //建立OkHttpClient
            OkHttpClient mOkHttpClient = new OkHttpClient();
            //設定傳送逾時參數，預設10以秒為單位
            java.util.concurrent.TimeUnit unit = java.util.concurrent.TimeUnit.SECONDS;
            mOkHttpClient = mOkHttpClient.newBuilder().readTimeout(30, unit)
                    .writeTimeout(30, unit)
                    .readTimeout(30, unit)
                    .build();
            //表單映射
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            //參數
            builder.addFormDataPart("user_id", user_id);
            builder.addFormDataPart("user_token", user_token);
            builder.addFormDataPart("check_code", check_code);

            if (file.exists()){
                MediaType mediaType = MediaType.parse("multipart/form-data");
                Log.d(TAG,"uploadCancelData file.toString()== "+file.toString());
                builder.addFormDataPart("upload_file[]", file.getName(), RequestBody.create(mediaType,file));
            }

            //上傳必須為物件
            RequestBody requestBody = builder.build();

            //建立request物件
            Request request = new Request.Builder().url(urlString).post(requestBody).build();
            //透過OkHttpClient到Server連線傳輸
            response = mOkHttpClient.newCall(request).execute();

            //得到Server回傳的資料
            retValue = response.body().string();

            Log.d(TAG,"uploadCancelData response.body().string()== "+retValue);

        }catch (Exception e){
            retValue = "";
            e.printStackTrace();
        }finally {
            if ( response != null) {
                response.body().close();
            }
        }
        return retValue;
    }

    /**
     * Posts one summary record to /change/create.php as a plain form of nineteen fields. Every
     * value is sent exactly as the caller formatted it. The check code covers only user_id and
     * user_token, not the dates or amounts.
     */
    public static String sendChangeData(String user_token,String user_id,String device_id,String open_date,String close_date,
                                        String order_counter,String total_price,String pay_price,String nopay_price,
                                        String pre_tax_price,String discount_price,String discount,String pay_cash_price,
                                        String pay_credit_price,String pay_gift_price,String pay_free_price,
                                        String pay_over_price,String start_inv_num,String end_inv_num){

        Log.d(TAG,"user_id== "+user_id);
        String retValue = "";
        Response response = null;
        try {

            String check_code = MD5.MD5(App.settings.getString("APIKEY","") +"$"+ user_id+ "$"+user_token);

            String typeUrl = "/change/create.php";
            String urlString = App.MAINURL + typeUrl;

            Log.d(TAG,"sendChangeData urlString== "+urlString);

            //建立OkHttpClient
            OkHttpClient mOkHttpClient = new OkHttpClient();
            //設定傳送逾時參數，預設10以秒為單位
            java.util.concurrent.TimeUnit unit = java.util.concurrent.TimeUnit.SECONDS;
            mOkHttpClient = mOkHttpClient.newBuilder().readTimeout(30, unit)
                    .writeTimeout(30, unit)
                    .readTimeout(30, unit)
                    .build();
            //表單映射
            FormBody.Builder formBody = new FormBody.Builder();
            //參數
            formBody.add("user_id", user_id);
            formBody.add("user_token", user_token);
            formBody.add("check_code", check_code);
            // FormBody.Builder.add throws on a null value, so any null argument aborts the request
            // and the method returns an empty string.
            formBody.add("device_id", device_id);
            formBody.add("open_date", open_date);
            formBody.add("close_date", close_date);
            formBody.add("order_counter", order_counter);
            formBody.add("total_price", total_price);
            formBody.add("pay_price", pay_price);
            formBody.add("nopay_price", nopay_price);
            formBody.add("pre_tax_price", pre_tax_price);
            formBody.add("discount_price", discount_price);
            formBody.add("discount", discount);
            formBody.add("pay_cash_price", pay_cash_price);
            formBody.add("pay_credit_price", pay_credit_price);
            formBody.add("pay_gift_price", pay_gift_price);
            formBody.add("pay_free_price", pay_free_price);
            formBody.add("pay_over_price", pay_over_price);
            formBody.add("start_inv_num", start_inv_num);
            formBody.add("end_inv_num", end_inv_num);

            //上傳必須為物件
            RequestBody requestBody = formBody.build();

            //建立request物件
            Request request = new Request.Builder().url(urlString).post(requestBody).build();
            //透過OkHttpClient到Server連線傳輸
            response = mOkHttpClient.newCall(request).execute();

            //得到Server回傳的資料
            retValue = response.body().string();

            Log.d(TAG,"sendChangeData response.body().string()== "+retValue);

        }catch (Exception e){
            retValue = "";
            e.printStackTrace();
        }finally {
            if ( response != null) {
                response.body().close();
            }
        }
        return retValue;
    }

}
