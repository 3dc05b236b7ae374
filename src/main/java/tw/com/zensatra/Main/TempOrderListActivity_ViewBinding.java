/*
 * Assigns TempOrderListActivity's toolbar and RecyclerView from the decor view or a given root,
 * and fails at once if either id is missing or has another type. There are no click handlers, so
 * unbind only clears the two fields, and a second call throws.
 */
package tw.com.zensatra.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tw.com.zensatra.R;

/** Binds TempOrderListActivity's two views (written by hand). */
public class TempOrderListActivity_ViewBinding implements Unbinder {
  private TempOrderListActivity target;

  @UiThread
  public TempOrderListActivity_ViewBinding(TempOrderListActivity target) {
    // The window's decor view is the root searched for both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TempOrderListActivity_ViewBinding(TempOrderListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TempOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.toolbar = null;
    target.mRecycleView = null;
  }
}
