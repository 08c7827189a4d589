/*
 * Shows the kiosk folder by reusing the templates screen, with a view model built from the device
 * id and the system folder settings. Tapping a document downloads it and then opens the file
 * through the document opener; any other item goes to the parent handler. Each time the view is
 * created, the folder is refreshed. The empty-folder view gets an upgrade button only when the
 * kiosk feature is unavailable. After loading, subscribed users see the empty-folder view instead
 * of the list.
 */
package com.dratavo.signnownew.screen_main.documents.kiosk

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import com.dratavo.signnownew.Features
import com.dratavo.signnownew.data.DeviceIdProvider
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.FolderListContent
import com.dratavo.signnownew.screen_main.menu.folder_actions.TemplatesFragment
import com.dratavo.signnownew.screen_main.menu.folder_actions.TemplatesViewModel
import com.dratavo.signnownew.screen_upgrade.openUpgradeScreen
import com.dratavo.signnownew.utils.FolderType
import com.dratavo.signnownew.utils.SubscriptionUtils
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.show
import com.dratavo.signnownew.view.SnEmptyFolderView
import com.signnow.android.appliance.R
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class KioskFragment : TemplatesFragment() {

    override val folderType: FolderType
        get() = FolderType.KIOSK

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first read of vm must come from a single
     * thread.
     */
    override val vm: TemplatesViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(TemplatesViewModel::class, null) {
            // These parameters are taken on the first read of vm, so systemFolderSettings must
            // already be usable at that point.
            parametersOf(DeviceIdProvider.getDeviceId(), systemFolderSettings)
        }
    }


    companion object {
        /**
         * The folder id may be null. The values are stored under fixed string keys, and whatever
         * reads them must use the same keys.
         */
        fun newInstance(folderId: String?, isSearchMode: Boolean = false) =
            KioskFragment().apply {
                arguments = Bundle().also { bundle ->
                    bundle.putString("args_folder_id", folderId)
                    bundle.putBoolean("IS_SEARCH_MODE", isSearchMode)
                }
            }
    }

    override fun onItemClick(content: FolderListContent) {
        if (content is DocumentContent) {
            // The document opens only from inside the callback, after the file download step has
            // run, not straight away.
            vm.downloadDocument(content) {
                openDocumentManager.openDocument(
                        this,
                        content.id,
                        DeviceIdProvider.getDeviceId(),
                        vm.getDocumentFilePath(content)
                )
            }
        } else {
            super.onItemClick(content)
        }
    }

    /**
     * This is left empty on purpose, so the parent's add action never runs for this folder.
     */
    override fun onAddClicked() {
    }

    override fun onLeadingIconClick(content: FolderListContent) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after the parent has set up the view, and it runs again every time the view is
        // recreated.
        vm.refreshFolder(folderId)
        if (!Features.KIOSK_MODE.isFeatureAvailable()) {
            val emptyFolderHolder: SnEmptyFolderView? = view.findViewById(ResourceIds.view_empty_folder)
            // If the layout has no empty-folder view, the safe call skips the button setup.
            emptyFolderHolder?.setCallToActionButton(
                    isShowCallToActionButton = true,
                    caption = R.string.upgrade_now
            ) {
                // 7512 is the request code that the upgrade screen's result comes back with.
                startActivityForResult(context?.openUpgradeScreen(), 7512)
            }
        } else {
            val emptyFolderHolder: SnEmptyFolderView? = view.findViewById(ResourceIds.view_empty_folder)
            // When the feature is available, the call-to-action button is turned off.
            emptyFolderHolder?.setCallToActionButton(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    protected override fun contentLoaded() {
        super.contentLoaded()
        // This runs after the parent's handling, so these visibility changes override whatever the
        // parent set.
        if (SubscriptionUtils.isUserSubscribed()) {
            view?.findViewById<RecyclerView>(ResourceIds.rv_documents)?.hide()
            view?.findViewById<SnEmptyFolderView>(ResourceIds.view_empty_folder)?.show()
        }
    }
}
