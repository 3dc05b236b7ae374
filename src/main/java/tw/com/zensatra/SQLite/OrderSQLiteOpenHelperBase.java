/*
 * Stores point-of-sale orders and their product lines in a local SQLite database named Order, with
 * one row per order in Order_table and one row per sold line in Product_table, linked only by
 * equal sale_no text. The framework calls onCreate or onUpgrade on first open, and both build the
 * tables with CREATE TABLE IF NOT EXISTS. Insert and update methods copy an OrderItem or
 * OrderProductItem field by field into ContentValues. Read methods walk a Cursor by column index
 * and rebuild the items, so the column lists, the CREATE statements and the item constructors must
 * keep one order. Queries on the change column gather, sum and group the sold (S) and voided (D)
 * orders that share one change value.
 */
package tw.com.zensatra.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import tw.com.zensatra.DataItems.OrderItem;
import tw.com.zensatra.DataItems.OrderProductItem;

/**
 * Every method gets the database through getReadableDatabase or getWritableDatabase and none
 * closes it. SQLiteOpenHelper keeps that connection open and returns it again, so after
 * construction the methods can be called in any order.
 */
public class OrderSQLiteOpenHelperBase extends SQLiteOpenHelper {
    /**
     * Log tag, used only by the debug line in getOrdersByDate.
     */
    private String TAG = "OrderSQLiteOpenHelperBase";
    /**
     * Android compares this with the version stored in the database file. Raising it makes the
     * framework call onUpgrade when an older file is opened, and here that just reruns onCreate.
     */
    protected static final int DB_VERSION = 1;
    /**
     * Database file name; every helper instance built with this name opens the same file.
     */
    protected static final String DB_NAME = "Order";
    /**
     * Line-item table. Its rows point to an order only through the shared sale_no text, with no
     * foreign key.
     */
    protected static final String product_table = "Product_table";
    /**
     * The CREATE statements spell the key as the literal id. This value has to stay id so the id =
     * ? filters and the ORDER BY clauses in loadOrders and getChangeDetail still find that column.
     */
    protected final String COL_id = "id";//編號 1
//商品明細
    private String sale_no1 = "sale_no";//銷售編號 2
    private String free = "free";//折扣 3
    private String number = "number";//序號 4
    /**
     * getChangeDetail groups sold lines by this column, so every line of one product must carry
     * the same pro_id to be added up together.
     */
    private String pro_id = "pro_id";//商品ID 5
    private String pro_num = "pro_num";//商品編號 6
    private String pro_name = "pro_name";//商品名稱 7
    private String pro_taste = "pro_taste";//商品口味 8
    private String unit_price = "unit_price";//商品單價 9
    private String qty = "qty";//數量 10
    /**
     * Product_table's discount column. It has the same text as the order field discount, because
     * each table has its own column of that name.
     */
    private String discount1 = "discount";//折扣 11
    private String price = "price";//金額 12
    /**
     * adder, adddate, editer and editdate name columns in both tables, so renaming one changes
     * both schemas at once.
     */
    private String adder = "adder";//建檔人員 13
    private String adddate = "adddate";//建檔時間 14
    private String editer = "editer";//修改人員 15
    private String editdate = "editdate";//修改時間 16
    private String pro_tasteCHT = "pro_tasteCHT";//加購品口味 17
    /**
     * Per-instance guard. After the first onCreate on this object it is true, and any later
     * onCreate or onUpgrade on the same object runs no SQL; a new helper starts with it false
     * again.
     */
    private boolean isUpdate = false;
    /**
     * Order header table. Nothing in the schema makes sale_no unique, so several rows can share
     * one sale number.
     */
    private String order_table = "Order_table";
    /**
     * Stored as the column sale_state. The queries below test it for S and D, and getOrdersByDate
     * spells sale_state literally instead of using this field.
     */
    private String state = "sale_state";//銷售狀態 2
    private String sale_type = "sale_type";//銷售類別 3
    private String sale_no = "sale_no";//銷售編號 4
    private String sale_date = "sale_date";//銷售日期 5
    private String pay_date = "pay_date";//付款日期 6
    private String cust_num = "cust_num";//客戶編號 7
    private String cust_name = "cust_name";//客戶名稱 8
    private String machine_number = "machine_number";//機台編號 9
    private String employeid = "employeid";//員工ＩＤ. 10
    private String employename = "employename";//員工 11
    private String pro_price = "pro_price";//商品總金額 12
    private String total_price = "total_price";//消費總金額 13
    private String pay_price = "pay_price";//付款總金額 14
    private String nopay_price = "nopay_price";//未付款金額 15
    /**
     * The field name and the SQL column differ: the column is pre_tax_price.
     */
    private String pretax_price = "pre_tax_price";//空值1 16
    private String service_price = "service_price";//服務費 17
    private String discount_price = "discount_price";//折扣金額 18
    private String discount = "discount";//折扣 19
    private String pay_cash_price = "pay_cash_price";//現金付款金額 20
    private String pay_credit_price = "pay_credit_price";//信用卡付款金額 21
    private String pay_gift_price = "pay_gift_price";//禮卷付款金額 22
    private String pay_free_price = "pay_free_price";//免費 23
    private String tax = "tax";//稅金 24
    private String note = "note";//備註 25
    private String inv_price = "inv_price";//發票總金額 26
    private String inv_num = "inv_num";//發票號碼 27
    private String inv_date = "inv_date";//發票日期 28
    private String inv_msg = "inv_msg";//發票訊息 29
    private String inv_type = "inv_type";//發票類別 30
    private String inv_code = "inv_code";//隨機碼 31
    private String inv_print = "inv_print";//發票是否已列印過 32
    private String inv_Identifier = "inv_Identifier";//統一編號 33
    private String inv_upload = "inv_upload";//邊界條形碼 34
    private String pay_type = "pay_type";//現金交易隱碼 39
    private String card_sn = "card_sn";//卡片交易隱碼 40
    private String pay_sn = "pay_sn";//付款編號 41
    private String attendanceno = "attendanceno";//員工編號 42
    private String attendancename = "attendancename";//員工名稱 43
    private String print = "print";//是否已印發票 44
    /**
     * The field is randomSN but the SQL column is inv_random.
     */
    private String randomSN = "inv_random";//隨機 45
    private String inv_Year_Date = "inv_Year_Date";//發票年月 46
    private String inv_cancel = "inv_cancel";//發票作廢 47
    private String inv_cancel_date = "inv_cancel_date";//發票作廢日期 48
    private String pay_over_price = "pay_over_price";//溢付金額 49
    /**
     * getOrders in its isDone mode treats the value N here as not yet uploaded.
     */
    private String is_upload = "is_upload";//是否已上傳 50
    private String tax_price = "tax_price";//稅額 51
    /**
     * The key that loadOrders, sumOf and getChangeDetail group orders by. It is the last
     * Order_table column, index 51 in the read methods.
     */
    private String change = "change";//客人支付現金交易隱碼 52

