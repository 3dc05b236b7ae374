/*
 * Shows the items of the current purchase as a RecyclerView list. Each row gives the product name,
 * an image from the cached product folder, the chosen taste titles, the count and a price that
 * PriceSet works out with the current member. The member is looked up by mem_num through the
 * member SQLite helper, once at construction and again each time setMem_num is called, so prices
 * follow the member in effect. Row taps go to the hosting PosMainActivity, which must be the
 * Context passed in. Only the row whose position equals the click index shows its delete area.
 */
package tw.com.zensatra.Main;

import MiroRio.PriceSet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sunfusheng.glideimageview.GlideImageView;

import java.io.File;
import java.util.ArrayList;

import tw.com.zensatra.App;
import tw.com.zensatra.DataItems.BuyProduct;
import tw.com.zensatra.Member.Member;
import tw.com.zensatra.R;

public class BuyProductAdapter extends RecyclerView.Adapter<BuyProductAdapter.ViewHolder> {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName = null;
        private TextView tvCount;
        private TextView tvSelect;
        private TextView tvFree;
        private TextView tvPrice;
        private GlideImageView imgProduct;
        private TextView tvCancel;
        private LinearLayout mainLinear;
        private LinearLayout linear;

        private ViewHolder(View v) {
            super(v);
            tvName=v.findViewById(R.id.tvName);
            tvCount=v.findViewById(R.id.tvCount);
            tvSelect=v.findViewById(R.id.tvSelect);
            tvPrice=v.findViewById(R.id.tvPrice);
            imgProduct=v.findViewById(R.id.imgProduct);
            tvCancel=v.findViewById(R.id.tvCancel);
            linear=v.findViewById(R.id.linear);
            mainLinear=v.findViewById(R.id.mainLinear);
            tvFree=v.findViewById(R.id.tvFree);
        }

    }

    /**
     * Held by reference from the caller. setDatas only swaps the reference and sends no
     * notification, so the caller must notify the RecyclerView itself afterwards.
     */
    public ArrayList<BuyProduct> datas = null;
    private Context c;
    /**
     * Position whose delete area is shown; setClickIndex writes it and getSelectIndex reads it
     * back. It starts at 0, so the first row shows its delete area until the index is changed.
     */
    private int index=0;
    private String TAG="BuyProductAdapter";
    private String mem_num;
    private Member member;
    /**
     * Folder of cached product images; each item's pic1 file name is appended to this path.
     */
    private String path;

    public BuyProductAdapter(ArrayList<BuyProduct> datas, Context c, String mem_num) {
        this.c = c;
        this.datas = datas;
        this.mem_num = mem_num;
        path = c.getCacheDir() + File.separator + "json_data" + File.separator + "product" +File.separator;
        setMember();
    }

    public void setMem_num(String mem_num) {
        this.mem_num = mem_num;
        setMember();

    }

    /**
     * The first match is used when several records share the number. An empty mem_num or no match
     * leaves member null, and PriceSet.getPrice then receives null.
     */
    private void setMember() {
        if(!mem_num.isEmpty()&&mem_num.length()>0){
            ArrayList<Member> members = App.getmemberSQLiteOpenHelperBase().findByMem_num(mem_num);
            if(members.size()>=1){
                member=members.get(0);
            }else{
                member=null;
            }
        }else member=null;
    }




    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_buy_list, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.tvName.setText(""+datas.get(position).getPro_name());
        viewHolder.linear.setTag(""+position);
        // The delete area passes the position to PosMainActivity.deleteProduct; the cast throws if
        // the adapter was built with any other Context.
        viewHolder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(getClass().toString(), "viewHolder.linear OnClic== "+ position);
                ((PosMainActivity) c).deleteProduct(position);
            }
        });
        viewHolder.mainLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(getClass().toString(), "viewHolder.mainLinear OnClic== "+ position);
                ((PosMainActivity) c).buyProductItemClick(position);
            }
        });
        // An empty pic1 shows the placeholder directly instead of trying to load the bare folder
        // path.
        if(datas.get(position).getPic1().length()>=1){
            viewHolder.imgProduct.loadLocalImage(path+datas.get(position).getPic1(),R.drawable.loadinglogo);
        }else viewHolder.imgProduct.setImageResource(R.drawable.loadinglogo);
        // Cleared first because views are recycled and taste titles are appended below; an
        // exception below then leaves count and price empty, not those of the row shown before.
        viewHolder.tvSelect.setText("");
        viewHolder.tvCount.setText("");
        viewHolder.tvPrice.setText("");
        try {
            int count=datas.get(position).getProTastes().size();
            // Titles are joined with ", ": tastes A then B give "A, B", and an item with no tastes
            // leaves the field empty.
            for(int i=0;i<count;i++){
                // Validates the taste price as PriceSet reads it; a non-numeric value aborts the
                // rest of the binding
                Double.parseDouble(datas.get(position).getProTastes().get(i).getTaste_price());
                if(i!=0){
                    String s=viewHolder.tvSelect.getText().toString();
                    viewHolder.tvSelect.setText(s+", "+datas.get(position).getProTastes().get(i).getTaste_title());
                }else viewHolder.tvSelect.setText(datas.get(position).getProTastes().get(i).getTaste_title());
            }
            viewHolder.tvCount.setText(datas.get(position).getCount());
            // Free items show $0.0 without calling PriceSet.
            if(datas.get(position).isFree()){
                viewHolder.tvPrice.setText("$0.0");
            }else viewHolder.tvPrice.setText("$"+ PriceSet.getDecimalFormat(PriceSet.getPrice(datas.get(position),member)));
        }catch (Exception e){
            e.printStackTrace();
        }
        if(datas.get(position).isFree()){
            viewHolder.tvFree.setVisibility(View.VISIBLE);
        }else viewHolder.tvFree.setVisibility(View.INVISIBLE);

        // Only the selected row shows its delete area; INVISIBLE keeps the space, so all rows keep
        // the same layout.
        if(index==position){
            viewHolder.linear.setVisibility(View.VISIBLE);
        }else viewHolder.linear.setVisibility(View.INVISIBLE);
    }

    public  int getSelectIndex() {
        return index;
    }

    public void setDatas(ArrayList<BuyProduct> datas) {
        this.datas = datas;
    }

    public void setClickIndex(int index) {
        this.index = index;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
