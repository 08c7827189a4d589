/*
 * Lists the app's destinations as subtypes of one sealed class, so a when over EditorRoute can
 * cover every case. A route carries its screen's arguments as constructor values; objects stand
 * for screens that need none. Both flags default to false; OnBoarding, Welcome, Home and Main
 * always ask to finish the affinity, and Login does so only when clearStack is set.
 */
package com.dratavo.signnownew.routing

import com.dratavo.signnownew.kiosk_mode.settings.KioskSettings
import com.dratavo.signnownew.screen_payment.experiment_with_tabs.data.ProductContentItem
import com.dratavo.signnownew.screen_serach_documents.v2.model.SearchDocumentsArgs
import com.dratavo.signnownew.utils.attachment.LogoutMode

/**
 * The screens that AppNavigator (ActivityRouter) starts. A route that opens a new task root
 * finishes the screens before it.
 */
sealed class EditorRoute : Route {

    /**
     * No route here overrides this, so it is false for all of them.
     */
    open fun shouldFinish(): Boolean = false

    open fun shouldFinishAffinity(): Boolean = false

    object OnBoarding : EditorRoute() {
        override fun shouldFinishAffinity() = true
    }

    object Welcome : EditorRoute() {
        override fun shouldFinishAffinity() = true
    }

    object SignUp : EditorRoute()

    /**
     * The value is optional and defaults to null.
     */
    class SignIn(val value: String? = null) : EditorRoute()

    /**
     * Sign-in; with clearStack the screens before it are closed (after a logout).
     */
    class Login(val clearStack: Boolean = true) : EditorRoute() {
        /**
         * clearStack defaults to true, so Login() closes earlier screens while Login(false) keeps
         * them.
         */
        override fun shouldFinishAffinity() = clearStack
    }

    object Home : EditorRoute() {
        override fun shouldFinishAffinity() = true
    }

    object Main : EditorRoute() {
        override fun shouldFinishAffinity() = true
    }

    /**
     * Forced logout, e.g. after an invalid token.
     */
    class ErrorScreen : EditorRoute()

    /**
     * Only mode is required; title, message and button default to null.
     */
    class ErrorScreenArgs(
        val mode: LogoutMode,
        val title: String? = null,
        val message: String? = null,
        val button: String? = null
    ) : EditorRoute()

    class InviteSigners(val value: String) : EditorRoute()

    /**
     * The nested objects extend EditorRoute directly, not UAccount; nesting only groups the names.
     * Their route name is the simple class name, such as ChangeEmail.
     */
    object UAccount : EditorRoute() {
        object ChangePersonalInfo : EditorRoute()
        object ChangeEmail : EditorRoute()
        object ChangePassword : EditorRoute()
    }

    /**
     * A class, so each Settings() is a new instance; its nested objects are separate routes, as
     * under UAccount.
     */
    class Settings : EditorRoute() {
        object SettingsDocumentImport : EditorRoute()
        object SettingsSigningSessions : EditorRoute()
        object SettingsSecurity : EditorRoute()
    }

    /**
     * Unlike OpenEditor, both the document id and path may be null here; only folderId is
     * required.
     */
    class OpenDocument(
        val documentId: String?,
        val documentPath: String?,
        val folderId: String,
        val restoringSession: Boolean = false
    ) : EditorRoute()

    /**
     * restoringSession has no default here, so every caller must state it.
     */
    class RestoreKioskEditor(
        val documentId: String?,
        val documentPath: String?,
        val kioskSettings: KioskSettings,
        val restoringSession: Boolean
    ) : EditorRoute()

    class OpenInKioskMode(val value: String) : EditorRoute()

    class OpenKioskSettings(
        val documentId: String,
        val folderId: String,
        val documentPath: String,
        val restoringSession: Boolean = false
    ) : EditorRoute()

    class OpenEditor(
        val documentId: String,
        val folderId: String,
        val documentPath: String,
        val restoringSession: Boolean = false
    ) : EditorRoute()

    object NewUpgrade : EditorRoute()

    object UpgradeWithBlocks : EditorRoute()

    object UpgradeWithTabs : EditorRoute()

    object UpgradePlan : EditorRoute()

    object Subscription : EditorRoute()

    object DocumentGroupsUpgrade : EditorRoute()

    class ProductPurchase(val value: ProductContentItem) : EditorRoute()

    /**
     * WebPageRequest and WebPage take the same two strings in opposite orders, so named arguments
     * keep url and title apart.
     */
    class WebPageRequest(val url: String?, val title: String?) : EditorRoute()

    class WebPage(val title: String?, val url: String?) : EditorRoute()

    class Tfa(val email: String?, val password: String?) : EditorRoute()

    object SupportLogin : EditorRoute()

    class Search(val value: SearchDocumentsArgs) : EditorRoute()

    /**
     * InviteMembers is its own route with its own value, not a TeamDetails.
     */
    class TeamDetails(val value: String) : EditorRoute() {
        class InviteMembers(val value: String) : EditorRoute()
    }

    class OpenTeam(val teamId: String?) : EditorRoute()

    object CreateTeamUnavailable : EditorRoute()

    /**
     * Both rating routes carry the rating as a Float.
     */
    class RateUs(val value: Float) : EditorRoute()

    class RatingFeedback(val rating: Float) : EditorRoute()

    class FilePicker(val requestCode: Int, val source: String) : EditorRoute()

    object DeleteFeedback : EditorRoute()

    object DeleteAccount : EditorRoute()

    object CreateZenDeskSupportTicketUseCase : EditorRoute()
}
