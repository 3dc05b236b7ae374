/*
 * Stores customer records in a "member" table kept in its own SQLite database, separate from the
 * invoice one, with an auto-numbered id and text columns for names, pricing, addresses, contacts
 * and edit details. insertMember writes every column except id. getSimpleMember,
 * searchSimpleMember and findByMem_num read back only a ten-column summary per row and build
 * Member objects with the same ten-argument constructor. clearMemberTable deletes all rows but
 * keeps the table.
 */
package tw.com.zensatra.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import tw.com.zensatra.Member.Member;

public class MemberSQLiteOpenHelperBase extends SQLiteOpenHelper {

    private String TAG = "MemberSQLiteOpenHelperBase";
    protected static final int DB_VERSION = 1; //資料庫版本使用整數
    protected static final String DB_NAME = "Member"; //資料庫名稱

    /**
     * Per-instance flag set after the CREATE statement runs, so a repeated onCreate or onUpgrade
     * on the same helper object skips table creation.
     */
    private boolean isUpdate = false;

    /**
     * Table name; unlike the column-name fields it is static, so all instances share it.
     */
    protected static String member = "member";

    private String id = "id";
    private String u_type = "u_type";
    private String tax_type = "tax_type";
    private String sn_number = "sn_number";
    private String mem_num = "mem_num";
    private String num = "num";
    private String u_name = "u_name";
    private String u_sub_name = "u_sub_name";
    private String price_type = "price_type";
    private String owner = "owner";
    private String sex = "sex";
    private String fax = "fax";
    private String phone1 = "phone1";
    private String phone2 = "phone2";
    private String email = "email";
    private String pic1 = "pic1";
    private String company_zipcode = "company_zipcode";
    private String company_city = "company_city";
    private String company_area = "company_area";
    private String company_address = "company_address";
    private String invoice_zipcode = "invoice_zipcode";
    private String invoice_city = "invoice_city";
    private String invoice_area = "invoice_area";
    private String invoice_address = "invoice_address";
    private String sendout_zipcode = "sendout_zipcode";
    private String sendout_city = "sendout_city";
    private String sendout_area = "sendout_area";
    private String sendout_address = "sendout_address";
    private String invoice_number = "invoice_number";
    private String invoice_title = "invoice_title";
    private String contact_name1 = "contact_name1";
    private String contact_sex1 = "contact_sex1";
    private String contact_phone1 = "contact_phone1";
    private String contact_mobile1 = "contact_mobile1";
    private String contact_name2 = "contact_name2";
    private String contact_sex2 = "contact_sex2";
    private String contact_phone2 = "contact_phone2";
    private String contact_mobile2 = "contact_mobile2";
    private String contact_name3 = "contact_name3";
    private String contact_sex3 = "contact_sex3";
    private String contact_phone3 = "contact_phone3";
    private String contact_mobile3 = "contact_mobile3";
    private String editdate = "editdate";
    private String editer = "editer";
    private String discount = "discount";

