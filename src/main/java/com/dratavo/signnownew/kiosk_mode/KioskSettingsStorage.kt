/*
 * Keeps kiosk settings in a SharedPreferences file per user, with one property per setting. Each
 * getter falls back to a default when its key is absent: a string resource, the user's primary
 * email, the device id from FolderTypeResolver, or an empty string. Each setter writes through a
 * new editor with commit, which writes synchronously. The Context and the current user come from
 * Koin. The preferences file is chosen once, at construction, from the user id at that time.
 */
package com.dratavo.signnownew.kiosk_mode

import android.content.Context
import android.content.SharedPreferences
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.data.entity.UserLocal
import com.signnow.android.appliance.R
import org.koin.core.KoinComponent
import org.koin.core.get

class KioskSettingsStorage : KoinComponent {

    /**
     * Lazy without locking. The prefs initializer touches it during construction, so in practice
     * it resolves at once.
     */
    private val context: Context by lazy(LazyThreadSafetyMode.NONE) { get<Context>() }

    // Settings are stored separately for each user
    private val prefs = getPreferences(context, user.userId)


    /**
     * Defaults to false when never set.
     */
    var promptUser: Boolean
        get() = prefs.getBoolean(KEY_PROMPT_USER, false)
        set(enabled) {
            prefsEditor().putBoolean(KEY_PROMPT_USER, enabled).commit()
        }

    /**
     * Falls back to the user's primary email. Because of the !!, a null stored value or a null
     * fallback throws instead of returning null.
     */
    var autoEmail: String?
        get() = prefs.getString(KEY_AUTO_EMAIL, user.primaryEmail)!!
        set(value) {
            prefsEditor().putString(KEY_AUTO_EMAIL, value).commit()
        }

    /**
     * Defaults to true, so auto email is on until it is turned off explicitly.
     */
    var isAutoEmailEnabled: Boolean
        get() = prefs.getBoolean(KEY_USE_AUTO_EMAIL, true)
        set(enabled) {
            prefsEditor().putBoolean(KEY_USE_AUTO_EMAIL, enabled).commit()
        }

    var autoArchive: Boolean
        get() = prefs.getBoolean(KEY_AUTO_ARCHIVE, false)
        set(enabled) {
            prefsEditor().putBoolean(KEY_AUTO_ARCHIVE, enabled).commit()
        }

    /**
     * The default comes from a string resource and follows the device locale until a value is
     * stored.
     */
    var doneTitle: String?
        get() = prefs.getString(
                KEY_DONE_TITLE,
                context.getString(R.string.default_title_kiosk_done_setting)
        )!!
        set(value) {
            prefsEditor().putString(KEY_DONE_TITLE, value).commit()
        }


    var doneMessage: String?
        get() = prefs.getString(
                KEY_DONE_TEXT,
                context.getString(R.string.default_title_kiosk_done_text)
        )!!
        set(value) {
            prefsEditor().putString(KEY_DONE_TEXT, value).commit()
        }

    /**
     * Unlike the other text settings, the review texts have no resource default.
     */
    var reviewTitle: String?
        get() = prefs.getString(KEY_REVIEW_TITLE, "")!!
        set(value) {
            prefsEditor().putString(KEY_REVIEW_TITLE, value).commit()
        }

    var reviewMessage: String?
        get() = prefs.getString(KEY_REVIEW_TEXT, "")!!
        set(value) {
            prefsEditor().putString(KEY_REVIEW_TEXT, value).commit()
        }


    var welcomeTitle: String?
        get() = prefs.getString(
                KEY_WELCOME_TITLE,
                context.getString(R.string.default_title_kiosk_settings)
        )!!
        set(value) {
            prefsEditor().putString(KEY_WELCOME_TITLE, value).commit()
        }

    var welcomeMessage: String?
        get() = prefs.getString(
                KEY_WELCOME_TEXT,
                context.getString(R.string.default_text_kiosk_settings)
        )!!
        set(value) {
            prefsEditor().putString(KEY_WELCOME_TEXT, value).commit()
        }

    /**
     * Defaults to FolderTypeResolver.getDeviceId() when no folder has been chosen.
     */
    var arvhiveFolderId: String?
        get() = prefs.getString(KEY_ARCHIVE_FOLDER_ID, FolderTypeResolver.getDeviceId())!!
        set(value) {
            prefsEditor().putString(KEY_ARCHIVE_FOLDER_ID, value).commit()
        }

    var arvhiveFolderName: String?
        get() = prefs.getString(
            KEY_ARCHIVE_FOLDER_NAME,
            context.getString(R.string.archive)
        )!!
        set(value) {
            prefsEditor().putString(KEY_ARCHIVE_FOLDER_NAME, value).commit()
        }

    /**
     * Resolved from Koin on every access, but prefs has already captured the user id from
     * construction. A later change of user therefore does not switch the preferences file.
     */
    private val user: UserLocal
        get() = get<UserLocal>()


    /**
     * Returns a fresh Editor each call, so each setter commits only its own key.
     */
    private fun prefsEditor(): SharedPreferences.Editor {
        return prefs.edit()
    }

    companion object {

        /**
         * Stored values are looked up only by these keys, so renaming a key loses values saved
         * under the old one.
         */
        private const val KEY_PROMPT_USER = "124sdfhsc"
        private const val KEY_AUTO_EMAIL = "agfbhnxv77"
        private const val KEY_USE_AUTO_EMAIL = "sfatjnnc"
        private const val KEY_AUTO_ARCHIVE = "4mnsafnsa"
        private const val KEY_DONE_TITLE = "fgfdgshccay"
        private const val KEY_DONE_TEXT = "3ysfafeat"
        private const val KEY_WELCOME_TITLE = "dtusfgsdfgds"
        private const val KEY_WELCOME_TEXT = "slsfsgag"
        private const val KEY_REVIEW_TITLE = "sb2yxhb7"
        private const val KEY_REVIEW_TEXT = "ghsdfgz4b"
        private const val KEY_ARCHIVE_FOLDER_ID = "sgkkkjhd7"
        private const val KEY_ARCHIVE_FOLDER_NAME = "fjbvdjhbe"
        /**
         * The file name is a fixed prefix followed by the user id. Mode 0 is Context.MODE_PRIVATE.
         */
        fun getPreferences(context: Context, userId: String): SharedPreferences
            = context.getSharedPreferences("wwwksoistdagsjl$userId", 0)
    }
}
