/*
 * Holds one merchant's record as 44 plain String fields: type and tax settings, identifiers,
 * names, phone numbers, three address blocks (company, invoice, delivery), invoice data, up to
 * three contacts, an edit stamp and a discount. A record is filled by either a 10-argument
 * constructor or a 44-argument constructor that takes every field. It is then read and changed
 * through one getter and one setter per field. No method checks, converts or links values, and
 * fields the chosen constructor does not take keep their starting text.
 */
package tw.com.zensatra.Member;

/**
 * Mutable, with no equals, hashCode or toString, so two records with the same values are still
 * different objects in sets and maps.
 */
public class Member
{
    /**
     * Each field starts as a non-null String equal to its own name, e.g. u_type holds "u_type"; a
     * constructor overwrites only the fields it takes, so the rest keep that name text.
     */
    private String u_type = "u_type" ;       //商家種類：賣方或買方
    private String tax_type = "tax_type" ;   //商家性質：統一發票或零售
    private String sn_number = "sn_number" ; //統一編號
    /**
     * Both constructors set this, unlike num below, which only the full constructor assigns.
     */
    private String mem_num = "mem_num" ;     //會員編號
    private String num = "num" ;             //簡碼
    private String u_name = "u_name" ;       //公司名稱
    private String u_sub_name = "u_sub_name" ;//匯款戶名或分店名稱
    /**
     * Kept as text; nothing in this class maps it to a price list or checks its value.
     */
    private String price_type = "price_type" ;  //售價種類
    private String owner = "owner" ;          //負責人
    private String sex = "sex" ;              //性別
    private String fax = "fax" ;              //傳真號碼
    private String phone1 = "phone1" ;        //電話號碼一
    private String phone2 = "phone2" ;        //電話號碼二
    private String email = "email" ;              //電子郵件
    private String pic1 = "pic1" ;                //圖片
    private String company_zipcode = "company_zipcode" ;  //公司地址郵遞區號
    private String company_city = "company_city" ;        //公司地址縣市
    private String company_area= "company_area" ;         //公司地址鄉鎮市區
    private String company_address = "company_address" ;          //公司地址
    private String invoice_zipcode = "invoice_zipcode" ;          //帳單地址郵遞區號
    private String invoice_city = "invoice_city" ;          //帳單地址縣市
    private String invoice_area = "invoice_area" ;               //帳單地址鄉鎮市區
    private String invoice_address = "invoice_address" ;          //帳單地址
    private String sendout_zipcode = "sendout_zipcode" ;        //送貨地址郵遞區號
    private String sendout_city = "sendout_city" ;               //送貨地址縣市
    private String sendout_area = "sendout_area" ;              //送貨地址鄉鎮市區
    private String sendout_address = "sendout_address" ;           //送貨地址
    /**
     * Stored apart from sn_number; no setter copies one into the other, so the two can differ.
     */
    private String invoice_number = "invoice_number" ;           //買受人統一編號
    private String invoice_title = "invoice_title" ;             //發票抬頭
    /**
     * Three fixed contact slots of four strings each rather than a list, so a fourth contact would
     * need new fields, accessors and constructor parameters.
     */
    private String contact_name1 = "contact_name1" ;             //聯絡人姓名1
    private String contact_sex1 = "contact_sex1" ;                //聯絡人性別1
    private String contact_phone1 = "contact_phone1" ;               //聯絡人電話1
    private String contact_mobile1 = "contact_mobile1" ;               //聯絡人手機1
    private String contact_name2 = "contact_name2" ;                    //聯絡人姓名2
    private String contact_sex2 = "contact_sex2" ;                    //聯絡人性別2
    private String contact_phone2 = "contact_phone2" ;                    //聯絡人電話2
    private String contact_mobile2 = "contact_mobile2" ;            //聯絡人手機2
    private String contact_name3 = "contact_name3" ;                    //聯絡人姓名3
    private String contact_sex3 = "contact_sex3" ;                    //聯絡人性別3
    private String contact_phone3 = "contact_phone3" ;                    //聯絡人電話3
    private String contact_mobile3 = "contact_mobile3" ;            //聯絡人手機3
    /**
     * Held as a String, so no date format is parsed or enforced here.
     */
    private String editdate = "editdate" ;              //更新時間
    private String editer = "editer" ;             //更新使用者
    /**
     * Text, not a number; callers must parse it before any arithmetic.
     */
    private String discount = "discount" ;             //折扣率

