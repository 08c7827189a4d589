/*
 * Shows one PDF page of the editor and lets the user place and fill tools and fields on it. The
 * page is rendered twice through the activity's renderer, first a low-resolution preview and then
 * the full bitmap. The full bitmap sets the scale between PDF units and bitmap pixels, which
 * placements divide by. Taps on the overlay open the insert menu, and taps on fields open text,
 * date, signature, drop-down or attachment flows whose results come back through onActivityResult
 * and become tools on the overlay. The presenter holds document state and is told of added,
 * changed or removed tools and fields, while this fragment keeps per-page view state.
 */
package com.dratavo.signnownew.screen_editor

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.dratavo.signnownew.app.analytics.AnalyticsManager
import com.dratavo.signnownew.app.analytics.events.ToolSelectedEvent
import com.dratavo.signnownew.app.config.flags.AppConfig
import com.dratavo.signnownew.clouds.box.screen.BoxCloudIntents
import com.dratavo.signnownew.clouds.dropbox.DropboxIntents
import com.dratavo.signnownew.clouds.egnyte.EgnyteLoginIntents
import com.dratavo.signnownew.clouds.dto.CloudDTOForAttachment
import com.dratavo.signnownew.clouds.one_drive.OneDriveIntents
import com.dratavo.signnownew.clouds.salesforce.SalesforceIntents
import com.dratavo.signnownew.mvp.BaseFragment
import com.dratavo.signnownew.pagerender.PdfPageBitmapProvider as PdfPageProvider
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.validators_list.ValidatorItem
import com.dratavo.signnownew.screen_create_fields.dto.FieldBaseDTO
import com.dratavo.signnownew.screen_create_fields.dto.RadiogroupFieldDTO
import com.dratavo.signnownew.screen_editor.activity.DateTextToolActivity
import com.dratavo.signnownew.screen_editor.activity.EditorActivity
import com.dratavo.signnownew.screen_editor.activity.EditorHost
import com.dratavo.signnownew.screen_editor.activity.PageNavigator
import com.dratavo.signnownew.screen_editor.activity.TextToolActivity
import com.dratavo.signnownew.screen_editor.fields.Field
import com.dratavo.signnownew.screen_editor.fields.IWithPrefilledCheckbox
import com.dratavo.signnownew.screen_editor.fields.IWithPrefilledText
import com.dratavo.signnownew.screen_editor.fields.TextableField
import com.dratavo.signnownew.screen_editor.fields.attachment_field.AttachmentField
import com.dratavo.signnownew.screen_editor.fields.checkmark_field.CheckmarkField
import com.dratavo.signnownew.screen_editor.fields.drop_down_field.DropDownField
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import com.dratavo.signnownew.screen_editor.fields.radio_field.RadioField
import com.dratavo.signnownew.screen_editor.fields.signature_field.SignatureField
import com.dratavo.signnownew.screen_editor.fields.text_date_field.TextField
import com.dratavo.signnownew.screen_editor.interfaces.Resizeable
import com.dratavo.signnownew.screen_editor.interfaces.enum_.ResizeType
import com.dratavo.signnownew.screen_editor.tools.AttachmentTool
import com.dratavo.signnownew.screen_editor.tools.CheckmarkTool
import com.dratavo.signnownew.screen_editor.tools.SignatureTool
import com.dratavo.signnownew.screen_editor.tools.TextTool
import com.dratavo.signnownew.screen_editor.tools.Tool
import com.dratavo.signnownew.screen_editor.tools.enum_.ToolType
import com.dratavo.signnownew.screen_editor.tools.radio.RadioGroupTool
import com.dratavo.signnownew.screen_file_picker.FilePickerIntents
import com.dratavo.signnownew.screen_multisignature.MultisignatureIntentFactory
import com.dratavo.signnownew.screen_signature.SignatureDto
import com.dratavo.signnownew.screen_signature.SignatureIntents
import com.dratavo.signnownew.utils.CloudRequestCodes
import com.dratavo.signnownew.utils.DateUtils
import com.dratavo.signnownew.utils.DocumentFromCameraHelper
import com.dratavo.signnownew.utils.FontProvider
import com.dratavo.signnownew.utils.PermissionRequestHandler
import com.dratavo.signnownew.utils.ShareIntents
import com.dratavo.signnownew.utils.extensions.hide
import com.dratavo.signnownew.utils.extensions.orDefault
import com.dratavo.signnownew.utils.extensions.show
import com.dratavo.signnownew.utils.extensions.showSettingsSnackBar
import com.dratavo.signnownew.view.dialogs.DropDownDialog
import com.dratavo.signnownew.view.dialog.FieldInsertView.InsertAction
import com.dratavo.signnownew.view.dialogs.MenuItemType
import com.dratavo.signnownew.view.dialogs.SelectToolDialog
import com.dratavo.signnownew.view.dialogs.fieldsCategory
import com.dratavo.signnownew.view.dialogs.toolsCategory
import com.dratavo.signnownew.view.zoom.ZoomEngine
import com.dratavo.signnownew.view.zoom.ZoomLayout
import com.signnow.android.appliance.R
import common.logging.base.analytics.logger.log
import common.logging.base.analytics.logger.logDebug
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.pdf_page_fragment.*
import kotlinx.android.synthetic.main.pdf_page_fragment.view.tv_title
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import java.util.Calendar
import java.util.UUID

class PdfPageFragment : BaseFragment(), PdfPageView {

    /**
     * Where the current touch went down, in overlay coordinates; the insert menu opens at this
     * point and later moves are measured against it.
     */
    private var clickedPoint: ClickedPoint? = null
    /**
     * Attachment field the user last tapped; results from the file pickers, Drive, camera, other
     * clouds and the sticky cloud event are handed to the presenter with it.
     */
    private var attachmentField: AttachmentField? = null

    /**
     * Built with the host's temp file interactor, or null when the host is not an EditorActivity.
     */
    private val presenter: PdfPagePresenter by inject {
        parametersOf((activity as? EditorActivity)?.getCreateTempFileInteractor())
    }
    private val eventBus: EventBus by inject()

    /**
     * Both are set from the PAGE_NUMBER argument in onCreateView and hold the same value;
     * pageIndex goes to the page navigator and the text screens, pageNumber to the renderer, tools
     * and presenter.
     */
    private var pageIndex = -1
    private var pageNumber = -1
    /**
     * A field to zoom to that arrived before the UI was ready; setUIready replays it and
     * moveToNextField clears it.
     */
    private var nextFieldData: Field? = null
    /**
     * Page image bounds within its parent, taken once by initPdfBorders and given to every drag
     * listener to keep dragged views inside the page.
     */
    private var pdfRect: Rect? = null

    /**
     * True from a touch down while editing is allowed, until the touch moves too far, a second
     * pointer lifts or the gesture is cancelled; the delayed check after touch up opens the menu
     * only if it is still true.
     */
    private var pendingLongPress = false
    /**
     * Set by setUIready and cleared in onDestroyView; moveToNextField defers while it is false.
     */
    private var uiInitalized = false

    private var realPdfWidth = -1
    private var realPdfHeight = -1

    // Scale coeffitient between realWidth and fakeWidth
    private var realScaleX = 1f
    /**
     * Page size in PDF units over bitmap size, e.g. 612 / 1224 = 0.5; dividing a PDF coordinate by
     * it gives bitmap pixels, so x 100 becomes 200.
     */
    private var realScaleY = 1f

