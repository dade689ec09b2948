/*
 * Collects email, password twice, name, phone, address and a confirm checkbox, and passes them to
 * RegisterPresenter, which gets this activity as its IRegisterView. The presenter reports back
 * through per-field error callbacks, a dialog for general or server errors, or success. The intent
 * is the login screen's intent passed on, so the app id, theme and button text come from the same
 * extras. Success shows a dialog whose button closes the screen; unlike login, no result is set.
 */
package cz.syrerio.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import cz.syrerio.app.R;
import cz.syrerio.app.presenter.RegisterPresenter;
import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.service.register.RegisterRequiredData;
import cz.syrerio.app.utils.SharedPreferencesManager;
import cz.syrerio.app.view.IRegisterView;
import cz.syrerio.app.view.activity.base.ThemedActivity;
import cz.syrerio.app.view.dialog.SyrerioDialogFragment;

/**
 * The registration screen; the RegisterRequiredData it is handed says which of name, phone and
 * address are required.
 */
public class RegisterActivity extends ThemedActivity implements IRegisterView {

    /**
     * Key for the RegisterRequiredData extra, which BaseActivity builds from the app's login
     * methods.
     */
    public static final String EXTRA_REGISTER_REQUIRED_DATA = "register_required_data";

    private Toolbar mToolbar;
    private EditText mEmail;
    private EditText mPassword;
    private EditText mPasswordAgain;
    private EditText mName;
    private EditText mPhone;
    private EditText mAddress;
    private View mProgress;
    private RegisterPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mEmail = findViewById(R.id.register_email);
        mPassword = findViewById(R.id.register_password);
        mPasswordAgain = findViewById(R.id.register_password_again);
        mName = findViewById(R.id.register_name);
        mPhone = findViewById(R.id.register_phone);
        mAddress = findViewById(R.id.register_address);
        mProgress = findViewById(R.id.register_progress);
        CheckBox confirm = findViewById(R.id.register_confirm);

        Intent intent = getIntent();
        // A missing theme leaves mTheme null, and the register button then keeps its layout
        // colour.
        mTheme = (Theme) intent.getSerializableExtra("theme");
        setActivityTheme(mTheme);
        RegisterRequiredData requiredData = (RegisterRequiredData) intent.getSerializableExtra(EXTRA_REGISTER_REQUIRED_DATA);
        // Without the extra, all three flags are false, so name, phone and address reach the
        // presenter with none of them marked as required.
        mPresenter = new RegisterPresenter(this, SharedPreferencesManager.getInstance(this),
                requiredData != null ? requiredData : new RegisterRequiredData(false, false, false));

        Button register = findViewById(R.id.register_button);
        // Styled with the register text and colour, the same way the register button on the login
        // screen is.
        LoginActivity.setButton(register, intent.getStringExtra(LoginActivity.EXTRA_REGISTER_TEXT),
                mTheme == null ? null : mTheme.getRegisterColor());
        // Every field is read as text at tap time, so an empty field arrives as an empty string,
        // not null. The app id defaults to 0 when absent, and the final argument is passed as
        // null.
        register.setOnClickListener(v -> mPresenter.register(intent.getIntExtra(LoginActivity.EXTRA_APP_ID, 0),
                text(mEmail), text(mPassword), text(mPasswordAgain), text(mName), text(mPhone), text(mAddress),
                confirm.isChecked(), null));
    }

    private static String text(EditText field) {
        return field.getText().toString();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public View getContent() {
        return findViewById(R.id.register_content);
    }

    @Override
    public boolean isOnline() {
        // Reuses the login screen's static connectivity check.
        return LoginActivity.isOnline(this);
    }

    @Override
    public void showProgress(boolean progress) {
        mProgress.setVisibility(progress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void clearErrors() {
        // Clears all six inputs in one pass, including the ones the required data leaves optional.
        for (EditText field : new EditText[]{mEmail, mPassword, mPasswordAgain, mName, mPhone, mAddress}) {
            field.setError(null);
        }
    }

    @Override
    public void onRegisterError(String errorMessage) {
        showDialog(getString(R.string.register), errorMessage);
    }

    @Override
    public void onRegisterSuccess() {
        // Progress is hidden here before the dialog appears. The dialog's button then finishes the
        // screen and returns to the one that opened it.
        showProgress(false);
        SyrerioDialogFragment dialog = SyrerioDialogFragment.newInstance(getString(R.string.register),
                getString(R.string.register_success));
        dialog.setOnButtonClickListener(output -> finish());
        dialog.show(getSupportFragmentManager(), SyrerioDialogFragment.class.getSimpleName());
    }

    @Override
    public void onGeneralError(int errorMessage) {
        // Uses the same dialog title as onRegisterError, after resolving the message from its
        // resource id.
        showDialog(getString(R.string.register), getString(errorMessage));
    }

    @Override
    public void onNameError(int errorMessage) {
        mName.setError(getString(errorMessage));
    }

    @Override
    public void onPhoneError(int errorMessage) {
        mPhone.setError(getString(errorMessage));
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
    public void onPasswordAgainError(int errorMessage) {
        mPasswordAgain.setError(getString(errorMessage));
    }

    @Override
    public void onAddressError(int errorMessage) {
        mAddress.setError(getString(errorMessage));
    }
}
