/*
 * Shows the entries of one device folder in a list fed by the view model's filesLiveData through
 * ExternalFilesAdapter. The folder path comes from the fragment arguments and goes to the view
 * model at creation and on each loadData call. Outside a SearchActivity2 the folder loads once the
 * view exists. Inside one, nothing loads until search supplies a query, and an empty result for a
 * non-blank query replaces the list with a message. Tapping a file returns its path as the
 * activity result, and tapping a folder pushes a new DeviceFiles route.
 */
package com.dratavo.signnownew.screen_file_picker.v2.device

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import com.dratavo.signnownew.app.glide.AppRequestManager
import com.dratavo.signnownew.mvvm.BaseMVVMFragmentV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.screen_file_picker.v2.DisplayedFile
import com.dratavo.signnownew.screen_file_picker.v2.ExternalFilesAdapter
import com.dratavo.signnownew.screen_file_picker.v2.FilePickerAction
import com.dratavo.signnownew.screen_file_picker.v2.FilePickerActivity2
import com.dratavo.signnownew.screen_file_picker.v2.FilePickerRoute
import com.dratavo.signnownew.screen_serach_documents.v2.SearchActivity2
import com.dratavo.signnownew.screen_serach_documents.v2.Searchable
import com.dratavo.signnownew.utils.helpers.boldSubtext
import com.dratavo.signnownew.utils.helpers.changeVisibility
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.dratavo.signnownew.utils.helpers.sendResult
import com.dratavo.signnownew.utils.helpers.setupRecyclerView
import com.dratavo.signnownew.utils.helpers.show
import com.dratavo.signnownew.view.SnBottomSimpleActionsView
import com.signnow.android.appliance.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DeviceFilesFragment : BaseMVVMFragmentV2<DeviceFilesViewModel>(),
    Searchable {
    companion object {
        /**
         * Arguments key under which newInstance stores the folder path; the lazy path reads it
         * back.
         */
        private const val PATH_KEY = "PATH_KEY"

        /**
         * A null path is stored as it is; path then reads null and onViewCreated skips the
         * non-search load.
         */
        fun newInstance(path: String?): DeviceFilesFragment {
            return DeviceFilesFragment().apply {
                arguments = Bundle().apply {
                    putString(PATH_KEY, path)
                }
            }
        }
    }

    /**
     * Koin builds the view model with the argument path as its parameter.
     */
    override val vm: DeviceFilesViewModel by viewModel {
        parametersOf(path)
    }

    /**
     * Built when the fragment is constructed; the handlers touch activity only when invoked, after
     * the fragment is attached.
     */
    private val adapter = ExternalFilesAdapter(
        clickHandler = createFileClickHandler(),
        clickFolderHandler = createFolderClickHandler(),
        requestManager = get<AppRequestManager>()
    )

    /**
     * Lazy, so the first read must happen while attached; the host activity then fixes search mode
     * for the fragment's lifetime.
     */
    private val isSearchMode by lazy {
        activity is SearchActivity2
    }

    private val path by lazy {
        arguments?.getString(PATH_KEY)
    }

    /**
     * Kept so showItems can tell a filtered empty result from an unfiltered one and quote the
     * query in the message.
     */
    private var searchQuery: String? = null

    override fun search(query: String) {
        searchQuery = query
        vm.loadData(path, query)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns null when there is no container, leaving the fragment without a view.
        return container?.inflateLayout(R.layout.fragment_device_files)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered before the first load so that its result is received.
        observeLiveData()
        initUI()

        if (!isSearchMode) {
            path?.let { vm.loadData(it) }
        }
    }

    override fun onBackPressed(): Boolean = true

    private fun showEmptyLayout(query: String?) {
        // For the query abc, the message contains "abc" with its quotes, and boldSubtext bolds
        // that quoted part.
        val quotedQuery = "\"$query\""
        val content =
            getString(R.string.empty_layout_message, quotedQuery).boldSubtext(quotedQuery)

        requireView().findViewById<TextView>(ResourceIds.tv_empty_layout_content).text = content
        show(requireView().findViewById(ResourceIds.i_search_empty_layout))
    }

    private fun initUI() {
        requireView().findViewById<RecyclerView>(ResourceIds.rv_device_files).setupRecyclerView(adapter)
        val bSAV = requireView().findViewById<SnBottomSimpleActionsView>(ResourceIds.bsav_device_files)
        // Holds the picker action, not an activity; it is null under any other host, which falls
        // to the else branch and hides the action bar.
        val activity = (activity as? FilePickerActivity2)?.pickerAction

        when {
            activity is FilePickerAction.SaveAction -> {
                adapter.enableSaveMode()
                // Saves into the folder shown here, passing path even when it is null.
                bSAV.setAction(getString(R.string.save)) {
                    (this.activity as FilePickerActivity2).saveToFolder(path)
                }
            }
            else -> bSAV.hide()
        }
    }

    private fun observeLiveData() {
        observe(vm.filesLiveData, ::showItems)
    }

    /**
     * Picking a file finishes the picker with RESULT_OK and the file path under extra_file_path.
     */
    private fun createFileClickHandler(): (DisplayedFile) -> Unit = { file ->
        val intent = Intent().putExtra("extra_file_path", file.filePath)
        (activity as? AppCompatActivity)?.sendResult(Activity.RESULT_OK, intent)
    }

    /**
     * Folders are never returned as a result; each opens as a new DeviceFiles route that carries
     * the folder's title.
     */
    private fun createFolderClickHandler(): (DisplayedFile) -> Unit = { folder ->
        (this.activity as? FilePickerActivity2)?.navigateTo(
            FilePickerRoute.DeviceFiles(
                path = folder.filePath,
                title = folder.title
            )
        )
    }

    private fun showItems(items: List<DisplayedFile>) {
        if (isSearchMode) {
            // An empty result for a blank or missing query still shows the empty list, not the
            // message.
            val isEmpty = items.isEmpty() && !searchQuery.isNullOrBlank()

            requireView().findViewById<View>(ResourceIds.i_search_empty_layout)
                .changeVisibility(isEmpty)

            requireView().findViewById<RecyclerView>(ResourceIds.rv_device_files)
                .changeVisibility(!isEmpty)

            // When the result is empty the adapter keeps its previous items, but the list stays
            // hidden.
            if (isEmpty) showEmptyLayout(searchQuery) else adapter.setItems(items)
        } else adapter.setItems(items)
    }
}