    /**
     * Lazy so shared preferences are read only once a context exists. A denied storage or camera
     * permission shows the settings snackbar; the grant callback is set anew by each request
     * method below.
     */
    private val permissionRequestHandler: PermissionRequestHandler? by lazy {
        PermissionRequestHandler(this, PreferenceManager.getDefaultSharedPreferences(requireContext())).apply {
            permissionDeniedCallback = { permission ->
                when (permission) {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA -> showCameraPermissionRationale()
                }
            }
        }
    }

    /**
     * Lets the pager ask whether the zoomed page can still scroll in a direction; before the zoom
     * layout or its engine exists it answers true.
     */
    var scrollProvider: PdfViewPager.ScrollableProvider? = object : PdfViewPager.ScrollableProvider {
        override fun canScroll(direction: ZoomEngine.ScrollDirection): Boolean {
            return zoom_layout?.getEngine()?.canScroll(direction) ?: true
        }
    }

    /**
     * Gives the fragment an arguments Bundle when it isn't hosted by an EditorActivity, so the
     * arguments!! read in onCreateView has a Bundle; a missing PAGE_NUMBER then reads as -1.
     */
    init {
        if (activity !is EditorActivity) {
            arguments = Bundle()
        }
    }

    /**
     * The UI is ready from here on; a field jump requested earlier is carried out now.
     */
    override fun setUIready() {
        uiInitalized = true
        nextFieldData?.let { moveToNextField(it) }
    }

    /**
     * Hides and drops the preview bitmap once the full render has replaced it.
     */
    private fun clearPreview() {
        iv_page_preview?.visibility = View.GONE
        iv_page_preview?.setImageBitmap(null)
    }

    /**
     * The renderer comes from EditorActivity; under any other host this is null and onViewCreated
     * queues no render.
     */
    private fun getRenderer(): PdfPageProvider? {
        return (activity as? EditorActivity)?.getMainPdfRenderer()
    }

    /**
     * The mode picks the signature id in openDrawSignatureScreen and goes into every presenter
     * signature call; hosts that aren't an EditorHost get 1.
     */
    private fun getFlowMode(): Int {
        return (activity as? EditorHost)?.getViewMode() ?: 1
    }

    /**
     * Taken once; later calls keep the first bounds, so the page image must already be measured
     * when the first field or tool is added.
     */
    private fun initPdfBorders() {
        if (pdfRect == null) {
            pdfRect = Rect(iv_page.left, iv_page.top, iv_page.left + iv_page.measuredWidth, iv_page.top + iv_page.measuredHeight)
        }
    }

    private fun isInSigningMode(): Boolean = presenter.isInSigningMode()

    private fun isInPersonSigning(): Boolean = presenter.isInPersonSigning()

    private fun isTemplate(): Boolean = presenter.isTemplate()

    private fun isInviteSignersEditing(): Boolean = presenter.isInviteSignersEditing()

    fun findFieldInDirection(direction: String) {
        presenter.findFieldInDirection(direction)
    }

    private fun openBoxForAttachment() {
        startActivity(context?.let { BoxCloudIntents.createIntent(it) })
    }

    /**
     * The grant callback is replaced on each request; only a camera grant acts, opening the camera
     * through the presenter.
     */
    private fun requestCameraPermission() {
        permissionRequestHandler?.apply {
            permissionGrantedCallback = { permission, _ ->
                when (permission) {
                    Manifest.permission.CAMERA -> presenter.openCamera()
                }
            }

            requestPermission(Manifest.permission.CAMERA)
        }
    }

    /**
     * A storage grant opens the app's file picker with code 1125, the same code the system chooser
     * uses, so both end in handleFilePickerResult.
     */
    private fun requestStoragePermission() {
        permissionRequestHandler?.apply {
            permissionGrantedCallback = { permission, _ ->
                when (permission) {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                        val fragment = this@PdfPageFragment
                        fragment.startActivityForResult(fragment.context?.let { FilePickerIntents.newIntent(it) }, 1125)
                    }
                }
            }

            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * Runs only with a context and the app config flag enabled; the presenter runs its Dropbox
     * step and is given the attachment screen launch as a callback.
     */
    private fun openDropboxForAttachment() {
        val context = context
        if (context != null && get<AppConfig>().isEnabled()) {
            presenter.openDropbox({ startActivity(DropboxIntents.createAttachmentIntent(context)) }, context)
        }
    }

    private fun openEgnyteForAttachment() {
        startActivity(context?.let { EgnyteLoginIntents.createAuthIntent(it) })
    }

    /**
     * Result 759 continues the Drive flow in onActivityResult.
     */
    private fun openGoogleDriveForAttachment() {
        startActivityForResult(presenter.createGoogleDriveIntent(context), 759)
    }

    private fun openOneDriveForAttachment() {
        startActivity(context?.let { OneDriveIntents.createAttachmentIntent(it) })
    }

    private fun openSalesforceForAttachment() {
        startActivity(context?.let { SalesforceIntents.createAttachmentIntent(it) })
    }

    /**
     * Shown for a denied camera or storage permission, pointing the user to the settings.
     */
    private fun showCameraPermissionRationale() {
        context?.let {
            it.showSettingsSnackBar(parent, R.string.permission_camera_rationale)
        }
    }

    /**
     * Skipped before the view exists or after detach; a page that became visible that early is
     * announced again from onViewCreated.
     */
    private fun notifyPageSelected() {
        if (view != null && activity != null) {
            (activity as? PageNavigator)?.onPageSelected(pageIndex)
        }
    }

    /**
     * Request codes pair with the starters in this class: 3561 and 3560 from the text and date
     * screens, 4432 and 57391 from the single and multiple signature screens, 1125 from both file
     * pickers, and 759 then 797 for Drive. Results other than RESULT_OK are ignored, except result
     * code 321, whose callback DTO names a radio group field to remove.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                3561 -> deliverTextResult(data)
                3560 -> deliverTextResult(data)
                4432 -> handleSignatureResult(data, true)
                57391 -> handleSignatureResult(data)
                1125 -> handleFilePickerResult(data)
                // The Drive result yields an intent sender through the presenter; it is started
                // with code 797, whose result gives the path to attach.
                759 -> presenter.startIntentSender {
                    startIntentSenderForResult(it, 797, null, 0, 0, 0, null)
                }
                797 -> presenter.handleIntent(data) {
                    presenter.handlePath(it, attachmentField)
                }
                else -> when {
                    // Field create and edit screens: the DTO is read for the request code and
                    // FLOW_MODE picks add or edit, defaulting to 55, add.
                    requestCode in requestCodes -> {
                        if (data != null) {
                            getCallbackDto(requestCode, data)?.let {
                                handleFieldDto(it, data.getIntExtra("FLOW_MODE", 55))
                            }
                        }
                    }
                    // Other cloud sources and camera shots go to the presenter with the current
                    // attachment field; the camera file is looked up by its request code in the
                    // activity's temp file interactor.
                    CloudRequestCodes.isSignNowCloud(requestCode) -> presenter.handleRequest(requestCode, attachmentField)
                    DocumentFromCameraHelper.isCameraRequestCode(requestCode) -> presenter.handlePath(
                            (activity as? EditorActivity)?.getCreateTempFileInteractor()?.getCameraFile(requestCode)?.path, attachmentField)
                }
            }

            321 -> data?.let {
                handleCallbackDto(it.getParcelableExtra("CALLBACK_DTO"))
            }
        }
    }

    /**
     * PAGE_NUMBER is put there by newInstance.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        pageNumber = arguments!!.getInt("PAGE_NUMBER", -1)
        pageIndex = pageNumber

        // Attached here and detached in onDestroyView, matching the lifetime of the view
        // hierarchy.
        presenter.attach(this)

        return inflater.inflate(R.layout.pdf_page_fragment, container, false)
    }

    /**
     * uiInitalized is reset so a field jump requested while there is no view is held until
     * setUIready runs again.
     */
    override fun onDestroyView() {
        overlay_view?.clear()
        presenter.detach()
        uiInitalized = false
        super.onDestroyView()
    }

    /**
     * Sticky event from a cloud picker; it is removed first so registerSticky in a later onResume
     * doesn't deliver it again. Only events with a downloaded path are attached.
     */
    fun onEventMainThread(attachmentDTO: CloudDTOForAttachment) {
        eventBus.removeStickyEvent(attachmentDTO)
        attachmentDTO.filePathDownloadedFromDropbox?.let { presenter.handlePath(it, attachmentField) }
    }

    override fun onPause() {
        eventBus.unregister(this)
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The handler matches the result to its pending request and runs the grant or deny
        // callback.
        permissionRequestHandler?.handleResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        // Registered here and unregistered in onPause, so cloud results arrive while the page is
        // resumed; a sticky result posted in between is delivered on the next registration.
        eventBus.registerSticky(this)
        // The presenter session starts only when the app config flag is enabled.
        if (get<AppConfig>().isEnabled()) presenter.startSession()

        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A page jumped to is shown before its view exists: it becomes the renderer's page now, before its renders queue.
        if (userVisibleHint) notifyPageSelected()
        getRenderer()?.let { renderer ->
            val pageToRender = PdfPageProvider.PageToRender(pageNumber, PdfPageProvider.RenderType.PREVIEW)
            // Low resolution preview first
            renderer.enqueueRender(pageToRender) { bitmap ->
                iv_page_preview?.setImageBitmap(bitmap)
            }
            // Then the full page, which replaces the preview
            renderer.enqueueRender(pageToRender.copy(renderType = PdfPageProvider.RenderType.NORMAL)) { bitmap ->
                iv_page?.setImageBitmap(bitmap)
                // initPage computes the scales from this bitmap and starts loading the page
                // content, so fields are placed only after the normal render has arrived.
                clearPreview()
                initPage(bitmap, renderer)
            }
        }
    }

    /**
     * Only the visible page keeps its zoom engine enabled; becoming visible also reports the page
     * to the navigator.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            zoom_layout?.getEngine()?.isEnabled = false
        } else {
            zoom_layout?.getEngine()?.isEnabled = true
            notifyPageSelected()
        }
    }

    /**
     * Divides the field's position and size by the scales, then zooms so an area 1.5 field widths
     * wide and 3 field heights tall fills the page image. E.g. scales 2, x 300, y 600, width 100,
     * height 20 give 150, 300, 50, 10 and an area of 75 by 30; on a 1000 by 1400 view the zooms
     * are 13.3 and 46.7. Their ratio, 3.5, is not above 5, so the smaller one, 13.3, is used and
     * the target is (-137.5, -290). With a ratio above 5, the ratio itself is the zoom. A missing
     * width or height counts as 1.
     */
    override fun moveToNextField(nextFieldData: Field) {
        if (uiInitalized) {
            val x = nextFieldData.x / realScaleX
            val y = nextFieldData.y / realScaleY
            val width = (nextFieldData.width ?: 1) / realScaleX
            val height = (nextFieldData.height ?: 1) / realScaleY
            val divider = 2f
            val halfWidth = width / divider
            val areaWidth = width + halfWidth
            val zoomByWidth = iv_page.width / areaWidth
            val areaHeight = height * divider + height
            val zoomByHeight = iv_page.height / areaHeight
            var zoom = if (zoomByWidth > zoomByHeight) zoomByWidth / zoomByHeight else zoomByHeight / zoomByWidth
            if (!(zoom > 5)) {
                zoom = Math.min(zoomByWidth, zoomByHeight)
            }
            val targetX = -x + areaWidth / divider - halfWidth
            val targetY = -y + areaHeight / divider - height / divider
            zoom_layout?.getEngine()?.moveTo(zoom, targetX, targetY, true)
            // Cleared so setUIready doesn't repeat the jump.
            this.nextFieldData = null
        } else {
            this.nextFieldData = nextFieldData
        }
    }

    /**
     * A null page number does nothing; otherwise the navigator shows that page and the field.
     */
    override fun showFilableFieldOnAnotherPage(pageNumber: Int?, nextFieldData: Field) {
        pageNumber?.let {
            (activity as? PageNavigator)?.showFieldOnPage(it, nextFieldData)
        }
    }

    /**
     * Field sizes are divided by the scales and rounded to bitmap pixels; a missing width or
     * height gives 0.
     */
    private fun handleCheckmarkClick(checkmarkField: CheckmarkField) {
        val (scaledX, scaledY) = getScaledXY(checkmarkField)
        val fieldId = checkmarkField.getFieldId(isInPersonSigning(), isTemplate())
        val width = Math.round(checkmarkField.width.orDefault(0).toFloat() / realScaleX)

        addCheckmarkTool(scaledX, scaledY, fieldId,
                Math.round(checkmarkField.height.orDefault(0).toFloat() / realScaleY), width)
    }

    /**
     * Initials fields ask for initials; nothing is added here, as the request goes through the
     * presenter with the flow mode.
     */
    private fun handleSignatureClick(signature: SignatureField) {
        val (scaledX, scaledY) = getScaledXY(signature)
        val fieldId = signature.getFieldId(isInPersonSigning(), isTemplate())
        val width = Math.round(signature.width.orDefault(0).toFloat() / realScaleX)
        val height = Math.round(signature.height.orDefault(0).toFloat() / realScaleY)

        addSignatureTool(scaledX, scaledY, signature.type == FieldType.INITIALS, fieldId, height, width)
    }

    /**
     * The dialog lists each option's data; the chosen option becomes a text tool bound to the
     * field, at font size 6 and marked as from a drop-down.
     */
    private fun handleDropdownClick(dropDownField: DropDownField) {
        val options = dropDownField.optionsList.map { it.data }
        val dialog = DropDownDialog.newInstance(options, dropDownField.customDefinedOption)
        dialog.setOnOptionSelected { option ->
            val (scaledX, scaledY) = getScaledXY(dropDownField)
            val fieldId = dropDownField.getFieldId(isInPersonSigning(), isTemplate())
            addTextTool(scaledX, scaledY, option, fieldId, 6, isFromDropDown = true)
        }
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(dialog, "dropdown")
        transaction.commit()
    }

    /**
     * Stored first so the result of whichever source the user picks is attached to this field. Of
     * the first two sources, the first asks for storage permission and opens the app picker, the
     * second opens the system chooser; both return with 1125.
     */
    private fun handleAttachmentFieldClick(attachment: AttachmentField) {
        attachmentField = attachment
        (activity as? EditorActivity)?.showAttachmentSources(
                { openFileChooser(true) },
                { openFileChooser(false) },
                { requestCameraPermission() },
                { openDropboxForAttachment() },
                { openBoxForAttachment() },
                { openEgnyteForAttachment() },
                { openSalesforceForAttachment() },
                { openGoogleDriveForAttachment() },
                { openOneDriveForAttachment() })
    }

    /**
     * With filledTool the field already holds a text, which is edited by tool id; without it a new
     * tool is created. A date field locked to the sign date gets today's date in the validator's
     * format at once, and nothing when there is no format. The branch runs in the callback passed
     * to the presenter.
     */
    private fun handleTextClick(text: TextField, filledTool: TextTool? = null) {
        val (scaledX, scaledY) = getScaledXY(text)
        val fieldId = text.getFieldId(isInPersonSigning(), isTemplate())

        presenter.onTextFieldClick(fieldId, text.x, text.y, text.align, filledTool != null) {
            if (filledTool != null && text.isDateField) {
                editDateTextTool(filledTool, text.validator)
            } else if (filledTool != null) {
                editTextTool(filledTool, text.validator)
            } else if (text.isDateField && !text.isLockToSignDate) {
                createDateTextTool(scaledX, scaledY, text.validator, fieldId, Calendar.getInstance().timeInMillis)
            } else if (text.isDateField && text.isLockToSignDate) {
                text.validator?.formatDate?.let { format ->
                    addTextTool(scaledX, scaledY, DateUtils.currentDate(format), fieldId,
                            isLockToSignDate = text.isLockToSignDate)
                }
            } else {
                createTextTool(scaledX, scaledY, text.align, text.validator, fieldId)
            }
        }
    }

    /**
     * Only in signing mode. Non-blank prefilled text becomes a text tool at the default font size
     * 8; a prefilled checkbox is handled like a tap. A field of both kinds takes the text branch.
     */
    override fun showPrefilledField(field: Field) {
        if (!isInSigningMode()) return

        when (field) {
            is IWithPrefilledText -> {
                val text = field.prefilledText()

                if (text.isNullOrBlank()) return

                val fieldId = field.getFieldId(isInPersonSigning(), isTemplate())
                val (scaledX, scaledY) = getScaledXY(field)

                addTextTool(scaledX, scaledY, text, fieldId, align = (field as? TextField)?.align)
            }
            is IWithPrefilledCheckbox -> {
                if (field.isPrefilled)
                    // The cast needs every prefilled checkbox field that reaches here to be a
                    // CheckmarkField.
                    handleCheckmarkClick(field as CheckmarkField)
            }
        }
    }

    /**
     * PDF units to bitmap pixels; with scale 2, y 600 becomes 300.
     */
    private fun getScaledXY(field: Field): Pair<Float, Float> {
        return field.x / realScaleX to field.y / realScaleY
    }

    /**
     * A tap on the page that doesn't move opens the menu for adding tools and fields.
     */
    private fun handleTouchOnOverlay(event: MotionEvent): Boolean {
        fun isPlacedWithinTolerance(x: Float, y: Float): Boolean = clickedPoint?.let {
            val diffX = it.x - x
            val diffY = it.y - y
            // The point stays a tap while both axes have moved less than 5 pixels; moving far on
            // either axis cancels it.
            Math.abs(diffX) < 5f && Math.abs(diffY) < 5f
        } ?: false

        // Read once per event; when it is null, ACTION_DOWN leaves the menu unarmed.
        val canEdit = presenter.getCanEdit()

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Armed only when the presenter allows tools or fields; otherwise moves and the up
                // event find it false.
                pendingLongPress = canEdit != null && canEdit.tools || canEdit != null && canEdit.fields
                clickedPoint = ClickedPoint(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                if (pendingLongPress) {
                    pendingLongPress = isPlacedWithinTolerance(event.x, event.y)
                }
            }
            MotionEvent.ACTION_UP -> {
                // The check waits CLICK_DELAY and then reads isZooming, so a touch that turned
                // into a zoom opens nothing; the menu opens at the down point, not the up point.
                overlay_view.postDelayed({
                    if (pendingLongPress && zoom_layout?.isZooming == false) {
                        clickedPoint?.let {
                            showMenuAddDialog(it.x, it.y, canEdit)
                        }
                    }
                }, ZoomLayout.CLICK_DELAY.toLong())
            }
            MotionEvent.ACTION_POINTER_UP -> {
                pendingLongPress = false
            }
            MotionEvent.ACTION_CANCEL -> {
                pendingLongPress = false
            }
        }
        // Every overlay event is consumed here.
        return true
    }

