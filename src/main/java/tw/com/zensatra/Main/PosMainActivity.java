/*
 * Runs the point-of-sale order screen: category, product and taste lists feed an order of
 * BuyProduct lines, and the total is worked out again after every change. onCreate reads the
 * company data and the Attendance extra, then sets up six lists. Tapping a category loads its
 * products, tapping a product adds an order line and loads that product's tastes, and tapping a
 * taste turns it on or off on the selected line. Edits from the options dialog, deletes and member
 * choice all end in setPrice, which adds up PriceSet prices into tvTotal. Holding, taking back,
 * member lookup and checkout run in other activities, and onActivityResult merges their results
 * back by request code.
 */
package tw.com.zensatra.Main;

import MiroRio.PriceSet;
import MiroRio.RecyclerItemClickListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.opencsv.CSVWriter;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import tw.com.zensatra.App;
import tw.com.zensatra.BaseActivity;
import tw.com.zensatra.Calculate.CalculateActivity;
import tw.com.zensatra.DataItems.Attendance;
import tw.com.zensatra.DataItems.BuyProduct;
import tw.com.zensatra.DataItems.ProKind;
import tw.com.zensatra.DataItems.ProTaste;
import tw.com.zensatra.DataItems.Product;
import tw.com.zensatra.Dialog.CalculateDialog;
import tw.com.zensatra.Login.DownloadFile;
import tw.com.zensatra.Member.Member;
import tw.com.zensatra.Member.MemberActivity;
import tw.com.zensatra.R;

/**
 * handler and runnable, used in onResume, are not declared here, so they come from BaseActivity.
 */
public class PosMainActivity extends BaseActivity {
    private String TAG = getClass().getName();

    private MainAdapter mainAdapter;
    private ArrayList<String> mainArrayList;
    private MainBuyTasteAdapter mainBuyTasteAdapter;
    private MainProKindAdapter mainProKindAdapter;
    private MainProductAdapter mainProductAdapter;
    private MainTypeAdapter mainTasteTypeAdapter;
    private BuyProductAdapter buyProductAdapter;

    private CalculateDialog calculateDialog;

