package com.dratavo.signnownew.screen_main.password_manager

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dratavo.signnownew.data.repository.ProtectedDocument
import com.dratavo.signnownew.data.repository.ProtectedDocumentsStorage
import com.dratavo.signnownew.mvp.BaseViewWithLoading
import com.dratavo.signnownew.utils.attachment.ProtectedDocumentUnlocker
import com.dratavo.signnownew.utils.deeplinks.DeepLinksParser
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.view.dialog.InputTextDialog
import com.signnow.android.appliance.R
import io.reactivex.Observable
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * Documents sent to the user behind a password: whether a document is one of them, and asking
 * for its password before it opens.
 */
class PasswordDocumentManager(
    private val storage: ProtectedDocumentsStorage,
    private val deepLinksParser: DeepLinksParser
) : KoinComponent {

    /** The protected document the last [isDocumentLocked] found, to unlock with the password. */
    private var lockedDocument: ProtectedDocument? = null

    /** Emits whether the document waits for a password; only the first answer is emitted. */
    fun isDocumentLocked(documentId: String): Observable<Boolean> =
        storage.getProtectedDocuments()
            .take(1)
            .map { documents ->
                lockedDocument = documents.firstOrNull { documentIdOf(it) == documentId }
                lockedDocument != null
            }

    /** Asks for the password in [host] (an activity or a fragment); [onUnlocked] runs once the document is unlocked. */
    fun requestPassword(host: BaseViewWithLoading?, onUnlocked: () -> Unit) {
        val document = lockedDocument ?: return
        val dialog = InputTextDialog.newInstance(isPassword = true).apply {
            setTitle(R.string.protected_document_password)
            setPositiveButtonText(R.string.ok)
            setPositiveCallback { password -> unlock(host, document, password, onUnlocked) }
        }
        when (host) {
            is FragmentActivity -> KeyboardUtils.showDialog(host, dialog, TAG)
            is Fragment -> KeyboardUtils.showDialog(host, dialog, TAG)
        }
    }

    private fun unlock(host: BaseViewWithLoading?, document: ProtectedDocument, password: String, onUnlocked: () -> Unit) {
        get<ProtectedDocumentUnlocker>().unlock(document, password)
            .compose(applySchedulersObservable())
            .doOnSubscribe { host?.showLoading() }
            .doFinally { host?.dismissLoading() }
            .subscribe({
                lockedDocument = null
                onUnlocked()
            }, { host?.showMessage(R.string.unlock_document_error) })
    }

    private fun documentIdOf(document: ProtectedDocument): String? =
        (deepLinksParser.parseDeepLink(deepLinksParser.httpsScheme, Uri.parse(document.url), null)
            as? DeepLinksParser.DeepLinkData.SigningData)?.documentId

    private companion object {
        const val TAG = "PasswordDocumentManager"
    }
}
