/*
 * Carries one sale as 52 String fields, each with a getter and setter, and offers two
 * constructors. A 14-argument constructor fills the header and audit fields and leaves the rest at
 * their declared defaults. A 52-argument constructor assigns every field by position. No method
 * reads one field to derive another, so amounts, tax, invoice state and change are only as
 * consistent as the caller makes them. All fields are Strings, so Java serialization of an
 * instance writes every one of them.
 */
package tw.com.zensatra.DataItems;

import java.io.Serializable;

public class OrderItem implements Serializable {

    /**
     * Each field in this block starts as "", so after the short constructor, a getter for a field
     * it did not set returns "" instead of null. An explicit null passed to a constructor or
     * setter still replaces that default.
     */
    private String state="";
    private String sale_type="";
    private String sale_no="";
    private String sale_date="";
    private String pay_date="";
    private String cust_num="";
    private String cust_name="";
    private String machine_number="";
    private String employeid="";
    private String employename="";
    /**
     * Amounts, discounts and tax are kept as text with no parsing or check: "100", "100.00" and
     * "abc" are all stored as given. Code that adds them up must parse each one and handle a
     * NumberFormatException or an empty string.
     */
    private String pro_price="";
    private String total_price="";
    private String pay_price="";
    private String nopay_price="";
    private String pretax_price="";
    private String service_price="";
    private String discount_price="";
    private String discount="";
    /**
     * The four payment-method amounts are not summed into pay_price here; each getter returns only
     * its own stored text.
     */
    private String pay_cash_price="";
    private String pay_credit_price="";
    private String pay_gift_price="";
    private String pay_free_price="";
    /**
     * tax, tax_price and pretax_price are three separate strings, and none of them is derived from
     * another.
     */
    private String tax="";
    private String note="";
    /**
     * The invoice fields are independent strings: inv_num, inv_date and inv_price are never
     * checked against each other.
     */
    private String inv_price="";
    private String inv_num="";
    private String inv_date="";
    private String inv_msg="";
    private String inv_type = "";
    private String inv_code = "";
    private String inv_print = "";
    private String inv_Identifier = "";
    private String inv_upload = "";
    /**
     * Both constructors set adder, adddate, editer and editdate, unlike the money and invoice
     * fields, which the short constructor leaves as "".
     */
    private String adder = "";
    private String adddate = "";
    private String editer = "";
    private String editdate = "";
    /**
     * Only the long constructor sets pay_type, card_sn and pay_sn; after the short one, they read
     * "" until their setters run.
     */
    private String pay_type = "";
    private String card_sn = "";
    private String pay_sn = "";
    /**
     * These are held as two separate strings rather than an Attendance reference, so nothing keeps
     * them paired with any Attendance instance.
     */
    private String attendanceno = "";
    private String attendancename = "";
    private String print = "";
    private String inv_cancel = "";
    private String inv_cancel_date = "";
    /**
     * pay_over_price and change are stored as passed and are not computed from the other amounts.
     */
    private String pay_over_price = "";
    /**
     * is_upload and inv_upload are two distinct fields; setting one leaves the other unchanged.
     */
    private String is_upload = "";
    private String tax_price = "";
    private String change = "";

    /**
     * This setter sits apart from getPay_sn further down and, like every setter here, stores the
     * value without any check.
     */
    public void setPay_sn(String pay_sn) {
        this.pay_sn = pay_sn;
    }

    /**
     * Like randomSN and inv_Year_Date below, COL_id has no initializer. It is null after the short
     * constructor and is set only by the long one, where it is the first argument, or by its
     * setter.
     */
    private String COL_id;

    public String getAttendanceno() {
        return attendanceno;
    }

    public void setAttendanceno(String attendanceno) {
        this.attendanceno = attendanceno;
    }


    public String getAttendancename() {
        return attendancename;
    }

    public void setAttendancename(String attendancename) {
        this.attendancename = attendancename;
    }



    public String getCOL_id() {
        return COL_id;
    }

