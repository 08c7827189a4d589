package com.dratavo.signnownew.screen_account.change_personal_info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.EmptyResultSetException
import com.dratavo.signnownew.data.MultisignatureStorage
import com.dratavo.signnownew.data.UserLocalStorage
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.network.ApiHelper
import io.reactivex.Single
import org.koin.core.get
import org.koin.core.inject

/**
 * The view-model form of [ChangePersonalInfoPresenter]: the user's names, the signature and
 * initials previews, and saving changed names.
 */
class ChangePersonalInfoActivityViewModel : BaseViewModel() {

    private val multisignatureStorage: MultisignatureStorage by inject()
    private val apiHelper: ApiHelper by inject()
    private val userLocalStorage: UserLocalStorage by inject()

    private val userInfo = MutableLiveData<UserLocal>()
    private val signatureUpdates = MutableLiveData<Pair<String?, Boolean>>()
    private val updateCompleted = MutableLiveData<Unit>()

    fun userInfo(): LiveData<UserLocal> = userInfo

    /** The signature (false) or initials (true) image as base64, null when there is none. */
    fun signatureUpdates(): LiveData<Pair<String?, Boolean>> = signatureUpdates

    fun updateCompleted(): LiveData<Unit> = updateCompleted

    fun currentUser(): UserLocal = get()

    fun refreshUser() {
        userInfo.value = currentUser()
        loadSignature(false)
        loadSignature(true)
    }

    private fun loadSignature(initials: Boolean) {
        multisignatureStorage.getCurrentMultisignature(initials)
            .bySubscribeCompose({
                signatureUpdates.value = it.data to initials
            }, {
                if (it is EmptyResultSetException) {
                    signatureUpdates.value = null to initials
                } else {
                    processError(it)
                }
            })
    }

    /** Sends only a changed name; completes once the server has taken it. */
    fun saveChanges(firstName: String, lastName: String) {
        val user = currentUser()
        val update = if (firstName != user.firstName || lastName != user.lastName) {
            apiHelper.updateUserInfo(firstName, lastName).singleOrError()
                .doOnSuccess {
                    userLocalStorage.setUserLocal(currentUser().copy(firstName = it.firstName, lastName = it.lastName))
                }
                .map { Unit }
        } else {
            Single.just(Unit)
        }
        update.bySubscribeComposeLoading({ updateCompleted.value = Unit })
    }

    /**
     * Importing and exporting signatures is not part of this build; AppConfig's
     * isExportImportSignaturesEnabled keeps the link hidden.
     */
    fun importSignatures() {}

    fun exportSignatures() {}
}
