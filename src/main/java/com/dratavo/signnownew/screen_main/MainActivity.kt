/*
 * Runs the main screen: a navigation drawer of folder and action items beside a fragment
 * container, where CustomFragmentNavigationManager switches between folders. onCreate sets things
 * up in a fixed order: the layout, the presenter's attachment and loads, the navigation manager,
 * the drawer adapter and its menu, and then the start folder the presenter picks. The presenter
 * calls back through MainScreenView methods such as showFolderFragment, showAdditionalFolders and
 * updateUiAfterUpgrade. Drawer clicks arrive through two callbacks, which either switch folders or
 * start other screens. The drawer toggle exists only after initDrawer is called with a toolbar,
 * and badge updates depend on it.
 */
package com.dratavo.signnownew.screen_main

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratavo.signnownew.BlankWebViewIntents
import com.dratavo.signnownew.Features
import com.dratavo.signnownew.app.o.Analytics
import com.dratavo.signnownew.app.events.NavigationDrawerItemClick
import com.dratavo.signnownew.app.config.flags.AppConfig
import com.dratavo.signnownew.app.ab_tests.AnalyticsTracker
import com.dratavo.signnownew.app.ab_tests.experiments.MobileFolderExperiment
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.mvp.AlertDialogBuilder
import com.dratavo.signnownew.event.InternalNotificationsAppered
import com.dratavo.signnownew.event.SigningInviteNotification
import com.dratavo.signnownew.kiosk_mode.TemplatesKioskFragment
import com.dratavo.signnownew.mvvm.BaseMVVMActivity
import com.dratavo.signnownew.rate_manager.RateDialogs
import com.dratavo.signnownew.screen_account.new_design.mvvm.AccountActivityIntentFactory
import com.dratavo.signnownew.screen_help.createHelpIntent
import com.dratavo.signnownew.screen_login.login.SignInFlags
import com.dratavo.signnownew.screen_main.documents.BaseScreenFragment
import com.dratavo.signnownew.screen_main.documents.DocumentsFragment
import com.dratavo.signnownew.screen_main.drawer.ActionMenuItem
import com.dratavo.signnownew.screen_main.drawer.DrawerMenuAdapter
import com.dratavo.signnownew.screen_main.drawer.FolderMenuItem
import com.dratavo.signnownew.screen_main.drawer.SimpleMenuItem
import com.dratavo.signnownew.screen_main.drawer.ValueMenuItem
import com.dratavo.signnownew.screen_main.fragment.documet_groups.list.DocumentGroupFragment
import com.dratavo.signnownew.screen_notifications.NotificationsIntents
import com.dratavo.signnownew.screen_options.OptionsIntents
import com.dratavo.signnownew.screen_teams.teams_list.TeamsListIntents
import com.dratavo.signnownew.screen_trash_bin.TrashBinIntents
import com.dratavo.signnownew.screen_upgrade.openUpgradeScreen
import com.dratavo.signnownew.utils.SubscriptionUtils
import com.dratavo.signnownew.utils.dont_keep_activities.DkaManager
import com.dratavo.signnownew.utils.managers.CustomFragmentNavigationManager
import com.dratavo.signnownew.view.BadgeDrawerArrowDrawable
import com.signnow.android.appliance.R
import core.launcher.activity.setup.ActivityLauncher
import kotlinx.android.synthetic.main.activity_main.*
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class MainActivity : BaseMVVMActivity(), MainScreenView {

    companion object {
        /**
         * Length in milliseconds of the window in which a second back press exits; after it the
         * flag resets.
         */
        private const val DELAY = 2000L
        /**
         * Only results with this request code are forwarded to the current fragment in
         * onActivityResult.
         */
        private const val REQUEST_CODE_CHOOSE_FILE = 5949
    }

    private val openDocumentManager: OpenDocumentManager by inject()
    private val dkaManager: DkaManager by inject()
    /**
     * The presenter gets this activity as an injection parameter and is also attached as its view
     * in onCreate and detached in onDestroy.
     */
    private val presenter: MainScreenPresenter by inject { parametersOf(this@MainActivity) }

    private lateinit var fragmentNavigationManager: CustomFragmentNavigationManager

    private lateinit var drawerMenuAdapter: DrawerMenuAdapter

    /**
     * Set by the first back press that nothing else consumes and cleared by a post DELAY later; a
     * second press while it is set finishes the activity.
     */
    private var doubleBackToExitPressed = false
    private lateinit var drawerToggle: ActionBarDrawerToggle
    /**
     * Created in onCreate and installed as the toggle's arrow in updateToolbarBadge; it shows the
     * notifications count.
     */
    private var badgeDrawable: BadgeDrawerArrowDrawable? = null
    /**
     * Drawer entries, built once by populateDrawerMenu; the upgrade entry is looked up here again
     * by its action id when the subscription state changes.
     */
    private val menuItems = ArrayList<SimpleMenuItem>()

    /**
     * Closes the drawer before switching folders; a folder already in the stack is brought back
     * through showFolderFragment.
     */
    private val folderClickedCallback = { folderType: String ->
        Analytics.sendEvent(NavigationDrawerItemClick(null, folderType))
        drawer_layout.closeDrawers()
        showFolderFragment(folderType)
    }

    /**
     * Drawer action items report their numeric id here; the click is logged before the matching
     * screen starts.
     */
    private val actionClickedCallback = { actionId: Int ->
        Analytics.sendEvent(NavigationDrawerItemClick(actionId, null))
        openActionActivity(actionId)
    }

    override fun routeToEditor(path: String) {
        openDocumentManager.openNewDocument(this, path)
    }

    /**
     * Brings back the previous fragment if the manager can switch to one, otherwise ends the
     * activity.
     */
    fun goBackIfCan() {
        if (!popBackStack()) {
            finish()
        }
    }

    /**
     * Reads drawerToggle, so it may only run after initDrawer has set it; the toolbar's drawer
     * button (the badge drawable) stays on after syncState.
     */
    fun updateToolbarBadge() {
        badgeDrawable?.let {
            drawerToggle.drawerArrowDrawable = it
        }
        drawer_layout.addDrawerListener(drawerToggle)
        drawerToggle.syncState()
        drawerToggle.isDrawerIndicatorEnabled = true
    }

    private val isSubscribed: Boolean
        get() = SubscriptionUtils.isUserSubscribed()

    /**
     * Callers read a false result from switchToCurrent as nothing left to go back to, which leads
     * to exiting.
     */
    private fun popBackStack(): Boolean =
        fragmentNavigationManager.switchToCurrent()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes skip the fragment and only reach super.
        if (requestCode == REQUEST_CODE_CHOOSE_FILE) {
            fragmentNavigationManager.getCurrent()?.onActivityResult(requestCode, resultCode, data)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // An open drawer takes the back press first, and nothing else happens.
        if (drawer_layout.isDrawerOpen(navigation)) {
            drawer_layout.closeDrawers()
        } else {
            val currentFragment = fragmentNavigationManager.getCurrent()

            // If the current fragment is a BaseScreenFragment with no content, the press is
            // swallowed entirely; any other fragment, or one with content, goes on to the back
            // stack.
            if (currentFragment !is BaseScreenFragment || currentFragment.hasContent()) {
                if (!popBackStack()) {
                    if (doubleBackToExitPressed) {
                        finish()
                        return
                    }

                    // Example: a press at 0 ms with nothing to pop shows the toast; a second press
                    // before 2000 ms finishes the activity, while a press after that shows the
                    // toast again.
                    doubleBackToExitPressed = true
                    showMessage(R.string.toast_tap_twice_to_exit)

                    Handler().postDelayed({ doubleBackToExitPressed = false }, DELAY)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If an experiment exists, it logs the opening of this screen before the layout is set.
        AnalyticsTracker.SessionManager.getFolderNewUiExperiment()?.run {
            trackMainActivityOpenedEvent()
        }
        // Must come before anything that reaches drawer_layout or drawerMenuRecyclerView through
        // synthetic view access.
        setContentView(R.layout.activity_main)

        // Registration with ActivityLauncher happens only when this config check returns true.
        if (get<AppConfig>().k()) {
            ActivityLauncher.register(applicationContext, MainActivity::class.java)
        }

        dkaManager.showDKAMessageIfNeeded(this)

        badgeDrawable = BadgeDrawerArrowDrawable(this)

        // The view is attached before the loads so that the presenter's callbacks can reach this
        // activity.
        presenter.attachView(this)
        presenter.loadUser()
        presenter.checkSubscription()

        // Created before initDrawerAdapter and showFolderFragment, both of which need it through
        // the click callbacks and folder switching.
        fragmentNavigationManager =
            CustomFragmentNavigationManager(
                supportFragmentManager,
                R.id.main_fragment_container
            )

        initDrawerAdapter()

        // The invite is posted before the start folder's fragment is created, so that fragment
        // finds the sticky event when it appears.
        if (intent.hasExtra("SIGNING_INVITE_DOC_ID_NOTIFICATION_EXTRA")) {
            signDocumentFromInviteNotification(intent)
        }

        // The presenter decides which folder opens first.
        showFolderFragment(presenter.getStartFolderId())

        // The same titles are set again on every onResume.
        presenter.setMaskTitles(
            getString(R.string.drawer_item_templates_mask),
            getString(R.string.drawer_item_documents_mask)
        )
        presenter.loadSettings()
        presenter.checkPendingInvites()
        presenter.attachNavigation(this@MainActivity)
        presenter.checkPermissions()

        // The folder experiment is tracked only after automatic sign-in, keyed by the stored
        // user's primary email.
        if (SignInFlags.autoSignIn) {
            val email = get<UserLocal>().primaryEmail
            MobileFolderExperiment(email).trackMobileFolderEntered()
        }
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Each count received updates both the toolbar badge and the drawer row.
     */
    fun onEvent(event: InternalNotificationsAppered) {
        updateNotificationsCount(event.count)
    }

    /**
     * A notification tapped while this activity already exists arrives here rather than in
     * onCreate, so the same invite handling is repeated.
     */
    override fun onNewIntent(intent: Intent) {
        if (intent.hasExtra("SIGNING_INVITE_DOC_ID_NOTIFICATION_EXTRA")) {
            signDocumentFromInviteNotification(intent)
        }
        super.onNewIntent(intent)
    }

    override fun onPause() {
        presenter.pause()
        // Zero animation resources turn off the transition for this pause.
        overridePendingTransition(0, 0)
        super.onPause()
    }

    override fun onResume() {
        // Set again on every resume, together with a data refresh and update subscriptions;
        // presenter.setActivity receives this instance each time.
        presenter.setMaskTitles(
            getString(R.string.drawer_item_templates_mask),
            getString(R.string.drawer_item_documents_mask)
        )
        presenter.refreshData()
        presenter.setActivity(this)
        presenter.subscribeToUpdates()
        super.onResume()
    }

    override fun onStart() {
        presenter.start()
        super.onStart()
    }

    override fun askAboutRate() {
        // The tag lookup keeps a second rate dialog from being added while one is already
        // attached.
        if (supportFragmentManager.findFragmentByTag("RateDialog") == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(RateDialogs.newInstance(), "RateDialog")
            transaction.commit()
        }
    }

    override fun updateUiAfterUpgrade() {
        refreshUpgradeMenuItem()
    }

    /**
     * Folder items from the presenter go to the adapter's updateItems; menuItems is not changed.
     */
    override fun showAdditionalFolders(folders: List<FolderMenuItem>) {
        drawerMenuAdapter.updateItems(folders)
    }

    override fun showFolderFragment(folderId: String) {
        // Trash opens as a separate activity, not a fragment, so nothing in the container changes.
        if (folderId == FolderTypeResolver.getTrashFolderId()) {
            startActivity(TrashBinIntents.createIntent(this))
        } else if (fragmentNavigationManager.contains(folderId)) {
            supportFragmentManager.findFragmentByTag(folderId)?.let { fragmentNavigationManager.showFragment(it, folderId) }
        } else {
            val fragment = when (folderId) {
                "TEMPORARY_DOCUMENT_GROUP_ID" -> {
                    // Document groups need the feature; without it the upgrade screen opens and no
                    // fragment is created. Any other id gets a DocumentsFragment.
                    if (Features.DOCUMENT_GROUPS.isFeatureAvailable()) {
                        DocumentGroupFragment.newInstance(folderId)
                    } else {
                        startActivity(openUpgradeScreen(this))
                        return
                    }
                }
                else -> DocumentsFragment.newInstance(folderId)
            }
            fragmentNavigationManager.showFragment(fragment, folderId)
        }
    }

    private fun signDocumentFromInviteNotification(intent: Intent) {
        val intentSigningInviteDocId =
            intent.getStringExtra("SIGNING_INVITE_DOC_ID_NOTIFICATION_EXTRA")
        // sticky: the documents list opens it once it is shown
        eventBus.postSticky(SigningInviteNotification(intentSigningInviteDocId))
    }

    /**
     * Entry order is SimpleMenuItem, account 100, teams 101, kiosk 106 and upgrade 102 when their
     * config checks pass, notifications, SimpleMenuItem, help 103, settings 104, SimpleMenuItem,
     * logout 107, SimpleMenuItem. That gives 10 entries with neither optional item and 12 with
     * both. Items are appended, so a second call would duplicate them.
     */
    private fun populateDrawerMenu() {
        menuItems.add(SimpleMenuItem())

        menuItems.add(
            ActionMenuItem(
                R.drawable.ic_account,
                getString(R.string.drawer_middle_item__account),
                100
            )
        )

        menuItems.add(
            ActionMenuItem(
                R.drawable.ic_teams,
                getString(R.string.drawer_middle_item__teams),
                101
            )
        )

        if (get<AppConfig>().m()) {
            menuItems.add(
                ActionMenuItem(
                    R.drawable.ic_kiosk_white,
                    getString(R.string.kiosk_mode_title),
                    106
                )
            )
        }

        if (get<AppConfig>().i()) {
            menuItems.add(
                ActionMenuItem(
                    R.drawable.ic_upgrade,
                    getUpgradeItemTitle(isSubscribed),
                    102
                )
            )
        }

        menuItems.add(
            ValueMenuItem(
                R.drawable.ic_notifications,
                getString(R.string.notifications)
            )
        )

        menuItems.add(SimpleMenuItem())

        menuItems.add(
            ActionMenuItem(
                R.drawable.ic_help,
                getString(R.string.drawer_bottom_item__help),
                103
            )
        )

        menuItems.add(
            ActionMenuItem(
                R.drawable.ic_options,
                getString(R.string.drawer_bottom_item__settings),
                104
            )
        )

        menuItems.add(SimpleMenuItem())

        menuItems.add(
            ActionMenuItem(
                R.drawable.ic_logout_icon,
                getString(R.string.logout),
                107
            )
        )

        menuItems.add(SimpleMenuItem())

        // One full refresh after all the appends, rather than a notification per item.
        drawerMenuAdapter.notifyDataSetChanged()
    }

    private fun refreshUpgradeMenuItem() {
        // Only action 102 can match, and it exists only when the upgrade item was added; otherwise
        // this does nothing.
        menuItems.filterIsInstance<ActionMenuItem>()
            .filter { it.action == 102 }
            .forEach { updateUpgradeItemIfNeeded(it) }
    }

    private fun startKiosk() {
        val title: String = getString(R.string.kiosk_mode_title)
        val message: String = getString(R.string.kiosk_mode_message)
        val readText: String = getString(R.string.read)
        // The dialog cannot be dismissed by an outside touch or by back, so the user must pick one
        // of its buttons.
        showSimpleAlertDialog(
            title = title,
            message = message,
            positiveButton = getString(R.string.start),
            neutralButton = readText,
            cancellable = false,
            cancellableOnBackPressed = false,
            positiveButtonCallback = {
                if (fragmentNavigationManager.contains("Kiosk")) {
                    // Pressing start while the kiosk fragment is present removes it instead of
                    // adding a second one; otherwise a new kiosk fragment is shown under the same
                    // tag.
                    fragmentNavigationManager.remove("Kiosk")
                } else {
                    fragmentNavigationManager.showFragment(
                        TemplatesKioskFragment.createInstance(),
                        "Kiosk"
                    )
                }
            },
            neutralButtonCallback = {
                startActivity(
                    BlankWebViewIntents.createIntent(
                        this,
                        getString(R.string.kiosk_mode_title),
                        getString(R.string.about_kiosk_link)
                    )
                )
            }
        )
    }

    // Action ids are the ones given to the drawer items in populateDrawerMenu
    private fun openActionActivity(action: Int) {
        when (action) {
            103 -> startActivity(createHelpIntent(this))
            104 -> startActivity(OptionsIntents.createIntent(this))
            105 -> startActivity(NotificationsIntents.createIntent(this))
            102 -> startActivity(openUpgradeScreen(this))
            // Teams falls back to the upgrade screen when the feature is unavailable.
            101 -> {
                if (Features.TEAMS.isFeatureAvailable()) {
                    startActivity(TeamsListIntents.createIntent(this))
                } else {
                    startActivity(openUpgradeScreen(this))
                }
            }
            106 -> startKiosk()
            107 -> presenter.logout(this)
            100 -> startActivity(AccountActivityIntentFactory.createIntent(this))
        }

        // Help (103) leaves the drawer open; every other id, including one matched by no branch
        // above, closes it.
        if (action != 103)
            drawer_layout.closeDrawers()
    }

    private fun updateUpgradeItemIfNeeded(item: ActionMenuItem) {
        // The title is compared first so the adapter is notified only when it actually changed;
        // the position passed is the item's index in menuItems.
        val title = getUpgradeItemTitle(isSubscribed)
        if (title != item.menuItemTitle) {
            item.menuItemTitle = title
            drawerMenuAdapter.notifyItemChanged(menuItems.indexOf(item))
        }
    }

    /**
     * A purchased highest plan wins over the subscribed flag. Highest plan gives the subscription
     * title, subscribed without it gives the upgrade title, and neither gives the subscribe title.
     */
    private fun getUpgradeItemTitle(subscribed: Boolean): String = when {
        SubscriptionUtils.isHighestPlanPurchased() ->
            getString(R.string.drawer_middle_item_subscription)
        subscribed -> getString(R.string.drawer_middle_item__upgrade)
        else -> getString(R.string.drawer_middle_item__subscribe)
    }

    /**
     * Calls drawerToggle.syncState, so initDrawer must have run first or the lateinit access
     * throws. The badge becomes visible for any count, zero included, and shows the count as
     * decimal text.
     */
    private fun updateNotificationsCount(count: Int) {
        badgeDrawable?.visible = true
        badgeDrawable?.setText("$count")
        drawerToggle.syncState()
        drawerMenuAdapter.updateBadgeCount(count)
    }

    /**
     * Public so the toolbar can be supplied after onCreate. Each call builds a new toggle and
     * installs it through updateToolbarBadge.
     */
    fun initDrawer(toolbar: Toolbar) {
        drawerToggle = object : ActionBarDrawerToggle(
            this,
            drawer_layout,
            toolbar,
            R.string.content_description_navigation_drawer_open,
            R.string.content_description_navigation_drawer_close
        ) {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)

                val currentFragment = fragmentNavigationManager.getCurrent()
                // Opening the drawer hides a DocumentsFragment's dropdown and bottom menu; other
                // fragments are left as they are.
                if (currentFragment is DocumentsFragment) {
                    currentFragment.hideDropdownAndBottomMenu()
                }
            }
        }

        updateToolbarBadge()
    }

    private fun initDrawerAdapter() {
        drawerMenuRecyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter gets the menuItems list and both click callbacks before the list is filled;
        // populateDrawerMenu then fills it and notifies the adapter.
        drawerMenuAdapter = DrawerMenuAdapter(menuItems, folderClickedCallback, actionClickedCallback)
        drawerMenuRecyclerView.adapter = drawerMenuAdapter
        populateDrawerMenu()
    }
}
