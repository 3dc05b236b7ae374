/*
 * Connects LoginDeviceActivity's annotated fields and click methods to the views of its layout,
 * and unbind undoes all of it.
 */
package tw.com.zensatra.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.zensatra.R;

public class LoginDeviceActivity_ViewBinding implements Unbinder {
  private LoginDeviceActivity target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View view2131296601;

  private View view2131296339;

  @UiThread
  public LoginDeviceActivity_ViewBinding(LoginDeviceActivity target) {
    // Views are looked up under the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginDeviceActivity_ViewBinding(final LoginDeviceActivity target, View source) {
    this.target = target;

    View view;
    // These are required lookups: a missing id or a view of the wrong type fails here rather than
    // later.
    target.etRegNumber = Utils.findRequiredViewAsType(source, R.id.etRegNumber, "field 'etRegNumber'", EditText.class);
    target.txtRegNumberInput = Utils.findRequiredViewAsType(source, R.id.txtRegNumberInput, "field 'txtRegNumberInput'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.tvForget, "method 'onTvForgetClicked'");
    view2131296601 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a double tap
    // runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTvForgetClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onBtnLoginClicked'");
    view2131296339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnLoginClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDeviceActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners drops the references from the views back to the activity.
    target.etRegNumber = null;
    target.txtRegNumberInput = null;

    view2131296601.setOnClickListener(null);
    view2131296601 = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
  }
}
