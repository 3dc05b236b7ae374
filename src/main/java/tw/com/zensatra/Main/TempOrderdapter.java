/*
 * Shows held orders, one row per OrderItem with its edit date and a comma-separated list of its
 * product names. The names are read from the order database each time a row is bound. A tap on a
 * row's cancel text calls cancelClick on the TempOrderListActivity passed in as context, with that
 * row's position. index is only stored and returned through its setter and getter.
 */
package tw.com.zensatra.Main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import tw.com.zensatra.App;
import tw.com.zensatra.DataItems.OrderItem;
import tw.com.zensatra.DataItems.OrderProductItem;
import tw.com.zensatra.R;

public class TempOrderdapter extends RecyclerView.Adapter<TempOrderdapter.ViewHolder> {
    public ArrayList<OrderItem> datas = null;
    private Context context;
    private int index = 0;
    private String TAG = "TempOrderdapter";

    /**
     * 定義建構子，datas: 每一個Item的清單
     */
    public TempOrderdapter(ArrayList<OrderItem> datas, Context context) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // 建立一個View物件，並載入list_temp_order的XML檔
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_temp_order, viewGroup, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.tvDate.setText("" + datas.get(position).getEditdate()); // 日期
        // The listener keeps the position from bind time and passes it to the activity. The
        // context must be a TempOrderListActivity, otherwise the cast throws ClassCastException on
        // the tap.
        viewHolder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(getClass().toString(), "viewHolder.tvCancel OnClic== " + position);
                ((TempOrderListActivity) context).cancelClick(position);
            }
        });
        String sale_no = datas.get(position).getSale_no();
        // The detail rows are queried each time a row is bound, including when it scrolls back
        // into view.
        ArrayList<OrderProductItem> orderProductItems = App.getOrderSQLiteOpenHelperBase().getProductDetail(sale_no);
        String product = "";
        // Names are joined with ", " in detail-row order; for example, Tea and Cake give "Tea,
        // Cake". With no detail rows the product text is empty.
        for (int i = 0; i < orderProductItems.size(); i++) {
            if (i >= 1) {
                product = product + ", " + orderProductItems.get(i).getPro_name();
            } else {
                product = orderProductItems.get(i).getPro_name();
            }
        }
        viewHolder.tvProduct.setText(product);
    }

    // 取得目前選取的位置
    public int getSelectIndex() {
        return index;
    }

    // 設定目前被選取的項目
    public void setClickIndex(int index) {
        this.index = index;
    }

    /**
     * 取得 orders 數量
     */
    @Override
    public int getItemCount() {
        // datas must be non-null once the adapter is attached, since its size is read directly
        // here.
        return datas.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDate;
        private TextView tvCancel;
        private TextView tvProduct;

        private ViewHolder(View itemView) { // 建構子
            super(itemView);

            tvDate = itemView.findViewById(R.id.tvDate);
            tvProduct = itemView.findViewById(R.id.tvProduct);
            tvCancel = itemView.findViewById(R.id.tvCancel);

        }
    }
}
