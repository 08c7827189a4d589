/*
 * Re-downloads every locally stored document whose JSON carries a "conditional_fields" tag, once
 * per install, but only in builds whose version name contains "4.7". updateConditionalDocuments is
 * the entry point: it checks a preference flag and calls reloadDocuments, which streams all local
 * documents through checkIfCondititonalExist and then SyncRepository. Koin supplies each
 * dependency when it is used. After the run ends, doFinally sets the flag so the work is not
 * repeated.
 */
package com.dratavo.signnownew.app

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.signnow.android.appliance.BuildConfig
import com.dratavo.signnownew.data.DocumentLocalRepository
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.network.response.Document
import com.dratavo.signnownew.network.response.Tag
import com.dratavo.signnownew.prefs.AppPreferences
import common.logging.base.analytics.logger.AnalyticsLogger
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent
import org.koin.core.get

object ForceConditionalUpdater : KoinComponent {
    @SuppressLint("CheckResult")
    private fun reloadDocuments() {
        val documentLocalRepository: DocumentLocalRepository = get()
        val syncRepository: SyncRepository = get()
        // The subscription is not stored, so nothing can cancel it once started.
        documentLocalRepository.getAllDocuments().toFlowable()
                .flatMap {
                    Flowable.fromIterable(it)
                }
                .filter { checkIfCondititonalExist(it) }
                .flatMap {
                    // Each matching document must have a folderId, or the !! throws and ends the
                    // stream.
                    syncRepository.downloadDocument(it.id, it.folderId!!, true).toFlowable(BackpressureStrategy.BUFFER)
                }
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    AnalyticsLogger.log("ForceConditionalUpdater", "start re-download documents with conditionals")
                }
                .doFinally {
                    AnalyticsLogger.log("ForceConditionalUpdater", "end re-download documents with conditionals")
                    // doFinally runs after success or after an error, so a failed run is still
                    // marked done and is not retried.
                    get<AppPreferences>().markConditionalDocumentsReloaded()
                }
                .subscribe({}, Throwable::printStackTrace)
    }

    fun updateConditionalDocuments() {
        // This is a substring test, so "4.7" and "4.7.2" both match.
        if (BuildConfig.VERSION_NAME.contains("4.7")) {
            val conditionalDocumentsReloaded = get<AppPreferences>().conditionalDocumentsReloaded
            if (!conditionalDocumentsReloaded) {
                reloadDocuments()
            }
        } else {
            AnalyticsLogger.log("ForceConditionalUpdater", "no need to download in this version")
        }
    }

    private fun checkIfCondititonalExist(documentLocal: DocumentLocal): Boolean {
        val gson = get<Gson>()
        // Gson returns null for empty JSON, and the safe calls turn a null document or null tags
        // into false.
        val document = gson.fromJson(documentLocal.jsonData, Document::class.java)

        val tag = document?.tags?.find { tag: Tag ->
            tag.name == "conditional_fields"
        }
        return tag != null
    }
}
