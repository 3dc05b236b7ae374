/*
 * Runs the app by hand and asserts nothing. Settings and permissions are put in place first, and
 * only then is LoadingActivity started. Each pass of the loop waits up to 10 s for the activity
 * the current screen starts, prints the current screen, then builds the next one from that intent.
 * When nothing more is started, the server is stopped.
 */
package tw.com.zensatra;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import java.io.File;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not part of the test suite): starts the backend stand-in, points the app's
 * settings at it, runs the launcher LoadingActivity in Robolectric and follows every screen the app opens by
 * itself, printing each one and what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port. The data path is relative to the working
        // directory.
        BackendServer backend = BackendServer.start(0, new File("stubs/backend/data"));
        System.out.println("backend stand-in at " + backend.baseUrl());
        // commit writes at once, so the URLs and the login are in place before LoadingActivity
        // reads them.
        App.settings.edit().putString("ORGURL", backend.baseUrl()).putString("REGURL", backend.registerUrl())
                .putString("ACCOUNT", "HR").putString("PASSWORD", "123").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        Activity screen = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        while (true) {
            // The screen is printed before the null check, so the last screen, which starts
            // nothing, is printed too.
            Intent next = Screens.nextStarted(10000);
            System.out.println("== screen: " + screen.getClass().getName());
            System.out.print(Screens.texts(screen.getWindow().getDecorView()));
            if (next == null) break;
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // Building with the intent passes its extras on to the next screen.
            screen = Robolectric.buildActivity(cls, next).setup().get();
        }
        backend.stop();
    }
}
