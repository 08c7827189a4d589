/*
 * Bottom sheet that lets the user choose a status filter, an ordering and an additional filter for
 * a folder listing, then passes the chosen SortSettingDto to a callback. initSorterForFolder
 * supplies the folder type, starting setting and callback that contentView later reads. While the
 * sheet is open, radio group listeners replace setting with updated copies. Apply hands the result
 * to onSort, and the default action re-checks the default buttons.
 */
package com.dratavo.signnownew.view.actionsheet

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.airslate.sharedcomponents.ui.action_sheet.BottomSheet
import com.dratavo.signnownew.utils.FolderType
import com.dratavo.signnownew.utils.helpers.hide
import com.signnow.android.appliance.R
import common.logging.base.analytics.logger.AnalyticsLogger
import kotlinx.android.synthetic.main.sn_sorter_action_sheet.view.*

class SorterActionSheet : BottomSheet() {
    private var folderType: FolderType? = null
    private var onSort: ((SortSettingDto) -> Unit)? = null
    // status: show all, order: recently updated, additional: show all
    private var setting = SortSettingDto(1, 6, 9)

    override val horizontalPaddingRes = R.dimen.horizontal_padding_sort_sheet

    override val headerView: View? = null

    // Builds a new view on each read. It inflates the layout, pre-checks buttons from setting,
    // attaches listeners, then hides blocks for the folder type. If attaching listeners throws,
    // the sheet is dismissed and the error logged, but root is still returned.
    override val contentView: View?
        get() {
            val root = LinearLayout(context)
            LayoutInflater.from(context)
                    .inflate(R.layout.sn_sorter_action_sheet, root)
            // Buttons are checked before the listeners exist, so setting is not rewritten during
            // setup.
            preChooseParams(root)
            try {
                initListeners(root)
            } catch (e: Exception) {
                dismiss()
                AnalyticsLogger.log("SorterActionSheet", e.localizedMessage)
            }
            defineVisibleBlocks(root)
            return root
        }

    override val dividerVisible = false

    // Maps each stored code to its radio button. A code outside the listed values leaves that
    // group with whatever checked state the layout gives it.
    private fun preChooseParams(root: View) {

        when (setting.status) {
            1 -> root.rb_status_show_all.isChecked = true
            2 -> root.rb_status_waiting_for_me.isChecked = true
            3 -> root.rb_status_waiting_for_other.isChecked = true
            4 -> root.rb_status_signed.isChecked = true
        }
        when (setting.order) {
            6 -> root.rb_order_recently_updated.isChecked = true
            7 -> root.rb_order_document_name.isChecked = true
            8 -> root.rb_order_creation_date.isChecked = true
        }
        when (setting.additional) {
            9 -> root.rb_additional_show_all.isChecked = true
            10 -> root.rb_additional_outbox.isChecked = true
            11 -> root.rb_additional_inbox.isChecked = true
        }
    }

    // Call this before contentView is read. Otherwise the sheet uses setting (1, 6, 9) and a null
    // folderType, so every block stays visible, and onSort is null, so Apply only dismisses.
    internal fun initSorterForFolder(folderType: FolderType?, sortSettings: SortSettingDto, onSort: (SortSettingDto) -> Unit) {
        this.folderType = folderType
        this.onSort = onSort
        this.setting = sortSettings
    }

    // A null folderType, or any type not listed, keeps all three blocks visible. Template and
    // kiosk folders also relabel the document-name option.
    private fun defineVisibleBlocks(sortView: View) {
        folderType?.let {
            when (it) {
                FolderType.TEMPLATES,
                FolderType.TEAM_TEMPLATES,
                FolderType.KIOSK -> {
                    sortView.include_sort_status_block.hide()
                    sortView.include_sort_additional_block.hide()
                    sortView.rb_order_document_name.setText(R.string.sort_sheet_template_name)
                }
                FolderType.ARCHIVE, FolderType.TRASH_BIN -> {
                    sortView.include_sort_status_block.hide()
                    sortView.include_sort_additional_block.hide()
                }
                else -> {
                }
            }
        }
    }

    fun initListeners(sortView: View) {
        // Each listener copies setting and changes only its own field. For example, checking
        // signed while setting is (1, 6, 9) gives (4, 6, 9). An id not listed throws from inside
        // the listener.
        sortView.rg_sort_status.setOnCheckedChangeListener { _, checkedId ->
            setting = setting.copy(
                    status = when (checkedId) {
                        R.id.rb_status_show_all -> 1
                        R.id.rb_status_signed -> 4
                        R.id.rb_status_waiting_for_me -> 2
                        R.id.rb_status_waiting_for_other -> 3
                        else -> throw RuntimeException("Undefined sort STATUS item id")
                    }
            )
        }
        sortView.rg_sort_order.setOnCheckedChangeListener { _, checkedId ->
            setting = setting.copy(
                    order = when (checkedId) {
                        R.id.rb_order_creation_date -> 8
                        R.id.rb_order_document_name -> 7
                        R.id.rb_order_recently_updated -> 6
                        else -> throw RuntimeException("Undefined sort ORDER item id")
                    }
            )
        }
        sortView.rg_sort_additional.setOnCheckedChangeListener { _, checkedId ->
            setting = setting.copy(
                    additional = when (checkedId) {
                        R.id.rb_additional_inbox -> 11
                        R.id.rb_additional_outbox -> 10
                        R.id.rb_additional_show_all -> 9
                        else -> throw RuntimeException("Undefined sort ADDITIONAL item id")
                    }
            )
        }
        // onSort receives setting as it stands when Apply is pressed; the sheet is dismissed
        // afterwards.
        val applyAction = {
            onSort?.invoke(setting)
            dismiss()
        }
        // Checking these buttons goes through the group listeners and restores setting to (1, 6,
        // 9). It does not call onSort, so the reset only reaches the caller through Apply.
        val defaultSortAction = {
            sortView.rb_status_show_all.isChecked = true
            sortView.rb_order_recently_updated.isChecked = true
            sortView.rb_additional_show_all.isChecked = true
        }
        // Both labels come from string resources, and the lambdas defined above are bound to the
        // main and secondary actions.
        sortView.sort_actions.apply {
            setMainAction(getString(R.string.sort_sheet_apply), applyAction)
            setSecondaryAction(getString(R.string.sort_sheet_default_sort), defaultSortAction)
        }
    }
}
