/*
 * Static helpers that act for a user and for the Android framework in Robolectric tests: taps,
 * touch gestures, following started activities, handing results back and reading shown text. All
 * of them advance the shared main looper, and waitUntil mixes that with real sleeps because
 * network AsyncTasks run on other threads. Tests chain them in the order the app does: a click,
 * then nextStarted or follow to pick up the started intent, then waitUntil for any reply.
 */
package tw.com.zensatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the app's screens the way the program joins them: follow each started activity, wait for its tasks. */
public final class Screens {
    /**
     * Only static helpers; no instances.
     */
    private Screens() {
    }

    /** Runs the main looper (moving its clock on) until cond holds, letting AsyncTasks finish on their threads. */
    public static boolean waitUntil(BooleanSupplier cond, long timeoutMs) {
        // The timeout is wall-clock time, while each round moves the looper's own clock 50 ms on.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (cond.getAsBoolean()) return true;
            try {
                // The real sleep gives background threads time to deliver; after an interrupt the
                // wait gives up and reports false.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // counts.
        return cond.getAsBoolean();
    }

    /**
     * Taps a view, then runs the main looper: ButterKnife's DebouncingOnClickListener turns every click off
     * until its post on the main thread runs, so without this a later test's taps would be ignored.
     */
    public static void click(View v) {
        v.performClick();
        // Idling here also runs whatever the click posted, such as dialogs or started screens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, or null when none comes within timeoutMs. */
    public static Intent nextStarted(long timeoutMs) {
        final Intent[] found = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started screen is seen
        // once; the array carries it out of the lambda.
        waitUntil(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, timeoutMs);
        return found[0];
    }

    /** Waits for the app to start cls, then creates, starts and resumes it with the app's own intent. */
    public static <T extends Activity> T follow(Class<T> cls, long timeoutMs) {
        Intent intent = nextStarted(timeoutMs);
        assertNotNull("no screen started, expected " + cls.getSimpleName(), intent);
        // The intent is already taken from the queue, so a wrong screen fails here instead of
        // staying for a later call.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * A finger tap (DOWN, UP) at the centre of the row shown for an adapter position, as
     * RecyclerItemClickListener reads it; then the clock moves past the double-tap time, which would drop a
     * second quick tap.
     */
    public static void tapRow(RecyclerView rv, int position) {
        waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null, 2000);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        // Row bounds are relative to the RecyclerView, so the centre is given in the coordinates
        // its touch events use.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP comes 20 ms after DOWN at the same point, which reads as a tap rather than a long
        // press or a drag.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Hands a finished screen's result back to the screen that started it, as the framework does. */
    public static void returnTo(Activity caller, Activity done) {
        // The result is read only once the screen is finishing, after it has set its result.
        assertTrue(done.getClass().getSimpleName() + " finished", waitUntil(done::isFinishing, 5000));
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Every text shown under a view, one per line. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Anything not VISIBLE is skipped with all its children, so hidden texts never appear.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty TextViews add no line.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }
}
