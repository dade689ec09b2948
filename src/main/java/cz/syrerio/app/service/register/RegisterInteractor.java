/*
 * Sends a registration request off the main thread and reports the outcome through a listener.
 * register passes its fields unchanged to getRegisterResponse, which runs the remote call on the
 * IO scheduler and delivers results on the Android main thread. Each emitted response goes to
 * onSuccess along with the given email and password, and any error goes to onError.
 */
package cz.syrerio.app.service.register;

import cz.syrerio.app.service.model.ApiResponse;
import cz.syrerio.app.service.model.AppUser;
import cz.syrerio.app.service.repository.remote.appmanager.AppManagerRemoteRepo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class RegisterInteractor {
    public interface OnRegisterListener {
        void onSuccess(String email, String password, ApiResponse<AppUser> response);
        void onError(Throwable throwable);
    }

    /**
     * Subscribing starts the request at once, so keep the returned observer and dispose it if the
     * listener must stop receiving callbacks.
     */
    public DisposableObserver<ApiResponse<AppUser>> register(final int appId, final String email, final String password, String password2, String name, String phone, String address, final boolean push, Boolean sendRegEmail, final OnRegisterListener listener) {
        return getRegisterResponse(appId, email, password, password2, name, phone, address, push, sendRegEmail).subscribeWith(new DisposableObserver<ApiResponse<AppUser>>() {
            @Override public void onNext(ApiResponse<AppUser> registerResponse) {
                listener.onSuccess(email, password, registerResponse);
            }
            @Override public void onError(Throwable e) { listener.onError(e); }
            // Completion needs no action because the response has already arrived through onNext.
            @Override public void onComplete() { }
        });
    }

    private Observable<ApiResponse<AppUser>> getRegisterResponse(int appId, String email, String password, String password2, String name, String phone, String address, boolean push, Boolean sendRegEmail) {
        return new AppManagerRemoteRepo().register(appId, email, password, password2, name, phone, address, push, sendRegEmail)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
