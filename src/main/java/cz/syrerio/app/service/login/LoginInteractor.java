package cz.syrerio.app.service.login;

import cz.syrerio.app.service.model.ApiResponse;
import cz.syrerio.app.service.model.AppUser;
import cz.syrerio.app.service.repository.remote.appmanager.AppManagerRemoteRepo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Wraps the remote login call so the network work runs on the io scheduler and callbacks reach
 * the listener on the Android main thread.
 */
public class LoginInteractor {
    public interface OnLoginListener {
        void onSuccess(String email, String password, ApiResponse<AppUser> response);
        void onError(Throwable throwable);
    }

    /**
     * The returned observer must be disposed by the caller to stop callbacks after the screen is
     * gone.
     */
    public DisposableObserver<ApiResponse<AppUser>> login(final int appId, final String email, final String password, final OnLoginListener listener) {
        // onSuccess gets the whole response even when success is false, so the listener must check
        // it. A single answer is expected, so onComplete does nothing.
        return getLoginResponse(appId, email, password).subscribeWith(new DisposableObserver<ApiResponse<AppUser>>() {
            @Override public void onNext(ApiResponse<AppUser> loginResponse) {
                listener.onSuccess(email, password, loginResponse);
            }
            @Override public void onError(Throwable e) { listener.onError(e); }
            @Override public void onComplete() { }
        });
    }

    /**
     * subscribeOn keeps the request off the main thread; observeOn delivers to the listener on it,
     * where views may be touched.
     */
    private Observable<ApiResponse<AppUser>> getLoginResponse(int appId, String email, String password) {
        return new AppManagerRemoteRepo().login(appId, email, password)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
