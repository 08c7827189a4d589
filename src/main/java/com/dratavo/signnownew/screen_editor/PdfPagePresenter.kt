package com.dratavo.signnownew.screen_editor

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import androidx.core.content.FileProvider
import com.dratavo.signnownew.clouds.googledrive.GoogleDriveCloudManager
import com.dratavo.signnownew.data.UserLocalStorage
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.dropbox.DropboxManager
import com.dratavo.signnownew.kiosk_mode.settings.KioskSettings
import com.dratavo.signnownew.network.response.json_attributes.ConditionalFieldDependency
import com.dratavo.signnownew.network.response.json_attributes.ConditionalFieldDependencyOperator
import com.dratavo.signnownew.screen_editor.activity.CreateTempFileInteractor
import com.dratavo.signnownew.screen_editor.fields.Field
import com.dratavo.signnownew.screen_editor.fields.attachment_field.AttachmentField
import com.dratavo.signnownew.screen_editor.fields.radio_field.MapperFieldRadioButtonToRadioGroupTool
import com.dratavo.signnownew.screen_editor.fields.radio_field.RadioField
import com.dratavo.signnownew.screen_editor.fields.text_date_field.TextField
import com.dratavo.signnownew.screen_editor.logic.AutofillManager
import com.dratavo.signnownew.screen_editor.tools.radio.RadioGroupTool
import com.dratavo.signnownew.screen_editor.logic.SignatureController
import com.dratavo.signnownew.screen_editor.tools.AttachmentTool
import com.dratavo.signnownew.screen_editor.tools.TextTool
import com.dratavo.signnownew.screen_editor.tools.Tool
import com.dratavo.signnownew.screen_signature.SignatureDto
import com.dratavo.signnownew.utils.DateUtils
import com.dratavo.signnownew.utils.LocalDocumentsCache
import com.dratavo.signnownew.utils.helpers.isNumeric
import com.signnow.android.appliance.R
import common.logging.base.analytics.logger.AnalyticsLogger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.inject
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import signnow.base.sn_base.mvp.BasePresenter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Presenter of one editor page (PdfPageFragment): shows the page's fields and tools, stores each
 * change of a tool or field in the editor scope of the open document (named by
 * CreateTempFileInteractor.editorScopeId), and opens the signature, camera and cloud screens that
 * fill a field.
 */
class PdfPagePresenter(private val tempFileInteractor: CreateTempFileInteractor?) : BasePresenter<PdfPageView>() {

    /** The open document as the field screens take it: its id and its folder. */
    data class DocumentData(val documentId: String, val folderId: String)

    private val userLocalStorage: UserLocalStorage by inject()
    private val googleDriveCloudManager: GoogleDriveCloudManager by inject()
    private val dropboxManager: DropboxManager by inject()
    private val localDocumentsCache: LocalDocumentsCache by inject()
    private val context: Context by inject()
    private val calculator: CalculatedFieldManager by inject()

    private var pageNumber = -1

    // The value of each filled field by its field id, and the conditional fields hidden now.
    private val values = HashMap<String, String?>()
    private val hiddenFields = mutableSetOf<String?>()

    private val scope: Scope?
        get() = tempFileInteractor?.let { getKoin().getOrCreateScope(it.editorScopeId, named("EDITOR_SCOPE_NAME")) }

    // The editor presenter puts the session and the tools into the scope once the document is
    // loaded; a new document has no session.
    private val session: DocumentEditorSession?
        get() = runCatching { scope?.get<DocumentEditorSession>() }.getOrNull()

    private val toolsManager: EditorToolsManager?
        get() = runCatching { scope?.get<EditorToolsManager>() }.getOrNull()

    private val settings: SigningSettings?
        get() = session?.signingSettings

    private val autofill: AutofillManager?
        get() = runCatching { scope?.get<AutofillManager>() }.getOrNull()

    private val permissions: EditorPermissions?
        get() = runCatching { scope?.get<EditorPermissions>() }.getOrNull()

    private fun viewMode(): Int = settings?.viewMode ?: 0

    private fun fields(): List<Field> = session?.getFieldStorage()?.getFields() ?: emptyList()

    private fun tools(): List<Tool<*>> = toolsManager?.getAllTools()?.getAllTools() ?: emptyList()

    fun attach(view: PdfPageView) {
        attachView(view)
    }

