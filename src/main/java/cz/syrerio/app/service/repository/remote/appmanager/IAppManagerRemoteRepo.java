/*
 * Declares the sixteen remote calls the app makes to its manager service, each returning an
 * Observable of ApiResponse that wraps a model type, or a raw JsonElement for verify.
 * AppManagerRemoteRepo implements it by forwarding, so code typed against this interface needs no
 * knowledge of the base address or the client behind it.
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

import io.reactivex.Observable;

public interface IAppManagerRemoteRepo {

    Observable<ApiResponse<AppList>> getAppList(String email, String password);

    Observable<ApiResponse<AppData>> getAppData(int id, String loggedIn, int appUserId);

    Observable<ApiResponse<AppUser>> login(int id, String email, String password);

    Observable<ApiResponse<Info>> forgottenPassword(int id, String email);

    /**
     * Argument order matters: password and passwordAgain are adjacent Strings, as are name, phone
     * and address, so swapping any of them still compiles.
     */
    Observable<ApiResponse<AppUser>> register(int id, String email, String password, String passwordAgain, String name, String phone, String address, boolean confirm, Boolean emailToAdmin);

    Observable<ApiResponse<JsonElement>> verify(int id, String key);

    Observable<ApiResponse<Info>> addNewAppInstall(int id);

    Observable<ApiResponse<Info>> sendAppForm(int id, String text);

    Observable<ApiResponse<Vouchers>> getVouchers(int appId);

    Observable<ApiResponse<VoucherUse>> useVoucher(int voucherId, String verificationCode);

    Observable<ApiResponse<Info>> deleteAccount(int id, String email, String password);

    Observable<ApiResponse<SeniorPasInfo>> getSeniorPasInfo();

    Observable<ApiResponse<SeniorPasBranches>> getSeniorPasBranches(int regionId);

    Observable<ApiResponse<SeniorPasIZSList>> getSeniorPasIZS(int regionId);

    Observable<ApiResponse<RodinnePasyInfo>> getRodinnePasyInfo();

    /**
     * The region id is a String here but an int in the SeniorPas region calls; implementations
     * must keep these signatures in step with the client they forward to.
     */
    Observable<ApiResponse<RodinnePasyBranches>> getRodinnePasyBranches(String regionId);
}
