/*
 * Keeps the logged-in user, the section pin hashes, the favourite article ids and the two pass
 * records in one private preferences file. Every write goes through apply, so the in-memory value
 * changes at once and the disk write follows in the background. setLoggedIn writes all six user
 * keys and logout removes the same six together. Pin hashes live under one key per section, and
 * each pass is stored as a Gson JSON string.
 */
package cz.syrerio.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import cz.syrerio.app.service.model.custom.rodinnepasy.RodinnePasyData;
import cz.syrerio.app.service.model.custom.seniorpas.SeniorPasData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The app's kept state: the logged-in user, unlocked sections, favourite articles and the user's
 * passes.
 */
public class SharedPreferencesManager {

    private static final String PREFERENCES_NAME = "syrerio";
    private static final String KEY_EMAIL = "logged_in_email";
    private static final String KEY_PASSWORD = "logged_in_password";
    private static final String KEY_USER_ID = "logged_in_user_id";
    private static final String KEY_NAME = "logged_in_name";
    private static final String KEY_PHONE = "logged_in_phone";
    private static final String KEY_ADDRESS = "logged_in_address";
    /**
     * The section id is appended to this prefix, so each section gets its own key, such as
     * "section_pin_12".
     */
    private static final String KEY_SECTION_PIN_PREFIX = "section_pin_";
    private static final String KEY_FAVORITES = "favorite_article_ids";
    private static final String KEY_SENIOR_PAS = "senior_pas_data";
    private static final String KEY_RODINNE_PASY = "rodinne_pasy_data";
    private static final String KEY_MULTI_LANGUAGE = "multi_language";
    private static final String KEY_NOTIFICATION_REGIONS = "notification_regions_set";
    private static final String KEY_APP_HAS_CODE = "app_has_code";

    private final SharedPreferences mPreferences;
    private final Gson mGson = new Gson();

    private SharedPreferencesManager(Context context) {
        // The manager holds the application context, so keeping a manager keeps no activity alive.
        mPreferences = context.getApplicationContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each manager reads the same preferences, so the ones handed out never disagree.
     */
    public static SharedPreferencesManager getInstance(Context context) {
        return new SharedPreferencesManager(context);
    }

    public void setLoggedIn(String email, String password, int id, String name, String phone, String address) {
        mPreferences.edit()
                .putString(KEY_EMAIL, email)
                .putString(KEY_PASSWORD, password)
                .putInt(KEY_USER_ID, id)
                .putString(KEY_NAME, name)
                .putString(KEY_PHONE, phone)
                .putString(KEY_ADDRESS, address)
                .apply();
    }

    public void logout() {
        mPreferences.edit().remove(KEY_EMAIL).remove(KEY_PASSWORD).remove(KEY_USER_ID)
                .remove(KEY_NAME).remove(KEY_PHONE).remove(KEY_ADDRESS).apply();
    }

    public boolean isLoggedIn() {
        // A stored email is enough to count as logged in; the other user keys are not checked.
        return getLoggedInEmail() != null;
    }

    public String getLoggedInEmail() {
        return mPreferences.getString(KEY_EMAIL, null);
    }

    public String getLoggedInPassword() {
        return mPreferences.getString(KEY_PASSWORD, null);
    }

    /**
     * Returns 0 when no user id is stored.
     */
    public int getLoggedInUserId() {
        return mPreferences.getInt(KEY_USER_ID, 0);
    }

    /**
     * Scans every key in the file and keeps those with the pin prefix, so "section_pin_12" maps to
     * section 12. addSectionPinCodeHash writes each such key with an int suffix and a string
     * value, and the parse and the cast rely on that.
     */
    public Map<Integer, String> getSectionPinCodeHashes() {
        Map<Integer, String> hashes = new HashMap<>();
        for (Map.Entry<String, ?> entry : mPreferences.getAll().entrySet()) {
            if (entry.getKey().startsWith(KEY_SECTION_PIN_PREFIX)) {
                hashes.put(Integer.parseInt(entry.getKey().substring(KEY_SECTION_PIN_PREFIX.length())),
                        (String) entry.getValue());
            }
        }
        return hashes;
    }

    /**
     * Writing again for the same section replaces its earlier hash.
     */
    public void addSectionPinCodeHash(int sectionId, String sectionPinCodeHash) {
        mPreferences.edit().putString(KEY_SECTION_PIN_PREFIX + sectionId, sectionPinCodeHash).apply();
    }

    /**
     * Returns a copy, because the set that getStringSet returns must not be changed in place;
     * callers may edit the copy freely.
     */
    public Set<String> getFavoriteArticleIds() {
        return new HashSet<>(mPreferences.getStringSet(KEY_FAVORITES, new HashSet<>()));
    }

    /**
     * Saves a new set with the id added and returns it. Adding the same id twice leaves one entry,
     * since ids are held as a set.
     */
    public Set<String> addFavoriteArticleId(int articleId) {
        Set<String> ids = getFavoriteArticleIds();
        ids.add(String.valueOf(articleId));
        mPreferences.edit().putStringSet(KEY_FAVORITES, ids).apply();
        return ids;
    }

    /**
     * Removing an id that is not in the set still rewrites the unchanged set.
     */
    public Set<String> removeFavoriteArticleId(int articleId) {
        Set<String> ids = getFavoriteArticleIds();
        ids.remove(String.valueOf(articleId));
        mPreferences.edit().putStringSet(KEY_FAVORITES, ids).apply();
        return ids;
    }

    public SeniorPasData getSeniorPasData() {
        // Gson turns the missing key's null string into null, so this returns null until
        // setSeniorPasData has run.
        return mGson.fromJson(mPreferences.getString(KEY_SENIOR_PAS, null), SeniorPasData.class);
    }

    public void setSeniorPasData(SeniorPasData seniorPasData) {
        // Passing null stores Gson's "null" text, which reads back as null.
        mPreferences.edit().putString(KEY_SENIOR_PAS, mGson.toJson(seniorPasData)).apply();
    }

    public RodinnePasyData getRodinnePasyData() {
        return mGson.fromJson(mPreferences.getString(KEY_RODINNE_PASY, null), RodinnePasyData.class);
    }

    public void setRodinnePasyData(RodinnePasyData rodinnePasyData) {
        // Stored as JSON in the same way as the senior pass, so a missing or null record reads
        // back as null.
        mPreferences.edit().putString(KEY_RODINNE_PASY, mGson.toJson(rodinnePasyData)).apply();
    }

    public boolean isMultiLanguage() {
        // false until the key has been written.
        return mPreferences.getBoolean(KEY_MULTI_LANGUAGE, false);
    }

    public boolean getNotificationRegionsSet() {
        // false until the key has been written.
        return mPreferences.getBoolean(KEY_NOTIFICATION_REGIONS, false);
    }

    public void setAppHasCode() {
        mPreferences.edit().putBoolean(KEY_APP_HAS_CODE, true).apply();
    }
}
