/*
 * Presenter for a signature view that obtains a Koin-injected MultisignatureRepository keyed by
 * the initials flag and forwards errors to the base handler, except an empty Room result.
 */
package com.dratavo.signnownew.screen_signature

import androidx.room.EmptyResultSetException
import com.dratavo.signnownew.data.repository.signature.MultisignatureRepository
import org.koin.core.inject
import org.koin.core.parameter.parametersOf
import signnow.base.sn_base.mvp.BasePresenter

class SignaturePresenter(private val initials: Boolean) : BasePresenter<SignatureView>() {

    companion object {
        val TAG: String = SignaturePresenter::class.java.simpleName
    }

    private val repo: MultisignatureRepository by inject { parametersOf(initials) }

    override fun processError(error: Throwable) {
        // An empty Room query result is ignored rather than reported.
        if (error !is EmptyResultSetException) {
            super.processError(error)
        }
    }
}
