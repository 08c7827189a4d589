/*
 * Splash screen that passes its launching intent to the view model and reacts to three values it
 * emits. A document URI starts a storage permission request, and the document is opened once the
 * permission is granted. A signing document is opened through a deep link, and the screen then
 * closes. A terms-of-service state shows a dialog whose buttons accept the terms or open the terms
 * and privacy pages. Permission results come back through the injected handler, which calls the
 * callbacks set in checkPermissions.
 */
package com.dratavo.signnownew.screen_splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.routing.EditorRoute
import com.dratavo.signnownew.screen_main.OpenDocumentManager
import com.dratavo.signnownew.utils.LocalDocumentsCache
import com.dratavo.signnownew.utils.PermissionRequestHandler
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.dratavo.signnownew.tos.TosManager.TosDialogFactory.createTosDialog
import com.signnow.android.appliance.R
import core.navigation.navigate
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SplashActivity : BaseMVVMActivityV2<SplashViewModel>() {

    override val vm: SplashViewModel by viewModel()

    private val permissionRequestHandler: PermissionRequestHandler by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A second instance is only kept when it was started to open or receive a document
        if (!isTaskRoot
            && intent.action != Intent.ACTION_VIEW
            && intent.action != Intent.ACTION_SEND
        ) {
            finish()
            // Returning stops a finishing duplicate from attaching observers or handling its
            // intent.
            return

        }

        observe(vm.documentUri) {
            checkPermissions(it)

        }

        // The emitted value is destructured into the document id and guest value, and the splash
        // closes after handing off the document.
        observe(vm.signingDocument) { (documentId, guest) ->
            get<OpenDocumentManager>().openDocumentViaDeepLink(
                this, documentId, FolderTypeResolver.getDocumentsFolderId(), get<LocalDocumentsCache>().getStoredDocPath(documentId), guest
            )
            finish()
        }

        observe(vm.tosDto) {
            processTosState(it)
        }

        // This runs after the observers are attached, so every value the view model posts for this
        // intent has a listener.
        vm.handleIntent(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // This routes the system result to the handler so it can call whichever callback
        // checkPermissions last assigned.
        permissionRequestHandler.handleResult(requestCode, permissions, grantResults)
    }

    private fun showPermissionDenied() {
        KeyboardUtils.showRationale(
            this,
            findViewById(android.R.id.content),
            R.string.permission_read_rationale
        )

        // After the rationale is shown, the flow continues without the document after 3000 ms.
        Handler().postDelayed(
            {
                vm.proceed()
            },
            3000
        )
    }

    private fun checkPermissions(documentUri: Uri) {
        // The callbacks are reassigned for each URI, so the most recent document is the one
        // opened.
        permissionRequestHandler.permissionGrantedCallback = { code, _ ->
            if (code == PermissionRequestHandler.storagePermission) {
                vm.openDocument(documentUri)
            }
        }

        permissionRequestHandler.permissionDeniedCallback = {
            showPermissionDenied()
        }

        // Unlike a plain denial, this proceeds at once without the delay.
        permissionRequestHandler.permissionTotallyDeniedCallback = {
            showMessage(R.string.cannot_open_documtn_permission_was_not_granted)
            vm.proceed()
        }

        // The request comes last so all callbacks are set before any outcome is reported.
        permissionRequestHandler.requestPermission(
            PermissionRequestHandler.storagePermission
        )
    }

    private fun processTosState(dto: TosNotAccaptedDTO) {
        // The lambdas are, in order, accept, open terms and open privacy policy; accepting passes
        // the same DTO back.
        createTosDialog(
            this,
            {
                vm.acceptTos(dto)
            },
            {
                navigate(
                    this,
                    EditorRoute.WebPage(
                        getString(R.string.terms_of_service_uppercase),
                        "https://www.docsign.example/terms"
                    )
                )
            },
            {
                navigate(
                    this,
                    EditorRoute.WebPage(
                        getString(R.string.privacy_policy_uppercase),
                        "https://www.docsign.example/privacy_policy"
                    )
                )
            }
        ).show()
    }
}