    /**
     * A null canEdit enables both the tools and the fields section.
     */
    private fun showMenuAddDialog(x: Float, y: Float, canEdit: SigningSettings.CanEdit?) {
        val dialog = SelectToolDialog()
        dialog.setToolsEnabled(canEdit?.tools ?: true)
        dialog.setFieldsEnabled(canEdit?.fields ?: true)
        dialog.setOnItemSelected { item ->
            val category = item.category
            if (category == toolsCategory()) {
                // valueOf throws IllegalArgumentException unless each tool item's type name is
                // also an InsertAction name.
                AnalyticsManager.track(ToolSelectedEvent(InsertAction.valueOf(item.type.name)))
                when (item.type) {
                    MenuItemType.INSERT_SIGNATURE -> addSignatureTool(x, y, false)
                    MenuItemType.INSERT_INITIALS -> addSignatureTool(x, y, true)
                    MenuItemType.INSERT_TEXT -> createTextTool(x, y, null)
                    // Inserts the presenter's default text, or an empty string when there is none.
                    MenuItemType.INSERT_CURRENT_DATE -> addTextToolAt(x, y)
                    MenuItemType.INSERT_CHECK_MARK -> addCheckmarkTool(x, y)
                    else -> Unit
                }
            } else if (category == fieldsCategory()) {
                // Field items open the field creation screen for this page at the tap point.
                FieldSettingsLauncher.openCreateField(this, item.type, x, y, pageNumber,
                        presenter.getDocumentData().documentId, presenter.getDocumentData().folderId)
            }
        }
        val transaction = childFragmentManager?.beginTransaction()
        transaction!!.add(dialog, "select tool")
        transaction.commit()
    }

    /**
     * The tool is added before formatting so it shows at once; the formatted text then replaces it
     * and the tool is sent to the presenter. Font size 8 is the default, while field-bound and
     * drop-down texts pass 6. The page size in PDF units is stored on the tool.
     */
    private fun addTextTool(x: Float, y: Float, text: String, fieldId: String? = null, fontSize: Int = 8,
                            isLockToSignDate: Boolean = false,
                            align: String? = null,
                            isFromDropDown: Boolean = false) {
        val now = DateUtils.currentTimeSeconds()
        // US Letter size in points when the page size is unknown
        val (pdfWidth, pdfHeight) = getRenderer()?.getPageSize(pageNumber) ?: Pair(612, 792)
        val userId = presenter?.getUser()?.userId

        // Created and updated times are the same second. The id is random, so addTool's duplicate
        // check removes any older tool bound to the same field.
        val textTool = TextTool(UUID.randomUUID().toString(), pageNumber, x, y, now, now, userId,
                FontProvider.defaultFont(), fontSize, text, pdfWidth, pdfHeight,
                fieldId = fieldId, isLockToSignDate = isLockToSignDate, alignment = align,
                isPrefilled = false, isFromDropDown = isFromDropDown)
        addTool(textTool)

        try {
            presenter.formatText(textTool) { formattedText ->
                textTool.updateFormattedText(formattedText)
                presenter.changeTool(textTool)
            }
        } catch (e: NullPointerException) {
            textTool.setTextAndDisplayIt(text)
            presenter.changeTool(textTool)
        }
    }

