package tw.com.zensatra.Invoice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import viewbinding.internal.BindingUtils;

import pos.app.base.invoice.DelOrderClickListener;
import pos.app.base.invoice.RePayClickListener;

import tw.com.zensatra.R;

/**
 * Fills the activity's public view fields. onCreate uses mRecycleView and imgStore only after
 * ButterKnife.bind, so that order in onCreate must stay.
 */
public class InvoiceDetailActivity_ViewBinding implements Unbinder {

  public InvoiceDetailActivity_ViewBinding(final InvoiceDetailActivity target, View source) {

    target.imgStore = BindingUtils.findRequiredViewAsType(source, R.id.imgStore, "field 'imgStore'", ImageView.class);
    target.tvEditProduct = BindingUtils.findRequiredViewAsType(source, R.id.tvEditProduct, "field 'tvEditProduct'", TextView.class);
    target.tvDate = BindingUtils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvPrice = BindingUtils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvObsolete = BindingUtils.findRequiredViewAsType(source, R.id.tvObsolete, "field 'tvObsolete'", TextView.class);
    target.tvInvoice = BindingUtils.findRequiredViewAsType(source, R.id.tvInvoice, "field 'tvInvoice'", TextView.class);

    // tvTable and linear are looked up only to require that they exist. Nothing is stored, so the
    // activity holds no reference to them.
    BindingUtils.findRequiredViewAsType(source, R.id.tvTable, "field 'tvTable'", TextView.class);

    View view;
    view = BindingUtils.findRequiredView(source, R.id.btnDelOrder, "field 'btnDelOrder' and method 'onBtnDelOrderClicked'");
    // As with btnRePay, the cast Button is not kept. Only the click listener, built from this
    // binding and the target, is attached.
    BindingUtils.castView(view, R.id.btnDelOrder, "field 'btnDelOrder'", Button.class);
    view.setOnClickListener(new DelOrderClickListener(this, target));

    view = BindingUtils.findRequiredView(source, R.id.btnRePay, "field 'btnRePay' and method 'onBtnRePayClicked'");
    BindingUtils.castView(view, R.id.btnRePay, "field 'btnRePay'", Button.class);
    view.setOnClickListener(new RePayClickListener(this, target));
    BindingUtils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.mRecycleView = BindingUtils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
  }

}
