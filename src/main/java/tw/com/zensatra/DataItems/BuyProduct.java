/*
 * A holder created once per cart line. The identity and price fields are fixed after construction,
 * while count, tastes, free and discount have setters so the cart can change a line in place.
 * Numbers are stored as strings exactly as given, so callers do any parsing and formatting.
 */
package tw.com.zensatra.DataItems;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One line of the cart. Serializable, because the cart list travels as an Intent extra.
 * count, sale_price, discount and price1..price4 are kept as the strings the callers pass.
 */
public class BuyProduct implements Serializable {

    private String num;
    private String pro_num;
    private String pro_name;
    private String pro_kind;
    private String pic1;
    private String sale_price;
    private String count;
    /**
     * The list passed in is stored as the same reference. The item is serialized along with it, so
     * ProTaste entries must be serializable too.
     */
    private ArrayList<ProTaste> proTastes;
    private boolean free;
    private String discount;
    // Arguments 11-13: the callers pass the shift name/number here (in either order) and then
    // "" or the product num, so the names stay neutral. Nothing reads them back.
    private String attendance_a;
    private String attendance_b;
    private String ref_num;
    private String price1;
    private String price2;
    private String price3;
    private String price4;

    /**
     * Seventeen positional arguments, most of them adjacent Strings, so the compiler cannot catch
     * two swapped arguments; callers must follow this exact order.
     */
    public BuyProduct(String num, String pro_num, String pro_name, String pro_kind, String pic1,
                      String sale_price, String count, ArrayList<ProTaste> proTastes, boolean free,
                      String discount, String attendance_a, String attendance_b, String ref_num,
                      String price1, String price2, String price3, String price4) {
        this.num = num;
        this.pro_num = pro_num;
        this.pro_name = pro_name;
        this.pro_kind = pro_kind;
        this.pic1 = pic1;
        this.sale_price = sale_price;
        this.count = count;
        this.proTastes = proTastes;
        this.free = free;
        this.discount = discount;
        this.attendance_a = attendance_a;
        this.attendance_b = attendance_b;
        this.ref_num = ref_num;
        this.price1 = price1;
        this.price2 = price2;
        this.price3 = price3;
        this.price4 = price4;
    }

    public String getNum() {
        return num;
    }

    public String getPro_num() {
        return pro_num;
    }

    public String getPro_name() {
        return pro_name;
    }

    public String getPic1() {
        return pic1;
    }

    public String getSale_price() {
        return sale_price;
    }

    public String getCount() {
        return count;
    }

    /**
     * count stays a string, and nothing here checks that it is numeric.
     */
    public void setCount(String count) {
        this.count = count;
    }

    public ArrayList<ProTaste> getProTastes() {
        return proTastes;
    }

    /**
     * Replaces the reference only; the previous list is left unchanged.
     */
    public void setProTastes(ArrayList<ProTaste> proTastes) {
        this.proTastes = proTastes;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public String getDiscount() {
        return discount;
    }

    /**
     * Stored as given, like the other numeric strings, with no validation.
     */
    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * price1 to price4 have getters but no setters, so they keep their construction values for the
     * life of the line.
     */
    public String getPrice1() {
        return price1;
    }

    public String getPrice2() {
        return price2;
    }

    public String getPrice3() {
        return price3;
    }

    public String getPrice4() {
        return price4;
    }
}
