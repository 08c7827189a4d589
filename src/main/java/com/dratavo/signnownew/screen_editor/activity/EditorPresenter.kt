package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.data.DocumentsStorage
import com.dratavo.signnownew.data.UserLocalStorage
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.pagerender.PdfPageBitmapProvider
import com.dratavo.signnownew.network.response.Document
import com.dratavo.signnownew.network.response.PAYMENT_STATUS_PAID
import com.dratavo.signnownew.screen_editor.DocumentEditorSession
import com.dratavo.signnownew.screen_editor.EditorToolsManager
import com.dratavo.signnownew.screen_editor.SigningSettings
import com.dratavo.signnownew.screen_editor.ToolTypeMatcher
import com.dratavo.signnownew.screen_editor.activity.DocumentEditor.EndAction
import com.dratavo.signnownew.screen_editor.logic.DocumentInfo
import com.dratavo.signnownew.screen_editor.logic.EditorLogic
import com.dratavo.signnownew.screen_editor.logic.PaymentInfo
import com.dratavo.signnownew.screen_editor.params.EditorParams
import com.dratavo.signnownew.utils.LocalDocumentsCache
import com.dratavo.signnownew.utils.attachment.DocumentsStoringManager
import com.dratavo.signnownew.utils.attachment.ElectronicConsentHelper
import com.dratavo.signnownew.utils.editor.AppConfig
import com.dratavo.signnownew.utils.workers.DocumentUpdater
import com.google.gson.Gson
import com.signnow.android.appliance.R
import common.logging.base.analytics.logger.AnalyticsLogger
import de.greenrobot.event.EventBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import signnow.base.sn_base.mvp.BasePresenter
import java.io.File

/**
 * Presenter of the editor screen: opens the document of the EditorParams in the editor's Koin
 * scope (named by the document id), keeps its editing state (EditorLogic) and closes the screen
 * with the document. KioskEditorPresenter adds the kiosk steps.
 */
open class EditorPresenter<V : EditorView> : BasePresenter<V>() {

    val tag: String = this::class.java.simpleName

    val eventBus: EventBus by inject()
    val documentsStoringManager: DocumentsStoringManager by inject()
    val localDocumentsCache: LocalDocumentsCache by inject()
    private val userLocalStorage: UserLocalStorage by inject()
    private val documentsStorage: DocumentsStorage by inject()
    private val syncRepository: SyncRepository by inject()
    private val gson: Gson by inject()
    private val documentUpdater: DocumentUpdater by inject()
    private val apiHelper: ApiHelper by inject()
    private val appConfig: AppConfig by inject()

    val userLocal: UserLocal
        get() = userLocalStorage.getUserLocal()!!

    val userInfo: UserLocal
        get() = userLocal

    private var params = EditorParams()
    private var viewMode = 0
    private var document: DocumentLocal? = null
    private var signingSettings: SigningSettings? = null
    private var editorLogic: EditorLogic? = null
    private var documentInfo: DocumentInfo? = null

    /** A document that exists only on the device (opened by path, without an id). */
    var isNewDocument = false
        private set

    fun init(params: EditorParams, viewMode: Int) {
        this.params = params
        this.viewMode = viewMode
        isNewDocument = params.documentId.isNullOrEmpty()
    }

    fun getParams(): EditorParams = params

    fun getViewMode(): Int = viewMode

    /** Id of the editor's Koin scope: the document id, or the file path of a new document. */
    fun editorScopeId(): String = params.documentId ?: params.documentPath ?: ""

    fun editorScope(): Scope = getKoin().getOrCreateScope(editorScopeId(), named("EDITOR_SCOPE_NAME"))

    /** Loads the stored document into the editor scope, then shows it. */
    fun loadDocument() {
        addDisposable {
            reloadDocument()
                .flatMap { editorLogic().toolsManager().init() }
                .flatMap { consentToAsk() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.showLoading() }
                .doFinally { view?.dismissLoading() }
                .subscribe({
                    view?.showDocument()
                    if (it.isNotEmpty()) (view as? EditorActivity)?.showElectronicConsent(it)
                    // The signer pays what the invite asks before signing; a calculated sum is known only once filled.
                    documentInfo?.let { info ->
                        info.paymentInfo?.takeIf { p -> !p.paid && !p.hasCalculatedSum }?.let { p -> (view as? EditorActivity)?.openPayment(info, p) }
                    }
                }, { handleError(it) })
        }
    }

    /** The consent text the signer must answer before signing (read from the server), or "" when none is asked. */
    private fun consentToAsk(): Observable<String> {
        val local = document ?: return Observable.just("")
        return ElectronicConsentHelper.updateDocumentsConsentInfo(listOf(local), apiHelper).toObservable()
            .map { if (ElectronicConsentHelper.shouldPromptConsent(local, appConfig)) ElectronicConsentHelper.getConsentTextIfExists(local) ?: "" else "" }
    }