    /**
     * Fills only the ten fields passed in; pic1 comes before owner here, while the full
     * constructor takes owner before pic1. After new Member(a,b,c,d,e,f,g,h,i,j), getNum() returns
     * "num" and getEmail() returns "email", since those fields keep their starting name text.
     */
    public Member(String u_type, String tax_type, String sn_number, String mem_num, String u_name, String u_sub_name, String price_type, String pic1, String owner,  String discount)
    {
        this.u_type = u_type;
        this.tax_type = tax_type;
        this.sn_number = sn_number;
        this.mem_num = mem_num;
        this.u_name = u_name;
        this.u_sub_name = u_sub_name;
        this.price_type = price_type;
        this.pic1 = pic1;
        this.owner = owner;
        this.discount = discount;
    }

    /**
     * Assigns all 44 fields in parameter order. Because every parameter is a String, two values
     * given in the wrong slots still compile and are stored swapped, e.g. phone2 where phone1
     * belongs. The order runs company, invoice, then delivery address, each as zipcode, city,
     * area, address, then three contacts as name, sex, phone, mobile.
     */
    public Member(String u_type, String tax_type, String sn_number, String mem_num, String num, String u_name, String u_sub_name, String price_type, String owner, String sex, String fax, String phone1, String phone2, String email, String pic1, String company_zipcode, String company_city, String company_area, String company_address, String invoice_zipcode, String invoice_city, String invoice_area, String invoice_address, String sendout_zipcode, String sendout_city, String sendout_area, String sendout_address, String invoice_number, String invoice_title, String contact_name1, String contact_sex1, String contact_phone1, String contact_mobile1, String contact_name2, String contact_sex2, String contact_phone2, String contact_mobile2, String contact_name3, String contact_sex3, String contact_phone3, String contact_mobile3, String editdate, String editer, String discount)
    {
        this.u_type = u_type;
        this.tax_type = tax_type;
        this.sn_number = sn_number;
        this.mem_num = mem_num;
        this.num = num;
        this.u_name = u_name;
        this.u_sub_name = u_sub_name;
        this.price_type = price_type;
        this.owner = owner;
        this.sex = sex;
        this.fax = fax;
        this.phone1 = phone1;
        this.phone2 = phone2;
        this.email = email;
        this.pic1 = pic1;
        this.company_zipcode = company_zipcode;
        this.company_city = company_city;
        this.company_area = company_area;
        this.company_address = company_address;
        this.invoice_zipcode = invoice_zipcode;
        this.invoice_city = invoice_city;
        this.invoice_area = invoice_area;
        this.invoice_address = invoice_address;
        this.sendout_zipcode = sendout_zipcode;
        this.sendout_city = sendout_city;
        this.sendout_area = sendout_area;
        this.sendout_address = sendout_address;
        this.invoice_number = invoice_number;
        this.invoice_title = invoice_title;
        this.contact_name1 = contact_name1;
        this.contact_sex1 = contact_sex1;
        this.contact_phone1 = contact_phone1;
        this.contact_mobile1 = contact_mobile1;
        this.contact_name2 = contact_name2;
        this.contact_sex2 = contact_sex2;
        this.contact_phone2 = contact_phone2;
        this.contact_mobile2 = contact_mobile2;
        this.contact_name3 = contact_name3;
        this.contact_sex3 = contact_sex3;
        this.contact_phone3 = contact_phone3;
        this.contact_mobile3 = contact_mobile3;
        this.editdate = editdate;
        this.editer = editer;
        this.discount = discount;
    }

    /**
     * Getters return the field as held: null if a caller passed null, or the field's name text if
     * no constructor or setter assigned it.
     */
    public String getU_type()
    {
        return u_type;
    }

    /**
     * Setters store the reference with no validation, trimming or null check; every setter below
     * works the same way.
     */
    public void setU_type(String u_type)
    {
        this.u_type = u_type;
    }

    public String getTax_type()
    {
        return tax_type;
    }

    public void setTax_type(String tax_type)
    {
        this.tax_type = tax_type;
    }

    public String getSn_number()
    {
        return sn_number;
    }

    public void setSn_number(String sn_number)
    {
        this.sn_number = sn_number;
    }

    public String getMem_num()
    {
        return mem_num;
    }

    public void setMem_num(String mem_num)
    {
        this.mem_num = mem_num;
    }

    /**
     * Only the full constructor or setNum assigns this, so after the ten-argument constructor it
     * returns "num".
     */
    public String getNum()
    {
        return num;
    }

    public void setNum(String num)
    {
        this.num = num;
    }

    public String getU_name()
    {
        return u_name;
    }

    public void setU_name(String u_name)
    {
        this.u_name = u_name;
    }

    /**
     * One text serves as either remittance account name or branch name; nothing records which one
     * was stored.
     */
    public String getU_sub_name()
    {
        return u_sub_name;
    }

    public void setU_sub_name(String u_sub_name)
    {
        this.u_sub_name = u_sub_name;
    }

    /**
     * Both constructors take price_type, so it keeps its name text only if the caller passes that
     * text.
     */
    public String getPrice_type()
    {
        return price_type;
    }

    public void setPrice_type(String price_type)
    {
        this.price_type = price_type;
    }

    public String getOwner()
    {
        return owner;
    }

    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    /**
     * Only the full constructor or setSex assigns this; the short constructor leaves "sex".
     */
    public String getSex()
    {
        return sex;
    }

    public void setSex(String sex)
    {
        this.sex = sex;
    }

    public String getFax()
    {
        return fax;
    }

    public void setFax(String fax)
    {
        this.fax = fax;
    }

    public String getPhone1()
    {
        return phone1;
    }

    public void setPhone1(String phone1)
    {
        this.phone1 = phone1;
    }

    public String getPhone2()
    {
        return phone2;
    }

