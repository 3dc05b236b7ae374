/*
 * Keeps a local SQLite database for a point-of-sale app with three all-TEXT tables: product kinds,
 * products and product tastes, each with an autoincrement id. onCreate builds the tables and
 * onUpgrade simply reruns it. The insert methods copy a data item's getters into ContentValues.
 * The query methods read chosen columns back by position and rebuild data items. The same
 * column-name fields are used by table creation, inserts and queries, so the names must stay in
 * step across all three. clearProKindTable empties every table at once.
 */
package tw.com.zensatra.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import tw.com.zensatra.DataItems.ProKind;
import tw.com.zensatra.DataItems.ProTaste;
import tw.com.zensatra.DataItems.Product;

public class PosSQLiteOpenHelperBase extends SQLiteOpenHelper {
    /**
     * Passed to the superclass constructor; the database file is named by DB_NAME, and raising
     * DB_VERSION above the stored version makes the framework call onUpgrade on next open.
     */
    protected static final String DB_NAME = "POS";
    protected static final int DB_VERSION = 1;
    /**
     * Column names for the prokind table, used by insertProKind and getKines; onCreate writes
     * these same names literally into its SQL, so renaming one here needs the CREATE statement
     * edited too.
     */
    protected static final String prokind = "prokind", COL_id = "id", COL_num = "num", COL_root = "root", COL_kind = "kind", COL_title = "title";
    private String TAG = "PosSQLiteOpenHelperBase";
    /**
     * Per-instance flag set once onCreate has run, so a second call on the same helper (for
     * example via onUpgrade) skips the CREATE statements; a new helper instance starts at false
     * again.
     */
    private boolean isUpdate = false;


    //Products
    protected static final String product = "product";
    /**
     * Each field's value is the product column name it stands for; the same field names the column
     * in the CREATE statement, in insertProduct and in the query projections.
     */
    private String num = "num";
    private String nation = "nation";
    private String pro_num = "pro_num";
    private String slt_num = "slt_num";
    private String pro_name = "pro_name";
    private String pro_sub_name = "pro_sub_name";
    private String pro_taste = "pro_taste";
    private String barcode = "barcode";
    private String unit = "unit";
    private String tax = "tax";
    /**
     * The Java name differs from the column name "pro_kind"; this column is the filter used by
     * getProduct.
     */
    private String product_pro_kind = "pro_kind";
    private String pro_kind2 = "pro_kind2";
    private String selltime1 = "selltime1";
    private String selltime2 = "selltime2";
    private String pro_sell = "pro_sell";
    private String pro_spec = "pro_spec";
    private String word = "word";
    private String demo = "demo";
    private String pic1 = "pic1";
    private String pic2 = "pic2";
    private String pic3 = "pic3";
    private String range = "range";
    private String old_price = "old_price";
    private String cost_price = "cost_price";
    private String sale_price = "sale_price";
    private String label_nocount = "label_nocount";
    private String price1 = "price1";
    private String price2 = "price2";
    private String price3 = "price3";
    private String price4 = "price4";
    private String reg_time = "reg_time";
    private String buy_kind1 = "buy_kind1";
    private String buy_kind2 = "buy_kind2";
    private String pro_stock = "pro_stock";
    private String pro_safe_stock = "pro_safe_stock";
    private String buy_count = "buy_count";
    private String adddate = "adddate";
    private String adder = "adder";
    private String editdate = "editdate";
    private String editer = "editer";

    //Pro Taste
    private String pro_taste_table = "protaste";
    /**
     * Groups taste rows; the list form of getTastes filters on this column, while the
     * single-result form filters on taste_num instead.
     */
    private String pro_taste_id = "pro_taste_id";
    private String taste_title_main = "taste_title_main";
    private String taste_chose_one = "taste_chose_one";
    private String taste_num = "taste_num";
    private String taste_price = "taste_price";
    private String taste_title = "taste_title";

    /**
     * No CursorFactory is given; the file is not opened or created until getWritableDatabase or
     * getReadableDatabase is first called.
     */
    public PosSQLiteOpenHelperBase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Called by SQLiteOpenHelper only when the database file has no tables yet, and here also from
     * onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        if(isUpdate==false){
            //商品類別
            String table_prokind = "CREATE TABLE IF NOT EXISTS prokind (" +
                    " id INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    "num TEXT, root TEXT, kind TEXT, title TEXT); ";
            // IF NOT EXISTS makes every CREATE in this method a no-op for a table that already
            // exists, so rerunning onCreate never drops data.
            db.execSQL(table_prokind);

