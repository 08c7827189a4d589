/*
 * Shows a bottom sheet that lists plain document actions and toggle settings in one RecyclerView.
 * items holds both ContentAction rows and Setting rows, and ActionsAdapter reads that list
 * directly. The adapter picks a layout per row by its type, sends taps on action rows to the
 * callback from setItemClickCallback, and sends Switch toggles to each Setting's onToggle. init
 * builds Setting rows for the view mode, each bound to one field of the EditorPermissions found in
 * a Koin scope keyed by the document id. setItems and addAction change the list, refresh the
 * adapter and then call updatePeekHeight.
 */
package com.dratavo.signnownew.view.bottom_menu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dratavo.signnownew.app.o.Analytics
import com.dratavo.signnownew.app.events.SessionSettingEvent
import com.dratavo.signnownew.screen_editor.EditorPermissions
import com.dratavo.signnownew.screen_editor.ToolTypeMatcher
import com.dratavo.signnownew.screen_main.action.BottomSheetAction
import com.dratavo.signnownew.screen_main.action.ContentAction
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.signnow.android.appliance.R
import kotlinx.android.extensions.LayoutContainer
import org.koin.core.KoinComponent
import org.koin.core.qualifier.named

class DocumentSettingsBottomMenuLayout : BaseBottomSheetLayout, KoinComponent {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Shared by this layout and ActionsAdapter, which indexes it by adapter position, so the list
     * shows a change only after notifyDataSetChanged.
     */
    private var items = ArrayList<BottomSheetAction>()
    override val itemHeight: Int = context.resources.getDimension(R.dimen.bottom_sheet_item_height).toInt()

    private var onItemClickedCallback: ((ContentAction) -> Unit)? = null

    /**
     * A toggle row: checked mirrors the Switch state, and onToggle receives each user change and
     * writes it into one EditorPermissions field.
     */
    inner class Setting(
        val action: ContentAction,
        var checked: Boolean,
        val onToggle: (Boolean) -> Unit
    ) : BottomSheetAction

    override fun getRowCount(): Int {
        return getItemsCount()
    }

    override fun getItemsCount(): Int {
        // Counts from the adapter rather than from items, so it returns 0 until initRecyclerView
        // has installed an adapter.
        return findViewById<RecyclerView>(R.id.list).adapter?.itemCount ?: 0
    }

    fun expandBottomMenuSigningStep() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun setItemClickCallback(onItemClickedCallback: (ContentAction) -> Unit) {
        this.onItemClickedCallback = onItemClickedCallback
    }

    /**
     * Replaces every row, including any Setting rows added by init, with plain action rows.
     */
    fun setItems(newData: List<ContentAction>) {
        items.clear()
        items.addAll(newData)
        findViewById<RecyclerView>(R.id.list).adapter?.notifyDataSetChanged()
        updatePeekHeight()
    }

    override fun initRecyclerView(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>?) {
        findViewById<RecyclerView>(R.id.list).layoutManager = layoutManager
        // ActionsAdapter takes no data of its own; it reads items through the enclosing layout, so
        // every later edit to items is what it shows.
        findViewById<RecyclerView>(R.id.list).adapter = ActionsAdapter()
    }

    fun addAction(action: ContentAction) {
        items.add(action)
        findViewById<RecyclerView>(R.id.list).adapter?.notifyDataSetChanged()
        updatePeekHeight()
    }