    public void setPhone2(String phone2)
    {
        this.phone2 = phone2;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    /**
     * Both constructors set pic1, as the 8th argument of the short one and the 15th of the full
     * one.
     */
    public String getPic1()
    {
        return pic1;
    }

    public void setPic1(String pic1)
    {
        this.pic1 = pic1;
    }

    /**
     * The company, invoice and delivery addresses each have four independent parts; setting one
     * part updates neither the other parts nor any other block.
     */
    public String getCompany_zipcode()
    {
        return company_zipcode;
    }

    public void setCompany_zipcode(String company_zipcode)
    {
        this.company_zipcode = company_zipcode;
    }

    public String getCompany_city()
    {
        return company_city;
    }

    public void setCompany_city(String company_city)
    {
        this.company_city = company_city;
    }

    public String getCompany_area()
    {
        return company_area;
    }

    public void setCompany_area(String company_area)
    {
        this.company_area = company_area;
    }

    public String getCompany_address()
    {
        return company_address;
    }

    public void setCompany_address(String company_address)
    {
        this.company_address = company_address;
    }

    public String getInvoice_zipcode()
    {
        return invoice_zipcode;
    }

    public void setInvoice_zipcode(String invoice_zipcode)
    {
        this.invoice_zipcode = invoice_zipcode;
    }

    public String getInvoice_city()
    {
        return invoice_city;
    }

    public void setInvoice_city(String invoice_city)
    {
        this.invoice_city = invoice_city;
    }

    public String getInvoice_area()
    {
        return invoice_area;
    }

    public void setInvoice_area(String invoice_area)
    {
        this.invoice_area = invoice_area;
    }

    public String getInvoice_address()
    {
        return invoice_address;
    }

    public void setInvoice_address(String invoice_address)
    {
        this.invoice_address = invoice_address;
    }

    /**
     * Only the full constructor or these setters assign the delivery address; the short
     * constructor leaves all four parts at their name text.
     */
    public String getSendout_zipcode()
    {
        return sendout_zipcode;
    }

    public void setSendout_zipcode(String sendout_zipcode)
    {
        this.sendout_zipcode = sendout_zipcode;
    }

    public String getSendout_city()
    {
        return sendout_city;
    }

    public void setSendout_city(String sendout_city)
    {
        this.sendout_city = sendout_city;
    }

    public String getSendout_area()
    {
        return sendout_area;
    }

    public void setSendout_area(String sendout_area)
    {
        this.sendout_area = sendout_area;
    }

    public String getSendout_address()
    {
        return sendout_address;
    }

    public void setSendout_address(String sendout_address)
    {
        this.sendout_address = sendout_address;
    }

    public String getInvoice_number()
    {
        return invoice_number;
    }

    public void setInvoice_number(String invoice_number)
    {
        this.invoice_number = invoice_number;
    }

    public String getInvoice_title()
    {
        return invoice_title;
    }

    public void setInvoice_title(String invoice_title)
    {
        this.invoice_title = invoice_title;
    }

    /**
     * Each slot's name, sex, phone and mobile are set one at a time, so nothing keeps a slot's
     * four values together, e.g. a new name can sit beside an earlier contact's phone.
     */
    public String getContact_name1()
    {
        return contact_name1;
    }

    public void setContact_name1(String contact_name1)
    {
        this.contact_name1 = contact_name1;
    }

    public String getContact_sex1()
    {
        return contact_sex1;
    }

    public void setContact_sex1(String contact_sex1)
    {
        this.contact_sex1 = contact_sex1;
    }

    public String getContact_phone1()
    {
        return contact_phone1;
    }

    public void setContact_phone1(String contact_phone1)
    {
        this.contact_phone1 = contact_phone1;
    }

    public String getContact_mobile1()
    {
        return contact_mobile1;
    }

    public void setContact_mobile1(String contact_mobile1)
    {
        this.contact_mobile1 = contact_mobile1;
    }

    public String getContact_name2()
    {
        return contact_name2;
    }

    public void setContact_name2(String contact_name2)
    {
        this.contact_name2 = contact_name2;
    }

    public String getContact_sex2()
    {
        return contact_sex2;
    }

    public void setContact_sex2(String contact_sex2)
    {
        this.contact_sex2 = contact_sex2;
    }

    public String getContact_phone2()
    {
        return contact_phone2;
    }

    public void setContact_phone2(String contact_phone2)
    {
        this.contact_phone2 = contact_phone2;
    }

    public String getContact_mobile2()
    {
        return contact_mobile2;
    }

    public void setContact_mobile2(String contact_mobile2)
    {
        this.contact_mobile2 = contact_mobile2;
    }

    /**
     * Slot 3 is the last; no accessor reports how many slots hold a contact.
     */
    public String getContact_name3()
    {
        return contact_name3;
    }

    public void setContact_name3(String contact_name3)
    {
        this.contact_name3 = contact_name3;
    }

    public String getContact_sex3()
    {
        return contact_sex3;
    }

    public void setContact_sex3(String contact_sex3)
    {
        this.contact_sex3 = contact_sex3;
    }

    public String getContact_phone3()
    {
        return contact_phone3;
    }

    public void setContact_phone3(String contact_phone3)
    {
        this.contact_phone3 = contact_phone3;
    }

    public String getContact_mobile3()
    {
        return contact_mobile3;
    }

    public void setContact_mobile3(String contact_mobile3)
    {
        this.contact_mobile3 = contact_mobile3;
    }

    /**
     * Returns the edit time as text; no other setter updates it, so callers must set it themselves
     * when they change a record.
     */
    public String getEditdate()
    {
        return editdate;
    }

    public void setEditdate(String editdate)
    {
        this.editdate = editdate;
    }

    public String getEditer()
    {
        return editer;
    }

    /**
     * Like editdate, the editor is not stamped by any other setter.
     */
    public void setEditer(String editer)
    {
        this.editer = editer;
    }

    /**
     * Returns the discount as text; both constructors take it as their last argument, so it is
     * always whatever the caller passed there unless changed later.
     */
    public String getDiscount()
    {
        return discount;
    }

    /**
     * Replaces the discount text with no range or format check.
     */
    public void setDiscount(String discount)
    {
        this.discount = discount;
    }
}
