/*
 * Each setting is one key in the Koin-provided SharedPreferences, fetched anew on every call
 * rather than held. Flags read false when never set, and the re-auth period reads -1. Writes go
 * through apply(), so they return before reaching disk while later reads already see them. Two
 * settings have a second accessor name that shares the same key.
 */
package com.dratavo.signnownew.prefs;

import android.content.SharedPreferences;

import org.koin.java.KoinJavaComponent;

/**
 * The user's settings from the Options screens, kept in the app's default preferences. Written in
 * Java so that callers may use both the property form and the getter/setter form.
 */
public class UserSettingsPreferences {
    /**
     * Changing any key string here orphans values already stored under the old string.
     */
    private static final String KEY_RE_AUTH_PERIOD = "settings_re_auth_period";
    private static final String KEY_AUTO_FILL = "settings_auto_fill";
    private static final String KEY_BLACK_AND_WHITE_PHOTOS = "settings_black_and_white_photos";
    private static final String KEY_CLEAR_DATA_ON_LOGOUT = "settings_clear_data_on_logout";
    private static final String KEY_EMAIL_VIA_SIGNNOW = "settings_email_via_signnow";
    private static final String KEY_FILL_ONLY_REQUIRED = "settings_fill_only_required";
    private static final String KEY_FOCUS_NEXT_FIELD = "settings_focus_next_field";
    private static final String KEY_LONG_FORM_DATE = "settings_long_form_date";
    private static final String KEY_USE_SAVED_SIGNATURE = "settings_use_saved_signature";

    /**
     * -1 is ReAuthPeriod.NEVER.
     */
    private static final long NO_RE_AUTH_PERIOD = -1L;

    /**
     * Looked up from Koin on each call, so this object holds no preferences reference.
     */
    private SharedPreferences getPrefs() {
        return KoinJavaComponent.get(SharedPreferences.class);
    }

    /**
     * Every flag defaults to false when its key is absent.
     */
    private boolean getFlag(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Shared by all boolean setters; apply() commits asynchronously, unlike commit().
     */
    private void setFlag(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Returns NO_RE_AUTH_PERIOD when the key has never been written.
     */
    public long getReAuthPeriod() {
        return getPrefs().getLong(KEY_RE_AUTH_PERIOD, NO_RE_AUTH_PERIOD);
    }

    /**
     * Any long is stored as given, so passing -1 makes the getter return the same value as when
     * unset.
     */
    public void setReAuthPeriod(long milliseconds) {
        getPrefs().edit().putLong(KEY_RE_AUTH_PERIOD, milliseconds).apply();
    }

    public boolean isAutoFillEnabled() {
        return getFlag(KEY_AUTO_FILL);
    }

    public void setAutoFillEnabled(boolean enabled) {
        setFlag(KEY_AUTO_FILL, enabled);
    }

    /**
     * isGrayScale reads through this method, so both names report the same stored flag.
     */
    public boolean isBlackAndWhitePhotosEnabled() {
        return getFlag(KEY_BLACK_AND_WHITE_PHOTOS);
    }

    public void setBlackAndWhitePhotosEnabled(boolean enabled) {
        setFlag(KEY_BLACK_AND_WHITE_PHOTOS, enabled);
    }

    /**
     * Same setting as isBlackAndWhitePhotosEnabled.
     */
    public boolean isGrayScale() {
        return isBlackAndWhitePhotosEnabled();
    }

    public boolean isClearDataOnLogoutEnabled() {
        return getFlag(KEY_CLEAR_DATA_ON_LOGOUT);
    }

    public void setClearDataOnLogoutEnabled(boolean enabled) {
        setFlag(KEY_CLEAR_DATA_ON_LOGOUT, enabled);
    }

    public boolean isEmailViaSignnowEnabled() {
        return getFlag(KEY_EMAIL_VIA_SIGNNOW);
    }

    public void setEmailViaSignnowEnabled(boolean enabled) {
        setFlag(KEY_EMAIL_VIA_SIGNNOW, enabled);
    }

    /**
     * Same setting as isEmailViaSignnowEnabled.
     */
    public boolean isEmailViaSignNowEnabled() {
        return isEmailViaSignnowEnabled();
    }

    /**
     * Delegates to setEmailViaSignnowEnabled, so both spellings write KEY_EMAIL_VIA_SIGNNOW.
     */
    public void setEmailViaSignNowEnabled(boolean enabled) {
        setEmailViaSignnowEnabled(enabled);
    }

    public boolean isFillOnlyRequiredEnabled() {
        return getFlag(KEY_FILL_ONLY_REQUIRED);
    }

    public void setFillOnlyRequiredEnabled(boolean enabled) {
        setFlag(KEY_FILL_ONLY_REQUIRED, enabled);
    }

    public boolean isFocusNextFieldEnabled() {
        return getFlag(KEY_FOCUS_NEXT_FIELD);
    }

    public void setFocusNextFieldEnabled(boolean enabled) {
        setFlag(KEY_FOCUS_NEXT_FIELD, enabled);
    }

    public boolean isLongFormDateEnabled() {
        return getFlag(KEY_LONG_FORM_DATE);
    }

    public void setLongFormDateEnabled(boolean enabled) {
        setFlag(KEY_LONG_FORM_DATE, enabled);
    }

    public boolean isUseSavedSignatureEnabled() {
        return getFlag(KEY_USE_SAVED_SIGNATURE);
    }

    public void setUseSavedSignatureEnabled(boolean enabled) {
        setFlag(KEY_USE_SAVED_SIGNATURE, enabled);
    }
}
