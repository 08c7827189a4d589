/*
 * Shows the document groups as a plain two-line list inside a RecyclerView built in code. The view
 * model is created lazily from the folder id in the arguments and reloads the groups on every
 * resume. Each groups emission replaces the adapter's whole list, and errors go to the base
 * fragment's onError. A tap runs the adapter's callback, which starts the group details screen
 * with that group's id.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.network.body.Group
import com.dratavo.signnownew.screen_main.fragment.BaseReplaceableFragment
import com.dratavo.signnownew.screen_main.fragment.documet_groups.group_details.GroupDetailsIntentFactory
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

/**
 * The list of the user's document groups (the original design of the document groups screen); a
 * tap opens the group's details.
 */
class DocumentGroupFragment : BaseReplaceableFragment() {

    /**
     * Unsynchronized lazy: its first access comes from onViewCreated, and later ones come from the
     * fragment's lifecycle callbacks. A missing argument becomes an empty folder id.
     */
    private val vm: DocumentGroupViewModel by lazy(LazyThreadSafetyMode.NONE) {
        get<DocumentGroupViewModel> { parametersOf(arguments?.getString(ARG_FOLDER_ID).orEmpty()) }
    }

    /**
     * The adapter is built with the fragment, not with its view. Once the fragment is detached,
     * context is null and a tap does nothing.
     */
    private val adapter = GroupsAdapter { group ->
        context?.let { startActivity(GroupDetailsIntentFactory.createIntent(it, group.groupId)) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            // The qualified name is needed because a plain adapter inside apply refers to the
            // RecyclerView's own property.
            adapter = this@DocumentGroupFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emission replaces the list in full rather than merging it with the rows already
        // shown.
        observe(vm.groupsLiveData) { adapter.setGroups(it) }
        observe(vm.error) { onError(it) }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means the list is current again after returning from group
        // details.
        vm.loadGroups()
    }

    /**
     * True once a loaded list has held at least one group.
     */
    override fun hasContent(): Boolean = adapter.itemCount > 0

    private class GroupsAdapter(private val onGroupClick: (Group) -> Unit) :
        RecyclerView.Adapter<GroupsAdapter.GroupViewHolder>() {

        private val groups = mutableListOf<Group>()

        class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view)

        /**
         * Refills the same list object and redraws every row. An empty list clears the screen.
         */
        fun setGroups(list: List<Group>) {
            groups.clear()
            groups.addAll(list)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = groups.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder =
            GroupViewHolder(LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_2, parent, false))

        override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
            val group = groups[position]
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = group.groupName
            // A null invite status shows as an empty second line.
            holder.itemView.findViewById<TextView>(android.R.id.text2).text = group.inviteStatus.orEmpty()
            // The listener is set again on each bind, so a recycled row opens the group it now
            // shows.
            holder.itemView.setOnClickListener { onGroupClick(group) }
        }
    }

    companion object {
        private const val ARG_FOLDER_ID = "FOLDER_ID"

        /**
         * The folder id goes into the arguments, so it is still there when the system recreates
         * the fragment.
         */
        fun newInstance(folderId: String): DocumentGroupFragment =
            DocumentGroupFragment().apply {
                arguments = Bundle().apply { putString(ARG_FOLDER_ID, folderId) }
            }
    }
}
