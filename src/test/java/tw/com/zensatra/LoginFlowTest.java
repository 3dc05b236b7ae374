package tw.com.zensatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import tw.com.zensatra.Login.LoginActivity;
import tw.com.zensatra.Login.LoginDeviceActivity;
import tw.com.zensatra.Main.PosMainActivity;

/** J2–J4: registration, shift list and login, data download, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @Test
    public void savedCodeRegistersAtOnceAndLoadsShifts() {
        AppFlow.toLogin();
        assertEquals("tea001", App.settings.getString("STORE", ""));
        assertEquals("webpos_tea", App.settings.getString("STORENAME", ""));
        assertEquals(32, App.settings.getString("APIKEY", "").length());
    }

    @Test
    public void downloadFillsTheSellingScreen() {
        PosMainActivity pos = AppFlow.toSelling();
        assertEquals("E001", App.settings.getString("user_id", ""));
        RecyclerView kinds = (RecyclerView) pos.findViewById(R.id.mRecycleViewRightButton);
        Screens.waitUntil(() -> false, 200);
        String kindTexts = Screens.texts(kinds);
        assertTrue(kindTexts, kindTexts.contains("飲料") && kindTexts.contains("點心"));
        String products = Screens.texts(pos.findViewById(R.id.mRecycleViewLeftButton));
        assertTrue(products, products.contains("珍珠奶茶") && products.contains("60"));
        assertTrue(new File(pos.getCacheDir(), "json_data/product/p1.png").isFile());
        assertEquals("早班", ((tw.com.zensatra.DataItems.Attendance) pos.getIntent()
                .getSerializableExtra("Attendance")).getAttendancename());
        assertEquals(4, App.getmemberSQLiteOpenHelperBase().getSimpleMember().size());
        assertEquals("12345600", App.getInvoiceSQLiteOpenHelperBase()
                .getInvoiceSN(tw.com.zensatra.Invoice.InvoiceTool.getYearAndMonth()).get(0).getInvnumber());
        assertEquals("level", PosMainActivity.price_type);
        assertEquals(10.0, PosMainActivity.service_price, 0.001);
    }

    private static String dialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getTitle());
    }

    private static LoginDeviceActivity registrationWith(String code) {
        App.settings.edit().putString("AC", "").commit();
        AppFlow.pointAtBackend();
        LoginDeviceActivity registration = Robolectric.buildActivity(LoginDeviceActivity.class).setup().get();
        ((EditText) registration.findViewById(R.id.etRegNumber)).setText(code);
        Screens.click(registration.findViewById(R.id.btnLogin));
        return registration;
    }

    @Test
    public void typedCodeRegistersOnTheButton() {
        registrationWith("B2C2DE2345678901");
        Screens.follow(LoginActivity.class, 10000);
        assertEquals("cafe002", App.settings.getString("STORE", ""));
    }

    @Test
    public void unknownCodeShowsTheServersMessage() {
        registrationWith("ZZ99ZZ99ZZ99");
        assertTrue(Screens.waitUntil(() -> "註冊碼錯誤".equals(dialogTitle()), 10000));
        assertEquals("", App.settings.getString("APIKEY", ""));
    }

    @Test
    public void loginChecksItsFieldsThenShowsTheServersRefusals() {
        LoginActivity login = AppFlow.toLogin();
        EditText account = (EditText) login.findViewById(R.id.etAccount);
        EditText password = (EditText) login.findViewById(R.id.etPassoword);
        android.support.design.widget.TextInputLayout accountInput =
                (android.support.design.widget.TextInputLayout) login.findViewById(R.id.txtEmailInput);
        android.support.design.widget.TextInputLayout passwordInput =
                (android.support.design.widget.TextInputLayout) login.findViewById(R.id.txtPasswordInput);

        account.setText("H");
        Screens.click(login.findViewById(R.id.email_sign_in_button));
        assertEquals("帳號輸入錯誤", String.valueOf(accountInput.getError()));
        account.setText("HR");
        password.setText("12");
        Screens.click(login.findViewById(R.id.email_sign_in_button));
        assertEquals("密碼長度不正確", String.valueOf(passwordInput.getError()));

        // the shift picker lists the backend's shifts
        Screens.click(login.findViewById(R.id.tvAttendance));
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((AlertDialog) picker).getListView().performItemClick(null, 1, 1);
        assertEquals("晚班", ((TextView) login.findViewById(R.id.tvAttendance)).getText().toString());

        password.setText("999");
        Screens.click(login.findViewById(R.id.email_sign_in_button));
        assertTrue(Screens.waitUntil(() -> "帳號或密碼錯誤".equals(dialogTitle()), 10000));

        // a check_code signed with another key is refused by the backend
        App.settings.edit().putString("APIKEY", "0000").commit();
        password.setText("123");
        Screens.click(login.findViewById(R.id.email_sign_in_button));
        assertTrue(Screens.waitUntil(() -> "check_code 錯誤".equals(dialogTitle()), 10000));
    }
}
