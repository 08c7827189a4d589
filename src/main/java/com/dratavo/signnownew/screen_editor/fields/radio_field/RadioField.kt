/*
 * RadioField models a radio group as one field holding a mutable list of RadioItem entries.
 * RadioItem is an inner class, so each item reads its group's state. prefilledValue decides which
 * items are checked, through defineCheckedRadioItemDueToPrefilledValue, and every path that
 * changes the items or that value calls it again. updateItems merges options edited in a
 * RadioFieldDTO back into the items. getEditingDto builds such a DTO from the current items.
 * metadata turns each item into a map of position, size, state and value. Each item lazily creates
 * its own RadioButton view, and a drag on that view moves both the view and the item.
 */
package com.dratavo.signnownew.screen_editor.fields.radio_field

import android.content.Context
import android.widget.RadioButton
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.radiobutton.OptionsRadiogroupItem
import com.dratavo.signnownew.screen_editor.callbacks.Movable
import com.dratavo.signnownew.settingfield.holder.CreateFieldDTO
import com.dratavo.signnownew.settingfield.holder.RadioFieldDTO
import com.dratavo.signnownew.network.response.json_attributes.ConditionalFieldDependency
import com.dratavo.signnownew.screen_editor.fields.Field
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import com.dratavo.signnownew.screen_editor.fields.placedOnDevice
import java.util.UUID

/**
 * A radio group: one field whose options are radio items placed on the page on their own.
 * prefilledValue is the value of the item that starts checked.
 */
