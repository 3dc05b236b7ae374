/*
 * Shows the main menu buttons as a RecyclerView. Each label string is bound to a card, and a tap
 * compares the label with fixed texts to choose an action. Some actions call methods on the
 * hosting PosMainActivity, while others start SaleListActivity, CheckOutActivity or
 * LoadingActivity. One action opens the cash drawer through a driver that is chosen by board type.
 * The first card is always drawn in the pressed colour.
 */
package tw.com.zensatra.Main;

import CommDevice.USBPort;

import aclasdriver.Drawer;
import aclasdriver.OpScale;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tw.com.zensatra.Checkout.CheckOutActivity;
import tw.com.zensatra.LoadingActivity;
import tw.com.zensatra.R;
import tw.com.zensatra.SDKPrint.BoardType;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName = null;
        private LinearLayout linear;

        private ViewHolder(View v) {
            super(v);
            tvName=v.findViewById(R.id.tvName);
            linear=v.findViewById(R.id.linear);
        }

    }

    /**
     * Labels in display order. Their exact text decides what a tap does, so a label that matches
     * none of the fixed texts does nothing.
     */
    public ArrayList<String> datas=null;
    private Context c;
    private int index=0;

    public MainAdapter(ArrayList<String> datas, Context c){
        this.c = c;
        this.datas = datas;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_main_card, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The label is padded with two spaces on each side to widen the card text.
        viewHolder.tvName.setText("  "+datas.get(position)+"  ");
        viewHolder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(getClass().toString(), "viewHolder.linear.setOnClickListener== "+ position);
                if(datas.get(position).equals("登出")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(c);
                    // The logout dialog must be answered with a button; tapping outside the dialog
                    // or pressing back does not close it.
                    builder.setCancelable(false);
                    builder.setMessage("登出");
                    builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg1)
                        {
                            dialog.cancel();
                            Intent intent=new Intent(c,LoadingActivity.class);
                            // NEW_TASK together with CLEAR_TASK removes every activity in the
                            // task, so back cannot return to the POS screens. NEW_TASK also allows
                            // starting from a Context that is not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            c.startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }else if(datas.get(position).equals("結帳")){
                    // The isInstance check makes these actions do nothing when the adapter is
                    // hosted by any other Context, instead of throwing on the cast.
                    if(PosMainActivity.class.isInstance(c)){
                        ((PosMainActivity) c).checkout();
                    }
                }else if(datas.get(position).equals("開錢櫃")){
                    openCashDrawer();
                }else if(datas.get(position).equals("會員")){
                    Log.d(getClass().toString(), "viewHolder.linear.setOnClickListener== 會員");
                    if(PosMainActivity.class.isInstance(c)){
                        ((PosMainActivity) c).getMember();
                    }
                }else if(datas.get(position).equals("取單")){
                    Log.d(getClass().toString(), "viewHolder.linear.setOnClickListener== 取單");
                    if(PosMainActivity.class.isInstance(c)){
                        ((PosMainActivity) c).getTempOrder();
                    }
                }else if(datas.get(position).equals("掛單")){
                    Log.d(getClass().toString(), "viewHolder.linear.setOnClickListener== 掛單");
                    if(PosMainActivity.class.isInstance(c)){
                        ((PosMainActivity) c).saveTempOrder();
                    }
                }else if(datas.get(position).equals("報表")){
                    Intent intent = new Intent(c, SaleListActivity.class);
                    c.startActivity(intent);
                }else if(datas.get(position).equals("交班")){
                    Intent intent = new Intent(c, CheckOutActivity.class);
                    c.startActivity(intent);
                }
            }
        });
        // The highlight depends only on position 0, not on the stored click index.
        if(position==0){
            viewHolder.tvName.setBackgroundColor(c.getResources().getColor(R.color.tab_btn_press));
        }else viewHolder.tvName.setBackgroundColor(c.getResources().getColor(R.color.tab_btn_normal));
    }


    /**
     * 開錢櫃. Also used by the shift change screen.
     */
    public static void openCashDrawer() {
        // Name of the first USB device. An empty name means no USB port is used, and the drawer is
        // opened through the board instead.
        String printerName = USBPort.getDeviceName(0);
        BoardType bkType = BoardType.getBoard();
        // TS2 and TS5 boards drive the drawer through OpScale, which is opened on the USB port or
        // with null before the drawer is triggered.
        if(bkType == BoardType.BOARD_TS2 || bkType == BoardType.BOARD_TS5){
            OpScale drawer = new OpScale();

            if(printerName.length() > 0)
                drawer.Open(new USBPort("", printerName, ""));
            else
                drawer.Open(null);

            drawer.OpenDrawer();
        }else {
            // On other boards, Drawer either works through the USB device or opens drawer 0
            // directly.
            Drawer drawer = new Drawer();

            if(printerName.length() > 0){
                drawer.openWithDevice(new USBPort("", printerName, ""));
            }else
                drawer.openDrawer(0);
        }
    }

    public void setClickIndex(int index) {
        this.index = index;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