    public MemberSQLiteOpenHelperBase(Context c) {
        super(c, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 建立資料表格
        if (!isUpdate) {
            // id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns increasing ids and does
            // not reuse ids of deleted rows, even after clearMemberTable. mem_num and all other
            // columns carry no unique constraint, so duplicates are accepted.
            String table_member = "CREATE TABLE IF NOT EXISTS "+member+" ( "
                    +id+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    +u_type+ " TEXT, "
                    +tax_type+ " TEXT, "
                    +sn_number+ " TEXT, "
                    +mem_num+ " TEXT, "
                    +num+ " TEXT, "
                    +u_name+ " TEXT, "
                    +u_sub_name+ " TEXT, "
                    +price_type+ " TEXT, "
                    +owner+ " TEXT, "
                    +sex+ " TEXT, "
                    +fax+ " TEXT, "
                    +phone1+ " TEXT, "
                    +phone2+ " TEXT, "
                    +email+ " TEXT, "
                    +pic1+ " TEXT, "
                    +company_zipcode+ " TEXT, "
                    +company_city+ " TEXT, "
                    +company_area+ " TEXT, "
                    +company_address+ " TEXT, "
                    +invoice_zipcode+ " TEXT, "
                    +invoice_city+ " TEXT, "
                    +invoice_area+ " TEXT, "
                    +invoice_address+ " TEXT, "
                    +sendout_zipcode+ " TEXT, "
                    +sendout_city+ " TEXT, "
                    +sendout_area+ " TEXT, "
                    +sendout_address+ " TEXT, "
                    +invoice_number+ " TEXT, "
                    +invoice_title+ " TEXT, "
                    +contact_name1+ " TEXT, "
                    +contact_sex1+ " TEXT, "
                    +contact_phone1+ " TEXT, "
                    +contact_mobile1+ " TEXT, "
                    +contact_name2+ " TEXT, "
                    +contact_sex2+ " TEXT, "
                    +contact_phone2+ " TEXT, "
                    +contact_mobile2+ " TEXT, "
                    +contact_name3+ " TEXT, "
                    +contact_sex3+ " TEXT, "
                    +contact_phone3+ " TEXT, "
                    +contact_mobile3+ " TEXT, "
                    +editdate+ " TEXT, "
                    +editer+ " TEXT, "
                    +discount+ " TEXT); ";
            db.execSQL(table_member);
            isUpdate = true;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading only reruns onCreate, which at most creates a missing table; existing rows and
        // columns are left unchanged.
        onCreate(db);
    }

    public void clearMemberTable(){
        //刪除table:member內所有資料
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes rows only. The table stays, and because of AUTOINCREMENT so does its id counter,
        // so new rows continue from the last id used.
        db.execSQL("delete from "+ member);
    }

    // CREATE (單筆) INSERT
    public long insertMember(Member proTaste) {
        // There is no try/catch here, so a failure to open the database throws to the caller. A
        // failed insert comes back from SQLiteDatabase.insert as -1; otherwise the result is the
        // id SQLite assigned to the new row.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        // id is left out so the AUTOINCREMENT column fills it, and a null value from any getter is
        // stored as SQL NULL.
        cv.put(u_type, proTaste.getU_type());
        cv.put(tax_type, proTaste.getTax_type());
        cv.put(sn_number, proTaste.getSn_number());
        cv.put(mem_num, proTaste.getMem_num());
        cv.put(num, proTaste.getNum());
        cv.put(u_name, proTaste.getU_name());
        cv.put(u_sub_name, proTaste.getU_sub_name());
        cv.put(price_type, proTaste.getPrice_type());
        cv.put(owner, proTaste.getOwner());
        cv.put(sex, proTaste.getSex());
        cv.put(fax, proTaste.getFax());
        cv.put(phone1, proTaste.getPhone1());
        cv.put(phone2, proTaste.getPhone2());
        cv.put(email, proTaste.getEmail());
        cv.put(pic1, proTaste.getPic1());
        cv.put(company_zipcode, proTaste.getCompany_zipcode());
        cv.put(company_city, proTaste.getCompany_city());
        cv.put(company_area, proTaste.getCompany_area());
        cv.put(company_address, proTaste.getCompany_address());
        cv.put(invoice_zipcode, proTaste.getInvoice_zipcode());
        cv.put(invoice_city, proTaste.getInvoice_city());
        cv.put(invoice_area, proTaste.getInvoice_area());
        cv.put(invoice_address, proTaste.getInvoice_address());
        cv.put(sendout_zipcode, proTaste.getSendout_zipcode());
        cv.put(sendout_city, proTaste.getSendout_city());
        cv.put(sendout_area, proTaste.getSendout_area());
        cv.put(sendout_address, proTaste.getSendout_address());
        cv.put(invoice_number, proTaste.getInvoice_number());
        cv.put(invoice_title, proTaste.getInvoice_title());
        cv.put(contact_name1, proTaste.getContact_name1());
        cv.put(contact_sex1, proTaste.getContact_sex1());
        cv.put(contact_phone1, proTaste.getContact_phone1());
        cv.put(contact_mobile1, proTaste.getContact_mobile1());
        cv.put(contact_name2, proTaste.getContact_name2());
        cv.put(contact_sex2, proTaste.getContact_sex2());
        cv.put(contact_phone2, proTaste.getContact_phone2());
        cv.put(contact_mobile2, proTaste.getContact_mobile2());
        cv.put(contact_name3, proTaste.getContact_name3());
        cv.put(contact_sex3, proTaste.getContact_sex3());
        cv.put(contact_phone3, proTaste.getContact_phone3());
        cv.put(contact_mobile3, proTaste.getContact_mobile3());
        cv.put(editdate, proTaste.getEditdate());
        cv.put(editer, proTaste.getEditer());
        cv.put(discount, proTaste.getDiscount());

        return db.insert(member, null, cv);
    }

    // READ (多筆) SELECT
    public ArrayList<Member> getSimpleMember() {

        SQLiteDatabase db = getReadableDatabase();
        // 整個資料表格整排撈出來
        String[] columns = {u_type, tax_type, sn_number, mem_num, u_name, u_sub_name, price_type, pic1, owner, discount};

        // With no selection or orderBy, every row is returned in whatever order SQLite delivers,
        // and an empty table gives an empty list.
        Cursor cursor = db.query(
                member, columns, null, null, null, null, null);

        ArrayList<Member> spotList = new ArrayList<Member>();

        // Inside the loop the locals shadow the column-name fields, so u_type and the rest hold
        // row values here, not column names.
        while (cursor.moveToNext()) {

            String u_type = cursor.getString(0);
            String tax_type = cursor.getString(1);
            String sn_number = cursor.getString(2);
            String mem_num = cursor.getString(3);
            String u_name = cursor.getString(4);
            String u_sub_name = cursor.getString(5);
            String price_type = cursor.getString(6);
            String pic1 = cursor.getString(7);
            String owner = cursor.getString(8);
            // Appending "" turns a NULL discount into the four-letter text "null", e.g. a row
            // without a discount yields "null" while "5" stays "5". The other nine values stay
            // null when empty.
            String discount = cursor.getString(9)+"";

            Member spot = new Member(u_type, tax_type, sn_number, mem_num, u_name, u_sub_name, price_type, pic1, owner, discount);

            spotList.add(spot);
        }
        cursor.close();

        return spotList;
    }

    // READ (多筆) SELECT
    public ArrayList<Member> searchSimpleMember(String name) {

        SQLiteDatabase db = getReadableDatabase();
        // 整個資料表格整排撈出來
        String[] columns = {u_type, tax_type, sn_number, mem_num, u_name, u_sub_name, price_type, pic1, owner, discount};

        // name is wrapped in % for a substring match, and any % or _ inside name also act as
        // wildcards. An empty name gives "%%", which matches any non-null value, and a null name
        // searches for the text "null".
        String pattern = "%"+name+"%";
        // A row matches when any of sn_number, mem_num, u_sub_name or owner contains the text;
        // u_name is not searched. SQLite's LIKE ignores case only for ASCII letters.
        Cursor cursor = db.query(
                member, columns, sn_number+" LIKE ? or "+mem_num+" LIKE ? or "+u_sub_name+" LIKE ? or "+owner+" LIKE ?",
                new String[]{pattern, pattern, pattern, pattern}, null, null, null);

        ArrayList<Member> spotList = new ArrayList<Member>();

        while (cursor.moveToNext()) {

            String u_type = cursor.getString(0);
            String tax_type = cursor.getString(1);
            String sn_number = cursor.getString(2);
            String mem_num = cursor.getString(3);
            String u_name = cursor.getString(4);
            String u_sub_name = cursor.getString(5);
            String price_type = cursor.getString(6);
            String pic1 = cursor.getString(7);
            String owner = cursor.getString(8);
            // Same NULL-to-"null" conversion as in getSimpleMember, so results from both methods
            // look alike.
            String discount = cursor.getString(9)+"";

            Member spot = new Member(u_type, tax_type, sn_number, mem_num, u_name, u_sub_name, price_type, pic1, owner, discount);

            spotList.add(spot);
        }
        cursor.close();

        return spotList;
    }

    // READ (多筆) SELECT
    public ArrayList<Member> findByMem_num(String mem_num_) {

        SQLiteDatabase db = getReadableDatabase();
        // 整個資料表格整排撈出來
        String[] columns = {u_type, tax_type, sn_number, mem_num, u_name, u_sub_name, price_type, pic1, owner, discount};

        // Uses an exact, case-sensitive comparison on mem_num. Since that column is not unique,
        // several rows can match, in no set order, and String.valueOf turns a null argument into
        // the text "null".
        Cursor cursor = db.query(
                member, columns, mem_num+" = ?", new String[]{String.valueOf(mem_num_)}, null, null, null);

        ArrayList<Member> spotList = new ArrayList<Member>();

        while (cursor.moveToNext()) {

            String u_type = cursor.getString(0);
            String tax_type = cursor.getString(1);
            String sn_number = cursor.getString(2);
            String mem_num = cursor.getString(3);
            String u_name = cursor.getString(4);
            String u_sub_name = cursor.getString(5);
            String price_type = cursor.getString(6);
            String pic1 = cursor.getString(7);
            String owner = cursor.getString(8);
            String discount = cursor.getString(9)+"";

            Member spot = new Member(u_type, tax_type, sn_number, mem_num, u_name, u_sub_name, price_type, pic1, owner, discount);

            spotList.add(spot);
        }
        cursor.close();

        return spotList;
    }
}
