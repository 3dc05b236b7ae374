/*
 * Keeps a local SQLite table of invoice numbers, each tagged with a year_month period, and hands
 * them out one at a time. insertInvoice loads numbers. getInvoiceSN picks the first unused number
 * for a period, findByNumber checks that a given number is still unused, and updateUseInvoice sets
 * its used column to "Y" so later lookups skip it. A row counts as unused only while used is null
 * or an empty string.
 */
package tw.com.zensatra.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import tw.com.zensatra.DataItems.InvoiceNumberItem;

public class InvoiceSQLiteOpenHelperBase extends SQLiteOpenHelper {

    private String TAG = "InvoiceSQLiteOpenHelperBase";
    protected static final int DB_VERSION = 1; //資料庫版本使用整數
    protected static final String DB_NAME = "INVOICE"; //資料庫名稱

    protected static final String COL_id = "id";

    /**
     * Per-instance flag set once the CREATE statement has run, so a second onCreate or onUpgrade
     * call on the same helper object does nothing. A new helper object starts with it false again.
     */
    private boolean isUpdate = false;

    private String invoice_table= "invoice";

    private String year_month = "year_month";
    private String inv_title = "inv_title";
    private String invnumber = "invnumber";
    private String start_month= "start_month";
    private String end_month= "end_month";
    private String used= "used";

    public InvoiceSQLiteOpenHelperBase(Context c) {
        super(c, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 建立資料表格
        if (!isUpdate) {
            // invnumber is the primary key, so each invoice number can be stored only once. The
            // other columns, year_month included, are free text with no constraint.
            String table_invoice = "CREATE TABLE IF NOT EXISTS "+invoice_table+" ( "
                    +year_month+ " TEXT , "
                    +inv_title+ " TEXT, "
                    +invnumber+ " TEXT PRIMARY KEY, "
                    +start_month+ " TEXT, "
                    +end_month+ " TEXT, "
                    +used+ " TEXT); ";


            db.execSQL(table_invoice);
            isUpdate = true;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading only calls onCreate, which at most creates the table if it is absent; existing
        // rows and columns are kept as they are.
        onCreate(db);
    }

    public void clearInvoiceTable(){
        //刪除table:invoice內所有資料
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+ invoice_table);
    }

    // CREATE (單筆) INSERT
    public long insertInvoice(InvoiceNumberItem invoiceNumberItem) {
        // Returns the new row id. SQLiteDatabase.insert reports a failed insert, such as a
        // duplicate invnumber, as -1 rather than throwing, while an exception raised here, for
        // example when the database cannot be opened, is printed and turned into 0.
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(year_month, invoiceNumberItem.getYear_month());
            cv.put(inv_title, invoiceNumberItem.getInv_title());
            cv.put(invnumber, invoiceNumberItem.getInvnumber());
            cv.put(start_month, invoiceNumberItem.getStart_month());
            cv.put(end_month, invoiceNumberItem.getEnd_month());
            cv.put(used, invoiceNumberItem.getUsed());
            return db.insert(invoice_table, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    // READ (多筆) SELECT
    public ArrayList<InvoiceNumberItem> getInvoiceSN(String month) {

        SQLiteDatabase db = getReadableDatabase();
        // 整個資料表格整排撈出來
        String[] columns = {year_month, inv_title, invnumber, start_month, end_month, used};

        // Where 後面的部分
        String selection = "year_month = ? and (used is null or used = '')";

        // 對應 Where 後面部分的問號值
        String[] selectionArgs = {String.valueOf(month)};
        // The orderBy text carries "limit 1", so at most one row comes back: the unused number for
        // this period that sorts first as text, e.g. "AB00000001" before "AB00000002". The list is
        // empty when none is left, and a null month becomes the text "null" through
        // String.valueOf.
        Cursor cursor = db.query(
                invoice_table, columns, selection, selectionArgs, null, null, "invnumber asc limit 1");

        ArrayList<InvoiceNumberItem> spotList
                = new ArrayList<InvoiceNumberItem>();

        while (cursor.moveToNext()) {
            String year_month = cursor.getString(0);
            String inv_title = cursor.getString(1);
            String invnumber = cursor.getString(2);
            String start_month = cursor.getString(3);
            String end_month = cursor.getString(4);
            String used = cursor.getString(5);

            InvoiceNumberItem spot = new InvoiceNumberItem(year_month, inv_title, invnumber, start_month, end_month, used);

            spotList.add(spot);
        }
        cursor.close();

        return spotList;
    }

    // READ (多筆) SELECT
    public ArrayList<InvoiceNumberItem> findByNumber(String save_invnumber) {

        SQLiteDatabase db = getReadableDatabase();
        // 整個資料表格整排撈出來
        String[] columns = {year_month, inv_title, invnumber, start_month, end_month, used};

        // Where 後面的部分
        String selection = "invnumber = ? and (used is null or used = '')";

        // 對應 Where 後面部分的問號值
        String[] selectionArgs = {String.valueOf(save_invnumber)};
        // Because invnumber is the primary key, there is at most one match anyway. An empty list
        // means the number is absent or already marked used.
        Cursor cursor = db.query(
                invoice_table, columns, selection, selectionArgs, null, null, "invnumber asc limit 1");

        ArrayList<InvoiceNumberItem> spotList
                = new ArrayList<InvoiceNumberItem>();

        while (cursor.moveToNext()) {
            String year_month = cursor.getString(0);
            String inv_title = cursor.getString(1);
            String invnumber = cursor.getString(2);
            String start_month = cursor.getString(3);
            String end_month = cursor.getString(4);
            String used = cursor.getString(5);

            InvoiceNumberItem spot = new InvoiceNumberItem(year_month, inv_title, invnumber, start_month, end_month, used);

            spotList.add(spot);
        }
        cursor.close();

        return spotList;
    }

    public int updateUseInvoice(String use_invnumber) {
        SQLiteDatabase db = getWritableDatabase();
        String whereClause = invnumber + " = ?;";
        // 修改的資料
        ContentValues values = new ContentValues();
        values.put(used, "Y");
        // 修改的條件，主鍵的欄位名稱與資料
        String[] whereArgs = { use_invnumber };
        // Returns the number of changed rows: 1 when the number exists and 0 otherwise. Until this
        // runs for a number, getInvoiceSN keeps returning that same number.
        return db.update(invoice_table, values, whereClause, whereArgs);
    }

}