    /**
     * The calculator's steps run one after another in the order they come (its maps are not shared
     * between threads), their results shown in that order; a save waits for the results to be in.
     */
    private fun calculate(step: Observable<List<CalculatedFieldManager.CalculationFieldResult>>) {
        val manager = toolsManager ?: return
        addDisposable {
            manager.inTurn(step.observeOn(AndroidSchedulers.mainThread()).doOnNext { showCalculated(it) })
                .subscribe({ }, { handleError(it) })
        }
    }

    fun detach() {
        detachView()
    }

    fun isInSigningMode(): Boolean = settings?.signingMode == true

    fun isInPersonSigning(): Boolean = settings?.inPersonSigning == true

    fun isTemplate(): Boolean = settings?.template == true

    /** Mode 2: the fields are edited while inviting signers. */
    fun isInviteSignersEditing(): Boolean = EditorViewMode.isType2(viewMode())

    fun isEditingFields(): Boolean = ToolTypeMatcher.isEditMode(viewMode())

    fun isReadOnly(): Boolean = EditorViewMode.isType1(viewMode()) || settings?.documentSigned == true

    fun getCanEdit(): SigningSettings.CanEdit? = settings?.canEdit()

    fun getDisplaySettings(): Int = viewMode()

    fun getUser(): UserLocal? = userLocalStorage.getUserLocal()

    fun getDocumentData(): DocumentData {
        val document = session?.signer
        return DocumentData(document?.id ?: tempFileInteractor?.editorScopeId ?: "", document?.folderId ?: "")
    }

    private fun fieldId(field: Field): String? = field.getFieldId(isInPersonSigning(), isTemplate())

    /**
     * Shows the fields and tools of the page; fields a tool already fills show as that tool, empty
     * ones with a prefilled value get it. While filling, conditional fields whose dependency does
     * not hold are hidden and calculated fields show their results.
     */
    fun loadPage(pageNumber: Int) {
        this.pageNumber = pageNumber
        val pageTools = tools().filter { it.pageNumber == pageNumber }
        val filledFieldIds = pageTools.mapNotNull { it.fieldId }.toSet()
        val empty = fields().filter { it.pageNumber == pageNumber }.filter { fieldId(it) !in filledFieldIds }
        empty.forEach { view?.showFilableField(it) }
        pageTools.forEach { view?.addTool(it, false) }
        view?.setUIready()
        // Only a page being filled takes values: prefilled ones, conditional fields, calculated results.
        if (isReadOnly() || isInviteSignersEditing() || isEditingFields()) return
        values.clear()
        hiddenFields.clear()
        tools().forEach { tool -> tool.fieldId?.let { values[it] = valueOf(tool) } }
        autofill?.apply { setOptions(isInPersonSigning(), isTemplate(), false); addFields(fields()); addTools(tools()) }
        empty.forEach { view?.showPrefilledField(it) }
        updateConditionalFields()
        val filled = fields().mapNotNull { f -> values[fieldId(f)]?.takeIf { !f.isCalculated && it.isNumeric() }?.let { f to it } }
        calculate(calculator.init(fields(), isInPersonSigning(), isTemplate())
            .flatMap { Observable.fromIterable(filled).concatMap { (f, v) -> calculator.updateFieldValue(f, v) }.toList().toObservable() }
            .flatMap { calculator.generateInitialCalculationResults() })
    }

    /** Shows the results that changed on this page in their calculated fields. */
    private fun showCalculated(results: List<CalculatedFieldManager.CalculationFieldResult>) {
        val changed = results.filter { it.field.pageNumber == pageNumber && values[fieldId(it.field)] != it.value }
        view?.updateCalculatedFields(CalculatedFieldManager.CalculatedValidationEvent(emptyList(), fields = changed))
    }

    /** Shows the page's conditional fields whose dependency now holds, hides (and empties) those whose no longer does. */
    private fun updateConditionalFields() {
        val changed = fields().filter { it.pageNumber == pageNumber && it.conditional == true }
            .map { FieldConditionalState(it, holds(it.dependency)) }
            .filter { (fieldId(it.field!!) in hiddenFields) == it.shown }
        changed.forEach { if (it.shown) hiddenFields.remove(fieldId(it.field!!)) else hiddenFields.add(fieldId(it.field!!)) }
        changed.forEach {
            if (it.shown) view?.conditionalStateChangedAddFieldOnUI(it.field, isInPersonSigning(), isTemplate())
            else view?.conditionalStateChangedRemoveFieldOrToolFromUI(it.field)
        }
    }