    /** Sends the signer's answer to the consent; a declined consent closes the editor. */
    fun answerElectronicConsent(accepted: Boolean) {
        val local = document ?: return
        addDisposable {
            apiHelper.updateElectronicConsent(local.id, local.fieldInviteIdWithConsent ?: "", local.electronicConsentInfo?.electronicConsentId, accepted)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ if (!accepted) closeScreen() }, { handleError(it) })
        }
    }

    /** Reads the document again from storage and renews what the editor knows about it. */
    fun reloadDocument(): Observable<Unit> {
        val documentId = params.documentId
        if (documentId.isNullOrEmpty()) {
            return Observable.fromCallable { setDocument(null, null) }
        }
        return documentsStorage.getDocumentById(documentId)
            .toObservable()
            .map { setDocument(it, it.jsonData?.let { json -> gson.fromJson(json, Document::class.java) }) }
    }

    private fun setDocument(document: DocumentLocal?, rawData: Document?) {
        val settings = SigningSettings(document, rawData, params.folderId ?: document?.folderId ?: "", false,
            viewMode, userLocal)
        this.document = document
        signingSettings = settings
        settings.newDocument = isNewDocument
        if (editorLogic == null) {
            val scope = editorScope()
            // The scope's definitions need a stored document; a new one keeps its tools here only.
            editorLogic = EditorLogic(
                if (document != null) scope.get<EditorToolsManager> { parametersOf(document, settings) } else EditorToolsManager(null, settings)
            )
            if (rawData != null && document != null) {
                scope.get<DocumentEditorSession> { parametersOf(document, rawData, settings) }
            }
        }
        documentInfo = document?.let { toDocumentInfo(it, settings) }
    }

    private fun toDocumentInfo(document: DocumentLocal, settings: SigningSettings) = DocumentInfo(
        isNewDocument,
        document.id,
        document.name,
        document.mediumThumbnail,
        document.ownerEmail,
        document.folderId,
        false,
        null,
        settings.paymentRequest?.takeIf { settings.hasPayment() }?.let {
            PaymentInfo(settings.paymentHasCalculatedSum(), settings.getPaymentSumFieldName(), settings.getStaticPaymentSum(),
                it.publishableKey, it.currency, it.id, it.status == PAYMENT_STATUS_PAID)
        },
        settings.documentSigned,
        settings.fieldInvite?.let { listOf(it) },
        document.ownerEmail == userLocal.primaryEmail,
        settings.signingMode,
        false,
        document.hasFieldInvites,
        settings.fieldInvite?.role,
        settings.hasConditionalFields,
        null,
        document.isTemplate,
        settings.hasCalculatedFields,
        document.hasFields,
        document.signingStatus,
        settings.signingMode
    )

    fun editorLogic(): EditorLogic = editorLogic ?: throw IllegalStateException("document not loaded")

    fun documentInfo(): DocumentInfo? = documentInfo

    fun signingSettings(): SigningSettings? = signingSettings

    fun documentsRepository(): SyncRepository = syncRepository

    /** The mode the editor was opened in (see EditorViewMode). */
    fun toolType(): Int = viewMode

    fun clearSubscriptions() {
        compositeDisposable.clear()
    }

    fun closeScreen() {
        view?.closeScreen()
    }

    fun showNoInternetError() {
        view?.showMessage(R.string.no_internet)
    }

    /** Asks before leaving when there are changes that are not saved yet, or the document is not uploaded yet. */
    open fun shouldWarnOnExit(): Boolean =
        editorLogic.let { it != null && (isNewDocument || it.hasChanges() || it.hasPendingChanges() || fieldsChanged()) } && !ToolTypeMatcher.matches(viewMode)

    /** Fields were added, moved or removed on the pages (PdfPagePresenter marks the tools dirty). */
    private fun fieldsChanged(): Boolean =
        editorLogic?.toolsManager()?.getAllTools()?.dirty == true && signingSettings?.inPersonSigning != true

    /** Saves the changes, sends them to the server and closes the editor with the document. */
    open fun donePress() {
        val logic = editorLogic ?: return closeScreen()
        addDisposable {
            logic.saveChanges()
                .flatMap {
                    // A new document's edited pages (rearranged, cropped) are written into its file before the upload.
                    if (isNewDocument) editorScope().get<PdfPageBitmapProvider>().saveIfChanged()
                    else documentUpdater.updateDocument(userLocal.userId, params.documentId ?: "", document?.folderId ?: "")
                }
                .flatMap {
                    if (isNewDocument || !fieldsChanged()) Observable.just(Unit)
                    else documentUpdater.updateFields(params.documentId ?: "", editorScope().get<DocumentEditorSession>().getFieldStorage())
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    logic.finishEditing()
                    // A new document lives only on the device (among the unsynced documents, under
                    // its name): it is uploaded, and the editor closes with the server's id.
                    if (isNewDocument) addDisposable(UploadDocumentCall(this, File(params.documentPath ?: "").nameWithoutExtension, EndAction.NONE))
                    else finishWithDocument(EndAction.NONE, params.documentId ?: "")
                }, { handleError(it) })
        }
    }

    fun discardAndClose() {
        val logic = editorLogic ?: return closeScreen()
        addDisposable {
            logic.discardChanges()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ closeScreen() }, { handleError(it) })
        }
    }

    fun finishWithDocument(endAction: EndAction, documentId: String) {
        AnalyticsLogger.log(tag, "finish with document $documentId")
        view?.finishWithDocument(endAction, documentId)
    }

    override fun onViewDetached() {
        if (editorLogic?.isCompleted() == true) {
            editorScope().close()
        }
        super.onViewDetached()
    }
}
