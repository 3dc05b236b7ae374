/*
 * Shows Member records in a RecyclerView, one row per record, each inflated from list_member_list
 * and filled with company name, sub-name, owner and member number. Rows are read straight from the
 * held list.
 */
package tw.com.zensatra.Member;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sunfusheng.glideimageview.GlideImageView;

import java.util.ArrayList;

import tw.com.zensatra.R;

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.ViewHolder>
{

    /**
     * Public and replaceable through setDatas; it must not be null, because getItemCount calls
     * size() on it.
     */
    public ArrayList<Member> datas = null;
    private int index = 0 ;
    private Context c;
    public MemberAdapter(ArrayList<Member> datas, Context c)
    {
        this.c = c;

        this.datas = datas;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflates with attachToRoot false, since RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_member_list, parent, false);


        return new ViewHolder(view);
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {

        // Prefixing "" turns a null value into the text "null"; all four shown fields are taken by
        // both Member constructors.
        holder.tvName.setText(""+datas.get(position).getU_name());
        holder.tvSubName.setText(""+datas.get(position).getU_sub_name());
        holder.tvOwner.setText(""+datas.get(position).getOwner());
        holder.tvMemNum.setText(""+datas.get(position).getMem_num());

    }

    /**
     * Swaps only the list reference; RecyclerView keeps showing the old rows until the caller
     * notifies the adapter of the change.
     */
    public void setDatas(ArrayList<Member> datas)
    {
        this.datas = datas;
    }

    public void setClickIndex(int index)
    {
        this.index = index;
    }

    @Override
    public int getItemCount()
    {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private GlideImageView imgMember;
        private TextView tvName,tvSubName,tvOwner,tvMemNum;

        private ViewHolder(View itemView)
        {
            super(itemView);

           imgMember = itemView.findViewById(R.id.imgMember);
            tvName = itemView.findViewById(R.id.tvName);
            tvSubName = itemView.findViewById(R.id.tvSubName);
            tvMemNum = itemView.findViewById(R.id.tvMemNum);
            tvOwner = itemView.findViewById(R.id.tvOwner);


        }




    }
}
