/*
 * SignatureTool is an image tool that holds a signature or initials drawing as base64 PNG data.
 * getMetadata converts position and size with toServer and the scale factors, and isInitials picks
 * the type string. The view decodes data into a bitmap and returns null for input that cannot be
 * decoded. The view is created once and cached.
 */
package com.dratavo.signnownew.screen_editor.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import com.dratavo.signnownew.screen_editor.tools.enum_.ToolType
import com.signnow.android.appliance.R

/**
 * A signature or initials image placed on a page; data is the image as base64 PNG, color the
 * ink colour it was drawn with.
 */
class SignatureTool(
    override val id: String,
    override var pageNumber: Int,
    override var x: Float,
    override var y: Float,
    override val created: Long,
    override val clientTimestamp: Long,
    override var userId: String?,
    var data: String,
    override var width: Int,
    override var height: Int,
    var color: Int? = null,
    override var fieldId: String? = null,
    override var email: String? = null,
    var isInitials: Boolean = false
) : BaseImageTool<SignatureMetadata>() {

    override val type: ToolType
        get() = ToolType.SIGNATURE

    override val title: Int
        get() = R.string.editor_signature_tool_title

    /**
     * Position comes from getViewX and getViewY rather than the x and y fields. Unlike
     * AttachmentTool, width and height are scaled here too. The type is "initials" when isInitials
     * is set, otherwise "signature".
     */
    override fun getMetadata() = SignatureMetadata(
        x = toServer(getViewX(), realScaleX),
        y = toServer(getViewY(), realScaleY),
        width = toServer(width.toFloat(), realScaleX),
        height = toServer(height.toFloat(), realScaleY),
        pageNumber = pageNumber,
        data = data,
        fieldId = fieldId,
        type = if (isInitials) "initials" else "signature"
    )

    /**
     * init runs before the view is cached. Later calls reuse the cached view.
     */
    override fun view(context: Context): View =
        view ?: SignatureToolView(context).also {
            it.init(this)
            view = it
        }

    inner class SignatureToolView(context: Context) : AbstractImageToolView<SignatureTool>(context) {

        /**
         * Data that is not valid base64 makes Base64.decode throw, which is caught here and gives
         * null. Bytes that do not form an image make decodeByteArray return null. Either way the
         * result is null.
         */
        override fun getBitmapData(tool: SignatureTool): Bitmap? = try {
            val bytes = Base64.decode(tool.data, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: IllegalArgumentException) {
            null
        }

        override fun getWidthByDefault(): Int = DEFAULT_WIDTH
    }

    companion object {
        /**
         * DEFAULT_WIDTH is the width the image view reports through getWidthByDefault.
         */
        private const val DEFAULT_WIDTH = 300
    }
}
