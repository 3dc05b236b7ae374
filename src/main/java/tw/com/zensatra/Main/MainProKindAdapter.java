/*
 * Renders each ProKind as a list_pro_kind row and highlights the one at index, which starts at 0.
 * Selecting a kind means calling setClickIndex and then notifying the adapter. The adapter does
 * not react to taps itself. datas is public and held by reference.
 */
package tw.com.zensatra.Main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import tw.com.zensatra.DataItems.ProKind;
import tw.com.zensatra.R;

/**
 * Product kind buttons. The row at clickIndex is highlighted; taps are handled by the host's
 * item touch listener.
 */
public class MainProKindAdapter extends RecyclerView.Adapter<MainProKindAdapter.ViewHolder> {

    public ArrayList<ProKind> datas = null;
    private Context c;
    private int index = 0;

    public MainProKindAdapter(ArrayList<ProKind> datas, Context c) {
        this.c = c;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_pro_kind, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // title holds the kind's name (pro_kind.json "title").
        viewHolder.tvName.setText("" + datas.get(position).getTitle());
        // Both branches set the colour because holders are reused; without the else a recycled row
        // would keep the pressed colour.
        if (position == index) {
            viewHolder.tvName.setBackgroundColor(c.getResources().getColor(R.color.tab_btn_press));
        } else viewHolder.tvName.setBackgroundColor(c.getResources().getColor(R.color.tab_btn_normal));
    }

    public void setClickIndex(int index) {
        // Only stores the position; nothing is redrawn until the adapter is notified.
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
