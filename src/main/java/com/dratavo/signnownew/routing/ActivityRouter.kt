/*
 * Turns an EditorRoute into the start of a screen, called either from an activity or from a
 * fragment. The activity overload first finishes the caller, or its whole task, when the route
 * asks for it, and then starts the target. OpenDocument, OpenEditor and both kiosk-settings routes
 * go through the injected OpenDocumentManager, and they run only when the caller is a
 * BaseActivityWithLoading. The fragment overload covers account, team, file picker and feedback
 * screens and does not read the finish flags. A null caller, or a route that an overload does not
 * list, does nothing, so a route works only through the overload that names it.
 */
package com.dratavo.signnownew.routing

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.base.loading.BaseActivityWithLoading
import com.dratavo.signnownew.BlankWebViewActivity
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.onboarding.OnBoardingActivity
import com.dratavo.signnownew.screen_account.change_email.ChangeEmailActivity
import com.dratavo.signnownew.screen_account.change_password.ChangePasswordActivityMVVM
import com.dratavo.signnownew.screen_account.change_personal_info.ChangePersonalInfoActivityMVVM
import com.dratavo.signnownew.screen_account.delete_feedback.DeleteFeedbackActivity
import com.dratavo.signnownew.screen_account.new_design.mvvm.UAccountActivityMVVM
import com.dratavo.signnownew.screen_account.rate_us.mvvm.RateUsFeedbackActivityMVVM
import com.dratavo.signnownew.screen_file_picker.v2.FilePickerActivity2
import com.dratavo.signnownew.screen_invite_signers.updated.InviteSignersActivity
import com.dratavo.signnownew.prefs.DefaultSharedPreferences
import com.dratavo.signnownew.screen_delete_account.mvvm.DeleteAccountActivityMVVM
import com.dratavo.signnownew.screen_login.login.SignInActivity
import com.dratavo.signnownew.screen_login.login.appliance.HostApplianceActivity
import com.dratavo.signnownew.screen_login.sign_up.SignUpActivity
import com.dratavo.signnownew.screen_login.welcome.WelcomeActivityUpdated
import com.dratavo.signnownew.screen_login_support.SupportLoginActivity
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.invite_members.InviteMembersActivity
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_details.TeamDetailsActivity
import com.dratavo.signnownew.screen_main.mvvm.MainActivityMVVM
import com.dratavo.signnownew.screen_main.OpenDocumentManager
import com.dratavo.signnownew.screen_options.mvvm.SettingsActivityMVVM
import com.dratavo.signnownew.screen_options.mvvm.SettingsDocumentImportActivity
import com.dratavo.signnownew.screen_options.mvvm.SettingsSecurityActivity
import com.dratavo.signnownew.screen_options.mvvm.SettingsSigningSessionsActivity
import com.dratavo.signnownew.screen_payment.experiment_with_blocks.ProductPurchaseActivity
import com.dratavo.signnownew.screen_payment.experiment_with_blocks.UpgradeActivityWithBlocks
import com.dratavo.signnownew.screen_payment.experiment_with_tabs.UpgradeActivityWithTabs
import com.dratavo.signnownew.screen_pin.TfaActivity
import com.dratavo.signnownew.screen_serach_documents.v2.SearchActivity2
import com.dratavo.signnownew.screen_serach_documents.v2.SearchIn
import com.dratavo.signnownew.screen_upgrade.NewUpgradeActivity
import com.dratavo.signnownew.screen_upgrade.openUpgradeScreen
import com.dratavo.signnownew.utils.helpers.isAppliance
import org.koin.android.ext.android.get

/**
 * router opens documents for the document and kiosk routes; it is the only state the class keeps.
 */
open class ActivityRouter(private val router: OpenDocumentManager) {

