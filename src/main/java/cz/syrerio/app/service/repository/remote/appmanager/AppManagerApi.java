/*
 * Retrofit interface for the manager. Each method names a relative path, which is resolved against
 * the base URL from ApiClient.getBaseUrl; that URL ends in "/", so "api/..." is appended to its
 * path. GET calls send their arguments as URL query parameters, while the FormUrlEncoded POST
 * calls send them as form fields in the body. Each answer is the ApiResponse envelope, parsed by
 * Gson and emitted by an RxJava Observable.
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
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The manager's HTTP API, one method per call of IAppManagerRemoteRepo.
 */
public interface AppManagerApi {

    /**
     * The account's email and password travel in the POST body, not in the URL.
     */
    @FormUrlEncoded
    @POST("api/app-list")
    Observable<ApiResponse<AppList>> getAppList(@Field("email") String email, @Field("password") String password);

    /**
     * loggedIn is a String, and Retrofit leaves a null query value out of the URL; appUserId is a
     * primitive and is always sent.
     */
    @GET("api/app-data")
    Observable<ApiResponse<AppData>> getAppData(@Query("id") int id, @Query("loggedIn") String loggedIn, @Query("appUserId") int appUserId);

    @FormUrlEncoded
    @POST("api/login")
    Observable<ApiResponse<AppUser>> login(@Field("id") int id, @Field("email") String email, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/forgotten-password")
    Observable<ApiResponse<Info>> forgottenPassword(@Field("id") int id, @Field("email") String email);

    /**
     * confirm is a primitive and always sent. emailToAdmin is a Boolean, so a null leaves that
     * field out of the form.
     */
    @FormUrlEncoded
    @POST("api/register")
    Observable<ApiResponse<AppUser>> register(@Field("id") int id, @Field("email") String email, @Field("password") String password,
                                              @Field("passwordAgain") String passwordAgain, @Field("name") String name,
                                              @Field("phone") String phone, @Field("address") String address,
                                              @Field("confirm") boolean confirm, @Field("emailToAdmin") Boolean emailToAdmin);

    /**
     * data is a raw JsonElement, so whatever JSON shape the manager sends parses without a model.
     */
    @FormUrlEncoded
    @POST("api/verify")
    Observable<ApiResponse<JsonElement>> verify(@Field("id") int id, @Field("key") String key);

    @FormUrlEncoded
    @POST("api/app-install")
    Observable<ApiResponse<Info>> addNewAppInstall(@Field("id") int id);

    @FormUrlEncoded
    @POST("api/app-form")
    Observable<ApiResponse<Info>> sendAppForm(@Field("id") int id, @Field("text") String text);

    @GET("api/vouchers")
    Observable<ApiResponse<Vouchers>> getVouchers(@Query("appId") int appId);

    /**
     * The voucher is named by its id alone, with no app id.
     */
    @FormUrlEncoded
    @POST("api/voucher-use")
    Observable<ApiResponse<VoucherUse>> useVoucher(@Field("voucherId") int voucherId, @Field("verificationCode") String verificationCode);

    @FormUrlEncoded
    @POST("api/delete-account")
    Observable<ApiResponse<Info>> deleteAccount(@Field("id") int id, @Field("email") String email, @Field("password") String password);

    /**
     * Takes no parameters; the regions arrive in the RodinnePasyRegion shape.
     */
    @GET("api/senior-pas/info")
    Observable<ApiResponse<SeniorPasInfo>> getSeniorPasInfo();

    @GET("api/senior-pas/branches")
    Observable<ApiResponse<SeniorPasBranches>> getSeniorPasBranches(@Query("regionId") int regionId);

    @GET("api/senior-pas/izs")
    Observable<ApiResponse<SeniorPasIZSList>> getSeniorPasIZS(@Query("regionId") int regionId);

    @GET("api/rodinne-pasy/info")
    Observable<ApiResponse<RodinnePasyInfo>> getRodinnePasyInfo();

    /**
     * regionId is a String here, matching RodinnePasyRegion's string id, while the senior pass
     * calls take an int.
     */
    @GET("api/rodinne-pasy/branches")
    Observable<ApiResponse<RodinnePasyBranches>> getRodinnePasyBranches(@Query("regionId") String regionId);
}
