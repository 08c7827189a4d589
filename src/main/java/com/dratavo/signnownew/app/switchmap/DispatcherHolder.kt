/*
 * Turns analytics event objects into fixed event-name strings and sends each name to three
 * dispatcher instances. A caller passes an event, an optional property map and a list of
 * dispatcher keys to skip. sendEvent stores that skip list, reads only the template flag from the
 * map, then picks a handler by the event's runtime type. Each handler inspects one value of the
 * event (an enum, an int code, a folder id or a constant) and calls sendSimpleEvent with the
 * matching name from the companion object, or does nothing when no case matches. Because the
 * exclusion list lives in a field, sendEvent must set it before any handler runs.
 */
package com.dratavo.signnownew.app.switchmap

import com.dratavo.signnownew.actions.ActionType
import com.dratavo.signnownew.app.events.AccountSettingsEvent
import com.dratavo.signnownew.app.events.ActionWithDocEvent
import com.dratavo.signnownew.app.events.ActionWithDocEventNewSheet
import com.dratavo.signnownew.app.events.AddDocumentEvent
import com.dratavo.signnownew.app.events.AddDocumentEventNewSheet
import com.dratavo.signnownew.app.events.AddFieldEvent
import com.dratavo.signnownew.app.events.AddMembersScreen
import com.dratavo.signnownew.app.events.AddToolEvent
import com.dratavo.signnownew.app.events.ArchiveAddEvent
import com.dratavo.signnownew.app.events.ArchiveAddFolderEvent
import com.dratavo.signnownew.app.events.ArchiveFolderItemClick
import com.dratavo.signnownew.app.events.ArchiveFolderItemClickNewSheet
import com.dratavo.signnownew.app.events.ArchiveSortEvent
import com.dratavo.signnownew.app.events.ArchiveSwipeEvent
import com.dratavo.signnownew.app.events.CreatedTeamInviteEvent
import com.dratavo.signnownew.app.events.DeactivateTeamEvent
import com.dratavo.signnownew.app.events.DeactivateTeamNoEvent
import com.dratavo.signnownew.app.events.DeactivateTeamYesEvent
import com.dratavo.signnownew.app.events.DismissEvent
import com.dratavo.signnownew.app.events.DocumentCreatedEvent
import com.dratavo.signnownew.app.events.DocumentsSortEvent
import com.dratavo.signnownew.app.events.DocumentsSwipeEvent
import com.dratavo.signnownew.app.events.EditorFieldsFeatInfoEvent
import com.dratavo.signnownew.app.events.FirstScreenSwipeEvent
import com.dratavo.signnownew.app.events.HelpEvent
import com.dratavo.signnownew.app.events.InviteRoleChangedEvent
import com.dratavo.signnownew.app.events.LoginBackEvent
import com.dratavo.signnownew.app.events.LoginForgotPassEvent
import com.dratavo.signnownew.app.events.LoginInfoEvent
import com.dratavo.signnownew.app.events.LoginTapEvent
import com.dratavo.signnownew.app.events.LoginTouchIdEvent
import com.dratavo.signnownew.app.events.NavigationDrawerItemClick
import com.dratavo.signnownew.app.events.DrataVoIntegrationEvent
import com.dratavo.signnownew.app.events.PendingTeamNoJoinEvent
import com.dratavo.signnownew.app.events.PendingTeamYesJoinEvent
import com.dratavo.signnownew.app.events.RequireAuthTimeoutEvent
import com.dratavo.signnownew.app.events.RequireAuthTimeoutEvent2
import com.dratavo.signnownew.app.events.Scan2FillIntegrationEvent
import com.dratavo.signnownew.app.events.ScreenDependencies
import com.dratavo.signnownew.app.events.SaveDocumentWithoutInternetEvent
import com.dratavo.signnownew.app.stats.events.SimpleClickEvent
import com.dratavo.signnownew.app.events.SessionSettingEvent
import com.dratavo.signnownew.app.events.SettingsEvent
import com.dratavo.signnownew.app.events.SignUpTapEvent
import com.dratavo.signnownew.app.events.SigningLinkCopiedDocEvent
import com.dratavo.signnownew.app.events.SigningLinkCopiedTempEvent
import com.dratavo.signnownew.app.events.SigningLinkNativeDocEvent
import com.dratavo.signnownew.app.events.SigningLinkNativeTempEvent
import com.dratavo.signnownew.app.events.SigningLinkOpenedTempEvent
import com.dratavo.signnownew.app.events.SimpleEvent
import com.dratavo.signnownew.app.events.TeamCreateEvent
import com.dratavo.signnownew.app.events.TeamDocumentsToggleEvent
import com.dratavo.signnownew.app.events.TemplatesSortEvent
import com.dratavo.signnownew.app.events.TemplatesSwipeEvent
import com.dratavo.signnownew.app.events.UploadWithoutInternetEvent
import com.dratavo.signnownew.app.events.UpgradeBannerClickEvent
import com.dratavo.signnownew.app.o.Analytics
import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase
import com.dratavo.signnownew.app.stats.base.DispatcherBase
import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import com.dratavo.signnownew.screen_main.action.ContentAction
import com.dratavo.signnownew.screen_main.actions.DocumentInteraction
import com.dratavo.signnownew.screen_options.ReAuthPeriod
import com.dratavo.signnownew.screen_options.ReAuthPeriod2
import com.dratavo.signnownew.view.bottom_menu.DocumentSettingsBottomMenuLayout
import com.dratavo.signnownew.view.dialog.FieldInsertView
import org.koin.core.KoinComponent

import kotlin.LazyThreadSafetyMode

/**
 * Owns the dispatcher list and the per-call exclusion state. FoldersStorage comes from Koin
 * through KoinComponent, so an instance needs Koin started with a FoldersStorage binding. That
 * lookup is only made when a drawer click carries a folder id.
 */
class DispatcherHolder : KoinComponent {
    /**
     * Built once per holder and never replaced; the list order is the order in which every event
     * name reaches the dispatchers.
     */
    private val dispatchers = listOf<DispatcherBase>(
            EventDispatcherOne(), EventDispatcherTwo(), EventDispatcherThree()
    )