    /**
     * Returns nothing either way. An unlisted route, or a document route from the wrong activity
     * type, produces no screen and no error. For example, OpenEditor from a plain
     * AppCompatActivity opens no editor, but any finish the route requested has already run.
     */
    fun navigate(route: EditorRoute, activity: AppCompatActivity?) {
        // With a null activity the whole block is skipped, including the finish steps.
        activity?.run {
            // The finish steps come before the start call. finish() only schedules the end of the
            // activity, so this activity can still serve as the context that starts the next
            // screen.
            if (route.shouldFinish()) {
                finish()
            }
            // A route may set both flags, and then both calls run; finishAffinity() also closes
            // the activities below this one in the task.
            if (route.shouldFinishAffinity()) {
                finishAffinity()
            }
            // Several routes share a target: Main and Home, UpgradePlan, Subscription and
            // DocumentGroupsUpgrade (openUpgradeScreen()), and SupportLogin and
            // CreateZenDeskSupportTicketUseCase. SignIn passes route.value on, while Login passes
            // null. The nested Settings routes follow the Settings branch, and when picks the
            // first branch that matches. Routes absent here, such as FilePicker or TeamDetails,
            // fall into the empty else.
            when (route) {
                is EditorRoute.OnBoarding -> OnBoardingActivity.start(this)
                is EditorRoute.Welcome -> WelcomeActivityUpdated.start(this)
                is EditorRoute.SignUp -> SignUpActivity.start(this)
                is EditorRoute.SignIn -> SignInActivity.start(this, route.value)
                // The appliance's host is typed in first; sign-in follows once one is stored.
                is EditorRoute.Login -> if (isAppliance() && get<DefaultSharedPreferences>().getBaseUrl().isNullOrBlank()) {
                    // Started by a plain intent with no extras; DefaultSharedPreferences is
                    // resolved through Koin each time a Login route arrives.
                    startActivity(Intent(this, HostApplianceActivity::class.java))
                } else {
                    // Reached when isAppliance() is false or a non-blank base URL is already
                    // stored.
                    SignInActivity.start(this, null)
                }
                // Posted when no appliance host is stored.
                is EditorRoute.ErrorScreen -> startActivity(Intent(this, HostApplianceActivity::class.java))
                // The welcome screen finishes the logout it is started for (action "LOGOUT").
                is EditorRoute.ErrorScreenArgs -> startActivity(
                    Intent(this, WelcomeActivityUpdated::class.java)
                        .setAction("LOGOUT")
                        .putExtra("LOGOUT_MODE_KEY", route.mode)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
                is EditorRoute.Main -> MainActivityMVVM.start(this)
                is EditorRoute.Home -> MainActivityMVVM.start(this)
                is EditorRoute.InviteSigners -> InviteSignersActivity.start(this, route.value)
                is EditorRoute.UAccount -> UAccountActivityMVVM.start(this)
                is EditorRoute.Settings -> SettingsActivityMVVM.start(this)
                is EditorRoute.Settings.SettingsDocumentImport -> SettingsDocumentImportActivity.start(this)
                is EditorRoute.Settings.SettingsSigningSessions -> SettingsSigningSessionsActivity.start(this)
                is EditorRoute.Settings.SettingsSecurity -> SettingsSecurityActivity.start(this)
                is EditorRoute.OpenDocument -> {
                    // From any other activity type this branch does nothing; OpenKioskSettings,
                    // OpenEditor and RestoreKioskEditor repeat the same check inline.
                    if (this is BaseActivityWithLoading) {
                        // A null documentId or documentPath makes the elvis return leave navigate
                        // itself, because run is inline, so no document opens. folderId and
                        // restoringSession are passed on unchecked.
                        router.openDocument(
                            activity = this,
                            documentId = route.documentId ?: return,
                            folderId = route.folderId,
                            documentPath = route.documentPath ?: return,
                            restoringSession = route.restoringSession
                        )
                    }
                }
                is EditorRoute.OpenInKioskMode -> router.openNewDocument(this, route.value)
                is EditorRoute.OpenKioskSettings -> if (this is BaseActivityWithLoading) router.openKioskSettings(
                    this,
                    documentId = route.documentId,
                    folderId = route.folderId,
                    documentPath = route.documentPath,
                    restoringSession = route.restoringSession
                )
                is EditorRoute.OpenEditor -> if (this is BaseActivityWithLoading) router.openDocument(
                    activity = this,
                    documentId = route.documentId,
                    folderId = route.folderId,
                    documentPath = route.documentPath,
                    restoringSession = route.restoringSession
                )
                // No kiosk passcode is kept with the restored session, so the kiosk settings screen
                // asks for one again before the kiosk editor reopens.
                is EditorRoute.RestoreKioskEditor -> if (this is BaseActivityWithLoading) router.openKioskSettings(
                    this,
                    documentId = route.documentId ?: return,
                    folderId = FolderTypeResolver.getDocumentsFolderId(),
                    documentPath = route.documentPath ?: return,
                    restoringSession = route.restoringSession
                )
                is EditorRoute.NewUpgrade -> NewUpgradeActivity.launch(this)
                is EditorRoute.UpgradePlan -> startActivity(openUpgradeScreen())
                is EditorRoute.Subscription -> startActivity(openUpgradeScreen())
                is EditorRoute.DocumentGroupsUpgrade -> startActivity(openUpgradeScreen())
                is EditorRoute.UpgradeWithBlocks -> UpgradeActivityWithBlocks.start(this)
                is EditorRoute.UpgradeWithTabs -> UpgradeActivityWithTabs.start(this)
                is EditorRoute.ProductPurchase -> ProductPurchaseActivity.start(this, route.value)
                is EditorRoute.WebPageRequest -> BlankWebViewActivity.start(this, route.url, route.title)
                is EditorRoute.WebPage -> BlankWebViewActivity.start(this, route.title, route.url)
                is EditorRoute.Tfa -> TfaActivity.start(this, route.email, route.password)
                is EditorRoute.SupportLogin -> SupportLoginActivity.start(this)
                // ConfigActivity's support-login button.
                is EditorRoute.CreateZenDeskSupportTicketUseCase -> SupportLoginActivity.start(this)
                is EditorRoute.DeleteAccount -> startActivity(Intent(this, DeleteAccountActivityMVVM::class.java))
                is EditorRoute.Search -> SearchActivity2.start(this, SearchIn.SystemFolder(route.value.searchContext))
                else -> {}
            }
        }
    }

    /**
     * Starts screens from the fragment itself, from its context or from requireContext().
     * requireContext() throws IllegalStateException when the fragment is detached, so the
     * ChangePassword, DeleteAccount, UpgradePlan and CreateTeamUnavailable branches need an
     * attached fragment.
     */
    fun navigate(route: EditorRoute, fragment: Fragment?) {
        // A null fragment makes the call a no-op.
        fragment?.run {
            // RateUs and RatingFeedback both call startForRating, with value and rating
            // respectively. OpenTeam opens team details only for a non-null teamId. FilePicker
            // passes requestCode and source through. Routes handled only by the activity overload,
            // such as Login or OpenDocument, land in the empty else.
            when (route) {
                is EditorRoute.NewUpgrade -> NewUpgradeActivity.launch(this)
                is EditorRoute.UAccount.ChangePersonalInfo -> ChangePersonalInfoActivityMVVM.start(this)
                is EditorRoute.UAccount.ChangeEmail -> ChangeEmailActivity.openFromFragment(this)
                is EditorRoute.UAccount.ChangePassword -> ChangePasswordActivityMVVM.start(requireContext())
                is EditorRoute.TeamDetails -> TeamDetailsActivity.start(this, route.value)
                is EditorRoute.TeamDetails.InviteMembers -> InviteMembersActivity.start(this, route.value)
                is EditorRoute.RateUs -> RateUsFeedbackActivityMVVM.startForRating(this, route.value)
                is EditorRoute.FilePicker -> FilePickerActivity2.start(this, route.requestCode, route.source)
                is EditorRoute.WebPageRequest -> BlankWebViewActivity.start(context, route.url, route.title)
                is EditorRoute.Search -> SearchActivity2.start(this, SearchIn.SystemFolder(route.value.searchContext))
                is EditorRoute.DeleteFeedback -> DeleteFeedbackActivity.start(this)
                is EditorRoute.DeleteAccount -> startActivity(Intent(requireContext(), DeleteAccountActivityMVVM::class.java))
                is EditorRoute.UpgradePlan -> startActivity(requireContext().openUpgradeScreen())
                is EditorRoute.RatingFeedback -> RateUsFeedbackActivityMVVM.startForRating(this, route.rating)
                is EditorRoute.OpenTeam -> route.teamId?.let { TeamDetailsActivity.start(this, it) }
                // Creating a team needs a plan that allows it: the plans screen.
                is EditorRoute.CreateTeamUnavailable -> startActivity(requireContext().openUpgradeScreen())
                else -> {}
            }
        }
    }
}
