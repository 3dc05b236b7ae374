/*
 * Binds InvoiceDetailActivity to the given view. It fills the activity's image, text and list
 * fields and wires the void and reopen buttons to onBtnDelOrderClicked and onBtnRePayClicked. It
 * runs inside ButterKnife.bind, so the fields are set before onCreate goes on to use them.
 */
package tw.com.zensatra.Invoice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.zensatra.R;

public class InvoiceDetailActivity_ViewBinding implements Unbinder {

  public InvoiceDetailActivity_ViewBinding(final InvoiceDetailActivity target, View source) {

    target.imgStore = Utils.findRequiredViewAsType(source, R.id.imgStore, "field 'imgStore'", ImageView.class);
    target.tvEditProduct = Utils.findRequiredViewAsType(source, R.id.tvEditProduct, "field 'tvEditProduct'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvObsolete = Utils.findRequiredViewAsType(source, R.id.tvObsolete, "field 'tvObsolete'", TextView.class);
    target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tvInvoice, "field 'tvInvoice'", TextView.class);

    // The view is not stored, but the lookup still throws if the layout lacks a TextView with this
    // id.
    Utils.findRequiredViewAsType(source, R.id.tvTable, "field 'tvTable'", TextView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.btnDelOrder, "field 'btnDelOrder' and method 'onBtnDelOrderClicked'");
    Utils.castView(view, R.id.btnDelOrder, "field 'btnDelOrder'", Button.class);
    // Debouncing drops extra clicks until this one has been handled, so a double tap opens one
    // void prompt rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnDelOrderClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.btnRePay, "field 'btnRePay' and method 'onBtnRePayClicked'");
    Utils.castView(view, R.id.btnRePay, "field 'btnRePay'", Button.class);
    // A reopen click either reopens a voided order at once or first asks to void it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnRePayClicked();
      }
    });
    // As with tvTable, only the presence and type of this view are checked.
    Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    // After binding, onCreate gives this list a layout manager and the product adapter.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
  }

  /** Nothing is kept here to clear. */
  @Override
  public void unbind() {
  }
}
