/*
 * Callbacks a registration screen implements so a caller can check connectivity, toggle progress,
 * clear errors and report success or failures, with per-field errors passed as int codes.
 */
package cz.syrerio.app.view;

public interface IRegisterView {

    boolean isOnline();
    void showProgress(boolean progress);
    void clearErrors();
    void onRegisterError(String errorMessage);
    void onRegisterSuccess();
    void onGeneralError(int errorMessage);
    void onNameError(int errorMessage);
    void onPhoneError(int errorMessage);
    void onEmailError(int errorMessage);
    void onPasswordError(int errorMessage);
    void onPasswordAgainError(int errorMessage);
    void onAddressError(int errorMessage);
}
