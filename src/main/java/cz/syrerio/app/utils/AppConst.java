package cz.syrerio.app.utils;

public final class AppConst {

    public static final String FILE_PROVIDER_AUTHORITY_SUFFIX = ".fileprovider";
    /**
     * The largest serialized size, in bytes, of an object passed in an intent's extras.
     */
    public static final int MAX_BUNDLE_OBJECT_SIZE = 500_000;
    /**
     * 128 MiB.
     */
    public static final int WEB_VIEW_CACHE_MAX_SIZE = 128 * 1024 * 1024;
    /**
     * In milliseconds.
     */
    public static final int CONTENT_ANIMATION_DURATION = 300;
    public static final boolean SHARED_ELEMENT_TRANSITIONS_ENABLED = true;
    /**
     * In milliseconds.
     */
    public static final int BACK_PRESS_TIMEOUT = 2_000;
    /**
     * whether the image pager loads images asynchronously
     */
    public static final boolean IMAGE_PAGER_ASYNC_LOADING_IMAGE = true;
    /**
     * whether the gallery loads images asynchronously
     */
    public static final boolean GALLERY_ASYNC_LOADING_IMAGES = true;
    /**
     * alpha value for the drawer color
     */
    public static final float DRAWER_ALPHA = 0.8f;
    /**
     * alpha value for the drawer divider color
     */
    public static final float DRAWER_DIVIDER_ALPHA = 0.2f;

}