            //產品資料
            String table_product = "CREATE TABLE IF NOT EXISTS product (" +
                    " id INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    num + " TEXT, "+
                    nation + " TEXT, "+
                    pro_num + " TEXT, "+
                    slt_num + " TEXT, "+
                    pro_name + " TEXT, "+
                    pro_sub_name + " TEXT, "+
                    pro_taste + " TEXT, "+
                    barcode + " TEXT, "+
                    unit + " TEXT, "+
                    tax + " TEXT, "+
                    product_pro_kind + " TEXT, "+
                    pro_kind2 + " TEXT, "+
                    selltime1 + " TEXT, "+
                    selltime2 + " TEXT, "+
                    pro_sell + " TEXT, "+
                    pro_spec + " TEXT, "+
                    word + " TEXT, "+
                    demo + " TEXT, "+
                    pic1 + " TEXT, "+
                    pic2 + " TEXT, "+
                    pic3 + " TEXT, "+
                    range + " TEXT, "+
                    old_price + " TEXT, "+
                    cost_price + " TEXT, "+
                    sale_price + " TEXT, "+
                    label_nocount + " TEXT, "+
                    price1 + " TEXT, "+
                    price2 + " TEXT, "+
                    price3 + " TEXT, "+
                    price4 + " TEXT, "+
                    reg_time + " TEXT, "+
                    buy_kind1 + " TEXT, "+
                    buy_kind2 + " TEXT, "+
                    pro_stock + " TEXT, "+
                    pro_safe_stock + " TEXT, "+
                    buy_count + " TEXT, "+
                    adddate + " TEXT, "+
                    adder + " TEXT, "+
                    editdate + " TEXT, "+
                    editer + " TEXT); ";
            db.execSQL(table_product);

            //產品口味
            String table_teste = "CREATE TABLE IF NOT EXISTS "+ pro_taste_table +" (" +
                    " id INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    pro_taste_id + " TEXT, "+
                    taste_title_main + " TEXT, "+
                    taste_chose_one + " TEXT, "+
                    taste_num + " TEXT, "+
                    taste_price + " TEXT, "+
                    taste_title + " TEXT); ";

