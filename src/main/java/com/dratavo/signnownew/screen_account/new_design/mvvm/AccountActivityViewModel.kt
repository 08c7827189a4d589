/*
 * Backs the account screen: it reports biometric sign-in state, switches biometric sign-in between
 * users, maps the subscription status to a title and loads profile data. Results reach the view
 * only through the LiveData fields and globalRouter; dialogs are requested by setting a Unit
 * value. tryToEnableBiometricAuth either asks for a rewrite confirmation or falls through to
 * enableBiometricAuthForCurrentUser, which itself falls back to a dialog request when this email
 * has no stored credentials. Profile loading runs at construction for the "original" branch and
 * again after each successful purchase.
 */
package com.dratavo.signnownew.screen_account.new_design.mvvm

import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.app.DocumentCounter
import com.dratavo.signnownew.app.session.SessionManager
import com.dratavo.signnownew.routing.EditorRoute
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.network.exceptions.NoInternetError
import com.dratavo.signnownew.prefs.DefaultSharedPreferences
import com.dratavo.signnownew.rate_manager.RateManager
import com.dratavo.signnownew.security.biometric.storage.BiometricDataStorage
import com.dratavo.signnownew.fingerprint.BiometricUtils
import com.dratavo.signnownew.screen_upgrade.BaseViewModelWithPurchasePossibility
import com.dratavo.signnownew.screen_upgrade.PlanDetails
import com.dratavo.signnownew.utils.SubscriptionUtils
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.dratavo.signnownew.utils.attachment.LogoutMode
import com.signnow.android.appliance.R
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import org.koin.core.get
import org.koin.core.inject

class AccountActivityViewModel : BaseViewModelWithPurchasePossibility() {

    private val defaultSharedPreferences: DefaultSharedPreferences by inject()
    private val biometricUtils: BiometricUtils by inject()
    private val syncRepository: SyncRepository by inject()
    private val rateManager: RateManager by inject()

    // Resolved on every access so the currently stored user is always used
    private val userLocal: UserLocal
        get() = get()

    val isBiometricAuthAvailableLiveData = MutableLiveData<BiometricAuthAvailability>()
    val showRewriteBiometricDataDialogLiveData = MutableLiveData<Unit>()
    val showEnableBiometricAuthDialogLiveData = MutableLiveData<Unit>()
    val profileDataLiveData = MutableLiveData<ProfileData>()

    init {
        checkBiometricAuth()
        // A null current branch or any other name skips the automatic load, leaving
        // profileDataLiveData empty until loadAccountInfo is called.
        if (SessionManager.getCurrentBranch()?.branchName == "original") {
            loadAccountInfo()
        }
    }

    private fun checkBiometricAuth() {
        val isAvailableOnDevice = biometricUtils.isBiometricHardwareAvailable()
        val isEnabledForUser = biometricUtils.isBiometricAuthEnabledForCurrentUser(
            userLocal.primaryEmail
        )
        // Uses value rather than postValue, so this must run on the main thread, as it does during
        // construction.
        isBiometricAuthAvailableLiveData.value =
            BiometricAuthAvailability(isAvailableOnDevice, isEnabledForUser)
    }

    /**
     * After the base class handles the purchase, the profile is reloaded so isUserSubscribed is
     * recomputed.
     */
    override fun onSuccessPurchase(googleProductId: String) {
        super.onSuccessPurchase(googleProductId)

        loadAccountInfo()
    }

    fun disableBiometricAuth() {
        val isEnabledForCurrentUser =
            biometricUtils.isBiometricAuthEnabledForCurrentUser(userLocal.primaryEmail)
        // Only clears the biometric user when it is the current one, so another account's
        // enrollment stays untouched.
        if (isEnabledForCurrentUser) {
            biometricUtils.setCurrentUser(BiometricDataStorage.getEmptyEmail())
        }
    }

    fun enableBiometricAuthForCurrentUser() {
        val currentEmail = userLocal.primaryEmail
        val hasStoredCredentialsForCurrentEmail = biometricUtils.hasStoredCredentials(currentEmail)
        // With credentials already stored, enabling is just a switch of the biometric user;
        // otherwise the view is asked to show the enable dialog.
        if (hasStoredCredentialsForCurrentEmail) {
            biometricUtils.setCurrentUser(currentEmail)
        } else {
            showEnableBiometricAuthDialogLiveData.value = Unit
        }
    }

    fun enableBiometricAuthWithRelogin() {
        // Does nothing when the user has no primary email; otherwise the old key is deleted and
        // this email stored as last login and biometric user before routing to logout with
        // ClearBaseData.
        userLocal.primaryEmail?.let {
            biometricUtils.deleteCurrentKey()
            defaultSharedPreferences.setLastLogin(it)
            biometricUtils.setCurrentUser(it)

            globalRouter.value = EditorRoute.ErrorScreenArgs(LogoutMode.ClearBaseData)
        }
    }

    fun getCurrentSubscriptionStatus(): SubscriptionStatusAndTitle {
        val subscriptionStatus = SubscriptionUtils.getSubscriptionStatus()
        // 2453 is an active subscription, 2452 an expired one
        val subscriptionTitle = when (subscriptionStatus) {
            2453 ->
                ResourceUtils.getString(R.string.active)
            2452 ->
                ResourceUtils.getString(R.string.expired_uppercase)
            else ->
                ResourceUtils.getString(R.string.none)
        }
        return SubscriptionStatusAndTitle(subscriptionStatus, subscriptionTitle)
    }

    fun isNeedShowRateUs() = rateManager.isAlreadyRated().not()

    fun loadAccountInfo() {
        // The zip pairs a fixed empty plan list with the profile built after the sync, so paywalls
        // in the posted ProfileData is always empty.
        subscribeComposeWithLoading(
            Observable.zip(
                Observable.just(emptyList<PlanDetails>()),
                syncRepository.syncUser()
                    .onErrorResumeNext(Function<Throwable, Observable<UserLocal>> {
                        // Without internet the locally stored user is used so the screen still
                        // fills; any other error ends the stream.
                        if (it is NoInternetError) {
                            Observable.just(userLocal)
                        } else {
                            Observable.error(it)
                        }
                    })
                    .flatMap { DocumentCounter.getDocumentsLimit() }
                    .map {
                        // userLocal is read again here instead of taken from the sync result, so
                        // the profile shows whatever get() returns after the sync.
                        ProfileData(
                            userLocal = userLocal,
                            isUserSubscribed = SubscriptionUtils.isUserSubscribed(),
                            documentLimitDTO = it
                        )
                    },
                BiFunction { t1, t2 ->
                    profileDataLiveData.postValue(
                        t2.copy(
                            paywalls = t1
                        )
                    )
                }
            ),
            loadingMessageRes = R.string.account_info__loading_info
        )
    }

    fun rateDone() {
        rateManager.markAsRated()
    }

    fun tryToEnableBiometricAuth() {
        val emailWithEnabledBiometricAuth = biometricUtils.getCurrentEmailWithEnabledBiometricAuth()
        val currentUserEmail = userLocal.primaryEmail
        // The overwrite dialog appears only when a different, non-empty email holds biometric
        // sign-in; an empty holder or this same user enables directly.
        if (emailWithEnabledBiometricAuth != BiometricDataStorage.getEmptyEmail() &&
            emailWithEnabledBiometricAuth != currentUserEmail
        ) {
            showRewriteBiometricDataDialogLiveData.value = Unit
        } else {
            enableBiometricAuthForCurrentUser()
        }
    }
}
