/*
 * Builds the merge chooser's presenter from the dependency container with the folder id, attaches
 * this fragment to it and loads folder info. newInstance puts both ids in the fragment arguments,
 * and the origin document id is read back from there.
 */
package com.dratavo.signnownew.screen_merge_documents

import android.os.Bundle
import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents.ChooseDocumentFragment
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class ChooseDocForMergeFragment : ChooseDocumentFragment(), ChooseDocForMergeContract {

    override fun initPresenter(folderId: String): BaseChoosePresenter<*> {
        val originDocId = arguments?.getString("ORIGIN_DOC_ID")
        val presenter = get<ChooseDocForMergePresenter> { parametersOf(folderId) }
        presenter.attachView(this)
        presenter.initFolderInfo()
        // This is assigned only after initFolderInfo, so that call runs without the origin id.
        presenter.originDocId = originDocId
        return presenter
    }

    companion object {

        fun newInstance(folderId: String, originDocId: String?): ChooseDocForMergeFragment =
                ChooseDocForMergeFragment().apply {
                    arguments = Bundle().apply {
                        putString("FOLDER_ID", folderId)
                        putString("ORIGIN_DOC_ID", originDocId)
                    }
                }
    }

}
