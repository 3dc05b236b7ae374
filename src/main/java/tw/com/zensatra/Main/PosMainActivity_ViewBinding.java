/*
 * Connects a PosMainActivity to its layout. The constructor looks up eleven required views by id
 * under the source view, stores each one in a field of the activity, and attaches debounced click
 * listeners. Those listeners forward taps on the buy-state text and on the calculate image to the
 * activity's handlers. unbind reverses this by nulling the same fields and removing both
 * listeners, and it can succeed only once for each binding.
 */
package tw.com.zensatra.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import tw.com.zensatra.R;

public class PosMainActivity_ViewBinding implements Unbinder {
  private PosMainActivity target;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on, after the
   * activity's own field has already been cleared.
   */
  private View viewTvBuyState;

  private View viewImgCalculate;

  @UiThread
  public PosMainActivity_ViewBinding(PosMainActivity target) {
    // The window's decor view is the search root, so any id inside the activity's content layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosMainActivity_ViewBinding(final PosMainActivity target, View source) {
    this.target = target;

    target.mRecycleViewTopLeft = Utils.findRequiredViewAsType(source, R.id.mRecycleViewTopLeft, "field 'mRecycleViewTopLeft'", RecyclerView.class);
    target.mRecycleViewLeftButton = Utils.findRequiredViewAsType(source, R.id.mRecycleViewLeftButton, "field 'mRecycleViewLeftButton'", RecyclerView.class);
    target.mRecycleViewRightButton = Utils.findRequiredViewAsType(source, R.id.mRecycleViewRightButton, "field 'mRecycleViewRightButton'", XRecyclerView.class);
    target.imgStore = Utils.findRequiredViewAsType(source, R.id.imgStore, "field 'imgStore'", ImageView.class);
    target.mRecycleViewMain = Utils.findRequiredViewAsType(source, R.id.mRecycleViewMain, "field 'mRecycleViewMain'", RecyclerView.class);
    // Found as a plain View first because the same reference is used three ways: cast into the
    // activity field, kept for unbind, and given the click listener. The description names both
    // the field and the method, so an error for a missing id mentions both.
    View view = Utils.findRequiredView(source, R.id.tvBuyState, "field 'tvBuyState' and method 'onTvBuyStateClicked'");
    target.tvBuyState = Utils.castView(view, R.id.tvBuyState, "field 'tvBuyState'", TextView.class);
    viewTvBuyState = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap calls onTvBuyStateClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvBuyStateClicked();
      }
    });
    target.mRecycleViewTasteType = Utils.findRequiredViewAsType(source, R.id.mRecycleViewTasteType, "field 'mRecycleViewTasteType'", RecyclerView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.linearNumber = Utils.findRequiredViewAsType(source, R.id.linearNumber, "field 'linearNumber'", LinearLayout.class);
    target.mRecycleViewTasteBuy = Utils.findRequiredViewAsType(source, R.id.mRecycleViewTasteBuy, "field 'mRecycleViewTasteBuy'", XRecyclerView.class);
    // The local view variable is reused for the second clickable view; by now its first value is
    // already saved in viewTvBuyState.
    view = Utils.findRequiredView(source, R.id.imgCalculate, "field 'imgCalculate' and method 'onCalculateClicked'");
    target.imgCalculate = Utils.castView(view, R.id.imgCalculate, "field 'imgCalculate'", ImageView.class);
    viewImgCalculate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCalculateClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PosMainActivity target = this.target;
    // target also works as the bound flag. After the first unbind it is null, so a second call
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleViewTopLeft = null;
    target.mRecycleViewLeftButton = null;
    target.mRecycleViewRightButton = null;
    target.imgStore = null;
    target.mRecycleViewMain = null;
    target.tvBuyState = null;
    target.mRecycleViewTasteType = null;
    target.tvTotal = null;
    target.linearNumber = null;
    target.mRecycleViewTasteBuy = null;
    target.imgCalculate = null;

    // Removing the listeners means the views no longer hold the anonymous classes that reference
    // the activity.
    viewTvBuyState.setOnClickListener(null);
    viewTvBuyState = null;
    viewImgCalculate.setOnClickListener(null);
    viewImgCalculate = null;
  }
}