    /**
     * Passes a null CursorFactory, so queries return the framework's default cursors. The file is
     * not opened until the first getReadableDatabase or getWritableDatabase call.
     */
    public OrderSQLiteOpenHelperBase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Without the guard, a second call on one object would just repeat the IF NOT EXISTS
        // statements; with it, that call is skipped entirely.
        if (!isUpdate) {
            // Seventeen columns including id. getProductDetail names its columns, so this order
            // matters only to SELECT *, which no method runs on this table. unit_price, discount
            // and price use the declared type Number, which SQLite maps to NUMERIC affinity, so
            // numeric-looking text is stored as a number. qty is TEXT and stays text.
            final String table_product_name = "CREATE TABLE IF NOT EXISTS " + product_table +
                    " ( id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    sale_no1 + " TEXT, " +
                    free + " TEXT, " +
                    number + " TEXT, " +
                    pro_id + " TEXT, " +
                    pro_num + " TEXT, " +
                    pro_name + " TEXT, " +
                    pro_taste + " TEXT, " +
                    unit_price + " Number, " +
                    qty + " TEXT, " +
                    discount1 + " Number, " +
                    price + " Number, " +
                    adder + " TEXT, " +
                    adddate + " datetime, " +
                    editer + " TEXT, " +
                    editdate + " datetime, " +
                    pro_tasteCHT + " TEXT); ";
            // execSQL throws on failure. The framework runs onCreate inside a transaction, so a
            // throw here or on the next statement leaves neither table behind.
            db.execSQL(table_product_name);


            // Column order here is what SELECT * in getOrdersByDate returns, indexes 0 to 51 with
            // id first. New columns belong at the end, and because of IF NOT EXISTS an existing
            // Order_table never gains them from this statement.
            final String table_order_name = "CREATE TABLE IF NOT EXISTS " + order_table +
                    " ( id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    state + " TEXT , " +//2
                    sale_type + " TEXT, " +
                    sale_no + " TEXT , " +
                    sale_date + " datetime, " +//5
                    pay_date + " datetime, " +
                    cust_num + " TEXT, " +
                    cust_name + " TEXT, " +//8
                    machine_number + " TEXT, " +
                    employeid + " TEXT, " +
                    employename + " TEXT, " +//11
                    pro_price + " Number, " +
                    total_price + " Number, " +
                    pay_price + " Number, " +//14
                    nopay_price + " Number, " +
                    pretax_price + " Number, " +
                    service_price + " Number, " +//17
                    discount_price + " Number, " +
                    discount + " Number, " +
                    pay_cash_price + " Number, " +//20
                    pay_credit_price + " Number, " +
                    pay_gift_price + " Number, " +
                    pay_free_price + " Number, " +//23
                    tax + " Number, " +
                    note + " TEXT, " +
                    inv_price + " TEXT, " +//26
                    inv_num + " TEXT, " +
                    inv_date + " TEXT, " +
                    inv_msg + " TEXT, " +//29
                    inv_type + " TEXT, " +
                    inv_code + " TEXT, " +
                    inv_print + " TEXT, " +//32
                    inv_Identifier + " TEXT, " +//33
                    inv_upload + " TEXT, " +
                    adder + " TEXT, " +
                    adddate + " datetime, " +
                    editer + " TEXT, " +
                    editdate + " datetime, " +
                    pay_type + " TEXT, " +
                    card_sn + " TEXT, " +
                    pay_sn + " TEXT," +
                    attendanceno + " TEXT, " +
                    attendancename + " TEXT," +
                    print + " TEXT," +
                    randomSN + " TEXT," +
                    inv_Year_Date + " TEXT," +
                    inv_cancel + " TEXT," +
                    inv_cancel_date + " datetime," +
                    pay_over_price + " Number," +
                    is_upload + " TEXT," +
                    tax_price + " TEXT," +
                    change + " TEXT); ";
            // The type name datetime also gets NUMERIC affinity. Date strings are not well-formed
            // numbers, so sale_date, pay_date, adddate, editdate and inv_cancel_date keep them as
            // text, which is what strftime in getOrdersByDate parses.
            db.execSQL(table_order_name);
            // Set only after both statements succeed, so a throw above leaves the guard false for
            // a retry on the same object.
            isUpdate = true;
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops nothing and alters nothing; an upgrade only adds a table that is absent.
        // DB_VERSION is 1, so this runs only once the constant is raised, and it depends on
        // isUpdate still being false on this object.
        onCreate(db);

    }


    /**
     * Copies all 51 non-key fields of the item. id is left out so AUTOINCREMENT assigns one larger
     * than any id the table has used. insert returns that new row id, or -1 when the insert fails.
     */
    public long insertOrder(OrderItem proTaste) {
        //取得資料庫物件
        SQLiteDatabase db = this.getWritableDatabase();
        //建立準備新增資料的ContentValues物件
        ContentValues values = new ContentValues();
        // ContentValues keys are column names, so the order of these puts has no effect on the row
        // that insert writes.
        values.put(state, proTaste.getState());//銷售狀態
        values.put(sale_type, proTaste.getSale_type());//銷售類別
        values.put(sale_no, proTaste.getSale_no());//銷售編號
        values.put(sale_date, proTaste.getSale_date());//銷售日期
        values.put(pay_date, proTaste.getPay_date());//付款日期
        values.put(cust_num, proTaste.getCust_num());//客戶編號
        values.put(cust_name, proTaste.getCust_name());//客戶名稱
        values.put(machine_number, proTaste.getMachine_number());//機台編號
        values.put(employeid, proTaste.getEmployeid());//員工ＩＤ
        values.put(employename, proTaste.getEmployename());//員工
        values.put(pro_price, proTaste.getPro_price());//商品總金額
        values.put(total_price, proTaste.getTotal_price());//消費總金額
        values.put(pay_price, proTaste.getPay_price());//付款總金額
        values.put(nopay_price, proTaste.getNopay_price());//未付款金額
        values.put(pretax_price, proTaste.getPretax_price());//空值1
        values.put(service_price, proTaste.getService_price());//服務費
        values.put(discount_price, proTaste.getDiscount_price());//折扣金額

        values.put(discount, proTaste.getDiscount());//折扣
        values.put(pay_cash_price, proTaste.getPay_cash_price());//現金付款金額
        values.put(pay_credit_price, proTaste.getPay_credit_price());//信用卡付款金額
        values.put(pay_gift_price, proTaste.getPay_gift_price());//禮卷付款
        values.put(pay_free_price, proTaste.getPay_free_price());//免費
        values.put(tax, proTaste.getTax());//稅金
        values.put(note, proTaste.getNote());//備註
        values.put(inv_price, proTaste.getInv_price());//發票總金額
        values.put(inv_num, proTaste.getInv_num());//發票號碼
        values.put(inv_date, proTaste.getInv_date());//發票日期
        values.put(inv_msg, proTaste.getInv_msg());//發票訊息
        values.put(inv_type, proTaste.getInv_type());//發票類別
        values.put(inv_code, proTaste.getInv_code());//隨機碼
        values.put(inv_print, proTaste.getInv_print());//發票是否已列印過
        values.put(inv_Identifier, proTaste.getInv_Identifier());//統一編號
        values.put(inv_upload, proTaste.getInv_upload());//邊界條形碼
        values.put(adder, proTaste.getAdder());//建檔人員
        values.put(adddate, proTaste.getAdddate());//建檔時間
        values.put(editer, proTaste.getEditer());//修改人員
        values.put(editdate, proTaste.getEditdate());//修改時間
        values.put(pay_type, proTaste.getPay_type());//現金交易隱碼
        values.put(card_sn, proTaste.getCard_sn());//卡片交易隱碼
        values.put(pay_sn, proTaste.getPay_sn());//付款編號
        values.put(attendanceno, proTaste.getAttendanceno());
        values.put(attendancename, proTaste.getAttendancename());
        values.put(print, proTaste.getPrint());//是否已印發票
        values.put(randomSN, proTaste.getRandomSN());//隨機
        values.put(inv_Year_Date, proTaste.getInv_Year_Date());//發票年月
        values.put(inv_cancel, proTaste.getInv_cancel());//發票作廢
        values.put(inv_cancel_date, proTaste.getInv_cancel_date());//發票作廢日期
        values.put(pay_over_price, proTaste.getPay_over_price());//溢付金額
        values.put(is_upload, proTaste.getIs_upload());//是否已上傳
        values.put(tax_price, proTaste.getTax_price());//稅額
        // change is written like every other field, so the item must already carry the value that
        // later ties it to loadOrders, sumOf and getChangeDetail.
        values.put(change, proTaste.getChange());//客人支付現金

        //新增資料記錄，如果成功的話，會傳回新增的id
        return db.insert(order_table, null, values);
    }

