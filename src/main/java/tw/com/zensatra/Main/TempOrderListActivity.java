/*
 * Lists, saves and deletes held orders in the local order database; the "state" intent extra
 * chooses the behaviour. With "save", it writes the products passed in as one order of state "T"
 * plus one detail row per product, then returns RESULT_OK. With "get", it lists state "T" orders;
 * with any other state it lists state "S" orders. Tapping a listed order rebuilds its lines as
 * BuyProduct objects from the detail rows and the product catalogue, then returns them together
 * with the sale and member numbers. The adapter's cancel button calls cancelClick, which deletes
 * the order and reloads the list.
 */
package tw.com.zensatra.Main;

import MiroRio.GetDeviceNumber;
import MiroRio.RecyclerItemClickListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import tw.com.zensatra.App;
import tw.com.zensatra.BaseActivity;
import tw.com.zensatra.DataItems.Attendance;
import tw.com.zensatra.DataItems.BuyProduct;
import tw.com.zensatra.DataItems.OrderItem;
import tw.com.zensatra.DataItems.OrderProductItem;
import tw.com.zensatra.DataItems.ProTaste;
import tw.com.zensatra.DataItems.Product;
import tw.com.zensatra.Member.Member;
import tw.com.zensatra.R;

public class TempOrderListActivity extends BaseActivity {
    /**
     * Read once in findViews and checked again in cancelClick to decide which set of orders to
     * reload.
     */
    String state = "";
    private String TAG = this.getClass().getName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mRecycleView)
    RecyclerView mRecycleView;

    /**
     * The same list object is handed to the adapter. Item taps and cancelClick index into it by
     * adapter position, so it must stay in step with the adapter.
     */
    private ArrayList<OrderItem> orderItems;
    private TempOrderdapter tempOrderdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_order);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Views must be bound before findViews runs, because findViews uses toolbar and
        // mRecycleView.
        ButterKnife.bind(this);
        findViews();
    }

    private void findViews() {
        try {
            // getExtras() returns null when the intent carries no extras. The resulting exception
            // is caught below, which leaves the toolbar unset and the list without an adapter.
            state = getIntent().getExtras().getString("state", "");
            String title = getIntent().getExtras().getString("title", "訂單");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
            // In "save" mode the list is never loaded; saveData either closes the screen or leaves
            // it empty.
            if (state.equals("save")) {
                saveData();
            } else if (state.equals("get")) {
                // The "get" listing and the default listing differ only in the state code and flag
                // passed to getOrders. cancelClick repeats this same choice when it reloads.
                orderItems = App.getOrderSQLiteOpenHelperBase().getOrders("T", false);
                setData();
            } else {
                orderItems = App.getOrderSQLiteOpenHelperBase().getOrders("S", true);
                setData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveData() {
        try {
            // The product list arrives as a Serializable extra and is cast back to
            // ArrayList<BuyProduct>. If the extra is missing, product is null and the size call in
            // the log line throws; the catch then closes the screen.
            ArrayList<BuyProduct> product = (ArrayList<BuyProduct>) getIntent().getExtras().getSerializable("product");
            Log.d(TAG, "state== save" + product.size());
            String buyStateInt = getIntent().getExtras().getString("buyStateInt", "3");
            Attendance attendance = (Attendance) getIntent().getExtras().getSerializable("Attendance");
            String mem_num = getIntent().getExtras().getString("mem_num", "");
            // The customer number and name come from the first member matching mem_num. With no
            // match both stay empty, and the order is saved without a customer.
            ArrayList<Member> members = App.getmemberSQLiteOpenHelperBase().findByMem_num(mem_num);
            String cust_num = "";
            String cust_name = "";
            if (members.size() >= 1) {
                cust_num = members.get(0).getMem_num();
                cust_name = members.get(0).getU_name();
            }
            // 目前時間
            long msTime = System.currentTimeMillis();
            java.util.Date curDateTime = new Date(msTime);
            // This pattern gives a 17-digit timestamp down to the millisecond. The same string is
            // passed to the order and to every detail row, which ties the rows to one save.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.TAIWAN);
            String curDate = sdf.format(curDateTime);
            Log.d(TAG, "curDate== " + curDate + "  msTime== " + msTime);

            // A second, readable form of the same instant. It also goes to both the order and each
            // detail row.
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
            String curDate2 = sdf2.format(curDateTime);
            long insert = 0;
            String serialNumber = null;
            serialNumber = GetDeviceNumber.getNumber(this);
            // The order row is written before any detail row. Its insert result is kept so that
            // success can be checked when the last detail row is written.
            insert = App.getOrderSQLiteOpenHelperBase().insertOrder(new OrderItem(
                    "T", "" + buyStateInt, curDate, serialNumber, App.settings.getString("user_id", ""),
                    App.settings.getString("user_name", ""), App.settings.getString("user_name", ""),
                    curDate, attendance.getAttendanceno(), attendance.getAttendancename(), cust_num,
                    cust_name, App.settings.getString("user_name", ""), curDate2
            ));
            Log.d(TAG, "insertProduct== " + insert);
            for (int i = 0; i < product.size(); i++) {
                // The free flag is stored as "1" or "0". When the order is read back, onItemClick
                // treats only "1" as free.
                String isFree = "0";
                if (product.get(i).isFree()) {
                    isFree = "1";
                }
                Log.d(TAG, "isFree== " + isFree);
                String taste = "";
                String tasteCHT = "";
                // Taste numbers and titles are joined with commas in list order; for example,
                // tastes A1 and B2 give "A1,B2". A product with no tastes gets two empty strings.
                for (int j = 0; j < product.get(i).getProTastes().size(); j++) {
                    if (j != 0) {
                        taste = taste + "," + product.get(i).getProTastes().get(j).getTaste_num();
                        tasteCHT = tasteCHT + "," + product.get(i).getProTastes().get(j).getTaste_title();
                    } else {
                        taste = product.get(i).getProTastes().get(j).getTaste_num();
                        tasteCHT = product.get(i).getProTastes().get(j).getTaste_title();
                    }
                }
                // Line numbers start at 1 and follow the order of the product list, so three
                // products are numbered "1", "2" and "3".
                String number = (i + 1) + "";
                Log.d(TAG, "state== save" + " getPro_name== " + product.get(i).getPro_name() + "   getDiscount== " + product.get(i).getDiscount());
                // taste holds the joined taste numbers and tasteCHT the joined titles. onItemClick
                // later splits the stored taste string on commas to look each taste up again.
                OrderProductItem orderProductItem = new OrderProductItem("", curDate, isFree, number,
                        product.get(i).getNum(), product.get(i).getPro_num(), product.get(i).getPro_name(),
                        taste, product.get(i).getSale_price(), product.get(i).getCount() + "", product.get(i).getDiscount(),
                        product.get(i).getSale_price(), App.settings.getString("user_name", ""), curDate,
                        App.settings.getString("user_name", ""), curDate2,
                        tasteCHT);
                Log.d(TAG, "curDate2== " + curDate2);
                long insertProductDetail = App.getOrderSQLiteOpenHelperBase().insertProductDetail(orderProductItem);
                Log.d(TAG, "insertProductDetail== " + insertProductDetail);
                // The saved message and the result come once, after the last line is inserted.
                // With an empty product list no result is set and the screen stays open.
                if (insert >= 1 && insertProductDetail >= 1 && i == product.size() - 1) {
                    Toast.makeText(this, "儲存成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private void setData() {
        // Each call builds a fresh adapter over the current orderItems, so a reload after a delete
        // shows the new query result.
        Log.d(TAG, "orderProductItems size== " + orderItems.size());
        tempOrderdapter = new TempOrderdapter(orderItems, this);
        mRecycleView.setAdapter(tempOrderdapter);
        mRecycleView.addOnItemTouchListener(
                new RecyclerItemClickListener(this,
                        new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // position indexes orderItems, which must be the same list the
                                // adapter was built from.
                                String sale_no = orderItems.get(position).getSale_no();
                                String mem_num = orderItems.get(position).getCust_num();
                                String Attendanceno = orderItems.get(position).getAttendanceno();
                                String Attendancename = orderItems.get(position).getAttendancename();
                                ArrayList<BuyProduct> buyProducts = new ArrayList<>();
                                // The detail rows for this sale are read back from the database.
                                // An order with none makes the handler return early, and the
                                // screen stays open with no result.
                                ArrayList<OrderProductItem> orderProductItemOne = App.getOrderSQLiteOpenHelperBase().getProductDetail(sale_no);
                                if (orderProductItemOne.size() > 0) {
                                    for (int i = 0; i < orderProductItemOne.size(); i++) {
                                        Log.d(TAG, "2orderProductItemOne.size()== " + orderProductItemOne.size() + "   getPro_id== " + orderProductItemOne.get(i).getPro_id());
                                        // Each detail row's product id is looked up in the product
                                        // catalogue, and every match yields one BuyProduct. A
                                        // product missing from the catalogue therefore adds no
                                        // line, and an id matching two catalogue rows adds two.
                                        ArrayList<Product> getProductNum = App.getPosSQLiteOpenHelperBase().getProductNum(orderProductItemOne.get(i).getPro_id());
                                        for (int j = 0; j < getProductNum.size(); j++) {
                                            boolean free = false;
                                            if (orderProductItemOne.get(i).getFree().equals("1")) {
                                                free = true;
                                            }
                                            Log.d(TAG, "free== " + free);
                                            String qty = orderProductItemOne.get(i).getQty();
                                            ArrayList<ProTaste> proTastes = new ArrayList<>();
                                            // The comma-joined taste numbers written by saveData
                                            // are split back; for example, "A1,B2" leads to two
                                            // lookups. A number with no taste in the catalogue is
                                            // left out, and an empty taste string still splits
                                            // into one empty element that is looked up.
                                            String[] taste = orderProductItemOne.get(i).getPro_taste().split(",");
                                            for (int z = 0; z < taste.length; z++) {
                                                Log.d(TAG, "split== " + taste[z] + " length== " + taste.length);
                                                ProTaste prt = App.getPosSQLiteOpenHelperBase().getTastes(taste[z]);
                                                if (prt != null) {
                                                    proTastes.add(prt);
                                                    Log.d(TAG, "proTastes.getTaste_title()== " + prt.getTaste_title() + "  getTaste_num== " + prt.getTaste_num());
                                                }
                                            }
                                            Log.d(TAG, "proTastes.size()== " + proTastes.size());
                                            Log.d(TAG, "orderProductItemOne.get(i).getDiscount1()== " + orderProductItemOne.get(i).getDiscount1());
                                            // Name, kind, picture and prices come from the
                                            // catalogue as it stands now. Quantity, free flag,
                                            // discount and tastes come from the saved detail row.
                                            BuyProduct buyProduct = new BuyProduct(getProductNum.get(j).getNum(), getProductNum.get(j).getPro_num(),
                                                    getProductNum.get(j).getPro_name(), getProductNum.get(j).getPro_kind(),
                                                    getProductNum.get(j).getPic1(), getProductNum.get(j).getSale_price(),
                                                    qty, proTastes, free, orderProductItemOne.get(i).getDiscount1(), Attendanceno, Attendancename, getProductNum.get(j).getNum(),
                                                    getProductNum.get(j).getPrice1(), getProductNum.get(j).getPrice2(), getProductNum.get(j).getPrice3(),
                                                    getProductNum.get(j).getPrice4());
                                            buyProducts.add(buyProduct);
                                        }
                                    }
                                } else {
                                    Log.d(TAG, "1orderProductItemOne.size()== " + orderProductItemOne.size());
                                    return;
                                }
                                Log.d(TAG, "sale_no== " + sale_no);
                                Log.d(TAG, "mem_num== " + mem_num);
                                Log.d(TAG, "Attendanceno== " + Attendanceno);
                                Log.d(TAG, "Attendancename== " + Attendancename);
                                Log.d(TAG, "buyProducts size== " + buyProducts.size());
                                Log.d(TAG, "================================================");
                                // If no detail row matched the catalogue, the list is empty and
                                // the screen closes with a toast and no result.
                                if (buyProducts.size() >= 1) {
                                    Log.d(TAG, "================================================setResult================================================");
                                    // The caller receives mem_num, sale_no and the rebuilt lines.
                                    // mem_num is the customer number saved with the order, and it
                                    // is empty when no member was found at save time.
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("mem_num", mem_num);
                                    bundle.putString("sale_no", sale_no);
                                    bundle.putSerializable("buyProducts", buyProducts);
                                    intent.putExtras(bundle);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    Toast.makeText(TempOrderListActivity.this, "無法取得此單", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                                Log.d(TAG, "END");
                            }
                        }
                )
        );
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Asks for confirmation before deleting and shows the sale number as the message. With
     * setCancelable(false), only the two buttons close the dialog.
     */
    public void cancelClick(final int position) {
        Log.d(TAG, "cancelClick position== " + position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("刪除此單?");
        builder.setMessage(orderItems.get(position).getSale_no());
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Header and detail rows are deleted by sale number. The list is reloaded only
                // when both deletes removed at least one row.
                int order = App.getOrderSQLiteOpenHelperBase().deleteOrderById(orderItems.get(position).getSale_no());
                int orderDetail = App.getOrderSQLiteOpenHelperBase().deleteOrderDetailById(orderItems.get(position).getSale_no());
                if (order >= 1 && orderDetail >= 1) {
                    // orderItems is replaced with a fresh query result. setData then builds a new
                    // adapter over it, because the old adapter still holds the old list.
                    orderItems.clear();
                    if (state.equals("get")) {
                        orderItems = App.getOrderSQLiteOpenHelperBase().getOrders("T", false);
                        setData();
                    } else {
                        orderItems = App.getOrderSQLiteOpenHelperBase().getOrders("S", true);
                        setData();
                    }
                }
            }
        });

        Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen without setting a result, so the caller sees
        // RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
