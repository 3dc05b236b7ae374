/*
 * Drives the app through its real screens for Robolectric tests. One shared BackendServer is
 * started lazily. pointAtBackend resets static app state and writes the server's URLs and
 * credentials into the settings. toLogin and toSelling then launch LoadingActivity and follow each
 * started screen in turn, each step waiting with a time limit. menu lets a test tap a named entry
 * of the selling screen's menu bar.
 */
package tw.com.zensatra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tw.com.zensatra.Login.DownloadActivity;
import tw.com.zensatra.Login.LoginActivity;
import tw.com.zensatra.Login.LoginDeviceActivity;
import tw.com.zensatra.Main.PosMainActivity;

/** Runs the program from its launcher against the backend stand-in, as a user would, up to a given screen. */
public final class AppFlow {
    private static BackendServer backend;

    private AppFlow() {
    }

    /** The backend stand-in, started once on a free port, with the data it ships. */
    public static BackendServer backend() {
        // The server is kept in a static field, so every test in the same JVM shares it. Port 0
        // lets the system choose a free port.
        if (backend == null) {
            try {
                backend = BackendServer.start(0, new File("stubs/backend/data"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return backend;
    }

    /**
     * Points the app's settings at the backend stand-in and grants what the registration screen asks for.
     * Each test is a fresh start of the program: static state left by an earlier test is let go.
     */
    public static void pointAtBackend() {
        // Closing the previous test's helpers releases their databases. The fields are then nulled
        // so no closed helper is reused.
        for (SQLiteOpenHelper h : new SQLiteOpenHelper[]{App.orderSQLiteOpenHelperBase,
                App.invoiceSQLiteOpenHelperBase, App.memberSQLiteOpenHelperBase}) {
            if (h != null) h.close();
        }
        App.orderSQLiteOpenHelperBase = null;
        App.invoiceSQLiteOpenHelperBase = null;
        App.memberSQLiteOpenHelperBase = null;
        // ButterKnife's click debounce is a static flag, turned back on by a post that an earlier test may have left unrun
        try {
            Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // commit writes synchronously, so the launcher can read these values as soon as it starts.
        App.settings.edit().putString("ORGURL", backend().baseUrl())
                .putString("REGURL", backend().registerUrl())
                .putString("ACCOUNT", "HR").putString("PASSWORD", "123").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
    }

    /** Launcher, registration with the saved code, then the login screen with its shift list loaded. */
    public static LoginActivity toLogin() {
        pointAtBackend();
        // setup runs the launcher to resumed. Each follow then waits, up to the given time, for
        // the next named screen to be started.
        Robolectric.buildActivity(LoadingActivity.class).setup();
        Screens.follow(LoginDeviceActivity.class, 5000);
        final LoginActivity login = Screens.follow(LoginActivity.class, 10000);
        final TextView shift = (TextView) login.findViewById(R.id.tvAttendance);
        // The login screen is returned only once tvAttendance reads 早班.
        assertTrue("shift list loaded", Screens.waitUntil(() -> "早班".equals(shift.getText().toString()), 10000));
        return login;
    }

    /** Taps the item with this label in the selling screen's menu bar (MainAdapter). */
    public static void menu(PosMainActivity pos, String label) {
        RecyclerView menu = (RecyclerView) pos.findViewById(R.id.mRecycleViewMain);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            // RecyclerView builds holders only for rows on screen, so each position is scrolled
            // into view and waited for before it is read.
            menu.scrollToPosition(i);
            final int item = i;
            Screens.waitUntil(() -> menu.findViewHolderForAdapterPosition(item) != null, 2000);
            View row = menu.findViewHolderForAdapterPosition(i).itemView;
            // The row's text is compared trimmed, and the click goes to its linear child. If no
            // row matches, the test fails with an AssertionError.
            if (Screens.texts(row).trim().equals(label)) {
                Screens.click(row.findViewById(R.id.linear));
                return;
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    /** Logs in as HR (the user pre-filled from the settings), downloads the store's data and opens the selling screen. */
    public static PosMainActivity toSelling() {
        LoginActivity login = toLogin();
        Screens.click(login.findViewById(R.id.email_sign_in_button));
        Screens.follow(DownloadActivity.class, 10000);
        // The download comes before it, so the selling screen gets the longest wait.
        return Screens.follow(PosMainActivity.class, 30000);
    }
}
