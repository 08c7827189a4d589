package com.dratavo.signnownew.screen_splash

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.routing.EditorRoute
import com.dratavo.signnownew.tos.TosManager
import com.dratavo.signnownew.tos.TosState
import com.dratavo.signnownew.utils.DeepLinkHandler
import com.dratavo.signnownew.utils.ImportDocumentUtils
import com.dratavo.signnownew.utils.PendingFile
import com.dratavo.signnownew.utils.attachment.LoginManager
import com.dratavo.signnownew.utils.deeplinks.DeepLinksParser
import com.dratavo.signnownew.utils.deeplinks.DeepLinksParser.DeepLinkData
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.workers.IntentUriExtractor
import io.reactivex.Observable

/**
 * Start-up decisions: a shared file or deep link, signed in or not, the terms of service, then
 * the first screen.
 */
class SplashViewModel : BaseViewModel() {

    /** A document the app was started with; the screen asks for storage permission first. */
    val documentUri = MutableLiveData<Uri>()

    /** A signing link's document, stored and downloaded, and whether the link signed a guest in. */
    val signingDocument = MutableLiveData<Pair<String, Boolean>>()

    /** Terms the user has still to accept before going on. */
    val tosDto = MutableLiveData<TosNotAccaptedDTO>()

    private val deepLinkHandler by lazy { SplashDeviceKoinFactory(this, null, null)() as DeepLinkHandler }
    private val deepLinksParser by lazy { SplashFormatKoinFactory(this, null, null)() as DeepLinksParser }
    private val loginManager by lazy { SplashPreferencesKoinFactory(this, null, null)() as LoginManager }
    private val pendingFile by lazy { SplashProfileKoinFactory(this, null, null)() as PendingFile }
    private val tosManager by lazy { SplashSignerKoinFactory(this, null, null)() as TosManager }
    private val importDocumentUtils by lazy { SplashUtilsKoinFactory(this, null, null)() as ImportDocumentUtils }
    private val intentUriExtractor by lazy { SplashWorkerKoinFactory(this, null, null)() as IntentUriExtractor }

    fun handleIntent(intent: Intent) {
        val uri = intentUriExtractor.getUriFromIntent(intent)
        when (val data = deepLinksParser.parseDeepLink(intent.scheme, uri, intent.type)) {
            is DeepLinkData.PDFData -> data.pdfUri?.let { documentUri.value = it } ?: proceed()
            is DeepLinkData.MSWordData -> data.msWordUri?.let { documentUri.value = it } ?: proceed()
            // the link signs a new account in: its first way in goes through the onboarding
            is DeepLinkData.EmailVerificationData -> proceedAfter(deepLinkHandler.processEmailVerificationFlow(data), EditorRoute.OnBoarding)
            is DeepLinkData.SSOLoginData -> proceedAfter(deepLinkHandler.processSSOLogin(data))
            // the link's document opens in the editor, to sign; whether its user is a guest goes with it
            is DeepLinkData.SigningData -> addSubscription {
                deepLinkHandler.processSigningViaDeepLink(data, FolderTypeResolver.getDocumentsFolderId())
                    .compose(applySchedulersObservable())
                    .subscribe({ signingDocument.value = data.documentId to it }, { proceed() })
            }
            else -> proceed()
        }
    }

    /**
     * Copies the shared document among the user's unsynced documents, where the editor's save
     * uploads a new document from; the main screen opens it. Signed out, there is no user to keep
     * it for: the user goes on without it.
     */
    fun openDocument(uri: Uri) {
        if (!loginManager.isLoggedIn()) return proceed()
        proceedAfter(
            importDocumentUtils.importDocumentFromContentUriAsync(uri, uri.lastPathSegment ?: "document.pdf")
                .flatMapSingle { path -> importDocumentUtils.exportPDFDocumentAsync(path!!, "application/pdf") }
                .doOnNext { pendingFile.setFile(it) }
        )
    }

    /**
     * A new user goes to the welcome screen; a signed-in one to [route] (the main screen), after
     * the terms if they still need accepting.
     */
    fun proceed(route: EditorRoute = EditorRoute.Main) {
        if (!loginManager.isLoggedIn()) {
            globalRouter.value = EditorRoute.Welcome
            return
        }
        addSubscription {
            tosManager.checkTosState()
                .compose(applySchedulersObservable())
                .subscribe({ state ->
                    if (state is TosState.NeedToAccept) {
                        tosDto.value = TosNotAccaptedDTO(state.value, route)
                    } else {
                        globalRouter.value = route
                    }
                }, { globalRouter.value = route })
        }
    }

    fun acceptTos(dto: TosNotAccaptedDTO) {
        val route = dto.editorRoute ?: EditorRoute.Main
        val agreementId = dto.agreementIdToAccept
        if (agreementId == null) {
            globalRouter.value = route
            return
        }
        addSubscription {
            tosManager.acceptTosObservable(agreementId)
                .compose(applySchedulersObservable())
                .subscribe({ globalRouter.value = route }, { processError(it) })
        }
    }

    // Goes on whether the step succeeded or not; to [route] when it did.
    private fun <T> proceedAfter(step: Observable<T>, route: EditorRoute = EditorRoute.Main) {
        addSubscription {
            step.compose(applySchedulersObservable())
                .subscribe({}, { proceed() }, { proceed(route) })
        }
    }
}
