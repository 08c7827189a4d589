/*
 * Runs deep-link and integration flows as RxJava Observable chains that log in with a supplied
 * token, obtain a document by copy, sync or download, and then call sendForSigning. Steps are
 * chained with flatMap, so they run in order and an error in any step ends the chain before
 * sending. Unsuccessful copy or load results are turned into IOException errors. Dependencies come
 * from Koin, and local variables carry early values through to each chain's final map.
 */
package com.dratavo.signnownew.utils

import android.annotation.SuppressLint
import common.logging.base.analytics.logger.AnalyticsLogger
import com.dratavo.signnownew.data.DeviceIdProvider
import com.dratavo.signnownew.data.TokenStorage
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.data.repository.signature.MultisignatureRepository
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.network.exceptions.ApiLoginError
import com.dratavo.signnownew.network.response.AccessToken
import com.dratavo.signnownew.utils.deeplinks.DeepLinksParser.DeepLinkData.EmailVerificationData
import com.dratavo.signnownew.utils.deeplinks.DeepLinksParser.DeepLinkData.SSOLoginData
import com.dratavo.signnownew.utils.deeplinks.DeepLinksParser.DeepLinkData.SigningData
import com.dratavo.signnownew.utils.attachment.LoginManager
import io.reactivex.Observable
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject
import java.io.IOException

class DeepLinkHandler : KoinComponent {

    private val apiHelper: ApiHelper by inject()
    private val syncRepository: SyncRepository by inject()
    private val multisignatureRepository: MultisignatureRepository by inject()
    private val tokenStorage: TokenStorage by inject()

    /**
     * Resolved with get at construction, unlike the lazy inject fields above, so a missing
     * LoginManager definition fails when DeepLinkHandler is created.
     */
    private val loginManager = get<LoginManager>()

    @SuppressLint("CheckResult")
    fun processSigningViaDeepLink(deepLinkData: SigningData, folderId: String) : Observable<Boolean> {
        // Set by the map after login and returned at the end, because later steps replace the
        // stream value with copy and send results.
        var isGuestLogged = false
        // If loginWithToken completes without emitting, the chain fails with ApiLoginError instead
        // of completing with no result.
        return loginManager.loginWithToken(deepLinkData.accessToken)
            .switchIfEmpty(Observable.error { ApiLoginError() })
            .map { isGuestLogged = it }
            .flatMap { syncRepository.copyDocumentToFolder(
                deepLinkData.documentId,
                folderId)
            }
            .flatMap {
                // Only a successful copy continues, so a failed copy never reaches sendForSigning.
                if (it.successful) {
                    Observable.just(it)
                } else {
                    Observable.error(IOException("Download document error!"))
                }
            }
            .flatMap {
                multisignatureRepository.sendForSigning()
            }
            .map { isGuestLogged }
    }

    fun processDocumentFromDratavo(jwToken : String, projectId : String): Observable<String> {
        // Stays empty until the document id step assigns it. loadDocument and the final map read
        // it afterwards, so the value depends on that step having run first.
        var documentId = ""
        return apiHelper.convertDratavoTokenToSn(jwToken)
            .flatMap {
                // A throw inside flatMap becomes an onError in the stream, stopping the chain
                // before login.
                val accessToken = it.accessToken ?: throw IllegalArgumentException("Access token cannot be null")
                loginManager.loginWithToken(accessToken)
            }
            .flatMap { syncRepository.sync(onload = true) }
            .doOnNext {
                // Fire-and-forget: failures are only logged
                syncRepository
                    .fetchOnDemand(DeviceIdProvider.getDeviceId(), onDemand = true)
                    .subscribe(
                        {},
                        { AnalyticsLogger.log("INTEGRATION", "Fetch on demand: ${it.message}")})
            }
            .flatMap { apiHelper.getConvertedDratavoDocument(projectId.toInt()) }
            .flatMap {
                val id = it.id ?: throw IllegalArgumentException("Document id cannot be null")
                // Kept here because the downloadDocument result replaces the id in the stream.
                documentId = id
                syncRepository.downloadDocument(id, DeviceIdProvider.getDeviceId())
            }
            .flatMap { syncRepository.loadDocument(documentId) }
            .flatMap {
                if (it.successful) {
                    Observable.just(it)
                } else {
                    Observable.error(IOException("Download document error!"))
                }
            }
            .flatMap {
                multisignatureRepository.sendForSigning()
            }
            .map { documentId }
    }

    fun processEmailVerificationFlow(data: EmailVerificationData): Observable<String> {
        return apiHelper.verifyEmail(data.email, data.verificationToken)
            .flatMap {
                // The verification token is also used to refresh the access token, and the
                // refreshed result is passed to loginWithToken.
                apiHelper.refreshAccessToken(data.verificationToken)
            }
            .flatMap {
                loginManager.loginWithToken(it)
            }
            .map { data.email }
    }

    /**
     * fromCallable defers storing the token until subscription, so sync only runs after putToken
     * has returned.
     */
    fun processSSOLogin(data: SSOLoginData) =
        Observable.fromCallable { tokenStorage.putToken(AccessToken(data.accessToken, "*", 1, data.refreshToken, "")) }
            .flatMap { syncRepository.sync() }
}
