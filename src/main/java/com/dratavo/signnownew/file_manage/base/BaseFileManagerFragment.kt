package com.dratavo.signnownew.file_manage.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.move.CanMoveTo
import com.dratavo.signnownew.move.adapter.MoveFolderAdapter
import com.dratavo.signnownew.mvp.BaseFragment
import com.dratavo.signnownew.screen_move.adapter.SimpleContent
import com.signnow.android.appliance.R

/**
 * A folder level of the move and select-folder screens: the folders (and documents) of one
 * folder; a tapped folder opens as the next level in [containerId].
 */
abstract class BaseFileManagerFragment<V : BaseFileManagerView> : BaseFragment() {

    /** The container the levels replace each other in. */
    protected var containerId: Int = -1

    private var adapter: MoveFolderAdapter? = null

    /** The folder types the items may be moved to; other folders are shown disabled. */
    abstract val canMoveTo: CanMoveTo

    /** Runs in onCreateView, after the subclass has read its arguments. */
    abstract fun initPresenter(): BaseFileManagerPresenter<*>

    abstract fun openFolder(id: String, folderTitle: String)

    /** The user chose the shown folder as the destination. */
    abstract fun folderSelecterdAsPlace()

    override fun goBack() {
        activity?.finish()
    }

    override fun hideLoading() = dismissLoading()

    fun setFragmentContainer(id: Int) {
        containerId = id
    }

    fun getFragmentContainer(): Int = containerId

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initPresenter()
        val view = inflater.inflate(R.layout.fragment_move, container, false)
        adapter = MoveFolderAdapter(
            onFolderClickListener = { openFolder(it.id ?: "", it.title) },
            data = canMoveTo
        )
        view.findViewById<RecyclerView>(R.id.rv_folder_content)?.let {
            it.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            it.adapter = adapter
        }
        return view
    }

    /** The shown folder is chosen from the action bar's place item. */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_file_manager, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == R.id.menu_place) true.also { folderSelecterdAsPlace() } else super.onOptionsItemSelected(item)

    fun showContent(data: List<SimpleContent>) {
        adapter?.updateItems(data)
    }

    /** A folder added here is opened at once. */
    fun onFolderAdded(folderId: String, folderTitle: String) = openFolder(folderId, folderTitle)
}
