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
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind

/**
 * Registers the app's definitions that app/di holds as Factory/Definition objects and that no
 * other module registers, plus the storages, the navigator and the definition objects that
 * DependencyModule resolves through Koin.
 */
object AppModule {

    fun registerDefinitions(module: Module) {
        module.apply {
            // Shared state, storages, repositories and managers: one instance each.
            single(definition = AnalyticsTrackerFactory)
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
            single(definition = KeyValueStorageDefinition) bind DemoGuidesStorage::class
            single(definition = KioskModeFactory)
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
            single(definition = SettingsFactory)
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
            single { DocumentsStorage() }
            single { FoldersStorage() }
            single { DefaultSharedPreferences() }
            single { DeepLinkHandler() }
            single { DocumentParser(get(), get(), get()) }
            single(definition = AppNavigatorFactory)
            single { PushNotificationLogoutManager() }
            single { PushNotificationTokenManager() }
            single { NotificationController() }

            // Presenters, mappers and helpers: a new one for each lookup.
            factory(definition = ActivityPrefsHelperDefinition)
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

            viewModel(definition = ChangePasswordFactory)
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
            single { ChooseDocumentsDefinition.instance }
            single { CreateFieldsDefinition }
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
