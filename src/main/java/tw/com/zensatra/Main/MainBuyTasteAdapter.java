/*
 * Shows one row per ProTaste in list_buy_taste rows and tracks one selected position in index,
 * which changes only through setClickIndex. The host reads it back with getClickIndex. It must
 * call notifyDataSetChanged after setClickIndex or setDatas, since neither refreshes the rows.
 * Starting at 0 highlights the first choice until told otherwise.
 */
package tw.com.zensatra.Main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import tw.com.zensatra.DataItems.ProTaste;
import tw.com.zensatra.R;

/**
 * The choices of one taste group: title and added price. The row at clickIndex is highlighted
 * (999 = none).
 */
public class MainBuyTasteAdapter extends RecyclerView.Adapter<MainBuyTasteAdapter.ViewHolder> {

    public ArrayList<ProTaste> datas = null;
    private Context c;
    private int index = 0;

    public MainBuyTasteAdapter(ArrayList<ProTaste> datas, Context c) {
        this.c = c;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_buy_taste, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        ProTaste taste = datas.get(position);
        viewHolder.tvName.setText("" + taste.getTaste_title());
        // A choice without an added price shows no price.
        String price = taste.getTaste_price();
        // Double.parseDouble compares numerically, so "0" and "0.00" both hide the price while "5"
        // shows "+$ 5".
        boolean noPrice = price == null || Double.parseDouble(price) == 0;
        viewHolder.tvPrice.setText(noPrice ? "" : "+$ " + price);
        int color = position == index ? R.color.tab_btn_press : R.color.tab_btn_normal;
        // Every bind sets a background, so a recycled row that was highlighted is reset to the
        // normal colour.
        viewHolder.itemView.setBackgroundColor(c.getResources().getColor(color));
    }

    public void setDatas(ArrayList<ProTaste> datas) {
        // The list is taken by reference; rows change only after the host notifies.
        this.datas = datas;
    }

    public void setClickIndex(int index) {
        // Any value outside the list's positions highlights nothing.
        this.index = index;
    }

    public int getClickIndex() {
        return index;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvPrice;

        private ViewHolder(View v) {
            super(v);
            tvName = v.findViewById(R.id.tvName);
            tvPrice = v.findViewById(R.id.tvPrice);
        }
    }
}
