/*
 * Runs the kiosk editor, where each visitor fills a template and the filled copy becomes a
 * separate document. saveKioskSettings must be called first, because kioskSetting is lateinit and
 * is read by convertDocument and its helpers. donePress saves the edits, copies the template,
 * writes the values into the copy and strips them from the template's local tools. It then starts
 * convertDocument, which moves and e-mails the copy, and completeSession, which resets the
 * template, side by side.
 */
package com.dratavo.signnownew.screen_kiosk_editor

import com.dratavo.signnownew.actions.ActionItem
import com.dratavo.signnownew.kiosk_mode.settings.KioskSettings
import com.dratavo.signnownew.data.LocalToolsStorage
import com.dratavo.signnownew.data.MultisignatureStorage
import com.dratavo.signnownew.network.ApiAuthInterface
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.screen_editor.ToolTypeMatcher
import com.dratavo.signnownew.screen_editor.activity.EditorPresenter
import com.dratavo.signnownew.utils.engines.ActionsCreatingEngine
import com.dratavo.signnownew.utils.workers.DocumentUpdater
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.inject

class KioskEditorPresenter() : EditorPresenter<KioskEditorView>() {

    /**
     * Resolved on the first read of apiHelper, not when the presenter is built.
     */
    private val apiHelperLazy: Lazy<ApiHelper> = inject()

    private val apiHelper: ApiHelper
        get() = apiHelperLazy.value

    private val api: ApiAuthInterface by inject()
    private val documentUpdater: DocumentUpdater by inject()
    private val multisignatureStorage: MultisignatureStorage by inject()
    private val localToolsStorage: LocalToolsStorage by inject()

    /**
     * Must stay declared above actionSheetOptions, whose initializer reads it during construction,
     * because initializers run in declaration order.
     */
    private val actionsCreatingEngineLazy = inject<ActionsCreatingEngine>()
    private val actionsCreatingEngine: ActionsCreatingEngine
        get() = actionsCreatingEngineLazy.value

    /**
     * Unset until saveKioskSettings runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var kioskSetting: KioskSettings

    /**
     * Built once per presenter, so getActionSheetOptions always returns this same list.
     */
    private val actionSheetOptions: ArrayList<ActionItem> = actionsCreatingEngine.createActionSheetOptions()

    /**
     * The settings reach both the editor logic and the editor scope, replacing any earlier ones in
     * that scope.
     */
    fun saveKioskSettings(kioskSettings: KioskSettings) {
        kioskSetting = kioskSettings
        editorLogic().setKioskSettings(kioskSettings)
        // The pages of the editor scope tell a kiosk session by these settings (PdfPagePresenter).
        editorScope().declare(kioskSettings, override = true)
    }


    fun getActionSheetOptions(): ArrayList<ActionItem> = actionSheetOptions

    /**
     * Discards the edits, clears stored signatures and reloads the template before showing
     * completion; any failure goes to handleError.
     */
    fun completeSession() {
        addDisposable {
            editorLogic()
                    .discardChanges()
                    // The visitor's signatures, kept only for the session, go with it.
                    .flatMap { multisignatureStorage.clearMultisignatures() }
                    .flatMap { this.reloadDocument() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ getView()?.showCompletion() }, { handleError(it) })
        }
    }

    /**
     * False while documentInfo() gives null.
     */
    fun hasFields(): Boolean {
        val documentInfo = documentInfo()
        return documentInfo != null && documentInfo.hasFields
    }

    override fun onViewDetached() {
        clearSubscriptions()
    }

    /**
     * Example: with unsaved edits, a session that is not completed and a tool type that
     * ToolTypeMatcher does not match, this is true; a completed document or a matched tool type
     * makes it false.
     */
    override fun shouldWarnOnExit(): Boolean =
            (editorLogic().hasChanges() || editorLogic().hasPendingChanges()) && !editorLogic().isCompleted() && !ToolTypeMatcher.matches(
                    toolType())

    /**
     * The visitor's session becomes a document of its own: one is made from the template, the
     * visitor's values are sent to it and it goes through convertDocument; the template is left
     * blank for the next visitor.
     */
    override fun donePress() {
        // Without document info or an id, the press does nothing.
        val template = documentInfo() ?: return
        val templateId = template.documentId ?: return
        // Read from the in-memory tools before saving, then carried in the result so the e-mail
        // can flag attachments.
        val hasAttachments = editorLogic().toolsManager().getAllTools().attachmentTools.isNotEmpty()
        addDisposable {
            // The steps run in order on io. The copy's id and name go into the result, a missing
            // folder id is sent as an empty string, and the tool removal maps back to that same
            // result.
            editorLogic().saveChanges()
                    .flatMap { api.copyTemplate(templateId, mapOf("document_name" to template.documentName)) }
                    .flatMap { copy ->
                        documentUpdater.updateDocument(userLocal.userId, templateId, template.folderId ?: "", copy.id)
                                .map { DocToTemplateConvertResult(copy.id, copy.name, hasAttachments) }
                    }
                    // The template keeps none of the visitor's values.
                    .flatMap { localToolsStorage.removeToolsByDocumentIds(userLocal.userId, template.folderId ?: "", templateId).map { _ -> it } }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { getView()?.showLoading() }
                    .subscribe({
                        // The tools are closed before the copy is converted and the template is
                        // reset.
                        editorLogic().toolsManager().close()
                        convertDocument(it)
                        // This runs alongside convertDocument, not after it, and both reload the
                        // document.
                        completeSession()
                    }, ::handleError)
        }
    }

    // Reloads the document, optionally moves it to the kiosk folder and e-mails it
    fun convertDocument(result: DocToTemplateConvertResult) {
        addDisposable {
            // kioskSetting is read here on the calling thread, so this throws at once if it was
            // never set; the emitted value is unused.
            Observable.just(kioskSetting)
                    .subscribeOn(Schedulers.io())
                    .flatMap { this.reloadDocument() }
                    .flatMap { moveToFolderIfNeeded(result.documentId) }
                    .flatMap { saveTemplate(result) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate { getView()?.hideProgress() }
                    .subscribe({ }, ::handleError)
        }
    }

    private fun moveToFolderIfNeeded(documentId: String?): Observable<Unit> {
        return if (kioskSetting.shouldMoveToFolder()) {
            // Only the copy is moved, and a null id gives an empty list; the !! throws if a move
            // is asked for with no folder id.
            documentsRepository().moveDocuments(kioskSetting.folderId()!!, listOfNotNull(documentId))
        } else {
            Observable.just(Unit)
        }
    }

    private fun saveTemplate(result: DocToTemplateConvertResult): Observable<Boolean> {
        return if (kioskSetting.sendByEmail()) {
            apiHelper.sendDocumentByEmail(listOf(kioskSetting.email()), result.documentName, "",
                    result.documentId, result.hasAttachments)
        } else {
            // Completes without emitting, so doOnTerminate still hides the progress.
            Observable.empty()
        }
    }
}
