/*
 * Holds a divider row for PaymentPlanAdapter; it binds no data and only carries the inflated view.
 */
package com.dratavo.signnownew.screen_payment.experiment_with_tabs.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

class DividerViewHolder(
    override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer
