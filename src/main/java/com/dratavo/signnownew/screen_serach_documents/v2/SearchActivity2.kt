/*
 * Hosts a search screen with a query field on top and one list fragment below, chosen from the
 * SearchIn it was started with. Callers launch it through the companion start methods, which put
 * the SearchIn under the extra key that searchSource reads. onCreate builds the fragment for that
 * source and adds it under a tag equal to the source's string form. Each text change looks the
 * fragment up by that same tag and forwards the query if the fragment implements Searchable.
 * System folders map to their folder fragments, and among external pickers only the device picker
 * has a search fragment.
 */
package com.dratavo.signnownew.screen_serach_documents.v2

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.screen_file_picker.v2.DevicePicker
import com.dratavo.signnownew.screen_file_picker.v2.ExternalPicker.BoxPicker
import com.dratavo.signnownew.screen_file_picker.v2.ExternalPicker.CameraPicker
import com.dratavo.signnownew.screen_file_picker.v2.ExternalPicker.DropboxPicker
import com.dratavo.signnownew.screen_file_picker.v2.ExternalPicker.GoogleDrivePicker
import com.dratavo.signnownew.screen_file_picker.v2.ExternalPicker.OneDrivePicker
import com.dratavo.signnownew.screen_file_picker.v2.ExternalPicker.UrlPicker
import com.dratavo.signnownew.screen_file_picker.v2.device.DeviceFilesFragment
import com.dratavo.signnownew.screen_main.archive.ArchiveFragment
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderFragment
import com.dratavo.signnownew.screen_main.documents2.DocumentsFragment
import com.dratavo.signnownew.screen_main.documents.kiosk.KioskFragment
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_details_v2.members.TeamDocumentsPage
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_details_v2.members.TeamTemplatesPage
import com.dratavo.signnownew.screen_main.menu.folder_actions.TemplatesFragment
import com.dratavo.signnownew.screen_main.trash_bin.TrashBinFragment
import com.dratavo.signnownew.utils.FolderType
import com.dratavo.signnownew.utils.helpers.hideKeyboard
import com.dratavo.signnownew.utils.helpers.setStatusBarColor
import com.dratavo.signnownew.utils.helpers.showKeyboard
import com.dratavo.signnownew.utils.popup.BooleanTextWatcher
import com.signnow.android.appliance.R
import app.base.loading.BaseActivityWithLoading
import kotlinx.android.synthetic.main.activity_search2.*

class SearchActivity2 : BaseActivityWithLoading() {

    // Both launchers use request code 5432 and the same extra key, so the result comes back to the
    // caller under that code whichever overload is used.
    companion object {

        fun start(activity: AppCompatActivity, searchIn: SearchIn) {
            activity.startActivityForResult(
                Intent(activity, SearchActivity2::class.java)
                    .putExtra("SEARCH_IN_KEY", searchIn),
                5432
            )
        }

        fun start(fragment: Fragment, searchIn: SearchIn) {
            fragment.startActivityForResult(
                Intent(fragment.context, SearchActivity2::class.java)
                    .putExtra("SEARCH_IN_KEY", searchIn),
                5432
            )
        }
    }

    // Read on first use, which happens inside onCreate; its toString() is also the fragment tag,
    // so adding and looking up the fragment both rely on it giving the same string each time.
    private val searchSource by lazy {
        intent.getParcelableExtra<SearchIn>("SEARCH_IN_KEY")
    }

    private fun initUI() {
        setStatusBarColor(R.color.sn_background_color_light)
        iv_back_from_search.setOnClickListener {
            hideKeyboard(et_search_query)
            finish()
        }

        iv_clear_search.setOnClickListener {
            // Clearing the text goes through the text watcher, so the fragment receives an empty
            // query.
            et_search_query.setText("")
        }

        val etSearchQuery = et_search_query
        etSearchQuery.addTextChangedListener(BooleanTextWatcher {
            // Looks the fragment up on each change rather than keeping a reference, so a fragment
            // restored after recreation is still found; if none is attached or it isn't
            // Searchable, the query is dropped.
            val frg = supportFragmentManager.findFragmentByTag(searchSource.toString())
            (frg as? Searchable)?.search(et_search_query.text.toString())
        })

        // Focus and the keyboard are requested at once so the user can type as soon as the screen
        // opens.
        etSearchQuery.requestFocus()
        showKeyboard(etSearchQuery)
    }

    // Picks the searchable fragment for a system folder from the type FolderTypeResolver derives
    // from its id; every branch passes true as the second argument, and a type not listed throws
    // RuntimeException.
    private fun defineSystemFragment(folderId: String): SystemFolderFragment<*> {
        val folderType = FolderTypeResolver.resolveFolderType(folderId)
        return when (folderType) {
            FolderType.DOCUMENTS -> DocumentsFragment.newInstance(folderId, true)
            FolderType.TEMPLATES -> TemplatesFragment.newInstance(folderId, true)
            FolderType.ARCHIVE -> ArchiveFragment.newInstance(folderId, true)
            FolderType.KIOSK -> KioskFragment.newInstance(folderId, true)
            FolderType.TRASH_BIN -> TrashBinFragment.newInstance(folderId, true)
            FolderType.TEAM_DOCUMENTS -> TeamDocumentsPage.newInstance(folderId, true)
            FolderType.TEAM_TEMPLATES -> TeamTemplatesPage.newInstance(folderId, true)
            else -> throw RuntimeException("undefined folder id : $folderId")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search2)
        initUI()

        // The fragment is built on every create, recreation included, but is only added when there
        // is no saved state.
        val initialFragment = when (val src = searchSource) {
            is SearchIn.SystemFolder -> {
                defineSystemFragment(src.folderId)
            }
            is SearchIn.External -> {
                // Only DevicePicker yields a fragment; every other picker type throws
                // RuntimeException from onCreate.
                when (src.pickerParcelable) {
                    is DevicePicker -> DeviceFilesFragment.newInstance(
                        src.pickerParcelable.value
                    )
                    is DropboxPicker -> {
                        throw RuntimeException("search not implemented for $searchSource")
                    }
                    is GoogleDrivePicker -> {
                        throw RuntimeException("search not implemented for $searchSource")
                    }
                    is OneDrivePicker -> {
                        throw RuntimeException("search not implemented for $searchSource")
                    }
                    is BoxPicker -> {
                        throw RuntimeException("search not implemented for $searchSource")
                    }
                    is UrlPicker -> {
                        throw RuntimeException("search not implemented for $searchSource")
                    }
                    is CameraPicker -> {
                        throw RuntimeException("search not implemented for $searchSource")
                    }
                    else -> throw RuntimeException("search not implemented for $searchSource")
                }
            }
        }

        // The tag written here is the one the text watcher looks up; on recreation the restored
        // fragment is kept and no second one is added.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.ll_search_holder, initialFragment, searchSource.toString())
                .commit()
        }
    }
}
