package cz.syrerio.app.view;

/**
 * Field error callbacks take an int message, while onLoginError takes the manager's text.
 */
public interface ILoginView {

    boolean isOnline();
    void showProgress(boolean progress);
    void clearErrors();
    void onEmailError(int errorMessage);
    void onPasswordError(int errorMessage);
    void onGeneralError(int errorMessage);
    /**
     * The int is a string resource id; implementations pass it to getString.
     */
    void onLoginError(String errorMessage);
    void onLoginSuccess();
}
