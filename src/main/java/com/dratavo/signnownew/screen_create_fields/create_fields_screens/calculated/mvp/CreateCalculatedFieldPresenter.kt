/*
 * Loads the fields that a calculated field may reference for one document and passes them to the
 * view. getFields reads the stored field records for the current user, folder and document on the
 * io scheduler. It takes the fields from an open editor session scoped by the same document id
 * when one exists, and otherwise from the first stored record. It keeps non-date text fields and
 * dropdowns and delivers the list on the main thread, while errors are only printed.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.mvp

import com.google.gson.Gson
import com.dratavo.signnownew.data.LocalStorageFields
import com.dratavo.signnownew.data.UserLocalStorage
import com.dratavo.signnownew.data.entity.LocalDocumentFields
import com.dratavo.signnownew.screen_editor.DocumentEditorSession
import com.dratavo.signnownew.screen_editor.fields.Field
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import signnow.base.sn_base.mvp.BasePresenter

class CreateCalculatedFieldPresenter(private val documentChangesStorage: LocalStorageFields,
                                     private val gsonParser: Gson,
                                     private val userStorage: UserLocalStorage) : BasePresenter<CreateCalculatedFieldView>() {

    fun getFields(documentId: String, folderId: String, notAllowedName: String?) {
        addDisposable {
            // The user id is read while the chain is built, so a missing local user throws from
            // getFields itself instead of reaching the error callback.
            documentChangesStorage.getLocalFieldsSingle(
                    userStorage.getUserLocal()!!.userId, folderId, documentId)
                    .subscribeOn(Schedulers.io())
                    .map { list: List<LocalDocumentFields> ->
                        val field = list.firstOrNull()
                        val result: MutableList<Field> = mutableListOf()
                        // The open editor's fields include those placed since the document was stored.
                        (getKoin().getScopeOrNull(documentId)?.getOrNull<DocumentEditorSession>()?.getFieldStorage()
                            ?: field?.getLocalFields(gsonParser))?.let { localFields ->
                            // Date fields and the field named notAllowedName are not offered
                            result.addAll(localFields.texts.filter { field ->
                                !field.isDateField && field.name != notAllowedName
                            })
                            // Dropdowns are added unfiltered after the text fields. When neither
                            // source yields fields, the view receives an empty list.
                            result.addAll(localFields.dropDown)
                        }
                        result
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ list -> view?.showFields(list) }, { it.printStackTrace() })
        }
    }
}