    /**
     * Rewrites every non-key column from the item, so the item must hold the full current row, not
     * just the edited fields. The row is chosen by getCOL_id. The return value is the number of
     * rows changed, which is 0 when that id does not exist.
     */
    public int update(OrderItem proTaste) {
        //取得資料庫物件
        SQLiteDatabase db = this.getWritableDatabase();
        //建立準備修改資料的ContentValues物件
        ContentValues values = new ContentValues();
        //加入ContentValues物件包裝的修改資料
        //第一個參數是欄位名稱， 第二個參數是欄位的資料
        values.put(state, proTaste.getState());
        values.put(sale_type, proTaste.getSale_type());//銷售類別
        values.put(sale_no, proTaste.getSale_no());//銷售編號
        values.put(sale_date, proTaste.getSale_date());//銷售日期

        values.put(pay_date, proTaste.getPay_date());//付款日期
        values.put(cust_num, proTaste.getCust_num());//客戶編號
        values.put(cust_name, proTaste.getCust_name());//客戶名稱
        values.put(machine_number, proTaste.getMachine_number());//機台編號
        values.put(employeid, proTaste.getEmployeid());//員工ＩＤ
        values.put(employename, proTaste.getEmployename());//員工
        values.put(pro_price, proTaste.getPro_price());//商品總金額
        values.put(total_price, proTaste.getTotal_price());//消費總金額
        values.put(pay_price, proTaste.getPay_price());//付款總金額
        values.put(nopay_price, proTaste.getNopay_price());//未付款金額
        values.put(pretax_price, proTaste.getPretax_price());//空值1
        values.put(service_price, proTaste.getService_price());//服務費
        values.put(discount_price, proTaste.getDiscount_price());//折扣金額

        values.put(discount, proTaste.getDiscount());//折扣
        values.put(pay_cash_price, proTaste.getPay_cash_price());//現金付款金額
        values.put(pay_credit_price, proTaste.getPay_credit_price());//信用卡付款金額
        values.put(pay_gift_price, proTaste.getPay_gift_price());//禮卷付款
        values.put(pay_free_price, proTaste.getPay_free_price());//免費
        values.put(tax, proTaste.getTax());//稅金
        values.put(note, proTaste.getNote());//備註
        values.put(inv_price, proTaste.getInv_price());//發票總金額
        values.put(inv_num, proTaste.getInv_num());//發票號碼
        values.put(inv_date, proTaste.getInv_date());//發票日期
        values.put(inv_msg, proTaste.getInv_msg());//發票訊息
        values.put(inv_type, proTaste.getInv_type());//發票類別
        values.put(inv_code, proTaste.getInv_code());//隨機碼
        values.put(inv_print, proTaste.getInv_print());//發票是否已列印過
        values.put(inv_Identifier, proTaste.getInv_Identifier());//統一編號
        values.put(inv_upload, proTaste.getInv_upload());//邊界條形碼
        values.put(adder, proTaste.getAdder());//建檔人員
        values.put(adddate, proTaste.getAdddate());//建檔時間
        values.put(editer, proTaste.getEditer());//修改人員
        values.put(editdate, proTaste.getEditdate());//修改時間
        values.put(pay_type, proTaste.getPay_type());//現金交易隱碼
        values.put(card_sn, proTaste.getCard_sn());//卡片交易隱碼
        values.put(pay_sn, proTaste.getPay_sn());//付款編號
        values.put(attendanceno, proTaste.getAttendanceno());
        values.put(attendancename, proTaste.getAttendancename());
        values.put(print, proTaste.getPrint());//是否已印發票
        values.put(randomSN, proTaste.getRandomSN());//隨機
        values.put(inv_Year_Date, proTaste.getInv_Year_Date());//發票年月
        values.put(inv_cancel, proTaste.getInv_cancel());//發票作廢
        values.put(inv_cancel_date, proTaste.getInv_cancel_date());//發票作廢日期
        values.put(pay_over_price, proTaste.getPay_over_price());//溢付金額
        values.put(is_upload, proTaste.getIs_upload());//是否已上傳
        values.put(tax_price, proTaste.getTax_price());//稅額
        values.put(change, proTaste.getChange());//客人支付現金



        //設定修改資料的條件為id=?
        //????的內容由whereArgs字串陣列的內容取代
        String whereClause = COL_id + " = ?;";
        //設定修改資料的條件值為欲修改記錄的id
        String[] whereArgs = {String.valueOf(proTaste.getCOL_id())};
        //執行修改資料並傳回修改的資料數量
        return db.update(order_table, values, whereClause, whereArgs);
    }

    //刪除指定銷售編號的訂單記錄資料
    public int deleteOrderById(String sale_no_) {
        //取得資料庫物件
        SQLiteDatabase db = this.getWritableDatabase();
        //設定條件為sale_no=?
        //????的內容由參數值的內容取代
        String whereClause = "sale_no" + " = ?;";
        //設定條件值
        String[] whereArgs = {String.valueOf(sale_no_)};
        //執行刪除記錄動作，該方法傳回刪除的資料數量
        return db.delete(order_table, whereClause, whereArgs);
    }

