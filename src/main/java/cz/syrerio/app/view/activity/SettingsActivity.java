/*
 * Shows the settings screen in the theme from its extra, with a delete-account entry when allowed.
 * Tapping the entry asks for confirmation through a dialog, then sends the app id with the stored
 * email and password to the manager. Only a successful response clears the login and ends the
 * screen, so BaseActivity, which started it for result, reloads the app.
 */
package cz.syrerio.app.view.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import cz.syrerio.app.R;
import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.service.repository.remote.appmanager.AppManagerRemoteRepo;
import cz.syrerio.app.utils.SharedPreferencesManager;
import cz.syrerio.app.view.activity.base.ThemedActivity;
import cz.syrerio.app.view.dialog.SyrerioDialogFragment;

/**
 * The app's settings: account deletion, when the app enables it and a user is logged in. A deleted
 * account logs the user out and ends the screen with RESULT_OK.
 */
public class SettingsActivity extends ThemedActivity {

    /**
     * Set by BaseActivity from the app data's account-deletion flag.
     */
    public static final String EXTRA_ACCOUNT_DELETION = "account_deletion";

    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.settings);
        setSupportActionBar(mToolbar);
        mTheme = (Theme) getIntent().getSerializableExtra("theme");
        setActivityTheme(mTheme);

        SharedPreferencesManager preferences = SharedPreferencesManager.getInstance(this);
        View deleteAccount = findViewById(R.id.settings_delete_account);
        // Both conditions must hold. The extra defaults to false when missing, and without a
        // stored login there are no credentials to send.
        if (getIntent().getBooleanExtra(EXTRA_ACCOUNT_DELETION, false) && preferences.isLoggedIn()) {
            deleteAccount.setOnClickListener(v -> confirmDeletion(preferences));
        } else {
            deleteAccount.setVisibility(View.GONE);
        }
    }

    private void confirmDeletion(SharedPreferencesManager preferences) {
        SyrerioDialogFragment dialog = SyrerioDialogFragment.newInstance(getString(R.string.settings_delete_account),
                getString(R.string.settings_delete_account_question), true, null, InputType.TYPE_CLASS_TEXT);
        // The text the dialog returns is ignored; the request uses the app id and the stored
        // credentials. call runs the request with the settings string as its title and uses the
        // handler below for the response.
        dialog.setOnButtonClickListener(output -> call(new AppManagerRemoteRepo()
                .deleteAccount(getIntent().getIntExtra(LoginActivity.EXTRA_APP_ID, 0),
                        preferences.getLoggedInEmail(), preferences.getLoggedInPassword()),
                getString(R.string.settings), response -> {
                    // Logout happens before the result is set, so the reload that RESULT_OK
                    // triggers in BaseActivity already sees the user as logged out.
                    preferences.logout();
                    setResult(RESULT_OK);
                    finish();
                }));
        dialog.show(getSupportFragmentManager(), SyrerioDialogFragment.class.getSimpleName());
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public View getContent() {
        return findViewById(R.id.settings_content);
    }
}