    /**
     * Resolved from Koin on first use rather than at construction. LazyThreadSafetyMode.NONE
     * performs that first lookup without any locking.
     */
    private val folderStorage by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<FoldersStorage>() }
    /**
     * Keys of dispatchers to skip, written by sendEvent and read by sendSimpleEvent. The last
     * caller's list stays in place until the next sendEvent replaces it. It starts empty, meaning
     * no dispatcher is skipped.
     */
    private var excludeList = listOf<String>()

    /**
     * Entry point that routes one analytics event to the handler for its type. map is consulted
     * only for the template flag and is not forwarded, so its other entries are not sent from
     * here. exclude names the dispatcher keys that must not receive this event.
     */
    fun sendEvent(event: AnalyticsEventBase, map: HashMap<String, Any>?, exclude: List<String>) {
        // Must come before the dispatch below, since every handler ends in sendSimpleEvent, which
        // filters dispatchers through this field. An empty list lets all three dispatchers receive
        // the event.
        this.excludeList = exclude;

        // A null map, a missing key or a non-Boolean value all yield false through the safe cast
        // and elvis. In those cases action events are reported as document actions. Example: a map
        // holding IS_TEMPLATE to true routes an ActionWithDocEvent to actionWithTemplateEvent.
        val isTemplate: Boolean = map?.get(Analytics.IS_TEMPLATE) as? Boolean ?: false;

        // Branches are tried top to bottom and the first matching type wins, so a subtype listed
        // below its supertype would never be reached. With no else branch, an event of any other
        // type sends nothing. Most branches ignore the event's data and send a fixed name. A
        // SimpleEvent with a null eventName is reported as the registration name.
        when (event) {
            is SimpleClickEvent -> sendSimpleClickEvent(event)
            is NavigationDrawerItemClick -> navigationDrawerItemClick(event)
            is AddDocumentEvent -> addDocumentEvent(event)
            is AddDocumentEventNewSheet -> addDocumentEventNewSheet(event)
            is ActionWithDocEvent -> if (isTemplate) actionWithTemplateEvent(event) else actionWithDocEvent(event)
            is ActionWithDocEventNewSheet -> if (isTemplate) actionWithTemplateEventNewSheet(event) else actionWithDocEventNewSheet(event)
            is AddToolEvent -> addToolActionEvent(event)
            is AddFieldEvent -> addFieldActionEvent(event)
            is SettingsEvent -> settingEvent(event)
            is AccountSettingsEvent -> accountSettingsEvent(event)
            is HelpEvent -> helpEvent(event)
            is SessionSettingEvent -> clickSigningSettings(event)
            is RequireAuthTimeoutEvent -> requireAuthTimeout(event)
            is RequireAuthTimeoutEvent2 -> requireAuthTimeout(event)
            is ArchiveFolderItemClick -> archiveFolderItemClick(event)
            is ArchiveFolderItemClickNewSheet -> archiveFolderItemClickNewSheet(event)
            is ArchiveSortEvent -> archiveSortEvent(event)
            is DocumentsSortEvent -> documentsSortEvent(event)
            is TemplatesSortEvent -> templatesSortEvent(event)
            is ArchiveSwipeEvent -> sendSimpleEvent(archiveSwipeEvent)
            is DocumentsSwipeEvent -> sendSimpleEvent(documentsSwipeEvent)
            is TemplatesSwipeEvent -> sendSimpleEvent(templatesSwipeEvent)
            is ArchiveAddFolderEvent -> sendSimpleEvent(archiveAddFolderEvent)
            is ArchiveAddEvent -> sendSimpleEvent(archiveAddEvent)
            is EditorFieldsFeatInfoEvent -> sendSimpleEvent(editorFieldsFeatInfoEvent)
            is LoginTouchIdEvent -> sendSimpleEvent(loginTouchIdEvent)
            is LoginForgotPassEvent -> sendSimpleEvent(loginForgotPassEvent)
            is LoginInfoEvent -> sendSimpleEvent(loginInfoEvent)
            is SignUpTapEvent -> sendSimpleEvent(signUpTapEvent)
            is LoginTapEvent -> sendSimpleEvent(loginTapEvent)
            is LoginBackEvent -> sendSimpleEvent(loginBackEvent)
            is FirstScreenSwipeEvent -> sendSimpleEvent(firstScreenSwipePhEvent)
            is TeamCreateEvent -> sendSimpleEvent(teamCreateEvent)
            is AddMembersScreen -> sendSimpleEvent(inviteTeamEvent)
            is TeamDocumentsToggleEvent -> sendSimpleEvent(teamToggleShowDocumentsEvent)
            is CreatedTeamInviteEvent -> sendSimpleEvent(createdTeamInviteEvent)
            is DeactivateTeamEvent -> sendSimpleEvent(createdTeamDeactivateEvent)
            is DeactivateTeamYesEvent -> sendSimpleEvent(createdTeamDeactivateYesEvent)
            is DeactivateTeamNoEvent -> sendSimpleEvent(createdTeamDeactivateNoEvent)
            is PendingTeamYesJoinEvent -> sendSimpleEvent(pendingTeamYesJoinEvent)
            is PendingTeamNoJoinEvent -> sendSimpleEvent(pendingTeamNoJoinEvent)
            is UpgradeBannerClickEvent -> upgradeBannerClick(event)
            is SimpleEvent -> sendSimpleEvent(event.eventName ?: registrationSuccessfulEvent);
            is DrataVoIntegrationEvent -> sendSimpleEvent(drataVoIntegrationSuccessfulEvent)
            is Scan2FillIntegrationEvent -> sendSimpleEvent(scan2FillIntegrationSuccessfulEvent)
            is SigningLinkCopiedDocEvent -> sendSimpleEvent(signingLinkCopiedDocEvent)
            is DocumentCreatedEvent -> sendSimpleEvent(signingLinkOpenedDocEvent)
            is SigningLinkOpenedTempEvent -> sendSimpleEvent(signingLinkOpenedTempEvent)
            is SigningLinkCopiedTempEvent -> sendSimpleEvent(signingLinkCopiedTempEvent)
            is SigningLinkNativeDocEvent -> sendSimpleEvent(signingLinkNativeDocEvent)
            is SigningLinkNativeTempEvent -> sendSimpleEvent(signingLinkNativeTempEvent)
            is UploadWithoutInternetEvent -> sendSimpleEvent(uploadWithoutInternetEvent)
            is SaveDocumentWithoutInternetEvent -> sendSimpleEvent(saveDocumentWithoutInternetEvent)
            is ScreenDependencies -> sendSimpleEvent(tfaScreenOpenedEvent)
            is InviteRoleChangedEvent -> sendSimpleEvent(inviteRoleChangedEvent)
            is DismissEvent -> sendSimpleEvent(inviteRoleChangingCancelEvent)
        }
    }

    /**
     * Template variant of document action tracking. OPEN, SIGN and VIEW share one sign name, and
     * five other interactions get their own TEMPLATES_TAPTEMP names. Any other interaction, such
     * as EMAIL or PRINT, sends nothing.
     */
    private fun actionWithTemplateEvent(event: ActionWithDocEvent) {
        when (event.contentAction) {
            DocumentInteraction.OPEN,
            DocumentInteraction.SIGN,
            DocumentInteraction.VIEW -> sendSimpleEvent(templatesTapTempSignEvent)
            DocumentInteraction.INVITE_SIGNERS -> sendSimpleEvent(templatesTapTempInviteEvent)
            DocumentInteraction.EDIT_FIELDS -> sendSimpleEvent(templatesTapTempEditEvent)
            DocumentInteraction.MOVE -> sendSimpleEvent(templatesTapTempMoveEvent)
            DocumentInteraction.LINK -> sendSimpleEvent(templatesTapTempSignLinkEvent)
            DocumentInteraction.DELETE -> sendSimpleEvent(templatesTapTempDeleteEvent)
            else -> {}
        }
    }

    /**
     * Sends the same template names as actionWithTemplateEvent, keyed by ActionType instead of
     * DocumentInteraction. A null contentAction makes the subject null, which falls to the else
     * branch and sends nothing.
     */
    private fun actionWithTemplateEventNewSheet(event: ActionWithDocEventNewSheet) {
        when (event.contentAction?.action) {
            ActionType.SIGN_TEMPLATE -> sendSimpleEvent(templatesTapTempSignEvent)
            ActionType.INVITE_TO_SIGN -> sendSimpleEvent(templatesTapTempInviteEvent)
            ActionType.OPEN_IN_EDITOR -> sendSimpleEvent(templatesTapTempEditEvent)
            ActionType.MOVE -> sendSimpleEvent(templatesTapTempMoveEvent)
            ActionType.SIGNING_LINK -> sendSimpleEvent(templatesTapTempSignLinkEvent)
            ActionType.DELETE -> sendSimpleEvent(templatesTapTempDeleteEvent)
            else -> {}
        }
    }

    /**
     * Maps codes 0 through 5 to one name each. Any other value, negative or above 5, is dropped
     * because the when has no else. Example: value 3 sends UPGRADE_BANNER_3.
     */
    private fun upgradeBannerClick(event: UpgradeBannerClickEvent) {
        when (event.value) {
            0 -> sendSimpleEvent(upgradeBannerZeroEvent)
            1 -> sendSimpleEvent(upgradeBanner1Event)
            2 -> sendSimpleEvent(upgradeBanner2Event)
            3 -> sendSimpleEvent(upgradeBanner3Event)
            4 -> sendSimpleEvent(upgradeBanner4Event)
            5 -> sendSimpleEvent(upgradeBanner5Event)
        }
    }

    /**
     * sortType codes 1 to 6 each select one templates name, in the order of the TEMPLATES sort
     * constants below. A code outside 1..6, such as 0 or 7, sends nothing. Example: sortType 5
     * sends TEMPLATES_AZ.
     */
    private fun templatesSortEvent(event: TemplatesSortEvent) {
        when (event.sortType) {
            1 -> sendSimpleEvent(templatesSortModNewEvent)
            2 -> sendSimpleEvent(templatesModOldEvent)
            3 -> sendSimpleEvent(templatesAddNewEvent)
            4 -> sendSimpleEvent(templatesAddOldEvent)
            5 -> sendSimpleEvent(templatesAzEvent)
            6 -> sendSimpleEvent(templatesZaEvent)
        }
    }

    /**
     * Reads the same 1..6 codes as templatesSortEvent and archiveSortEvent but sends the DOC_SORT
     * names. Example: sortType 2 sends DOC_SORT_MODOLD, and sortType 9 sends nothing.
     */
    private fun documentsSortEvent(event: DocumentsSortEvent) {
        when (event.sortType) {
            1 -> sendSimpleEvent(documentsSortModNewEvent)
            2 -> sendSimpleEvent(documentsSortModOldEvent)
            3 -> sendSimpleEvent(documentsSortAddNewEvent)
            4 -> sendSimpleEvent(documentsSortAddOldEvent)
            5 -> sendSimpleEvent(documentsSortAzEvent)
            6 -> sendSimpleEvent(documentsSortZaEvent)
        }
    }

    /**
     * Archive counterpart of the two sort handlers above, with the same code numbering. Example:
     * sortType 1 sends ARCHIVE_SORT_MODNEW.
     */
    private fun archiveSortEvent(event: ArchiveSortEvent) {
        when (event.sortType) {
            1 -> sendSimpleEvent(archiveSortModNewEvent)
            2 -> sendSimpleEvent(archiveModOldEvent)
            3 -> sendSimpleEvent(archiveAddNewEvent)
            4 -> sendSimpleEvent(archiveAddOldEvent)
            5 -> sendSimpleEvent(archiveAzEvent)
            6 -> sendSimpleEvent(archiveZaEvent)
        }
    }

    /**
     * Only a click named exactly SEARCH_IN_ARCHIVE is reported, as ARCHIVE_SWIPE_SEARCH. The
     * comparison is case-sensitive string equality, and every other click name sends nothing.
     */
    private fun sendSimpleClickEvent(event: SimpleClickEvent) {
        if (event.eventName == "SEARCH_IN_ARCHIVE") sendSimpleEvent(archiveSwipeSearchEvent)
    }

    /**
     * Folder actions from DocumentInteraction. Open, move and delete each send a dedicated
     * ARCHIVE_FOLDERTAP name, and other interactions are ignored.
     */
    private fun archiveFolderItemClick(event: ArchiveFolderItemClick) {
        when (event.contentAction) {
            DocumentInteraction.OPEN_FOLDER -> sendSimpleEvent(archiveFolderTapOpenEvent)
            DocumentInteraction.MOVE_FOLDER -> sendSimpleEvent(archiveFolderTapMoveEvent)
            DocumentInteraction.DELETE_FOLDER -> sendSimpleEvent(archiveFolderTapDeleteEvent)
            else -> {}
        }
    }

    /**
     * Reports the same three folder names from ActionType. Here the generic MOVE and DELETE values
     * stand for folder moves and deletes. A null contentAction sends nothing.
     */
    private fun archiveFolderItemClickNewSheet(event: ArchiveFolderItemClickNewSheet) {
        when (event.contentAction?.action) {
            ActionType.OPEN_FOLDER -> sendSimpleEvent(archiveFolderTapOpenEvent)
            ActionType.MOVE -> sendSimpleEvent(archiveFolderTapMoveEvent)
            ActionType.DELETE -> sendSimpleEvent(archiveFolderTapDeleteEvent)
            else -> {}
        }
    }

    /**
     * Overload for ReAuthPeriod2, chosen at compile time from the smart-cast type in sendEvent.
     * Both overloads map their six periods to the same six names, so the reported name does not
     * tell the two event types apart.
     */
    private fun requireAuthTimeout(event: RequireAuthTimeoutEvent2) {
        when (event.period) {
            ReAuthPeriod2.NEVER -> sendSimpleEvent(settingsAuthNeverEvent)
            ReAuthPeriod2.ONE_MIN -> sendSimpleEvent(settingsAuth1MinEvent)
            ReAuthPeriod2.FIVE_MIN -> sendSimpleEvent(settingsAuth5MinEvent)
            ReAuthPeriod2.FIFTEEN_MIN -> sendSimpleEvent(settingsAuth15MinEvent)
            ReAuthPeriod2.THIRTY_MIN -> sendSimpleEvent(settingsAuth30MinEvent)
            ReAuthPeriod2.HOUR -> sendSimpleEvent(settingsAuth1HrEvent)
        }
    }

    /**
     * Overload for ReAuthPeriod, with the same six names as the ReAuthPeriod2 overload. Example:
     * ReAuthPeriod.FIFTEEN_MIN sends SETTINGS_AUTHENTIFICATION_15MIN, exactly as
     * ReAuthPeriod2.FIFTEEN_MIN does.
     */
    private fun requireAuthTimeout(event: RequireAuthTimeoutEvent) {
        when (event.period) {
            ReAuthPeriod.NEVER -> sendSimpleEvent(settingsAuthNeverEvent)
            ReAuthPeriod.ONE_MIN -> sendSimpleEvent(settingsAuth1MinEvent)
            ReAuthPeriod.FIVE_MIN -> sendSimpleEvent(settingsAuth5MinEvent)
            ReAuthPeriod.FIFTEEN_MIN -> sendSimpleEvent(settingsAuth15MinEvent)
            ReAuthPeriod.THIRTY_MIN -> sendSimpleEvent(settingsAuth30MinEvent)
            ReAuthPeriod.HOUR -> sendSimpleEvent(settingsAuth1HrEvent)
        }
    }

    /**
     * event.action holds either a bottom menu Setting that wraps a ContentAction, or a
     * DocumentInteraction value. Toggle settings are matched through the wrapped action, and
     * forwarding and declining are matched directly. Any other value sends nothing.
     */
    private fun clickSigningSettings(event: SessionSettingEvent) {
        when (event.action) {
            is DocumentSettingsBottomMenuLayout.Setting -> when (event.action.action) {
                // The nested access event.action.action compiles only because the outer is check
                // smart-casts event.action, which needs that property to be a stable val.
                ContentAction.SETTING_AUTO_FILL -> sendSimpleEvent(autoFillToggleOptionsEvent)
                ContentAction.SETTING_FOCUS_NEXT_FIELD -> sendSimpleEvent(focusNextFieldToggleOptionsEvent)
                ContentAction.SETTING_LONGFORM_DATE -> sendSimpleEvent(longFormDateToggleOptionsEvent)
                ContentAction.SETTING_BW_IMPORT -> sendSimpleEvent(bwPhotosToggleOptionsEvent)
                else -> {}
            }
            else -> when (event.action) {
                // These branches compare against enum constants by equality, so any value other
                // than these two falls through silently.
                DocumentInteraction.EDIT_DOCUMENT_FORWARDING -> sendSimpleEvent(forwardTapOptionsEvent)
                DocumentInteraction.EDIT_DOCUMENT_DECLINING -> sendSimpleEvent(declineTapOptionsEvent)
            }

        }
    }

    /**
     * OPEN, SIGN and VIEW collapse into the single OPEN_TAPDOC name. Each cloud export sends its
     * own name, and interactions not listed here send nothing.
     */
    private fun actionWithDocEvent(event: ActionWithDocEvent) {
        when (event.contentAction) {
            DocumentInteraction.OPEN,
            DocumentInteraction.SIGN,
            DocumentInteraction.VIEW -> sendSimpleEvent(openTapDocEvent)
            DocumentInteraction.INVITE_SIGNERS -> sendSimpleEvent(inviteTapDocEvent)
            DocumentInteraction.EMAIL -> sendSimpleEvent(emailTapDocEvent)
            DocumentInteraction.MOVE -> sendSimpleEvent(moveTapDocEvent)
            DocumentInteraction.ARCHIVE -> sendSimpleEvent(archiveTapDocEvent)
            DocumentInteraction.TEMPLATE -> sendSimpleEvent(templateTapDocEvent)
            DocumentInteraction.EDIT_FIELDS -> sendSimpleEvent(editFieldsTapDocEvent)
            DocumentInteraction.SAVE_TO_DEVICE -> sendSimpleEvent(saveToDeviceTapDocEvent)
            DocumentInteraction.EXPORT -> sendSimpleEvent(exportTapDocEvent)
            DocumentInteraction.HISTORY -> sendSimpleEvent(historyTapDocEvent)
            DocumentInteraction.INVITES -> sendSimpleEvent(invitesTapDocEvent)
            DocumentInteraction.PRINT -> sendSimpleEvent(printTapDocEvent)
            DocumentInteraction.DELETE -> sendSimpleEvent(deleteTapDocEvent)
            DocumentInteraction.GOOGLE_DRIVE_EXPORT -> sendSimpleEvent(gDriveTapDocEvent)
            DocumentInteraction.EGNYTE_EXPORT -> sendSimpleEvent(egnyteTapDocEvent)
            DocumentInteraction.SALESGORCE_EXPORT -> sendSimpleEvent(salesforceTapDocEvent)
            DocumentInteraction.DROPBOX_EXPORT -> sendSimpleEvent(dropboxTapDocEvent)
            DocumentInteraction.BOX_EXPORT -> sendSimpleEvent(boxTapDocEvent)
            DocumentInteraction.ONE_DRIVE_EXPORT -> sendSimpleEvent(oneDriveTapDocEvent)
            else -> {}
        }
    }

    /**
     * Reports the same names as actionWithDocEvent, so both paths feed the same names. Some
     * ActionType values map to differently named events: DOWNLOAD sends SAVE2DEVICE_TAPDOC_ANDROID
     * and SHARE sends EXPORT_TAPDOC_ANDROID. SIGN_DOCUMENT alone covers what OPEN, SIGN and VIEW
     * cover in the other path.
     */
    private fun actionWithDocEventNewSheet(event: ActionWithDocEventNewSheet) {
        when (event.contentAction?.action) {
            ActionType.SIGN_DOCUMENT -> sendSimpleEvent(openTapDocEvent)
            ActionType.INVITE_TO_SIGN -> sendSimpleEvent(inviteTapDocEvent)
            ActionType.EMAIL_TO_COPY -> sendSimpleEvent(emailTapDocEvent)
            ActionType.MOVE -> sendSimpleEvent(moveTapDocEvent)
            ActionType.ARCHIVE -> sendSimpleEvent(archiveTapDocEvent)
            ActionType.MAKE_TEMPLATE -> sendSimpleEvent(templateTapDocEvent)
            ActionType.OPEN_IN_EDITOR -> sendSimpleEvent(editFieldsTapDocEvent)
            ActionType.DOWNLOAD -> sendSimpleEvent(saveToDeviceTapDocEvent)
            ActionType.SHARE -> sendSimpleEvent(exportTapDocEvent)
            ActionType.HISTORY -> sendSimpleEvent(historyTapDocEvent)
            ActionType.INVITES -> sendSimpleEvent(invitesTapDocEvent)
            ActionType.PRINT -> sendSimpleEvent(printTapDocEvent)
            ActionType.DELETE -> sendSimpleEvent(deleteTapDocEvent)
            ActionType.GOOGLE_DRIVE -> sendSimpleEvent(gDriveTapDocEvent)
            ActionType.EGNYTE -> sendSimpleEvent(egnyteTapDocEvent)
            ActionType.SALESFORCE -> sendSimpleEvent(salesforceTapDocEvent)
            ActionType.DROPBOX -> sendSimpleEvent(dropboxTapDocEvent)
            ActionType.BOX -> sendSimpleEvent(boxTapDocEvent)
            ActionType.ONE_DRIVE -> sendSimpleEvent(oneDriveTapDocEvent)
            else -> {}
        }
    }

    /**
     * itemClicked is compared by equality with three AccountSettingsEvent constants, and any other
     * value sends nothing. The ACCOUNT_LOGOUT name is not sent here; it comes from
     * navigationDrawerItemClick.
     */
    private fun accountSettingsEvent(event: AccountSettingsEvent) {
        when (event.itemClicked) {
            AccountSettingsEvent.checkAction -> sendSimpleEvent(accountTapCheckEvent)
            AccountSettingsEvent.fingerprintAction -> sendSimpleEvent(accountToggleTouchIdEvent)
            AccountSettingsEvent.deleteAccountAction -> sendSimpleEvent(accountTapDeleteEvent)
        }
    }

    /**
     * Five help interactions map to HELP_ names, and other interactions are ignored.
     */
    private fun helpEvent(event: HelpEvent) {
        when (event.contentAction) {
            DocumentInteraction.TUTORIAL -> sendSimpleEvent(helpTutorialsEvent)
            DocumentInteraction.SUPPORT -> sendSimpleEvent(helpSupportEvent)
            DocumentInteraction.WHATS_NEW -> sendSimpleEvent(helpWhatsNewEvent)
            DocumentInteraction.PRIVACY -> sendSimpleEvent(helpPrivacyEvent)
            DocumentInteraction.TOS -> sendSimpleEvent(helpTosEvent)
            else -> {}
        }
    }

    /**
     * One drawer click runs two independent checks, so an event carrying both an actionId and a
     * folderId can send two names. A null actionId skips the first block, and a null folderId
     * skips the second.
     */
    private fun navigationDrawerItemClick(event: NavigationDrawerItemClick) {
        event.actionId?.toInt()?.let {
            // Each id is matched by value, so listing order does not matter. 106 and any id
            // outside 100..107 send nothing. Example: actionId 104 sends TapSETTINGS_TAB_ANDROID,
            // and 107 sends ACCOUNT_LOGOUT rather than a tab name.
            when (event.actionId) {
                100 -> sendSimpleEvent(accountTabEvent)
                101 -> sendSimpleEvent(teamsTabEvent)
                102 -> sendSimpleEvent(upgradeTabEvent)
                104 -> sendSimpleEvent(settingsTabEvent)
                105 -> sendSimpleEvent(notificationsTabEvent)
                103 -> sendSimpleEvent(helpTabEvent)
                107 -> sendSimpleEvent(accountLogoutEvent)
            }
        }

        // The folder checks run in order (archive first, then the documents folder id, then the
        // templates folder id), and only the first match is sent. A folder id matching none of
        // them sends nothing. This is the only read of folderStorage, so its lazy Koin lookup
        // happens on the first click that carries a folder id.
        event.folderId?.let {
            if (folderStorage.isArchiveFolder(it)) {
                sendSimpleEvent(archiveTabEvent)
            } else if (folderStorage.getDocumentsFolderId() == it) {
                sendSimpleEvent(documentsTabEvent)
            } else if (folderStorage.getTemplatesFolderId() == it) {
                sendSimpleEvent(templatesTabEvent)
            }
        }
    }

    /**
     * ADD_DOC_IMPORT_FROM_DEVICE sends the SDCARD name, while ADD_DOC_IMPORT_FROM_DEVICE_DEFAULT
     * sends the DEVICE name. Unlisted sources send nothing.
     */
    private fun addDocumentEvent(event: AddDocumentEvent) {
        when (event.contentAction) {
            DocumentInteraction.ADD_DOC_FROM_CAMERA_PICTURE -> sendSimpleEvent(cameraAddDocEvent)
            DocumentInteraction.ADD_DOC_IMPORT_FROM_DEVICE -> sendSimpleEvent(sdCardAddDocEvent)
            DocumentInteraction.ADD_DOC_IMPORT_FROM_DEVICE_DEFAULT -> sendSimpleEvent(deviceAddDocEvent)
            DocumentInteraction.OPEN_SAMPLE -> sendSimpleEvent(sampleAddDocEvent)
            DocumentInteraction.GOOGLE_DRIVE -> sendSimpleEvent(gDriveAddDocEvent)
            DocumentInteraction.EGNYTE_IMPORT -> sendSimpleEvent(egnyteAddDocEvent)
            DocumentInteraction.BOX_IMPORT -> sendSimpleEvent(boxAddDocEvent)
            DocumentInteraction.SALESFORCE_IMPORT -> sendSimpleEvent(salesforceAddDocEvent)
            DocumentInteraction.DROPBOX_IMPORT -> sendSimpleEvent(dropboxAddDocEvent)
            DocumentInteraction.ONE_DRIVE_IMPORT -> sendSimpleEvent(oneDriveAddDocEvent)
            else -> {}
        }
    }

    /**
     * Maps ActionType values onto the same ten names as addDocumentEvent. LOAD_FROM_DEVICE sends
     * SDCARD_ADDDOC_ANDROID and LOAD_FROM_GALLERY sends DEVICE_ADDDOC_ANDROID. A null
     * contentAction sends nothing.
     */
    private fun addDocumentEventNewSheet(event: AddDocumentEventNewSheet) {
        when (event.contentAction?.action) {
            ActionType.CAMERA -> sendSimpleEvent(cameraAddDocEvent)
            ActionType.LOAD_FROM_DEVICE -> sendSimpleEvent(sdCardAddDocEvent)
            ActionType.LOAD_FROM_GALLERY -> sendSimpleEvent(deviceAddDocEvent)
            ActionType.SAMPLE_DOCUMENT -> sendSimpleEvent(sampleAddDocEvent)
            ActionType.GOOGLE_DRIVE -> sendSimpleEvent(gDriveAddDocEvent)
            ActionType.EGNYTE -> sendSimpleEvent(egnyteAddDocEvent)
            ActionType.BOX -> sendSimpleEvent(boxAddDocEvent)
            ActionType.SALESFORCE -> sendSimpleEvent(salesforceAddDocEvent)
            ActionType.DROPBOX -> sendSimpleEvent(dropboxAddDocEvent)
            ActionType.ONE_DRIVE -> sendSimpleEvent(oneDriveAddDocEvent)
            else -> {}
        }
    }

    /**
     * Eight field types each send an EDITOR_FIELDS name: ENUMERATION is reported as DROPDOWN and
     * ATTACHMENT as ATTACHREQS. Other FieldType values are ignored.
     */
    private fun addFieldActionEvent(event: AddFieldEvent) {
        when (event.fieldType) {
            FieldType.SIGNATURE -> sendSimpleEvent(editorFieldsSignatureEvent)
            FieldType.INITIALS -> sendSimpleEvent(editorFieldsInitialsEvent)
            FieldType.TEXT -> sendSimpleEvent(editorFieldsTextFieldEvent)
            FieldType.RADIOGROUP -> sendSimpleEvent(editorFieldsRadioEvent)
            FieldType.CHECKBOX -> sendSimpleEvent(editorFieldsCheckboxEvent)
            FieldType.ENUMERATION -> sendSimpleEvent(editorFieldsDropdownEvent)
            FieldType.ATTACHMENT -> sendSimpleEvent(editorFieldsAttachReqsEvent)
            FieldType.CALCULATED_FIELD -> sendSimpleEvent(editorFieldsCalcEvent)
            else -> {}
        }
    }

    /**
     * Five insert actions map to EDITOR_BASIC names. With no else branch, any InsertAction value
     * not listed here sends nothing.
     */
    private fun addToolActionEvent(event: AddToolEvent) {
        when (event.toolAction) {
            FieldInsertView.InsertAction.INSERT_SIGNATURE -> sendSimpleEvent(editorBasicSignatureEvent)
            FieldInsertView.InsertAction.INSERT_INITIALS -> sendSimpleEvent(editorBasicInitialsEvent)
            FieldInsertView.InsertAction.INSERT_TEXT -> sendSimpleEvent(editorBasicTextEvent)
            FieldInsertView.InsertAction.INSERT_CURRENT_DATE -> sendSimpleEvent(editorBasicTodayDateEvent)
            FieldInsertView.InsertAction.INSERT_CHECK_MARK -> sendSimpleEvent(editorBasicCheckmarkEvent)
        }
    }

    /**
     * itemClicked is matched by equality against SettingsEvent constants, including the back
     * actions. Each match sends exactly one SETTINGS_ name, and an unmatched value sends nothing.
     * Example: pushNotifToggle sends SETTINGS_PUSHN_TOGGLE_SI.
     */
    private fun settingEvent(event: SettingsEvent) {
        when (event.itemClicked) {
            SettingsEvent.saveSignature -> sendSimpleEvent(settingsToggleSaveSignEvent)
            SettingsEvent.emailViaSignNow -> sendSimpleEvent(settingsToggleEmailEvent)
            SettingsEvent.docImport -> sendSimpleEvent(settingsTapDocImportEvent)
            SettingsEvent.bwDocImport -> sendSimpleEvent(settingsDocImpToggleBwPhEvent)
            SettingsEvent.backToOptionsFromDocumentImport -> sendSimpleEvent(settingsDocImpTapBackEvent)
            SettingsEvent.signingSession -> sendSimpleEvent(settingsTapSigningSessionsEvent)
            SettingsEvent.longFormDate -> sendSimpleEvent(settingsSigningSessionsLongFormDateEvent)
            SettingsEvent.focusNextField -> sendSimpleEvent(settingsSigningSessionsFocusNextFieldEvent)
            SettingsEvent.autoFillFields -> sendSimpleEvent(settingsSigningSessionsAutoPopEvent)
            SettingsEvent.backToOptionsFromSigningSessions -> sendSimpleEvent(settingsSigningSessionsBackEvent)
            SettingsEvent.pushNotif -> sendSimpleEvent(settingsTapPushNotificationsEvent)
            SettingsEvent.pushNotifToggle -> sendSimpleEvent(settingsPushNToggleSiEvent)
            SettingsEvent.backToOptionsFromPushNotifications -> sendSimpleEvent(settingsPushNBackEvent)
            SettingsEvent.security -> sendSimpleEvent(settingsTapSecurityEvent)
            SettingsEvent.clearDataOnLogout -> sendSimpleEvent(settingsSecurityToggleClearEvent)
            SettingsEvent.backToOptionsFromSecurity -> sendSimpleEvent(settingsSecurityBackEvent)
            SettingsEvent.requireAuth -> sendSimpleEvent(settingsTapAuthEvent)
            SettingsEvent.backToOptionsFromRequireAuth -> sendSimpleEvent(settingsAuthBackEvent)
        }
    }


    /**
     * The single exit for every name: hands eventName to each dispatcher in list order, skipping
     * any whose key is in excludeList. The default map is created once per call, so every
     * dispatcher reached in that call gets the same empty HashMap instance. Example: if
     * excludeList holds only the second dispatcher's key, the first and third receive the name. If
     * all three keys are excluded, the call does nothing.
     */
    private fun sendSimpleEvent(eventName: String, map: HashMap<String, Any> = HashMap()) {
        dispatchers.forEach {
            // contains uses equals, so a key must match exactly, case included.
            if (!excludeList.contains(it.key)) {
                it.sendEvent(eventName, map)
            }
        }
    }

    /**
     * Event names handed to the dispatchers exactly as written. Several handlers share one
     * constant, so editing a value changes the name sent on every path that uses it. The values
     * are private, so only this class sends them.
     */
    companion object {
        private val openTapDocEvent = "OPEN_TAPDOC_ANDROID";
        private val inviteTapDocEvent = "INVITE_TAPDOC_ANDROID";
        private val emailTapDocEvent = "EMAIL_TAPDOC_ANDROID";
        private val moveTapDocEvent = "MOVE_TAPDOC_ANDROID";
        private val archiveTapDocEvent = "ARCHIVE_TAPDOC_ANDROID";
        private val templateTapDocEvent = "TEMPLATE_TAPDOC_ANDROID";
        private val editFieldsTapDocEvent = "EDFIELDS_TAPDOC_ANDROID";
        private val saveToDeviceTapDocEvent = "SAVE2DEVICE_TAPDOC_ANDROID";
        private val exportTapDocEvent = "EXPORT_TAPDOC_ANDROID";
        private val historyTapDocEvent = "HISTORY_TAPDOC_ANDROID";
        private val invitesTapDocEvent = "INVITES_TAPDOC_ANDROID";
        private val printTapDocEvent = "PRINT_TAPDOC_ANDROID";
        private val deleteTapDocEvent = "DELETE_TAPDOC_ANDROID";
        private val gDriveTapDocEvent = "GDRIVE_TAPDOC_ANDROID";
        private val egnyteTapDocEvent = "EGNYTE_TAPDOC_ANDROID";
        private val salesforceTapDocEvent = "SALESFORCE_TAPDOC_ANDROID";
        private val dropboxTapDocEvent = "DROPBOX_TAPDOC_ANDROID";
        private val boxTapDocEvent = "BOX_TAPDOC_ANDROID";
        private val oneDriveTapDocEvent = "ONEDRIVE_TAPDOC_ANDROID";

        /**
         * Shared by addDocumentEvent and addDocumentEventNewSheet.
         */
        private val cameraAddDocEvent = "CAMERA_ADDDOC_ANDROID";
        private val sdCardAddDocEvent = "SDCARD_ADDDOC_ANDROID";
        private val deviceAddDocEvent = "DEVICE_ADDDOC_ANDROID";
        private val sampleAddDocEvent = "SAMPLE_ADDDOC_ANDROID";
        private val gDriveAddDocEvent = "GDRIVE_ADDDOC_ANDROID";
        private val egnyteAddDocEvent = "EGNYTE_ADDDOC_ANDROID";
        private val boxAddDocEvent = "BOX_ADDDOC_ANDROID";
        private val salesforceAddDocEvent = "SALESFORCE_ADDDOC_ANDROID";
        private val dropboxAddDocEvent = "DROPBOX_ADDDOC_ANDROID";
        private val oneDriveAddDocEvent = "ONEDRIVE_ADDDOC_ANDROID";

        /**
         * The first three names are chosen from folder ids, the rest from numeric action ids in
         * navigationDrawerItemClick.
         */
        private val documentsTabEvent = "TapDOCUMENTS_TAB_ANDROID";
        private val archiveTabEvent = "TapARCHIVE_TAB_ANDROID";
        private val templatesTabEvent = "TapTEMPLATES_TAB_ANDROID";
        private val accountTabEvent = "TapACCOUNT_TAB_ANDROID";
        private val teamsTabEvent = "TapTEAMS_TAB_ANDROID";
        private val upgradeTabEvent = "TapUPGRADE_TAB_ANDROID";
        private val notificationsTabEvent = "TapNOTIFICATIONS_TAB_ANDROID";
        private val helpTabEvent = "TapHELP_TAB_ANDROID";
        private val settingsTabEvent = "TapSETTINGS_TAB_ANDROID";

        /**
         * The EDITOR_BASIC names come from addToolActionEvent and the EDITOR_FIELDS names from
         * addFieldActionEvent.
         */
        private val editorBasicSignatureEvent = "EDITOR_BASIC_SIGNATURE_ANDROID";
        private val editorBasicInitialsEvent = "EDITOR_BASIC_INITIALS_ANDROID";
        private val editorBasicTextEvent = "EDITOR_BASIC_TEXT_ANDROID";
        private val editorBasicTodayDateEvent = "EDITOR_BASIC_TODAYDATE_ANDROID";
        private val editorBasicCheckmarkEvent = "EDITOR_BASIC_CHECKMARK_ANDROID";
        private val editorFieldsSignatureEvent = "EDITOR_FIELDS_SIGNATURE_ANDROID";
        private val editorFieldsInitialsEvent = "EDITOR_FIELDS_INITIALS_ANDROID";
        private val editorFieldsTextFieldEvent = "EDITOR_FIELDS_TEXTFIELD_ANDROID";
        private val editorFieldsRadioEvent = "EDITOR_FIELDS_RADIO_ANDROID";
        private val editorFieldsCheckboxEvent = "EDITOR_FIELDS_CHECKBOX_ANDROID";
        private val editorFieldsDropdownEvent = "EDITOR_FIELDS_DROPDOWN_ANDROID";
        private val editorFieldsAttachReqsEvent = "EDITOR_FIELDS_ATTACHREQS_ANDROID";
        private val editorFieldsCalcEvent = "EDITOR_FIELDS_CALCF_ANDROID";


        /**
         * Sent by clickSigningSettings: the four toggles through the wrapped ContentAction, the
         * last two through DocumentInteraction.
         */
        private val autoFillToggleOptionsEvent = "AUTOFILL_TOGGLEOPTIONS_ANDROID";
        private val focusNextFieldToggleOptionsEvent = "FOCUSNF_TOGGLEOPTIONS_ANDROID";
        private val longFormDateToggleOptionsEvent = "LONGFD_TOGGLEOPTIONS_ANDROID";
        private val bwPhotosToggleOptionsEvent = "BWPHOTOS_TOGGLEOPTIONS_ANDROID";
        private val declineTapOptionsEvent = "DECLINE_TAPOPTIONS_ANDROID";
        private val forwardTapOptionsEvent = "FORWARD_TAPOPTIONS_ANDROID";

        /**
         * Unlike the document action names above, these carry no platform suffix. Both template
         * handlers send them.
         */
        private val templatesTapTempSignEvent = "TEMPLATES_TAPTEMP_SIGN";
        private val templatesTapTempInviteEvent = "TEMPLATES_TAPTEMP_INVITE";
        private val templatesTapTempEditEvent = "TEMPLATES_TAPTEMP_EDIT";
        private val templatesTapTempMoveEvent = "TEMPLATES_TAPTEMP_MOVE";
        private val templatesTapTempSignLinkEvent = "TEMPLATES_TAPTEMP_SIGNLINK";
        private val templatesTapTempDeleteEvent = "TEMPLATES_TAPTEMP_DELETE";

        private val accountTapCheckEvent = "ACCOUNT_TAPCHECK";
        private val accountLogoutEvent = "ACCOUNT_LOGOUT";
        private val accountToggleTouchIdEvent = "ACCOUNT_TOGGLE_TOUCHID";
        private val accountTapDeleteEvent = "ACCOUNT_TAPDELETE";

        private val helpTutorialsEvent = "HELP_TUTORIALS";
        private val helpSupportEvent = "HELP_SUPPORT";
        private val helpPrivacyEvent = "HELP_PRIVACY";
        private val helpTosEvent = "HELP_TOS";
        private val helpWhatsNewEvent = "HELP_WHATS_NEW";

        /**
         * Settings names from settingEvent, plus the six period names sent by both
         * requireAuthTimeout overloads. The values are sent verbatim, spelling included.
         */
        private val settingsToggleSaveSignEvent = "SETTINGS_TOGGLE_SAVESIGN";
        private val settingsToggleEmailEvent = "SETTINGS_TOGGLE_EMAIL";
        private val settingsTapDocImportEvent = "SETTINGS_TAP_DOCIMPORT";
        private val settingsDocImpToggleBwPhEvent = "SETTINGS_DOCIMP_TOGGLE_BWPH";
        private val settingsDocImpTapBackEvent = "SETTINGS_DOCIMP_TAP_BACK";
        private val settingsTapSigningSessionsEvent = "SETTINGS_TAP_SIGNINGSESSIONS";
        private val settingsSigningSessionsLongFormDateEvent = "SETTINGS_SIGNINGSESSIONS_LONGFD";
        private val settingsSigningSessionsFocusNextFieldEvent = "SETTINGS_SIGNINGSESSIONS_FOCUSNF";
        private val settingsSigningSessionsAutoPopEvent = "SETTINGS_SIGNINGSESSIONS_AUTOPOP";
        private val settingsSigningSessionsBackEvent = "SETTINGS_SIGNINGSESSIONS_BACK";
        private val settingsTapPushNotificationsEvent = "SETTINGS_TAP_PUSHN";
        private val settingsPushNToggleSiEvent = "SETTINGS_PUSHN_TOGGLE_SI";
        private val settingsPushNBackEvent = "SETTINGS_PUSHN_BACK";
        private val settingsTapSecurityEvent = "SETTINGS_TAP_SECUTIRY";
        private val settingsSecurityToggleClearEvent = "SETTINGS_SECUTIRY_TOGGLE_CLEAR";
        private val settingsSecurityBackEvent = "SETTINGS_SECUTIRY_BACK";
        private val settingsTapAuthEvent = "SETTINGS_TAP_AUTHENTIFICATION";
        private val settingsAuthNeverEvent = "SETTINGS_AUTHENTIFICATION_NEVER";
        private val settingsAuth1MinEvent = "SETTINGS_AUTHENTIFICATION_1MIN";
        private val settingsAuth5MinEvent = "SETTINGS_AUTHENTIFICATION_5MIN";
        private val settingsAuth15MinEvent = "SETTINGS_AUTHENTIFICATION_15MIN";
        private val settingsAuth30MinEvent = "SETTINGS_AUTHENTIFICATION_30MIN";
        private val settingsAuth1HrEvent = "SETTINGS_AUTHENTIFICATION_1HR";
        private val settingsAuthBackEvent = "SETTINGS_AUTHENTIFICATION_BACK";

        /**
         * Archive folder taps, the archive search click, the six archive sort codes and the
         * archive swipe.
         */
        private val archiveFolderTapOpenEvent = "ARCHIVE_FOLDERTAP_OPEN";
        private val archiveFolderTapMoveEvent = "ARCHIVE_FOLDERTAP_MOVE";
        private val archiveFolderTapDeleteEvent = "ARCHIVE_FOLDERTAP_DELETE";
        private val archiveSwipeSearchEvent = "ARCHIVE_SWIPE_SEARCH";
        private val archiveSortModNewEvent = "ARCHIVE_SORT_MODNEW";
        private val archiveModOldEvent = "ARCHIVE_MODOLD";
        private val archiveAddNewEvent = "ARCHIVE_ADDNEW";
        private val archiveAddOldEvent = "ARCHIVE_ADDOLD";
        private val archiveAzEvent = "ARCHIVE_AZ";
        private val archiveZaEvent = "ARCHIVE_ZA";
        private val archiveSwipeEvent = "ARCHIVE_SWIPE";

        /**
         * One name for each of the six document sort codes, plus the documents swipe.
         */
        private val documentsSortModNewEvent = "DOC_SORT_MODNEW";
        private val documentsSortModOldEvent = "DOC_SORT_MODOLD";
        private val documentsSortAddNewEvent = "DOC_SORT_ADDNEW";
        private val documentsSortAddOldEvent = "DOC_SORT_ADDOLD";
        private val documentsSortAzEvent = "DOC_SORT_AZ";
        private val documentsSortZaEvent = "DOC_SORT_ZA";
        private val documentsSwipeEvent = "DOCUMENTS_SWIPE";

        /**
         * One name for each of the six template sort codes, plus the templates swipe.
         */
        private val templatesSortModNewEvent = "TEMPLATES_SORT_MODNEW";
        private val templatesModOldEvent = "TEMPLATES_MODOLD";
        private val templatesAddNewEvent = "TEMPLATES_ADDNEW";
        private val templatesAddOldEvent = "TEMPLATES_ADDOLD";
        private val templatesAzEvent = "TEMPLATES_AZ";
        private val templatesZaEvent = "TEMPLATES_ZA";
        private val templatesSwipeEvent = "TEMPLATES_SWIPE";

        private val archiveAddEvent = "ARCHIVE_ADD";
        private val archiveAddFolderEvent = "ARCHIVE_ADD_ADDFOLDER";
        private val editorFieldsFeatInfoEvent = "EDITOR_FIELDS_FEATINFO_ANDROID";

        /**
         * Fixed names, one per login or sign-up event type, each sent without inspecting the
         * event.
         */
        private val loginTouchIdEvent = "LOGIN_TOUCHID";
        private val loginForgotPassEvent = "LOGIN_FORGOTPASS";
        private val loginInfoEvent = "LOGIN_INFO";
        private val signUpTapEvent = "SIGNUP_TAP";
        private val loginTapEvent = "LOGIN_TAP";
        private val loginBackEvent = "LOGIN_BACK";

        private val firstScreenSwipePhEvent = "FIRSTSCREEN_SWIPEPH";

        /**
         * TEAM_INVITE is sent for the AddMembersScreen event type.
         */
        private val inviteTeamEvent = "TEAM_INVITE";
        private val teamCreateEvent = "TEAM_CREATE";
        private val teamToggleShowDocumentsEvent = "TEAM_TOGGLE_SHOWDOCUMENTS";

        private val createdTeamInviteEvent = "CREATEDTEAM_INVITE";
        private val createdTeamDeactivateEvent = "CREATEDTEAM_DEACTIVATE";
        private val createdTeamDeactivateYesEvent = "CREATEDTEAM_DEACTIVATE_YES";
        private val createdTeamDeactivateNoEvent = "CREATEDTEAM_DEACTIVATE_NO";

        private val pendingTeamYesJoinEvent = "PENDINGTEAM_YESJOIN";
        private val pendingTeamNoJoinEvent = "PENDINGTEAM_NOJOIN";

        //upgrade banner event
        private val upgradeBannerZeroEvent = "UPGRADE_BANNER_ZERO";
        private val upgradeBanner1Event = "UPGRADE_BANNER_1";
        private val upgradeBanner2Event = "UPGRADE_BANNER_2";
        private val upgradeBanner3Event = "UPGRADE_BANNER_3";
        private val upgradeBanner4Event = "UPGRADE_BANNER_4";
        private val upgradeBanner5Event = "UPGRADE_BANNER_5";

        /**
         * Each name is sent for its own integration event type without reading the event.
         */
        private val drataVoIntegrationSuccessfulEvent = "ANDROID_DRATAVO_INTEGRATION_SUCCESSFUL";
        private val scan2FillIntegrationSuccessfulEvent = "ANDROID_SCAN2FILL_INTEGRATION_SUCCESSFUL"

        /**
         * SIGNINGLINK_OPENED_DOC is reached only through DocumentCreatedEvent in sendEvent.
         */
        private val signingLinkCopiedDocEvent = "SIGNINGLINK_COPIED_DOC";
        private val signingLinkOpenedDocEvent = "SIGNINGLINK_OPENED_DOC";
        private val signingLinkNativeDocEvent = "SIGNINGLINK_NATIVE_DOC";
        private val signingLinkCopiedTempEvent = "SIGNINGLINK_COPIED_TEMP";
        private val signingLinkOpenedTempEvent = "SIGNINGLINK_OPENED_TEMP";
        private val signingLinkNativeTempEvent = "SIGNINGLINK_NATIVE_TEMP";


        private val uploadWithoutInternetEvent = "UPLOAD_WITHOUT_INTERNET";
        private val saveDocumentWithoutInternetEvent = "SAVE_DOCUMENT_WITHOUT_INTERNET";
        /**
         * Sent for the ScreenDependencies event type.
         */
        private val tfaScreenOpenedEvent = "TFA_SCREEN_OPENED";

        /**
         * INVITE_ROLE_CHANGING_CANCEL is sent for DismissEvent.
         */
        private val inviteRoleChangedEvent = "INVITE_ROLE_CHANGED";
        private val inviteRoleChangingCancelEvent = "INVITE_ROLE_CHANGING_CANCEL";

        /**
         * Fallback name for a SimpleEvent whose eventName is null.
         */
        private val registrationSuccessfulEvent = "REGISTRATION_SUCCESSFULL";
    }
}
