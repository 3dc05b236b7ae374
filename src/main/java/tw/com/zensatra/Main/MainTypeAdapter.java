/*
 * Lists taste groups from a ProTaste list in list_taste_type rows and highlights the row at index,
 * starting with the first. setDatas and setClickIndex only store values, so the host must notify
 * the adapter afterwards to redraw.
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
 * Taste group titles: one ProTaste per group, shown by its taste_title_main. The row at
 * clickIndex is highlighted.
 */
public class MainTypeAdapter extends RecyclerView.Adapter<MainTypeAdapter.ViewHolder> {

    public ArrayList<ProTaste> datas = null;
    private Context c;
    private int index = 0;

    public MainTypeAdapter(ArrayList<ProTaste> datas, Context c) {
        this.c = c;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_taste_type, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The spaces pad the label on both sides, widening each tab without a layout change.
        viewHolder.tvName.setText("  " + datas.get(position).getTaste_title_main() + "  ");
        // Both branches set the colour so a recycled, previously pressed row is reset.
        if (position == index) {
            viewHolder.tvName.setBackgroundColor(c.getResources().getColor(R.color.tab_btn_press));
        } else viewHolder.tvName.setBackgroundColor(c.getResources().getColor(R.color.tab_btn_normal));
    }

    public void setDatas(ArrayList<ProTaste> datas) {
        // The list is taken by reference, so later changes to it show after the next notify.
        this.datas = datas;
    }

    public void setClickIndex(int index) {
        this.index = index;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;

        private ViewHolder(View v) {
            super(v);
            tvName = v.findViewById(R.id.tvName);
        }
    }
}
