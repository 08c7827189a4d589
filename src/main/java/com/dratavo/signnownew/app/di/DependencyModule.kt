/*
 * Registers the app's presenters, screen helpers and a few utilities in a Koin module, so callers
 * can get them with get or inject. DependencyModule is a function over Module. Calling it first
 * attaches five named scopes, each filled by its own block, and then adds root-level definitions.
 * Each definition passes the resolving Scope and the caller's ParametersHolder on to something
 * that builds the instance. That is either a factory object called directly, or a definition
 * object that is first fetched from the container with get, so building a type here can depend on
 * other bindings. Every root-level binding is a factory except PrintController, which is a single.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.StringStorage
import com.dratavo.signnownew.app.dropbox.screen_files_dropbox.DropboxFilesPresenter
import com.dratavo.signnownew.clouds.box.screen.BoxCloudPresenter
import com.dratavo.signnownew.clouds.egnyte.screen.EgnyteFilesPresenter
import com.dratavo.signnownew.clouds.one_drive.OneDriveCloudPresenter
import com.dratavo.signnownew.clouds.salesforce.SalesforceFilesPresenter
import com.dratavo.signnownew.rate_manager.RateDialogPresenter
import com.dratavo.signnownew.screen_account.change_password.ChangePasswordScreen
import com.dratavo.signnownew.screen_account.change_personal_info.ChangePersonalInfoPresenter
import com.dratavo.signnownew.screen_account.delete_feedback.DeleteFeedbackPresenter
import com.dratavo.signnownew.screen_account.rate_us.RateUsFeedbackPresenter
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.attachments.CreateAttachmentFieldPresenter
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.mvp.CreateCalculatedFieldPresenter
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.validator.CalculatedFieldValidator
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.validator.FormulaFieldsValidator
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.dropdown.CreateDropdownPresenter
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.radiobutton.CreateRadiobuttonFieldPresenter
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.sicb.CreateSignatureInitialCheckboxPresenter
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.switchmaps.CreateFieldsPresenter
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.validators_list.ValidatorListPresenter
import com.dratavo.signnownew.screen_decline.mvp.DeclinePresenter
import com.dratavo.signnownew.screen_delete_account.DeleteAccountPresenter
import com.dratavo.signnownew.screen_edit_invites.EditInvitesPresenter
import com.dratavo.signnownew.screen_edit_invites.free_form.EditFreeFormInvitePresenter
import com.dratavo.signnownew.screen_edit_invites.replace_signer.ChangeInviteDataPresenter
import com.dratavo.signnownew.screen_editor.AnalyticsTracker
import com.dratavo.signnownew.screen_editor.CalculatedFieldErrorFormatter
import com.dratavo.signnownew.screen_editor.CalculatedFieldManager
import com.dratavo.signnownew.screen_editor.FormulaEvaluator
import com.dratavo.signnownew.screen_editor.activity.EditorPresenter
import com.dratavo.signnownew.screen_editor.activity.EditorView
import com.dratavo.signnownew.screen_email_via_signnow.EmailViaSignnowPresenter
import com.dratavo.signnownew.screen_forwarding.mvp.ForwardingPresenter
import com.dratavo.signnownew.screen_help.HelpPresenter
import com.dratavo.signnownew.screen_help.MovePresenter
import com.dratavo.signnownew.screen_help.support.SupportPresenter
import com.dratavo.signnownew.screen_history.HistoryPresenter
import com.dratavo.signnownew.screen_image_picker.mvp.ImagePickerPresenter
import com.dratavo.signnownew.screen_invite_signers.updated.InvitesManager
import com.dratavo.signnownew.screen_kiosk_editor.KioskEditorPresenter
import com.dratavo.signnownew.screen_login.forgot_password.ForgotPasswordPresenter
import com.dratavo.signnownew.screen_main.MainScreenPresenter
import com.dratavo.signnownew.screen_main.documents.DocumentsPresenter
import com.dratavo.signnownew.screen_main.documents.DocumentsView
import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.CreateDocumentGroupsPresenter
import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents.ChooseDocumentsPresenter
import com.dratavo.signnownew.screen_main.fragment.documet_groups.group_details.GroupDetailsPresenter
import com.dratavo.signnownew.screen_main.fragment.documet_groups.invite.GroupInviteScreen
import com.dratavo.signnownew.screen_main.fragment.documet_groups.invite.select_action.SelectActionPresenter
import com.dratavo.signnownew.screen_main.fragment.documet_groups.list.DocumentGroupViewModel
import com.dratavo.signnownew.screen_merge_documents.ChooseDocForMergePresenter
import com.dratavo.signnownew.screen_merge_documents.MergeDocumentsOptions
import com.dratavo.signnownew.screen_notifications.NotificationsScreen
import com.dratavo.signnownew.screen_teams.teams_detailed.TeamsDetailedPresenter
import com.dratavo.signnownew.screen_teams.teams_detailed.team_edit.EditTeamPresenter
import com.dratavo.signnownew.screen_teams.teams_list.TeamsPresenter
import com.dratavo.signnownew.screen_trash_bin.TrashBinPresenter
import com.dratavo.signnownew.screen_upgrade.NewUpgradePresenter
import com.dratavo.signnownew.screen_upgrade.UpgradePresenter
import com.dratavo.signnownew.kiosk_mode.settings.KioskSettingsPresenter
import com.dratavo.signnownew.utils.deeplinks.PrintController
import com.dratavo.signnownew.view.dialogues.singning_link.SigningLinkPresenter
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import java.util.regex.Pattern

/**
 * Because the object is a (Module) -> Unit, it can be passed wherever a module-configuration
 * lambda is expected, or called as DependencyModule(module). It holds no state, so calling it
 * twice on the same module repeats every registration on that module.
 */
