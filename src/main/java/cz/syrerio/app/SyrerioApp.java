package cz.syrerio.app;

import android.app.Application;

/**
 * Base of each app built on this code: the app module says which activity starts it, its package
 * and its version.
 */
public abstract class SyrerioApp extends Application {

    /**
     * Set in onCreate, so getInstance returns null before that, for example inside a
     * ContentProvider's onCreate, which runs earlier.
     */
    private static SyrerioApp sInstance;

    public static SyrerioApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public abstract Class<?> getDefaultActivityClass();

    public abstract String getApplicationId();

    public abstract String getVersionName();
}