data class RadioField(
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
    override var type: FieldType? = FieldType.RADIOGROUP,
    override var elementId: String? = null,
    override var conditional: Boolean? = null,
    override var dependency: ConditionalFieldDependency? = null,
    override var name: String? = null,
    var radioItems: MutableList<RadioItem> = mutableListOf(),
    var groupName: String? = null
) : Field() {

    /**
     * This property is declared in the class body, so equals and copy leave it out. It must be set
     * before defineCheckedRadioItemDueToPrefilledValue runs, because that method reads it.
     */
    var prefilledValue: String? = null

    /**
     * Only the list is changed here. Checked states are not recalculated, and removing an item
     * that is not in the list does nothing.
     */
    fun removeItem(item: RadioItem) {
        radioItems.remove(item)
    }

    /** Checks the item whose value is the prefilled value and unchecks the others. */
    fun defineCheckedRadioItemDueToPrefilledValue() {
        // Example: with prefilledValue "Yes" and items "Yes" and "No", checked becomes 1 and 0. A
        // null prefilledValue sets every item to 0. Two items that share the value "Yes" would
        // both become 1.
        radioItems.forEach { it.checked = if (prefilledValue != null && it.value == prefilledValue) 1 else 0 }
    }

    /**
     * Applies edited options: items whose id is still among the options keep their place and
     * take the new name, others are removed, new options are placed below the last item.
     */
    fun updateItems(dto: RadioFieldDTO) {
        // A null options list counts as empty, so the next line removes every item.
        val options: List<OptionsRadiogroupItem> = dto.options ?: emptyList()
        // Dropped items are removed first so that lastOrNull below only sees items that are kept.
        radioItems.removeAll { item -> options.none { it.id == item.id } }
        // Kept items stay at their old list positions and new ones are appended. The final order
        // therefore follows the old list, not the DTO's order.
        options.forEach { option ->
            val existing = radioItems.firstOrNull { it.id == option.id }
            // Matching uses the option id, so a renamed option keeps its item's position and
            // radioId.
            if (existing != null) {
                existing.value = option.name
            } else {
                // A new item copies the last item's x, width and height and sits ITEM_STEP below
                // it. For example, a last item at y 100 gives y 130. With no items left, it starts
                // at the field's y + 30 with size 20. The step here is not multiplied by any
                // scale, and realScaleX and realScaleY stay at -1 for these items.
                val last = radioItems.lastOrNull()
                // Each new item gets a fresh random radioId, a created time in whole seconds,
                // checked 0, and its value and id from the option.
                radioItems.add(
                    RadioItem(
                        UUID.randomUUID().toString(),
                        System.currentTimeMillis() / 1000,
                        pageNumber,
                        last?.x ?: x,
                        (last?.y ?: y) + ITEM_STEP,
                        last?.width ?: ITEM_SIZE,
                        last?.height ?: ITEM_SIZE,
                        0,
                        option.name,
                        option.id
                    )
                )
            }
        }
        // Checked states are recalculated from the new names. Renaming the prefilled item's option
        // to another text leaves no item checked.
        defineCheckedRadioItemDueToPrefilledValue()
    }

    /**
     * pageNumber goes into flowMode. Missing role parts become 0 and "". The label prefers
     * groupName over label. The options list follows the item order, and null item values become
     * "".
     */
    fun getEditingDto(documentId: String): RadioFieldDTO =
        RadioFieldDTO(
            x = x,
            y = y,
            flowMode = pageNumber,
            documentId = documentId,
            fieldId = id,
            required = required,
            role = CreateFieldDTO(roleColorIndex ?: 0, role ?: "", roleId ?: ""),
            label = groupName ?: label,
            options = radioItems.map { item -> OptionsRadiogroupItem(item.value ?: "", item.id) }.toMutableList(),
            uniqueName = name,
            prefilledValue = prefilledValue
        )

    /**
     * The getter overwrites prefilledText with prefilledValue. It also writes one map per item in
     * list order, where x and y are rounded to whole numbers and checked == 1 becomes true.
     */
    override val metadata: FieldMetadata
        get() = super.metadata.also {
            it.prefilledText = prefilledValue
            it.radio = radioItems.map { item ->
                mapOf(
                    "radio_id" to item.radioId,
                    "page_number" to item.pageNumber,
                    "x" to Math.round(item.x),
                    "y" to Math.round(item.y),
                    "width" to item.width,
                    "height" to item.height,
                    "checked" to (item.checked == 1),
                    "value" to item.value,
                    "created" to item.created
                )
            }
        }

    /**
     * One radio button of the group; id ties it to its option while editing.
     */
    inner class RadioItem(
        val radioId: String,
        val created: Long?,
        var pageNumber: Int?,
        var x: Float,
        var y: Float,
        var width: Int?,
        var height: Int?,
        var checked: Int?,
        var value: String?,
        val id: String
    ) : Movable {
        /**
         * -1 means no scale has been set. move treats any value that is not positive as a factor
         * of 1.
         */
        var realScaleX: Float = -1f
        var realScaleY: Float = -1f

        @Transient
        var view: RadioItemView? = null

        /**
         * The view is created and cached on the first call. Later calls return that same view and
         * ignore the context they are given.
         */
        fun view(context: Context): RadioItemView =
            view ?: RadioItemView(context, this).also { view = it }

        /**
         * The view moves by the raw deltas while the item's coordinates move by the deltas times
         * the scale. Example: with dx 10 and realScaleX 2, the view's x drops by 10 and the item's
         * x by 20. Positive deltas move left and up.
         */
        override fun move(dx: Float, dy: Float) {
            // Inside apply, x and y resolve to the view's own position, because the apply receiver
            // is the innermost receiver. The item's own x and y are changed only by the two lines
            // after this block.
            view?.apply {
                x -= dx
                y -= dy
            }
            x -= dx * (if (realScaleX > 0) realScaleX else 1f)
            y -= dy * (if (realScaleY > 0) realScaleY else 1f)
        }
    }

    /** The view of one radio item; it moves its item when dragged. */
    class RadioItemView(context: Context, val item: RadioItem) : RadioButton(context), Movable {
        /**
         * The anchor is the button itself.
         */
        val anchor: RadioItemView
            get() = this

        /**
         * checked and text are read once, when the view is built. This block does not follow later
         * changes to the item.
         */
        init {
            isChecked = item.checked == 1
            text = item.value
        }

        /**
         * A drag on the button is handed to its item, which then moves both this view and its own
         * coordinates.
         */
        override fun move(dx: Float, dy: Float) = item.move(dx, dy)
    }

    companion object {
        /**
         * ITEM_SIZE is the width and height used when there is no earlier item to copy.
         */
        private const val ITEM_SIZE = 20
        /**
         * ITEM_STEP is the vertical gap between stacked items. createField multiplies it by
         * realScaleY and updateItems does not.
         */
        private const val ITEM_STEP = 30f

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
            name: String?,
            options: List<OptionsRadiogroupItem>?,
            realScaleX: Float,
            realScaleY: Float,
            group: String,
            prefilledValue: String?
        ): RadioField {
            // name fills both name and label, and group goes into groupName.
            val field = RadioField(pageNumber = pageNumber, required = required, id = id, name = name, groupName = group, label = name)
                .placedOnDevice(FieldType.RADIOGROUP, x, y, userEmail, roleId, roleName, roleColorIndex, realScaleX, realScaleY)
            // All items created in this call share one created timestamp.
            val now = System.currentTimeMillis() / 1000
            // Example: with field.y 100 and realScaleY 2, three options land at y 100, 160 and
            // 220. A null options list creates no items.
            options.orEmpty().forEachIndexed { index, option ->
                field.radioItems.add(
                    field.RadioItem(
                        UUID.randomUUID().toString(),
                        now,
                        pageNumber,
                        field.x,
                        field.y + index * ITEM_STEP * realScaleY,
                        ITEM_SIZE,
                        ITEM_SIZE,
                        0,
                        option.name,
                        option.id
                    ).also {
                        // The scales are stored on the item so that move can convert drag deltas.
                        it.realScaleX = realScaleX
                        it.realScaleY = realScaleY
                    }
                )
            }
            // prefilledValue is set only after the items exist, so the next call can match it
            // against their values.
            field.prefilledValue = prefilledValue
            field.defineCheckedRadioItemDueToPrefilledValue()
            return field
        }
    }
}
