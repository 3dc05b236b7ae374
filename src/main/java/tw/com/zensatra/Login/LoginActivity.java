/*
 * Signs a staff member in. The screen loads a list of attendance entries from the server and lets
 * the user pick one, then sends the account, password, device number and the chosen entry's number
 * to the login call. On a successful login with an entry chosen, the returned user details are
 * stored in App.settings and control passes to DownloadActivity together with the selected
 * Attendance. The shared state is attendances and attendanceIndex: GetAttendanceTask fills the
 * list and sets the index, the picker dialog changes the index, and UserLoginTask reads both on
 * its worker thread. onResume starts a fetch whenever the list is empty, and onPause cancels both
 * tasks.
 */
package tw.com.zensatra.Login;

import MiroRio.GetDeviceNumber;
import MiroRio.ShowDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.view.ContextThemeWrapper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import org.json.JSONObject;

import tw.com.zensatra.AllDao;
import tw.com.zensatra.AllJsonData;
import tw.com.zensatra.App;
import tw.com.zensatra.BaseActivity;
import tw.com.zensatra.DataItems.Attendance;
import tw.com.zensatra.R;

public class LoginActivity extends BaseActivity {
    /**
     * The input views are filled in by ButterKnife.bind in onCreate, so they are null until that
     * call has run.
     */
    @BindView(R.id.txtEmailInput)
    TextInputLayout txtEmailInput;
    @BindView(R.id.txtPasswordInput)
    TextInputLayout txtPasswordInput;
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.etPassoword)
    EditText etPassoword;
    @BindView(R.id.tvAttendance)
    TextView tvAttendance;

    private String TAG = getClass().getName();
    /**
     * The login task is kept so onPause can cancel it while it is still running; getAttendanceTask
     * below is kept for the same reason.
     */
    private UserLoginTask userLoginTask;
    /**
     * The loaded attendance entries are static, so they outlive any one instance. findViews
     * replaces the list with an empty one on every onCreate, and onResume treats an empty list as
     * not yet loaded.
     */
    public static ArrayList<Attendance> attendances ;
    /**
     * This is the position of the selected entry in attendances, or -1 when none is chosen. With
     * -1 the login call sends an empty attendance number, and a successful login stops before
     * anything is saved.
     */
    private int attendanceIndex = -1;
    private GetAttendanceTask getAttendanceTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before findViews, because findViews uses the bound fields.
        ButterKnife.bind(this);
        findViews();
    }

    private void findViews() {
        // A fresh empty list here is what makes the first onResume start GetAttendanceTask.
        attendances = new ArrayList<>();
        attendanceIndex = -1;
        // Both fields are prefilled from stored settings, and an absent key leaves the field
        // empty.
        etAccount.setText(App.settings.getString("ACCOUNT", ""));
        etPassoword.setText(App.settings.getString("PASSWORD", ""));


        etPassoword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.d(getClass().toString(), "etPassowrd actionId==  " + actionId);


                // Any of these actions from the password field submits the form. Returning true
                // consumes every editor action, so the keyboard's default handling never runs.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == KeyEvent.KEYCODE_ENTER ||
                        actionId == EditorInfo.IME_ACTION_NEXT) {
                    attemptLogin(false);
                }
                return true;
            }
        });

        etAccount = findViewById(R.id.etAccount);
        etAccount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.d(getClass().toString(), "etemail actionId==  " + actionId);

                // The account field uses the same submit path as the password field.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == KeyEvent.KEYCODE_ENTER ||
                        actionId == EditorInfo.IME_ACTION_NEXT) {
                    attemptLogin(false);
                }
                return true;
            }
        });


        // App.setUrl runs during onCreate, before any request can be sent from this screen.
        App.setUrl();

    }

    /**
     * Validates account and then password, stopping at the first problem and focusing that field.
     * Only when both checks pass does it start UserLoginTask.
     */
    private void attemptLogin(boolean sent) {
        // Reset errors.
        txtEmailInput.setError(null);
        txtPasswordInput.setError(null);
        // Store values at the time of the login attempt.
        String email = etAccount.getText().toString().trim();
        String password = etPassoword.getText().toString().trim();

        // An empty account gets focus but no error text, unlike the length check below.
        if (TextUtils.isEmpty(email)) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etAccount.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            etAccount.requestFocus();
            return;
        }

        // The trimmed account must be 2 to 19 characters long: "a" (length 1) and any 20-character
        // name are rejected, while "ab" passes.
        if (email.length() <= 1 || email.length() >= 20) {
            txtEmailInput.setError("帳號輸入錯誤");
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etAccount.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            etAccount.requestFocus();
            return;
        }

        // An empty password gets focus without error text, the same as an empty account.
        if (TextUtils.isEmpty(password)) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etPassoword.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            etPassoword.requestFocus();
            return;
        }

        // The trimmed password must be 3 to 14 characters long, so "abc" passes and "ab" fails.
        if (password.length() <= 2 || password.length() >= 15) {
            txtPasswordInput.setError("密碼長度不正確");
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etPassoword.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            etPassoword.requestFocus();
            return;
        }

        // Keeps the soft keyboard hidden whenever the window regains focus, for example after the
        // progress dialog closes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // A new task is built for each attempt because an AsyncTask instance can be executed only
        // once.
        userLoginTask = new UserLoginTask(email, password);
        userLoginTask.execute((Void) null);

    }

    @OnClick(R.id.tvForget)
    public void onTvForgetClicked() {


    }


    @OnClick(R.id.email_sign_in_button)
    public void onEmailSignInButtonClicked() {
        attemptLogin(true);
    }

    @OnClick(R.id.tvAttendance)
    public void onViewClicked() {


    }

    /**
     * Fetches the attendance list on a worker thread, then on the UI thread either fills the
     * picker or offers a retry.
     */
    public class GetAttendanceTask  extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
          return   AllDao.getAttendanceDAO();
        }

        @Override
        protected void onPreExecute() {
            // The dialog opened here is closed again by either onPostExecute or onCancelled.
            ShowDialog.showDialog(LoginActivity.this);
        }

        @Override
        protected void onPostExecute(final String result) {
            try {
                ShowDialog.dismissDialog();
                // The reply must be JSON that carries both "msg" and "response". A null result,
                // malformed JSON or a missing key throws, ends in the catch below and offers a
                // retry.
                JSONObject jObj = new JSONObject(result);
                String msg = jObj.getString("msg");
                String response = jObj.getString("response");
                Log.d(getClass().toString(), "account msg== " + msg);
                if (response.equals("success")) {
                   // The static list is replaced as a whole. A success reply that yields zero
                   // entries is handled like a connection failure.
                   attendances = AllJsonData.getAttendance(result);
                    if (attendances.size() <= 0) {
                        connectFailRetryAttendance(getResources().getString(R.string.connect_fial));
                    } else {
                        // The first entry is preselected, so a login straight after a successful
                        // fetch already carries an attendance number.
                        attendanceIndex = 0;
                        tvAttendance.setText(attendances.get(0).getAttendancename());
                        // Replaces any click listener already on the view with one that opens a
                        // picker over the current list.
                        tvAttendance.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The names are rebuilt on every click, so the dialog shows
                                // whatever attendances holds at that moment.
                                final String[] attendanceNames = new String[attendances.size()];
                                for (int i = 0; i < attendances.size(); i++) {
                                    attendanceNames[i] = attendances.get(i).getAttendancename();
                                }

                                Context themedContext = new ContextThemeWrapper(LoginActivity.this, R.style.AlertDialogTheme);
                                AlertDialog.Builder dialog_listType = new AlertDialog.Builder(themedContext);
                                dialog_listType.setItems(attendanceNames,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Log.d(getClass().toString(), "tvAttendance which== " + which);
                                                // which is the tapped row, and the rows are in the
                                                // same order as attendances, so it indexes the list
                                                // directly.
                                                attendanceIndex = which;
                                                tvAttendance.setText(attendances.get(attendanceIndex).getAttendancename());

                                            }
                                        });
                                final Dialog dialogList = dialog_listType.create();
                                dialogList.getWindow().setGravity(Gravity.CENTER);
                                dialogList.show();

                            }
                        });

                    }


                } else {
                    // When the server refuses, its msg becomes the dialog title and a retry button
                    // is offered.
                    connectFailRetryAttendance(msg);
                }


            } catch (Exception e) {
                e.printStackTrace();
                connectFailRetryAttendance(getResources().getString(R.string.connect_fial));


            }
        }

        @Override
        protected void onCancelled() {
            ShowDialog.dismissDialog();
        }
    }


    //asynctask
    public class UserLoginTask extends AsyncTask<Void, Void, String> {

        private final String mEmail;
        private final String password;


        UserLoginTask(String email, String password) {
            mEmail = email;
            this.password = password;

        }

        @Override
        protected String doInBackground(Void... params) {

            Log.d(TAG, "SendRegeditNumberTask mEmail== " + mEmail);
            // attendanceIndex and attendances are read here on the worker thread. An index of -1
            // sends an empty attendance number; otherwise the chosen entry's number is sent, along
            // with the device identifier from GetDeviceNumber.
            return AllDao.loginDAO(mEmail, password, GetDeviceNumber.getNumber(LoginActivity.this),
                    attendanceIndex == -1 ? "" : attendances.get(attendanceIndex).getAttendanceno());

        }

        @Override
        protected void onPreExecute() {
            ShowDialog.showDialog(LoginActivity.this);
        }

        @Override
        protected void onPostExecute(final String result) {
            try {
                ShowDialog.dismissDialog();
                JSONObject jObj = new JSONObject(result);
                String msg = jObj.getString("msg");
                String response = jObj.getString("response");
                Log.d(getClass().toString(), "account msg== " + msg);
                Log.d(getClass().toString(), "account response== " + response);
                // The reply must contain all four user fields even before response is checked,
                // because getString throws on an absent key and that ends in the catch.
                String user_id = jObj.getString("user_id");
                String user_name = jObj.getString("user_name");
                String user_token = jObj.getString("user_token");
                String download = jObj.getString("download");

                if (response.equals("success")) {

                    // The server accepted the credentials but no entry is chosen. If the list is
                    // still empty a fetch starts; either way a retry dialog appears and nothing is
                    // saved.
                    if(attendanceIndex ==-1) {
                        if (attendances.size() <= 0) {
                            getAttendanceTask = new GetAttendanceTask();
                            getAttendanceTask.execute();
                        }
                        connectFailRetryAttendance("班表未取得");
                        return;
                    }

                    // Each put uses its own editor and apply, so the four values are written
                    // asynchronously, one after another.
                    App.settings.edit().putString("user_id", user_id).apply();
                    App.settings.edit().putString("user_name", user_name).apply();
                    App.settings.edit().putString("user_token", user_token).apply();
                    App.settings.edit().putString("download", download).apply();

                    Log.d(getClass().toString(), "user_name== " + user_name);
                    Log.d(getClass().toString(), "user_id== " + user_id);

                    Intent intent = new Intent(LoginActivity.this, DownloadActivity.class);
                    // The chosen Attendance object is passed to the next screen as an intent
                    // extra.
                    intent.putExtra("Attendance", attendances.get(attendanceIndex));
                    // Adding the two flags gives the same value as OR-ing them, since each is a
                    // distinct single bit. The finish call below then removes this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    // For a non-success reply, msg is shown in a dialog that has only an OK button
                    // and no retry.
                    connectFail(msg);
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
     * Shows a blocking message dialog: back and outside taps cannot dismiss it, and its only
     * button just closes it.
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
     * Works like connectFail, but its confirm button starts a new attendance fetch and its cancel
     * button just closes the dialog. It is used for every attendance failure and for a login made
     * with no entry chosen.
     */
    private void connectFailRetryAttendance(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });

        builder.setPositiveButton("確定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getAttendanceTask = new GetAttendanceTask();
                        getAttendanceTask.execute();



                    }
                });


        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    public void onPause() {
        // Cancelling sends each running task to onCancelled, which closes the dialog, and keeps
        // onPostExecute from acting on this screen after it has left the foreground.
        if (userLoginTask != null) {
            userLoginTask.cancel(true);
        }
        if (getAttendanceTask != null) {
            getAttendanceTask.cancel(true);
        }

        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();


        // A fetch starts whenever the list is empty, including each return to the screen after a
        // failed fetch or one cancelled in onPause.
        if (attendances.size() <= 0) {
            getAttendanceTask = new GetAttendanceTask();
            getAttendanceTask.execute();
        }

    }


}
