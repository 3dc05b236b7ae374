/*
 * Holds one product line of an order as 17 strings plus a public list of ProTaste entries that
 * starts empty. A single positional constructor assigns every string field, and getters and
 * setters expose them. Nothing here fills tasteList or checks prices, so both are left to callers.
 * ProTaste is Serializable and the list is an ArrayList, so serializing a line also writes its
 * tastes.
 */
package tw.com.zensatra.DataItems;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderProductItem implements Serializable {

    /**
     * The "" defaults are overwritten by the only constructor, which assigns all 17 string fields,
     * so a null argument leaves that field null.
     */
    private String free = "";
    private String number = "";
    private String pro_id = "";
    private String pro_num = "";
    private String pro_name = "";
    private String pro_taste = "";
    /**
     * unit_price, qty, discount1 and price are independent text. With unit_price "50" and qty "2",
     * price is whatever was passed, for example "80", and no setter recomputes it.
     */
    private String unit_price = "";
    private String qty = "";
    private String discount1 = "";
    private String price = "";
    private String adder = "";
    private String adddate = "";
    private String editer = "";
    private String editdate = "";
    private String pro_tasteCHT = "";

    /**
     * COL_id and sale_no have no initializer, but the constructor sets them, so they are null only
     * when null is passed.
     */
    private String COL_id;

    private String sale_no;

    /**
     * The line's tastes looked up from pro_taste, for showing the line (InvoiceDetailActivity);
     * not stored.
     */
    public ArrayList<ProTaste> tasteList = new ArrayList<>();

    /**
     * The parameter order matches the field order except that COL_id and sale_no come first. All
     * parameters are Strings, so a swapped pair compiles silently. tasteList is not a parameter
     * and stays empty.
     */
    public OrderProductItem(String COL_id,String sale_no,    String free,  String number,  String pro_id,  String pro_num,    String pro_name,
                     String pro_taste,    String unit_price,    String qty,
                     String discount1,    String price,    String adder,
                     String adddate,    String editer,    String editdate, String pro_tasteCHT) {
        this.COL_id = COL_id;
        this.sale_no = sale_no;
        this.free = free;
        this.number = number ;
        this.pro_id = pro_id;
        this.pro_num = pro_num;
        this.pro_name = pro_name;
        this.pro_taste = pro_taste;
        this.unit_price = unit_price;
        this.qty = qty;
        this.discount1 = discount1;
        this.price = price;
        this.adder = adder;
        this.adddate = adddate;
        this.editer = editer;
        this.editdate = editdate;
        this.pro_tasteCHT = pro_tasteCHT;
    }

    public String getCOL_id() {
        return COL_id;
    }

    public void setCOL_id(String COL_id) {
        this.COL_id = COL_id;
    }

    public String getSale_no() {
        return sale_no;
    }

    public void setSale_no(String sale_no) {
        this.sale_no = sale_no;
    }

    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPro_id() {
        return pro_id;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    public String getPro_num() {
        return pro_num;
    }

    public void setPro_num(String pro_num) {
        this.pro_num = pro_num;
    }

    public String getPro_name() {
        return pro_name;
    }

    public void setPro_name(String pro_name) {
        this.pro_name = pro_name;
    }

    public String getPro_taste() {
        return pro_taste;
    }

    /**
     * Changing pro_taste updates neither pro_tasteCHT nor tasteList.
     */
    public void setPro_taste(String pro_taste) {
        this.pro_taste = pro_taste;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getDiscount1() {
        return discount1;
    }

    public void setDiscount1(String discount1) {
        this.discount1 = discount1;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAdder() {
        return adder;
    }

    public void setAdder(String adder) {
        this.adder = adder;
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

    public String getPro_tasteCHT() {
        return pro_tasteCHT;
    }

    public void setPro_tasteCHT(String pro_tasteCHT) {
        this.pro_tasteCHT = pro_tasteCHT;
    }
}