    /** Whether [dependency] holds for the values the fields have now; none always holds. */
    private fun holds(dependency: ConditionalFieldDependency?): Boolean {
        val d = dependency ?: return true
        val value = fields().firstOrNull { it.name == d.fieldName }?.let { values[fieldId(it)] }
        val inner = d.subDependencies.orEmpty()
        fun filled() = inner.firstOrNull()?.let { holds(it) } ?: !value.isNullOrEmpty()
        return when (d.dependencyOperator) {
            ConditionalFieldDependencyOperator.isTrue -> filled()
            ConditionalFieldDependencyOperator.not -> !filled()
            ConditionalFieldDependencyOperator.or -> inner.any { holds(it) }
            ConditionalFieldDependencyOperator.and -> inner.all { holds(it) }
            ConditionalFieldDependencyOperator.equals -> value == d.fieldValue
            else -> true
        }
    }

    /** A text's text, a radio group's chosen value; a check, signature or attachment is "1". */
    private fun valueOf(tool: Tool<*>): String? = when (tool) {
        is TextTool -> tool.data
        is RadioGroupTool -> tool.radios.firstOrNull { it.checked }?.value
        else -> "1"
    }

    /** Opened again: nothing to reload, the editor scope keeps the document of the session. */
    fun startSession() {
        AnalyticsLogger.log(TAG, "page $pageNumber resumed")
    }

    /**
     * Moves to the next field to fill ("previous" or "up" goes back): on this page it is shown,
     * on another page the editor turns to it.
     */
    fun findFieldInDirection(direction: String) {
        // A value given just now counts as filled before its tool is stored.
        val filled = tools().mapNotNull { it.fieldId }.toSet() + values.filterValues { it != null }.keys
        val ordered = fields()
            .filter { it.isEnabled && it.getFieldId(isInPersonSigning(), isTemplate()) !in filled && fieldId(it) !in hiddenFields }
            .sortedWith(compareBy<Field>({ it.pageNumber ?: 0 }, { it.y }, { it.x }))
        val backwards = direction.startsWith("prev", true) || direction.equals("up", true)
        val next = if (backwards) {
            ordered.lastOrNull { (it.pageNumber ?: 0) < pageNumber } ?: ordered.lastOrNull()
        } else {
            ordered.firstOrNull { (it.pageNumber ?: 0) >= pageNumber } ?: ordered.firstOrNull()
        } ?: return
        if (next.pageNumber == pageNumber) {
            view?.moveToNextField(next)
        } else {
            view?.showFilableFieldOnAnotherPage(next.pageNumber, next)
        }
    }

    /** With "Focus next field" on, a field just filled in its text tool moves the page on to the next empty field. */
    fun fieldFilled() {
        if (permissions?.visible == true) findFieldInDirection("next")
    }

    fun findField(key: String): Field? = fields().firstOrNull { it.id == key || it.fieldId == key }

    fun requestField(fieldId: String, callback: (Field) -> Unit) {
        findField(fieldId)?.let(callback)
    }

    fun emitFieldAction(field: Field) {
        val storage = session?.getFieldStorage() ?: return
        @Suppress("UNCHECKED_CAST")
        val list = storage.getListForField(field) as? MutableList<Field> ?: return
        if (list.none { it.id == field.id }) list.add(field)
        toolsManager?.let { it.getAllTools().dirty = true }
    }

    fun updateField(field: Field) {
        val storage = session?.getFieldStorage() ?: return
        @Suppress("UNCHECKED_CAST")
        val list = storage.getListForField(field) as? MutableList<Field> ?: return
        val index = list.indexOfFirst { it.id == field.id }
        if (index >= 0) list[index] = field else list.add(field)
        toolsManager?.let { it.getAllTools().dirty = true }
    }

    fun removeField(field: Field) {
        val storage = session?.getFieldStorage() ?: return
        @Suppress("UNCHECKED_CAST")
        (storage.getListForField(field) as? MutableList<Field>)?.removeAll { it.id == field.id }
        toolsManager?.let { it.getAllTools().dirty = true }
    }

