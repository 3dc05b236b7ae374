/*
 * Binds each OrderProductItem of the given list to a list_buy_list row, one row per item in list
 * order. The list is held by reference, so its owner changes it and notifies the adapter itself.
 * ViewHolder only caches the five TextViews, found once per inflated row.
 */
package tw.com.zensatra.Invoice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import tw.com.zensatra.DataItems.OrderProductItem;
import tw.com.zensatra.DataItems.ProTaste;
import tw.com.zensatra.R;

/**
 * The lines of one sale in InvoiceDetailActivity: name, tastes (from each line's tasteList),
 * count and price, in the cart line's layout.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvSelect;
        private TextView tvFree;
        private TextView tvCount;
        private TextView tvPrice;

        private ViewHolder(View v) {
            super(v);
            tvName = v.findViewById(R.id.tvName);
            tvSelect = v.findViewById(R.id.tvSelect);
            tvFree = v.findViewById(R.id.tvFree);
            tvCount = v.findViewById(R.id.tvCount);
            tvPrice = v.findViewById(R.id.tvPrice);
        }
    }

    private ArrayList<OrderProductItem> datas;

    public ProductAdapter(ArrayList<OrderProductItem> datas, Context c) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_buy_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        OrderProductItem item = datas.get(position);
        viewHolder.tvName.setText(item.getPro_name());
        // Titles are joined with ", " as on the selling screen; a taste no longer in the catalog
        // was looked up as null and is left out.
        StringBuilder tastes = new StringBuilder();
        // tasteList is iterated directly, so it must not be null; an empty list leaves the tastes
        // text blank.
        for (ProTaste taste : item.tasteList) {
            if (taste != null) {
                // The separator goes in only after something has been written, so tastes A, null,
                // B give "A, B" with no stray comma.
                tastes.append(tastes.length() > 0 ? ", " : "").append(taste.getTaste_title());
            }
        }
        viewHolder.tvSelect.setText(tastes);
        // "1".equals also covers a null flag, which hides the label. INVISIBLE keeps the label's
        // space so the columns stay aligned.
        viewHolder.tvFree.setVisibility("1".equals(item.getFree()) ? View.VISIBLE : View.INVISIBLE);
        viewHolder.tvCount.setText(item.getQty());
        viewHolder.tvPrice.setText("$" + item.getPrice());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
