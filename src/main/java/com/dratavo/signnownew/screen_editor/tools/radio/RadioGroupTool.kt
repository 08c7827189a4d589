/*
 * Wraps a filled radio field as an editor tool. The constructor's field values become the Tool's
 * id, position, owner and timestamps. getMetadata turns the current radios into the body sent to
 * the server, and view builds a RadioGroup with one RadioButton per radio. The radios list is the
 * state the view and the metadata share: a check in the view replaces it with a copy in which only
 * the chosen radio is checked, so a later getMetadata sends that choice. The view is built on the
 * first call and reused after that.
 */
package com.dratavo.signnownew.screen_editor.tools.radio

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.dratavo.signnownew.network.response.Radio
import com.dratavo.signnownew.network.response.tools.BaseToolMetadata
import com.dratavo.signnownew.screen_editor.interfaces.enum_.ResizeType
import com.dratavo.signnownew.screen_editor.tools.Tool
import com.dratavo.signnownew.screen_editor.tools.enum_.ToolType
import com.google.gson.annotations.SerializedName
import com.signnow.android.appliance.R

/**
 * A filled radio group: the radios of a radio field with the chosen one checked. fullFieldName
 * is the id of the field it fills; inviteId the field invite it belongs to.
 */
class RadioGroupTool(
    val docId: String,
    override var pageNumber: Int,
    val left: Float,
    val top: Float,
    val width: Int,
    val updated: Long?,
    val height: Int,
    created: Long?,
    val owner: String,
    var radios: List<Radio>,
    val inviteId: String?,
    val label: String?,
    val required: Boolean,
    val enabled: Boolean,
    val fulfiller: String?,
    val fullFieldName: String?
) : Tool<RadioGroupTool.RadioGroupMetadata>() {

    /**
     * A missing created time counts as 0.
     */
    override val created: Long = created ?: 0L
    override var x: Float = left
    override var y: Float = top
    override val id: String
        get() = docId
    override var fieldId: String? = fullFieldName
    /**
     * The last update time, or else the created property, which is already 0 when no time was
     * given.
     */
    override val clientTimestamp: Long
        get() = updated ?: created
    override var userId: String? = owner
    override var email: String? = null

    val fieldRequestId: String?
        get() = inviteId

    override val type: ToolType
        get() = ToolType.RADIOGROUP

    override val title: Int
        get() = R.string.editor_radio_tool_title

    /**
     * The field's width serves as both the largest and the current size, and resize never changes
     * it.
     */
    override val maxSize: Int
        get() = width

    override fun getCurrentSize(resizeType: ResizeType): Int = width

    /** The radios keep the places the field gave them. */
    override fun resize(size: Int, resizeType: ResizeType): Boolean = false

    /**
     * x and y are only rounded, with no scale applied, unlike TextTool's metadata, which goes
     * through toServer.
     */
    override fun getMetadata() = RadioGroupMetadata(
        pageNumber = pageNumber,
        x = Math.round(x),
        y = Math.round(y),
        width = width,
        height = height,
        fieldId = fieldId,
        label = label,
        radio = radios
    )

    /**
     * Only the first call builds and initialises the view; later calls return the stored one.
     */
    override fun view(context: Context): View =
        view ?: RadioGroupToolView(context).also {
            it.init(this)
            view = it
        }

    inner class RadioGroupToolView(context: Context) : AbstractToolView<RadioGroupTool>(context) {
        private val group = RadioGroup(context)

        override fun getAnchor(): View = group

        override fun init(toolMetadata: RadioGroupTool) {
            addView(group)
            // Buttons are added in list order, so a button's child index equals its radio's index,
            // which the listener below relies on.
            toolMetadata.radios.forEach { radio ->
                group.addView(RadioButton(context).apply {
                    text = radio.value
                    isChecked = radio.checked
                })
            }
            // A choice checks that radio alone and is handed on as a click on the tool.
            group.setOnCheckedChangeListener { _, checkedId ->
                val index = group.indexOfChild(group.findViewById(checkedId))
                // With three radios and the second one chosen, index is 1, so the new list is
                // unchecked, checked, unchecked.
                toolMetadata.radios = toolMetadata.radios.mapIndexed { i, radio -> radio.copy(checked = i == index) }
                performClick()
            }
        }
    }

    /** A radio group as the document PUT body sends it. */
    class RadioGroupMetadata(
        @SerializedName("page_number") val pageNumber: Int,
        @SerializedName("x") val x: Int,
        @SerializedName("y") val y: Int,
        @SerializedName("width") val width: Int,
        @SerializedName("height") val height: Int,
        @SerializedName("field_id") val fieldId: String?,
        @SerializedName("label") val label: String?,
        @SerializedName("radio") val radio: List<Radio>
    ) : BaseToolMetadata()
}
