/*
 * Wraps a bottom navigation menu and a floating add button in one view and turns taps on either
 * into MenuItem values sent to the onItemClick callback. The layout is inflated and its listeners
 * are set in every constructor. Taps on menu items and calls to setSelectedItemByRoute both go
 * through checkItemIsNeedToBeSelected, which keeps currentSelectedId in step with the last real
 * tab. The add item is never left as the checked item: the previous tab is checked again, or none
 * is when currentSelectedId is null.
 */
package com.dratavo.signnownew.view.bottom_menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import common.logging.base.analytics.logger.AnalyticsLogger
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.dratavo.signnownew.screen_main.MainScreenFragmentRoute
import com.dratavo.signnownew.utils.helpers.changeVisibility
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.bottom_main_view.view.*

class SnBottomNavigationView : FrameLayout {

    // Ids that may be tapped but must not stay checked; only the add item is listed.
    private val ignoredItemsForSelection by lazy {
        arrayListOf(R.id.item_add)
    }
    // Renames the property's JVM setter so that it does not clash with the setOnItemClick function
    // below, which has the same JVM signature.
    @set:JvmName("assignOnItemClick")
    var onItemClick: ((MenuItem) -> Unit)? = null
    private var menuView: BottomNavigationMenuView? = null
    private var notificationBadge: View? = null
    // Last tab that may stay checked; it starts on Documents and is null after deselectAll.
    private var currentSelectedId: Int? = R.id.item_documents

    // Returning true consumes the whole gesture. MenuItem.Add fires only on ACTION_UP, and the press
    // state is set by hand on fab_add_document.
    private val onTouchAddButton = { _: View, event: MotionEvent ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                fab_add_document.isPressed = true
            }
            MotionEvent.ACTION_UP -> {
                fab_add_document.isPressed = false
                onItemClick?.invoke(MenuItem.Add)
            }
        }
        true
    }

    constructor(context: Context) : super(context) {
        initUI(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initUI(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initUI(attrs)
    }

    // Drops the held view references when the view leaves the window.
    override fun onDetachedFromWindow() {
        menuView = null
        notificationBadge = null
        super.onDetachedFromWindow()
    }

    fun setOnItemClick(onItemClick: (MenuItem) -> Unit) {
        this.onItemClick = onItemClick
    }

    // Routes with no matching tab, such as Kiosk, clear every checked item, so no tab looks
    // active.
    fun setSelectedItemByRoute(route: MainScreenFragmentRoute) {
        val id = when (route) {
            is MainScreenFragmentRoute.Documents -> R.id.item_documents
            is MainScreenFragmentRoute.Templates -> R.id.item_templates
            is MainScreenFragmentRoute.TrashBin -> R.id.item_trash_bin
            is MainScreenFragmentRoute.Account -> R.id.item_account
            else -> null
        }
        // Inside apply, this is the resolved menu id.
        id?.apply {
            bottom_navigation.menu.findItem(id).isChecked = true
            checkItemIsNeedToBeSelected(this)
        } ?: deselectAll()
        // Only the tint changes; the touch listener still sends MenuItem.Add on release, so the
        // handler must ignore it where Add is disabled.
        when (route) {
            is MainScreenFragmentRoute.TrashBin,
            is MainScreenFragmentRoute.Kiosk,
            is MainScreenFragmentRoute.TeamDocuments,
            is MainScreenFragmentRoute.TeamTemplates,
            is MainScreenFragmentRoute.Account -> {
                disableAddButton()
            }
            else -> {
                enableAddButton()
            }
        }
    }

    // For an ignored id such as the add item, the previous tab is checked again later. Any other
    // id is stored as the new current tab.
    private fun checkItemIsNeedToBeSelected(menuId: Int) {
        if (ignoredItemsForSelection.contains(menuId)) {
            // Restore the previous selection once the menu has applied its own
            postDelayed({
                currentSelectedId
                    ?.let { id ->
                        bottom_navigation.menu.findItem(id).setChecked(true)
                    }
                    ?: run {
                        deselectAll()
                    }
            }, 1L)
        } else {
            currentSelectedId = menuId
        }
    }

    private fun enableAddButton() {
        fab_add_document.backgroundTintList = ContextCompat.getColorStateList(context, R.color.main_blue)
    }

    private fun initListeners() {
        bottom_navigation.setOnNavigationItemSelectedListener {
            val action = when (it.itemId) {
                R.id.item_documents -> MenuItem.Documents
                R.id.item_templates -> MenuItem.Templates
                R.id.item_add -> MenuItem.Add
                R.id.item_account -> MenuItem.Account
                R.id.item_trash_bin -> MenuItem.TrashBin
                else -> {
                    // Unknown ids are logged, and no callback is sent, but the tap is still
                    // accepted because the listener returns true.
                    AnalyticsLogger.log("SnBottomNavigationView", "undefined menu item clicked")
                    null
                }
            }
            action?.also { clicked -> onItemClick?.invoke(clicked) }
            checkItemIsNeedToBeSelected(it.itemId)
            true
        }
        // Touches on the stub area run onTouchAddButton, so the visible fab is pressed by hand and
        // does not receive the touch.
        fab_view_stub.setOnTouchListener(onTouchAddButton)
    }

    private fun initUI(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.bottom_main_view, this)
        initListeners()
    }

    // Has no effect while notificationBadge is null.
    fun badgeOnDocumentsActionVisibility(visible: Boolean) {
        notificationBadge?.changeVisibility(visible)
    }

    // Clears the checked state of every item by temporarily making the group non-exclusive
    private fun deselectAll() {
        currentSelectedId = null
        val size = bottom_navigation.menu.size()
        bottom_navigation.menu.apply {
            // Turns group 0 non-exclusive with checkable off, so that several items may change
            // their checked state at once.
            setGroupCheckable(0, false, false)
            for (i in 0 until size) {
                getItem(i).isChecked = true
            }
            for (i in 0 until size) {
                getItem(i).apply {
                    isChecked = false
                }
            }
            // Makes the group exclusive and checkable again, so later selections check one item at
            // a time.
            setGroupCheckable(0, true, true)
        }
    }

    private fun disableAddButton() {
        fab_add_document.backgroundTintList = ContextCompat.getColorStateList(context, R.color.primary_button_disabled)
    }

    // Values handed to onItemClick, one for each known menu id plus Add.
    sealed class MenuItem {
        object Documents : MenuItem()
        object Templates : MenuItem()
        object Add : MenuItem()
        object Account : MenuItem()
        object TrashBin : MenuItem()
    }
}