    fun init(viewMode: Int, isKiosk: Boolean, documentId: String) {
        // getOrCreateScope returns the existing scope when one already has this document id, so
        // the toggles edit the same EditorPermissions that other code in that scope uses.
        val editorPermissions: EditorPermissions = getKoin().getOrCreateScope(
            documentId, named(
                "EDITOR_SCOPE_NAME"
            )
        ).get<EditorPermissions>(null, null)
        // The rows depend on the mode: edit mode adds two, limited edit mode one, and signing mode
        // four, or three in kiosk mode, where USE_SAVED_SIGNATURE is left out. A mode that matches
        // none of these adds nothing. Rows are appended without clearing, so a second call adds
        // them again.
        if (ToolTypeMatcher.isEditMode(viewMode)) {
        items.apply {
                add(
                    Setting(ContentAction.SETTING_BW_IMPORT, editorPermissions.editable) {
                        editorPermissions.editable = it
                    }
                )
                add(
                    Setting(ContentAction.SETTING_LONGFORM_DATE, editorPermissions.required) {
                        editorPermissions.required = it
                    }
                )
            }
            } else if (ToolTypeMatcher.isLimitedEditMode(viewMode)) {
            items.add(
                Setting(ContentAction.SETTING_LONGFORM_DATE, editorPermissions.required) {
                    editorPermissions.required = it
                }
            )
        } else if (ToolTypeMatcher.isSigningMode(viewMode)) {
            items.apply {
                if (!isKiosk) {
                    add(
                        Setting(ContentAction.USE_SAVED_SIGNATURE, editorPermissions.locked) {
                            editorPermissions.locked = it
                        }
                    )
                }
                add(
                    Setting(ContentAction.SETTING_AUTO_FILL, editorPermissions.removable) {
                        editorPermissions.removable = it
                    }
                )
                add(
                    Setting(ContentAction.SETTING_FOCUS_NEXT_FIELD, editorPermissions.visible) {
                        editorPermissions.visible = it
                    }
                )
                add(
                    Setting(
                        ContentAction.SETTING_FILL_ONLY_REQUIRED_FIELDS,
                        editorPermissions.highlighted
                    ) {
                        editorPermissions.highlighted = it
                    }
                )
            }
        }
        menuTitle = context.getString(R.string.settigns)
        updatePeekHeight()
    }

    inner class ActionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * View type ids that getItemViewType returns and onCreateViewHolder checks.
         */
        val ACTION = 1
        val SETTING = 2

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            // Any item that is not a Setting counts as an action row, and onBindViewHolder then
            // casts it to ContentAction.
            return if (items[position] is Setting) {
                SETTING
            } else {
                ACTION
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val action = items[position]
            when (holder) {
                is ActionViewHolder -> {
                    action as ContentAction
                    holder.itemView.findViewById<TextView>(R.id.signing_step_action).setText(
                        action.titleRes
                    )
                }
                is SettingViewHolder -> {
                    action as Setting
                    val settingView = holder.containerView.findViewById<Switch>(R.id.setting)
                    settingView.setText(action.action.titleRes)
                    // The Switch shows the value held in checked, which the listener keeps
                    // current, so a row that is scrolled away and rebound shows the latest value.
                    settingView.setOnCheckedChangeListener(null)
                    settingView.isChecked = action.checked
                    // Each bind replaces the listener on a reused Switch, so a toggle only ever
                    // reaches the Setting at this position. The old listener is cleared before
                    // isChecked and the new one set after, so the bind never fires onToggle or
                    // an analytics event.
                    settingView.setOnCheckedChangeListener { _, isChecked ->
                        action.checked = isChecked
                        Analytics.sendEvent2(SessionSettingEvent(action))
                        (action.onToggle)(isChecked)
                    }

                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder: RecyclerView.ViewHolder
            // Only action rows get a click listener. Setting rows respond through the Switch
            // listener set in onBindViewHolder.
            if (viewType == SETTING) {
                holder = SettingViewHolder(
                    parent.inflateLayout(
                        R.layout.item_signing_setting_action
                    )
                )
            } else {
                holder = ActionViewHolder(
                    parent.inflateLayout(
                        R.layout.item_signing_step_action
                    )
                )
                attachItemSelectListener(holder)
            }
            return holder
        }

        private fun attachItemSelectListener(holder: RecyclerView.ViewHolder) {
            // The listener is attached once per holder, so the position is read when the click
            // happens instead of being captured here. NO_POSITION means the holder is not bound to
            // a data position at that moment, and the tap is dropped.
            holder.itemView.setOnClickListener {
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val action = items[position]
                    if (action is ContentAction) {
                        action.let {
                            // The analytics event is sent before the callback, and it is still
                            // sent when no callback has been set.
                            Analytics.sendEvent2(SessionSettingEvent(it))
                            onItemClickedCallback?.invoke(it)
                        }

                    }
                }
            }
        }

        inner class ActionViewHolder(private val rootView: View) :
            RecyclerView.ViewHolder(rootView),
            LayoutContainer {

            /**
             * containerView is the inflated root view that the holder was created with.
             */
            override val containerView: View
                get() = rootView

        }

        inner class SettingViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView),
            LayoutContainer {
            override val containerView: View
                get() = rootView
        }
    }
}