    /**
     * A field got a new value (null: emptied); with emit its tool goes too. The calculated and
     * conditional fields follow it; an emptied field shows again to be filled.
     */
    fun updateFieldValue(fieldId: String, value: String?, emit: Boolean) {
        AnalyticsLogger.log(TAG, "value of $fieldId changed")
        if (emit && value == null) {
            tools().filter { it.fieldId == fieldId }.forEach { removeTool(it) }
        }
        values[fieldId] = value
        val field = findField(fieldId) ?: return
        // A calculated field's own result is not fed back: the calculator has it, and a stale one
        // would undo a newer result.
        if ((value ?: "0").isNumeric() && !field.isCalculated) {
            calculate(Observable.defer {
                if (calculator.isFieldUsedInFormula(fieldId)) calculator.updateFieldValue(field, value ?: "0") else Observable.just(emptyList())
            })
        }
        updateConditionalFields()
        if (value == null && fieldId !in hiddenFields) {
            view?.conditionalStateChangedAddFieldOnUI(field, isInPersonSigning(), isTemplate())
        }
    }

    fun clearFieldValue(fieldId: String) {
        updateFieldValue(fieldId, null, false)
    }

    fun showRadioField(field: RadioField) {
        val tool = MapperFieldRadioButtonToRadioGroupTool(getUser()?.userId ?: "", isInPersonSigning(), isTemplate())
            .transform(field)
        view?.addTool(tool, false)
    }

    /** A radio group is kept with the tools from its first choice on. */
    fun chooseRadio(tool: RadioGroupTool) {
        if (tools().any { it.id == tool.id }) changeTool(tool) else addTool(tool)
    }

    fun addTool(tool: Tool<*>) {
        store { it.toolAdded(tool) }
        autofill?.addTools(listOf(tool))
        tool.fieldId?.let { updateFieldValue(it, valueOf(tool), false) }
    }

    fun changeTool(tool: Tool<*>) {
        store { it.toolChanged(tool) }
        autofill?.toolChanged(tool)
        tool.fieldId?.let { updateFieldValue(it, valueOf(tool), false) }
    }

    fun removeTool(tool: Tool<*>) {
        store { it.toolDeleted(tool) }
        autofill?.removeTool(tool)
    }

    fun updateText(textToolId: String?, text: String?) {
        val tool = tools().firstOrNull { it.id == textToolId } as? TextTool ?: return
        tool.setTextAndDisplayIt(text ?: "")
        changeTool(tool)
    }

    private fun store(change: (EditorToolsManager) -> Observable<Unit>) {
        val manager = toolsManager ?: return
        addDisposable {
            // On the main thread, so the changes are stored one after another.
            change(manager)
                .subscribe({ }, { handleError(it) })
        }
    }

    /**
     * With autofill on, an empty text field of a document to sign gets, as its prefilled text, the
     * text of the last filled field of its label and validator.
     */
    fun onTextFieldClick(fieldId: String?, x: Float, y: Float, align: String?, filled: Boolean, action: () -> Unit) {
        if (isReadOnly()) return
        val field = fieldId?.let { findField(it) } as? TextField
        if (filled || field == null || !isInSigningMode() || permissions?.removable != true) return action()
        autofill?.autofillFieldWithId(fieldId, { _, text -> view?.showPrefilledField(field.copy(prefilledText = text)) }, action)
            ?: action()
    }

    fun formatText(textTool: TextTool, callback: (String) -> Unit) {
        callback(TextToolDataFormatter().formatTextTool(textTool, textTool.pdfWidth, textTool.pdfHeight))
    }

    /** Text of the "current date" tool. */
    fun getDefaultText(): String? = if (permissions?.required == true) DateUtils.formatDate(System.currentTimeMillis(), true)
        else SimpleDateFormat("MM/dd/yyyy", Locale.US).format(Date())

    /**
     * Signatures made while someone else signs in person, or a visitor in a kiosk session, are not
     * kept for the user.
     */
    fun isTemporarySignature(flowMode: Int): Boolean =
        isInPersonSigning() || runCatching { scope?.get<KioskSettings>() }.getOrNull() != null

    /** No colour of its own: the signature keeps the colour it was drawn in. */
    fun getSignatureColor(): Int? = null

