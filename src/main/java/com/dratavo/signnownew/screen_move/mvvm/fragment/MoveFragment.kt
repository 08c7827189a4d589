/*
 * Shows one folder of the move flow. The activity pushes one instance per opened folder through
 * newInstance, which packs the source folder, the current folder and the MoveArgs into the
 * arguments. These are read lazily and passed to MoveFragmentViewModel, while SnContentFragment
 * supplies folderId, list loading and item clicks. A click on an enabled folder is forwarded to
 * MoveActivityMVVM.openFolder, which starts the next level.
 */
package com.dratavo.signnownew.screen_move.mvvm.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_main.FolderContent
import com.dratavo.signnownew.screen_main.FolderListContent
import com.dratavo.signnownew.screen_main.system_folder.GetDocumentsMode
import com.dratavo.signnownew.screen_main.system_folder.SnContentFragment
import com.dratavo.signnownew.screen_move.mvvm.MoveActivityMVVM
import com.dratavo.signnownew.screen_move.mvvm.fragment.vm.MoveFragmentViewModel
import com.dratavo.signnownew.screen_move.mvvm.vm.MoveArgs
import com.dratavo.signnownew.view.actionsheet.DefaultSortSettingsHolder
import com.signnow.android.appliance.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * One folder level of the move screen: its folders (those the items may not go into are disabled)
 * and documents; a tapped folder opens as the next level.
 */
internal class MoveFragment : SnContentFragment<MoveFragmentViewModel>() {

    /**
     * Absent arguments are read as empty rather than null.
     */
    private val sourceFolderId: String by lazy { arguments?.getString(SOURCE_FOLDER_ID_KEY).orEmpty() }

    /**
     * Throws on first use if the arguments carry no MoveArgs.
     */
    private val movingItemType: MoveArgs by lazy { arguments?.getSerializable(MOVING_ITEM_TYPE_KEY) as MoveArgs }

    /**
     * folderId is inherited from SnContentFragment and not declared here; newInstance stores the
     * current folder under "args_folder_id", not under a key of this class.
     */
    override val vm: MoveFragmentViewModel by viewModel { parametersOf(folderId, sourceFolderId, movingItemType) }

    /**
     * Loads the folder in the default sort order.
     */
    override val loadDocsMode: GetDocumentsMode = GetDocumentsMode.SortMode(DefaultSortSettingsHolder.defaultSort)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_move, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachRecyclerView(view.findViewById<RecyclerView>(R.id.rv_folder_content))
    }

    override fun onItemClick(content: FolderListContent) {
        // Documents and disabled folders do nothing on a click, and so does a folder with a null
        // id.
        if (content is FolderContent && content.isEnabled()) {
            // The safe cast turns the click into a no-op when the host is not MoveActivityMVVM.
            content.id?.let { (activity as? MoveActivityMVVM)?.openFolder(it) }
        }
    }

    companion object {
        private const val SOURCE_FOLDER_ID_KEY = "SOURCE_FOLDER_ID_KEY"
        private const val MOVING_ITEM_TYPE_KEY = "MOVING_ITEM_TYPE_KEY"

        /**
         * Everything the level needs goes into the arguments, which survive recreation, unlike
         * plain fields.
         */
        fun newInstance(sourceFolderId: String, currentFolderId: String, movingItemType: MoveArgs): MoveFragment =
            MoveFragment().apply {
                arguments = Bundle().apply {
                    putString(SOURCE_FOLDER_ID_KEY, sourceFolderId)
                    putString("args_folder_id", currentFolderId)
                    putSerializable(MOVING_ITEM_TYPE_KEY, movingItemType)
                }
            }
    }
}
