package com.dratavo.signnownew.view.bottom_menu

import androidx.annotation.LayoutRes
import com.dratavo.signnownew.screen_main.actions.DocumentInteraction

/**
 * What a bottom menu layout needs from the adapter of its list: the row layout to use (and whether
 * rows are compact) and a way to hear which interaction a tapped row stands for.
 */
interface InteractionMenuAdapter {

    fun setItemLayout(@LayoutRes layoutRes: Int, isPrimitive: Boolean)

    fun setOnInteractionClickListener(listener: (position: Int, interaction: DocumentInteraction) -> Unit)
}
