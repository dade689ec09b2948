/*
 * Collects an email and password for the app given by the app id extra and hands them to
 * LoginPresenter, which gets this activity as its ILoginView and answers through the callbacks
 * below. Field errors are set on the inputs, other errors appear in a dialog, and success ends the
 * screen with RESULT_OK. The texts and colours of both buttons come from extras and the theme, and
 * the register button is shown only when the register extra is true. The static helpers for button
 * styling and connectivity are reused by RegisterActivity.
 */
package cz.syrerio.app.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import cz.syrerio.app.R;
import cz.syrerio.app.presenter.LoginPresenter;
import cz.syrerio.app.presenter.MainPresenter;
import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.utils.ColorUtils;
import cz.syrerio.app.utils.SharedPreferencesManager;
import cz.syrerio.app.view.ILoginView;
import cz.syrerio.app.view.activity.base.ThemedActivity;

/**
 * The login screen that the login intro page shows; with login-register it also opens the
 * registration screen.
 */
public class LoginActivity extends ThemedActivity implements ILoginView {

    /**
     * These extra keys are shared with RegisterActivity and BaseActivity. BaseActivity fills them
     * when it opens this screen, and the registration screen reads them again because the whole
     * intent is passed on to it.
     */
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_LOGIN_TEXT = "login_text";
    public static final String EXTRA_REGISTER_TEXT = "register_text";
    public static final String EXTRA_REGISTER = "register";

    private Toolbar mToolbar;
    private EditText mEmail;
    private EditText mPassword;
    private View mProgress;
    private LoginPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mEmail = findViewById(R.id.login_email);
        mPassword = findViewById(R.id.login_password);
        mProgress = findViewById(R.id.login_progress);
        mPresenter = new LoginPresenter(this, SharedPreferencesManager.getInstance(this));

        Intent intent = getIntent();
        // The theme extra may be absent. In that case mTheme stays null and the colour arguments
        // below become null.
        mTheme = (Theme) intent.getSerializableExtra("theme");
        setActivityTheme(mTheme);

        Button login = findViewById(R.id.login_button);
        setButton(login, intent.getStringExtra(EXTRA_LOGIN_TEXT), mTheme == null ? null : mTheme.getLoginColor());
        // The app id is read when the button is tapped, and a missing extra gives 0.
        login.setOnClickListener(v -> mPresenter.login(intent.getIntExtra(EXTRA_APP_ID, 0),
                mEmail.getText().toString(), mPassword.getText().toString()));

        Button register = findViewById(R.id.register_button);
        if (intent.getBooleanExtra(EXTRA_REGISTER, false)) {
            setButton(register, intent.getStringExtra(EXTRA_REGISTER_TEXT), mTheme == null ? null : mTheme.getRegisterColor());
            register.setOnClickListener(v -> {
                // putExtras copies every extra of this screen's intent, so the registration screen
                // gets the theme, app id, register text and required data without rebuilding them.
                Intent registerIntent = new Intent(this, RegisterActivity.class).putExtras(intent);
                // The request code is the negated section id, the same convention BaseActivity
                // uses.
                startActivityForResult(registerIntent, -MainPresenter.REGISTER_ACTIVITY_SECTION_ID);
            });
        } else {
            register.setVisibility(View.GONE);
        }
    }

    /**
     * For each argument that is null, the layout's text or background is left in place, so a
     * missing extra or theme keeps the default look.
     */
    static void setButton(Button button, String text, String color) {
        if (text != null) {
            button.setText(text);
        }
        if (color != null) {
            button.setBackgroundColor(ColorUtils.parseColor(color));
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter's onDestroy runs before super, while the activity is still intact.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public View getContent() {
        return findViewById(R.id.login_content);
    }

    /**
     * Returns false when there is no active network, since getActiveNetworkInfo then gives null,
     * or when that network is not connected. It is static so the registration screen can run the
     * same check.
     */
    static boolean isOnline(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    @Override
    public boolean isOnline() {
        return isOnline(this);
    }

    @Override
    public void showProgress(boolean progress) {
        // GONE rather than INVISIBLE, so the hidden indicator takes no room in the layout.
        mProgress.setVisibility(progress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void clearErrors() {
        mEmail.setError(null);
        mPassword.setError(null);
    }

    @Override
    public void onEmailError(int errorMessage) {
        mEmail.setError(getString(errorMessage));
    }

    @Override
    public void onPasswordError(int errorMessage) {
        mPassword.setError(getString(errorMessage));
    }

    @Override
    public void onGeneralError(int errorMessage) {
        // Resource-id errors are routed through onLoginError, so both kinds of error appear in the
        // same dialog titled with the login string.
        onLoginError(getString(errorMessage));
    }

    @Override
    public void onLoginError(String errorMessage) {
        showDialog(getString(R.string.login), errorMessage);
    }

    @Override
    public void onLoginSuccess() {
        // BaseActivity reloads the app when this request returns RESULT_OK. Any other way out,
        // such as pressing back, gives no OK result and triggers no reload.
        setResult(RESULT_OK);
        finish();
    }
}
