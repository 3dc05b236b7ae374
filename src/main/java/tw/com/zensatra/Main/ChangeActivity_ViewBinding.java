/*
 * Assigns ChangeActivity's three buttons and its toolbar from the layout and sends each button's
 * click to its matching handler. Each button view is also kept here so unbind can remove its
 * listener after clearing the target's fields. Construct it after setContentView; unbind may be
 * called only once.
 */
package tw.com.zensatra.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.zensatra.R;

/** Binds ChangeActivity's four views and three click handlers (written by hand). */
public class ChangeActivity_ViewBinding implements Unbinder {
  private ChangeActivity target;

  private View viewBtnPrintSale;

  private View viewBtnPrintDetail;

  private View viewBtnCahnge;

  @UiThread
  public ChangeActivity_ViewBinding(ChangeActivity target) {
    // The window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeActivity_ViewBinding(final ChangeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if btnPrintSale is missing, and castView does
    // the same if it is not a Button.
    view = Utils.findRequiredView(source, R.id.btnPrintSale, "field 'btnPrintSale' and method 'onBtnPrintSaleClicked'");
    target.btnPrintSale = Utils.castView(view, R.id.btnPrintSale, "field 'btnPrintSale'", Button.class);
    viewBtnPrintSale = view;
    // A repeat click that arrives before the first has been handled is dropped, so one tap prints
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPrintSaleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPrintDetail, "field 'btnPrintDetail' and method 'onBtnPrintDetailClicked'");
    target.btnPrintDetail = Utils.castView(view, R.id.btnPrintDetail, "field 'btnPrintDetail'", Button.class);
    viewBtnPrintDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPrintDetailClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCahnge, "field 'btnCahnge' and method 'onBtnCahngeClicked'");
    target.btnCahnge = Utils.castView(view, R.id.btnCahnge, "field 'btnCahnge'", Button.class);
    viewBtnCahnge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCahngeClicked();
      }
    });
    // The toolbar is bound as a field only, with no click handler.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes a second unbind fail at the check above.
    this.target = null;

    target.btnPrintSale = null;
    target.btnPrintDetail = null;
    target.btnCahnge = null;
    target.toolbar = null;

    // Detaching the listeners stops the buttons from referencing the activity through these
    // anonymous classes.
    viewBtnPrintSale.setOnClickListener(null);
    viewBtnPrintSale = null;
    viewBtnPrintDetail.setOnClickListener(null);
    viewBtnPrintDetail = null;
    viewBtnCahnge.setOnClickListener(null);
    viewBtnCahnge = null;
  }
}
