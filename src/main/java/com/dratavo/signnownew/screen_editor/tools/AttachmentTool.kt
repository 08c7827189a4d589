/*
 * AttachmentTool is a page tool that shows an attachment as a text label. created and
 * clientTimestamp are read from createdLocally and createdRemote. Its size is fixed: resize always
 * refuses and both size queries return width. getMetadata converts the position with toServer and
 * the scale factors but sends width and height as stored. The view is built once, filled by init
 * and then cached.
 */
package com.dratavo.signnownew.screen_editor.tools

import android.content.Context
import android.view.View
import android.widget.TextView
import com.dratavo.signnownew.screen_editor.interfaces.enum_.ResizeType
import com.dratavo.signnownew.screen_editor.tools.enum_.ToolType
import com.signnow.android.appliance.R

/**
 * A file attached to a page, shown as its label. attachmentPath is the local file picked on this
 * device; attachments that came from the server have none.
 */
class AttachmentTool(
    override var id: String,
    override var pageNumber: Int,
    override var x: Float,
    override var y: Float,
    var width: Int,
    var height: Int,
    val createdLocally: Long,
    val createdRemote: Long,
    override var userId: String?,
    val userEmail: String?,
    override var fieldId: String?,
    val attachmentLabel: String?,
    val attachmentName: String?,
    val labelWidth: Float,
    val attachmentPath: String? = null,
    var roleId: String? = null,
    val realPath: String? = null
) : Tool<AttachmentMetadata>() {

    override val created: Long
        get() = createdLocally

    /**
     * clientTimestamp comes from createdRemote, while created (above) comes from createdLocally.
     */
    override val clientTimestamp: Long
        get() = createdRemote

    /**
     * email starts as userEmail but can be changed independently afterwards.
     */
    override var email: String? = userEmail

    /**
     * The tool counts as coming from the server exactly when there is no local attachmentPath.
     */
    val isFulfilledFromServer: Boolean
        get() = attachmentPath == null

    override val type: ToolType
        get() = ToolType.ATTACHMENT

    override val title: Int
        get() = R.string.editor_attachment_tool_title

    /**
     * Both maxSize and getCurrentSize return width, whatever the resize type is.
     */
    override val maxSize: Int
        get() = width

    override fun getCurrentSize(resizeType: ResizeType): Int = width

    /** Attachments keep the size of their field. */
    override fun resize(size: Int, resizeType: ResizeType): Boolean = false

    /**
     * Only x and y go through toServer; width and height are sent unconverted. labelWidth is sent
     * as lineHeight.
     */
    override fun getMetadata() = AttachmentMetadata(
        id = id,
        x = toServer(x, realScaleX),
        y = toServer(y, realScaleY),
        width = width,
        height = height,
        pageNumber = pageNumber,
        fieldId = fieldId,
        attachmentName = attachmentName,
        lineHeight = labelWidth
    )

    /**
     * init runs before the view is cached. Later calls return the cached view and ignore the
     * context they are given.
     */
    override fun view(context: Context): View =
        view ?: AttachmentToolView(context).also {
            it.init(this)
            view = it
        }

    inner class AttachmentToolView(context: Context) : AbstractToolView<AttachmentTool>(context) {
        /**
         * The label is the view's anchor.
         */
        private val label = TextView(context)

        override fun getAnchor(): View = label

        override fun init(toolMetadata: AttachmentTool) {
            addView(label)
            // attachmentLabel is preferred over attachmentName. If both are null, TextView shows
            // empty text.
            label.text = toolMetadata.attachmentLabel ?: toolMetadata.attachmentName
        }
    }
}
