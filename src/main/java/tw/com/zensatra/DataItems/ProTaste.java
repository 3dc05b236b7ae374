/*
 * Holds one taste option as six strings, filled by a single positional constructor and exposed
 * through getters and setters; OrderProductItem keeps a list of these in tasteList. The class has
 * to stay Serializable, because serializing an OrderProductItem writes that list and would throw
 * NotSerializableException for a non-serializable element.
 */
package tw.com.zensatra.DataItems;

import java.io.Serializable;

public class ProTaste implements Serializable {

    private String pro_taste_id;
    private String taste_title_main;
    private String taste_chose_one;
    private String taste_num;
    private String taste_price;
    private String taste_title;

    /**
     * The parameters follow the field order. There are no defaults, so each field is exactly what
     * was passed, null included, and taste_price stays unparsed text.
     */
    public ProTaste(String pro_taste_id,String taste_title_main,String taste_chose_one,String taste_num,String taste_price,String taste_title) {

        this.pro_taste_id = pro_taste_id;
        this.taste_title_main = taste_title_main;
        this.taste_chose_one = taste_chose_one;
        this.taste_num = taste_num;
        this.taste_price = taste_price;
        this.taste_title = taste_title;
    }

    public String getPro_taste_id() {
        return pro_taste_id;
    }

    public void setPro_taste_id(String pro_taste_id) {
        this.pro_taste_id = pro_taste_id;
    }

    public String getTaste_title_main() {
        return taste_title_main;
    }

    public void setTaste_title_main(String taste_title_main) {
        this.taste_title_main = taste_title_main;
    }

    public String getTaste_chose_one() {
        return taste_chose_one;
    }

    public void setTaste_chose_one(String taste_chose_one) {
        this.taste_chose_one = taste_chose_one;
    }

    public String getTaste_num() {
        return taste_num;
    }

    public void setTaste_num(String taste_num) {
        this.taste_num = taste_num;
    }

    public String getTaste_price() {
        return taste_price;
    }

    public void setTaste_price(String taste_price) {
        this.taste_price = taste_price;
    }

    public String getTaste_title() {
        return taste_title;
    }

    public void setTaste_title(String taste_title) {
        this.taste_title = taste_title;
    }
}
