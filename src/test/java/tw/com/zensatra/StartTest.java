/*
 * Checks the launcher and the registration screen against App.settings. Each test writes an empty
 * "AC" setting before starting a screen. The launcher then hands on to registration, and
 * registration refuses a four-character code, with the error shown on the input's TextInputLayout.
 */
package tw.com.zensatra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.com.zensatra.Login.LoginDeviceActivity;

/** The launcher and the registration screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherHandsOnToRegistration() {
        // commit is synchronous, so the launcher sees the empty value when it is set up.
        App.settings.edit().putString("AC", "").commit();
        Robolectric.buildActivity(LoadingActivity.class).setup();
        LoginDeviceActivity registration = Screens.follow(LoginDeviceActivity.class, 5000);
        // The registration code field starts empty.
        assertEquals("", ((EditText) registration.findViewById(R.id.etRegNumber)).getText().toString());
    }

    @Test
    public void registrationRefusesTooShortCode() {
        App.settings.edit().putString("AC", "").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        // The activity is built directly, with the permissions granted above, rather than reached
        // through the launcher.
        LoginDeviceActivity registration = Robolectric.buildActivity(LoginDeviceActivity.class).setup().get();
        ((EditText) registration.findViewById(R.id.etRegNumber)).setText("A1B1");
        Screens.click(registration.findViewById(R.id.btnLogin));
        // "A1B1" is four characters long, and the error is read from the layout that wraps the
        // field, not from the EditText.
        assertEquals("代碼輸入錯誤", ((TextInputLayout) registration.findViewById(R.id.txtRegNumberInput)).getError());
    }
}
