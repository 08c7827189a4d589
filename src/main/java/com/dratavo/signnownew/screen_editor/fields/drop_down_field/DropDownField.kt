/*
 * DropDownField is the model of a dropdown field. Its options come from enumerations when that
 * list has been set, and from list otherwise. defineDisplayedText picks the text for a view mode
 * and stores it in a private cache; displayedText reads that cache. metadata adds the prefilled
 * text and the option strings to the base metadata. createField always fills enumerations, so a
 * field built there never falls back to list.
 */
package com.dratavo.signnownew.screen_editor.fields.drop_down_field

import com.dratavo.signnownew.network.response.json_attributes.ConditionalFieldDependency
import com.dratavo.signnownew.screen_editor.fields.Field
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import com.dratavo.signnownew.screen_editor.fields.placedOnDevice
import com.dratavo.signnownew.screen_editor.fields.IWithPrefilledText
import com.dratavo.signnownew.screen_editor.fields.TextableField

/**
 * A dropdown field; its options are enumeration items whose enumerationId is the field id.
 */
data class DropDownField(
    override var customDefinedOption: Boolean = false,
    override var height: Int? = null,
    override var label: String? = null,
    override var pageNumber: Int? = null,
    override var required: Boolean = false,
    override var width: Int? = null,
    override var x: Float = 0f,
    override var y: Float = 0f,
    override var fieldId: String? = null,
    override var fieldRequestId: String? = null,
    override var fulfiller: String? = null,
    override var id: String? = null,
    override var originator: String? = null,
    override var role: String? = null,
    override var roleId: String? = null,
    override var type: FieldType? = FieldType.ENUMERATION,
    override var elementId: String? = null,
    override var conditional: Boolean? = null,
    override var dependency: ConditionalFieldDependency? = null,
    override var name: String? = null,
    var list: List<EnumerationItem> = emptyList(),
    var prefilled: String? = null,
    var value: String? = null,
    var enumerations: List<EnumerationItem>? = null,
    var hint: String? = null,
    var defaultValue: String? = null
) : Field(), TextableField, IWithPrefilledText {

    /** The options: the edited enumerations when set, else the ones from the document. */
    val optionsList: List<EnumerationItem>
        get() = enumerations ?: list

    /**
     * This cache stays null until defineDisplayedText runs. Because it is declared in the class
     * body, equals and copy leave it out, so a copy starts with an empty cache.
     */
    private var displayedText: String? = null

    /**
     * prefilled wins over defaultValue. For example, prefilled null and defaultValue "B" give "B".
     */
    override fun prefilledText(): String? = prefilled ?: defaultValue

    /** viewMode 2 (editing fields) shows the value or hint; other modes the label or name. */
    override fun defineDisplayedText(viewMode: Int) {
        // Worked example: with viewMode 2, value null and hint "Choose", the text is "Choose".
        // With any other mode the same field shows its label, or its name if the label is null.
        displayedText = if (viewMode == 2) {
            value ?: hint ?: label ?: name
        } else {
            label ?: name
        }
        // refreshView is called only after the new text has been stored.
        refreshView()
    }

    /**
     * Before defineDisplayedText has run, or when it stored null, this falls back to label and
     * then name.
     */
    override fun displayedText(): String? = displayedText ?: label ?: name

    override val metadata: FieldMetadata
        get() = super.metadata.also {
            // This takes the same fallback as prefilledText(): prefilled first, then defaultValue.
            it.prefilledText = prefilledText()
            // mapNotNull drops options whose data is null. For example, items with data "A", null
            // and "C" become ["A", "C"]: the order is kept, but the positions after a dropped item
            // shift.
            it.enumerationOptions = optionsList.mapNotNull { option -> option.data }
        }

    /**
     * EnumerationItem is one dropdown option. Only its data string reaches the metadata.
     */
    data class EnumerationItem(
        val created: Long? = null,
        val enumerationId: String? = null,
        val id: String? = null,
        val updated: Long? = null,
        val data: String? = null,
        val allowToInsertTime: Long? = null,
        val enumerationOptionId: String? = null,
        val itemOrder: Long? = null
    )

    companion object {
        /**
         * The enumeration argument always lands in enumerations, so optionsList uses it even when
         * it is empty. prefilled is never set here, so prefilledText() returns defaultValue.
         */
        fun createField(
            x: Float,
            y: Float,
            pageNumber: Int?,
            required: Boolean,
            id: String?,
            userEmail: String?,
            roleId: String?,
            roleName: String?,
            roleColorIndex: Int?,
            value: String?,
            defaultValue: String?,
            enumeration: List<EnumerationItem>,
            hint: String?,
            label: String?,
            customDefinedOption: Boolean,
            realScaleX: Float,
            realScaleY: Float
        ) = DropDownField(
            pageNumber = pageNumber,
            required = required,
            id = id,
            value = value,
            defaultValue = defaultValue,
            enumerations = enumeration,
            hint = hint,
            label = label,
            customDefinedOption = customDefinedOption
        ).placedOnDevice(FieldType.ENUMERATION, x, y, userEmail, roleId, roleName, roleColorIndex, realScaleX, realScaleY)
    }
}
