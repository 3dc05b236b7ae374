/*
 * Fills QrcodeActivity's toolbar and imgQrcode fields from a view tree and clears them again. Each
 * view is looked up by id and type, and unbind may run only once.
 */
package tw.com.zensatra.SDKPrint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tw.com.zensatra.R;

/** Binds QrcodeActivity's two views (written by hand). */
public class QrcodeActivity_ViewBinding implements Unbinder {
  private QrcodeActivity target;

  @UiThread
  public QrcodeActivity_ViewBinding(QrcodeActivity target) {
    // Without a source view, the window's decor view is searched, so the activity's views must
    // already be in its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrcodeActivity_ViewBinding(QrcodeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgQrcode = Utils.findRequiredViewAsType(source, R.id.imgQrcode, "field 'imgQrcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrcodeActivity target = this.target;
    // The target is nulled first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imgQrcode = null;
  }
}
