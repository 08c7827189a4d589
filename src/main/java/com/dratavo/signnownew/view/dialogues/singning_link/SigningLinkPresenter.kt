/*
 * Builds a signing link for a document and lets the user toggle query flags on it.
 * generateSigningLink fetches the link from the API, loads the stored document, sends an analytics
 * event and parses its JSON. It then fills routing details when they are empty and gives the dto
 * to the view on the main thread. The option methods only rewrite the link string and push it to
 * the view.
 */
package com.dratavo.signnownew.view.dialogues.singning_link

import com.google.gson.Gson
import com.dratavo.signnownew.app.o.Analytics
import com.dratavo.signnownew.app.events.DocumentCreatedEvent
import com.dratavo.signnownew.app.events.SigningLinkOpenedTempEvent
import com.dratavo.signnownew.data.DocumentsStorage
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.network.response.Document
import com.signnow.android.appliance.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

class SigningLinkPresenter : BasePresenter<SigningLinkView>() {

    private val apiHelper: ApiHelper by inject()

    private val documentStorage: DocumentsStorage by inject()

    private val gson: Gson by inject()

    private val formSuffix = "?form=true"
    private val guestSigningSuffix = "&guest_signing=true"


    /**
     * The guest suffix starts with "&", so it is meant to follow the form suffix, as in
     * link?form=true&guest_signing=true.
     */
    fun secondOptionSelected(link: String, selected: Boolean) {
        var updated = link
        updated = if (selected) {
            updated.plus(guestSigningSuffix)
        } else {
            updated.replace(guestSigningSuffix, "")
        }
        view?.showLink(updated)
    }

    fun firstOptionSelected(link: String, selected: Boolean = true) {
        var updated = link
        updated = if (selected) {
            updated.plus(formSuffix)
        } else {
            // dropping the form flag also drops the guest signing flag
            updated.replace(formSuffix, "").replace(guestSigningSuffix, "")
        }
        view?.showLink(updated)
    }

    fun generateSigningLink(documentId: String) {
        addDisposable {
            // Prefers urlNoSignUp and falls back to url when that is null.
            apiHelper.signingLink(documentId)
                .map { it.urlNoSignUp ?: it.url }
                .flatMap { link: String ->
                    documentStorage.getDocumentById(documentId = documentId)
                        .toObservable()
                        .map {
                            // The event is sent before the JSON is parsed, so a parse failure
                            // still records it.
                            analytics(it)
                            it
                        }
                        .map { gson.fromJson(it.jsonData, Document::class.java) }
                        .map { doc: Document ->
                            DocumentLinkContainer(doc, link)
                        }
                }
                .flatMap { updateRoutingDetailsIfNeeded(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.showProgress(R.string.generating_link) }
                .doFinally { view?.hideProgress() }
                .subscribe({ view?.showSigningDto(it) }, {
                    // Any failure in the chain, whether API, storage, parsing or routing PUT, ends
                    // here, after doFinally has hidden the progress.
                    handleError(it)
                    view?.showError()
                })
        }
    }

    private fun updateRoutingDetailsIfNeeded(container: DocumentLinkContainer): Observable<SigningLinkDto> {
        val document = container.document
        val roles = document.roles
        // A null roles list counts as zero roles.
        val rolesSize = roles?.size ?: 0
        val dto = SigningLinkDto(container.link, document.template, rolesSize)
        // Only an empty, non-null routingDetails triggers the PUT; null skips it.
        if (document.routingDetails?.isEmpty() == true) {
            // Emits the prebuilt dto once the PUT succeeds and ignores the PUT's own result.
            return apiHelper.putRoutingDetailsForTemplate(document.id, document.template, roles ?: emptyList())
                .map { dto }

        }
        return Observable.just(dto)
    }

    private fun analytics(local: DocumentLocal): DocumentLocal {
        if (local.isTemplate) {
            Analytics.instance.sendEvent2(SigningLinkOpenedTempEvent())
        } else {
            Analytics.instance.sendEvent2(DocumentCreatedEvent())
        }
        return local
    }

    /**
     * Carries the parsed document and the chosen link together into updateRoutingDetailsIfNeeded.
     */
    data class DocumentLinkContainer(val document: Document, val link: String)

}
