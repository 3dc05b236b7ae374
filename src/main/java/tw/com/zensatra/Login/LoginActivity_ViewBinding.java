/*
 * Connects LoginActivity's fields to the views in its layout and routes three clicks to its
 * handlers. It keeps references to the clicked views so unbind can detach them. The constructor
 * must run after the content view is set, since every lookup is required and fails on a missing
 * id. unbind releases everything once; a second call throws.
 */
package tw.com.zensatra.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.zensatra.R;

/** Binds LoginActivity's five views and three click handlers (written by hand). */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewTvAttendance;

  private View viewTvForget;

  private View viewEmailSignInButton;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The quoted descriptions appear in the exception thrown when an id is missing or has another
    // type.
    target.txtEmailInput = Utils.findRequiredViewAsType(source, R.id.txtEmailInput, "field 'txtEmailInput'", TextInputLayout.class);
    target.txtPasswordInput = Utils.findRequiredViewAsType(source, R.id.txtPasswordInput, "field 'txtPasswordInput'", TextInputLayout.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.etPassoword = Utils.findRequiredViewAsType(source, R.id.etPassoword, "field 'etPassoword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvAttendance, "field 'tvAttendance' and method 'onViewClicked'");
    target.tvAttendance = Utils.castView(view, R.id.tvAttendance, "field 'tvAttendance'", TextView.class);
    viewTvAttendance = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // tvForget and the sign-in button get no field on the target; they are held here only so
    // unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.tvForget, "method 'onTvForgetClicked'");
    viewTvForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvForgetClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "method 'onEmailSignInButtonClicked'");
    viewEmailSignInButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailSignInButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes a second unbind fail at the check above.
    this.target = null;

    target.txtEmailInput = null;
    target.txtPasswordInput = null;
    target.etAccount = null;
    target.etPassoword = null;
    target.tvAttendance = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes.
    viewTvAttendance.setOnClickListener(null);
    viewTvAttendance = null;
    viewTvForget.setOnClickListener(null);
    viewTvForget = null;
    viewEmailSignInButton.setOnClickListener(null);
    viewEmailSignInButton = null;
  }
}
