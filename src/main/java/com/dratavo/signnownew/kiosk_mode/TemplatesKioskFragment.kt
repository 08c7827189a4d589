/*
 * Shows the kiosk folder as a document list built on DocumentsFragment, with the title fixed to
 * the kiosk mode text and long presses ignored. Tapping a document passes its id to
 * sendDocumetDefaultIntent. After every content update, a user who is not subscribed sees the
 * kiosk empty layout. When the kiosk feature is unavailable, that layout offers a button to the
 * upgrade screen, and an OK result for request 7512 hides the layout again.
 */
package com.dratavo.signnownew.kiosk_mode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dratavo.signnownew.Features
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.FolderListContent
import com.dratavo.signnownew.screen_main.documents.DocumentsFragment
import com.dratavo.signnownew.screen_upgrade.openUpgradeScreen
import com.dratavo.signnownew.utils.FolderType
import com.dratavo.signnownew.utils.SubscriptionUtils
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.show
import com.signnow.android.appliance.R

class TemplatesKioskFragment : DocumentsFragment() {
    companion object {
        /**
         * The folder to list is taken from FolderTypeResolver.DeviceIdProvider.getKioskFolderId()
         * and stored under "args_folder_id", so the caller supplies no arguments.
         */
        fun createInstance(): TemplatesKioskFragment = TemplatesKioskFragment().apply {
            arguments = Bundle().apply {
                putString("args_folder_id", FolderTypeResolver.DeviceIdProvider.getKioskFolderId())
            }
        }
    }

    /**
     * Null and non-document entries are ignored, so only documents react to a tap.
     */
    override val clicked: (FolderListContent?) -> Unit = {
        if (it is DocumentContent) {
            sendDocumetDefaultIntent(it.id)
        }
    }

    /**
     * Returns false for every item, so no long-press action is ever taken.
     */
    override val longClicked: (FolderListContent) -> Boolean = AlwaysFalsePredicate

    /**
     * Both parameters are ignored and the title is always the kiosk title. The view must already
     * exist, because view!! throws otherwise; without an attached activity the text becomes empty.
     */
    override fun setFolderTitle(folderType: FolderType?, folderName: String) {
        view!!.findViewById<TextView>(R.id.folder_name_text).text =
                activity?.getString(R.string.kiosk_mode_title) ?: ""
    }

    /**
     * A single stateless function object, reused by every instance of the fragment.
     */
    private object AlwaysFalsePredicate : ((FolderListContent) -> Boolean) {
        override fun invoke(p1: FolderListContent): Boolean = false
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // 7512 is the request code used by the get-now button, so only an upgrade result
            // reaches this branch; super still receives every result.
            7512 -> {
                if (resultCode == Activity.RESULT_OK) {
                    hideEmptyLayout()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun updateContent(folderListContent: MutableList<FolderListContent>, goToTopOfList: Boolean, currentSortType: Int) {
        super.updateContent(folderListContent, goToTopOfList, currentSortType)
        // This check runs after the list has been filled, so an unsubscribed user gets the empty
        // layout on top of any documents.
        if (!SubscriptionUtils.isUserSubscribed()) {
            showEmptyLayout()
        }
    }

    override fun showEmptyLayout() {
        view?.run {
            this.findViewById<View>(R.id.empty_folder_layout)?.show()
            val emptyDescription: String
            // The button and the text follow feature availability, not the subscription check that
            // decided to show this layout.
            if (!Features.KIOSK_MODE.isFeatureAvailable()) {
                this.findViewById<View>(R.id.b_get_now)?.let { button ->
                    button.show()
                    // Opens the upgrade screen; a successful purchase hides the empty layout
                    button.setOnClickListener {
                        startActivityForResult(openUpgradeScreen(button.context), 7512)
                    }
                }
                emptyDescription = getString(R.string.kiosk_mode_empty_description_user_not_subscribed)
            } else {
                this.findViewById<View>(R.id.b_get_now).hide()
                emptyDescription = getString(R.string.kiosk_mode_empty_description_user_subscribed)
            }
            this.findViewById<TextView>(R.id.empty_folder_title)?.text = getString(R.string.kiosk_mode_title)
            this.findViewById<TextView>(R.id.empty_folder_text)?.text = emptyDescription
            this.findViewById<ImageView>(R.id.iv_empty_folder_icon)?.setImageResource(R.drawable.ic_empty_layout_kiosk)
        }
    }

    /**
     * Only hides the layout; the list content is not reloaded here.
     */
    private fun hideEmptyLayout() {
        view?.findViewById<View>(R.id.empty_folder_layout)?.hide()
    }
}
