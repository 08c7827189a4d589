/*
 * Shows a small menu of remove, edit, adjust-size and view-detail actions for an editor field or
 * tool, inside a tooltip above an anchor view. The caller builds it with a list of action ids,
 * such as one from getActionsForTool or getActionsForField, sets the callbacks it needs and then
 * calls show(). show() inflates a PopupView whose visible rows follow those ids and wires each row
 * to its callback. Dismissing the tooltip releases the view and tooltip references through
 * cleanViewAndCallbacks.
 */
package com.dratavo.signnownew.screen_editor

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.resources.ResourceIds
import com.dratavo.signnownew.screen_editor.fields.Field
import com.dratavo.signnownew.screen_editor.tools.AttachmentTool
import com.dratavo.signnownew.screen_editor.tools.Tool
import com.dratavo.signnownew.screen_editor.tools.enum_.ToolType
import com.dratavo.signnownew.utils.helpers.getDp
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.show
import com.signnow.android.appliance.R
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip

/**
 *
 * An Object that wraps info needed to present action popup (remove / edit / adjust size / view detail for Field, Tool)
 *
 */
class ActionPopup(private val context: Context, private val anchor: View?, private val actions:List<Int>) {

    /**
     * Null before show() and again after the tooltip is dismissed.
     */
    private var popupView: PopupView? = null

    /**
     * Callbacks are read at click time, so setting one after show() still takes effect. Dismissal
     * leaves them set, so a later show() reuses them. A row whose callback is null only dismisses
     * the popup.
     */
    private var removeCallback: (()->Unit)? = null
    private var editCallback: (()->Unit)? = null
    private var adjustSizeCallback: (()->Unit)? = null
    private var viewDetailCallback: (()->Unit)? = null

    /**
     * Tooltip that shows the popup view
     */
    private var tooltip : SimpleTooltip? = null

    /**
     * Drops the tooltip, the popup view and its click listeners
     */
    private fun cleanViewAndCallbacks(){
        tooltip = null
        popupView?.findViewById<TextView>(ResourceIds.edit)?.also {
            it.setOnClickListener(null)
        }
        popupView?.findViewById<TextView>(ResourceIds.remove)?.also {
            it.setOnClickListener(null)
        }
        popupView?.findViewById<TextView>(ResourceIds.adjust_size)?.also {
            it.setOnClickListener(null)
        }

        popupView = null
    }

    /**
     * View contains popup UI
     * Which contains TextView to choose action
     */
    inner class PopupView(
            context: Context
    ) : RelativeLayout(context) {

        /**
         * Configure view according to provided actions ID.
         */
        fun configureActions() {
            // A row becomes visible only when its id is in actions. The literal ids match the
            // companion constants: 3 remove, 1 adjust size, 2 edit, 4 view detail. Only membership
            // and list size matter here, never the order of the list.
            inflate(context, R.layout.action_popup, this)

            if (actions.contains(3)) {
                findViewById<TextView>(ResourceIds.remove).show()
            }

            if (actions.contains(1)) {
                findViewById<TextView>(ResourceIds.adjust_size).show()
                findViewById<View>(ResourceIds.adjust_size_separator).show()
            }

            if (actions.contains(2)) {
                findViewById<TextView>(ResourceIds.edit).show()
                // A lone action gets no separator. For example, an invited signature yields
                // [ActionEdit], which has size 1, so the edit separator is hidden.
                if (actions.size == 1) {
                    findViewById<View>(ResourceIds.edit_separator).hide()
                } else {
                    findViewById<View>(ResourceIds.edit_separator).show()
                }
            }

            if (actions.contains(4)) {
                // Same rule as for edit: an attachment already fulfilled from the server yields
                // only [ActionViewDetail], which hides this separator.
                if (actions.size == 1) {
                    findViewById<View>(ResourceIds.view_detail_separator).hide()
                } else {
                    findViewById<View>(ResourceIds.view_detail_separator).show()
                }
                findViewById<TextView>(ResourceIds.view_detail).show()
            }
        }
    }

