package com.dratavo.signnownew.screen_editor.fields

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dratavo.signnownew.network.response.json_attributes.ConditionalFieldDependency
import com.dratavo.signnownew.screen_editor.callbacks.Movable
import com.dratavo.signnownew.screen_editor.callbacks.Resizable
import com.dratavo.signnownew.screen_editor.callbacks.ViewFactory
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import com.dratavo.signnownew.screen_editor.interfaces.enum_.ResizeType
import com.google.gson.annotations.SerializedName
import com.signnow.android.appliance.R

/**
 * A document field (a place a signer fills), as the editor shows, moves, resizes and saves it.
 * x, y, width and height are in PDF units; realScaleX/Y turn them into view pixels.
 */
abstract class Field : ViewFactory, Movable, Resizable {
    abstract var customDefinedOption: Boolean
    abstract var label: String?
    abstract var pageNumber: Int?
    abstract var required: Boolean
    abstract var width: Int?
    abstract var height: Int?
    abstract var x: Float
    abstract var y: Float
    abstract var fieldId: String?
    abstract var fieldRequestId: String?
    abstract var fulfiller: String?
    abstract var id: String?
    abstract var originator: String?
    abstract var role: String?
    abstract var roleId: String?
    abstract var type: FieldType?
    abstract var elementId: String?
    abstract var conditional: Boolean?
    abstract var dependency: ConditionalFieldDependency?
    abstract var name: String?

    open var precision: Int? = null
    var roleColorIndex: Int? = null
    var createdOrEditOnDevice = false
    var isEnabled = true

    // -1 marks a scale that has not been set yet
    var realScaleX: Float = -1f
    var realScaleY: Float = -1f

    @Transient
    private var fieldView: View? = null

    val isCalculated: Boolean
        get() = type == FieldType.CALCULATED_FIELD

    /**
     * The id tools and invites use for this field: the local id while self-signing, editing a
     * template or editing fields, the server field id otherwise (the id when there is none).
     */
    fun getFieldId(inPersonSigning: Boolean, template: Boolean, editMode: Boolean = false): String? =
        if (inPersonSigning || template || editMode) id else fieldId ?: id

    fun scalesInit() = (realScaleX != -1f && realScaleY != -1f)

    fun setScales(realScaleX: Float, realScaleY: Float) {
        this.realScaleX = realScaleX
        this.realScaleY = realScaleY
    }

    /** Width and height in view pixels, or null before the scales are set. */
    val scaledWH: Pair<Int, Int>?
        get() = if (scalesInit()) {
            Math.round((width ?: 0) / realScaleX) to Math.round((height ?: 0) / realScaleY)
        } else null

    val anchor: View?
        get() = fieldView

    /** The text the field view shows. */
    protected open fun displayedText(): String? = label ?: name

    override fun view(context: Context): View {
        fieldView?.let { return it }
        return TextView(context).apply {
            gravity = Gravity.CENTER
            text = displayedText()
            setBackgroundResource(R.drawable.editor_field_background)
            scaledWH?.let { (w, h) -> layoutParams = ViewGroup.LayoutParams(w, h) }
        }.also { fieldView = it }
    }

    /** Refreshes the shown text after the displayed text changed. */
    protected fun refreshView() {
        (fieldView as? TextView)?.text = displayedText()
    }

    /** Positive dx moves left, as for tools; dx and dy are view pixels. */
    override fun move(dx: Float, dy: Float) {
        val scaleX = if (scalesInit()) realScaleX else 1f
        val scaleY = if (scalesInit()) realScaleY else 1f
        fieldView?.apply {
            x -= dx
            y -= dy
        }
        x -= dx * scaleX
        y -= dy * scaleY
        fieldView?.let { (it.parent)?.requestLayout() }
    }

    override val title: Int
        get() = R.string.editor_field_title

    override fun getResizeType(): ResizeType = ResizeType.INDEPENDENT

    override fun getMinSize(type: ResizeType): Int = 20

    override fun getMaxSize(type: ResizeType): Int {
        val parent = fieldView?.parent as? ViewGroup
        return when (type) {
            ResizeType.VERTICAL -> parent?.height ?: 1920
            else -> parent?.width ?: 1080
        }
    }

    override fun getCurrentSize(type: ResizeType): Int {
        val (w, h) = scaledWH ?: (width.orZero() to height.orZero())
        return if (type == ResizeType.VERTICAL) h else w
    }

    /** newSize is in view pixels; the stored size is kept in PDF units. */
    override fun resize(newSize: Int, type: ResizeType): Boolean {
        val scaleX = if (scalesInit()) realScaleX else 1f
        val scaleY = if (scalesInit()) realScaleY else 1f
        when (type) {
            ResizeType.VERTICAL -> height = Math.round(newSize * scaleY)
            ResizeType.HORIZONTAL -> width = Math.round(newSize * scaleX)
            else -> {
                width = Math.round(newSize * scaleX)
                height = Math.round(newSize * scaleY)
            }
        }
        fieldView?.apply {
            layoutParams = layoutParams?.also { lp ->
                scaledWH?.let { (w, h) ->
                    lp.width = w
                    lp.height = h
                }
            }
            requestLayout()
        }
        return true
    }

    /** The field as the document PUT body sends it. */
    open val metadata: FieldMetadata
        get() = FieldMetadata(
            x = Math.round(x),
            y = Math.round(y),
            width = width,
            height = height,
            pageNumber = pageNumber,
            role = role,
            roleId = roleId,
            required = required,
            type = type?.type,
            label = label,
            name = name,
            customDefinedOption = customDefinedOption,
            conditional = conditional,
            precision = precision
        )

    private fun Int?.orZero() = this ?: 0

    companion object {
        /** The colour resource of each signer role, by role index. */
        val ROLE_COLORS: Array<Int?> = arrayOf(
            R.color.views_role_color_1,
            R.color.views_role_color_2,
            R.color.views_role_color_3,
            R.color.views_role_color_4,
            R.color.views_role_color_5
        )
    }

    /** One field in a document PUT body. */
    open class FieldMetadata(
        @SerializedName("x") val x: Int,
        @SerializedName("y") val y: Int,
        @SerializedName("width") val width: Int?,
        @SerializedName("height") val height: Int?,
        @SerializedName("page_number") val pageNumber: Int?,
        @SerializedName("role") val role: String?,
        @SerializedName("role_id") val roleId: String?,
        @SerializedName("required") val required: Boolean,
        @SerializedName("type") val type: String?,
        @SerializedName("label") val label: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("custom_defined_option") val customDefinedOption: Boolean,
        @SerializedName("conditional") val conditional: Boolean?,
        @SerializedName("precision") val precision: Int?,
        @SerializedName("prefilled_text") var prefilledText: String? = null,
        @SerializedName("validator_id") var validatorId: String? = null,
        @SerializedName("formula") var formula: String? = null,
        @SerializedName("calculation_formula") var calculationFormula: Any? = null,
        @SerializedName("lock_to_sign_date") var lockToSignDate: Boolean? = null,
        @SerializedName("align") var align: String? = null,
        @SerializedName("enumeration_options") var enumerationOptions: List<String>? = null,
        @SerializedName("radio") var radio: List<Map<String, Any?>>? = null
    )
}