    /**
     * Has two modes. With isDone false it returns every order whose sale_state equals order_state.
     * With isDone true it ignores order_state and returns orders with is_upload N whose state is S
     * or D. No ORDER BY is given, so rows come back in whatever order SQLite yields.
     */
    public ArrayList<OrderItem> getOrders(String order_state, boolean isDone) {
        //取得資料庫物件
        SQLiteDatabase db = this.getReadableDatabase();
        //設定要查詢那些欄位資料
        String[] colums = new String[]{
                COL_id,//0
                state,//1
                sale_type,//2
                sale_no,//3
                sale_date,//4
                pay_date,//5
                cust_num,//6
                cust_name,//7
                machine_number,//8
                employeid,//9
                employename,//10
                pro_price,//11
                total_price,//12
                pay_price,//13
                nopay_price,//14
                pretax_price,//15
                service_price,//16
                discount_price,//17
                discount,//18
                pay_cash_price,//19
                pay_credit_price,//20
                pay_gift_price,//21
                pay_free_price,//22
                tax,//23
                note,//24
                inv_price,//25
                inv_num,//26
                inv_date,//27
                inv_msg,//28
                inv_type,//29
                inv_code,//30
                inv_print,//31
                inv_Identifier,//32
                inv_upload,//33
                adder,//34
                adddate,//35
                editer,//36
                editdate,//37
                pay_type,//38
                card_sn,//39
                pay_sn,//40
                attendanceno,//41
                attendancename,//42
                print,//43
                randomSN,//44
                inv_Year_Date,//45
                inv_cancel,//46
                inv_cancel_date,//47
                pay_over_price,//48
                is_upload,//49
                tax_price,//50
                change//51
        };
        //設定查詢資料的條件為銷售狀態=?
        String where = state + " = ?;";
        // Three placeholders, filled in order by the upload flag and then the two states. The +
        // before the second state is a unary plus in SQL and leaves the value unchanged.
        String is_upload_status =is_upload + " = ? and ("+state+" = ? OR + "+state+" = ? );";
        // In the isDone mode, rows with any is_upload value or state other than these three
        // literals are excluded.
        String not_uploaded="N";//未傳到電腦
        String state_sold="S";//結帳銷售
        String state_voided="D";//離開結帳
         //設定查詢資料條件的參數值
        String[] whereArgs = {String.valueOf(order_state)};
        //執行查詢並取得查詢結果的Cursor物件
        if (isDone) {
            where = is_upload_status;
            // Replaces the one-element array built above. Its length has to match the three ?
            // marks in is_upload_status.
            whereArgs = new String[]{String.valueOf(not_uploaded),String.valueOf(state_sold),String.valueOf(state_voided)};
        }
        // No group, having or order clause is passed. Selection arguments bind as text and are
        // compared with the TEXT columns as text.
        Cursor cursor = db.query(order_table, colums, where, whereArgs, null, null, null);

        //建立傳回的清單
        ArrayList<OrderItem> spotList = new ArrayList<>();
        //逐筆取出查詢資料的內容
        while (cursor.moveToNext()) {
            // Indexes follow the colums array above, not the table layout, although the two match.
            // Every value is read with getString, so numbers come back in text form and NULL
            // columns come back as null.
            String num = cursor.getString(0); //第一個欄位的資料
            String state = cursor.getString(1);
            String sale_type = cursor.getString(2);
            String sale_no = cursor.getString(3);
            String sale_date = cursor.getString(4);
            String pay_date = cursor.getString(5);
            String cust_num = cursor.getString(6);
            String cust_name = cursor.getString(7);
            String machine_number = cursor.getString(8);
            String employeid = cursor.getString(9);
            String employename = cursor.getString(10);

            // The Number columns also come through getString. For example, a stored integer 90
            // reads back as the string 90.
            String pro_price = cursor.getString(11);
            String total_price = cursor.getString(12);
            String pay_price = cursor.getString(13);
            String nopay_price = cursor.getString(14);
            String pretax_price = cursor.getString(15);
            String service_price = cursor.getString(16);
            String discount_price = cursor.getString(17);
            String discount = cursor.getString(18);
            String pay_cash_price = cursor.getString(19);
            String pay_credit_price = cursor.getString(20);
            String pay_gift_price = cursor.getString(21);
            String pay_free_price = cursor.getString(22);
            String tax = cursor.getString(23);
            String note = cursor.getString(24);
            String inv_price = cursor.getString(25);
            String inv_num = cursor.getString(26);
            String inv_date = cursor.getString(27);
            String inv_msg = cursor.getString(28);
            String inv_type = cursor.getString(29);
            String inv_code = cursor.getString(30);
            String inv_print = cursor.getString(31);
            String inv_Identifier = cursor.getString(32);
            String inv_upload = cursor.getString(33);
            String adder = cursor.getString(34);
            String adddate = cursor.getString(35);
            String editer = cursor.getString(36);
            String editdate = cursor.getString(37);
            String pay_type = cursor.getString(38);
            String card_sn = cursor.getString(39);
            String pay_sn = cursor.getString(40);
            String attendanceno = cursor.getString(41);
            String attendancename = cursor.getString(42);
            String print = cursor.getString(43);
            String randomSN = cursor.getString(44);
            String inv_Year_Date = cursor.getString(45);
            String inv_cancel = cursor.getString(46);
            String inv_cancel_date = cursor.getString(47);
            String pay_over_price = cursor.getString(48);
            String is_upload = cursor.getString(49);
            String tax_price = cursor.getString(50);
            // Index 51 is the last entry of colums, the column that loadOrders and sumOf filter
            // on.
            String change = cursor.getString(51);

            // Argument order must match OrderItem's 52-argument constructor exactly. Every
            // argument is a String, so a swapped pair still compiles and puts the values in the
            // wrong fields.
            OrderItem spot = new OrderItem(num, state, sale_type,
                    sale_no, sale_date, pay_date,
                    cust_num, cust_name, machine_number,
                    employeid, employename, pro_price,
                    total_price, pay_price, nopay_price,
                    pretax_price, service_price,
                    discount_price, discount, pay_cash_price,
                    pay_credit_price, pay_gift_price, pay_free_price,
                    tax, note, inv_price,
                    inv_num, inv_date, inv_msg,
                    inv_type, inv_code, inv_print,
                    inv_Identifier, inv_upload, adder,
                    adddate, editer, editdate,
                    pay_type, card_sn, pay_sn,
                    attendanceno, attendancename, print,
                    randomSN, inv_Year_Date, inv_cancel,
                    inv_cancel_date, pay_over_price, is_upload, tax_price, change);
            // One item per matching row. When nothing matches, the list is empty, not null.
            spotList.add(spot);
        }
        //關閉Cursor物件
        cursor.close();
        //傳回取得的清單
        return spotList;
    }


