/*
 * registerDefinitions adds every definition to a Koin module it is given. Singles give one shared
 * instance, created on first lookup. Factories give a new instance per lookup. viewModel
 * definitions give one per view-model owner, kept across configuration changes. Constructor
 * arguments written as get() are resolved by type when the instance is built, so the order of
 * lines here does not affect lookups. The Factory and Definition objects carry their own creation
 * code, and the last block registers existing definition objects so other code can look them up by
 * type.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.DemoGuidesStorage
import com.dratavo.signnownew.data.DocumentsStorage
import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.logout.PushNotificationLogoutManager
import com.dratavo.signnownew.pn.firebase.PushNotificationTokenManager
import com.dratavo.signnownew.utils.deeplinks.NotificationController
import com.dratavo.signnownew.prefs.DefaultSharedPreferences
import com.dratavo.signnownew.utils.DeepLinkHandler
import com.dratavo.signnownew.utils.workers.DocumentParser
import com.example.ab_test_api.ABTestApiHelper
import com.dratavo.signnownew.core.AppService
import com.dratavo.signnownew.data.DocumentLocalRepository
import com.dratavo.signnownew.data.DocumentLocalRepositoryImpl
import com.dratavo.signnownew.data.FolderService
import com.dratavo.signnownew.data.LocalDocumentFieldsStorageImpl
import com.dratavo.signnownew.data.LocalDocumentToolsStorageImpl
import com.dratavo.signnownew.data.LocalFieldsStorage
import com.dratavo.signnownew.data.LocalToolsStorage
import com.dratavo.signnownew.data.MultisignatureStorage
import com.dratavo.signnownew.data.MultisignatureStorageImpl
import com.dratavo.signnownew.data.repository.AppRepository
import com.dratavo.signnownew.data.repository.DependencyN
import com.dratavo.signnownew.data.repository.JobRepository
import com.dratavo.signnownew.integration.LoginHelper
import com.dratavo.signnownew.rate_manager.RateManager
import com.dratavo.signnownew.routing.ActivityRouter
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.validators_list.ValidatorHelper
import com.dratavo.signnownew.screen_delete_account.mvvm.DeleteAccountActivityViewModel
import com.dratavo.signnownew.screen_editor.PdfPagePresenter
import com.dratavo.signnownew.screen_editor.activity.CreateTempFileInteractor
import com.dratavo.signnownew.screen_invite_signers.experiment.InviteSignersItemsOrganizer
import com.dratavo.signnownew.screen_main.MainScreenRouter
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.TeamsManager
import com.dratavo.signnownew.screen_main.mvvm.MainInteractor
import com.dratavo.signnownew.screen_main.mvvm.MainRepository
import com.dratavo.signnownew.screen_main.password_manager.PasswordDocumentManager
import com.dratavo.signnownew.screen_payment.experiment_with_tabs.UpgradeActivityViewModel
import com.dratavo.signnownew.screen_payment.experiment_with_tabs.data.ProductFeaturesProducer
import com.dratavo.signnownew.screen_teams.ViewTeamDocsManager
import com.dratavo.signnownew.social_auth.FacebookAuthManager
import com.dratavo.signnownew.social_auth.GoogleAuthManager
import com.dratavo.signnownew.utils.LoginRedirector
import com.dratavo.signnownew.utils.attachment.LoginManager
import com.dratavo.signnownew.utils.attachment.LogoutManager2
import com.dratavo.signnownew.utils.dont_keep_activities.DkaManager
import com.dratavo.signnownew.utils.engines.ActionsCreatingEngine
import com.dratavo.signnownew.utils.managers.AttachmentManager
import com.dratavo.signnownew.utils.managers.LogoutManager
import com.dratavo.signnownew.utils.managers.TFAManager
import com.dratavo.signnownew.utils.workers.DocumentFileDownloader
import com.dratavo.signnownew.view.actionsheet.BottomSheetHolder
import com.dratavo.signnownew.view.bottom_menu.BottomMenuManager
import com.dratavo.signnownew.view.bottom_menu.BottomMenuStore
import com.dratavo.signnownew.whatsnewdialog.WhatsNewStorage
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind

/**
 * Registers the app's definitions that app/di holds as Factory/Definition objects and that no
 * other module registers, plus the storages, the navigator and the definition objects that
 * DependencyModule resolves through Koin.
 */
