/*
 * Exposes the user's settings to settings screens, reading each value straight from
 * UserSettingsPreferences and writing changes back to it. Most setters first send an analytics
 * event naming the setting and then store the new value, so a preference write follows the event.
 * The getters keep no copy: each call reads the preference again, so a screen sees whatever was
 * last written.
 */
package com.dratavo.signnownew.screen_options.mvvm

import com.dratavo.signnownew.app.o.Analytics
import com.dratavo.signnownew.app.analytics.events.RequireAuthTimeoutEvent
import com.dratavo.signnownew.app.events.SettingsEvent
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.prefs.UserSettingsPreferences
import com.dratavo.signnownew.screen_options.ReAuthPeriod2
import org.koin.core.get

class SettingsActivityViewModel : BaseViewModel() {

    /**
     * Resolved from Koin on first use rather than at construction; the NONE lazy mode has no
     * locking, so first access is expected from a single thread.
     */
    private val userSettingsPreferences by lazy(LazyThreadSafetyMode.NONE) { get<UserSettingsPreferences>() }

    /**
     * Logs the chosen period with the analytics event, then stores only its millisecond value, so
     * the enum itself is not kept in preferences.
     */
    fun saveReAuthPeriod(reAuthPeriod: ReAuthPeriod2) {
        Analytics.instance.sendEvent2(RequireAuthTimeoutEvent(reAuthPeriod))

        userSettingsPreferences.reAuthPeriod = reAuthPeriod.milliseconds
    }

    fun setBlackAndWhitePhotosEnabled(enabled: Boolean) {
        Analytics.instance.sendEvent2(SettingsEvent(SettingsEvent.BLACK_AND_WHITE_PHOTOS))

        userSettingsPreferences.isBlackAndWhitePhotosEnabled = enabled
    }

    fun setClearDataOnLogout(enabled: Boolean) {
        Analytics.instance.sendEvent2(SettingsEvent(SettingsEvent.CLEAR_DATA_ON_LOGOUT))

        userSettingsPreferences.isClearDataOnLogoutEnabled = enabled
    }

    fun setEmailViaSignowEnabled(enabled: Boolean) {
        Analytics.instance.sendEvent2(SettingsEvent(SettingsEvent.EMAIL_VIA_SIGNNOW))

        userSettingsPreferences.isEmailViaSignnowEnabled = enabled
    }

    /**
     * Unlike the other setters here, this one sends no analytics event and only writes the
     * preference.
     */
    fun setFillOnlyRequiredEnabled(enabled: Boolean) {
        userSettingsPreferences.isFillOnlyRequiredEnabled = enabled
    }

    fun setFocusNextFieldEnabled(enabled: Boolean) {
        Analytics.instance.sendEvent2(SettingsEvent(SettingsEvent.FOCUS_NEXT_FIELD))

        userSettingsPreferences.isFocusNextFieldEnabled = enabled
    }

    fun setLongFromDateEnabled(enabled: Boolean) {
        Analytics.instance.sendEvent2(SettingsEvent(SettingsEvent.LONG_FORM_DATE))

        userSettingsPreferences.isLongFormDateEnabled = enabled
    }

    fun setUseSavedSignatureEnabled(enabled: Boolean) {
        Analytics.instance.sendEvent2(SettingsEvent(SettingsEvent.USE_SAVED_SIGNATURE))

        userSettingsPreferences.isUseSavedSignatureEnabled = enabled
    }

    fun setAutoFillEnabled(enabled: Boolean) {
        Analytics.instance.sendEvent2(SettingsEvent(SettingsEvent.AUTO_FILL))

        userSettingsPreferences.isAutoFillEnabled = enabled
    }

    /**
     * Returns the stored millisecond count written by saveReAuthPeriod, not a ReAuthPeriod2 value.
     */
    fun getReAuthPeriodValue(): Long {
        return userSettingsPreferences.reAuthPeriod
    }

    fun isAutoFillEnabled(): Boolean {
        return userSettingsPreferences.isAutoFillEnabled
    }

    fun isBlackAndWhitePhotosEnabled(): Boolean {
        return userSettingsPreferences.isBlackAndWhitePhotosEnabled
    }

    fun isClearDataOnLogoutEnabled(): Boolean {
        return userSettingsPreferences.isClearDataOnLogoutEnabled
    }

    fun isEmailViaSignnowEnabled(): Boolean {
        return userSettingsPreferences.isEmailViaSignnowEnabled
    }

    fun isFillOnlyRequiredEnabled(): Boolean {
        return userSettingsPreferences.isFillOnlyRequiredEnabled
    }

    fun isFocusNextFieldEnabled(): Boolean {
        return userSettingsPreferences.isFocusNextFieldEnabled
    }

    fun isLongFormDateEnabled(): Boolean {
        return userSettingsPreferences.isLongFormDateEnabled
    }

    fun isUseSavedSignatureEnabled(): Boolean {
        return userSettingsPreferences.isUseSavedSignatureEnabled
    }
}
