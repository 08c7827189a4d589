/*
 * Fills one folder row with its title, creation date and inner item count. It also sets a leading
 * icon that doubles as the row's more button. Row taps and long presses go to the shared
 * OnItemClickListener. The row and its leading icon are enabled or disabled together from
 * item.isEnabled().
 */
package com.dratavo.signnownew.screen_main.d0

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import com.dratavo.signnownew.screen_main.FolderAdapterModes
import com.dratavo.signnownew.screen_main.FolderContent
import com.dratavo.signnownew.utils.DateUtils
import com.dratavo.signnownew.utils.helpers.setActive
import com.signnow.android.appliance.R
import kotlinx.android.extensions.LayoutContainer

/**
 * leadingIcon is a drawable resource id chosen by whoever creates the holder. It is applied as the
 * background of the leading icon on every bind.
 */
class FolderViewHolder(
    override val containerView: View,
    private val listener: OnItemClickListener,
    private val leadingIcon: Int
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(item: FolderContent, mode: FolderAdapterModes) {
        with(containerView) {
            setOnClickListener {
                listener.onItemClick(item)
            }

            // The listener's Boolean return is the long-click result, so the listener decides
            // whether the press is consumed.
            setOnLongClickListener {
                listener.onItemLongClick(item)
            }

            findViewById<TextView>(ResourceIds.tv_folder_name).text = item.title
            findViewById<TextView>(ResourceIds.tv_folder_date).text = DateUtils.DateFormatter.formatDateTimeAt(item.created)

            findViewById<TextView>(ResourceIds.tv_inner_items_count).text = item.getInnerItemsCount().toString()

            // Tapping the leading icon calls onMoreClick, not onItemClick, because the icon's own
            // listener handles the touch before the row does.
            findViewById<ImageView>(ResourceIds.iv_folder_leading_icon)
                .apply {
                    setBackgroundResource(leadingIcon)
                    setOnClickListener {
                        listener.onMoreClick(item)
                    }
                }

            findViewById<ImageView>(ResourceIds.iv_folder_icon).setBackgroundResource(R.drawable.ic_folder_icon_new)

            // The icon is disabled separately so that a disabled folder's more action cannot be
            // triggered.
            findViewById<ImageView>(ResourceIds.iv_folder_leading_icon).isEnabled = item.isEnabled()

            setActive(item.isEnabled())
        }
    }
}