object AppModule {

    /**
     * Changes the given module in place through apply and returns nothing, so the caller's module
     * is the one that must be loaded into Koin.
     */
    fun registerDefinitions(module: Module) {
        module.apply {
            // Shared state, storages, repositories and managers: one instance each.
            single(definition = AppConfigFactory)
            single(definition = AppPreferencesFactory)
            single(definition = AppRootFactory)
            single(definition = ConfigProviderFactory)
            single(definition = DataCleanerDefinition)
            single(definition = DataConfigFactory)
            single(definition = DataHolderFactory)
            single(definition = DataItemFactory)
            single(definition = DataModelFactory)
            single(definition = DataQueryFactory)
            single(definition = DemoGuideProviderDefinition)
            single(definition = DeviceIdProviderFactory)
            single(definition = DeviceInfoDefinition)
            single(definition = DispatcherHolderFactory)
            single(definition = DocumentGroupsManagerFactory)
            single(definition = DocumentItemDefinition)
            single(definition = DocumentRepositoryFactory)
            single(definition = DocumentStateDefinition)
            single(definition = DocumentUpdaterFactory)
            single(definition = EditorConfigFactory)
            single(definition = EditorSessionPreferenceFactory)
            single(definition = EventBusFactory)
            single(definition = FeatureFlagsFactory)
            single(definition = FirebaseAnalyticsFactory)
            single(definition = FirebaseFactory)
            single(definition = FirebaseRemoteConfigDefinition)
            single(definition = GlideImageLoaderFactory)
            single(definition = GuestIdProviderFactory)
            single(definition = ImportDocumentUtilsFactory)
            single(definition = IntentUriExtractorFactory)
            // bind adds DemoGuidesStorage as a second type for the same single, so
            // get<DemoGuidesStorage>() returns that one instance.
            single(definition = KeyValueStorageDefinition) bind DemoGuidesStorage::class
            // A factory among the singles: each lookup gets a new kiosk-mode object, so none is
            // shared between callers.
            factory(definition = KioskModeFactory)
            single(definition = KoinComponentHolderDefinition)
            single(definition = MaxSignaturesCountProviderDefinition)
            single(definition = ModelFactory)
            single(definition = OpenDocumentManagerDefinition)
            single(definition = PaymentEventTrackerDefinition)
            single(definition = PaywallProviderFactory)
            single(definition = PendingFileDefinition)
            single(definition = PlaceholderItemDefinition)
            single(definition = ProtectedDocumentsStorageDefinition)
            single(definition = RoleStorageDefinition)
            // Also served as WhatsNewStorage; both lookups share the one settings instance.
            single(definition = SettingsFactory) bind WhatsNewStorage::class
            single(definition = SignatureRepositoryFactory)
            single(definition = SignatureSyncManagerDefinition)
            single(definition = SubscriptionManagerFactory)
            single(definition = SubscriptionSellerFactory)
            single(definition = SyncCallbacksDefinition)
            single(definition = SyncManagerDefinition)
            single(definition = SyncTimeStorageFactory)
            single(definition = TeamMemberDocumentsManagerDefinition)
            single(definition = TeamRepositoryFactory)
            single(definition = TokenProviderFactory)
            single(definition = TokenStorageFactory)
            single(definition = TrashBinManagerFactory)
            single(definition = UserLocalStorageFactory)
            single(definition = UtilsGroupFactory)
            single(definition = UtilsHelperFactory)
            single(definition = UtilsHolderFactory)
            single(definition = UtilsKeyFactory)
            single(definition = UtilsManagerFactory)
            single(definition = UtilsStoreFactory)
            single(definition = WhatsNewManagerFactory)
            // One DocumentsStorage for the whole app; DocumentCounter resolves this instance when
            // it counts trashed documents.
            single { DocumentsStorage() }
            single { FoldersStorage() }
            single { DefaultSharedPreferences() }
            single { DeepLinkHandler() }
            // Its three constructor arguments are resolved by type from this graph. The
            // application class's documentParser resolves this same single lazily.
            single { DocumentParser(get(), get(), get()) }
            // bind makes the navigator's single instance answer get<ActivityRouter>() as well.
            single(definition = AppNavigatorFactory) bind ActivityRouter::class
            // The push logout and token managers and the notification controller are singles as
            // well, so whatever they hold is shared by every caller.
            single { PushNotificationLogoutManager() }
            single { PushNotificationTokenManager() }
            single { NotificationController() }

            // Classes the code injects that no other definition registers.
            single { ABTestApiHelper() }
            // Built with no arguments, so nothing here ties them to other definitions; each is
            // created on its first lookup.
            single { AppRepository() }
            single { AppService() }
            single { AttachmentManager() }
            single { BottomMenuManager() }
            single { BottomMenuStore() }
            single { BottomSheetHolder() }
            single { DependencyN() }
            single { DkaManager() }
            single { DocumentFileDownloader() }
            // Registered under the interface type only, so lookups must ask for
            // DocumentLocalRepository; get<DocumentLocalRepositoryImpl>() finds no definition. The
            // same holds for the other single<Interface> lines below.
            single<DocumentLocalRepository> { DocumentLocalRepositoryImpl() }
            single { FolderService() }
            single { JobRepository() }
            single<LocalFieldsStorage> { LocalDocumentFieldsStorageImpl() }
            single<LocalToolsStorage> { LocalDocumentToolsStorageImpl() }
            single { LoginHelper() }
            single { LoginManager() }
            // get() fills the one constructor argument by its type when the single is first built.
            // The same applies to MainScreenRouter, PasswordDocumentManager with two arguments,
            // the two auth managers and ProductFeaturesProducer.
            single { LoginRedirector(get()) }
            single { LogoutManager() }
            single { LogoutManager2() }
            single { MainRepository() }
            single { MainScreenRouter(get()) }
            single<MultisignatureStorage> { MultisignatureStorageImpl() }
            single { PasswordDocumentManager(get(), get()) }
            single { RateManager() }
            single { TeamsManager() }
            single { TFAManager() }
            single { ViewTeamDocsManager() }
            // A new engine per lookup. Likewise InviteSignersItemsOrganizer, MainInteractor and
            // ValidatorHelper below, so none of them carries state from one caller to another.
            factory { ActionsCreatingEngine() }
            single { FacebookAuthManager(get()) }
            single { GoogleAuthManager(get()) }
            factory { InviteSignersItemsOrganizer() }
            factory { MainInteractor() }
            // Takes a nullable interactor as a lookup parameter: a caller writes
            // get<PdfPagePresenter> { parametersOf(interactor) } and may pass null there.
            factory { (interactor: CreateTempFileInteractor?) -> PdfPagePresenter(interactor) }
            factory { ProductFeaturesProducer(get()) }
            factory { ValidatorHelper() }
            // Koin creates view models through the platform's ViewModel machinery, so a screen
            // asking twice from the same owner gets the same object.
            viewModel { DeleteAccountActivityViewModel() }
            // SelectDocumentsViewModelFactory supplies its own creation code; the view models on
            // the lines before and after it are built with no arguments.
            viewModel(definition = SelectDocumentsViewModelFactory)
            viewModel { UpgradeActivityViewModel() }

            // Presenters, mappers and helpers: a new one for each lookup.
            factory(definition = ActivityPrefsHelperDefinition)
            // These run their creation code on each lookup, so a presenter and its view that both
            // inject MapperHelper, for example, hold two different instances.
            factory(definition = ComponentFactory)
            factory(definition = CurrentUserFactory)
            factory(definition = DataRootFactory)
            factory(definition = DocResponseToDocLocalDefinition)
            factory(definition = DocumentFromCameraHelperFactory)
            factory(definition = DocumentGroupsViewModelFactory)
            factory(definition = EditorPresenterFactory)
            factory(definition = EmptyHolderDefinition)
            factory(definition = FilePickerRouteAdapterDefinition)
            factory(definition = FileUtilsDefinition)
            factory(definition = InviteMapperDefinition)
            factory(definition = KeyboardHelperFactory)
            factory(definition = MainPresenterDefinition)
            factory(definition = MainScreenDefinition)
            factory(definition = MainTabModelDefinition)
            factory(definition = MainTabModelFactory)
            factory(definition = MapperHelperDefinition)
            factory(definition = MultisignatureMapperDefinition)
            factory(definition = NavigationDrawerManagerDefinition)
            factory(definition = PaymentBoundWrapperFactory)
            // Written inline with a full package name; its one argument is resolved by type on
            // each lookup.
            factory { com.dratavo.signnownew.utils.ProductBlockContentCollector(get()) }
            factory(definition = ProtectedDocumentUnlockerDefinition)
            factory(definition = RoleMapperDefinition)
            factory(definition = ScreenRouterDefinition)
            factory(definition = SignatureContentMapperDefinition)
            factory(definition = SignerMapperDefinition)
            factory(definition = TextFieldDefinition)
            factory(definition = UtilsCacheFactory)
            factory(definition = UtilsEntryFactory)
            factory(definition = UtilsProviderFactory)
            factory(definition = WorkerFactory)
            factory(definition = SelectDocumentsFactory)
            factory(definition = GsonFactory)
            factory(definition = PaymentTabsFactory)

            // One view model per owner for each of these screens; a new owner, such as a screen
            // opened again, gets a fresh one.
            viewModel(definition = DocInfoFactory)
            viewModel(definition = GroupDetailsFactory)
            viewModel(definition = InviteSignersFactory)
            viewModel(definition = InviteStatusOfGroupFactory)
            viewModel(definition = LoginSupportFactory)
            viewModel(definition = MainScreenFactory)
            viewModel(definition = MoveFactory)
            viewModel(definition = MultisignatureFactory)
            viewModel(definition = NewDesignAccountFactory)
            viewModel(definition = OptionsFactory)
            viewModel(definition = SelectActionsFactory)
            viewModel(definition = SetUpDgInviteFactory)
            viewModel(definition = TeamCreationFactory)
            viewModel(definition = TeamMemberDocumentsFactory)

            // The objects that once shared their names with the definitions DependencyModule uses.
            single(definition = InAppPaymentManagerFactory)
            viewModel(definition = ChangePersonalInfoViewModelFactory)
            viewModel(definition = DeclineViewModelFactory)
            viewModel(definition = ProductPlanViewModelFactory)

            // The definition objects that DependencyModule's bindings look up.
            single { ChangePasswordDefinition }
            // The .instance entries register the value of that instance property, keyed by that
            // value's type.
            single { ChooseDocumentsDefinition.instance }
            single { CreateFieldsDefinition }
            // The instance property is read once, when the single is first looked up, and that
            // value is kept.
            single { DataStoreDefinition.instance }
            single { DocumentGroupDefinition.instance }
            single { DocumentUtilsDefinition }
            single { EditInvitesDefinition.instance }
            single { EditorActivityDefinition }
            single { EditorControllerDefinition.instance }
            single { EditorDefinition }
            single { EmailViaSignNowDefinition }
            single { FreeFormDefinition.instance }
            single { GroupCreationDefinition.instance }
            single { GroupDetailsDefinition }
            single { GroupInviteDefinition }
            single { HistoryDefinition }
            single { KioskEditorDefinition }
            single { KioskModeDefinition }
            single { MainFragmentDefinition }
            single { MergeDocumentsDefinition }
            single { MergeDocumentsOptionsDefinition }
            single { NotificationsDefinition }
            single { PlaceholderPatternDefinition.instance }
            single { RootDefinition }
            single { ScreenEditorDefinition.instance }
            single { SelectActionDefinition }
            single { SupportDefinition }
            single { TeamEditDefinition.instance }
            single { TeamsListDefinition }
            single { UpgradeDefinition }
        }
    }
}
