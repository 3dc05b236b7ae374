/*
 * Registers the device before staff login. The user enters a registration code, the code and the
 * device number are posted to a registration address, and the store details in the reply are saved
 * to App.settings before LoginActivity opens. Sending always passes through getPermission:
 * TedPermission asks for storage, camera and phone-state access, and only its granted callback
 * calls attemptLogin(true), which validates the code and starts SendRegeditNumberTask. A stored
 * non-empty code triggers this path from onCreate, so the request can go out without a tap.
 * Keyboard actions only validate the field and never send.
 */
package tw.com.zensatra.Login;

import MiroRio.GetDeviceNumber;
import MiroRio.ShowDialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;

import org.json.JSONObject;

import tw.com.zensatra.AllDao;
import tw.com.zensatra.App;
import tw.com.zensatra.BaseActivity;
import tw.com.zensatra.R;

public class LoginDeviceActivity extends BaseActivity {
    @BindView(R.id.txtRegNumberInput)
    TextInputLayout txtRegNumberInput;
    @BindView(R.id.etRegNumber)
    EditText etRegNumber;
    /**
     * The registration task is kept so onPause can cancel it while it is still running.
     */
    private SendRegeditNumberTask sendRegeditNumberTask;
    /**
     * The registration base address comes from settings, with a built-in default. It is read when
     * the instance is constructed, so App.settings must be ready before this activity is created.
     */
    private String preUrl = App.settings.getString("REGURL", "https://demo.pos.example/webpos_main/app/register/");
    private String TAG = getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_device);
        // Binding must come before findViews, because findViews uses the bound fields.
        ButterKnife.bind(this);
        findViews();
    }

    private void findViews() {
        etRegNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.d(getClass().toString(), "etRegNumber actionId==  " + actionId);

                // A keyboard submit calls attemptLogin(false), which only validates and shows
                // errors and sends nothing. Returning true consumes every editor action.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == KeyEvent.KEYCODE_ENTER ||
                        actionId == EditorInfo.IME_ACTION_NEXT) {
                    attemptLogin(false);
                }
                return true;
            }
        });

        // The code is prefilled from the "AC" setting, and the built-in default code is used when
        // that key is absent.
        etRegNumber.setText(App.settings.getString("AC", "A1B1CD1234567890"));
        // Only a stored empty string stops here. Any other value starts the permission request,
        // and once permission is granted the code is sent straight away.
        if (etRegNumber.getText().toString().trim().isEmpty())
            return;

        getPermission();

    }


    /**
     * Validates the trimmed code and starts the registration task only when sent is true. An
     * invalid code makes the field take focus.
     */
    private void attemptLogin(boolean sent) {
        // Reset errors.
        txtRegNumberInput.setError(null);
        // Store values at the time of the login attempt.
        String number = etRegNumber.getText().toString().trim();


        if (TextUtils.isEmpty(number)) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etRegNumber.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            etRegNumber.requestFocus();
            return;
        }

        // The code must be 6 to 19 characters long: "ABCDE" (length 5) fails and "ABCDEF" (length
        // 6) passes.
        if (number.length() <= 5 || number.length() >= 20) {
            txtRegNumberInput.setError("代碼輸入錯誤");
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etRegNumber.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            etRegNumber.requestFocus();
            return;
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // Only the permission-granted callback passes true, so a send always follows a permission
        // check.
        if (sent) {
            // A new task is built for each attempt because an AsyncTask instance runs only once.
            sendRegeditNumberTask = new SendRegeditNumberTask(number);
            sendRegeditNumberTask.execute((Void) null);
        }

    }


    //忘記密碼要做

    @OnClick(R.id.tvForget)
    public void onTvForgetClicked() {
    }

    /**
     * The button does not validate directly. It reruns the permission check, and the granted
     * callback then validates and sends.
     */
    @OnClick(R.id.btnLogin)
    public void onBtnLoginClicked() {

        getPermission();
    }

    //asynctask
    public class SendRegeditNumberTask extends AsyncTask<Void, Void, String> {

        private String number;


        SendRegeditNumberTask(String number) {
            this.number = number;

        }

        @Override
        protected String doInBackground(Void... params) {

            try {
                // Any exception from the network call or the device-number lookup turns into the
                // marker "NO", which onPostExecute shows as a dialog.
                return AllDao.sendRegNumberDAO(number, GetDeviceNumber.getNumber(LoginDeviceActivity.this),preUrl);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "SendRegeditNumberTask number== " + number);
                return "NO";
            }
        }

        @Override
        protected void onPreExecute() {
            ShowDialog.showDialog(LoginDeviceActivity.this);
        }

        @Override
        protected void onPostExecute(final String success) {
            try {
                ShowDialog.dismissDialog();
                // The "NO" marker set by doInBackground is checked before any JSON parsing.
                if (success.equals("NO")) {
                    connectFail("取不到機碼");
                } else {
                    JSONObject jObj = new JSONObject(success);
                    String response = jObj.getString("response");
                    String msg = jObj.getString("msg");
                    Log.d(TAG, "SendRegeditNumberTask response== " + response);
                    Log.d(TAG, "SendRegeditNumberTask response== " + msg);
                    // Only the exact value "error" counts as a refusal. Any other response is
                    // treated as success and must carry APIKEY, STORE and STORENAME; otherwise
                    // getString throws into the catch.
                    if (response.equals("error")) {
                        connectFail(msg);
                    } else {
                        String APIKEY = jObj.getString("APIKEY");
                        String STORE = jObj.getString("STORE");
                        String STORENAME = jObj.getString("STORENAME");
                        Log.d(TAG, "SendRegeditNumberTask STORENAME== " + STORENAME);
                        Log.d(TAG, "SendRegeditNumberTask STORE== " + STORE);
                        App.settings.edit().putString("APIKEY", APIKEY).apply();
                        App.settings.edit().putString("STORE", STORE).apply();
                        App.settings.edit().putString("STORENAME", STORENAME).apply();
                        Log.d(TAG, "SendRegeditNumberTask STORE== " + STORE);
                        Log.d(TAG, "SendRegeditNumberTask STORENAME== " + STORENAME);
                        // This runs only after the three values have been stored, and
                        // LoginActivity calls it again during its own setup.
                        App.setUrl();
                        Intent intent = new Intent(LoginDeviceActivity.this, LoginActivity.class);
                        // The finish call below keeps this screen from remaining beneath
                        // LoginActivity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
                connectFail(getResources().getString(R.string.connect_fial));
            }
        }

        @Override
        protected void onCancelled() {
            ShowDialog.dismissDialog();
        }
    }

    /**
     * Shows a blocking message dialog that back and outside taps cannot dismiss; its only button
     * just closes it.
     */
    private void connectFail(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setCancelable(false);


        builder.setPositiveButton("確定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {


                    }
                });


        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
    }


    /**
     * Requests the listed permissions. On grant it logs the device number, then validates and
     * sends the code; any exception in that step shows the contact_hr message instead. On denial
     * nothing happens here beyond the denied message configured above.
     */
    public void getPermission() {
        TedPermission.with(this)
                .setRationaleMessage("需要使用您設備上的權限，請選擇『允許』。")
                .setDeniedMessage("如果您不授予讀取權限，您將不能使用此程式。")
                .setRationaleConfirmText("確定")
                .setDeniedCloseButtonText("關閉")
                .setGotoSettingButtonText("設定")
                .setPermissionListener(new PermissionListener() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onPermissionGranted() {
                        try {
                            Log.d(TAG, "Build.SERIAL== " + GetDeviceNumber.getNumber(LoginDeviceActivity.this));
                            attemptLogin(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            connectFail(getString(R.string.contact_hr));
                        }
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                    }

                })
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .check();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        // Cancelling sends the task to onCancelled, which closes the dialog.
        if (sendRegeditNumberTask != null) {
            sendRegeditNumberTask.cancel(true);
        }

        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


}
