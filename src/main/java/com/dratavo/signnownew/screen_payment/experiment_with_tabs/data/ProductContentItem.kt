package com.dratavo.signnownew.screen_payment.experiment_with_tabs.data

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.dratavo.signnownew.screen_upgrade.PlanDetails
import com.dratavo.signnownew.screen_upgrade.PlanResources
import com.signnow.android.appliance.R
import kotlinx.android.parcel.Parcelize

/**
 * One product (business or business premium) with its annual and monthly plan; PlanItemMapper
 * fills in the texts and colours, keyed by [id], the annual plan's product id.
 */
@Parcelize
data class ProductContentItem(
    val annualPlan: PlanDetails,
    val monthlyPlan: PlanDetails,
    val highlightProduct: Boolean = false,
    val items: List<PaymentPlanOptionItem> = emptyList(),
    val isEnabled: Boolean = true,
    val activePlanExpires: String? = null,
    @StringRes val planTag: Int = R.string.plan_payment_pro_tag,
    @StringRes val description: Int = R.string.product_block_description_pro,
    @StringRes val title: Int = R.string.plans_pro_name,
    @ColorRes val tagTextColorId: Int = R.color.plan_tag_text_color_pro,
    @ColorRes val tagBackgroundId: Int = R.color.plan_tag_background_pro
) : Parcelable {

    val id: String get() = annualPlan.productId

    val name: String get() = PlanResources.getPlanName(if (id.contains("premium")) "premium" else "business")

    /** The plan whose monthly fee the product block shows: the annual one, like [id]. */
    val price: PlanDetails get() = annualPlan

    val isCurrentPlan: Boolean get() = annualPlan.isCurrent || monthlyPlan.isCurrent
    val isCurrent: Boolean get() = isCurrentPlan
    val isActive: Boolean get() = isCurrentPlan

    @get:StringRes
    val tag: Int get() = planTag
    @get:StringRes
    val tagTextRes: Int get() = planTag
    @get:StringRes
    val descriptionRes: Int get() = description

    @get:ColorRes
    val tagTextColor: Int get() = tagTextColorId
    @get:ColorRes
    val tagBackgroundColor: Int get() = tagBackgroundId

    @ColorRes
    fun tagTextColor(): Int = tagTextColorId

    @ColorRes
    fun tagBackgroundColor(): Int = tagBackgroundId

    fun getAnnuallyPlan(): PlanDetails = annualPlan

    @JvmName("monthlyPlanOfItem")
    fun getMonthlyPlan(): PlanDetails = monthlyPlan
}
