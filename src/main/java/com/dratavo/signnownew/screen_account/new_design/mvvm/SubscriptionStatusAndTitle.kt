/*
 * Pairs a subscription status code with its display title.
 */
package com.dratavo.signnownew.screen_account.new_design.mvvm

data class SubscriptionStatusAndTitle(
    val status: Int,
    val title: String?
)