    @BindView(R.id.mRecycleViewTasteType)
    RecyclerView mRecycleViewTasteType;
    @BindView(R.id.mRecycleViewTasteBuy)
    XRecyclerView mRecycleViewTasteBuy;
    @BindView(R.id.mRecycleViewLeftButton)
    RecyclerView mRecycleViewLeftButton;
    @BindView(R.id.mRecycleViewRightButton)
    XRecyclerView mRecycleViewRightButton;
    @BindView(R.id.mRecycleViewMain)
    RecyclerView mRecycleViewMain;
    @BindView(R.id.mRecycleViewTopLeft)
    RecyclerView mRecycleViewTopLeft;
    @BindView(R.id.linearNumber)
    LinearLayout linearNumber;
    @BindView(R.id.imgCalculate)
    ImageView imgCalculate;
    @BindView(R.id.imgStore)
    ImageView imgStore;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvBuyState)
    TextView tvBuyState;

    /**
     * Categories read from the local database once in findViews; a category tap's index is used
     * directly as an index into this list.
     */
    private ArrayList<ProKind> proKinds;
    /**
     * Products of the category shown now; setProductList replaces the whole list object, and the
     * product click listener reads this field, so it always sees the current list.
     */
    private ArrayList<Product> products;
    /**
     * One entry per run of equal taste_title_main values in proTastesAll; these fill the
     * taste-type row.
     */
    private ArrayList<ProTaste> proTastesTitle;
    /**
     * Tastes that share the chosen title entry's pro_taste_id and main title; these fill the taste
     * panel whose taps go to tasteClick.
     */
    private ArrayList<ProTaste> proTastesSelectBuy;
    /**
     * Every taste row for the product whose tastes are shown now, as returned by getTastes.
     */
    private ArrayList<ProTaste> proTastesAll;
    /**
     * Static, so the order type is shared by every instance of this activity. It holds a 1-based
     * index into buyState, since the picker stores which + 1. So 3 means buyState[2], the dine-in
     * label that findViews and a held order set again.
     */
    private static int buyStateInt = 0;
    private String[] buyState = {"外帶", "外送", "內用"};
    /**
     * Lines of the current order. tasteClick, setBuy and setBuyCount edit the line at
     * buyProductAdapter's select index.
     */
    private ArrayList<BuyProduct> buyProducts;

    /**
     * These request codes must stay equal to the cases 0 to 3 in onActivityResult.
     */
    private int requestCodeCheckout = 0;
    private int requestCodeMember = 1;
    private final int getOrder = 2;
    private final int saveOrder = 3;

    /**
     * Public static company settings, shared across the process; findViews logs them right after
     * DownloadFile.getCompanyData reads company.json.
     */
    public static String business_number = "";
    public static String manager_pwd = "";
    public static String pwd_control = "";

    public static String price_type = "";
    public static String pay_money = "";
    public static String sale_rate = "";
    public static double service_price = 100;
    public static String cust_num = "";

    /**
     * Member number of the current order. Empty means none, and setPrice then prices every line
     * with a null member.
     */
    private String mem_num = "";
    /**
     * Sale number of an order taken back from the held list, empty for a new order. checkout
     * passes it on, and a later hold deletes the old held copy by it.
     */
    private String sale_no = "";
    /**
     * Staff record from the launching intent. Its name and number are stored in every new order
     * line and passed to the hold and checkout screens.
     */
    private Attendance attendance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pos);
        ButterKnife.bind(this);
        findViews();
    }

    /**
     * Builds the whole screen in a fixed order: company data and staff first, then every list and
     * adapter, then the first category's products, the starting total and the CSV write. The click
     * listeners read adapters that are created later in this method, which works because taps can
     * only arrive once it has returned.
     */
    private void findViews() {
        try {
            // company.json is read from the json_data folder under the app's cache directory.
            String firstPath = getCacheDir() + File.separator + "json_data" + File.separator + "company.json";
            Log.d(TAG, "DownloadFileTask res== " + firstPath);
            DownloadFile.getCompanyData(firstPath);
            Log.d(TAG, "manager_pwd set== " + !manager_pwd.isEmpty());
            Log.d(TAG, "pwd_control== " + pwd_control);
            Log.d(TAG, "price_type== " + price_type);
            Log.d(TAG, "business_number== " + business_number);

            mem_num = "";
            // A missing extras bundle or Attendance entry throws here and lands in the catch
            // below.
            attendance = (Attendance) this.getIntent().getExtras().getSerializable("Attendance");
            Log.d(TAG, "attendance== " + attendance.getAttendancename());
            Log.d(TAG, "attendance== " + attendance.getAttendanceno());
        } catch (Exception e) {
            e.printStackTrace();
            // finish() only asks for the activity to close; the setup below this block still runs.
            this.finish();
        }

        calculateDialog = new CalculateDialog();

        buyProducts = new ArrayList<BuyProduct>();

        // Each new screen starts as dine-in: 3 pairs with buyState[2] under the which + 1 scheme
        // of the picker.
        buyStateInt = 3;
        tvBuyState.setText("＜" + buyState[2]);

        // The main menu is one horizontal row of text labels, with a divider drawn between items.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleViewMain.setLayoutManager(layoutManager);
        mainArrayList = new ArrayList<String>();
        mainArrayList.add("開單");
        mainArrayList.add("掛單");
        mainArrayList.add("取單");
        mainArrayList.add("結帳");
        mainArrayList.add("會員");
        mainArrayList.add("報表");
        mainArrayList.add("交班");
        mainArrayList.add("開錢櫃");
        mainArrayList.add("登出");
        mainAdapter = new MainAdapter(mainArrayList, this);
        mainAdapter.setClickIndex(0);
        mRecycleViewMain.setAdapter(mainAdapter);
        // 加入分隔線
        DividerItemDecoration dec = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        dec.setDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.colorPrimaryDark)));
        mRecycleViewMain.addItemDecoration(dec);

        // getKines reads the categories from the app-wide database helper.
        proKinds = App.getPosSQLiteOpenHelperBase().getKines();
        mainProKindAdapter = new MainProKindAdapter(proKinds, this);
        mRecycleViewRightButton.setAdapter(mainProKindAdapter);
        mRecycleViewRightButton.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // XRecyclerView positions here are one higher than the adapter index, so
                        // one is subtracted; a tap at position 0 would give -1.
                        int pos = (position - 1);
                        Log.d(TAG, "mRecycleViewRightButton position== " + pos);
                        mainProKindAdapter.setClickIndex(pos);
                        mainProKindAdapter.notifyDataSetChanged();
                        setProductList(pos);
                    }
                }));
        // The variable is typed LinearLayoutManager, the superclass of GridLayoutManager, so it
        // can be reused. A span count of 1 lays the items out as a single list.
        layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecycleViewRightButton.setLayoutManager(layoutManager);
        mRecycleViewRightButton.setLoadingMoreEnabled(false);
        mRecycleViewRightButton.setPullRefreshEnabled(false);
        proTastesAll = new ArrayList<ProTaste>();
        products = new ArrayList<Product>();
        proTastesTitle = new ArrayList<ProTaste>();
        proTastesSelectBuy = new ArrayList<ProTaste>();
        mainTasteTypeAdapter = new MainTypeAdapter(proTastesAll, this);
        mRecycleViewTasteType.setAdapter(mainTasteTypeAdapter);
        // A plain RecyclerView, so position indexes proTastesTitle directly, with no shift of one.
        mRecycleViewTasteType.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        mainTasteTypeAdapter.setClickIndex(position);
                        mainTasteTypeAdapter.notifyDataSetChanged();
                        Log.d(TAG, "mRecycleViewTasteType position== " + position);
                        Log.d(TAG, "mRecycleViewTasteType position== " + proTastesTitle.get(position).getTaste_title_main());
                        Log.d(TAG, "mRecycleViewTasteType position== " + proTastesTitle.get(position).getPro_taste_id());
                        setSelectTaste(position);
                    }
                }));
        layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        mRecycleViewTasteType.setLayoutManager(layoutManager);

        mRecycleViewLeftButton.setHasFixedSize(true);
        // Two rows that scroll sideways, so products fill column by column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
        mRecycleViewLeftButton.setLayoutManager(gridLayoutManager);
        mainProductAdapter = new MainProductAdapter(products, this);
        mRecycleViewLeftButton.setAdapter(mainProductAdapter);
        mRecycleViewLeftButton.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Log.d(TAG, "mRecycleViewLeftButton position== " + position);
                        // Loads the taste panels for the tapped product before its line is added,
                        // so taste taps that follow apply to the new line.
                        setTastes(products.get(position).getNum());

                        // A new line starts with "1", an empty taste list, false and "0", plus the
                        // staff name and number and the product's four price levels.
                        BuyProduct buyProduct = new BuyProduct(
                                products.get(position).getNum()
                                , products.get(position).getPro_num()
                                , products.get(position).getPro_name()
                                , products.get(position).getPro_kind()
                                , products.get(position).getPic1()
                                , products.get(position).getSale_price()
                                , "1", new ArrayList<ProTaste>(), false, "0"
                                , attendance.getAttendancename()
                                , attendance.getAttendanceno()
                                , ""
                                , products.get(position).getPrice1()
                                , products.get(position).getPrice2()
                                , products.get(position).getPrice3()
                                , products.get(position).getPrice4());

                        // The same list object is handed to the adapter again, and the new last
                        // row is marked as clicked.
                        buyProducts.add(buyProduct);
                        buyProductAdapter.setDatas(buyProducts);
                        buyProductAdapter.setClickIndex(buyProducts.size() - 1);
                        buyProductAdapter.notifyDataSetChanged();

                        setPrice();

                        // The scroll is posted 40 ms later so the adapter change can lay out
                        // first. It is posted through the taste panel's view but scrolls the order
                        // list to its last row.
                        mRecycleViewTasteBuy.postDelayed(new Runnable() {
                            @Override public void run() {
                                mRecycleViewTopLeft.scrollToPosition(buyProductAdapter.getItemCount()-1);
                            }
                        },40);
                    }
                }));
        // Sizes are read only after the first layout, when the view has its measured size. The
        // listener removes itself so it runs once.
        mRecycleViewLeftButton.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mRecycleViewLeftButton.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        int width = mRecycleViewLeftButton.getWidth();
                        int height = mRecycleViewLeftButton.getHeight();

                        // Items are a third of the width and half of the height, so about three
                        // columns of two rows show. For example 900 × 400 px gives 297 × 200 px
                        // items.
                        mainProductAdapter.setmItemWidth((int) (width * 0.33), (int) (height * 0.5));
                        mainProductAdapter.notifyDataSetChanged();
                    }
                });
        // A new list replaces the one made a few lines above, before the taste panel adapter is
        // built, so the adapter and the field share this one.
        proTastesSelectBuy = new ArrayList<ProTaste>();
        layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecycleViewTasteBuy.setLayoutManager(layoutManager);
        mainBuyTasteAdapter = new MainBuyTasteAdapter(proTastesSelectBuy, this);
        mRecycleViewTasteBuy.setLayoutManager(layoutManager);
        mRecycleViewTasteBuy.setLoadingMoreEnabled(false);
        mRecycleViewTasteBuy.setPullRefreshEnabled(false);
        mRecycleViewTasteBuy.setAdapter(mainBuyTasteAdapter);
        mRecycleViewTasteBuy.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The same shift of one as the category list, since this is also an
                        // XRecyclerView.
                        int pos = (position - 1);
                        Log.d(TAG, "mRecycleViewTasteBuy position== " + pos);
                        mainBuyTasteAdapter.setClickIndex(pos);
                        mainBuyTasteAdapter.notifyDataSetChanged();
                        // tasteClick runs after setClickIndex(pos), so the adapter's click index
                        // equals pos inside it.
                        tasteClick(pos);
                    }
                }));
        layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecycleViewTopLeft.setLayoutManager(layoutManager);
        // The order adapter starts with the empty member number set just above.
        buyProductAdapter = new BuyProductAdapter(buyProducts, this,mem_num);
        mRecycleViewTopLeft.setLayoutManager(layoutManager);
        mRecycleViewTopLeft.setAdapter(buyProductAdapter);


        // With no categories the product grid stays empty.
        if (proKinds.size() >= 1) {
            setProductList(0);
        }

        setPrice();

        // Runs on every onCreate, so the CSV file grows by three rows each time the screen is
        // built.
        setCSVDATA();
    }

    /**
     * Makes a tapped order line the selected one and reloads the taste panels for its product, so
     * later taste taps edit that line. It is not called within this class.
     */
    public void buyProductItemClick(int position) {
        Log.d(TAG, "mRecycleViewTopLeft position== " + position);
        buyProductAdapter.setClickIndex(position);
        buyProductAdapter.notifyDataSetChanged();
        setTastes(buyProducts.get(position).getNum());
    }

    /**
     * Shows the products of category pos, which must be a valid index into proKinds. The taste
     * panels are emptied first because they belonged to the product that was shown before.
     */
    private void setProductList(int pos) {
        proTastesTitle.clear();
        proTastesSelectBuy.clear();
        proTastesAll.clear();
        mainTasteTypeAdapter.notifyDataSetChanged();
        mainBuyTasteAdapter.notifyDataSetChanged();
        mainProductAdapter.notifyDataSetChanged();

        mainProKindAdapter.notifyDataSetChanged();

        // The old list is cleared and then replaced by a new one from the database; setDatas then
        // gives the new list to the product adapter.
        products.clear();
        products = App.getPosSQLiteOpenHelperBase().getProduct(proKinds.get(pos).getNum());
        Log.d(TAG, "proKinds.get(index).getNum() == " + proKinds.get(pos).getNum());
        Log.d(TAG, "setProductList == " + products.size());
        mainProductAdapter.setClickIndex(0);
        mainProductAdapter.setDatas(products);
        mainProductAdapter.notifyDataSetChanged();
    }

    /**
     * Loads every taste of product num, builds the title row from them and opens the first title's
     * tastes, or shows an empty taste panel when the product has none.
     */
    private void setTastes(String num) {
        proTastesAll.clear();
        proTastesTitle.clear();
        Log.d(TAG, "setTastes== " + num);

        // The result replaces proTastesAll, so the field points at whatever list getTastes
        // returns.
        proTastesAll = App.getPosSQLiteOpenHelperBase().getTastes(num, proTastesAll);

        String title = "";
        // Only a change from the title just before starts a new title entry, so titles A, A, B, A
        // give A, B, A; repeats that are not next to each other stay.
        for (int i = 0; i < proTastesAll.size(); i++) {
            if (i == 0) {
                proTastesTitle.add(proTastesAll.get(i));
                title = proTastesAll.get(i).getTaste_title_main();
            } else {
                if (!title.equals(proTastesAll.get(i).getTaste_title_main())) {
                    proTastesTitle.add(proTastesAll.get(i));
                    title = proTastesAll.get(i).getTaste_title_main();
                }
            }
        }
        mainTasteTypeAdapter.setClickIndex(0);
        mainTasteTypeAdapter.setDatas(proTastesTitle);
        mainTasteTypeAdapter.notifyDataSetChanged();
        // With at least one title the first one is opened; otherwise the panel list is emptied by
        // hand, since setSelectTaste would fail at index 0.
        if (proTastesTitle.size() >= 1)
            setSelectTaste(0);
        else {
            proTastesSelectBuy.clear();
            mainBuyTasteAdapter.setClickIndex(999);
            mainBuyTasteAdapter.setDatas(proTastesSelectBuy);
            mainBuyTasteAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Fills the taste panel with every taste matching both the pro_taste_id and the main title of
     * title entry pos, then clears the panel's selection.
     */
    private void setSelectTaste(int pos) {
        proTastesSelectBuy.clear();
        String tasteId = proTastesTitle.get(pos).getPro_taste_id();
        String showTitle = proTastesTitle.get(pos).getTaste_title_main();
        Log.d(TAG, "setSelectTaste testeId== " + tasteId + "  showTitle== "
                + showTitle);
        // Both fields must match, so two titles that share an id but differ in name keep their
        // tastes apart.
        for (int i = 0; i < proTastesAll.size(); i++) {
            if (proTastesAll.get(i).getPro_taste_id().equals(tasteId)
                    && proTastesAll.get(i).getTaste_title_main().equals(showTitle)) {
                Log.d(TAG, "setSelectTaste showTitle add== " + showTitle + "   " + proTastesAll.get(i).getTaste_title());
                proTastesSelectBuy.add(proTastesAll.get(i));
            }
        }
        mainBuyTasteAdapter.setClickIndex(999);
        mainBuyTasteAdapter.setDatas(proTastesSelectBuy);
        mainBuyTasteAdapter.notifyDataSetChanged();

    }

    /**
     * Turns taste pos of the panel on or off on the selected order line, then refreshes that line
     * and the total. For a multi-choice group with X chosen, tapping X removes it and tapping Y
     * gives X, Y. For a single-choice group with Small chosen, tapping Large replaces Small, and
     * tapping Small again removes it.
     */
    private void tasteClick(int pos) {
        Log.d(TAG, "proTastesSelectBuy mainBuyTasteAdapter.getClickIndex()== " + mainBuyTasteAdapter.getClickIndex());
        String tasteChoseOne = proTastesSelectBuy.get(pos).getTaste_chose_one();
        Log.d(TAG, "proTastesSelectBuy getTaste_chose_one== " + tasteChoseOne);
        // This list is the line's own taste list, changed in place and then stored back on the
        // line.
        ArrayList<ProTaste> proTastes = buyProducts.get(buyProductAdapter.getSelectIndex()).getProTastes();
        if (proTastes.size() > 0) {
            boolean isHave = false;
            for (int i = 0; i < proTastes.size(); i++) {
                Log.d(TAG, "proTastesSelectBuy getPro_taste_id== " + proTastes.get(i).getPro_taste_id() + "   " + proTastesSelectBuy.get(pos).getPro_taste_id());
                // A taste_chose_one other than "0" marks a single-choice group. The chosen taste
                // from the same group is removed and the tapped one takes its place, unless it was
                // the tapped one itself: then the tap only removes it.
                if (!tasteChoseOne.equals("0")) {
                    for (int j = 0; j < proTastesSelectBuy.size(); j++) {
                        if (proTastes.get(i).getTaste_title_main().equals(proTastesSelectBuy.get(j).getTaste_title_main())) {
                            // 互斥品則移除
                            isHave = proTastes.remove(i).getTaste_num().equals(proTastesSelectBuy.get(pos).getTaste_num());
                            break;
                        }
                    }
                } else {
                    // The adapter's click index equals pos here, since the panel's tap listener
                    // sets it just before calling this method.
                    if (proTastes.get(i).getTaste_num().equals(
                            proTastesSelectBuy.get(mainBuyTasteAdapter
                                    .getClickIndex()).getTaste_num())) {
                        // 相同品則移除
                        proTastes.remove(i);
                        isHave = true;
                        break;
                    }
                }

            }
            // When no matching taste was removed, the tapped taste is added; in a single-choice
            // group this follows the removal of the other choice.
            if (!isHave) {
                proTastes.add(proTastesSelectBuy.get(pos));
            }
        } else {
            // An empty list needs no search, so the tapped taste is simply added.
            proTastes.add(proTastesSelectBuy.get(pos));
            buyProducts.get(buyProductAdapter.getSelectIndex()).setProTastes(proTastes);
        }

        buyProducts.get(buyProductAdapter.getSelectIndex()).setProTastes(proTastes);
        buyProductAdapter.setDatas(buyProducts);
        buyProductAdapter.notifyDataSetChanged();
        setPrice();

    }

    /**
     * Adds up PriceSet.getPrice for every line not marked free and shows the result in tvTotal.
     * Free lines add nothing, and an empty order shows the formatted value of 0.
     */
    private void setPrice() {
        double totalPrice = 0;
        try {
            for (int i = 0; i < buyProducts.size(); i++) {
                if (!buyProducts.get(i).isFree()) {

                    // With a member number set, the member is looked up again for each line not
                    // marked free. If none is found, the line is priced as for no member.
                    if (!mem_num.isEmpty() && mem_num.length()>0) {
                        // 查詢會員資料
                        ArrayList<Member> members = App.getmemberSQLiteOpenHelperBase().findByMem_num(mem_num);
                        if(members.size()>=1){
                            totalPrice = totalPrice + PriceSet.getPrice(buyProducts.get(i),members.get(0));
                        }else{
                            totalPrice = totalPrice + PriceSet.getPrice(buyProducts.get(i),null);
                        }


                    } else {
                        totalPrice = totalPrice + PriceSet.getPrice(buyProducts.get(i),null);
                    }
                }

            }
            // The sum goes through PriceSet.setMathType before it is formatted.
            totalPrice = PriceSet.setMathType(totalPrice);

            tvTotal.setText("$" + PriceSet.getDecimalFormat(totalPrice));
        } catch (Exception e) {
            // Any failure is only printed, and tvTotal keeps the last total it showed.
            e.printStackTrace();
        }

    }

    /**
     * Sets the discount and free flag of the selected line from the options dialog. When
     * isDiscount is false the discount goes back to "0", which onCalculateClicked reads as no
     * discount.
     */
    public void setBuyCount(String cnt, boolean isFree, boolean isDiscount) {
        try {
            if (isDiscount) {
                // cnt is stored as the discount text as given; onCalculateClicked later parses it
                // with Double.parseDouble.
                buyProducts.get(buyProductAdapter.getSelectIndex()).setDiscount(cnt + "");
            } else {
                buyProducts.get(buyProductAdapter.getSelectIndex()).setDiscount("0");
            }
            buyProducts.get(buyProductAdapter.getSelectIndex()).setFree(isFree);
        } catch (Exception e) {
            e.printStackTrace();
        }
        buyProductAdapter.setDatas(buyProducts);
        buyProductAdapter.notifyDataSetChanged();
        setPrice();
    }

    /**
     * Sets the count and free flag of the selected line. Failures, such as having no selected
     * line, are only printed, and the list and total are refreshed anyway.
     */
    public void setBuy(String cnt, boolean isFree) {
        try {
            Log.d(TAG, "setBuy isFree== " + isFree);
            buyProducts.get(buyProductAdapter.getSelectIndex()).setCount(cnt);
            buyProducts.get(buyProductAdapter.getSelectIndex()).setFree(isFree);
        } catch (Exception e) {
            e.printStackTrace();
        }
        buyProductAdapter.setDatas(buyProducts);
        buyProductAdapter.notifyDataSetChanged();
        setPrice();
    }

    /**
     * The taste panels are cleared because they may belong to the removed line. The last line
     * becomes the selected one, so the selection never points past the end of the list.
     */
    public void deleteProduct(int position) {
        // Removing the only line leaves the click index at -1.
        buyProducts.remove(position);
        buyProductAdapter.setClickIndex(buyProducts.size() - 1);
        buyProductAdapter.setDatas(buyProducts);
        buyProductAdapter.notifyDataSetChanged();
        proTastesTitle.clear();
        proTastesSelectBuy.clear();
        proTastesAll.clear();
        mainTasteTypeAdapter.notifyDataSetChanged();
        mainBuyTasteAdapter.notifyDataSetChanged();
        mainProductAdapter.notifyDataSetChanged();
        mainProKindAdapter.notifyDataSetChanged();

        setPrice();

    }

    /**
     * The result comes back in onActivityResult under request code 1.
     */
    public void getMember() {
        Intent intent = new Intent(this, MemberActivity.class);
        startActivityForResult(intent, requestCodeMember);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult requestCode== " + requestCode);
        Log.d(TAG, "onActivityResult resultCode== " + resultCode);
        // The case values must match the request codes used by getMember, getTempOrder,
        // saveTempOrder and checkout.
        switch (requestCode) {
            // After checkout the product list and total are refreshed; a finished sale (RESULT_OK)
            // also empties the order, as holding one does.
            case 0:
                if (resultCode == RESULT_OK) {
                    mem_num = "";
                    buyProducts.clear();
                    buyProductAdapter.setMem_num(mem_num);
                    buyProductAdapter.setDatas(buyProducts);
                    buyProductAdapter.notifyDataSetChanged();
                }
                if (proKinds.size() >= 1) {
                    setProductList(0);
                }
                setPrice();
                break;
            case 1:
                if (data == null) {
                    return;
                }
                // Joining "" with a missing extra gives the text "null", which is not empty, so
                // setPrice would then look up a member by it.
                mem_num = "" + data.getStringExtra("mem_num");
                buyProductAdapter.setMem_num(mem_num);
                buyProductAdapter.notifyDataSetChanged();
                setPrice();

                Log.d(TAG, "mem_num== " + mem_num);
                break;
            case getOrder:
                if (data == null) {
                    Log.d(TAG, "getOrder 2 data == null");
                    return;
                }
                // The order list is replaced by the list taken from the result, so later edits
                // work on that list.
                buyProducts = (ArrayList<BuyProduct>) data.getExtras().getSerializable("buyProducts");
                mem_num = "" + data.getExtras().getString("mem_num", "");
                sale_no = "" + data.getExtras().getString("sale_no", "");

                buyProductAdapter.setMem_num(mem_num);
                // The last line of the taken-back order becomes the clicked one, or -1 when it is
                // empty.
                buyProductAdapter.setClickIndex(buyProducts.size() - 1);
                buyProductAdapter.setDatas(buyProducts);
                buyProductAdapter.notifyDataSetChanged();

                Log.d(TAG, "sale_no== " + sale_no);
                Log.d(TAG, "mem_num== " + mem_num);
                Log.d(TAG, "buyProducts size== " + buyProducts.size());
                setPrice();
                break;
            // After an order is held (RESULT_OK), the screen resets to an empty dine-in order;
            // otherwise the order stays as it was. A taken-back order held again replaces its old
            // held copy, as checkout does, and its sale number goes with it.
            case saveOrder:
                if (resultCode != RESULT_OK) {
                    return;
                }
                if (!sale_no.isEmpty()) {
                    App.getOrderSQLiteOpenHelperBase().deleteOrderById(sale_no);
                    App.getOrderSQLiteOpenHelperBase().deleteOrderDetailById(sale_no);
                    sale_no = "";
                }
                // Member, order type, lines and product grid are reset in the same way findViews
                // sets them at start.
                mem_num = "";
                buyStateInt = 3;
                tvBuyState.setText("＜" + buyState[2]);

                buyProducts.clear();
                buyProductAdapter.setMem_num(mem_num);
                buyProductAdapter.setDatas(buyProducts);
                buyProductAdapter.notifyDataSetChanged();
                if (proKinds.size() >= 1) {
                    setProductList(0);
                }
                setPrice();
                break;
        }
    }


    @OnClick(R.id.tvBuyState)
    public void onTvBuyStateClicked() {
        // The picker lists the three buyState labels; cancelling it leaves the order type as it
        // was.
        ContextThemeWrapper themedContext = new ContextThemeWrapper(this,  R.style.AlertDialogTheme);
        AlertDialog.Builder dialog_listType = new AlertDialog.Builder(themedContext );
        dialog_listType.setCancelable(true);
        dialog_listType.setItems(buyState,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(getClass().toString(), "tvLoc1 which== " + which);
                        tvBuyState.setText("＜" + buyState[which]);
                        // Picking the second label, which 1, stores 2.
                        buyStateInt = (which + 1);
                    }
                });
        Dialog dialog = dialog_listType.create();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    // 選項鍵
    @OnClick(R.id.imgCalculate)
    public void onCalculateClicked() {
        // Opens the options dialog for the selected line, passing its count and free flag. The
        // last argument is true only when the line's discount parses above 0.
        Log.d(getClass().toString(), "onCalculateClicked");

        // With no lines there is nothing to edit, so the tap is ignored.
        if (buyProducts.size() <= 0)
            return;


        // A discount that is not a number makes parseDouble throw, and that exception is not
        // caught here.
        if (Double.parseDouble(buyProducts.get(buyProductAdapter.getSelectIndex()).getDiscount()) <= 0){
            calculateDialog.openOptionsDialog(buyProducts.get(buyProductAdapter.getSelectIndex()).getCount(), this,
                    buyProducts.get(buyProductAdapter.getSelectIndex()).isFree(),false);
        }else{
            calculateDialog.openOptionsDialog(buyProducts.get(buyProductAdapter.getSelectIndex()).getCount(), this,
                    buyProducts.get(buyProductAdapter.getSelectIndex()).isFree(),true);
        }
    }

    /**
     * Sends the whole order, its order type, member and staff to TempOrderListActivity to be held;
     * the result returns as saveOrder. An empty order only shows a toast.
     */
    public void saveTempOrder() {
        if (buyProducts.size() <= 0) {
            Toast.makeText(this, "請先選擇商品", Toast.LENGTH_SHORT).show();
            return;
        }


        Intent intent = new Intent(this, TempOrderListActivity.class);
        intent.putExtra("state", "save");
        intent.putExtra("product", buyProducts);
        intent.putExtra("buyStateInt", buyStateInt + "");
        intent.putExtra("mem_num", mem_num);
        intent.putExtra("title","掛單");
        intent.putExtra("Attendance",attendance);
        startActivityForResult(intent, saveOrder);
    }

    /**
     * Opens the held-order list to pick one; the chosen lines, member and sale number come back
     * under getOrder.
     */
    public void getTempOrder() {
        Log.d(getClass().toString(), "getTempOrder 取單");
        Intent intent = new Intent(this, TempOrderListActivity.class);
        intent.putExtra("state", "get");
        intent.putExtra("title","取單");
        startActivityForResult(intent, this.getOrder);
    }

    /**
     * Sends the order to CalculateActivity with member, sale number, order type and staff. With no
     * lines a toast is shown and nothing starts.
     */
    public void checkout() {
        try {
            if (buyProducts.size() >= 1) {
                Intent intent = new Intent(this, CalculateActivity.class);
                // CalculateActivity receives the member number under the key men_num.
                intent.putExtra("men_num", mem_num);
                intent.putExtra("sale_no", sale_no);
                intent.putExtra("data", buyProducts);
                intent.putExtra("buyStateInt", buyStateInt + "");
                intent.putExtra("Attendance",attendance);
                startActivityForResult(intent, this.requestCodeCheckout);
            } else {
                Toast.makeText(this, "請先開單", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes three rows to AnalysisData.csv in the cache directory, each ending with the current
     * time. Rows are added after any existing content, and errors are only printed.
     */
    private void setCSVDATA() {
        try {
            // The time is written as year to seconds as 14 digits, then an underscore and the
            // milliseconds.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss_SSS",
                    Locale.TAIWAN);
            Date date = new Date();
            String path = this.getCacheDir().toString();
            String fileName = "AnalysisData.csv";
            String filePath = path + File.separator + fileName;
            File f = new File(filePath);
            CSVWriter writer;
            // File exist
            if (f.exists() && !f.isDirectory()) {
                // The second argument true opens the file in append mode, so old rows stay.
                FileWriter mFileWriter = new FileWriter(filePath, true);
                writer = new CSVWriter(mFileWriter);


            } else {
                writer = new CSVWriter(new FileWriter(filePath));
            }
            String[] data = { "Ship Name", "Scientist Name",
                    "...", sdf.format(date) };
            String[] data1 = { "Ship Name",
                    "Scientist Name", "...", sdf.format(date) };
            String[] data2 = { "Ship Name",
                    "Scientist Name", "...", sdf.format(date) };
            writer.writeNext(data);
            writer.writeNext(data1);
            writer.writeNext(data2);
            // Closing the writer flushes the rows to the file and releases it.
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume posts the runnable again to run after 5000 ms, and onPause removes nothing,
        // so each resume adds one more pending run.
        handler.postDelayed(runnable, 5000);
    }
}
