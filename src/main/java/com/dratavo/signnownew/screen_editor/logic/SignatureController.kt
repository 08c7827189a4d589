/*
 * Loads signature models as Observables from the multisignature repository. The signature mode
 * picks the path: temporary signatures come from repository getSignature, and the rest come from
 * getSignatureModel. A typed signature is always temporary, and a drawn one is temporary only
 * while the session's EditorPermissions are not locked. Lookups made through getSignatureModel log
 * errors, run on the io scheduler and deliver results on the Android main thread.
 */
package com.dratavo.signnownew.screen_editor.logic

import common.logging.base.analytics.logger.AnalyticsLogger
import com.dratavo.signnownew.data.entity.MultisignatureModel
import com.dratavo.signnownew.data.repository.signature.MultisignatureRepository
import com.dratavo.signnownew.screen_editor.EditorPermissions
import com.dratavo.signnownew.screen_signature.SignaturePresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent
import org.koin.core.qualifier.named
import kotlin.LazyThreadSafetyMode

class SignatureController(documentId: String) : KoinComponent {

    /**
     * Resolved on first use from a Koin scope keyed by the document id, so controllers for one
     * document share its EditorPermissions.
     */
    private val signingSessionSettings: EditorPermissions by lazy {
        getKoin().getOrCreateScope(documentId, named("EDITOR_SCOPE_NAME"))
            .get<EditorPermissions>()
    }

    private val multisignatureRepo: MultisignatureRepository by lazy(LazyThreadSafetyMode.NONE){
        getKoin().get<MultisignatureRepository>()
    }

    /**
     * Returned without the error logging or scheduler setup that getSignature adds, so the caller
     * chooses the threads.
     */
    fun getDefaultSignature(initials: Boolean): Observable<MultisignatureModel> {
        return multisignatureRepo.getDefaultSignature(initials)
    }

    fun getSignatureModel(
        signatureMode: Int,
        signatureId: String?,
        initials: Boolean
    ): Observable<MultisignatureModel> {
        // A null signatureId becomes "" only on this stored path; the temporary path receives the
        // null unchanged.
        return getSignature(signatureMode, initials, signatureId) {
            multisignatureRepo.getSignatureModel(signatureId ?: "", initials)
        }
    }

    /**
     * Example: DRAW with a locked session gives false and takes the stored path, TYPE always gives
     * true, and any other mode throws IllegalArgumentException.
     */
    fun defineIfSignatureIsTemp(signatureMode: Int): Boolean {
        return when (signatureMode) {
            SIGNATURE_POPUP_TYPE_DRAW -> !saveSignatureModeEnabled
            SIGNATURE_POPUP_TYPE_TYPE -> true
            else -> throw IllegalArgumentException("Unknown signatureMode")
        }
    }

    private fun getSignature(
        signatureMode: Int,
        initials: Boolean,
        signatureId: String?,
        getData: () -> Observable<MultisignatureModel>
    ): Observable<MultisignatureModel> {

        val multiSignatureModel: Observable<MultisignatureModel> =
            if (defineIfSignatureIsTemp(signatureMode)) {
                multisignatureRepo.getSignature(initials, signatureId)
            } else {
                getData()
            }

        // Errors are logged and still passed downstream.
        return multiSignatureModel.doOnError(SignatureErrorLogger)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private val saveSignatureModeEnabled: Boolean
        get() = signingSessionSettings.locked


    private object SignatureErrorLogger : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            AnalyticsLogger.log(SignaturePresenter.TAG, "Error during get signature from DB")
        }
    }

    companion object {
        const val SIGNATURE_POPUP_TYPE_DRAW = 1
        const val SIGNATURE_POPUP_TYPE_TYPE = 2
    }
}