object DependencyModule : (Module) -> Unit {
    /**
     * Adds declarations to the given module in place and returns nothing. Nothing is built here;
     * each lambda below runs only when its type is resolved.
     */
    override fun invoke(module: Module) {
        // Named scopes are declared before the root-scope definitions.
        module.scope(named("SignaturePresenter_NAME"), DefinitionsBlock)
        module.scope(named("InviteSigners_NAME"), InviteModule)
        module.scope(named("MemberDocViewerPresenter_NAME"), MemberDocsScopeConfig)
        // Unlike the other four scope blocks, this one is read from the instance property of
        // EditorScreenModule rather than being the object itself.
        module.scope(named("EDITOR_SCOPE_NAME"), EditorScreenModule.instance)
        module.scope(named("PaymentPresenter_NAME"), ContextModule)

        // Inside every definition lambda, this is the Koin Scope doing the resolution and it is
        // the ParametersHolder given by the caller, as in get<MainScreenPresenter> {
        // parametersOf(view) }. Both are passed on unchanged. Because this is a factory, each get
        // builds a new presenter.
        module.factory<MainScreenPresenter> {
            MainScreenPresenterFactory(this, it)
        }
        // As a single, PrintController is built once, on its first request, and then shared. Only
        // the parameters of that first request reach its definition; parameters passed by later
        // callers are ignored.
        module.single<PrintController> {
            // The definition object is itself resolved from the container and then invoked.
            // DocumentUtilsDefinition must therefore be bound and reachable from the resolving
            // scope, or resolving PrintController fails.
            get<DocumentUtilsDefinition>()(this, it)
        }
        // Koin keys bindings by class, so the DocumentsView type argument plays no part in lookup.
        // A get for DocumentsPresenter with any type argument resolves to this one definition.
        module.factory<DocumentsPresenter<DocumentsView>> {
            get<MainFragmentDefinition>()(this, it)
        }
        module.factory<EmailViaSignnowPresenter> {
            get<EmailViaSignNowDefinition>()(this, it)
        }
        // Two styles appear below and behave the same for callers. In one, a factory object is
        // called directly, as here. In the other, a definition is fetched with get and then
        // called, as for DocumentsPresenter. Only the second style adds a lookup of another
        // binding at resolution time.
        module.factory<UpgradePresenter> {
            UpgradeScreenFactory(this, it)
        }
        module.factory<MovePresenter> {
            HelpScreenFactory(this, it)
        }
        module.factory<BoxCloudPresenter> {
            BoxScreenFactory(this, it)
        }
        module.factory<DropboxFilesPresenter> {
            DropboxFilesScreenFactory(this, it)
        }
        module.factory<EgnyteFilesPresenter> {
            EgnyteScreenFactory(this, it)
        }
        module.factory<SalesforceFilesPresenter> {
            SalesforceScreenFactory(this, it)
        }
        module.factory<DeleteAccountPresenter> {
            DeleteAccountScreenFactory(this, it)
        }
        module.factory<EditFreeFormInvitePresenter> {
            get<FreeFormDefinition>()(this, it)
        }
        module.factory<EditInvitesPresenter> {
            get<EditInvitesDefinition>()(this, it)
        }
        module.factory<EditTeamPresenter> {
            get<TeamEditDefinition>()(this, it)
        }
        module.factory<HistoryPresenter> {
            get<HistoryDefinition>()(this, it)
        }
        // As with DocumentsPresenter, the EditorView type argument is erased and does not narrow
        // the lookup.
        module.factory<EditorPresenter<EditorView>> {
            get<EditorActivityDefinition>()(this, it)
        }
        module.factory<AnalyticsTracker> {
            get<EditorDefinition>()(this, it)
        }
        module.factory<CreateFieldsPresenter> {
            get<CreateFieldsDefinition>()(this, it)
        }
        module.factory<KioskEditorPresenter> {
            get<KioskEditorDefinition>()(this, it)
        }
        module.factory<NotificationsScreen> {
            get<NotificationsDefinition>()(this, it)
        }
        module.factory<RateDialogPresenter> {
            get<RootDefinition>()(this, it)
        }
        module.factory<SupportPresenter> {
            get<SupportDefinition>()(this, it)
        }
        module.factory<TeamsPresenter> {
            get<TeamsListDefinition>()(this, it)
        }
        module.factory<TeamsDetailedPresenter> {
            TeamsDetailedFactory(this, it)
        }
        module.factory<ForwardingPresenter> {
            ForwardingFactory(this, it)
        }
        module.factory<ValidatorListPresenter> {
            ValidatorsListFactory(this, it)
        }
        module.factory<DeclinePresenter> {
            DeclineFactory(this, it)
        }
        module.factory<ChangeInviteDataPresenter> {
            ReplaceSignerScreenFactory(this, it)
        }
        module.factory<CreateAttachmentFieldPresenter> {
            AttachmentsFieldFactory(this, it)
        }
        module.factory<CreateSignatureInitialCheckboxPresenter> {
            SicbFieldFactory(this, it)
        }
        module.factory<CreateCalculatedFieldPresenter> {
            CalculatedFieldFactory(this, it)
        }
        module.factory<HelpPresenter> {
            HelpDetailScreenFactory(this, it)
        }
        module.factory<OneDriveCloudPresenter> {
            OneDriveScreenFactory(this, it)
        }
        module.factory<ImagePickerPresenter> {
            ImagePickerScreenFactory(this, it)
        }
        // Registered as a plain factory, not tied to any lifecycle owner. Each request yields a
        // new DocumentGroupViewModel, so code that needs one shared instance has to keep the one
        // it received.
        module.factory<DocumentGroupViewModel> {
            get<DocumentGroupDefinition>()(this, it)
        }
        module.factory<CreateDocumentGroupsPresenter> {
            get<GroupCreationDefinition>()(this, it)
        }
        module.factory<ChooseDocumentsPresenter> {
            get<ChooseDocumentsDefinition>()(this, it)
        }
        module.factory<ChooseDocForMergePresenter> {
            get<MergeDocumentsDefinition>()(this, it)
        }
        module.factory<GroupDetailsPresenter> {
            get<GroupDetailsDefinition>()(this, it)
        }
        module.factory<GroupInviteScreen> {
            get<GroupInviteDefinition>()(this, it)
        }
        module.factory<SelectActionPresenter> {
            get<SelectActionDefinition>()(this, it)
        }
        module.factory<MergeDocumentsOptions> {
            get<MergeDocumentsOptionsDefinition>()(this, it)
        }
        module.factory<KioskSettingsPresenter> {
            get<KioskModeDefinition>()(this, it)
        }
        module.factory<NewUpgradePresenter> {
            get<UpgradeDefinition>()(this, it)
        }
        module.factory<ChangePasswordScreen> {
            get<ChangePasswordDefinition>()(this, it)
        }
        module.factory<ChangePersonalInfoPresenter> {
            ChangePersonalInfoFactory(this, it)
        }
        module.factory<ForgotPasswordPresenter> {
            ForgotPasswordFactory(this, it)
        }
        module.factory<DeleteFeedbackPresenter> {
            DeleteFeedbackFactory(this, it)
        }
        module.factory<RateUsFeedbackPresenter> {
            RateUsFactory(this, it)
        }
        module.factory<SigningLinkPresenter> {
            ItemViewFactory(this, it)
        }
        module.factory<CreateDropdownPresenter> {
            DropdownFactory(this, it)
        }
        module.factory<CreateRadiobuttonFieldPresenter> {
            RadioButtonFieldFactory(this, it)
        }
        module.factory<TrashBinPresenter> {
            TrashBinScreenFactory(this, it)
        }
        module.factory<InvitesManager> {
            UpdatedInvitesScreenFactory(this, it)
        }
        module.factory<FormulaEvaluator> {
            EditorScreenFactory(this, it)
        }
        // FormulaFieldsValidator and CalculatedFieldValidator are separate factory bindings. Each
        // get returns a new object, so the two share no instance through the container.
        module.factory<FormulaFieldsValidator> {
            CalculatedDetailFactory(this, it)
        }
        module.factory<CalculatedFieldValidator> {
            CalculatedFormulaFactory(this, it)
        }
        module.factory<CalculatedFieldErrorFormatter> {
            get<EditorControllerDefinition>()(this, it)
        }
        // Binds java.util.regex.Pattern without a qualifier. Any unqualified get<Pattern>() that
        // reaches this module receives whatever PlaceholderPatternDefinition returns, and another
        // unqualified Pattern binding would compete for the same key.
        module.factory<Pattern> {
            get<PlaceholderPatternDefinition>()(this, it)
        }
        // Resolving CalculatedFieldManager first looks up ScreenEditorDefinition, so that binding
        // must also be reachable from the caller's scope.
        module.factory<CalculatedFieldManager> {
            get<ScreenEditorDefinition>()(this, it)
        }
        // As a factory, each injection point receives a separate StringStorage object. Whether
        // these objects share the same underlying data depends on what DataStoreDefinition
        // returns.
        module.factory<StringStorage> {
            get<DataStoreDefinition>()(this, it)
        }
    }
}
