/*
 * Covers logging out and the app's crash handler. The logout test answers the confirmation dialog
 * and then inspects the intent that was started. The crash test first calls the default handler in
 * place when the test starts. It then calls a new LogExceptionHandler while a recording handler is
 * the default, and restores the earlier default in finally.
 */
package tw.com.zensatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tw.com.zensatra.Main.PosMainActivity;

/** Log out and crash reports. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void logoutAsksThenReturnsToTheLauncherWithTheStackCleared() {
        PosMainActivity pos = AppFlow.toSelling();
        AppFlow.menu(pos, "登出");
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The positive button confirms the logout.
        Screens.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent back = Screens.nextStarted(2000);
        assertEquals(LoadingActivity.class.getName(), back.getComponent().getClassName());
        // Masking with both flags checks that both are set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                back.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void uncaughtExceptionIsWrittenAsAReportFile() throws Exception {
        // The handler in place at the start must write one file under POS/Report on external
        // storage that contains the message.
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("report me"));
        File[] reports = new File(Environment.getExternalStorageDirectory(), "POS/Report").listFiles();
        assertEquals(1, reports.length);
        assertTrue(new String(Files.readAllBytes(reports[0].toPath()), "UTF-8").contains("report me"));

        // the report is written, then the exception goes on to the handler that was the default before
        final Throwable[] handedOn = new Throwable[1];
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        // The recorder becomes the default before the LogExceptionHandler is built, so that it is
        // the handler the exception is expected to reach.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
        IllegalStateException crash = new IllegalStateException("hand me on");
        try {
            new LogExceptionHandler(RuntimeEnvironment.getApplication()).uncaughtException(Thread.currentThread(), crash);
        } finally {
            // Restoring in finally keeps the earlier default for the tests that follow, even if
            // the call throws.
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
        // assertSame requires the very same exception object to be passed on, not a copy or a
        // wrapper.
        assertSame(crash, handedOn[0]);
    }
}
