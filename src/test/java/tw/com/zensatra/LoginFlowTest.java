/*
 * Drives the registration, login and data-download screens under Robolectric, with AppFlow
 * supplying the backend address and the screen sequence, and Screens doing the taps and waits.
 * Each test reads its outcome from what the app left behind: App.settings keys, the member and
 * invoice databases, files in the cache dir, the latest AlertDialog's title and the error texts of
 * the input layouts. Replies arrive through AsyncTasks on other threads, so every check that
 * follows a request goes through Screens.waitUntil rather than a plain assertion.
 */
package tw.com.zensatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import android.database.Cursor;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import MiroRio.ShowDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import tw.com.zensatra.Login.DownloadFile;
import tw.com.zensatra.Login.LoginActivity;
import tw.com.zensatra.Login.LoginDeviceActivity;
import tw.com.zensatra.Main.PosMainActivity;

/** Registration, shift list and login, data download, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @Test
    public void savedCodeRegistersAtOnceAndLoadsShifts() {
        // toLogin registers with the saved code before any tap; the store, store name and
        // 32-character API key it saved show that registration went through.
        AppFlow.toLogin();
        assertEquals("tea001", App.settings.getString("STORE", ""));
        assertEquals("webpos_tea", App.settings.getString("STORENAME", ""));
        assertEquals(32, App.settings.getString("APIKEY", "").length());
    }

    @Test
    public void downloadFillsTheSellingScreen() {
        // toSelling passes through login and the download, so every check below sees the
        // downloaded data.
        PosMainActivity pos = AppFlow.toSelling();
        assertEquals("E001", App.settings.getString("user_id", ""));
        RecyclerView kinds = (RecyclerView) pos.findViewById(R.id.mRecycleViewRightButton);
        // A condition that never holds makes waitUntil a fixed pause of about 200 ms, during which
        // the looper runs and the kind list's adapter fills.
        Screens.waitUntil(() -> false, 200);
        String kindTexts = Screens.texts(kinds);
        assertTrue(kindTexts, kindTexts.contains("飲料") && kindTexts.contains("點心"));
        String products = Screens.texts(pos.findViewById(R.id.mRecycleViewLeftButton));
        assertTrue(products, products.contains("珍珠奶茶") && products.contains("60"));
        // The product picture must exist on disk under the cache dir, where the download extracted
        // it.
        assertTrue(new File(pos.getCacheDir(), "json_data/product/p1.png").isFile());
        assertEquals("早班", ((tw.com.zensatra.DataItems.Attendance) pos.getIntent()
                .getSerializableExtra("Attendance")).getAttendancename());
        assertEquals(4, App.getmemberSQLiteOpenHelperBase().getSimpleMember().size());
        // The invoice range is looked up by InvoiceTool's current year-month key, and the first
        // number in it is checked.
        assertEquals("12345600", App.getInvoiceSQLiteOpenHelperBase()
                .getInvoiceSN(tw.com.zensatra.Invoice.InvoiceTool.getYearAndMonth()).get(0).getInvnumber());
        assertEquals("level", PosMainActivity.price_type);
        assertEquals(10.0, PosMainActivity.service_price, 0.001);
        // members keep their own edit date and editor, and the picture zip reports its extraction
        Cursor member = App.getmemberSQLiteOpenHelperBase().getReadableDatabase()
                .query("member", new String[]{"editdate", "editer"}, null, null, null, null, null);
        assertTrue(member.moveToFirst());
        assertEquals("2024-01-02 09:00:00", member.getString(0));
        assertEquals("admin", member.getString(1));
        member.close();
        // Unpacking product.zip again after the download must still report success.
        assertTrue(DownloadFile.setUnPackProduct(pos, "product.zip"));
    }

    @Test
    public void aNestedZipUnpacksBesideItself() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "nested");
        dir.mkdirs();
        File zip = new File(dir, "inner.zip");
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
            z.putNextEntry(new ZipEntry("product/p9.txt"));
            z.write("p9".getBytes("UTF-8"));
            z.closeEntry();
        }
        // setUnPackZip extracts beside the zip and keeps the entry's product/ folder, so the file
        // lands at nested/product/p9.txt.
        assertTrue(DownloadFile.setUnPackZip(zip.getPath()));
        assertEquals("p9", new String(Files.readAllBytes(new File(dir, "product/p9.txt").toPath()), "UTF-8"));
    }

    @Test
    public void loginWithoutAShiftListShowsTheFailureInsteadOfCrashing() throws Exception {
        int closed;
        // Binding port 0 takes a free port; closing the socket at once leaves a port with nothing
        // listening, so requests to it are refused quickly instead of hanging.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        AppFlow.pointAtBackend();
        // With ORGURL pointing at the dead port, the login screen's shift-list request fails as
        // soon as setup() runs.
        App.settings.edit().putString("ORGURL", "http://127.0.0.1:" + closed + "/").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(Screens.waitUntil(() -> login.getString(R.string.connect_fial).equals(dialogTitle()), 10000));
        AlertDialog shiftsFailed = ShadowAlertDialog.getLatestAlertDialog();
        // Dismissing the failure leaves the screen with no shift list; tapping sign-in then must
        // raise a second dialog instead of crashing.
        Screens.click(shiftsFailed.getButton(AlertDialog.BUTTON_NEGATIVE));
        Screens.click(login.findViewById(R.id.email_sign_in_button));
        // Both dialogs carry the same title, so only object identity tells the new one from the
        // dismissed one.
        assertTrue(Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != shiftsFailed, 10000));
        assertNotSame(shiftsFailed, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(login.getString(R.string.connect_fial), dialogTitle());
    }

    @Test
    public void aScreenPausedWhileItsRequestRunsTakesItsProgressDialogDown() {
        AppFlow.pointAtBackend();
        // With a paused executor the AsyncTasks never run, so each screen's request stays in
        // flight and its progress dialog stays up.
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
        ActivityController<LoginDeviceActivity> registration = Robolectric.buildActivity(LoginDeviceActivity.class).setup();
        assertTrue(ShowDialog.dialog.isShowing());
        registration.pause();
        // Idling runs whatever the pause posted to the main thread before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShowDialog.dialog.isShowing());

        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // ShowDialog.dialog is one static field, so this reads the dialog the login screen opened,
        // not the registration screen's.
        assertTrue(ShowDialog.dialog.isShowing());
        login.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShowDialog.dialog.isShowing());
    }

    private static String dialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // An empty string when no dialog exists lets the waitUntil lambdas compare before the
        // first dialog appears.
        return dialog == null ? "" : String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getTitle());
    }

    private static LoginDeviceActivity registrationWith(String code) {
        // "AC" is emptied before the screen is built, so registration waits for the typed code and
        // the button.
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
        // A successful registration ends by starting the login screen.
        Screens.follow(LoginActivity.class, 10000);
        assertEquals("cafe002", App.settings.getString("STORE", ""));
    }

    @Test
    public void unknownCodeShowsTheServersMessage() {
        registrationWith("ZZ99ZZ99ZZ99");
        assertTrue(Screens.waitUntil(() -> "註冊碼錯誤".equals(dialogTitle()), 10000));
        // A refused code leaves APIKEY empty.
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

        // A one-character account is rejected on the account field; with "HR" accepted, the
        // two-character password is rejected next.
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

        // A wrong password is answered with the server's refusal as the dialog title.
        password.setText("999");
        Screens.click(login.findViewById(R.id.email_sign_in_button));
        assertTrue(Screens.waitUntil(() -> "帳號或密碼錯誤".equals(dialogTitle()), 10000));

        // a check_code signed with another key is refused by the backend
        App.settings.edit().putString("APIKEY", "0000").commit();
        // Only the key has changed, so the refusal that follows is about the check_code the app
        // computed with it.
        password.setText("123");
        Screens.click(login.findViewById(R.id.email_sign_in_button));
        assertTrue(Screens.waitUntil(() -> "check_code 錯誤".equals(dialogTitle()), 10000));
    }
}
