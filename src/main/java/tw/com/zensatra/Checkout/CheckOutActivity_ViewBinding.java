package tw.com.zensatra.Checkout;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import viewbinding.internal.BindingUtils;

import pos.app.base.checkout.PrintSaleClickListener;
import pos.app.base.checkout.PrintDetailClickListener;
import pos.app.base.checkout.ChangeClickListener;

import tw.com.zensatra.R;

/**
 * Binds the checkout layout's toolbar and three buttons to the activity. Each lookup names the
 * field and the method in its message, so a missing id shows which binding failed.
 */
public class CheckOutActivity_ViewBinding implements Unbinder {
    public CheckOutActivity_ViewBinding(CheckOutActivity checkOutActivity, View view) {
        checkOutActivity.toolbar = BindingUtils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View printSaleView = BindingUtils.findRequiredView(view, R.id.btnPrintSale, "field 'btnPrintSale' and method 'onBtnPrintSaleClicked'");
        // The cast result is discarded. The activity keeps no field for this button, only the
        // click listener attached below.
        BindingUtils.castView(printSaleView, R.id.btnPrintSale, "field 'btnPrintSale'", Button.class);
        printSaleView.setOnClickListener(new PrintSaleClickListener(this, checkOutActivity));
        View printDetailView = BindingUtils.findRequiredView(view, R.id.btnPrintDetail, "field 'btnPrintDetail' and method 'onBtnPrintDetailClicked'");
        BindingUtils.castView(printDetailView, R.id.btnPrintDetail, "field 'btnPrintDetail'", Button.class);
        printDetailView.setOnClickListener(new PrintDetailClickListener(this, checkOutActivity));
        View changeView = BindingUtils.findRequiredView(view, R.id.btnCahnge, "field 'btnCahnge' and method 'onBtnCahngeClicked'");
        BindingUtils.castView(changeView, R.id.btnCahnge, "field 'btnCahnge'", Button.class);
        changeView.setOnClickListener(new ChangeClickListener(this, checkOutActivity));
    }
}