    /**
     *
     * Method to display popup
     */
    fun show() {
        // A new PopupView is built on every call, so calling show() again replaces the references
        // held in popupView and tooltip.
        val popup = PopupView(context)
        popup.configureActions()

        // Each listener runs its callback before dismissing, so the callback fires while the
        // tooltip is still shown. The dismissal then triggers cleanViewAndCallbacks.
        popup.findViewById<TextView>(ResourceIds.remove)?.setOnClickListener {
            removeCallback?.invoke()
            tooltip?.dismiss()
        }

        popup.findViewById<TextView>(ResourceIds.edit)?.setOnClickListener {
            editCallback?.invoke()
            tooltip?.dismiss()
        }

        popup.findViewById<TextView>(ResourceIds.adjust_size)?.setOnClickListener {
            adjustSizeCallback?.invoke()
            tooltip?.dismiss()
        }

        popup.findViewById<TextView>(ResourceIds.view_detail)?.setOnClickListener {
            viewDetailCallback?.invoke()
            tooltip?.dismiss()
        }

        popupView = popup


        // The tooltip sits above the anchor with a 4 dp margin, converted by getDp, and no
        // padding. Outside touches dismiss it, while inside touches close it only through the row
        // listeners.
        tooltip = SimpleTooltip.Builder(context).apply {
            contentView(popup, 0)
            anchorView(anchor)
            gravity(Gravity.TOP)
            margin(getDp(ActionPopupMargin).toFloat())
            padding(ActionPopupOffset)
            animated(false)
            dismissOnOutsideTouch(true)
            dismissOnInsideTouch(false)
            focusable(true)
            onDismissListener { cleanViewAndCallbacks() }
        }.build()

        tooltip?.show()
    }


    fun getViewDetailCallback(): (() -> Unit)? = viewDetailCallback

    fun getAdjustSizeCallback(): (() -> Unit)? = adjustSizeCallback

    fun getEditCallback(): (() -> Unit)? = editCallback

    fun getRemoveCallback(): (() -> Unit)? = removeCallback


    fun setViewDetailCallback(viewDetailCallback: (() -> Unit)?) {
        this.viewDetailCallback = viewDetailCallback
    }

    fun setAdjustSizeCallback(adjustSizeCallback: (() -> Unit)?) {
        this.adjustSizeCallback = adjustSizeCallback
    }

    fun setEditCallback(editCallback: (() -> Unit)?) {
        this.editCallback = editCallback
    }

    fun setRemoveCallback(removeCallback: (() -> Unit)?) {
        this.removeCallback = removeCallback
    }


    companion object {

        private const val ActionPopupMargin = 4
        private const val ActionPopupOffset = 0f

        /**
         *
         * The action user can do with popup
         */
        const val ActionRemove = 3
        const val ActionEdit = 2
        const val ActionAdjustSize = 1
        const val ActionViewDetail = 4

        /**
         * The order of the returned list does not affect the layout. Text gets remove and edit,
         * plus adjust size when not invited. Signature gets edit, plus adjust size and remove when
         * not invited. Checkmark gets adjust size and remove when not invited, and nothing
         * otherwise. Any other type yields an empty list.
         */
        fun getActionsForTool(tool: Tool<*>, isInvitedToField: Boolean): List<Int> {
            val actions = ArrayList<Int>()
            when(tool.type){
                ToolType.TEXT -> {
                    actions.add(ActionRemove)
                    actions.add(ActionEdit)

                    if (!isInvitedToField) {
                        actions.add(ActionAdjustSize)
                    }
                }
                ToolType.SIGNATURE -> {
                    if (!isInvitedToField) {
                        actions.add(ActionAdjustSize)
                    }

                    if (!isInvitedToField) {
                        actions.add(ActionRemove)
                    }

                    actions.add(ActionEdit)
                }
                ToolType.CHECKMARK -> {
                    if (!isInvitedToField) {
                        actions.add(ActionAdjustSize)
                    }

                    if (!isInvitedToField) {
                        actions.add(ActionRemove)
                    }
                }
                ToolType.ATTACHMENT -> {
                    // The as? cast yields null for a tool that is not an AttachmentTool, and null
                    // is not == false. Such a tool therefore gets only view detail, as does one
                    // already fulfilled from the server.
                    if((tool as? AttachmentTool)?.isFulfilledFromServer == false) {
                        actions.add(ActionRemove)
                        actions.add(ActionEdit)
                    }
                    actions.add(ActionViewDetail)
                }
                else -> {
                }
            }
            return actions
        }

        fun getActionsForField(field: Field): List<Int> {
            // The field argument is not consulted, so every field gets the same three actions.
            return listOf(ActionAdjustSize, ActionEdit, ActionRemove)
        }
    }
}
