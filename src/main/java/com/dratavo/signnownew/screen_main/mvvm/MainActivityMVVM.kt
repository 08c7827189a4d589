/*
 * Hosts the main screen: a navigation drawer, a bottom navigation bar and a fragment area whose
 * content is picked by MainScreenFragmentRoute values. Route changes from the bottom bar, a drawer
 * item, an incoming intent or a child screen pass through openRoute, which shows the fragment
 * through fragmentRouter and then reports the route to the view model; a back-stack step reports
 * only to the view model. The view model drives the activity back through streams bound with
 * observe in onCreate: drawer items, the selected route, rate and terms prompts, editor session
 * restore and pending files. These observers are registered before handleIntent and initUi run, so
 * the first route and onViewCreated already have listeners.
 */
package com.dratavo.signnownew.screen_main.mvvm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratavo.signnownew.Features
import com.dratavo.signnownew.app.ab_tests.AnalyticsTracker
import com.dratavo.signnownew.app.config.flags.AppConfig
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.BaseMVVMFragmentV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.routing.EditorRoute
import com.dratavo.signnownew.rate_manager.RateDialogs
import com.dratavo.signnownew.screen_help.DemoGuidesDialog
import com.dratavo.signnownew.screen_help.createHelpIntent
import com.dratavo.signnownew.screen_invite_signers.updated.InviteSignersIntents
import com.dratavo.signnownew.screen_main.MainScreenFragmentRoute
import com.dratavo.signnownew.screen_main.MainScreenFragmentRouter
import com.dratavo.signnownew.screen_main.MainScreenIntents
import com.dratavo.signnownew.screen_main.OpenDocumentManager
import com.dratavo.signnownew.screen_main.system_folder.DocumentsCallback
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderFragment
import com.dratavo.signnownew.tos.TosConsentDialogFactory
import com.dratavo.signnownew.utils.SubscriptionUtils
import com.dratavo.signnownew.utils.helpers.ActivityUtils
import com.dratavo.signnownew.utils.helpers.changeVisibility
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.view.bottom_menu.BottomMenuState
import com.dratavo.signnownew.view.bottom_menu.BottomMenuManager
import com.dratavo.signnownew.view.bottom_menu.SnBottomNavigationView.MenuItem.Account
import com.dratavo.signnownew.view.bottom_menu.SnBottomNavigationView.MenuItem.Add
import com.dratavo.signnownew.view.bottom_menu.SnBottomNavigationView.MenuItem.Documents
import com.dratavo.signnownew.view.bottom_menu.SnBottomNavigationView.MenuItem.Templates
import com.dratavo.signnownew.view.bottom_menu.SnBottomNavigationView.MenuItem.TrashBin
import com.dratavo.signnownew.view.fancy_drawer_menu.ActionDrawerItem
import com.dratavo.signnownew.view.fancy_drawer_menu.DrawerAdapterNew
import com.dratavo.signnownew.view.fancy_drawer_menu.DrawerItem
import com.dratavo.signnownew.view.fancy_drawer_menu.MenuDrawerItem
import com.signnow.android.appliance.R
import core.kit.debug.tools.DebugTools
import app.base.loading.EventPublisher
import kotlinx.android.synthetic.main.activity_main_mvvm.*
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements Navigator and RouteListener through the overriding openRoute and onRouteSelected, so
 * child screens can ask this activity to switch routes.
 */
class MainActivityMVVM : BaseMVVMActivityV2<MainActivityViewModel>(), Navigator, RouteListener {

    /**
     * Works on supportFragmentManager; openRoute calls navigateTo, onBackPressed calls goBack, and
     * the Add item, demo guides and back handling ask it for the current fragment.
     */
    private val fragmentRouter: MainScreenFragmentRouter by inject()

    /**
     * Its stateSubject decides whether the bottom bar is visible; see the subscription in initUi.
     */
    private val bottomMenuManager: BottomMenuManager by inject()

    override val vm: MainActivityViewModel by viewModel()

    /**
     * True for 2000 ms after a first back press with no earlier route; a second press inside that
     * window finishes the activity.
     */
    private var doubleBackToExitPressed = false

    /**
     * Set only in initDrawer, which a toolbar owner must call; reading it before that throws, as
     * with any unset lateinit.
     */
    private lateinit var drawerToggle: ActionBarDrawerToggle

