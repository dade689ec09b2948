/*
 * Forwards each app-manager request to a client obtained from the inherited create call, always
 * with the same hard-coded base address. All sixteen methods implement IAppManagerRemoteRepo by
 * passing their arguments through unchanged and returning the resulting Observable of ApiResponse.
 * Nothing here maps, caches, retries or picks a scheduler, so threading and error handling rest
 * with whoever subscribes. The methods share no state and need no call order.
 */
package cz.syrerio.app.service.repository.remote.appmanager;

import com.google.gson.JsonElement;

import cz.syrerio.app.service.model.ApiResponse;
import cz.syrerio.app.service.model.AppUser;
import cz.syrerio.app.service.model.appdata.AppData;
import cz.syrerio.app.service.model.applist.AppList;
import cz.syrerio.app.service.model.custom.rodinnepasy.RodinnePasyBranches;
import cz.syrerio.app.service.model.custom.rodinnepasy.RodinnePasyInfo;
import cz.syrerio.app.service.model.custom.seniorpas.SeniorPasBranches;
import cz.syrerio.app.service.model.custom.seniorpas.SeniorPasIZSList;
import cz.syrerio.app.service.model.custom.seniorpas.SeniorPasInfo;
import cz.syrerio.app.service.model.info.Info;
import cz.syrerio.app.service.model.vouchers.VoucherUse;
import cz.syrerio.app.service.model.vouchers.Vouchers;
import cz.syrerio.app.service.repository.remote.ApiClient;

import io.reactivex.Observable;

/**
 * Changing the base address means editing every method, since each one passes its own copy of the
 * literal to create.
 */
public class AppManagerRemoteRepo extends ApiClient implements IAppManagerRemoteRepo {

    @Override
    public Observable<ApiResponse<AppList>> getAppList(String email, String password) {
        // create is called afresh on every request; whether it reuses an earlier client is up to
        // ApiClient.
        return create("https://www.syrerio-manager.cz/").getAppList(email, password);
    }

    @Override
    public Observable<ApiResponse<AppData>> getAppData(int id, String loggedIn, int appUserId) {
        // loggedIn is a String, not a boolean, and is forwarded as given with no conversion.
        return create("https://www.syrerio-manager.cz/").getAppData(id, loggedIn, appUserId);
    }

    @Override
    public Observable<ApiResponse<AppUser>> login(int id, String email, String password) {
        return create("https://www.syrerio-manager.cz/").login(id, email, password);
    }

    @Override
    public Observable<ApiResponse<Info>> forgottenPassword(int id, String email) {
        return create("https://www.syrerio-manager.cz/").forgottenPassword(id, email);
    }

    @Override
    public Observable<ApiResponse<AppUser>> register(int id, String email, String password, String passwordAgain, String name, String phone, String address, boolean confirm, Boolean emailToAdmin) {
        // confirm is a primitive and so always carries a value, while emailToAdmin is a boxed
        // Boolean that may be null and is forwarded as is.
        return create("https://www.syrerio-manager.cz/").register(id, email, password, passwordAgain, name, phone, address, confirm, emailToAdmin);
    }

    @Override
    public Observable<ApiResponse<JsonElement>> verify(int id, String key) {
        // The reply body stays a raw JsonElement, so callers must inspect its shape themselves.
        return create("https://www.syrerio-manager.cz/").verify(id, key);
    }

    @Override
    public Observable<ApiResponse<Info>> addNewAppInstall(int id) {
        return create("https://www.syrerio-manager.cz/").addNewAppInstall(id);
    }

    @Override
    public Observable<ApiResponse<Info>> sendAppForm(int id, String text) {
        return create("https://www.syrerio-manager.cz/").sendAppForm(id, text);
    }

    @Override
    public Observable<ApiResponse<Vouchers>> getVouchers(int appId) {
        return create("https://www.syrerio-manager.cz/").getVouchers(appId);
    }

    @Override
    public Observable<ApiResponse<VoucherUse>> useVoucher(int voucherId, String verificationCode) {
        // Keyed by voucherId rather than an app id; the verification code goes through untouched.
        return create("https://www.syrerio-manager.cz/").useVoucher(voucherId, verificationCode);
    }

    @Override
    public Observable<ApiResponse<Info>> deleteAccount(int id, String email, String password) {
        return create("https://www.syrerio-manager.cz/").deleteAccount(id, email, password);
    }

    @Override
    public Observable<ApiResponse<SeniorPasInfo>> getSeniorPasInfo() {
        return create("https://www.syrerio-manager.cz/").getSeniorPasInfo();
    }

    @Override
    public Observable<ApiResponse<SeniorPasBranches>> getSeniorPasBranches(int regionId) {
        return create("https://www.syrerio-manager.cz/").getSeniorPasBranches(regionId);
    }

    @Override
    public Observable<ApiResponse<SeniorPasIZSList>> getSeniorPasIZS(int regionId) {
        return create("https://www.syrerio-manager.cz/").getSeniorPasIZS(regionId);
    }

    @Override
    public Observable<ApiResponse<RodinnePasyInfo>> getRodinnePasyInfo() {
        return create("https://www.syrerio-manager.cz/").getRodinnePasyInfo();
    }

    @Override
    public Observable<ApiResponse<RodinnePasyBranches>> getRodinnePasyBranches(String regionId) {
        // Unlike the SeniorPas region calls, which take an int, the region id here is a String and
        // is forwarded without parsing.
        return create("https://www.syrerio-manager.cz/").getRodinnePasyBranches(regionId);
    }
}