    private fun addTextToolAt(x: Float, y: Float) {
        addTextTool(x, y, presenter.getDefaultText() ?: "")
    }

    /**
     * Width and height stay 0 for a mark placed from the menu; field-bound marks pass the field
     * size in bitmap pixels.
     */
    private fun addCheckmarkTool(x: Float, y: Float, fieldId: String? = null, height: Int = 0, width: Int = 0) {
        val now = DateUtils.currentTimeSeconds()
        val checkmarkTool = CheckmarkTool(UUID.randomUUID().toString(), pageNumber, x, y, now, now,
                presenter.getUser()?.userId, width, height, fieldId = fieldId)

        addTool(checkmarkTool)
    }

    private fun addSignatureTool(x: Float, y: Float, initials: Boolean, fieldId: String? = null, height: Int = 0, width: Int = 0) {
        presenter.requestSignature(getFlowMode(), x, y, initials, fieldId, height, width)
    }

    /**
     * The id given to the signature screen is a fresh UUID for a free signature, the kiosk id in
     * flow mode 2, and otherwise the field id, which is null when only a tool id is given. isTemp
     * picks the single signature screen with 4432, otherwise the multisignature screen with 57391;
     * both results reach handleSignatureResult.
     */
    override fun openDrawSignatureScreen(x: Float, y: Float, initials: Boolean, fieldId: String?, height: Int, width: Int,
                                         isTemp: Boolean, toolId: String?) {
        val signatureDto = if (fieldId == null && toolId == null) {
            SignatureDto(x, y, UUID.randomUUID().toString(), initials, fieldId, height, width, isTemp, toolId)
        } else if (getFlowMode() == 2) {
            // Flow mode 2 stores the signature under the kiosk ids
            val id = if (initials) "kiosk_initials_id" else "kiosk_signature_id"
            SignatureDto(x, y, id, initials, fieldId, height, width, isTemp, toolId)
        } else {
            SignatureDto(x, y, fieldId, initials, fieldId, height, width, isTemp, toolId)
        }

        if (isTemp) {
            startActivityForResult(context?.let { SignatureIntents.createIntent(it, signatureDto) }, 4432)
        } else {
            startActivityForResult(context?.let { MultisignatureIntentFactory.createIntent(it, signatureDto) }, 57391)
        }
    }

    /**
     * Reusing toolId when editing means addTool removes the old tool with that id before this one
     * is shown.
     */
    override fun addSignatureTool(x: Float, y: Float, data: String, initials: Boolean, fieldId: String?, height: Int,
                                  width: Int, toolId: String?) {
        val now = DateUtils.currentTimeSeconds()
        val signatureTool = SignatureTool(toolId ?: UUID.randomUUID().toString(), pageNumber, x, y, now, now,
                presenter.getUser()?.userId, data, width, height, presenter.getSignatureColor(),
                fieldId = fieldId, isInitials = initials)

        addTool(signatureTool)
    }

    /** A calculated field shows its result as its text, which is saved with the other texts. */
    override fun updateCalculatedFields(validationEvent: CalculatedFieldManager.CalculatedValidationEvent) {
        for (item in validationEvent.fields) {
            val (scaledX, scaledY) = getScaledXY(item.field)
            // Each result becomes a text tool bound to the field at font size 6; addTool then
            // replaces the tool holding the previous result for that field.
            addTextTool(scaledX, scaledY, item.value, item.field.getFieldId(isInPersonSigning(), isTemplate()), 6,
                    align = (item.field as? TextField)?.align)
        }
    }

    /**
     * Two shapes of result: with extra_id the screen edited an existing tool, which is updated by
     * id; without it a new tool is made at extra_x and extra_y, which default to -1. A field-bound
     * text uses font size 6 and tells the presenter the field is filled; a free text keeps size 8.
     */
    private fun deliverTextResult(data: Intent?) {
        data?.let {
            if (it.hasExtra("extra_id")) {
                val textToolId = it.getStringExtra("extra_id")
                val text = it.getStringExtra("extra_text")
                presenter?.updateText(textToolId, text)
            } else {
                val x = it.getFloatExtra("extra_x", -1f)
                val y = it.getFloatExtra("extra_y", -1f)
                val fieldId = if (it.hasExtra("extra_field_id")) it.getStringExtra("extra_field_id") else null
                val text = it.getStringExtra("extra_text")
                val alignment = it.getStringExtra("extra_align")

                if (fieldId != null) {
                    addTextTool(x, y, text, fieldId, 6, false, alignment)
                    presenter.fieldFilled()
                } else {
                    addTextTool(x, y, text, fieldId)
                }
            }
        }
    }

    /**
     * The single signature screen (4432) returns its DTO under EXTRA_DTO, the multisignature
     * screen (57391) under extra_dto.
     */
    private fun handleSignatureResult(data: Intent?, isWizard: Boolean = false) {
        val extraDto = if (isWizard) "EXTRA_DTO" else "extra_dto"
        data?.let {
            presenter.handleSignatureDto(getFlowMode(), it.getParcelableExtra<SignatureDto>(extraDto))
        }
    }

    /**
     * A file path from the app's picker is used first; otherwise the chooser's content uri goes to
     * the presenter. Null data does nothing.
     */
    private fun handleFilePickerResult(data: Intent?) {
        if (data != null && data.hasExtra("extra_file_path")) {
            presenter.handlePath(data.getStringExtra("extra_file_path"), attachmentField)
        } else {
            data?.data?.let {
                presenter.handleUri(it, attachmentField)
            }
        }
    }

    private fun handleFieldDto(dto: FieldBaseDTO, flowMode: Int) {
        // 55 adds a new field, 66 replaces an existing field with its edited copy
        when (flowMode) {
            55 -> FieldDtoProvider.createFieldFromDto(dto, presenter.getUser()?.primaryEmail, realScaleX, realScaleY)?.let {
                addFieldWithEditingPosibility(it)
            }

            // The old view is removed before the edited copy is added. The device flag, role
            // colour index and scales carry over, and the copy is added without emitting a field
            // action, then sent with updateField, so the presenter sees an edit rather than a new
            // field.
            66 -> dto.key?.let { key ->
                presenter.findField(key)?.let { field ->
                    overlay_view?.removeField(field)
                    val editedField = FieldDtoProvider.editField(field, dto)
                    if (editedField != null) {
                        editedField.roleColorIndex = dto.role?.index
                        editedField.createdOrEditOnDevice = field.createdOrEditOnDevice
                        editedField.realScaleX = field.realScaleX
                        editedField.realScaleY = field.realScaleY
                        addFieldWithEditingPosibility(editedField, false)
                        presenter.updateField(editedField)
                    }
                }
            }
        }
    }

    /**
     * Removes the radio group field with the DTO's id from the overlay and the presenter; no id or
     * no match does nothing.
     */
    private fun handleCallbackDto(dto: RadiogroupFieldDTO?) {
        dto?.id?.let { id ->
            presenter.findField(id)?.let {
                overlay_view?.removeField(it)
                presenter.removeField(it)
            }
        }
    }