    /**
     * Created with the activity, so the onCreate observers can fill it before initDrawerMenu
     * attaches it to the list; a tapped item goes to performDrawerAction.
     */
    private val drawerAdapter = DrawerAdapterNew { performDrawerAction(it) }

    /**
     * Binds the drawer list and footer views; help starts with request code 1235, whose result
     * onActivityResult checks for the demo guides flag. After setup it pushes Unit to
     * NavigationDrawerManager.sharedSubject so its subscribers learn the drawer is set up.
     */
    private fun initDrawerMenu() {
        drawerMenuRecyclerView.layoutManager = LinearLayoutManager(this)
        drawerMenuRecyclerView.adapter = drawerAdapter
        findViewById<TextView>(R.id.tv_build_version).text = getString(R.string.ver, "1.3.0")
        findViewById<TextView>(R.id.tv_drawer_help).setOnClickListener { startActivityForResult(createHelpIntent(this), 1235) }
        findViewById<TextView>(R.id.tv_drawer_logout).setOnClickListener { vm.logout() }

        // notify subscribers
        NavigationDrawerManager.sharedSubject.onNext(Unit)
    }

    private fun initUi() {
        initDrawerMenu()
        ActivityUtils.setWindowBackground(this@MainActivityMVVM, R.color.sn_background_color)
        // Starts hidden; the bottomMenuManager subscription below decides when it shows.
        bottom_navigation_view.hide()
        bottom_navigation_view.onItemClick = {
            when (it) {
                // Documents, Templates and TrashBin each open their route with the folder id from
                // FolderTypeResolver, so the fragment knows which folder to list.
                Documents -> openRoute(
                        MainScreenFragmentRoute.Documents(
                                FolderTypeResolver.getDocumentsFolderId()
                        )
                )
                Templates -> openRoute(
                        MainScreenFragmentRoute.Templates(
                                FolderTypeResolver.getTemplatesFolderId()
                        )
                )
                // Add does not navigate; it only notifies the current fragment, and only if it
                // implements DocumentsCallback, otherwise the tap has no effect.
                Add -> {
                    val fragment = fragmentRouter.getCurrentFragment(supportFragmentManager)
                    if (fragment is DocumentsCallback) {
                        fragment.notifyChanged()
                    }
                }
                Account -> openRoute(MainScreenFragmentRoute.Account)
                TrashBin -> openRoute(
                        MainScreenFragmentRoute.TrashBin(
                                FolderTypeResolver.getTrashFolderId()
                        )
                )
            }
        }

        // The bottom bar shows with the usual menu and hides while the multi-select actions show.
        // Errors go to an empty handler so the stream cannot crash the activity.
        bottomMenuManager.stateSubject
                .subscribe({
                    bottom_navigation_view.changeVisibility(it != BottomMenuState.MultiselectMenu)
                }, {})

        // Runs last, after the drawer, bottom bar and state subscription are set up.
        vm.onViewCreated()
    }

    private fun showRateDialog() {
        ActivityUtils.showDialog(this, RateDialogs.Dialog.create(), "RateDialog")
    }

    /**
     * Reads the route under FRAGMENT_ROUTE_TO_SHOW; a null intent, a missing extra or a value of
     * another type (the safe cast gives null) falls back to Documents with the view model's
     * defaultRoute id.
     */
    private fun handleIntent(intent: Intent?) {
        val route = intent?.getSerializableExtra("FRAGMENT_ROUTE_TO_SHOW") as? MainScreenFragmentRoute
        openRoute(route ?: MainScreenFragmentRoute.Documents(vm.defaultRoute()))
    }

