/*
 * Binds CheckOutActivity to its layout. It stores the toolbar in the activity and wires three
 * buttons so that each click calls one of the activity's handlers; the buttons themselves are not
 * kept in fields.
 */
package tw.com.zensatra.Checkout;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.zensatra.R;

public class CheckOutActivity_ViewBinding implements Unbinder {
    public CheckOutActivity_ViewBinding(final CheckOutActivity checkOutActivity, View view) {
        // findRequiredViewAsType throws if R.id.toolbar is missing or is not a Toolbar, so a
        // layout mismatch fails as soon as binding runs.
        checkOutActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View printSaleView = Utils.findRequiredView(view, R.id.btnPrintSale, "field 'btnPrintSale' and method 'onBtnPrintSaleClicked'");
        // The cast result is dropped; the call only checks that the view is a Button.
        Utils.castView(printSaleView, R.id.btnPrintSale, "field 'btnPrintSale'", Button.class);
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap calls the handler once.
        printSaleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                checkOutActivity.onBtnPrintSaleClicked();
            }
        });
        View printDetailView = Utils.findRequiredView(view, R.id.btnPrintDetail, "field 'btnPrintDetail' and method 'onBtnPrintDetailClicked'");
        Utils.castView(printDetailView, R.id.btnPrintDetail, "field 'btnPrintDetail'", Button.class);
        printDetailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                checkOutActivity.onBtnPrintDetailClicked();
            }
        });
        View changeView = Utils.findRequiredView(view, R.id.btnCahnge, "field 'btnCahnge' and method 'onBtnCahngeClicked'");
        Utils.castView(changeView, R.id.btnCahnge, "field 'btnCahnge'", Button.class);
        changeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                checkOutActivity.onBtnCahngeClicked();
            }
        });
    }

    /** Nothing is kept here to clear. */
    @Override
    public void unbind() {
    }
}