    /**
     * If a tool fills the field, matched by field id or by a radio group's request id, the
     * presenter clears the value and the tool is removed without clearing the field a second time;
     * otherwise only the field view goes.
     */
    override fun conditionalStateChangedRemoveFieldOrToolFromUI(field: Field?) {
        val fieldId = field?.getFieldId(isInPersonSigning(), isTemplate())

        val tool = overlay_view?.tools?.firstOrNull {
            it.fieldId == fieldId || (it as? RadioGroupTool)?.fieldRequestId == fieldId
        }
        if (tool != null) {
            fieldId?.let { presenter.updateFieldValue(it, null, false) }
            removeTool(tool, false)
            return
        }

        fieldId?.let {
            overlay_view?.removeFieldById(it)
        }
    }

    /**
     * Skipped when the field has no id or is already shown. A radio field is drawn through the
     * presenter unless a radio group tool already answers it.
     */
    override fun conditionalStateChangedAddFieldOnUI(field: Field?, isInPersonSigning: Boolean, isTemplate: Boolean) {
        log("conditional", "showFieldCallback")
        field?.let { notNullField ->
            notNullField.getFieldId(isInPersonSigning, isTemplate)?.let { fieldId ->
                if (overlay_view?.containsField(fieldId) == false) {

                    if (notNullField is RadioField) {
                        overlay_view?.tools?.firstOrNull {
                            (it as? RadioGroupTool)?.fieldRequestId == fieldId
                        } ?: presenter.showRadioField(notNullField)

                    } else {
                        overlay_view?.addField(notNullField, realScaleX, realScaleY)
                    }
                }
            }
        }
    }

    /**
     * Scales are set once per field. Fields not made or edited on this device are shown for
     * filling, with a click listener when enabled and not read-only, unless fields are being
     * edited or signers invited; in those cases, and for fields made or edited on this device, the
     * draggable editing form is used.
     */
    override fun showFilableField(field: Field) {
        if (!field.scalesInit()) {
            field.setScales(realScaleX, realScaleY)
        }
        if (field is TextableField) {
            field.defineDisplayedText(presenter.getDisplaySettings())
        }

        fun showField(field: Field) {
            // Radio fields are drawn through the presenter rather than added here.
            if (field is RadioField) {
                presenter.showRadioField(field)
            } else {
                overlay_view?.addField(field, realScaleX, realScaleY)
                if (field.isEnabled && !presenter.isReadOnly()) {
                    when (field) {
                        is DropDownField -> setDropdownClickListener(field)
                        is SignatureField -> setSignatureClickListener(field)
                        is TextField -> setTextClickListener(field)
                        is CheckmarkField -> setCheckmarkListener(field)
                        is AttachmentField -> setAttachmentFieldClick(field)
                    }
                }
            }
        }

        if (!field.createdOrEditOnDevice && !isInviteSignersEditing() && !presenter.isEditingFields()) {
            showField(field)
        } else {
            addFieldWithEditingPosibility(field, false)
        }
    }

    /**
     * Adds the field to the page so that it can be dragged, resized and edited through its popup.
     */
    private fun addFieldWithEditingPosibility(field: Field, emmitFieldAction: Boolean = true) {
        // Needed before the pdfRect!! below.
        initPdfBorders()

        if (field is RadioField) {
            setupRadioField(field)
        } else {
            // Throws when no context is attached.
            val fieldView = field.view(context ?: throw NullPointerException())
            val popup = preparePopupForField(field, editCallback = {
                FieldSettingsLauncher.openEditField(this, field, presenter.getDocumentData().documentId,
                        presenter.getDocumentData().folderId)
            })
            val onClick = { popup.show() }
            val onMoved = { presenter.updateField(field) }
            // A tap shows the popup; after a drag the field is sent to the presenter.
            fieldView.setOnTouchListener(DraggableTouchListener(pdfRect!!, field, field, zoom_layout, onClick, onMoved))
            // Added only when the overlay doesn't already hold this field id; a null id is looked
            // up as an empty string.
            if (overlay_view != null && !overlay_view.containsField(field.fieldId ?: "")) {
                overlay_view?.addField(field, realScaleX, realScaleY)
            }
        }

        // Callers pass false when showing existing or edited fields; only the add path of
        // handleFieldDto leaves it on.
        if (emmitFieldAction) {
            presenter.emitFieldAction(field)
        }
    }

    /**
     * Width and height are cleared on the group and the checked item is set from the prefilled
     * value before the field is added. Only items that have a view get drag and popup handling.
     */
    private fun setupRadioField(field: RadioField) {
        field.apply {
            width = null
            height = null
            defineCheckedRadioItemDueToPrefilledValue()
        }
        overlay_view?.addField(field, realScaleX, realScaleY)

        field.radioItems.forEach {
            if (it.view != null) addRadioItemInteractions(field, it)
        }
    }

    private fun addRadioItemInteractions(field: RadioField, radioItem: RadioField.RadioItem) {
        val itemView = radioItem.view ?: return

        // Removing the last item removes the whole field; otherwise the smaller group is saved.
        val removeCallback = {
            field.removeItem(radioItem)
            if (field.radioItems.size == 0) {
                presenter.removeField(field)
            } else {
                presenter.updateField(field)
            }
        }
        val resizeCallback = { showResizeBar(field as Resizeable) }
        val editCallback = {
            FieldSettingsLauncher.openEditField(this, field, presenter.getDocumentData().documentId,
                    presenter.getDocumentData().folderId)
        }
        val popup = preparePopupForField(field, itemView.anchor, removeCallback, resizeCallback, editCallback)
        val rect = pdfRect!!
        val onClick = { popup.show() }
        val onMoved = { presenter.updateField(field) }
        itemView.setOnTouchListener(DraggableTouchListener(rect, itemView, itemView, zoom_layout, onClick, onMoved))
    }

    /**
     * Defaults: remove deletes the field, resize shows the bar and needs the field to be
     * Resizeable, and the anchor is the field's own. A null edit callback is passed on as is.
     */
    private fun preparePopupForField(field: Field, anchor: View? = null, removeCallback: (() -> Unit)? = null,
                                     resizeCallback: (() -> Unit)? = null,
                                     editCallback: (() -> Unit)? = null): ActionPopup {
        val actions = ActionPopup.getActionsForField(field)
        val popupAnchor = anchor ?: field.anchor
        val popup = ActionPopup(context ?: throw NullPointerException(), popupAnchor, actions)
        popup.setRemoveCallback(removeCallback ?: { removeField(field) })
        popup.setAdjustSizeCallback(resizeCallback ?: { showResizeBar(field as Resizeable) })
        popup.setEditCallback(editCallback)
        return popup
    }

