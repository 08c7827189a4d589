/*
 * Lists the protected documents sent to the user and opens one once its password is accepted.
 * onViewCreated subscribes to the view model's document list and unlock result, then calls
 * loadDocuments. A row tap goes through the adapter callback to askPassword, whose dialog hands
 * the typed text to vm.unlockDocument. The unlock result, not the tap, is what calls
 * openDocumentManager. The RecyclerView is built in code, with no layout file.
 */
package com.dratavo.signnownew.screen_main.fragment.documents.protected_docs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.data.repository.ProtectedDocument
import com.dratavo.signnownew.mvvm.BaseMVVMFragmentV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.screen_main.OpenDocumentManager
import com.dratavo.signnownew.screen_main.protected_documents.ProtectedDocsViewModel
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.dratavo.signnownew.view.dialog.InputTextDialog
import com.signnow.android.appliance.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The documents sent to the user behind a password: a tap asks for the password, and an unlocked
 * document opens in the editor.
 */
class ProtectedDocumentsFragment : BaseMVVMFragmentV2<ProtectedDocsViewModel>() {

    override val vm: ProtectedDocsViewModel by viewModel()

    private val openDocumentManager: OpenDocumentManager by inject()

    /**
     * Created with the fragment, not with its view, so a recreated RecyclerView gets the same
     * adapter and its items back; each tap passes the row's document to askPassword.
     */
    private val adapter = ProtectedDocumentsAdapter { askPassword(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            // The qualified this is needed because inside apply the bare name adapter is the
            // RecyclerView's own property.
            adapter = this@ProtectedDocumentsFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe(vm.documents) { adapter.setItems(it) }
        // An unlock result without a document id is dropped; a missing folder id or path is passed
        // on as an empty string.
        observe(vm.documentUnlocked) { unlocked ->
            val id = unlocked.documentId ?: return@observe
            openDocumentManager.openDocument(this, id, unlocked.folderId ?: "", unlocked.documentPath ?: "")
        }
        vm.loadDocuments()
    }

    override fun onBackPressed(): Boolean = true

    private fun askPassword(document: ProtectedDocument) {
        InputTextDialog.newInstance(isPassword = true).apply {
            setTitle(R.string.protected_document_password)
            setPositiveButtonText(R.string.ok)
            // The dialog masks its input and on OK sends the typed text with this document to
            // vm.unlockDocument; the fragment never checks the password itself.
            setPositiveCallback { vm.unlockDocument(document, it) }
        }.also { KeyboardUtils.showDialog(this, it, "ProtectedDocumentPassword") }
    }

    private class ProtectedDocumentsAdapter(
        private val onClick: (ProtectedDocument) -> Unit
    ) : RecyclerView.Adapter<ProtectedDocumentsAdapter.Holder>() {

        private val items = mutableListOf<ProtectedDocument>()

        /**
         * Replaces the whole list, so each value of vm.documents is taken as the full set, not as
         * a change to the old one.
         */
        fun setItems(documents: List<ProtectedDocument>) {
            items.clear()
            items.addAll(documents)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val document = items[position]
            // Falls back to the title when the document has no name; the second line shows the
            // inviter.
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = document.documentName ?: document.title
            holder.itemView.findViewById<TextView>(android.R.id.text2).text = document.inviter
            holder.itemView.setOnClickListener { onClick(document) }
        }

        class Holder(view: View) : RecyclerView.ViewHolder(view)
    }
}
