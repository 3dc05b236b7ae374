/*
 * Shows the product catalogue as cards with the name, the sale price and a cached image. Each card
 * is sized by a width and height set through setmItemWidth. The size is kept in static fields, so
 * every instance uses the last size set. Cards that were bound before a change keep their old size
 * until they are bound again.
 */
package tw.com.zensatra.Main;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sunfusheng.glideimageview.GlideImageView;

import java.io.File;
import java.util.ArrayList;

import tw.com.zensatra.DataItems.Product;
import tw.com.zensatra.R;

public class MainProductAdapter extends RecyclerView.Adapter<MainProductAdapter.ViewHolder> {

    public ArrayList<Product> datas = null;
    private int index=0;
    private String TAG="MainProductAdapter";
    private Context c;
    private LayoutInflater mLayoutInflater;
    private String path;
    /**
     * Static size in pixels, 100 by 100 by default; setmItemWidth changes it for every instance at
     * once.
     */
    private static int mItemWidth = 100;
    private static int mItemHeight = 100;

    public MainProductAdapter(ArrayList<Product> datas, Context c) {
        this.c = c;
        mLayoutInflater = LayoutInflater.from(c);
        this.datas = datas;
        path = c.getCacheDir() + File.separator + "json_data" + File.separator + "product" +File.separator;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.list_produt, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The size is set on every bind because a recycled card may still carry an earlier size.
        viewHolder.cardView.setLayoutParams(new ViewGroup.LayoutParams(mItemWidth, mItemHeight));
        viewHolder.tvName.setText(""+datas.get(position).getPro_name());
        // The price is the raw sale_price after "$ ", with no decimal formatting.
        viewHolder.tvPrice.setText("$ "+datas.get(position).getSale_price());
        // An empty pic1 name shows the placeholder image instead of loading the bare folder path.
        if(datas.get(position).getPic1().length()>=1){
            viewHolder.imgProduct.loadLocalImage(path+datas.get(position).getPic1(),R.drawable.loadinglogo);
        }else viewHolder.imgProduct.setImageResource(R.drawable.loadinglogo);
    }

    public void setmItemWidth(int w,int h) {
        mItemWidth= w;
        mItemHeight=h;
    }

    public void setDatas(ArrayList<Product> datas) {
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
        private TextView tvName = null;
        private TextView tvPrice;
        private GlideImageView imgProduct;
        private CardView cardView;

        private ViewHolder(View v) {
            super(v);
            tvName=v.findViewById(R.id.tvName);
            tvPrice=v.findViewById(R.id.tvPrice);
            imgProduct=v.findViewById(R.id.imgProduct);
            cardView=v.findViewById(R.id.cardView);
        }

    }
}
