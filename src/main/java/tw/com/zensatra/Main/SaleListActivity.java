/*
 * Builds a toolbar screen with a RecyclerView whose adapter starts on an empty list. The list is
 * refilled with today's orders from the order database on every onResume, so returning from a
 * detail screen shows current data. orderItems always holds the list the adapter shows, which lets
 * linearClick map a row position straight to its order.
 */
package tw.com.zensatra.Main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import tw.com.zensatra.App;
import tw.com.zensatra.BaseActivity;
import tw.com.zensatra.DataItems.OrderItem;
import tw.com.zensatra.Invoice.InvoiceDetailActivity;
import tw.com.zensatra.R;

/**
 * Report: today's sales (state S or D). A long press on a sale opens its detail.
 */
public class SaleListActivity extends BaseActivity {
    private ArrayList<OrderItem> orderItems = new ArrayList<>();
    private SaleListAdapter saleListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("報表");

        RecyclerView mRecycleView = findViewById(R.id.mRecycleView);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with the empty list; onResume, which follows onCreate, loads the real
        // rows.
        saleListAdapter = new SaleListAdapter(orderItems, this);
        mRecycleView.setAdapter(saleListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Orders are matched on the day of their editdate ("yyyy-MM-dd HH:mm:ss").
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN).format(new Date());
        // The field is replaced, not filled, so the adapter must be given the new list before it
        // is notified.
        orderItems = App.getOrderSQLiteOpenHelperBase().getOrdersByDate(today);
        saleListAdapter.setDatas(orderItems);
        saleListAdapter.notifyDataSetChanged();
    }

    /** Called by SaleListAdapter on a long press. */
    public void linearClick(int index) {
        // index is a position in the list last loaded in onResume, matching what the adapter
        // shows.
        Intent intent = new Intent(this, InvoiceDetailActivity.class);
        intent.putExtra("orderItem", orderItems.get(index));
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes this screen; the event is still passed to the superclass.
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
