/*
 * Holds one product record as forty String fields with no parsing or checks, so prices, stock
 * counts, dates and every other value stay as the exact text passed in. A short constructor fills
 * fifteen fields and a full constructor fills all forty; fields the short one skips stay null
 * until a setter writes them. Each getter returns the stored reference and each setter overwrites
 * it without validation. Implementing Serializable lets an instance go through Java object
 * serialization with all of its fields.
 */
package tw.com.zensatra.DataItems;

import java.io.Serializable;

public class Product implements Serializable {
    /**
     * Because every field is a String, callers that compare or add prices or stock amounts must
     * parse them first, and must cope with null and with text that does not parse as a number.
     */
    private String num;
    private String pro_num;
    private String pro_name;
    private String pro_taste;

    private String unit;
    private String tax;
    private String pro_kind;

    /**
     * The seven price fields, old_price, cost_price, sale_price and price1 to price4, are all
     * plain text; nothing here relates them to one another or checks that they hold numbers.
     */
    private String pic1;
    private String old_price;
    private String cost_price;
    private String sale_price;
    private String price1;
    private String price2;
    private String price3;
    private String price4;

    /**
     * From nation down to editer, fields are set only by the full constructor or by their setters,
     * so a Product built with the short constructor returns null from each of their getters.
     */
    private String nation;
    private String slt_num;
    private String pro_sub_name;
    private String barcode;
    private String pro_kind2;
    private String selltime1;
    private String selltime2;

    /**
     * label_nocount is declared in this group, but in the full constructor's argument list it sits
     * between sale_price and price1.
     */
    private String pro_sell;
    private String pro_spec;
    private String word;
    private String demo;
    private String pic2;
    private String pic3;
    private String range;
    private String label_nocount;

    private String reg_time;
    private String buy_kind1;
    private String buy_kind2;

    /**
     * pro_stock, pro_safe_stock and buy_count are text as well; nothing in this class keeps
     * pro_stock above pro_safe_stock or changes either on a sale.
     */
    private String pro_stock;
    private String pro_safe_stock;
    private String buy_count;
    /**
     * No setter here touches editdate or editer when another field changes, so code that edits a
     * product must set them itself.
     */
    private String adddate;
    private String adder;
    private String editdate;
    private String editer;

    /**
     * Assigns fifteen fields in the same order as their declarations and leaves the other
     * twenty-five null.
     */
    public Product(String num, String pro_num, String pro_name, String pro_taste, String unit, String tax, String pro_kind, String pic1
            , String old_price, String cost_price, String sale_price, String price1, String price2, String price3, String price4) {
        this.num = num;
        this.pro_num = pro_num;
        this.pro_name = pro_name;
        this.pro_taste = pro_taste;

        this.unit = unit;
        this.tax = tax;
        this.pro_kind = pro_kind;

        this.pic1 = pic1;
        this.old_price = old_price;
        this.cost_price = cost_price;
        this.sale_price = sale_price;
        this.price1 = price1;
        this.price2 = price2;
        this.price3 = price3;
        this.price4 = price4;
    }

    //產地  slt_num  pro_sub_name
    public Product(String num, String nation, String pro_num, String slt_num, String pro_name, String pro_sub_name,
                   String pro_taste, String barcode, String unit, String tax, String pro_kind, String pro_kind2,
                   String selltime1, String selltime2, String pro_sell, String pro_spec, String word, String demo,
                   String pic1, String pic2, String pic3,
                   String range,String old_price, String cost_price, String sale_price, String label_nocount,
                   String price1, String price2, String price3, String price4,
                   String reg_time, String buy_kind1, String buy_kind2,
                   String pro_stock, String pro_safe_stock, String buy_count, String adddate,
                   String adder, String editdate, String editer) {
        // The parameter order differs from the field order: nation is second, slt_num fourth,
        // pro_sub_name sixth and barcode eighth. Since every parameter is a String, a call that
        // swaps two arguments still compiles and stores them in the wrong fields, so callers must
        // follow this parameter list rather than the field list.
        this.num = num;
        this.nation = nation;
        this.pro_num = pro_num;
        this.slt_num = slt_num;
        this.pro_name = pro_name;
        this.pro_sub_name = pro_sub_name;
        this.pro_taste = pro_taste;
        this.barcode = barcode;
        this.unit = unit;
        this.tax = tax;
        this.pro_kind = pro_kind;
        this.pro_kind2 = pro_kind2;
        this.selltime1 = selltime1;
        this.selltime2 = selltime2;
        this.pro_sell = pro_sell;
        this.pro_spec = pro_spec;
        this.word = word;
        this.demo = demo;
        this.pic1 = pic1;
        this.pic2 = pic2;
        this.pic3 = pic3;
        this.range = range;
        this.old_price = old_price;
        this.cost_price = cost_price;
        this.sale_price = sale_price;
        this.label_nocount = label_nocount;
        this.price1 = price1;
        this.price2 = price2;
        this.price3 = price3;
        this.price4 = price4;
        this.reg_time = reg_time;
        this.buy_kind1 = buy_kind1;
        this.buy_kind2 = buy_kind2;
        this.pro_stock = pro_stock;
        this.pro_safe_stock = pro_safe_stock;
        this.buy_count = buy_count;
        this.adddate = adddate;
        this.adder = adder;
        this.editdate = editdate;
        this.editer = editer;
    }

