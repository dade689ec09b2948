/*
 * Drives a registration screen in the same way as the login presenter. register() clears earlier
 * errors and result state, validates the input, and only when it is valid shows progress and sends
 * the request through RegisterInteractor, keeping the observer. onSuccess or onError records a
 * server message, a string resource id or a finished flag, and updateView passes it to the view.
 * Which of name, phone and address are mandatory comes from RegisterRequiredData. A successful
 * registration stores nothing and only reports success to the view.
 */
package cz.syrerio.app.presenter;

import android.text.TextUtils;

import cz.syrerio.app.R;
import cz.syrerio.app.service.model.ApiResponse;
import cz.syrerio.app.service.model.AppUser;
import cz.syrerio.app.service.register.RegisterInteractor;
import cz.syrerio.app.service.register.RegisterRequiredData;
import cz.syrerio.app.utils.SharedPreferencesManager;
import cz.syrerio.app.view.IRegisterView;

import io.reactivex.observers.DisposableObserver;

public class RegisterPresenter implements RegisterInteractor.OnRegisterListener {

    private final RegisterInteractor mRegisterInteractor;
    private final SharedPreferencesManager mSharedPreferencesManager;
    private IRegisterView mRegisterView;


    /**
     * Flags read in validate that decide whether name, phone and address must be non-empty.
     */
    private final RegisterRequiredData mRegisterRequiredData;


    /**
     * Observer of the request in flight, disposed in onDestroy and replaced by each valid register
     * call.
     */
    private DisposableObserver<ApiResponse<AppUser>> mDisposableObserver;

    private boolean mRegistration;
    /**
     * -1 means no resource error and null means no server message; both are reset at the start of
     * register.
     */
    private int mErrorResId = -1;
    private String mError = null;
    private boolean mRegisterFinished;

    @Override
    public void onSuccess(String email, String password, ApiResponse<AppUser> registerResponse) {
        mRegistration = false;
        // A response with success false counts as an error: the server message is preferred,
        // otherwise the general error resource is used.
        if (!registerResponse.success) {
            if (registerResponse.error != null) {
                mError = registerResponse.error;
            } else {
                mErrorResId = R.string.login_general_error;
            }
        } else {
            // Success only sets the finished flag; no user data is saved here.
            mRegisterFinished = true;
        }
        updateView();
    }


    @Override
    public void onError(Throwable e) {
        mRegistration = false;
        // Being online when the request fails gives a connection error; being offline gives a
        // network error.
        if (getView().isOnline()) {
            mErrorResId = R.string.login_connection_error;
        } else {
            mErrorResId = R.string.login_network_error;
        }
        updateView();
    }

    public RegisterPresenter(IRegisterView registerView, SharedPreferencesManager sharedPreferencesManager, RegisterRequiredData registerRequiredData) {

        mRegisterInteractor = new RegisterInteractor();
        mRegisterView = registerView;
        mSharedPreferencesManager = sharedPreferencesManager;

        mRegisterRequiredData = registerRequiredData;

    }

    public void register(int appId,
                         String email,
                         String password,
                         String passwordAgain,
                         String name,
                         String phone,
                         String address,
                         boolean confirm,
                         Boolean emailToAdmin) {

        // Resetting the state here keeps errors from an earlier attempt out of updateView.
        getView().clearErrors(); //Reset errors.
        // Reset variables
        mErrorResId = -1;
        mError = null;
        mRegisterFinished = false;

        // If validation fails, only field errors are shown and no request is sent.
        if (validate(email, password, passwordAgain, name, phone, address)) {
            getView().showProgress(true);
            mDisposableObserver = mRegisterInteractor.register(appId, email, password, passwordAgain, name,
            phone, address, confirm, emailToAdmin, this);
        }
    }

    /**
     * Every check runs, so one field can get several errors, reported in this order. For example,
     * with both passwords empty the equality check passes, then the too-short error, the missing
     * second password and the missing password are all reported.
     */
    private boolean validate(String email, String password, String passwordAgain,
                             String name, String phone, String address) {
        boolean valid = true;

        if (!(password.equals(passwordAgain))) {
            getView().onPasswordError(R.string.register_missing_passwords_not_same);
            valid = false;
        }
        if (password.length() < 6) {
            getView().onPasswordError(R.string.register_invalid_password);
            valid = false;
        }
        if (TextUtils.isEmpty(passwordAgain)) {
            getView().onPasswordAgainError(R.string.register_missing_password);
            valid = false;
        }
        if (TextUtils.isEmpty(password)) {
            getView().onPasswordError(R.string.register_missing_password);
            valid = false;
        }
        if (TextUtils.isEmpty(email)) {
            getView().onEmailError(R.string.register_missing_email);
            valid = false;
        } else if (!isEmailValid(email)) {
            getView().onEmailError(R.string.register_invalid_email);
            valid = false;
        }
        // Name, phone and address are checked only when RegisterRequiredData marks them as
        // required.
        if(mRegisterRequiredData.getName() && TextUtils.isEmpty(name)){
            getView().onNameError(R.string.register_missing_name);
            valid = false;
        }
        if(mRegisterRequiredData.getPhone() && TextUtils.isEmpty(phone)){
            getView().onPhoneError(R.string.register_missing_phone);
            valid = false;
        }
        if(mRegisterRequiredData.getAddress() && TextUtils.isEmpty(address)){
            getView().onAddressError(R.string.register_missing_address);
            valid = false;
        }
        return valid;
    }

    private boolean isEmailValid(String email) {
        // Only the presence of "@" is checked, so "a@" passes.
        return email.contains("@");
    }

    /**
     * Does nothing once onDestroy has cleared the view; otherwise it reports any resource error,
     * any server message and success, each checked independently.
     */
    private void updateView() {
        if (getView() == null) {
            return;
        }

        if (mErrorResId != -1) {
            getView().showProgress(mRegistration);
            getView().onGeneralError(mErrorResId);
        }

        if (mError != null) {
            getView().showProgress(mRegistration);
            getView().onRegisterError(mError);
        }


        if (mRegisterFinished) {
            getView().onRegisterSuccess();
        }
    }

    /**
     * Disposing the observer stops the pending request from delivering a result, and clearing the
     * view makes updateView a no-op.
     */
    public void onDestroy() {
        if (mDisposableObserver != null) {
            mDisposableObserver.dispose();
        }
        mRegisterView = null;
    }

    private IRegisterView getView() {
        return mRegisterView;
    }
}
