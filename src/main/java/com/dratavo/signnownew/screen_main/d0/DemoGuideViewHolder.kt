/*
 * Wires the buttons of a demo-guide card to the listener once, when the holder is created, so
 * there is no bind step. The close button sends GuideAction.Close. Each of the three explore
 * buttons sends GuideClicked with the uid of the guide item at the matching index (0, 1 or 2) of
 * DemoGuideProvider.guideItems().
 */
package com.dratavo.signnownew.screen_main.d0

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import com.dratavo.signnownew.screen_main.GuideAction
import com.dratavo.signnownew.utils.attachment.DemoGuideProvider
import kotlinx.android.extensions.LayoutContainer

class DemoGuideViewHolder(
    override val containerView: View,
    private val actionListener: OnItemClickListener
) : RecyclerView.ViewHolder(containerView),
    LayoutContainer {

    init {
        // The list is read once at construction and captured by the click lambdas below. It must
        // hold at least three items, or a tap on a later explore button throws
        // IndexOutOfBoundsException.
        val demoGuideItems = DemoGuideProvider.guideItems()

        with(containerView) {
            findViewById<TextView>(ResourceIds.btn_dont_show).setOnClickListener {
                actionListener.onDemoAction(GuideAction.Close)
            }

            findViewById<TextView>(ResourceIds.b_explore_1).setOnClickListener {
                actionListener.onDemoAction(GuideAction.GuideClicked(demoGuideItems[0].demoGuideUid))
            }

            findViewById<TextView>(ResourceIds.b_explore_2).setOnClickListener {
                actionListener.onDemoAction(GuideAction.GuideClicked(demoGuideItems[1].demoGuideUid))
            }

            findViewById<TextView>(ResourceIds.b_explore_3).setOnClickListener {
                actionListener.onDemoAction(GuideAction.GuideClicked(demoGuideItems[2].demoGuideUid))
            }
        }
    }
}