    /**
     * No no-argument constructor exists, so every instance comes from one of the two constructors
     * above. Each getter returns its field's current reference, which is null when neither the
     * constructor used nor a setter has written it.
     */
    public String getNum() {
        return num;
    }

    /**
     * Setters accept null and any text, including non-numeric text for the price and stock fields,
     * and nothing else in the object is adjusted to match.
     */
    public void setNum(String num) {
        this.num = num;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getPro_num() {
        return pro_num;
    }

    public void setPro_num(String pro_num) {
        this.pro_num = pro_num;
    }

    public String getSlt_num() {
        return slt_num;
    }

    public void setSlt_num(String slt_num) {
        this.slt_num = slt_num;
    }

    public String getPro_name() {
        return pro_name;
    }

    public void setPro_name(String pro_name) {
        this.pro_name = pro_name;
    }

    public String getPro_sub_name() {
        return pro_sub_name;
    }

    public void setPro_sub_name(String pro_sub_name) {
        this.pro_sub_name = pro_sub_name;
    }

    public String getPro_taste() {
        return pro_taste;
    }

    public void setPro_taste(String pro_taste) {
        this.pro_taste = pro_taste;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getPro_kind() {
        return pro_kind;
    }

    public void setPro_kind(String pro_kind) {
        this.pro_kind = pro_kind;
    }

    public String getPro_kind2() {
        return pro_kind2;
    }

    public void setPro_kind2(String pro_kind2) {
        this.pro_kind2 = pro_kind2;
    }

    public String getSelltime1() {
        return selltime1;
    }

    public void setSelltime1(String selltime1) {
        this.selltime1 = selltime1;
    }

    public String getSelltime2() {
        return selltime2;
    }

    public void setSelltime2(String selltime2) {
        this.selltime2 = selltime2;
    }

    public String getPro_sell() {
        return pro_sell;
    }

    public void setPro_sell(String pro_sell) {
        this.pro_sell = pro_sell;
    }

    public String getPro_spec() {
        return pro_spec;
    }

    public void setPro_spec(String pro_spec) {
        this.pro_spec = pro_spec;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getDemo() {
        return demo;
    }

    public void setDemo(String demo) {
        this.demo = demo;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    /**
     * Returned as stored: a value such as "120" must be parsed by the caller, and an empty or null
     * value makes Integer.parseInt or Double.parseDouble throw.
     */
    public String getOld_price() {
        return old_price;
    }

    public void setOld_price(String old_price) {
        this.old_price = old_price;
    }

    public String getCost_price() {
        return cost_price;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getLabel_nocount() {
        return label_nocount;
    }

    public void setLabel_nocount(String label_nocount) {
        this.label_nocount = label_nocount;
    }

    public String getPrice1() {
        return price1;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public String getPrice2() {
        return price2;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public String getPrice3() {
        return price3;
    }

    public void setPrice3(String price3) {
        this.price3 = price3;
    }

    public String getPrice4() {
        return price4;
    }

    public void setPrice4(String price4) {
        this.price4 = price4;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getBuy_kind1() {
        return buy_kind1;
    }

    public void setBuy_kind1(String buy_kind1) {
        this.buy_kind1 = buy_kind1;
    }

    public String getBuy_kind2() {
        return buy_kind2;
    }

    public void setBuy_kind2(String buy_kind2) {
        this.buy_kind2 = buy_kind2;
    }

    /**
     * To record a sale, a caller has to parse this text, compute the new amount and write it back
     * through setPro_stock; the object never changes it on its own.
     */
    public String getPro_stock() {
        return pro_stock;
    }

    public void setPro_stock(String pro_stock) {
        this.pro_stock = pro_stock;
    }

    public String getPro_safe_stock() {
        return pro_safe_stock;
    }

    public void setPro_safe_stock(String pro_safe_stock) {
        this.pro_safe_stock = pro_safe_stock;
    }

    public String getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(String buy_count) {
        this.buy_count = buy_count;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public String getAdder() {
        return adder;
    }

    public void setAdder(String adder) {
        this.adder = adder;
    }

    public String getEditdate() {
        return editdate;
    }

    public void setEditdate(String editdate) {
        this.editdate = editdate;
    }

    public String getEditer() {
        return editer;
    }

    /**
     * Like every setter here, it stores the argument unchanged, and a later serialization of the
     * object carries the new value.
     */
    public void setEditer(String editer) {
        this.editer = editer;
    }
}
