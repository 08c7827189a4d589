/*
 * Builds the account page in code and wires it to AccountActivityViewModel. onCreateView creates
 * every view and keeps the ones the plan block needs in public fields. onViewCreated passes the
 * fragment to AccountPaymentBlockUiConfigurator to fill the delete-account, rate-us and plan
 * views, then observes the view model's profile, biometric, route and dialog streams. The profile
 * stream switches the plan block between the subscribed and free layouts. The biometric switch and
 * the two confirmation dialogs send toggles back to the view model.
 */
package com.dratavo.signnownew.account.paymentblock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.dratavo.signnownew.app.events.AccountSettingsEvent
import com.dratavo.signnownew.app.o.Analytics
import com.dratavo.signnownew.mvvm.BaseMVVMFragmentV2
import com.dratavo.signnownew.mvvm.RouteDispatcher
import com.dratavo.signnownew.routing.AppNavigator
import com.dratavo.signnownew.routing.EditorRoute
import org.koin.android.ext.android.get
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.screen_account.new_design.mvvm.AccountActivityViewModel
import com.signnow.android.appliance.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The account page of the main screen: personal info, e-mail and password, biometric sign-in, the
 * plan with its usage or status, the upgrade block, rate us and delete account;
 * [AccountPaymentBlockUiConfigurator] fills the plan views in.
 */
class AccountFragment : BaseMVVMFragmentV2<AccountActivityViewModel>() {

    companion object {
        fun newInstance() = AccountFragment()
    }

    /**
     * Koin resolves it lazily on first access, scoped to this fragment as the view-model owner, so
     * it survives configuration changes.
     */
    override val vm: AccountActivityViewModel by viewModel()

    /**
     * Public alias of vm for code that holds the fragment, such as the configurator calls that
     * receive this.
     */
    val viewModel: AccountActivityViewModel
        get() = vm

    private val configurator = AccountPaymentBlockUiConfigurator()

    lateinit var tv_plan_type: TextView
    lateinit var fl_plan_status: FrameLayout
    lateinit var ll_seek_bar: LinearLayout
    lateinit var tv_left_title: TextView
    lateinit var tv_used_value: TextView
    lateinit var tv_limit_value: TextView
    lateinit var tv_days_left: TextView
    lateinit var sb_subscription_status: SeekBar
    lateinit var ll_plan_container_experiment: LinearLayout
    var tv_billing_policy: TextView? = null
    lateinit var cv_rate_us: LinearLayout
    lateinit var srb_rating_account: RatingBar
    lateinit var tv_delete_account_clear_data: TextView
    private lateinit var sw_biometric: Switch

    /**
     * Each view gets its resource id, so lookups by that id find it and the platform can save and
     * restore widget state under it. The lateinit fields are all assigned here, before
     * onViewCreated's observers write to them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        tv_plan_type = TextView(context).apply { id = R.id.tv_plan_type }
        fl_plan_status = FrameLayout(context).apply { id = R.id.fl_plan_status }
        tv_left_title = TextView(context).apply { id = R.id.tv_left_title }
        tv_used_value = TextView(context).apply { id = R.id.tv_used_value }
        tv_limit_value = TextView(context).apply { id = R.id.tv_limit_value }
        tv_days_left = TextView(context).apply { id = R.id.tv_days_left }
        // Disabled, so the bar only shows progress and the user cannot drag it.
        sb_subscription_status = SeekBar(context).apply { id = R.id.sb_subscription_status; isEnabled = false }
        ll_seek_bar = LinearLayout(context).apply {
            id = R.id.ll_seek_bar
            // Zero width with weight 1 makes the bar take the whole row width.
            addView(sb_subscription_status, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        ll_plan_container_experiment = LinearLayout(context).apply {
            id = R.id.ll_plan_container_experiment
            orientation = LinearLayout.VERTICAL
        }
        // Five stars with a step of 1 limits ratings to whole stars, 0 to 5.
        srb_rating_account = RatingBar(context).apply { id = R.id.srb_rating_account; numStars = 5; stepSize = 1f }
        cv_rate_us = LinearLayout(context).apply {
            id = R.id.cv_rate_us
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.rate_us) })
            addView(srb_rating_account, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        tv_delete_account_clear_data = TextView(context).apply {
            id = R.id.tv_delete_account_clear_data
            setText(R.string.delete_account)
        }
        sw_biometric = Switch(context).apply { setText(R.string.account_biometric_sign_in) }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Each title is paired with the route its row opens. A tap hands that route and this
            // fragment to RouteDispatcher.
            listOf(
                R.string.activity_personal_info_title to EditorRoute.UAccount.ChangePersonalInfo,
                R.string.change_email to EditorRoute.UAccount.ChangeEmail,
                R.string.change_password to EditorRoute.UAccount.ChangePassword
            ).forEach { (title, route) ->
                addView(TextView(context).apply {
                    setText(title)
                    setOnClickListener { RouteDispatcher.routeTo(this@AccountFragment, route) }
                })
            }
            addView(sw_biometric)
            addView(tv_plan_type)
            addView(fl_plan_status)
            // A LinearLayout with its default horizontal orientation, so the four usage labels sit
            // in one row.
            addView(LinearLayout(context).apply {
                addView(tv_left_title)
                addView(tv_used_value)
                addView(tv_limit_value)
                addView(tv_days_left)
            })
            addView(ll_seek_bar)
            addView(ll_plan_container_experiment)
            addView(cv_rate_us)
            addView(tv_delete_account_clear_data)
        }
    }

    /**
     * The delete and rate-us blocks are set up once. All observers are registered before
     * loadAccountInfo asks the view model to load, so the plan block is drawn from the profile
     * stream.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configurator.initDeleteAccountView(this)
        configurator.initRateUsBlock(this)
        // Each emission clears fl_plan_status first, so repeated profiles do not stack status
        // views. Subscribed users get the status layout and an emptied upgrade container. Free
        // users get the usage layout from the used and limit counts (for example 3 of 5 documents)
        // plus the upgrade block.
        observe(vm.profileDataLiveData) { profile ->
            fl_plan_status.removeAllViews()
            if (profile.isUserSubscribed) {
                configurator.initUIWithSubscription(this, vm.getCurrentSubscriptionStatus())
                ll_plan_container_experiment.removeAllViews()
            } else {
                configurator.initUIWithoutSubscription(
                    this,
                    profile.documentLimitDTO.usedDocuments,
                    profile.documentLimitDTO.uploadLimit
                )
                configurator.initPaymentBlockUpgrade(this)
            }
        }
        // The switch shows only when the device supports biometric sign-in, and it mirrors whether
        // this user has it on. Each emission replaces the change listener.
        observe(vm.isBiometricAuthAvailableLiveData) { availability ->
            sw_biometric.visibility = if (availability.isAvailableOnDevice) View.VISIBLE else View.GONE
            sw_biometric.isChecked = availability.isEnabledForCurrentUser
            sw_biometric.setOnCheckedChangeListener { _, checked ->
                Analytics.instance.sendEvent2(AccountSettingsEvent(AccountSettingsEvent.fingerprintAction))
                // Checked asks the view model to try enabling; unchecked disables. Every toggle
                // made while a listener is set, including one made by code, first sends the
                // fingerprint analytics event.
                if (checked) vm.tryToEnableBiometricAuth() else vm.disableBiometricAuth()
            }
        }
        // the view model's routes (e.g. signing out to sign in again) go through the screen
        observe(vm.globalRouter) { get<AppNavigator>().navigate(it, activity as? AppCompatActivity) }
        // another account has biometric sign-in: it moves to this one
        observe(vm.showRewriteBiometricDataDialogLiveData) {
            // Yes moves biometric sign-in to this account.
            confirm(R.string.account_biometric_rewrite) { vm.enableBiometricAuthForCurrentUser() }
        }
        // no stored credentials for this account: they are stored at the next sign-in
        observe(vm.showEnableBiometricAuthDialogLiveData) {
            // Yes enables it through signing in again.
            confirm(R.string.account_biometric_relogin) { vm.enableBiometricAuthWithRelogin() }
        }
        vm.loadAccountInfo()
    }

    /**
     * No, or a cancel by back press or outside tap, turns the switch off. If the switch was on,
     * that fires its listener, which sends the analytics event and calls disableBiometricAuth.
     */
    private fun confirm(message: Int, onYes: () -> Unit) {
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.yes) { _, _ -> onYes() }
            .setNegativeButton(R.string.no) { _, _ -> sw_biometric.isChecked = false }
            .setOnCancelListener { sw_biometric.isChecked = false }
            .show()
    }

    /**
     * Always returns false; the fragment does no back handling of its own.
     */
    override fun onBackPressed() = false
}