    /**
     * The value is not checked for format or for uniqueness against other items.
     */
    public void setCOL_id(String COL_id) {
        this.COL_id = COL_id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSale_type() {
        return sale_type;
    }

    public void setSale_type(String sale_type) {
        this.sale_type = sale_type;
    }

    public String getSale_no() {
        return sale_no;
    }

    public void setSale_no(String sale_no) {
        this.sale_no = sale_no;
    }

    public String getSale_date() {
        return sale_date;
    }

    public void setSale_date(String sale_date) {
        this.sale_date = sale_date;
    }

    public String getPay_date() {
        return pay_date;
    }

    public void setPay_date(String pay_date) {
        this.pay_date = pay_date;
    }

    public String getCust_num() {
        return cust_num;
    }

    public void setCust_num(String cust_num) {
        this.cust_num = cust_num;
    }

    public String getCust_name() {
        return cust_name;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    public String getMachine_number() {
        return machine_number;
    }

    public void setMachine_number(String machine_number) {
        this.machine_number = machine_number;
    }

    public String getEmployeid() {
        return employeid;
    }

    public void setEmployeid(String employeid) {
        this.employeid = employeid;
    }

    public String getEmployename() {
        return employename;
    }

    public void setEmployename(String employename) {
        this.employename = employename;
    }

    public String getPro_price() {
        return pro_price;
    }

    public void setPro_price(String pro_price) {
        this.pro_price = pro_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    /**
     * Changing the total leaves pay_price, nopay_price, tax_price and the other amounts as they
     * were; no setter recomputes another field.
     */
    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public String getNopay_price() {
        return nopay_price;
    }

    public void setNopay_price(String nopay_price) {
        this.nopay_price = nopay_price;
    }

    public String getPretax_price() {
        return pretax_price;
    }

    public void setPretax_price(String pretax_price) {
        this.pretax_price = pretax_price;
    }

    public String getService_price() {
        return service_price;
    }

    public void setService_price(String service_price) {
        this.service_price = service_price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getDiscount() {
        return discount;
    }

    /**
     * discount and discount_price are separate values, and setting one does not update the other.
     */
    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPay_cash_price() {
        return pay_cash_price;
    }

    public void setPay_cash_price(String pay_cash_price) {
        this.pay_cash_price = pay_cash_price;
    }

    public String getPay_credit_price() {
        return pay_credit_price;
    }

    public void setPay_credit_price(String pay_credit_price) {
        this.pay_credit_price = pay_credit_price;
    }

    public String getPay_gift_price() {
        return pay_gift_price;
    }

    public void setPay_gift_price(String pay_gift_price) {
        this.pay_gift_price = pay_gift_price;
    }

    public String getPay_free_price() {
        return pay_free_price;
    }

    public void setPay_free_price(String pay_free_price) {
        this.pay_free_price = pay_free_price;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getInv_price() {
        return inv_price;
    }

    public void setInv_price(String inv_price) {
        this.inv_price = inv_price;
    }

    public String getInv_num() {
        return inv_num;
    }

    public void setInv_num(String inv_num) {
        this.inv_num = inv_num;
    }

    public String getInv_date() {
        return inv_date;
    }

    public void setInv_date(String inv_date) {
        this.inv_date = inv_date;
    }

    public String getInv_msg() {
        return inv_msg;
    }

    public void setInv_msg(String inv_msg) {
        this.inv_msg = inv_msg;
    }

    public String getInv_type() {
        return inv_type;
    }

    public void setInv_type(String inv_type) {
        this.inv_type = inv_type;
    }

    public String getInv_code() {
        return inv_code;
    }

    public void setInv_code(String inv_code) {
        this.inv_code = inv_code;
    }

    public String getInv_print() {
        return inv_print;
    }

    public void setInv_print(String inv_print) {
        this.inv_print = inv_print;
    }

    public String getInv_Identifier() {
        return inv_Identifier;
    }

    public void setInv_Identifier(String inv_Identifier) {
        this.inv_Identifier = inv_Identifier;
    }

    public String getInv_upload() {
        return inv_upload;
    }

    public void setInv_upload(String inv_upload) {
        this.inv_upload = inv_upload;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public String getEditer() {
        return editer;
    }

    public void setEditer(String editer) {
        this.editer = editer;
    }

    public String getEditdate() {
        return editdate;
    }

    public void setEditdate(String editdate) {
        this.editdate = editdate;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getCard_sn() {
        return card_sn;
    }

    public void setCard_sn(String card_sn) {
        this.card_sn = card_sn;
    }

    public String getAdder() {
        return adder;
    }

    public void setAdder(String adder) {
        this.adder = adder;
    }


    /**
     * The argument order differs from the field order: machine_number comes right after sale_no,
     * and cust_num and cust_name come after the attendance pair. Because every parameter is a
     * String, a swapped argument compiles and lands in the wrong field. For example, new
     * OrderItem("1", "A", "S1", ...) gives getSale_no() "S1", getSale_date() "" and getCOL_id()
     * null.
     */
    public OrderItem(String state, String sale_type, String sale_no, String machine_number, String employeid,
                     String employename,
                     String adder, String adddate,
                     String attendanceno, String attendancename,
                     String cust_num, String cust_name,
                     String editer, String editdate) {
        this.state = state;
        this.sale_type = sale_type;
        this.sale_no = sale_no;
        this.machine_number = machine_number;
        this.employeid = employeid;
        this.employename = employename;
        this.adder = adder;
        this.adddate = adddate;
        this.attendanceno = attendanceno;
        this.attendancename = attendancename;
        this.cust_num = cust_num;
        this.cust_name = cust_name;
        this.editer = editer;
        this.editdate = editdate;
    }

    public String getPay_sn() {
        return pay_sn;
    }

    public String getPrint() {
        return print;
    }

    public void setPrint(String print) {
        this.print = print;
    }

    /**
     * Both fields are declared here without an initializer, so they stay null until the long
     * constructor or their setters assign them.
     */
    private String randomSN;
    private String inv_Year_Date;

    public String getRandomSN() {
        return randomSN;
    }

    public void setRandomSN(String randomSN) {
        this.randomSN = randomSN;
    }

    public String getInv_Year_Date() {
        return inv_Year_Date;
    }

    public void setInv_Year_Date(String inv_Year_Date) {
        this.inv_Year_Date = inv_Year_Date;
    }

    public String getInv_cancel() {
        return inv_cancel;
    }

    /**
     * Only the cancel flag is set; inv_cancel_date is left as it was.
     */
    public void setInv_cancel(String inv_cancel) {
        this.inv_cancel = inv_cancel;
    }

    public String getInv_cancel_date() {
        return inv_cancel_date;
    }

    public void setInv_cancel_date(String inv_cancel_date) {
        this.inv_cancel_date = inv_cancel_date;
    }

    public String getPay_over_price() {
        return pay_over_price;
    }

    public void setPay_over_price(String pay_over_price) {
        this.pay_over_price = pay_over_price;
    }

    public String getIs_upload() {
        return is_upload;
    }

    public void setIs_upload(String is_upload) {
        this.is_upload = is_upload;
    }

    public String getTax_price() {
        return tax_price;
    }

    public void setTax_price(String tax_price) {
        this.tax_price = tax_price;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    /**
     * Assigns all 52 fields by position, COL_id first and change last, overwriting every ""
     * default, so a null argument becomes a null field. Every parameter is a String, so a swapped
     * pair such as card_sn and pay_sn compiles and is stored crosswise.
     */
    public OrderItem(String COL_id, String state, String sale_type, String sale_no, String sale_date,
                     String pay_date, String cust_num, String cust_name, String machine_number, String employeid,
                     String employename,
                     String pro_price, String total_price, String pay_price, String nopay_price, String pretax_price,
                     String service_price, String discount_price, String discount,
                     String pay_cash_price, String pay_credit_price, String pay_gift_price, String pay_free_price, String tax,
                     String note,
                     String inv_price, String inv_num, String inv_date, String inv_msg, String inv_type, String inv_code,
                     String inv_print, String inv_Identifier, String inv_upload,
                     String adder, String adddate, String editer, String editdate,
                     String pay_type, String card_sn, String pay_sn,String attendanceno, String attendancename, String print,
                     String randomSN, String inv_Year_Date, String inv_cancel,
                     String inv_cancel_date, String pay_over_price, String is_upload, String tax_price, String change) {


        this.COL_id = COL_id;
        this.state = state;
        this.sale_type = sale_type;
        this.sale_no = sale_no;
        this.sale_date = sale_date;
        this.pay_date = pay_date;
        this.cust_num = cust_num;
        this.cust_name = cust_name;
        this.machine_number = machine_number;
        this.employeid = employeid;
        this.employename = employename;
        this.pro_price = pro_price;
        this.total_price = total_price;
        this.pay_price = pay_price;
        this.nopay_price = nopay_price;
        this.pretax_price = pretax_price;
        this.service_price = service_price;
        this.discount_price = discount_price;
        this.discount = discount;
        this.pay_cash_price = pay_cash_price;
        this.pay_credit_price = pay_credit_price;
        this.pay_gift_price = pay_gift_price;
        this.pay_free_price = pay_free_price;
        this.tax = tax;
        this.note = note;
        this.inv_price = inv_price;
        this.inv_num = inv_num;
        this.inv_date = inv_date;
        this.inv_msg = inv_msg;
        this.inv_type = inv_type;
        this.inv_code = inv_code;
        this.inv_print = inv_print;
        this.inv_Identifier = inv_Identifier;
        this.inv_upload = inv_upload;
        this.adder = adder;
        this.adddate = adddate;
        this.editer = editer;
        this.editdate = editdate;
        this.pay_type = pay_type;
        this.card_sn = card_sn;
        this.pay_sn = pay_sn;
        this.attendanceno = attendanceno;
        this.attendancename = attendancename;
        this.print = print;
        this.randomSN = randomSN;
        this.inv_Year_Date = inv_Year_Date;
        this.inv_cancel = inv_cancel;
        this.inv_cancel_date = inv_cancel_date;
        this.pay_over_price = pay_over_price;
        this.is_upload = is_upload;
        this.tax_price = tax_price;
        this.change  = change;
    }

}