    /**
     * redoAction changes the action set for a tool that fills a field. Edit and view callbacks
     * follow the field kind, or the tool type when there is no field; unmatched kinds keep empty
     * callbacks.
     */
    private fun preparePopupForTool(tool: Tool<*>, redoAction: Boolean = false, field: Field? = null): ActionPopup {
        val actions = ActionPopup.getActionsForTool(tool, redoAction)
        var editCallback: () -> Unit = {}
        var viewCallback: () -> Unit = {}
        // Reopens the draw screen with this tool's id, so the new signature replaces the tool; a
        // field's scaled size is used over the tool's own size.
        val signatureEditCallback = {
            val isTemp = presenter.isTemporarySignature(getFlowMode())
            val scaledWidth = field?.scaledWH?.first
            val scaledHeight = field?.scaledWH?.second
            val signatureTool = tool as SignatureTool
            openDrawSignatureScreen(tool.x, tool.y, signatureTool.isInitials, tool.fieldId,
                    scaledHeight ?: signatureTool.height, scaledWidth ?: signatureTool.width, isTemp, tool.id)
        }

        if (field == null) {
            when (tool.type) {
                ToolType.TEXT -> editCallback = { editTextTool(tool as TextTool) }
                ToolType.ATTACHMENT -> viewCallback = { viewAttachment(tool as AttachmentTool) }
                ToolType.SIGNATURE -> editCallback = signatureEditCallback
                else -> Unit
            }
        } else if (field is AttachmentField) {
            editCallback = { handleAttachmentFieldClick(field) }
            viewCallback = { viewAttachment(tool as AttachmentTool) }
        } else if (field is DropDownField) {
            editCallback = { handleDropdownClick(field) }
        } else if (field is TextField) {
            editCallback = { handleTextClick(field, tool as TextTool) }
        } else if (field is SignatureField) {
            editCallback = signatureEditCallback
        }

        val popup = ActionPopup(context ?: throw NullPointerException(), tool.getAnchor(), actions)
        popup.setRemoveCallback { removeTool(tool) }
        popup.setAdjustSizeCallback { showResizeBar(tool as Resizeable) }
        popup.setEditCallback(editCallback)
        popup.setViewDetailCallback(viewCallback)
        return popup
    }

    /**
     * Free tools, those without a field id, are draggable, show their popup on tap and may take
     * focus. Field-bound tools replace the field's view and start the redo flow on click only when
     * clickable. emmitToolAction reports the tool to the presenter.
     */
    override fun addTool(tool: Tool<*>, emmitToolAction: Boolean, requestFocusForTools: Boolean, clickable: Boolean) {
        // Removes a tool already shown with the same id or bound to the same field
        fun removeDuplicate(tool: Tool<*>) {
            val duplicate = overlay_view.tools.firstOrNull { shownTool ->
                val sameTool = shownTool.id == tool.id && tool !is TextTool
                // E.g. a new tool b for field f removes a shown tool a for f; the string null as a
                // field id matches nothing.
                val sameField = shownTool.fieldId != null && shownTool.fieldId == tool.fieldId &&
                        tool.fieldId != "null" && shownTool.id != tool.id
                sameTool || sameField
            }
            if (duplicate != null) {
                removeTool(duplicate, false)
            }
        }

        initPdfBorders()
        if (!tool.scalesInit()) {
            tool.setScales(realScaleX, realScaleY)
        }
        val toolView = tool.view(context ?: throw NullPointerException())
        var requestFocus = false
        val popup = preparePopupForTool(tool)

        if (tool.fieldId == null) {
            toolView.isClickable = false
            val onClick = { popup.show() }
            val onMoved = { presenter.changeTool(tool) }
            toolView.setOnTouchListener(DraggableTouchListener(pdfRect!!, tool, tool, zoom_layout, onClick, onMoved))
            requestFocus = requestFocusForTools
        } else {
            toolView.isClickable = clickable
            tool.fieldId?.let {
                overlay_view?.removeFieldById(it)
            }
            if (clickable) {
                toolView.setOnClickListener { handleToolClick(tool) }
            }
        }

        // Runs before the new tool is added, so the search can't match the new tool itself.
        removeDuplicate(tool)
        overlay_view?.addTool(tool, requestFocus)

        if (emmitToolAction) {
            presenter.addTool(tool)
        }
    }

    /**
     * An attachment already fulfilled from the server shows its popup without redo; every other
     * tool goes through its field.
     */
    private fun handleToolClick(tool: Tool<*>) {
        if (tool is AttachmentTool && tool.isFulfilledFromServer) {
            preparePopupForTool(tool).show()
            return
        }
        processRedoActionForField(tool)
    }

    private fun processRedoActionForField(tool: Tool<*>) {
        val fieldId = tool.fieldId
        // Checkmark fields toggle off on tap, a radio group keeps its choice; calculated fields and
        // sign-date-locked text fields are not editable.
        if (fieldId != null && fieldId != "null") {
            // The field arrives through the presenter's callback; the string null is treated like
            // no field id.
            presenter.requestField(fieldId) { field ->
                if (field is DropDownField || field is TextField || field is AttachmentField) {
                    if (!field.isCalculated && !(field is TextField && field.isLockToSignDate)) {
                        preparePopupForTool(tool, true, field).show()
                    }
                } else if (field is SignatureField) {
                    preparePopupForTool(tool, true, field).show()
                } else if (field is CheckmarkField) {
                    removeTool(tool)
                } else if (field is RadioField) {
                    presenter.chooseRadio(tool as RadioGroupTool)
                }
            }
        }
    }

    /**
     * removeFromField also clears the field's value; conditional removal and duplicate replacement
     * pass false.
     */
    private fun removeTool(tool: Tool<*>, removeFromField: Boolean = true) {
        overlay_view?.removeTool(tool)
        presenter.removeTool(tool)
        if (removeFromField) {
            tool.fieldId?.let { presenter.clearFieldValue(it) }
        }
        resize_bar?.hide()
    }

    /**
     * The presenter hears of the removal only when emmitFieldAction is true.
     */
    private fun removeField(field: Field, emmitFieldAction: Boolean = true) {
        overlay_view?.removeField(field)
        if (emmitFieldAction) {
            presenter.removeField(field)
        }
    }

    private fun viewAttachment(tool: AttachmentTool) {
        presenter.viewAttachment(tool)
    }

    /**
     * Sends the tool id, so the result returns to deliverTextResult as an update of this tool;
     * code 3561 is shared with createTextTool.
     */
    private fun editTextTool(tool: TextTool, validator: ValidatorItem? = null) {
        val intent = Intent(activity, TextToolActivity::class.java)
        intent.putExtra("extra_page", pageIndex)
        intent.putExtra("extra_id", tool.id)
        intent.putExtra("extra_text", tool.data)
        intent.putExtra("extra_edit", true)
        tool.fieldId?.let { intent.putExtra("extra_field_id", it) }
        validator?.let { intent.putExtra("extra_text_validator", it) }
        startActivityForResult(intent, 3561)
    }

    /**
     * Same as editTextTool but for the date screen with code 3560; the tool's current text is also
     * sent as extra_date_in_mills.
     */
    private fun editDateTextTool(tool: TextTool, validator: ValidatorItem? = null) {
        val intent = Intent(activity, DateTextToolActivity::class.java)
        intent.putExtra("extra_page", pageIndex)
        intent.putExtra("extra_id", tool.id)
        intent.putExtra("extra_text", tool.data)
        intent.putExtra("extra_edit", true)
        intent.putExtra("extra_date_in_mills", tool.data)
        tool.fieldId?.let { intent.putExtra("extra_field_id", it) }
        validator?.let { intent.putExtra("extra_text_validator", it) }
        startActivityForResult(intent, 3560)
    }

