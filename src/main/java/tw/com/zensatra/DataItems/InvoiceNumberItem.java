/*
 * Holds one invoice-number record as six strings, with a getter and setter for each. Unlike the
 * other item classes in this package, it does not implement Serializable, so Java serialization
 * cannot write it as it writes them.
 */
package tw.com.zensatra.DataItems;

public class InvoiceNumberItem {

    /**
     * The "" initial values never show, because the single constructor assigns all six fields; a
     * null argument leaves a null field.
     */
    private String year_month = "";
    private String inv_title = "";
    private String invnumber = "";
    private String start_month = "";
    private String end_month = "";
    private String used = "";

    /**
     * Every parameter is a positional String, so a swapped pair such as start_month and end_month
     * compiles and is stored without complaint.
     */
    public InvoiceNumberItem(String year_month,String inv_title,String invnumber,String start_month,
                             String end_month,String used) {

        this.year_month = year_month;
        this.inv_title = inv_title;
        this.invnumber = invnumber;
        this.start_month = start_month;
        this.end_month = end_month;
        this.used = used;


    }

    public String getYear_month() {
        return year_month;
    }

    public void setYear_month(String year_month) {
        this.year_month = year_month;
    }

    public String getInv_title() {
        return inv_title;
    }

    public void setInv_title(String inv_title) {
        this.inv_title = inv_title;
    }

    public String getInvnumber() {
        return invnumber;
    }

    public void setInvnumber(String invnumber) {
        this.invnumber = invnumber;
    }

    public String getStart_month() {
        return start_month;
    }

    public void setStart_month(String start_month) {
        this.start_month = start_month;
    }

    public String getEnd_month() {
        return end_month;
    }

    public void setEnd_month(String end_month) {
        this.end_month = end_month;
    }

    public String getUsed() {
        return used;
    }

    public void setUsed(String used) {
        this.used = used;
    }
}
