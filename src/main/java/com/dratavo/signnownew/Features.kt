package com.dratavo.signnownew

import com.dratavo.signnownew.app.config.flags.AppConfig
import com.dratavo.signnownew.utils.SubscriptionUtils
import com.dratavo.signnownew.utils.SubscriptionUtils.SubscriptionPlan
import com.signnow.android.appliance.R
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * Lists the features that can be gated. Each has a string resource for its display name and the
 * subscription plan that grants it. isFeatureAvailable pulls AppConfig from Koin and reports a
 * feature as available when either the config check or SubscriptionUtils allows it.
 */
enum class Features(
    val title: Int,
    val subscriptionAvailabilityPlan: SubscriptionPlan = SubscriptionPlan.NONE,
) : KoinComponent {
    INVITE_SIGNERS(R.string.feature_invite_signers),

    UNLIMITED_DOCS(R.string.feature_unlimited_documents),

    UNLIMITED_TEMPLATES(R.string.feature_unlimited_templates),

    MORE_THAN_ONE_TEAM(
        R.string.feature_one_team,
        subscriptionAvailabilityPlan = SubscriptionPlan.BUSINESS_PREMIUM
    ),

    TEAMS(
        R.string.feature_teams,
        subscriptionAvailabilityPlan = SubscriptionPlan.BUSINESS
    ),

    KIOSK_MODE(
        R.string.feature_kiosk_mode,
        subscriptionAvailabilityPlan = SubscriptionPlan.BUSINESS
    ),

    BUSINESS_WEB_APP_FEATURES(R.string.feature_web_app_features),

    SALESFORCE_INTEGRATION(
        R.string.feature_saleforce,
        subscriptionAvailabilityPlan = SubscriptionPlan.BUSINESS_PREMIUM
    ),

    NET_SUITE_INTEGRATION(R.string.feature_netsuite),

    SIGNING_LINK(R.string.feature_signing_links),

    BULK_SENDING(R.string.feature_bulk_sending),

    CUSTOM_BRANDING(R.string.feature_custom_branding),

    DOCUMENT_GROUPS(
        R.string.feature_document_groups,
        subscriptionAvailabilityPlan = SubscriptionPlan.BUSINESS_PREMIUM
    ),

    CONDITIONAL_ROUTING(R.string.feature_conditional_routing),

    CONDITIONAL_FIELDS(R.string.feature_conditional_fields),

    ADVANCED_FORMS(R.string.feature_advance_forms),

    SMART_FIELDS(R.string.feature_smart_fields),

    CALCULATED_FIELDS(
        R.string.feature_calculated_fields,
        subscriptionAvailabilityPlan = SubscriptionPlan.BUSINESS_PREMIUM
    ),

    DUPLICATE(
        R.string.feature_document_duplicate,
        subscriptionAvailabilityPlan = SubscriptionPlan.BUSINESS
    ),

    IMPORT_DOCX(
        R.string.feature_calculated_fields,
        subscriptionAvailabilityPlan = SubscriptionPlan.BUSINESS
    );
    
    /**
     * Thanks to the short-circuit ||, SubscriptionUtils is asked only when the config check
     * returns false.
     */
    fun isFeatureAvailable(): Boolean {
        // get() resolves AppConfig from the global Koin container on every call, so Koin must be
        // started with an AppConfig definition before any feature is checked.
        val appConfig: AppConfig = get()
        return appConfig.isAvailableInConfig() || SubscriptionUtils.isFeatureAvailable(this)
    }

    /** No build flag of this tree grants a feature, so the plan check alone decides. */
    private fun AppConfig.isAvailableInConfig(): Boolean = false
}
