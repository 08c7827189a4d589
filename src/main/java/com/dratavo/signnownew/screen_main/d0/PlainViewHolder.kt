/*
 * Wraps a row view with no binding or click handling of its own.
 */
package com.dratavo.signnownew.screen_main.d0

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

class PlainViewHolder(
    override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer
