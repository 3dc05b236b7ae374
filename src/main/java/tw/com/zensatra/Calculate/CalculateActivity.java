/*
 * Runs checkout for one sale. It takes the basket, an optional member number, an attendance record
 * and any earlier sale number from the launching intent. The cashier keys amounts into the shared
 * entry field tvSet and assigns them to cash, allowance, voucher, card, treat, discount percent or
 * service percent. Each such assignment calls setPrice(false), which recomputes all totals from
 * the basket and from the text of the amount views, so those views hold the entered payments
 * between calls. Pressing done calls setPrice(true), which checks the payments, writes the order
 * and its product rows to the local database, and then either opens the printer screen or returns
 * RESULT_OK. Results from the member picker and the printer screen come back through
 * onActivityResult.
 */
package tw.com.zensatra.Calculate;

import CommDevice.USBPort;

import MiroRio.GetDeviceNumber;
import MiroRio.PriceSet;

import aclasdriver.Drawer;
import aclasdriver.OpScale;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import tw.com.zensatra.App;
import tw.com.zensatra.BaseActivity;
import tw.com.zensatra.DataItems.Attendance;
import tw.com.zensatra.DataItems.BuyProduct;
import tw.com.zensatra.DataItems.InvoiceNumberItem;
import tw.com.zensatra.DataItems.OrderItem;
import tw.com.zensatra.DataItems.OrderProductItem;
import tw.com.zensatra.Dialog.VehicleKeyinDialog;
import tw.com.zensatra.Invoice.CheckStoreID;
import tw.com.zensatra.Invoice.InvoiceTool;
import tw.com.zensatra.LogExceptionHandler;
import tw.com.zensatra.Main.PosMainActivity;
import tw.com.zensatra.Member.Member;
import tw.com.zensatra.Member.MemberActivity;
import tw.com.zensatra.R;
import tw.com.zensatra.SDKPrint.AclasPrinterActivity;
import tw.com.zensatra.SDKPrint.BoardType;

