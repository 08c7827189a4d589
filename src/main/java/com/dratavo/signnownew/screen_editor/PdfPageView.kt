/*
 * Declares what a page's presenter can ask of its screen: move between fillable fields on this
 * page or another, show filled and prefilled fields, add or remove fields and tools as their
 * conditions change, and open signature drawing, inner attachments and the camera.
 */
package com.dratavo.signnownew.screen_editor

import android.content.Intent
import android.net.Uri
import com.dratavo.signnownew.mvp.BaseView
import com.dratavo.signnownew.screen_editor.fields.Field
import com.dratavo.signnownew.screen_editor.tools.Tool

/**
 * One editor page as its presenter drives it: showing fields and tools, moving to the next
 * field to fill, and opening the signature and attachment screens.
 */
interface PdfPageView : BaseView {
    fun setUIready()

    fun moveToNextField(nextFieldData: Field)

    /**
     * The next field to fill lies on a page other than this one, and pageNumber may be null.
     */
    fun showFilableFieldOnAnotherPage(pageNumber: Int?, nextFieldData: Field)

    fun showFilableField(field: Field)

    fun showPrefilledField(field: Field)

    fun openDrawSignatureScreen(x: Float, y: Float, initials: Boolean, fieldId: String?, height: Int, width: Int,
                                isTemp: Boolean, toolId: String?)

    fun addSignatureTool(x: Float, y: Float, data: String, initials: Boolean, fieldId: String?, height: Int,
                         width: Int, toolId: String?)

    fun updateCalculatedFields(validationEvent: CalculatedFieldManager.CalculatedValidationEvent)

    fun conditionalStateChangedRemoveFieldOrToolFromUI(field: Field?)

    fun conditionalStateChangedAddFieldOnUI(field: Field?, isInPersonSigning: Boolean, isTemplate: Boolean)

    /**
     * By default an added tool emits its action, requests focus and is clickable; passing false
     * turns each of these off.
     */
    fun addTool(tool: Tool<*>, emmitToolAction: Boolean = true, requestFocusForTools: Boolean = true,
                clickable: Boolean = true)

    fun openInnerAttachment(intent: Intent)

    fun startImageCaptureActivity(uri: Uri, requestCode: Int)
}