    /**
     * No extra_id is sent, so the result creates a new text tool at x and y.
     */
    private fun createTextTool(x: Float, y: Float, align: String?, validator: ValidatorItem? = null,
                               fieldId: String? = null, currentTime: Long? = null) {
        val intent = Intent(activity, TextToolActivity::class.java)
        intent.putExtra("extra_x", x)
        intent.putExtra("extra_y", y)
        intent.putExtra("extra_page", pageIndex)
        fieldId?.let { intent.putExtra("extra_field_id", it) }
        validator?.let { intent.putExtra("extra_text_validator", it) }
        currentTime?.let { intent.putExtra("extra_date_in_mills", it) }
        align?.let { intent.putExtra("extra_align", it) }
        startActivityForResult(intent, 3561)
    }

    /**
     * Date counterpart of createTextTool, with code 3560; handleTextClick passes the current time
     * in milliseconds.
     */
    private fun createDateTextTool(x: Float, y: Float, validator: ValidatorItem? = null, fieldId: String? = null,
                                   currentTime: Long? = null) {
        val intent = Intent(activity, DateTextToolActivity::class.java)
        intent.putExtra("extra_x", x)
        intent.putExtra("extra_y", y)
        intent.putExtra("extra_page", pageIndex)
        fieldId?.let { intent.putExtra("extra_field_id", it) }
        validator?.let { intent.putExtra("extra_text_validator", it) }
        currentTime?.let { intent.putExtra("extra_date_in_mills", it) }
        startActivityForResult(intent, 3560)
    }

    /**
     * Method binds listeners to attachment field view. It can be clicked by user for uploading
     * attachment.
     */
    private fun setAttachmentFieldClick(field: AttachmentField) {
        field.view(context ?: throw NullPointerException()).apply {
            setOnClickListener { handleAttachmentFieldClick(field) }
        }
    }

    /**
     * Method binds listeners to checkmark field. It can be clicked by user for setting it as checked.
     */
    private fun setCheckmarkListener(field: CheckmarkField) {

        field.view(context ?: throw NullPointerException()).apply {
            setOnClickListener { handleCheckmarkClick(field) }
        }
    }

    /**
     * Method binds listeners to dropdown field. It can be clicked by user for setting some value
     * in dropdown list.
     */
    private fun setDropdownClickListener(field: DropDownField) {

        field.view(context ?: throw NullPointerException()).apply {
            setOnClickListener { handleDropdownClick(field) }
        }
    }

    /**
     * Method binds listeners to signature field. It can be clicked by user for signing it.
     */
    private fun setSignatureClickListener(field: SignatureField) {
        field.view(context ?: throw NullPointerException()).apply {
            setOnClickListener { handleSignatureClick(field) }
        }
    }

    /**
     * Method binds listeners to text field. It can be clicked by user for text input.
     */
    private fun setTextClickListener(field: TextField) {

        field.view(context ?: throw NullPointerException()).apply {
            setOnClickListener { handleTextClick(field) }
        }
    }

    /**
     * Shows a message when no app can open the attachment.
     */
    override fun openInnerAttachment(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showMessage(getString(R.string.no_available_applications))
        }
    }

    /**
     * External asks for storage permission and then opens the app picker; otherwise the system
     * chooser opens the import intent. Both use 1125.
     */
    private fun openFileChooser(isExternal: Boolean = false) {
        if (isExternal) {
            requestStoragePermission()
        } else {
            startActivityForResult(Intent.createChooser(ShareIntents.importFile(), getString(R.string.select_a_file)), 1125)
        }
    }

    /**
     * Does nothing when no camera app resolves. The photo is written to the given uri, and its
     * result is recognised by DocumentFromCameraHelper in onActivityResult.
     */
    override fun startImageCaptureActivity(uri: Uri, requestCode: Int) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(requireContext().packageManager) != null) {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            startActivityForResult(takePictureIntent, requestCode)
        }
    }

    /**
     * Initializes the page once it was rendered: computes the scales, hooks up the touch listeners
     * and loads the page content.
     */
    private fun initPage(bitmap: Bitmap?, renderer: PdfPageProvider) {
        // A renderer closed before the render returned leaves the page uninitialised.
        if (renderer.isClosed) {
            return
        }

        updateScaleFromBitmap(bitmap, renderer)

        // Any overlay touch hides the inviter message and the resize bar before tap handling.
        overlay_view?.setOnTouchListener { _, event ->
            val editor = (activity as? EditorActivity)
            editor?.hideInviterMessage()

            resize_bar?.hide()
            handleTouchOnOverlay(event)
        }

        close_seek_bar?.setOnClickListener {
            resize_bar?.hide()
        }

        // Page content is loaded only when the host is a PageNavigator.
        if (activity is PageNavigator) {
            presenter.loadPage(pageNumber)
        }
    }

    /**
     * Scale is PDF size over bitmap size; a null bitmap keeps the previous scales, which start at
     * 1.
     */
    private fun updateScaleFromBitmap(bitmap: Bitmap?, renderer: PdfPageProvider) {
        val size = renderer.getPageSize(pageNumber)

        realPdfWidth = size.first
        realPdfHeight = size.second

        if (bitmap != null) {
            realScaleX = realPdfWidth.toFloat() / bitmap.width
            realScaleY = realPdfHeight.toFloat() / bitmap.height
        }
    }

    private fun showResizeBar(element: Resizeable) {
        resize_bar?.show()

        resize_bar?.tv_title?.text = getString(R.string.slide_to_resize) + " " + getString(element.title)

        // Independent resizing uses two bars, the first for height and the second for width; other
        // types use one bar.
        if (element.getResizeType() == ResizeType.INDEPENDENT) {
            size_seek_bar2.show()
            initSeekbar(size_seek_bar, element, ResizeType.VERTICAL)
            initSeekbar(size_seek_bar2, element, ResizeType.HORIZONTAL)
        } else {
            size_seek_bar2.hide()
            initSeekbar(size_seek_bar, element, element.getResizeType())
        }
    }

    /**
     * The listener is removed before max and progress are set, so setting them can't resize the
     * element. Progress is offset by the minimum: min 10, max 50 and current 25 give max 40 and
     * progress 15, and progress 20 then asks for size 30.
     */
    private fun initSeekbar(bar: SeekBar, element: Resizeable, type: ResizeType) {
        bar.setOnSeekBarChangeListener(null)

        val min = element.getMinSize(type)
        val max = element.getMaxSize(type) - min

        bar.max = max
        bar.progress = element.getCurrentSize(type) - min

        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {

                // An accepted resize is saved as a tool change or a field update; a refused one
                // snaps the bar back to the element's real size.
                val resized = element.resize(min + progress, type)

                when {
                    resized -> {
                        if (element is Tool<*>)
                            presenter.changeTool(element)
                        else if (element is Field)
                            presenter.updateField(element)
                    }
                    else -> bar?.progress = element.getCurrentSize(type) - min
                }
            }

            override fun onStartTrackingTouch(unused: SeekBar?) = Unit

            override fun onStopTrackingTouch(unused: SeekBar?) {
                logDebug("SEEKING", "STOP")
            }
        })
    }

    companion object {

        /**
         * Puts the page number where onCreateView reads it.
         */
        fun newInstance(pageNumber: Int) = PdfPageFragment().apply {
            arguments = Bundle().apply {
                putInt("PAGE_NUMBER", pageNumber)
            }
        }
    }
}