    /** With "Use saved signature" on, the user's own signing takes the default saved signature; with none, the screens open. */
    fun requestSignature(flowMode: Int, x: Float, y: Float, initials: Boolean, fieldId: String?, height: Int, width: Int) {
        val scopeId = tempFileInteractor?.editorScopeId
        if (permissions?.locked != true || isTemporarySignature(flowMode) || scopeId == null) {
            view?.openDrawSignatureScreen(x, y, initials, fieldId, height, width, isTemporarySignature(flowMode), null)
            return
        }
        addDisposable {
            SignatureController(scopeId).getDefaultSignature(initials)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view?.addSignatureTool(x, y, it.data ?: "", initials, fieldId, height, width, null) },
                    { view?.openDrawSignatureScreen(x, y, initials, fieldId, height, width, false, null) })
        }
    }

    /** Puts the signature the signature screen returned on the page. */
    fun handleSignatureDto(flowMode: Int, dto: SignatureDto?) {
        dto ?: return
        val scopeId = tempFileInteractor?.editorScopeId ?: return
        val mode = if (dto.isTemp) SignatureController.SIGNATURE_POPUP_TYPE_TYPE else SignatureController.SIGNATURE_POPUP_TYPE_DRAW
        addDisposable {
            SignatureController(scopeId).getSignatureModel(mode, dto.savedId ?: dto.id, dto.isInitials)
                .subscribe({
                    view?.addSignatureTool(dto.x, dto.y, it.data ?: "", dto.isInitials, dto.fieldId, dto.height,
                        dto.width, dto.id)
                }, { handleError(it) })
        }
    }

    fun openCamera() {
        tempFileInteractor?.createCameraFile()?.let { view?.startImageCaptureActivity(it.uri, it.requestCode) }
    }

    fun openDropbox(openAttachment: () -> Unit, context: Context?) {
        context?.let { dropboxManager.loginOrCallback(it, openAttachment) }
    }

    fun createGoogleDriveIntent(context: Context?): Intent? = googleDriveCloudManager.getGoogleSignInIntent(context)

    fun startIntentSender(start: (IntentSender) -> Unit) {
        googleDriveCloudManager.delegateSignInOnActivityResult(start)
    }

    fun handleIntent(data: Intent?, onPath: (String) -> Unit) {
        googleDriveCloudManager.getFileFromGoogleDriveTask(data, onPath) { view?.showMessage(R.string.something_went_wrong) }
    }

    /** The other clouds hand their file over through the event bus (CloudDTOForAttachment). */
    fun handleRequest(requestCode: Int, attachmentField: AttachmentField?) {
        AnalyticsLogger.log(TAG, "cloud result $requestCode for ${attachmentField?.id}")
    }

    /** Copies the picked content into the attachment cache, then attaches it. */
    fun handleUri(uri: Uri, attachmentField: AttachmentField?) {
        addDisposable {
            Observable.fromCallable {
                val name = uri.lastPathSegment?.substringAfterLast('/') ?: UUID.randomUUID().toString()
                val file = File(localDocumentsCache.getAttachmentsDocsCacheDir(), name)
                file.parentFile?.mkdirs()
                context.contentResolver.openInputStream(uri)!!.use { input ->
                    file.outputStream().use { input.copyTo(it) }
                }
                file.path
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handlePath(it, attachmentField) }, { handleError(it) })
        }
    }

    /** Fills the attachment field with the file at path. */
    fun handlePath(path: String?, attachmentField: AttachmentField?) {
        val field = attachmentField ?: return
        val file = path?.let { File(it) } ?: return
        val now = System.currentTimeMillis() / 1000L
        val user = getUser()
        val tool = AttachmentTool(UUID.randomUUID().toString(), field.pageNumber ?: pageNumber, field.x, field.y,
            field.width ?: 0, field.height ?: 0, now, now, user?.userId, user?.primaryEmail,
            field.getFieldId(isInPersonSigning(), isTemplate()), field.label, file.name, 0f, file.path, field.roleId,
            file.path)
        view?.addTool(tool)
    }

    fun viewAttachment(tool: AttachmentTool) {
        val path = tool.realPath ?: tool.attachmentPath ?: return
        val uri = FileProvider.getUriForFile(context, "com.signnow.android.appliance", File(path))
        view?.openInnerAttachment(Intent(Intent.ACTION_VIEW).setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    companion object {
        private const val TAG = "PdfPagePresenter"
    }
}
