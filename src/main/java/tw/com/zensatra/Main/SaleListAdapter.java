/*
 * Shows a list of orders, one row per OrderItem, giving its sale number, total price and a yes/no
 * void mark. A long press on a row calls SaleListActivity.linearClick with that row's position.
 * The adapter keeps the list by reference; setDatas swaps in another list, and getItemCount reads
 * the current list's size on each layout pass.
 */
package tw.com.zensatra.Main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tw.com.zensatra.DataItems.OrderItem;
import tw.com.zensatra.R;

public class SaleListAdapter extends RecyclerView.Adapter<SaleListAdapter.ViewHolder> {
    public ArrayList<OrderItem> datas = null;
    private Context context;
    private int index = 0;
    private String TAG = "SaleListAdapter";

    /**
     * 定義建構子，datas: 每一個Item的清單
     */
    public SaleListAdapter(ArrayList<OrderItem> datas, Context context) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // 建立一個View物件，並載入list_sale_list的XML檔
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_sale_list, viewGroup, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // Prefixing "" means setText always receives a string. A numeric value is therefore shown
        // as text and never passed to the setText overload that takes a resource id.
        viewHolder.tvOrder.setText("" + datas.get(position).getSale_no()); // 單號
        viewHolder.tvPrice.setText("" + datas.get(position).getTotal_price()); // 售價
        String obsolete = "";
        // Only state "D" shows 是 (yes); every other state shows 否 (no). getState() must not return
        // null here, because equals is called on its result.
        if (datas.get(position).getState().equals("D")) {
            obsolete = "是";
        } else {
            obsolete = "否";
        }
        viewHolder.tvObsolete.setText("" + obsolete); // 作廢
        // The position is stored as a string tag because the listener reads it back from the view
        // it receives, not from the bind call.
        viewHolder.mainLinear.setTag("" + position);
        viewHolder.mainLinear.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.d(TAG, "onLongClick " + v.getTag());
                // The tag always holds digits written by onBindViewHolder, so parseInt gets back
                // the row index that was set at bind time.
                int index = Integer.parseInt(v.getTag().toString());
                // The long press is passed on only when the adapter was built with a
                // SaleListActivity as its context; otherwise nothing happens. Returning false
                // reports the long press as not consumed.
                if (SaleListActivity.class.isInstance(context)) {
                    ((SaleListActivity) context).linearClick(index);
                }
                return false;
            }
        });
    }

    public void setDatas(ArrayList<OrderItem> datas) {
        this.datas = datas;
    }


    public void setClickIndex(int index) {
        this.index = index;
    }

    /**
     * 取得 orders 數量
     */
    @Override
    public int getItemCount() {
        // datas must be set before the list is laid out, since its size is read directly here.
        return datas.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvObsolete; // 作廢
        private TextView tvOrder; // 單號
        private TextView tvPrice; // 售價
        private LinearLayout mainLinear;

        private ViewHolder(View itemView) { // 建構子
            super(itemView);

            tvOrder = itemView.findViewById(R.id.tvOrder);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            mainLinear = itemView.findViewById(R.id.mainLinear);
            tvObsolete = itemView.findViewById(R.id.tvObsolete);

        }
    }
}