public class CalculateActivity extends BaseActivity {
    private String TAG = getClass().getName();
    @BindView(R.id.cbInvoice)
    CheckBox cbInvoice;
    @BindView(R.id.cbDetail)
    CheckBox cbDetail;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvMember)
    TextView tvMember;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvServicePrice)
    TextView tvServicePrice;
    @BindView(R.id.tvDiscount)
    TextView tvDiscount;
    @BindView(R.id.tvAllCash)
    TextView tvAllCash;
    @BindView(R.id.tvReceiveCash)
    TextView tvReceiveCash;
    @BindView(R.id.tvNeedReceiveCash)
    TextView tvNeedReceiveCash;
    @BindView(R.id.tvReturnCash)
    TextView tvReturnCash;
    @BindView(R.id.tvSet)
    TextView tvSet;
    @BindView(R.id.tvDiscount2)
    TextView tvDiscount2;
    @BindView(R.id.tvVoucher)
    TextView tvVoucher;
    @BindView(R.id.tvCredit)
    TextView tvCredit;
    @BindView(R.id.tvEntertain)
    TextView tvEntertain;
    @BindView(R.id.tvReceive)
    TextView tvReceive;
    @BindView(R.id.tvDiscountnNumber)
    TextView tvDiscountNumber;
    @BindView(R.id.tvUserStoreId)
    TextView tvUserStoreId;
    @BindView(R.id.tvServicePriceNumber)
    TextView tvServicePriceNumber;

    @BindView(R.id.btn500)
    Button btn500;
    @BindView(R.id.btn1000)
    Button btn1000;
    @BindView(R.id.button0)
    Button button0;
    @BindView(R.id.button1)
    Button button1;
    @BindView(R.id.button2)
    Button button2;
    @BindView(R.id.button3)
    Button button3;
    @BindView(R.id.button4)
    Button button4;
    @BindView(R.id.button5)
    Button button5;
    @BindView(R.id.button6)
    Button button6;
    @BindView(R.id.button7)
    Button button7;
    @BindView(R.id.button8)
    Button button8;
    @BindView(R.id.button9)
    Button button9;
    @BindView(R.id.button50)
    Button button50;
    @BindView(R.id.button100)
    Button button100;
    @BindView(R.id.buttonDot)
    Button buttonDot;
    @BindView(R.id.buttonC)
    Button buttonC;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnCash)
    Button btnCash;
    @BindView(R.id.btnMember)
    Button btnMember;
    @BindView(R.id.btnDone)
    Button btnDone;
    @BindView(R.id.btnDiscount)
    Button btnDiscount;
    @BindView(R.id.btnCancelServicePrice)
    Button btnCancelServicePrice;
    @BindView(R.id.btnDiscount1)
    Button btnDiscount1;
    @BindView(R.id.btnVoucher)
    Button btnVoucher;
    @BindView(R.id.btnCreadCard)
    Button btnCreadCard;
    @BindView(R.id.btnEntertain)
    Button btnEntertain;
    @BindView(R.id.btnUserStoreSn)
    Button btnUserStoreSn;
    @BindView(R.id.btnVehicle)
    Button btnVehicle;
    @BindView(R.id.btnHeartSn)
    Button btnHeartSn;
    @BindView(R.id.btnOpenCashDrawer)
    Button btnOpenCashDrawer;


    @BindView(R.id.linearTop)
    RelativeLayout linearTop;
    @BindView(R.id.mRecycleViewTasteBuy)
    LinearLayout mRecycleViewTasteBuy;
    @BindView(R.id.linearButton)
    LinearLayout linearButton;

    /**
     * Basket from the "data" extra. Its size is shown in tvCount, and each entry becomes one
     * detail row when the order is saved.
     */
    private ArrayList<BuyProduct> buyProducts;
    /**
     * Matched member or null. setPrice passes it to PriceSet.getPrice for every product, so
     * changing the member reprices the whole basket.
     */
    private Member member;
    /**
     * Number of an already stored sale. If it is non-empty at save time, that order and its detail
     * rows are deleted before the new order is inserted.
     */
    private String sale_no = "";
    //總金額
    private double preTotalPrice = 0;
    //服務費
    private double servicesNumber = 20;
    /**
     * Service charge amount, derived in setPrice as servicesNumber percent of preTotalPrice.
     * findViews replaces the default percent of 20 with PosMainActivity.service_price.
     */
    private double servicesPrice = 0;
    //折扣 1
    private double discountNumber = 0;
    /**
     * Discount amount, derived in setPrice as discountNumber percent of preTotalPrice. It is
     * subtracted from cashAll and from the base used for the invoice amount split.
     */
    private double disdountPrice = 0;
    //折扣 2
    private double discount = 0;
    /**
     * Allowance amount, read back from tvDiscount2 on every setPrice pass.
     */
    private double discount1 = 0;
    //禮卷
    private double voucher = 0;
    //刷卡
    private double creadCard = 0;
    //招待
    private double entertain = 0;


    //應收現金
    private double cashAll = 0;
    //實收現金
    private double cashReceive = 0;

    /**
     * Member number from the "men_num" extra or from the member picker. An empty value means no
     * member.
     */
    private String mem_num = "";
    /**
     * vehicleNumber and vehicleName are both written to the order. When vehicleName has two or
     * more characters, saving assigns no invoice number and sets inv_print to "0".
     */
    private String vehicleNumber = "";
    private String vehicleName = "";
    /**
     * Attendance record from the extras. Its number and name are copied into the order.
     */
    private Attendance attendance;

    /**
     * onActivityResult switches on the literal values 1 and 2, so these request codes must keep
     * those values.
     */
    private int requestCodeMember = 1;
    private int requestFinish = 2;
    /**
     * Sale state text from the extras, defaulting to "3". It is passed as the third argument of
     * the OrderItem.
     */
    private String buyStateInt = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculate);
        // Binding must happen before findViews, which reads and writes the bound views.
        ButterKnife.bind(this);
        findViews();
    }


    /**
     * Loads the sale context from the intent extras and restores both print checkboxes from
     * settings. It then resolves the member, fills the initial totals, and warns when the current
     * period has no stored invoice numbers.
     */
    private void findViews() {
        try {
            // Starts from the configured service percent. The cashier can replace it later through
            // btnCancelServicePrice.
            servicesNumber = PosMainActivity.service_price;
            // These are the same keys that onPause writes, so the checkbox choices carry over from
            // one checkout to the next.
            boolean isPrintInvoice = App.settings.getBoolean("isPrintInvoice", true);
            cbInvoice.setChecked(isPrintInvoice);

            boolean isPrintDetail = App.settings.getBoolean("isPrintDetail", true);
            cbDetail.setChecked(isPrintDetail);

            // getExtras() must return a bundle. Without one, this throws into the catch below,
            // which finishes the screen.
            buyStateInt = getIntent().getExtras().getString("buyStateInt", "3");
            attendance = (Attendance) getIntent().getExtras().getSerializable("Attendance");
            buyProducts = (ArrayList<BuyProduct>) getIntent().getExtras().getSerializable("data");
            mem_num = getIntent().getExtras().getString("men_num", "");

            Log.d(TAG, "buyProducts size=== " + buyProducts.size());
            Log.d(TAG, "buyStateInt=== " + buyStateInt);
            Log.d(TAG, "getAttendanceno=== " + attendance.getAttendanceno());
            Log.d(TAG, "getAttendancename=== " + attendance.getAttendancename());


            // Both tests detect the same empty string. With no member number, pricing runs with a
            // null member.
            if (mem_num.isEmpty() || mem_num.length() <= 0) {
                member = null;
            } else {
                ArrayList<Member> members =
                        App.getmemberSQLiteOpenHelperBase().findByMem_num(mem_num);
                // When several members share the number, only the first match is used.
                if (members.size() >= 1) {
                    member = members.get(0);
                    tvMember.setText(member.getU_name());
                } else
                    member = null;
            }


            sale_no = getIntent().getExtras().getString("sale_no", "");
            Log.d(TAG, "sale_no=== " + sale_no);


        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }
        //服務費
        tvServicePriceNumber.setText((int) PosMainActivity.service_price + "%");
        //折扣
        tvDiscountNumber.setText("");


        // Shows the number of basket entries, not the sum of their quantities.
        tvCount.setText("" + buyProducts.size());

        // This first pass uses print false, so it only fills the views and saves nothing.
        setPrice(false);


        // Looks up the invoice numbers stored for the year-month returned by
        // InvoiceTool.getYearAndMonth.
        ArrayList<InvoiceNumberItem> invoiceNumberItems =
                App.getInvoiceSQLiteOpenHelperBase().getInvoiceSN(InvoiceTool.getYearAndMonth());

        Log.d(TAG, "InvoiceTool.getYearAndMonth()== " + InvoiceTool.getYearAndMonth());
        Log.d(TAG, "getInvnumber== " + invoiceNumberItems.size() + "   ");

        // If none are found, the positive button only closes the dialog and leaves checkout open,
        // while the negative button closes the screen.
        if (invoiceNumberItems.size() <= 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("沒有發票號嗎，是否開單?");
            builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    finish();
                }
            });
            builder.show();
        }
    }


    /**
     * Recomputes every total from the basket, the member, both percentages and the amounts shown
     * in tvDiscount2, tvVoucher, tvCredit, tvEntertain and tvReceive. With print true it then
     * checks the payments and saves the order. Any exception is logged, and the views keep
     * whatever was set before it.
     */
    private void setPrice(boolean print) {
        try {
            // Reset before summing because setPrice runs again after every change.
            preTotalPrice = 0;
            for (int j = 0; j < buyProducts.size(); j++) {
                // Each product price is cut to an int before adding, so prices of 99.6 and 50.4
                // sum to 149, not 150.
                preTotalPrice += (int) PriceSet.getPrice(buyProducts.get(j), member);
            }


            tvPrice.setText("" + PriceSet.getDecimalFormat(preTotalPrice));
            // A zero total returns here before any other step, so pressing done with such a basket
            // saves nothing.
            if (preTotalPrice == 0) {
                showAlertDialog("金額0元無法開單");
                return;
            }
            //服務費
            if (servicesNumber <= 0) {
                servicesPrice = 0;
            } else {
                // Example: a 1000 total with a 10 percent service rate gives 1000 * 10 / 100 =
                // 100, before setMathType and the int cast.
                servicesPrice = (int) PriceSet.setMathType(preTotalPrice * servicesNumber / 100);
            }
            tvServicePrice.setText("" + PriceSet.getDecimalFormat(servicesPrice));
            if (discountNumber <= 0) {
                disdountPrice = 0;
            } else {
                // Same arithmetic as the service charge: a 15 percent discount on 1000 gives 150.
                disdountPrice = (int) PriceSet.setMathType(preTotalPrice * discountNumber / 100);
            }
            tvDiscount.setText("" + PriceSet.getDecimalFormat(disdountPrice));
            //折現
            discount1 = (int) PriceSet.setMathType(Double.parseDouble(tvDiscount2.getText().toString().trim().replace(",", "")));
            //禮卷
            voucher = (int) PriceSet.setMathType(Double.parseDouble(tvVoucher.getText().toString().trim().replace(",", "")));
            //刷卡
            creadCard = (int) PriceSet.setMathType(Double.parseDouble(tvCredit.getText().toString().trim().replace(",", "")));
            //招待
            entertain = (int) PriceSet.setMathType(Double.parseDouble(tvEntertain.getText().toString().trim().replace(",", "")));
            // nonPrice leaves out the service charge. It is the base that is later split into
            // amount and tax_price.
            double nonPrice = preTotalPrice - disdountPrice;
            //應收
            cashAll = preTotalPrice + servicesPrice - disdountPrice;


            Log.d(TAG, "servicesPrice== " + servicesPrice);
            Log.d(TAG, "disdountPrice== " + disdountPrice);
            Log.d(TAG, "discount1== " + discount1);
            Log.d(TAG, "voucher== " + voucher);
            Log.d(TAG, "creadCard== " + creadCard);
            Log.d(TAG, "entertain== " + entertain);
            Log.d(TAG, "cashAll== " + cashAll);
            tvAllCash.setText(PriceSet.getDecimalFormat(cashAll));
            // Cash tendered is read from its view like the other tenders, with commas removed so
            // formatted text parses. cashReceive then adds cash, allowance, voucher, card and
            // treat; for example, 500 cash plus 600 card gives 1100.
            double receive = (int) PriceSet.setMathType(Double.parseDouble(tvReceive.getText().toString().trim().replace(",", "")));
            // 實收
            cashReceive = (int) PriceSet.setMathType(discount1 + receive + voucher + creadCard + entertain);
            Log.d(TAG, "cashReceive== " + cashReceive);
            // A received total below 1 is displayed as 0.
            if (cashReceive >= 1) {
                tvReceiveCash.setText(PriceSet.getDecimalFormat(cashReceive));
            } else {
                tvReceiveCash.setText("0");
            }


            //未收金額
            double nonReceiveCash = cashAll - cashReceive;
            // Example: cashAll 1100 and cashReceive 1000 leave 100 outstanding, which blocks
            // saving further down.
            nonReceiveCash = (int) PriceSet.setMathType(nonReceiveCash);
            Log.d(TAG, "nonReceiveCash== " + nonReceiveCash);
            // An overpayment makes this value negative, and it is displayed as 0.
            if (nonReceiveCash <= 0) {
                tvNeedReceiveCash.setText("0");
            } else {
                tvNeedReceiveCash.setText(PriceSet.getDecimalFormat(nonReceiveCash));
            }

            double temp = cashAll - cashReceive;
            temp = (int) PriceSet.setMathType(temp);
            Log.d(TAG, "temp== " + temp);
            // Change is shown only when something was received and nothing is outstanding.
            // returnCash is cashReceive - cashAll. Example: 1050 due and 1100 received gives 50.
            if (cashReceive < 1d || temp > 0d) {
                tvReturnCash.setText("0");
            } else {
                double returnCash = (int) PriceSet.setMathType(-temp);
                tvReturnCash.setText(PriceSet.getDecimalFormat(returnCash));
            }

            double tempCash1 = cashAll - (discount1 + voucher + creadCard + entertain);
            Log.d(TAG, "tempCash1== " + tempCash1);

            // Saving requires nothing to be outstanding. Each check in the next branch allows a
            // non-cash tender to exceed cashAll by at most 1.
            if (print && nonReceiveCash > 0) {
                showAlertDialog("未收金額 " + (int) nonReceiveCash);
                return;
            } else if (print) {
                // Example with cashAll 1000: a card amount of 1001 passes (difference 1), but 1002
                // is rejected. The final check applies the same limit to the four non-cash tenders
                // combined, so only cash may go beyond the amount due.
                if ((creadCard - cashAll) > 1) {
                    showAlertDialog("刷卡金額大於應收金額");
                    return;
                } else if ((voucher - cashAll) > 1) {
                    showAlertDialog("禮卷金額大於應收金額");
                    return;
                } else if ((discount1 - cashAll) > 1) {
                    showAlertDialog("折讓金額大於應收金額");
                    return;
                } else if ((entertain - cashAll) > 1) {
                    showAlertDialog("招待金額大於應收金額");
                    return;
                } else if ((creadCard + voucher + discount1 + entertain - cashAll) > 1) {
                    showAlertDialog("刷卡、禮卷、招待、折讓合計金額大於應收金額");
                    return;
                }


                // Both tests detect a non-empty sale_no. It is cleared after the deletes so a
                // later pass does not delete again.
                if (!sale_no.isEmpty() || sale_no.length() >= 1) {
                    App.getOrderSQLiteOpenHelperBase().deleteOrderById(sale_no);
                    App.getOrderSQLiteOpenHelperBase().deleteOrderDetailById(sale_no);
                    sale_no = "";
                }
                try {
                    // tempCash is what remains of cashAll after the non-cash tenders; for example,
                    // 1050 due with 300 by card leaves 750. It is passed into the order record.
                    double tempCash = cashAll - (discount1 + voucher + creadCard + entertain);
                    Log.d(TAG, "tempCash== " + tempCash);
                    String cust_num;
                    String cust_name = "";
                    // The customer number comes from the member record when mem_num matches.
                    // Otherwise it comes from PosMainActivity.cust_num, and cust_name stays empty.
                    ArrayList<Member> members =
                            App.getmemberSQLiteOpenHelperBase().findByMem_num(mem_num);
                    if (members.size() >= 1) {
                        cust_num = members.get(0).getMem_num();
                        cust_name = members.get(0).getU_name();
                    } else {
                        cust_num = PosMainActivity.cust_num;
                    }
                    long msTime = System.currentTimeMillis();
                    Date curDateTime = new Date(msTime);
                    // The millisecond timestamp text is passed both to the order and to every
                    // detail row. curDate2, the readable form, fills the time fields.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.TAIWAN);
                    String curDate = sdf.format(curDateTime);
                    Log.d(TAG, "curDate== " + curDate + "  msTime== " + msTime);

                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
                    String curDate2 = sdf2.format(curDateTime);


                    // Fetched again at save time rather than reusing the list from findViews.
                    ArrayList<InvoiceNumberItem> invoiceNumberItems =
                            App.getInvoiceSQLiteOpenHelperBase().getInvoiceSN(InvoiceTool.getYearAndMonth());

                    Log.d(TAG, "InvoiceTool.getYearAndMonth()== " + InvoiceTool.getYearAndMonth());
                    Log.d(TAG, "getInvnumber== " + invoiceNumberItems.size() + "   "
                            + (invoiceNumberItems.size() >= 1 ? invoiceNumberItems.get(0).getInvnumber() : ""));

                    // The placeholder keeps the get(0) calls below from failing when the period
                    // has no entries.
                    if (invoiceNumberItems.size() <= 0) {
                        invoiceNumberItems.add(new InvoiceNumberItem("", "", "", "", "", ""));
                    }


                    //取亂數
                    String invNumber = "";
                    // nextInt(9999) returns 0 to 9998, so random ranges from 1 to 9999 before
                    // appendRandomZero turns it into invRandom.
                    int random = new SecureRandom().nextInt(9999) + 1;
                    String invRandom = InvoiceTool.appendRandomZero(random + "");
                    Log.d(TAG, "invRandom== " + invRandom);

                    // Splits nonPrice by dividing by 1.05 and rounding. For example, 1050 gives
                    // amount 1000 and tax_price 50.
                    double amount = (int) Math.round(nonPrice / 1.05);
                    double tax_price = nonPrice - amount;
                    Log.d(TAG, "稅前 amount== " + amount);
                    String year_month = "";
                    long productCount = 0;
                    String inv_print = "1";

                    /**
                     * 產出發票號
                     * */
                    if (vehicleName.length() < 2 && cbInvoice.isChecked()) {
                        // In the invoice case, vehicleName becomes "1" and vehicleNumber is
                        // cleared.
                        vehicleName = "1";
                        vehicleNumber = "";
                        if (invoiceNumberItems.size() >= 1) {
                            // The full number is the period's track letters and its 8 digits (AB12345678).
                            invNumber = invoiceNumberItems.get(0).getInv_title() + invoiceNumberItems.get(0).getInvnumber();
                            // The number is passed to updateUseInvoice as soon as it is taken, and
                            // the period's end month becomes year_month.
                            App.getInvoiceSQLiteOpenHelperBase().updateUseInvoice(invoiceNumberItems.get(0).getInvnumber());
                            year_month = invoiceNumberItems.get(0).getEnd_month();
                        }
                    } else {
                        // When the invoice box is unchecked, or a heart code or vehicle number is
                        // already set, invNumber stays empty and inv_print is "0".
                        inv_print = "0";
                    }
                    // Stored setting that is passed as the last order field, with a default of 1.
                    int change = App.settings.getInt("change", 1);
                    // Money values are stored as strings. discountNumber * 0.01 turns the percent
                    // into a ratio, so 15 becomes 0.15.
                    OrderItem orderItem = new OrderItem("", "S", ""
                            + buyStateInt, curDate, curDate2, curDate2, cust_num,
                            cust_name, GetDeviceNumber.getNumber(this), App.settings.getString("user_name", ""), App.settings.getString("user_name", ""),
                            "" + preTotalPrice, "" + cashAll,
                            "" + cashAll, "0.0", "" + amount, "" +
                            servicesPrice, "" + disdountPrice, "" +
                            discountNumber * 0.01, ""
                            + tempCash, "" + creadCard, ""
                            + voucher, "" + entertain, "2", "",
                            "" + cashAll,
                            invNumber, curDate2, "",
                            vehicleName, vehicleNumber, inv_print, tvUserStoreId.getText().toString().trim(), "",
                            App.settings.getString("user_name", ""), curDate2, App.settings.getString("user_name", ""), curDate2, "1"
                            , "", "", attendance.getAttendanceno(), attendance.getAttendancename(), "", invRandom,
                            year_month, "", "", "0.0", "N", "" + tax_price, "" + change);
                    // A result of zero or less means the order row was not stored, so no detail
                    // rows are written.
                    long count = App.getOrderSQLiteOpenHelperBase().insertOrder(orderItem);
                    if (count <= 0) {
                        showAlertDialog("有問題!!無法儲存");
                        return;
                    }


                    ArrayList<OrderProductItem> orderProductItems = new ArrayList<OrderProductItem>();
                    Log.d(TAG, "insertProduct== " + count);
                    // One detail row per basket entry, numbered from 1 in basket order.
                    for (int i = 0; i < buyProducts.size(); i++) {
                        String isFree = "0";
                        if (buyProducts.get(i).isFree()) {
                            isFree = "1";
                        }
                        Log.d(TAG, "isFree== " + isFree);
                        //規格
                        String taste = "";
                        String tasteCHT = "";
                        // Taste numbers and titles are joined with commas side by side, so two
                        // tastes give "n1,n2" and "t1,t2". A product with no tastes leaves both
                        // empty.
                        for (int j = 0; j < buyProducts.get(i).getProTastes().size(); j++) {

                            if (j != 0) {
                                taste += ("," + buyProducts.get(i).getProTastes().get(j).getTaste_num());
                                tasteCHT += ("," + buyProducts.get(i).getProTastes().get(j).getTaste_title());

                            } else {
                                taste = buyProducts.get(i).getProTastes().get(j).getTaste_num();
                                tasteCHT = buyProducts.get(i).getProTastes().get(j).getTaste_title();
                            }
                        }
                        String number = "" + (i + 1);
                        Log.d(TAG, "state== save getPro_name== " + buyProducts.get(i).getPro_name() + "   getDiscount== " + buyProducts.get(i).getDiscount());
                        OrderProductItem orderProductItem = new OrderProductItem("", curDate, isFree,
                                "" + number, buyProducts.get(i).getNum(), buyProducts.get(i).getPro_num(), buyProducts.get(i).getPro_name(), taste,
                                buyProducts.get(i).getSale_price(), "" + buyProducts.get(i).getCount(), buyProducts.get(i).getDiscount(),
                                buyProducts.get(i).getSale_price(), App.settings.getString("user_name", ""), curDate2, App.settings.getString("user_name", ""),
                                curDate2
                                , tasteCHT);
                        Log.d(TAG, "curDate2== " + curDate2);
                        // productCount holds the result of the latest insert, and the check after
                        // the loop reads it.
                        productCount = App.getOrderSQLiteOpenHelperBase().insertProductDetail(orderProductItem);
                        orderProductItems.add(orderProductItem);

                        Log.d(TAG, "insertProductDetail== " + productCount);


                    }

                    // Printing goes to AclasPrinterActivity with request code requestFinish. Its
                    // return lands in onActivityResult case 2, which finishes with RESULT_OK. With
                    // nothing to print, the screen finishes right away.
                    if (count >= 1 && productCount >= 1) {
                        boolean printDetail = cbDetail.isChecked();


                        if (inv_print.equals("1") || printDetail) {
                            Intent intent = new Intent(this, AclasPrinterActivity.class);
                            if (inv_print.equals("1")) {
                                intent.putExtra("printInvoice", true);
                            } else {
                                intent.putExtra("printInvoice", false);
                            }
                            ArrayList<OrderItem> orderItems = new ArrayList<>();
                            orderItems.add(orderItem);

                            // The order is wrapped in a one-element list and sent along with the
                            // detail rows as extras.
                            intent.putExtra("orderItems", orderItems);
                            intent.putExtra("orderProductItems", orderProductItems);

                            intent.putExtra("printDetail", printDetail);
                            startActivityForResult(intent, requestFinish);
                        } else {
                            setResult(RESULT_OK, new Intent());
                            finish();
                        }
                    } else {
                        showAlertDialog("有問題!!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while saving closes the screen without setting a result.
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogExceptionHandler.log(e);
        }
    }

    @OnClick(R.id.button7)
    public void onButton7Clicked() {
        addEndString("7");
    }

    @OnClick(R.id.button8)
    public void onButton8Clicked() {
        addEndString("8");

    }

    @OnClick(R.id.button9)
    public void onButton9Clicked() {
        addEndString("9");
    }

    @OnClick(R.id.button4)
    public void onButton4Clicked() {
        addEndString("4");

    }

    @OnClick(R.id.button5)
    public void onButton5Clicked() {
        addEndString("5");

    }

    @OnClick(R.id.button6)
    public void onButton6Clicked() {
        addEndString("6");
    }

    @OnClick(R.id.button1)
    public void onButton1Clicked() {
        addEndString("1");
    }

    @OnClick(R.id.button2)
    public void onButton2Clicked() {
        addEndString("2");

    }

    @OnClick(R.id.button3)
    public void onButton3Clicked() {
        addEndString("3");
    }

    @OnClick(R.id.button0)
    public void onButton0Clicked() {
        addEndString("0");
    }

    @OnClick(R.id.buttonDot)
    public void onButtonDotClicked() {
        addEndString(".");
    }

    @OnClick(R.id.button50)
    public void onButton50Clicked() {
        addEndString("50");
    }

    @OnClick(R.id.button100)
    public void onButton100Clicked() {
        addEndString("100");

    }

    @OnClick(R.id.btn500)
    public void onBtn500Clicked() {
        addEndString("500");
    }

    @OnClick(R.id.btn1000)
    public void onBtn1000Clicked() {
        addEndString("1000");

    }

    /**
     * Backspace for tvSet.
     */
    @OnClick(R.id.buttonC)
    public void onButtonCClicked() {
        try {
            String setSn = tvSet.getText().toString().trim();
            if (setSn.length() <= 0) {
                return;
            }
            // Any value of 9 or less clears the whole field, so "7" and "0.5" become empty. Larger
            // values lose their last character, so "125" becomes "12" and "12.5" becomes "12.".
            // Text that does not parse, such as a lone ".", shows an alert and clears the field.
            if (Float.parseFloat(setSn) <= 9f) {
                tvSet.setText("");
            } else {
                tvSet.setText(setSn.substring(0, setSn.length() - 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showAlertDialog("有錯..." + e.toString());
            tvSet.setText("");
        }
    }

    @OnClick(R.id.btnCancel)
    public void onBtnCancelClicked() {
        finish();
    }

    @OnClick(R.id.btnMember)
    public void onBtnMemberClicked() {
        Intent intent = new Intent(this, MemberActivity.class);
        startActivityForResult(intent, requestCodeMember);
    }

    /**
     * Cash tendered becomes the rounded entry, or "0" for anything checkNumber rejects. The entry
     * field is cleared and the totals are recomputed.
     */
    @OnClick(R.id.btnCash)
    public void onBtnCashClicked() {
        tvReceive.setText(checkNumber());
        tvSet.setText("");
        setPrice(false);
    }

    /**
     * Turns the entry into a discount percent for setPrice.
     */
    @OnClick(R.id.btnDiscount)
    public void onBtnDiscountClicked() {
        try {
            double discount = Double.parseDouble(tvSet.getText().toString().trim());
            Log.d(TAG, discount + "");
            // The accepted range is 1 up to, but not including, 100. A value outside it switches
            // the discount off rather than keeping the previous one.
            if ((discount < 1) || (discount >= 100)) {
                discountNumber = 0;
                tvDiscountNumber.setText("");
            } else {
                Log.d(TAG, "discount * 0.001== " + (discount * 0.01));
                Log.d(TAG, tvSet.getText().toString().trim() + "");
                tvDiscountNumber.setText(tvSet.getText().toString().trim() + "%");
                //被設定過
                discountNumber = discount;

            }
            tvSet.setText("");
        } catch (Exception e) {
            // An empty or non-numeric entry lands here and also switches the discount off.
            e.printStackTrace();
            showAlertDialog("打折數是 0.1~100, 請確定");
            discountNumber = 0;
            tvDiscountNumber.setText("");
        }
        // Cleared again after the catch so that a bad entry does not stay in the field.
        tvSet.setText("");
        setPrice(false);
    }

    /**
     * Same pattern for the service percent, accepting values above 0 up to 100. Zero or less,
     * above 100, or text that does not parse turns the charge off.
     */
    @OnClick(R.id.btnCancelServicePrice)
    public void onBtnCancelServicePriceClicked() {
        try {
            double servicePercent = Double.parseDouble(tvSet.getText().toString().trim());
            Log.d(TAG, servicePercent + "");
            if ((servicePercent <= 0) || (servicePercent > 100)) {
                servicesNumber = 0;
                tvServicePriceNumber.setText("");
            } else {
                Log.d(TAG, "discount * 0.001== " + (servicePercent * 0.01));
                Log.d(TAG, tvSet.getText().toString().trim() + "");
                tvServicePriceNumber.setText(tvSet.getText().toString().trim() + "%");
                //被設定過
                servicesNumber = servicePercent;

            }
        } catch (Exception e) {
            e.printStackTrace();
            showAlertDialog("服務費是 1~100, 請確定");
            servicesNumber = 0;
            tvServicePriceNumber.setText("");
        }
        tvSet.setText("");
        setPrice(false);
    }

    /**
     * The allowance uses the same steps as cash, through tvDiscount2.
     */
    @OnClick(R.id.btnDiscount1)
    public void onBtnDiscount1Clicked() {
        tvDiscount2.setText(checkNumber());
        tvSet.setText("");
        setPrice(false);
    }

    @OnClick(R.id.btnVoucher)
    public void onBtnVoucherClicked() {
        tvVoucher.setText(checkNumber());
        tvSet.setText("");
        setPrice(false);
    }

    @OnClick(R.id.btnCreadCard)
    public void onBtnCreadCardClicked() {
        tvCredit.setText(checkNumber());
        tvSet.setText("");
        setPrice(false);
    }

    @OnClick(R.id.btnEntertain)
    public void onBtnEntertainClicked() {
        tvEntertain.setText(checkNumber());
        tvSet.setText("");
        setPrice(false);
    }

    /**
     * The entered store ID must pass CheckStoreID.checkID. The text of tvUserStoreId is written
     * into the order at save time.
     */
    @OnClick(R.id.btnUserStoreSn)
    public void onBtnUserStoreSnClicked() {
        if (!CheckStoreID.checkID(tvSet.getText().toString().trim())) {
            showAlertDialog("統編驗證失敗");
            return;
        }
        tvUserStoreId.setText(tvSet.getText().toString().trim());
        tvSet.setText("");

    }

    @OnClick(R.id.btnVehicle)
    public void onBtnVehicleClicked() {
        // Both this button and btnNatural open the same VehicleKeyinDialog with this activity.
        VehicleKeyinDialog vehicleKeyinDialog = new VehicleKeyinDialog();
        vehicleKeyinDialog.openOptionsDialog(this);
    }

    @OnClick(R.id.btnNatural)
    public void onbtnNaturalClicked() {
        Log.d(TAG, "onbtnNaturalClicked");
        VehicleKeyinDialog vehicleKeyinDialog = new VehicleKeyinDialog();
        vehicleKeyinDialog.openOptionsDialog(this);
    }

    /**
     * Stores the code with a fixed vehicleName longer than one character, so saving then assigns
     * no invoice number.
     */
    public void setVehicelNumber(String number) {
        this.vehicleNumber = number;
        this.vehicleName = "3J0002";
        Log.d(TAG, "setVehicelNumber== " + number);

    }

    /**
     * Same as setVehicelNumber but with a different fixed vehicleName; it has the same effect on
     * invoice numbering.
     */
    public void setNaturalNumber(String number) {
        this.vehicleNumber = number;
        this.vehicleName = "CQ0001";
        Log.d(TAG, "setVehicelNumber== " + number);

    }

    @OnClick(R.id.btnHeartSn)
    public void onBtnHeartSnClicked() {
        // The heart code must be 3 to 7 digits. It is shown on the button and, like a vehicle
        // number, makes saving assign no invoice number.
        if (!tvSet.getText().toString().trim().matches("\\d{3,7}")) {
            showAlertDialog("愛心碼驗證失敗");
            return;
        }
        vehicleNumber = tvSet.getText().toString().trim();
        this.vehicleName = "love";
        btnHeartSn.setText(vehicleNumber);
        tvSet.setText("");
    }

    @OnClick(R.id.btnOpenCashDrawer)
    public void onBtnOpenCashDrawerClicked() {
        BoardType type = BoardType.BOARD_POV;
        // Name of the first USB device, used as the port when one is present.
        String strPrinterSerial = USBPort.getDeviceName(0);
        BoardType board = BoardType.getBoard();
        // TS2 and TS5 boards open the drawer through OpScale; every other board uses Drawer.
        if (board == BoardType.BOARD_TS2 || board == BoardType.BOARD_TS5) {
            OpScale scale = new OpScale();
            // If the device name is empty, the scale is opened without a port.
            if (strPrinterSerial.length() > 0)
                scale.Open(new USBPort("", strPrinterSerial, ""));
            else
                scale.Open(null);
            scale.OpenDrawer();
        } else {
            Drawer drawer = new Drawer();
            // If the device name is empty, Drawer.openDrawer(0) is used instead of a port.
            if (strPrinterSerial.length() > 0)
                drawer.openWithDevice(new USBPort("", strPrinterSerial, ""));
            else
                drawer.openDrawer(0);
        }
    }

    @OnClick(R.id.btnDone)
    public void onBtnDoneClicked() {
        // The only path that saves an order.
        setPrice(true);
    }

    /**
     * Appends raw text, so the 50, 100, 500 and 1000 keys add digits to what is already there: "1"
     * followed by 500 gives "1500".
     */
    private void addEndString(String number) {
        String setText = tvSet.getText().toString().trim();
        tvSet.setText(setText + number);

    }

    /**
     * Rounds the entry to the nearest whole number and returns it formatted. For example, "12.6"
     * gives 13. Zero, negatives, empty or non-numeric text return "0", which setPrice reads as no
     * amount.
     */
    private String checkNumber() {
        try {
            String number = tvSet.getText().toString().trim();
            Log.d(TAG, "checkNumber number=== " + number);

            double check = Math.round(Double.parseDouble(number));
            Log.d(TAG, "checkNumber check=== " + check);
            if (Double.MAX_VALUE <= check) {
                Log.d(TAG, "checkNumber Double.MAX_VALUE=== " + Double.MAX_VALUE);
                return PriceSet.getDecimalFormat(Double.MAX_VALUE);
            } else if (check > 0) {
                return PriceSet.getDecimalFormat(check);
            }
        } catch (Exception e) {
        }
        return "0";
    }

    /**
     * Shows a single-button message dialog that only closes itself.
     */
    private void showAlertDialog(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(title);
        builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult requestCode== " + requestCode);
        Log.d(TAG, "onActivityResult resultCode== " + resultCode);
        // Request code 1 comes from MemberActivity, and 2 comes from the printer screen.
        switch (requestCode) {
            case 1:
                if (data == null) {
                    break;
                }
                // If the extra is missing, it becomes the text "null" here, matches no member, and
                // member becomes null.
                mem_num = data.getStringExtra("mem_num") + "";
                ArrayList<Member> members =
                        App.getmemberSQLiteOpenHelperBase().findByMem_num(mem_num);
                if (members.size() >= 1) {
                    member = members.get(0);
                    tvMember.setText(member.getU_name());
                } else
                    member = null;
                if (member != null) {
                    tvMember.setText(member.getU_name());
                }
                // Reprices the basket, since PriceSet.getPrice receives the new member.
                setPrice(false);
                Log.d(TAG, "mem_num== " + mem_num);
                break;
            case 2:
                // Any result from the printer screen finishes checkout with RESULT_OK.
                setResult(RESULT_OK, new Intent());
                finish();
                break;

        }
    }

    @Override
    protected void onPause() {
        // Saves the checkbox states under the keys that findViews reads.
        App.settings.edit().putBoolean("isPrintInvoice", cbInvoice.isChecked()).apply();
        App.settings.edit().putBoolean("isPrintDetail", cbDetail.isChecked()).apply();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
