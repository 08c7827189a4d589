/*
 * Loads a stored signature or initials image into LiveData and saves a drawn bitmap through
 * MultisignatureRepository as a Base64 string. loadSignature decodes the stored model's data into
 * localSignature; handleDoneActions prepares the bitmap, encodes it, picks a repository save call
 * and publishes the id to savedSignatureId. The error handler ignores empty Room results.
 */
package com.dratavo.signnownew.screen_signature

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.room.EmptyResultSetException
import com.dratavo.signnownew.data.entity.MultisignatureModel
import com.dratavo.signnownew.data.repository.signature.MultisignatureRepository
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.mvvm.LoadingData
import com.dratavo.signnownew.utils.helpers.bitmapFromBase64String
import com.dratavo.signnownew.utils.helpers.bitmapToBase64
import com.dratavo.signnownew.utils.helpers.prepareBitmap
import io.reactivex.Observable
import org.koin.core.inject

class SignatureViewModel(
    private val isInitials: Boolean
) : BaseViewModel() {

    private val repo: MultisignatureRepository by inject()

    val localSignature = MutableLiveData<Bitmap>()

    val savedSignatureId = MutableLiveData<String>()

    fun loadSignature(id: String?, isTemp: Boolean) {
        // A null id means there is nothing to load, so no query runs.
        id ?: return
        subscribeSingleWithHandlers(repo.getSignatureLocal(isInitials, isTemp, id), { multisignature: MultisignatureModel ->
            localSignature.value = multisignature.data?.bitmapFromBase64String()
        })
    }

    fun handleDoneActions(id: String, isTemp: Boolean, bitmap: Bitmap?, isEditSignature: Boolean) {
        subscribeObservableWithHandlers(
            Observable.just<Bitmap>(bitmap?.prepareBitmap())
                .flatMap { signature ->
                    saveSignature(
                        id,
                        signature.width,
                        signature.height,
                        bitmapToBase64(signature),
                        isTemp,
                        isEditSignature
                    )
                },
            {
                // This is the id passed in, not a value from the repository, because saveSignature
                // maps every result to it.
                savedSignatureId.value = it
            }
        )
    }

    override fun processError(e: Throwable) {
        if (e !is EmptyResultSetException) {
            // Clears the loading state before the base handling, so a failed request does not
            // leave it shown.
            loadingState.postValue(LoadingData(false))
            super.processError(e)
        }
    }

    private fun saveSignature(
        id: String,
        width: Int,
        height: Int,
        data: String,
        isTemp: Boolean,
        isEditSignature: Boolean
    ): Observable<String> {
        // When editing, a non-temp signature goes to saveTempSignature without its size and a temp
        // one to saveSignature; outside editing, saveSignature is always used.
        val observable = if (isEditSignature) {
            if (isTemp) repo.saveSignature(
                isInitials,
                id,
                width,
                height,
                data,
                isTemp
            ) else repo.saveTempSignature(isInitials, id, data)
        } else {
            repo.saveSignature(
                isInitials,
                id,
                width,
                height,
                data,
                isTemp
            )
        }
        return observable.map { id }
    }
}
