/*
 * Shows the loading layout and, one second later, starts LoginDeviceActivity and finishes so Back
 * does not return to the splash. The delayed post is cancelled if the activity is destroyed first.
 */
package tw.com.zensatra;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import tw.com.zensatra.Login.LoginDeviceActivity;

/**
 * Launcher: shows the app name for a moment, then opens device registration. Logout returns here.
 */
public class LoadingActivity extends BaseActivity {

    private Handler splashHandler = new Handler();
    private Runnable goNext = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(LoadingActivity.this, LoginDeviceActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        splashHandler.postDelayed(goNext, 1000);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending Runnable stops a splash that was left within the first second from
        // opening the next screen anyway.
        splashHandler.removeCallbacks(goNext);
        super.onDestroy();
    }
}
