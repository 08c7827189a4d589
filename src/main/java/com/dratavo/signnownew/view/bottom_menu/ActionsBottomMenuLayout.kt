/*
 * Shows a grid of actions in a bottom sheet, and isPrimitive switches between two looks: item
 * layout, column limit, bottom padding and item height all branch on it. initRecyclerView must run
 * first, since it stores the ActionsAdapter that the click, count and expand calls all use.
 * updateView reapplies the layout choice after isPrimitive changes. Each expand call puts one list
 * from ContentActionContainer into the adapter, refreshes it, recomputes the peek height and puts
 * the sheet into the collapsed state.
 */
package com.dratavo.signnownew.view.bottom_menu

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.action.ActionsAdapter
import com.dratavo.signnownew.screen_main.action.ContentAction
import com.dratavo.signnownew.screen_main.actions.ContentActionContainer
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.signnow.android.appliance.R

class ActionsBottomMenuLayout : BaseBottomSheetLayout {
    /**
     * Assigned only in initRecyclerView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerAdapter: ActionsAdapter
    var isPrimitive: Boolean = false

    override fun initRecyclerView(
        layoutManager: RecyclerView.LayoutManager,
        adapter: RecyclerView.Adapter<*>?
    ) {
        findViewById<RecyclerView>(ResourceIds.list).layoutManager = layoutManager
        // This cast fails unless the adapter passed in is an ActionsAdapter. The item layout is
        // picked from isPrimitive as it stands now, so a later change to isPrimitive needs
        // updateView.
        recyclerAdapter = adapter as ActionsAdapter
        recyclerAdapter.setItemResource(if (isPrimitive) R.layout.item_edit_doc_menu else R.layout.item_document_action)
        findViewById<RecyclerView>(ResourceIds.list).adapter = adapter
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)


    /**
     * Five columns in the primitive look, otherwise the base class's value.
     */
    override val MAX_NUMBER_OF_COLUMNS: Int
        get() {
            return if (isPrimitive) PRIMITIVE_MAX_NUMBER_OF_COLUMNS
            else super.MAX_NUMBER_OF_COLUMNS
        }

    override val bottomPadding: Int
        get() {
            return ResourceUtils.getDimensionPixelSize(
                if (isPrimitive) {
                    R.dimen.edit_page_menu_padding_bot
                } else
                    R.dimen.doc_action_menu_bottom_padding
            )
        }

    override val itemHeight: Int
        get() {
            return ResourceUtils.getDimensionPixelSize(
                if (isPrimitive) {
                    R.dimen.edit_page_menu_item_height
                } else
                    R.dimen.doc_action_item_square_side_size
            )
        }

    override fun getItemsCount(): Int = recyclerAdapter.itemCount

    fun updateView() {
        recyclerAdapter.setItemResource(if (isPrimitive) R.layout.item_edit_doc_menu else R.layout.item_document_action)
        (findViewById<RecyclerView>(ResourceIds.list).layoutManager as? GridLayoutManager)?.setSpanCount(
            MAX_NUMBER_OF_COLUMNS
        )

        setColumnCount(MAX_NUMBER_OF_COLUMNS)
        // Assigning the adapter again makes the list rebuild its item views with the item resource
        // just set.
        findViewById<RecyclerView>(ResourceIds.list).adapter = recyclerAdapter
    }

    /**
     * The clickCallback property below gets a JVM setter with this same name and parameter type,
     * so this function is renamed to avoid the clash.
     */
    @JvmName("setClickCallbackOf")
    fun setClickCallback(onItemClickedCallback: (String, ContentAction) -> Unit) {
        recyclerAdapter.setOnItemClickedCallback(onItemClickedCallback)
    }

    /** [setClickCallback] as a property; set it after initRecyclerView. */
    var clickCallback: ((String, ContentAction) -> Unit)? = null
        set(value) {
            field = value
            // A null value is stored but not forwarded, so the adapter keeps whatever callback it
            // already had.
            value?.let { setClickCallback(it) }
        }

    /** [menuTitle] set as a call; the JVM name differs from the property's own setter. */
    @JvmName("setMenuTitleValue")
    fun setMenuTitle(title: String?) {
        menuTitle = title
    }

    /** Expands the actions of the folder [document] is in; the trash bin is the only such folder menu. */
    fun expandBottomMenuForFolder(document: DocumentContent) = expandTrashBin(document)


    fun expandAddDocumentMenu() {
        expandMenu(ContentActionContainer.addDocumentActions)
    }

    fun expandAddAttachmentMenu(isKiosk: Boolean) {
        expandMenu(
            (if (isKiosk) ContentActionContainer.editNewDocActions
            else ContentActionContainer.addAttachmentActions)
        )
    }

    fun expandAddPageMenu() {
        // Unlike the other expand calls, this one makes the coordinator fully opaque before
        // expanding.
        findViewById<CoordinatorLayout>(ResourceIds.bottom_sheet_coordinator_layout).alpha = 1.0f
        expandMenu(ContentActionContainer.addPageActions)
    }

    fun expandBottomMenuHelp() {
        expandMenu(ContentActionContainer.helpContentActions)
    }

    fun expandTrashBin(document: DocumentContent) {
        // The document id is stored on the adapter before the trash-bin list is put in and
        // refreshed.
        recyclerAdapter.setChosenContentId(document.id)
        expandMenu(ContentActionContainer.trashBinActions)
    }

    private fun expandMenu(actions: List<ContentAction>) {
        recyclerAdapter.setContentActionsList(actions)
        // A full refresh is used because the whole list has just been replaced.
        recyclerAdapter.notifyDataSetChanged()
        updatePeekHeight()
        // STATE_COLLAPSED shows the sheet at its peek height, the one just recomputed.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun calculateColumnCount(displayWidth: Int?): Int {
        // Returned unchanged when displayWidth is null, and in that case no column count is set on
        // the layout.
        var columnCount = 3
        displayWidth?.let {
            val sizeOfOneItem: Int = when {
                isPrimitive -> {
                    ResourceUtils.getDimensionPixelSize(R.dimen.edit_page_menu_item_width)
                }
                else -> {
                    resources.getDimensionPixelSize(R.dimen.doc_action_item_square_side_size)
                }
            }
            // Example in the primitive look, assuming an item width of 100 px: a width of 600 px
            // gives 6, which is at least 5, so five columns are set and 5 is returned. A width of
            // 400 px gives 4, so the layout is set to four columns while the function still
            // returns 3.
            if (displayWidth / sizeOfOneItem >= MAX_NUMBER_OF_COLUMNS) {
                setColumnCount(MAX_NUMBER_OF_COLUMNS)
                columnCount = MAX_NUMBER_OF_COLUMNS
            } else {
                setColumnCount(4)
            }
        }
        return columnCount
    }

    companion object {
        private const val PRIMITIVE_MAX_NUMBER_OF_COLUMNS = 5
    }
}
