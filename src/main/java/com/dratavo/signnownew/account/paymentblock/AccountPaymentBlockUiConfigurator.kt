/*
 * Sets up the account screen's plan, payment, delete-account and rate-us views by writing directly
 * into an AccountFragment's views. The class holds no state, so every method reads and changes
 * only the fragment it is given. Two plan modes, with and without a subscription, each add their
 * own layout to fl_plan_status and switch the same shared views (used/limit counters, days-left
 * text, seekbar) in opposite directions. Clicks and rating changes go through RouteDispatcher or
 * the Play Store intent.
 */
package com.dratavo.signnownew.account.paymentblock

import android.content.ActivityNotFoundException
import android.widget.Button
import android.widget.TextView
import com.dratavo.signnownew.app.o.Analytics
import com.dratavo.signnownew.app.events.AccountSettingsEvent
import com.dratavo.signnownew.mvvm.RouteDispatcher
import com.dratavo.signnownew.routing.EditorRoute
import com.dratavo.signnownew.screen_account.new_design.mvvm.SubscriptionStatusAndTitle
import com.dratavo.signnownew.utils.SubscriptionUtils
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.dratavo.signnownew.utils.helpers.changeVisibility
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.dratavo.signnownew.utils.helpers.show
import com.dratavo.signnownew.utils.helpers.underlineText
import com.dratavo.signnownew.utils.openSignnowInPlayStoreIntent
import com.signnow.android.appliance.R

class AccountPaymentBlockUiConfigurator {

    /**
     * Underlines the delete-account text, and on click logs the analytics event before routing to
     * the delete-account screen.
     */
    fun initDeleteAccountView(fragment: AccountFragment) {
        fragment.tv_delete_account_clear_data.apply {
            underlineText(this)
            setOnClickListener {
                Analytics.instance.sendEvent2(AccountSettingsEvent(AccountSettingsEvent.deleteAccountAction()))
                RouteDispatcher.routeTo(
                    fragment,
                    EditorRoute.DeleteAccount
                )
            }
        }
    }

    fun initUIWithSubscription(fragment: AccountFragment, status: SubscriptionStatusAndTitle) {
        // The status layout is added to fl_plan_status next to whatever children it already holds.
        val viewState = fragment.fl_plan_status.inflateLayout(R.layout.plan_status_and_last_payment)
        fragment.fl_plan_status.addView(viewState)

        fragment.tv_plan_type.text = SubscriptionUtils.getCurrentSubscriptionShortName()
        // Because of the ?. call, a layout without tv_plan_status leaves both the color and the
        // title unset.
        viewState.findViewById<TextView>(R.id.tv_plan_status)?.apply {
            // Black is used only when the status code equals 2453, and every other code gets the
            // no-subscription color.
            setTextColor(
                if (status.status == 2453) ResourceUtils.getColor(R.color.black)
                else ResourceUtils.getColor(R.color.seekbar_progress_account_no_subscription_color)
            )
            text = status.title
        }
        fragment.sb_subscription_status.setProgressDrawableTiled(ResourceUtils.getDrawable(R.drawable.seekbar_account_blue_drawable))
        fragment.tv_left_title.setText(R.string.premium_days_left)
        // Subscribed mode hides the used/limit counters and shows the days-left text, which is the
        // reverse of initUIWithoutSubscription.
        fragment.tv_used_value.hide()
        fragment.tv_limit_value.hide()
        fragment.tv_days_left.apply {
            show()
            text = fragment.getString(R.string.days, 4)
        }
        fragment.ll_seek_bar.hide()
    }

    fun initPaymentBlockUpgrade(fragment: AccountFragment) {
        // Removing all children first makes a repeated call replace the upgrade block instead of
        // stacking a second one.
        fragment.ll_plan_container_experiment.removeAllViews()
        val viewGroup =
            fragment.ll_plan_container_experiment.inflateLayout(R.layout.payment_block_with_upgrade_button)
        fragment.ll_plan_container_experiment.addView(viewGroup)

        // tv_billing_policy may be null, and in that case nothing is hidden.
        fragment.tv_billing_policy?.hide()

        viewGroup.findViewById<Button>(R.id.b_upgrade_renew_plan)?.let {
            it.setText(R.string.upgrade_plan)
            it.setOnClickListener {
                RouteDispatcher.routeTo(
                    fragment,
                    EditorRoute.UpgradePlan
                )
            }
        }
    }

    fun initRateUsBlock(fragment: AccountFragment) {
        fragment.cv_rate_us.changeVisibility(
            fragment.viewModel
                .isNeedShowRateUs()
        )
        fragment.srb_rating_account.setOnRatingBarChangeListener { _, rating, _ ->
            if (rating > 0) {
                when {
                    rating <= 3 -> RouteDispatcher.routeTo(
                        fragment,
                        EditorRoute.RatingFeedback(
                            rating
                        )
                    )
                    else -> {
                        openPlayStore(fragment)
                        // rateDone runs even when openPlayStore caught a missing-store error,
                        // because that method swallows the exception.
                        fragment.viewModel.rateDone()
                    }
                }
            }
        }
    }

    /**
     * Starts the store intent with request code 653, and when no activity can handle it, shows a
     * message instead of throwing.
     */
    private fun openPlayStore(fragment: AccountFragment) {
        try {
            fragment.startActivityForResult(
                openSignnowInPlayStoreIntent(),
                653
            )
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            fragment.showMessage(ResourceUtils.getString(R.string.no_play_store_app))
        }
    }

    fun initUIWithoutSubscription(fragment: AccountFragment, usedDocs: Int, limitDocs: Int) {
        val freeUpgradeView = fragment.fl_plan_status.inflateLayout(R.layout.upgrade_to_premium)
        fragment.fl_plan_status.addView(freeUpgradeView)

        // Only usedDocs picks the color, never limitDocs: 2 used gives blue and 3 used gives red.
        fragment.sb_subscription_status.apply {
            //Up to 2 documents will be Blue and 3 and more will be Red colors
            val localProgressDrawable =
                if (usedDocs <= 2) ResourceUtils.getDrawable(R.drawable.seekbar_account_blue_drawable)
                else ResourceUtils.getDrawable(R.drawable.seekbar_account_red_drawable)

            setProgressDrawableTiled(localProgressDrawable)
            // The bar's progress is the used count and its max is the limit, so 3 of 5 shows three
            // fifths filled.
            progress = usedDocs
            max = limitDocs
        }
        fragment.tv_used_value.show()
        fragment.tv_limit_value.show()
        fragment.tv_days_left.hide()
        //Up to 2 documents will be Blue and 3 and more will be Red colors
        val progressColor =
            if (usedDocs <= 2) ResourceUtils.getColor(R.color.free_documents_used_color_blue)
            else ResourceUtils.getColor(R.color.free_documents_used_color_red)

        fragment.tv_used_value.apply {
            setTextColor(progressColor)
            text = usedDocs.toString()
        }

        fragment.tv_limit_value.apply {
            setTextColor(progressColor)
            // The limit is shown with a leading slash, so with used 3 and limit 5 the two views
            // together read "3/5" in red.
            text = "/".plus(limitDocs.toString())
        }

        fragment.tv_left_title.setText(R.string.free_documents_used)
        fragment.tv_plan_type.setText(R.string.free)
    }
}