    /**
     * Returns S and D orders whose editdate falls on the given day; the filter is on editdate, not
     * sale_date. date must be in YYYY-MM-DD form to equal strftime's output, and editdate must be
     * a time string SQLite can parse. Otherwise strftime yields NULL and the row is never matched.
     */
    public ArrayList<OrderItem> getOrdersByDate(String date) {
        //取得資料庫物件
        SQLiteDatabase db = this.getReadableDatabase();
        //查詢指定修改日期且狀態為S或D的訂單
        String selectquery = "SELECT *" + "  "+
                "FROM " + order_table + " "+
                "WHERE " + " strftime(\'%Y-%m-%d\', editdate ) = ? " +
                "and (" + " sale_state = " + "'" + "S" + "'"+" "+
                "OR " + " sale_state = " + "'" + "D" + "')";

        //執行查詢並取得查詢結果的Cursor物件
        Cursor cursor = db.rawQuery(selectquery, new String[]{String.valueOf(date)});
        // Logs the SQL text and the date at debug level on every call.
        Log.d(TAG, "getProductDate== "+selectquery+"  " +
                ""+date);

        //建立傳回的清單
        ArrayList<OrderItem> spotList = new ArrayList<>();
        //逐筆取出查詢資料的內容
        while (cursor.moveToNext()) {
            // Reads by position from SELECT *. The same 0 to 51 mapping as getOrders works here
            // only because Order_table was created with its columns in that order.
            String num = cursor.getString(0); //第一個欄位的資料
            String state = cursor.getString(1);
            String sale_type = cursor.getString(2);
            String sale_no = cursor.getString(3);
            String sale_date = cursor.getString(4);
            String pay_date = cursor.getString(5);
            String cust_num = cursor.getString(6);
            String cust_name = cursor.getString(7);
            String machine_number = cursor.getString(8);
            String employeid = cursor.getString(9);
            String employename = cursor.getString(10);

            String pro_price = cursor.getString(11);
            String total_price = cursor.getString(12);
            String pay_price = cursor.getString(13);
            String nopay_price = cursor.getString(14);
            String pretax_price = cursor.getString(15);
            String service_price = cursor.getString(16);
            String discount_price = cursor.getString(17);
            String discount = cursor.getString(18);
            String pay_cash_price = cursor.getString(19);
            String pay_credit_price = cursor.getString(20);
            String pay_gift_price = cursor.getString(21);
            String pay_free_price = cursor.getString(22);
            String tax = cursor.getString(23);
            String note = cursor.getString(24);
            String inv_price = cursor.getString(25);
            String inv_num = cursor.getString(26);
            String inv_date = cursor.getString(27);
            String inv_msg = cursor.getString(28);
            String inv_type = cursor.getString(29);
            String inv_code = cursor.getString(30);
            String inv_print = cursor.getString(31);
            String inv_Identifier = cursor.getString(32);
            String inv_upload = cursor.getString(33);
            String adder = cursor.getString(34);
            String adddate = cursor.getString(35);
            String editer = cursor.getString(36);
            String editdate = cursor.getString(37);
            String pay_type = cursor.getString(38);
            String card_sn = cursor.getString(39);
            String pay_sn = cursor.getString(40);
            String attendanceno = cursor.getString(41);
            String attendancename = cursor.getString(42);
            String print = cursor.getString(43);
            String randomSN = cursor.getString(44);
            String inv_Year_Date = cursor.getString(45);
            String inv_cancel = cursor.getString(46);
            String inv_cancel_date = cursor.getString(47);
            String pay_over_price = cursor.getString(48);
            String is_upload = cursor.getString(49);
            String tax_price = cursor.getString(50);
            String change = cursor.getString(51);

            OrderItem spot = new OrderItem(num, state, sale_type,
                    sale_no, sale_date, pay_date,
                    cust_num, cust_name, machine_number,
                    employeid, employename, pro_price,
                    total_price, pay_price, nopay_price,
                    pretax_price, service_price,
                    discount_price, discount, pay_cash_price,
                    pay_credit_price, pay_gift_price, pay_free_price,
                    tax, note, inv_price,
                    inv_num, inv_date, inv_msg,
                    inv_type, inv_code, inv_print,
                    inv_Identifier, inv_upload, adder,
                    adddate, editer, editdate,
                    pay_type, card_sn, pay_sn,
                    attendanceno, attendancename, print,
                    randomSN, inv_Year_Date, inv_cancel,
                    inv_cancel_date, pay_over_price, is_upload, tax_price, change);

            spotList.add(spot);
        }
        //關閉Cursor物件
        cursor.close();
        //傳回取得的清單
        return spotList;
    }

