package cz.syrerio.app.service.repository.remote;

import cz.syrerio.app.service.repository.remote.appmanager.AppManagerApi;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service of the manager. The system property syrerio.manager.url, when set,
 * replaces the host that the callers name, so runs and tests reach a manager on this machine.
 */
public class ApiClient {

    public static final String MANAGER_URL_PROPERTY = "syrerio.manager.url";

    /**
     * The base URL that requests go to: the setting's when given, else the caller's.
     */
    public static String getBaseUrl(String baseUrl) {
        String managerUrl = System.getProperty(MANAGER_URL_PROPERTY);
        // An empty property counts as unset.
        if (managerUrl == null || managerUrl.isEmpty()) {
            return baseUrl;
        }
        // Retrofit requires a base URL ending in a slash, so a value ending in "manager" becomes
        // "manager/".
        return managerUrl.endsWith("/") ? managerUrl : managerUrl + "/";
    }

    protected AppManagerApi create(String baseUrl) {
        // Each call builds a new Retrofit instance and service.
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(AppManagerApi.class);
    }
}
