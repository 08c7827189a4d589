/*
 * Shows a drop-down of stored email addresses that match the text a user types. The listener from
 * getEmailStartAddingListener filters the emails and passes matches to show, which loads them into
 * the adapter and, after a 100 ms post on the anchor, displays and resizes the popup. The popup
 * and its adapter are built lazily on first use. Picking an item runs the callback and closes the
 * popup. The layout and elevation depend on the current experiment's branch name.
 */
package com.dratavo.signnownew.utils.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import com.dratavo.signnownew.app.ab_tests.AnalyticsTracker.SessionManager
import com.dratavo.signnownew.utils.RecentEmailStore
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.dratavo.signnownew.utils.helpers.dpToPixels
import com.dratavo.signnownew.view.diff.PopupAdapter
import com.signnow.android.appliance.R
import org.koin.core.KoinComponent
import org.koin.core.inject
import kotlin.math.min

class PopupWindowHelper(
    private val onItemSelectedCallback: (String) -> Unit
) : KoinComponent {

    /**
     * Emails are read once, when the helper is created, so entries stored later are never
     * suggested by this instance.
     */
    private val recentEmails = RecentEmailStore.getEmails()

    private val context: Context by inject()

    private val popupWidth =
        ResourceUtils.getDimensionPixels(R.dimen.formula_popup_def_width)
    private val popupMinHeight =
        ResourceUtils.getDimensionPixels(R.dimen.formula_popup_min_height)
    private val popupItemHeight =
        ResourceUtils.getDimensionPixels(R.dimen.formula_popup_item_height)

    /**
     * The click lambda reads popupWindow and preparePopup reads popupAdapter, so first access to
     * either lazy property builds both.
     */
    private val popupAdapter: PopupAdapter by lazy {
        PopupAdapter(recentEmails) {
            onItemSelectedCallback(it)

            if (popupWindow.isShowing) {
                popupWindow.dismiss()
            }
        }
    }

    private val popupWindow: PopupWindow by lazy {
        preparePopup()
    }

    @SuppressLint("InflateParams")
    private fun preparePopup(): PopupWindow {
        val experiment  = SessionManager.currentExperiment()

        val popupElevation : Float

        // A null experiment, or any branch name other than "original", takes the second layout
        // with elevation 50.
        val popupView: View =
        if (experiment?.branchName == "original") {
            popupElevation = 2f
            LayoutInflater.from(context).inflate(R.layout.popup_formula, null).apply {
                setBackgroundResource(R.color.white)
            }
        } else {
            popupElevation = 50f
            LayoutInflater.from(context).inflate(R.layout.popup_view, null)
        }

        popupView.findViewById<RecyclerView>(ResourceIds.rv_formula_popup).apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            adapter = popupAdapter
        }

        // Being non-focusable with INPUT_METHOD_NOT_NEEDED keeps typing focus in the field under
        // the popup.
        return PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            false
        ).apply {
            inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
            isOutsideTouchable = true
            elevation =
                ResourceUtils.getDimensionPixels(R.dimen.create_cf_formula_popup_elevation)
                    .toFloat()
            // This starts the height at one item, and show later resizes it.
            height = popupItemHeight
            elevation = popupElevation
        }
    }

    fun show(list: List<String>, anchor: View?) {
        // The popup grows with the item count but never beyond the minimum height
        val minPopupHeight = min(list.size * popupItemHeight, popupMinHeight)

        popupAdapter.setItems(list)

        // With a null anchor nothing is shown, but the adapter items are still replaced.
        anchor?.postDelayed({
            popupWindow.showAsDropDown(anchor, (-8).dpToPixels(), 0, Gravity.TOP)
            // Example: with 3 items whose total height stays under the minimum, the height becomes
            // 3 × item height + 12 dp.
            popupWindow.update(
                popupWidth,
                minPopupHeight + 12.dpToPixels()
            )
            if (list.isEmpty()) {
                dismiss()
            }
        }, 100)
    }

    fun getEmailStartAddingListener(): (String, View?) -> Unit = filter@{ filterRule: String, anchor: View? ->
        if (filterRule.isEmpty()) {
            dismiss()
            return@filter
        }

        // Suggest stored emails containing the typed text, except an exact match
        val items = recentEmails.filter {
            // The contains check ignores case, but contentEquals does not, so an entry that
            // differs from the typed text only in case is still suggested.
            it.contains(filterRule, true) && !it.contentEquals(filterRule)
        }

        show(items, anchor)
    }

    fun dismiss(){
        // Reading isShowing creates the popup through lazy if it does not exist yet.
        if(popupWindow.isShowing){
            popupWindow.dismiss()
        }
    }
}