    /**
     * Shows the terms consent dialog for the given agreement id; agreeing sends that same id to
     * vm.acceptTos, while the terms and privacy links post WebPageRequest events with a translated
     * title and a fixed page address.
     */
    private fun processTosState(agreementId: String) {
        TosConsentDialogFactory.create(
            context = this,
            onAgree = { vm.acceptTos(agreementId) },
            onOpenTos = {
                EventPublisher.postEvent(
                    this,
                    EditorRoute.WebPageRequest(
                        getString(R.string.terms_of_service_uppercase),
                        "https://www.docsigner.example/terms"
                    )
                )
            },
            onOpenPrivacy = {
                EventPublisher.postEvent(
                    this,
                    EditorRoute.WebPageRequest(
                        getString(R.string.privacy_policy_uppercase),
                        "https://www.docsigner.example/privacy_policy"
                    )
                )
            }
        ).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1235 -> {
                    data?.let {
                        // A missing extra reads as false, so only an explicit true starts the demo
                        // guides flow.
                        val helpData = it.getBooleanExtra("SHOW_DEMO_GUIDES_KEY", false)
                        if (helpData) {
                            // Goes through the same back handling a back key press gets, which
                            // closes the drawer if it is open, before the guides dialog is shown.
                            onBackPressed()

                            DemoGuidesDialog { stringRes ->
                                val frg =
                                        fragmentRouter.getCurrentFragment(supportFragmentManager)
                                // The fragment is looked up when a guide is picked, not when the
                                // dialog opens; if it is not a SystemFolderFragment the choice is
                                // dropped.
                                if (frg is SystemFolderFragment<*>) {
                                    frg.showDemoGuides(stringRes)
                                }
                            }
                                    .show(supportFragmentManager, "DemoGuidesDialog")
                        }
                    }
                }
                // A successful result for request 7512 (upgrade) or 5949 (a new document saved in
                // the editor) only triggers a documents refresh.
                7512, 5949 -> vm.refreshDocuments()
            }
        }
    }

    override fun onBackPressed() {
        drawer_layout.run {
            // An open drawer takes the back press and nothing else happens.
            if (isDrawerOpen(navigation)) {
                closeDrawers()
            } else {
                // check if current fragment allows back press
                val fragment = fragmentRouter.getCurrentFragment(supportFragmentManager)
                // A BaseMVVMFragmentV2 returning false has handled the press itself, so the route
                // history stays as it is.
                if (fragment is BaseMVVMFragmentV2<*>) {
                    if (!fragment.onBackPressed()) {
                        // consume back pressed
                        return
                    }
                }

                // A previous route is reported only to the view model; navigateTo is not called on
                // this path.
                val route = fragmentRouter.goBack(supportFragmentManager)
                if (route != null) {
                    vm.openRoute(route)
                } else {
                    // With no earlier route, the first press sets the flag and shows a toast; a
                    // second press within 2000 ms finishes the activity, and once the posted reset
                    // runs the next press starts over.
                    if (doubleBackToExitPressed) {
                        finish()
                    } else {
                        doubleBackToExitPressed = true
                        showMessage(R.string.toast_tap_twice_to_exit)
                        Handler().postDelayed({ doubleBackToExitPressed = false }, 2000)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the layout is set; when getFolderExperiment returns null no event is
        // tracked.
        AnalyticsTracker.SessionManager.getFolderExperiment()?.trackMainActivityOpenedEvent()
        setContentView(R.layout.activity_main_mvvm)

        // Debug tools start only when AppConfig reports debug mode.
        if (get<AppConfig>().isDebugMode()) {
            DebugTools.start(applicationContext, MainActivityMVVM::class.java)
        }

        vm.attach(this)
        observe(this, vm.drawerItems) { drawerAdapter.setItems(it) }
        observe(this, vm.rateDialogEvents) { showRateDialog() }
        observe(this, vm.openedRoute) { drawerAdapter.selectRoute(it) }
        observe(this, vm.restoreSession) { restoreEditorSession(it) }
        observe(this, vm.badgeVisibility) { bottom_navigation_view.badgeOnDocumentsActionVisibility(it) }
        observe(this, vm.tosAgreementId) { processTosState(it) }
        // OpenDocumentManager is resolved from Koin each time a path arrives, then opens that path
        // as a new document.
        observe(this, vm.pendingFilePath) { get<OpenDocumentManager>().openNewDocument(this, it) }
        handleIntent(intent)
        initUi()
    }

    /**
     * An existing instance opens the route of each new intent the same way as at creation; the
     * activity's stored intent is not replaced by super.onNewIntent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onPause() {
        // Passing 0, 0 turns off the transition animation when leaving this screen.
        overridePendingTransition(0, 0)
        super.onPause()
    }

    override fun onResume() {
        // Session refresh and state check run before super.onResume on every return to the screen.
        vm.refreshSession()
        vm.checkSessionState()
        super.onResume()
    }

    override fun onStart() {
        // The session starts before super.onStart each time the screen becomes visible.
        vm.startSession()
        super.onStart()
    }

    /**
     * Called by a screen that owns the toolbar to tie the drawer toggle to it. The slide callback
     * shifts content and bottom bar by drawer width times slideOffset, e.g. a 300 px drawer at 0.5
     * moves both 150 px, so they follow the drawer.
     */
    fun initDrawer(toolbar: Toolbar) {
        drawerToggle = object : ActionBarDrawerToggle(
                this,
                drawer_layout,
                toolbar,
                R.string.content_description_navigation_drawer_open,
                R.string.content_description_navigation_drawer_close
        ) {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)
                val translation = drawerView.width * slideOffset
                coordinator_layout.translationX = translation
                bottom_navigation_view.translationX = translation
            }
        }
        drawer_layout.addDrawerListener(drawerToggle)
        // Matches the toolbar indicator to the drawer's current open or closed state.
        drawerToggle.syncState()

        drawerToggle.isDrawerIndicatorEnabled = true
        drawerToggle.drawerArrowDrawable.color = ContextCompat.getColor(this, R.color.text_primary)
    }

    override fun openRoute(route: MainScreenFragmentRoute) {
        // Document groups need a subscription feature; without it the upgrade screen is requested
        // and the route is neither shown nor reported to the view model.
        if (route is MainScreenFragmentRoute.DocumentGroups
                && !SubscriptionUtils.isFeatureAvailable(Features.DOCUMENT_GROUPS)) {
            EventPublisher.postEvent(this, EditorRoute.DocumentGroupsUpgrade)
            return
        }

        // The fragment is shown first, then the view model learns the route.
        fragmentRouter.navigateTo(route, supportFragmentManager)
        vm.openRoute(route)
    }

    /** A screen asks for another route (Templates: Documents after a document made from a template). */
    override fun onRouteSelected(route: MainScreenFragmentRoute) = openRoute(route)

    /**
     * The drawer closes on every tap. A MenuDrawerItem switches the main route; an
     * ActionDrawerItem is posted as an event only when its route is an EditorRoute, and any other
     * route is ignored.
     */
    private fun performDrawerAction(drawerItem: DrawerItem) {
        drawer_layout.closeDrawers()

        if (drawerItem is MenuDrawerItem) {
            openRoute(drawerItem.destination)
        }

        if (drawerItem is ActionDrawerItem) {
            val route = drawerItem.route
            if (route is EditorRoute) {
                EventPublisher.postEvent(this, route)
            }
        }
    }

    /**
     * Acts once on an intent with the INVITE_SIGNERS action and a non-null id extra: the invite
     * screen starts from the given fragment with request code 1112, so that fragment gets the
     * result, and the action is cleared so later calls skip it. Without the id the action stays
     * set.
     */
    fun startDratavoIntegrationFlowIfNeeded(fragment: Fragment) {
        // start new flow from integration
        if (intent.action == "com.signnow.android.INVITE_SIGNERS") {
            val id = intent.getStringExtra("kml5jnfdk")
            if (id != null) {
                fragment.startActivityForResult(InviteSignersIntents.buildIntent(this, id), 1112)
                intent.action = null
            }
        }
    }

    /**
     * With kiosk settings it posts RestoreKioskEditor, otherwise OpenDocument in the documents
     * folder; both pass the same document id, path and restoringSession.
     */
    private fun restoreEditorSession(restoreData: RestoreEditorSessionData) {
        val kioskSettings = restoreData.kioskSettings
        if (kioskSettings != null) {
            EventPublisher.postEvent(
                    this,
                    EditorRoute.RestoreKioskEditor(
                            restoreData.documentId,
                            restoreData.documentPath,
                            kioskSettings,
                            restoreData.restoringSession
                    )
            )
        } else {
            EventPublisher.postEvent(
                    this,
                    EditorRoute.OpenDocument(
                            restoreData.documentId,
                            restoreData.documentPath,
                            FolderTypeResolver.getDocumentsFolderId(),
                            restoreData.restoringSession
                    )
            )
        }
    }

    companion object {
        /**
         * Starts this screen with the intent built by MainScreenIntents.
         */
        fun start(context: Context) {
            context.startActivity(MainScreenIntents.createIntent(context))
        }
    }
}
