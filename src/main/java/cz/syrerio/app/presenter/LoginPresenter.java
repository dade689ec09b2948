/*
 * Drives a login screen. login() clears earlier errors and result state, checks the email and
 * password locally, and only when both pass shows progress and starts the request through
 * LoginInteractor, keeping the returned observer. The interactor answers through onSuccess or
 * onError. These record either an error (a server message or a string resource id) or a finished
 * flag, and updateView then passes that state to the view. On a successful response the
 * credentials and user details are stored through SharedPreferencesManager. onDestroy disposes the
 * pending request and drops the view, after which updateView returns without touching anything.
 */
package cz.syrerio.app.presenter;

import android.text.TextUtils;

import cz.syrerio.app.R;
import cz.syrerio.app.service.login.LoginInteractor;
import cz.syrerio.app.service.model.ApiResponse;
import cz.syrerio.app.service.model.AppUser;
import cz.syrerio.app.utils.SharedPreferencesManager;
import cz.syrerio.app.view.ILoginView;

import io.reactivex.observers.DisposableObserver;

public class LoginPresenter implements LoginInteractor.OnLoginListener {

    private final LoginInteractor mLoginInteractor;
    private final SharedPreferencesManager mSharedPreferencesManager;
    private ILoginView mLoginView;

    /**
     * Observer of the request in flight, kept so onDestroy can dispose it; each login call that
     * passes validation replaces it.
     */
    private DisposableObserver<ApiResponse<AppUser>> mDisposableObserver;

    private boolean mLogging;
    /**
     * -1 means no resource error and null means no server message; updateView checks both, and
     * login resets both before each attempt.
     */
    private int mErrorResId = -1;
    private String mError = null;
    private boolean mLoggingFinished;

    @Override
    public void onSuccess(String email, String password, ApiResponse<AppUser> loginResponse) {
        mLogging = false;
        // A response with success false counts as an error: the server's own message is used when
        // present, otherwise the general error resource.
        if (!loginResponse.success) {
            if (loginResponse.error != null) {
                mError = loginResponse.error;
            } else {
                mErrorResId = R.string.login_general_error;
            }
        } else {
            AppUser appUser = loginResponse.data;
            // The login data is saved before the finished flag is set, so it is already stored by
            // the time updateView reports success.
            mSharedPreferencesManager.setLoggedIn(email, password,
                    appUser.getId(), appUser.getName(), appUser.getPhone(), appUser.getAddress());
            mLoggingFinished = true;
        }
        updateView();
    }


    @Override
    public void onError(Throwable e) {
        mLogging = false;
        // The view's online check picks the message: a failure while online becomes a connection
        // error, and a failure while offline becomes a network error.
        if (getView().isOnline()) {
            mErrorResId = R.string.login_connection_error;
        } else {
            mErrorResId = R.string.login_network_error;
        }
        updateView();
    }

    public LoginPresenter(ILoginView loginView, SharedPreferencesManager sharedPreferencesManager) {
        mLoginInteractor = new LoginInteractor();
        mLoginView = loginView;
        mSharedPreferencesManager = sharedPreferencesManager;
    }

    public void login(int appId, String email, String password) {
        getView().clearErrors(); //Reset errors.
        // Reset variables
        mErrorResId = -1;
        mError = null;
        mLoggingFinished = false;

        // If validation fails, only the field errors are shown and no request is sent.
        if (validate(email, password)) {
            getView().showProgress(true);
            mDisposableObserver = mLoginInteractor.login(appId, email, password,  this);
        }
    }

    /**
     * Every check runs rather than stopping at the first failure, so all faulty fields get their
     * error at once; for example an empty password with email "abc" yields both the
     * missing-password and invalid-email errors.
     */
    private boolean validate(String email, String password) {
        boolean valid = true;

        if (TextUtils.isEmpty(password)) {
            getView().onPasswordError(R.string.login_missing_password);
            valid = false;
        }

        if (TextUtils.isEmpty(email)) {
            getView().onEmailError(R.string.login_missing_email);
            valid = false;
        } else if (!isEmailValid(email)) {
            getView().onEmailError(R.string.login_invalid_email);
            valid = false;
        }

        return valid;
    }

    private boolean isEmailValid(String email) {
        // Only the presence of "@" anywhere is checked, so "a@" passes.
        return email.contains("@");
    }

    private void updateView() {
        if (getView() == null) {
            return;
        }

        // The resource error and the server message are checked independently, and success is
        // reported separately from both.
        if (mErrorResId != -1) {
            getView().showProgress(mLogging);
            getView().onGeneralError(mErrorResId);
        }

        if (mError != null) {
            getView().showProgress(mLogging);
            getView().onLoginError(mError);
        }


        if (mLoggingFinished) {
            getView().onLoginSuccess();
        }
    }

    public void onDestroy() {
        if (mDisposableObserver != null) {
            mDisposableObserver.dispose();
        }
        mLoginView = null;
    }

    private ILoginView getView() {
        return mLoginView;
    }
}
