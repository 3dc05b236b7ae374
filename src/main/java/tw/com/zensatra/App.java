/*
 * Holds app-wide state as statics: the application context, the private SharedPreferences file
 * DATA, the SQLite helpers and the server base URL. onCreate fills context and settings, so the
 * static getters and AllDao work only after it has run. setUrl must be called after the ORGURL and
 * STORENAME preferences are stored and before any request that uses MAINURL.
 */
package tw.com.zensatra;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import tw.com.zensatra.SQLite.InvoiceSQLiteOpenHelperBase;
import tw.com.zensatra.SQLite.MemberSQLiteOpenHelperBase;
import tw.com.zensatra.SQLite.OrderSQLiteOpenHelperBase;
import tw.com.zensatra.SQLite.PosSQLiteOpenHelperBase;

public class App extends MultiDexApplication {
    private static Context context;
    public static PosSQLiteOpenHelperBase posSQLiteOpenHelperBase;
    public static MemberSQLiteOpenHelperBase memberSQLiteOpenHelperBase;
    public static OrderSQLiteOpenHelperBase orderSQLiteOpenHelperBase;
    public static InvoiceSQLiteOpenHelperBase invoiceSQLiteOpenHelperBase;
    public static SharedPreferences settings;

    /**
     * Empty until setUrl runs; every AllDao path except registration is appended to it.
     */
    public static String MAINURL = "";
    public static String ORGURL = "https://demo.pos-vendor.example/";
    private String TAG = this.getClass().getName();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so that classes in secondary dex files can
        // be loaded from then on.
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Creates the helper on first use from the static context, which is null before onCreate, and
     * returns the same instance afterwards.
     */
    public static PosSQLiteOpenHelperBase getPosSQLiteOpenHelperBase(){
        if (posSQLiteOpenHelperBase==null){
            posSQLiteOpenHelperBase = new PosSQLiteOpenHelperBase(context);
        }
        return posSQLiteOpenHelperBase;
    }

    public static MemberSQLiteOpenHelperBase getmemberSQLiteOpenHelperBase(){
        if (memberSQLiteOpenHelperBase==null){
            memberSQLiteOpenHelperBase = new MemberSQLiteOpenHelperBase(context);
        }
        return memberSQLiteOpenHelperBase;
    }

    public static OrderSQLiteOpenHelperBase getOrderSQLiteOpenHelperBase(){
        if (orderSQLiteOpenHelperBase==null){
            orderSQLiteOpenHelperBase = new OrderSQLiteOpenHelperBase(context);
        }
        return orderSQLiteOpenHelperBase;
    }

    public static InvoiceSQLiteOpenHelperBase getInvoiceSQLiteOpenHelperBase(){
        if (invoiceSQLiteOpenHelperBase ==null){
            invoiceSQLiteOpenHelperBase = new InvoiceSQLiteOpenHelperBase(context);
        }
        return invoiceSQLiteOpenHelperBase;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context=this;
        settings = getSharedPreferences("DATA", Context.MODE_PRIVATE);
        // The POS helper is created eagerly here; the other helpers wait for their getters.
        posSQLiteOpenHelperBase = new PosSQLiteOpenHelperBase(App.this);

        // 註冊自定義異常處理
        Thread.setDefaultUncaughtExceptionHandler(new LogExceptionHandler(context));

    }

    public static void setUrl(){
        MAINURL="";
        ORGURL = settings.getString("ORGURL", ORGURL);
        // A stored ORGURL replaces the built-in default. With ORGURL base/ and STORENAME shop1 the
        // result is base/shop1/app, and loginDAO then posts to base/shop1/app/login/.
        MAINURL = ORGURL + settings.getString("STORENAME","") + "/app";
        Log.d("App", "App.MAINURL== " + App.MAINURL);
    }
}