            db.execSQL(table_teste);
            // Set only after all three tables are created; if an execSQL throws, the flag stays
            // false and a later call retries.
            isUpdate=true;
        }

    }

    /**
     * Rerunning onCreate against existing tables changes nothing because of IF NOT EXISTS, so a
     * schema change to an existing table is not applied by this path.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.onCreate(db);
    }

    //Clear
    public void clearProKindTable() {
        // Despite the name, this empties all three tables; each delete runs as its own statement,
        // and the autoincrement ids keep counting from their previous values.
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from prokind");
        db.execSQL("delete from product");
        db.execSQL("delete from " + pro_taste_table);
    }

    //Insert ProKind
    public long insertProKind(ProKind proKind) {
        // 取得所寫入資料庫
        SQLiteDatabase db = getWritableDatabase();

        // 準備寫入的資料
        ContentValues values = new ContentValues();
        // ContentValues keys must match the column names created in onCreate, or insert reports a
        // failure.
        values.put(COL_num, proKind.getNum());
        values.put(COL_root, proKind.getRoot());
        values.put(COL_kind, proKind.getKind());
        values.put(COL_title, proKind.getTitle());

        // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed.
        return db.insert(prokind, null, values);
    }

    //Insert Product
    public long insertProduct(Product proTaste) {
        // 取得所寫入資料庫
        SQLiteDatabase db = getWritableDatabase();
        // 準備寫入的資料
        ContentValues values = new ContentValues();
        // The parameter holds a Product despite its name; every product column except id is
        // filled, one put per column, in schema order.
        values.put(num, proTaste.getNum());
        values.put(nation, proTaste.getNation());
        values.put(pro_num, proTaste.getPro_num());
        values.put(slt_num, proTaste.getSlt_num());
        values.put(pro_name, proTaste.getPro_name());
        values.put(pro_sub_name, proTaste.getPro_sub_name());
        values.put(pro_taste, proTaste.getPro_taste());
        values.put(barcode, proTaste.getBarcode());
        values.put(unit, proTaste.getUnit());
        values.put(tax, proTaste.getTax());
        values.put(product_pro_kind, proTaste.getPro_kind());
        values.put(pro_kind2, proTaste.getPro_kind2());
        values.put(selltime1, proTaste.getSelltime1());
        values.put(selltime2, proTaste.getSelltime2());
        values.put(pro_sell, proTaste.getPro_sell());
        values.put(pro_spec, proTaste.getPro_spec());
        values.put(word, proTaste.getWord());
        values.put(demo, proTaste.getDemo());
        values.put(pic1, proTaste.getPic1());
        values.put(pic2, proTaste.getPic2());
        values.put(pic3, proTaste.getPic3());
        values.put(range, proTaste.getRange());
        values.put(old_price, proTaste.getOld_price());
        values.put(cost_price, proTaste.getCost_price());
        values.put(sale_price, proTaste.getSale_price());
        values.put(label_nocount, proTaste.getLabel_nocount());
        values.put(price1, proTaste.getPrice1());
        values.put(price2, proTaste.getPrice2());
        values.put(price3, proTaste.getPrice3());
        values.put(price4, proTaste.getPrice4());
        values.put(reg_time, proTaste.getReg_time());
        values.put(buy_kind1, proTaste.getBuy_kind1());
        values.put(buy_kind2, proTaste.getBuy_kind2());
        values.put(pro_stock, proTaste.getPro_stock());
        values.put(pro_safe_stock, proTaste.getPro_safe_stock());
        values.put(buy_count, proTaste.getBuy_count());
        values.put(adddate, proTaste.getAdddate());
        values.put(adder, proTaste.getAdder());
        values.put(editdate, proTaste.getEditdate());
        values.put(editer, proTaste.getEditer());
        // Returns the new row id, or -1 on failure; no uniqueness is enforced, so inserting the
        // same product twice adds two rows.
        return db.insert(product, null, values);
    }

    //Insert Product Taste
    public long insertProTaste(ProTaste proTaste) {
        // 取得所寫入資料庫
        SQLiteDatabase db = getWritableDatabase();
        // 準備寫入的資料
        ContentValues values = new ContentValues();
        // Copies all six taste columns except id; pro_taste_id ties the row to a group read back
        // by getTastes(String, ArrayList).
        values.put(pro_taste_id, proTaste.getPro_taste_id());
        values.put(taste_title_main, proTaste.getTaste_title_main());
        values.put(taste_chose_one, proTaste.getTaste_chose_one());
        values.put(taste_num, proTaste.getTaste_num());
        values.put(taste_price, proTaste.getTaste_price());
        values.put(taste_title, proTaste.getTaste_title());
        return db.insert(pro_taste_table, null, values);
    }

    //Get Kinds
    public ArrayList<ProKind> getKines() {

        SQLiteDatabase db = getReadableDatabase();

        // Cursor indexes 0 to 3 below follow this array's order, so reordering it requires
        // changing the getString indexes to match.
        String[] columns = new String[]{COL_num, COL_root, COL_kind, COL_title};

        // No selection, grouping or ordering is passed, so every kind row is returned in whatever
        // order SQLite yields.
        Cursor cursor = db.query(prokind, columns, null, null, null, null, null);
        ArrayList<ProKind> spotList = new ArrayList<>();

        while (cursor.moveToNext()) {
            // These locals shadow the static column-name constants of the same names and hold row
            // values, not column names.
            String COL_num = cursor.getString(0);
            String COL_root = cursor.getString(1);
            String COL_kind = cursor.getString(2);
            String COL_title = cursor.getString(3);


            ProKind spot = new ProKind(COL_num, COL_root, COL_kind, COL_title);
            spotList.add(spot);
        }
        // Closed after the loop; an empty table yields an empty list, never null.
        cursor.close();

        return spotList;
    }

    //Get Products
    public ArrayList<Product> getProduct(String pro_kind) {

        SQLiteDatabase db = getReadableDatabase();

        // Only 15 of the 40 product columns are read, in this order, matching indexes 0 to 14
        // below and the 15-argument Product constructor.
        String[] columns = new String[]{num, pro_num, pro_name, pro_taste, unit, tax, product_pro_kind,pic1,old_price,cost_price,sale_price,price1,price2,price3,price4};
        String selection = product_pro_kind + " = ?;";
        // String.valueOf on a null argument gives the text "null", so a null kind matches only
        // rows whose pro_kind is literally that string.
        String[] selectionArgs = new String[]{String.valueOf(pro_kind)};
        // The bound ? parameter passes the kind as a value, so quotes in it need no escaping.
        Cursor cursor = db.query(product, columns, selection, selectionArgs, null, null, null);
        ArrayList<Product> spotList = new ArrayList<>();

        while (cursor.moveToNext()) {
            String num = cursor.getString(0);
            String pro_num = cursor.getString(1);
            String pro_name = cursor.getString(2);
            String pro_taste = cursor.getString(3);
            String unit = cursor.getString(4);
            String tax = cursor.getString(5);
            String product_pro_kind = cursor.getString(6);
            String pic1 = cursor.getString(7);
            String old_price = cursor.getString(8);
            String cost_price = cursor.getString(9);
            String sale_price = cursor.getString(10);
            String price1 = cursor.getString(11);
            String price2 = cursor.getString(12);
            String price3 = cursor.getString(13);
            String price4 = cursor.getString(14);

            // Arguments must stay in the projection order; swapping two positions would silently
            // put, say, cost_price into sale_price.
            Product spot = new Product(num, pro_num, pro_name, pro_taste, unit, tax, product_pro_kind, pic1, old_price, cost_price, sale_price, price1, price2,  price3, price4);
            spotList.add(spot);
        }
        cursor.close();

        return spotList;
    }
    //Get Products by num
    public ArrayList<Product> getProductNum(String select_num) {

        // Same projection and mapping as getProduct, but filtered on the num column; it returns a
        // list because nothing in the schema makes num unique.
        SQLiteDatabase db = getReadableDatabase();

        String[] columns = new String[]{num, pro_num, pro_name, pro_taste, unit, tax, product_pro_kind,pic1,old_price,cost_price,sale_price,price1,price2,price3,price4};
        String selection = num + " = ?;";
        String[] selectionArgs = new String[]{String.valueOf(select_num)};
        Cursor cursor = db.query(product, columns, selection, selectionArgs, null, null, null);
        ArrayList<Product> spotList = new ArrayList<>();

        while (cursor.moveToNext()) {
            String num = cursor.getString(0);
            String pro_num = cursor.getString(1);
            String pro_name = cursor.getString(2);
            String pro_taste = cursor.getString(3);
            String unit = cursor.getString(4);
            String tax = cursor.getString(5);
            String product_pro_kind = cursor.getString(6);
            String pic1 = cursor.getString(7);
            String old_price = cursor.getString(8);
            String cost_price = cursor.getString(9);
            String sale_price = cursor.getString(10);
            String price1 = cursor.getString(11);
            String price2 = cursor.getString(12);
            String price3 = cursor.getString(13);
            String price4 = cursor.getString(14);

            Product spot = new Product(num, pro_num, pro_name, pro_taste, unit, tax, product_pro_kind, pic1, old_price, cost_price, sale_price, price1, price2,  price3, price4);
            spotList.add(spot);
        }
        cursor.close();

        return spotList;
    }

    //Get Tastes
    public ArrayList<ProTaste> getTastes(String taste,ArrayList<ProTaste> spotList) {

        // Appends matching rows to the caller's list and returns that same list, so several calls
        // can gather tastes for several ids into one list; a null list throws NullPointerException
        // once a row matches.
        SQLiteDatabase db = getReadableDatabase();

        String[] columns = new String[]{pro_taste_id, taste_title_main, taste_chose_one, taste_num, taste_price,taste_title};
        // Filters by group id; for example, three rows sharing pro_taste_id "5" add three ProTaste
        // items.
        String selection = pro_taste_id + " = ?;";
        String[] selectionArgs = new String[]{String.valueOf(taste)};
        Cursor cursor = db.query(pro_taste_table, columns, selection, selectionArgs, null, null, null);


        while (cursor.moveToNext()) {
            String pro_taste_id = cursor.getString(0);
            String taste_title_main = cursor.getString(1);
            String taste_chose_one = cursor.getString(2);
            String taste_num = cursor.getString(3);
            String taste_price = cursor.getString(4);
            String taste_title = cursor.getString(5);

            ProTaste spot = new ProTaste(pro_taste_id, taste_title_main, taste_chose_one, taste_num, taste_price,taste_title);
            // Added after any items the caller's list already held; duplicates across calls are
            // not removed.
            spotList.add(spot);
        }
        cursor.close();

        return spotList;
    }

    //Get first taste matching taste_num
    public ProTaste getTastes(String taste) {

        // Looks up a single taste by taste_num rather than by group id, returning the first
        // matching row.
        SQLiteDatabase db = getReadableDatabase();

        String[] columns = new String[]{pro_taste_id, taste_title_main, taste_chose_one, taste_num, taste_price,taste_title};
        String selection = taste_num + " = ?;";
        String[] selectionArgs = new String[]{String.valueOf(taste)};
        Cursor cursor = db.query(pro_taste_table, columns, selection, selectionArgs, null, null, null);

        // On a fresh cursor moveToNext moves to the first row, so this reads only that row even
        // when several share the taste_num.
        if (cursor.moveToNext()) {
            String pro_taste_id = cursor.getString(0);
            String taste_title_main = cursor.getString(1);
            String taste_chose_one = cursor.getString(2);
            String taste_num = cursor.getString(3);
            String taste_price = cursor.getString(4);
            String taste_title = cursor.getString(5);

            ProTaste spot = new ProTaste(pro_taste_id, taste_title_main, taste_chose_one, taste_num, taste_price,taste_title);
            // The cursor must be closed before the early return, since the close after the if
            // block is skipped on this path.
            cursor.close();
            return spot;
        }
        cursor.close();

        // Null when no row matches, so callers must check before using the result.
        return null;
    }

}
