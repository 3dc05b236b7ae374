/*
 * Shows a keypad dialog where the user types a whole number, then sends it to the PosMainActivity
 * that opened it as a purchase count, a free count or a discount value. openOptionsDialog builds a
 * new Dialog on each call, wires the digit and clear keys to setCount, which edits the text in
 * tvCount, and wires three action buttons that read that text back. btnCount and buttonFree pass
 * it to setBuy with a free flag; btnDiscount passes it to setBuyCount with free and discount
 * flags. The Activity must be a PosMainActivity, because every action handler casts it.
 */
package tw.com.zensatra.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import tw.com.zensatra.Main.PosMainActivity;
import tw.com.zensatra.R;

public class CalculateDialog {
    private Context context;

    //加購數量 計算機
    private String TAG = "CalculateDialog";
    private boolean isDiscount = false;//是否為打折商品
    private boolean isFree;//是否為贈送商品
    private String count = "";
    /**
     * Shared by setCount and every handler; each call to openOptionsDialog reassigns it to the
     * view in the newly built dialog.
     */
    private TextView tvCount;
    private Button btnCount;
    private Button btnDiscount;
    private Button buttonFree;

    public void openOptionsDialog(String count, final Activity context, boolean isFree, boolean isDiscount) {
        try {
            this.count = "";

            this.count = "";
            this.context = context;
            CalculateDialog.this.isFree = isFree;
            CalculateDialog.this.isDiscount = isDiscount;
            final Dialog dialog = new Dialog(context, R.style.AlertDialogCustomLeft);
            dialog.setContentView(R.layout.dialog_calculate);

            dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

            tvCount = dialog.findViewById(R.id.tvCount);
            tvCount.setText("");
            // Each digit key passes its digit to setCount; the clear key below passes -1, which
            // setCount treats as removing the last character.
            dialog.findViewById(R.id.button9).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setCount(9);
                }
            });
            dialog.findViewById(R.id.button8).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCount(8);
                }
            });
            dialog.findViewById(R.id.button7).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setCount(7);
                }
            });
            dialog.findViewById(R.id.button6).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setCount(6);
                }
            });
            dialog.findViewById(R.id.button5).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setCount(5);
                }
            });
            dialog.findViewById(R.id.button4).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setCount(4);
                }
            });
            dialog.findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setCount(3);
                }
            });
            dialog.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setCount(2);
                }
            });
            dialog.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setCount(1);
                }
            });
            dialog.findViewById(R.id.button0).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setCount(0);
                }
            });
            dialog.findViewById(R.id.buttonC).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setCount(-1);
                }
            });
            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btnDiscount = dialog.findViewById(R.id.btnDiscount);
            btnDiscount.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only setCount writes this text, and it writes nothing but digits.
                    String count = tvCount.getText().toString().trim();
                    try {
                        // A value of 100 or more is rejected and the dialog stays open. An empty
                        // entry is not parsed: it clears the discount as "0" does.
                        if (count.length() > 0 && Double.parseDouble(count) >= 100) {
                            Toast.makeText(context, "請輸入正確折數 1~99", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // A "0" or empty entry still reaches setBuyCount, but with both flags false.
                        // Any other value under 100 goes with isFree false and isDiscount true.
                        if (count.equals("0") || count.length() <= 0) {
                            CalculateDialog.this.isFree = false;
                            CalculateDialog.this.isDiscount = true;


                            ((PosMainActivity) context).setBuyCount(count, false, false);
                        } else {
                            CalculateDialog.this.isFree = false;
                            CalculateDialog.this.isDiscount = true;
                            ((PosMainActivity) context).setBuyCount(count, CalculateDialog.this.isFree, CalculateDialog.this.isDiscount);
                        }

                    } catch (Exception e) {
                        // A failing cast or an exception from setBuyCount is only printed. The
                        // dialog is dismissed after either branch and after a caught exception,
                        // but not after the rejection above.
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
            });
            btnCount = dialog.findViewById(R.id.btnCount);
            btnCount.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String count = tvCount.getText().toString().trim();
                    // setCount never leaves a leading zero, so "0" is the only zero-valued text,
                    // and this check rejects every zero or empty count while the dialog stays
                    // open. The isFree sent is the one passed to openOptionsDialog, because
                    // buttonFree and btnDiscount change it only on paths that also dismiss the
                    // dialog.
                    if (!count.equals("0") && count.length() > 0) {
                        ((PosMainActivity) context).setBuy(count, CalculateDialog.this.isFree);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(context, "請輸入數量", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            buttonFree = dialog.findViewById(R.id.buttonFree);
            buttonFree.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String count = tvCount.getText().toString().trim();
                    if (!count.equals("0") && count.length() > 0) {
                        // A free entry always sends isFree true, whatever was passed to
                        // openOptionsDialog.
                        CalculateDialog.this.isFree = true;
                        CalculateDialog.this.isDiscount = false;
                        ((PosMainActivity) context).setBuy(count, CalculateDialog.this.isFree);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(context, "請輸入要贈送的數量", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            DisplayMetrics dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Truncated to whole pixels: on a 1080-pixel-wide screen this gives 756.
            int dialogWidth = (int) (dm.widthPixels * 0.70); //Zahl ist Breite in Prozent

            dialog.show();
            // The shown window's attributes are copied and only the width is replaced, so the
            // gravity set earlier is kept.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = dialogWidth;
            dialog.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Edits tvCount as an integer entry. Digits 0 to 9 are appended and -1 removes the last
     * character, with the choice based on the parsed current value.
     */
    private void setCount(int i) {
        try {
            int nowCount = 0;
            String selectCount = tvCount.getText().toString().trim();

            try {
                // A failed parse leaves nowCount at 0. That covers empty text and any value above
                // 2147483647, so once the entry passes that limit, the next digit replaces the
                // whole text.
                nowCount = Integer.parseInt(selectCount);
            } catch (Exception e) {
            }

            // A value of 9 or less resets to "0" rather than emptying; longer values lose their
            // last digit, so "123" becomes "12" and "10" becomes "1".
            if (i == -1) {
                if (nowCount <= 9) {
                    tvCount.setText("0");
                } else {

                    Log.d(TAG, "addPridouctCount mainBuyTasteAdapter.getClickIndex())== " + (selectCount.length() - 1));
                    tvCount.setText(selectCount.substring(0, selectCount.length() - 1));


                }

            } else {
                // A positive value gets the digit appended ("12" plus 3 gives "123"); zero or
                // empty text is replaced by the digit, so "0" plus 5 gives "5".
                if (nowCount >= 1) {
                    tvCount.setText(selectCount + i);
                } else {
                    tvCount.setText(i + "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