    /**
     * Each value is turned into text with + "", so numbers are stored as decimal strings and a
     * null getter result becomes the four-letter string null rather than SQL NULL. The NUMERIC
     * columns then turn numeric text back into numbers. Returns the new id, or -1 when the insert
     * fails.
     */
    public long insertProductDetail(OrderProductItem proTaste) {
        //取得資料庫物件
        SQLiteDatabase db = this.getWritableDatabase();
        //建立準備新增資料的ContentValues物件
        ContentValues values = new ContentValues();
        // The line's link to its order. It must equal the order's sale_no for getProductDetail,
        // getChangeDetail and deleteOrderDetailById to find the line.
        values.put(sale_no1, proTaste.getSale_no() + "");//銷售ID
        values.put(free, proTaste.getFree() + "");//折扣
        values.put(number, proTaste.getNumber() + "");//序號
        values.put(pro_id, proTaste.getPro_id() + "");//商品ID
        values.put(pro_num, proTaste.getPro_num() + "");//商品編號
        values.put(pro_name, proTaste.getPro_name() + "");//商品名稱
        values.put(pro_taste, proTaste.getPro_taste() + "");//商品口味
        values.put(unit_price, proTaste.getUnit_price() + "");//商品單價
        values.put(qty, proTaste.getQty() + "");//數量
        values.put(discount1, proTaste.getDiscount1() + "");//折扣
        values.put(price, proTaste.getPrice() + "");//金額
        values.put(adder, proTaste.getAdder() + "");//建檔人
        values.put(adddate, proTaste.getAdddate() + "");//建檔日期
        values.put(editer, proTaste.getEditer() + "");//修改人
        values.put(editdate, proTaste.getEditdate() + "");//修改日期
        values.put(pro_tasteCHT, proTaste.getPro_tasteCHT() + "");//加購品口味

        return db.insert(product_table, null, values);
    }

    /**
     * Matches the row on getCOL_id and returns how many rows changed. Values go in as the getters
     * return them, without the + "" that insertProductDetail uses, so a null string here is stored
     * as SQL NULL.
     */
    public int updateProductDetail(OrderProductItem proTaste) {
        //取得資料庫物件
        SQLiteDatabase db = this.getWritableDatabase();
        //建立準備修改資料的ContentValues物件
        ContentValues values = new ContentValues();
        //加入ContentValues物件包裝的修改資料
        values.put(sale_no1, proTaste.getSale_no());//銷售ID
        values.put(free, proTaste.getFree());//折扣
        values.put(number, proTaste.getNumber());//序號
        values.put(pro_id, proTaste.getPro_id());//商品ID
        values.put(pro_num, proTaste.getPro_num());//商品編號
        values.put(pro_name, proTaste.getPro_name());//商品名稱
        values.put(pro_taste, proTaste.getPro_taste());//商品口味
        values.put(unit_price, proTaste.getUnit_price());//商品單價
        values.put(qty, proTaste.getQty());//數量
        values.put(discount1, proTaste.getDiscount1());//折扣
        values.put(price, proTaste.getPrice());//金額
        values.put(adder, proTaste.getAdder());//建檔人
        values.put(adddate, proTaste.getAdddate());//建檔日期
        values.put(editer, proTaste.getEditer());//修改人
        values.put(editdate, proTaste.getEditdate());//修改日期
        values.put(pro_tasteCHT, proTaste.getPro_tasteCHT());//加購品口味

        //設定修改資料的條件為id=?
        //????的內容由whereArgs字串陣列的內容取代
        String whereClause = COL_id + " = ?;";
        //設定修改資料的條件值為欲修改記錄的id
        String[] whereArgs = {String.valueOf(proTaste.getCOL_id())};
        //執行修改資料並傳回修改的資料數量
        return db.update(product_table, values, whereClause, whereArgs);
    }

    //    查詢資料
    public ArrayList<OrderProductItem> getProductDetail(String sale_no_) {
        //取得資料庫物件
        SQLiteDatabase db = this.getReadableDatabase();
        //設定要查詢那些欄位資料
        String[] colums = new String[]{
                COL_id,//0
                sale_no1,//1
                free,//2
                number,//3
                pro_id,//4
                pro_num,//5
                pro_name,//6
                pro_taste,//7
                unit_price,//8
                qty,//9
                discount1,//10
                price,//11
                adder,//12
                adddate,//13
                editer, //14
                editdate, //15
                pro_tasteCHT
        };
        //設定查詢資料的條件為sale_no=?
        String where = sale_no + " = ?;";
        //設定查詢資料條件的參數值
        String[] whereArgs = {String.valueOf(sale_no_)};
        //執行查詢並取得查詢結果的Cursor物件
        Cursor cursor = db.query(product_table, colums, where, whereArgs, null, null, null);

        //建立傳回的清單
        ArrayList<OrderProductItem> spotList = new ArrayList<>();
        //逐筆取出查詢資料的內容
        while (cursor.moveToNext()) {
            // These locals hide the fields of the same names for the rest of the loop. The indexes
            // follow the colums array of this method, whose last entry, pro_tasteCHT, is index 16.
            // Its where clause uses the order field sale_no, whose text equals sale_no1, so it
            // filters on Product_table's own sale_no column.
            String COL_id = cursor.getString(0);
            String sale_no1 = cursor.getString(1);
            String free = cursor.getString(2);
            String number = cursor.getString(3);
            String pro_id = cursor.getString(4);
            String pro_num = cursor.getString(5);
            String pro_name = cursor.getString(6);
            String pro_taste = cursor.getString(7);
            String unit_price = cursor.getString(8);
            String qty = cursor.getString(9);
            String discount1 = cursor.getString(10);
            String price = cursor.getString(11);
            String adder = cursor.getString(12);
            String adddate = cursor.getString(13);
            String editer = cursor.getString(14);
            String editdate = cursor.getString(15);
            String pro_tasteCHT = cursor.getString(16);

            // Seventeen arguments in the order id, sale_no, free, number, pro_id, pro_num,
            // pro_name, pro_taste, unit_price, qty, discount, price, adder, adddate, editer,
            // editdate, pro_tasteCHT. getChangeDetail fills the same positions.
            OrderProductItem spot = new OrderProductItem(
                    COL_id,
                    sale_no1,
                    free,
                    number,
                    pro_id,
                    pro_num,
                    pro_name,
                    pro_taste,
                    unit_price,
                    qty,
                    discount1,
                    price,
                    adder,
                    adddate,
                    editer,
                    editdate,
                    pro_tasteCHT);
            spotList.add(spot);
        }
        //關閉Cursor物件
        cursor.close();
        //傳回取得的清單
        return spotList;
    }

    /**
     * The sales (S) and voids (D) of one shift (the "change" every order carries), oldest first.
     * Columns are read as in getOrdersByDate.
     */
    public ArrayList<OrderItem> loadOrders(String change_) {
        // Sorting by id returns rows in insertion order, because AUTOINCREMENT only hands out
        // larger ids. S and D are bound as parameters like change_, so all three are compared as
        // text.
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT * FROM " + order_table + " WHERE " + change
                + " = ? AND " + state + " IN (?, ?) ORDER BY " + COL_id, new String[]{change_, "S", "D"});
        ArrayList<OrderItem> spotList = new ArrayList<>();
        while (cursor.moveToNext()) {
            // 52 is Order_table's column count. SELECT * must return that many columns, in table
            // order, for c[i] to line up with the constructor's parameters.
            String[] c = new String[52];
            for (int i = 0; i < c.length; i++) {
                c[i] = cursor.getString(i);
            }
            spotList.add(new OrderItem(c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8], c[9], c[10], c[11], c[12],
                    c[13], c[14], c[15], c[16], c[17], c[18], c[19], c[20], c[21], c[22], c[23], c[24], c[25], c[26],
                    c[27], c[28], c[29], c[30], c[31], c[32], c[33], c[34], c[35], c[36], c[37], c[38], c[39], c[40],
                    c[41], c[42], c[43], c[44], c[45], c[46], c[47], c[48], c[49], c[50], c[51]));
        }
        cursor.close();
        return spotList;
    }

    /** Sum of one Order_table amount column over the orders of one shift in one state; 0 when none. */
    public double sumOf(String column, String sale_state, String change_) {
        // column is concatenated into the SQL, not bound, so it must be an exact Order_table
        // column name such as pay_cash_price; only sale_state and change are bound. For example,
        // two S orders of one change with pay_cash_price 100 and 50 give 150.
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT SUM(" + column + ") FROM " + order_table
                + " WHERE " + state + " = ? AND " + change + " = ?", new String[]{sale_state, change_});
        // An aggregate query always returns one row, so moveToFirst succeeds even with no matches
        // and the 0 branch is only a guard. With no matches, getDouble reads a NULL sum.
        double sum = cursor.moveToFirst() ? cursor.getDouble(0) : 0;
        cursor.close();
        return sum;
    }

    /**
     * The lines sold (S) in one shift, one item per product in the order first sold: pro_id,
     * pro_name, the summed qty, and in price the summed qty x price (the line's stored sale price).
     */
    public ArrayList<OrderProductItem> getChangeDetail(String change_) {
        // Only lines whose sale_no belongs to an S order of this change are counted; the subquery
        // drops D orders and other changes. qty is TEXT, so SUM and the product rely on SQLite
        // converting numeric-looking text to numbers. pro_name is not aggregated, so a pro_id
        // whose lines carry different names gets the name from one of them. For example, lines
        // with qty 2 at price 30 and qty 1 at price 30 give 3 and 90.
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT " + pro_id + ", " + pro_name + ", SUM(" + qty
                + "), SUM(" + qty + " * " + price + ") FROM " + product_table + " WHERE " + sale_no1 + " IN (SELECT "
                + sale_no + " FROM " + order_table + " WHERE " + state + " = ? AND " + change + " = ?) GROUP BY "
                + pro_id + " ORDER BY MIN(" + COL_id + ")", new String[]{"S", change_});
        ArrayList<OrderProductItem> spotList = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Only pro_id, pro_name, qty and price carry data, in the fifth, seventh, tenth and
            // twelfth constructor positions. Every other field, id and sale_no included, is an
            // empty string.
            spotList.add(new OrderProductItem("", "", "", "", cursor.getString(0), "", cursor.getString(1), "", "",
                    cursor.getString(2), "", cursor.getString(3), "", "", "", "", ""));
        }
        cursor.close();
        return spotList;
    }

    //刪除指定銷售編號的商品記錄資料
    public int deleteOrderDetailById(String sale_no_) {
        //取得資料庫物件
        SQLiteDatabase db = this.getWritableDatabase();
        //設定條件為sale_no=?
        //????的內容由參數值的內容取代
        String whereClause = sale_no1 + " = ?;";
        //設定條件值
        String[] whereArgs = {String.valueOf(sale_no_)};
        //執行刪除商品記錄動作，該方法傳回刪除的資料數量
        return db.delete(product_table, whereClause, whereArgs);
    }

}
