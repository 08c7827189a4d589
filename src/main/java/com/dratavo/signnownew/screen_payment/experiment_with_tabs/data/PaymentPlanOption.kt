package com.dratavo.signnownew.screen_payment.experiment_with_tabs.data

import kotlinx.android.parcel.Parcelize

/** The option rows of a plan, as the plan adapter shows them. */
typealias PaymentPlanOption = PaymentPlanOptionItem

/** A feature of the plan. */
@Parcelize
data class PaymentPlanOptionPurchasable(
    override val name: String,
    override val isEnabled: Boolean
) : PaymentPlanOptionItem

/** A feature that the web app offers. */
@Parcelize
data class PaymentPlanOptionWeb(
    override val name: String,
    override val isEnabled: Boolean
) : PaymentPlanOptionItem

@Parcelize
data class PaymentPlanDivider(
    override val name: String,
    override val isEnabled: Boolean
) : PaymentPlanOptionItem

/** The closing row with the privacy policy and terms links. */
@Parcelize
data class PaymentPlanOptionPrivacyPolicy(
    override val name: String,
    override val isEnabled: Boolean,
    val privacyPolicyLink: String,
    val termsOfServiceLink: String
) : PaymentPlanOptionItem

typealias FeatureItem = PaymentPlanOptionPurchasable
typealias LinkFeatureItem = PaymentPlanOptionWeb
typealias DividerPlanItem = PaymentPlanDivider
typealias FooterPlanItem = PaymentPlanOptionPrivacyPolicy
