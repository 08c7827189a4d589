/*
 * Holds a plain row view and exposes it through LayoutContainer for synthetic view lookups.
 */
package com.dratavo.signnownew.screen_invite_signers.adapter.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

internal class ContainerViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer
