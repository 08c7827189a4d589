/*
 * Classifies an incoming link or shared file, given its scheme, URI and MIME type, into one
 * DeepLinkData case. parseDeepLink runs ordered checks where the first match wins, and hands off
 * to builders that read query parameters or to a splitter that reads custom-scheme paths.
 * Exceptions in that chain, such as a missing required parameter or a path too short to index,
 * become DeepLinkData.Failed.
 */
package com.dratavo.signnownew.utils.deeplinks

import android.net.Uri
import com.dratavo.signnownew.app.CrashlyticsLogger
import com.dratavo.signnownew.utils.helpers.isAppliance
import org.koin.core.KoinComponent

class DeepLinksParser : KoinComponent {

    val httpsScheme = "https"

    /**
     * Resolved from Koin only on first access, with no synchronization, which happens only when a
     * path-based link is parsed.
     */
    private val crashlyticsWrapperDelegate = lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<CrashlyticsLogger>()
    }
    private val crashlyticsWrapper by crashlyticsWrapperDelegate

    // The legacy Word MIME type (application/msword) maps to .doc, everything else to .docx
    private fun buildMsWordData(type: String, uri: Uri) =
        DeepLinkData.MSWordData(if (type.contains("msword")) ".doc" else ".docx", uri)

    fun parseDeepLink(scheme: String?, uri: Uri?, type: String?): DeepLinkData {
        return try {

            when {
                // A verification host yields EmailVerifiedData holding only the email, while the
                // /html/m/verify path yields EmailVerificationData with token and email.
                isEmailVerification(scheme, uri) ->
                    buildEmailVerifiedData(uri)
                isEmailVerified(uri) ->
                    buildEmailVerificationData(uri)
                // Tested before the generic scheme branch so a private nologin-signing-link is
                // read from its query string. The next branch also matches signnow-fields or https
                // with a null uri; its uri!! then throws and the catch returns Failed.
                scheme != null && uri != null
                        && (scheme.equals("signnow-private", true)
                        || scheme.equals("signnow-private-cloud", true))
                        && Uri.parse(uri.toString()).authority == "nologin-signing-link" ->
                    parseSigningData(uri)
                (scheme != null && uri != null && scheme.equals("signnow", true))
                        || scheme.equals("signnow-fields", true)
                        || scheme.equals(httpsScheme, true) ->

                    if (scheme.equals(httpsScheme, true)) parseSigningData(uri!!) else
                        parseSigningDataFromPath(uri!!, scheme)
                // Word types are tested before PDF; per buildMsWordData, a type containing msword
                // gives .doc and the OpenXML type gives .docx.
                type != null && uri != null
                        && (type.contains("msword")
                        || type.contains("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) ->
                    buildMsWordData(type, uri)
                type != null && uri != null && type.contains("application/pdf") -> {
                    buildPdfData(uri)
                }
                // Falls back to the file name, so type application/octet-stream with last segment
                // report.pdf still gives PDFData.
                type != null && uri != null && uri.lastPathSegment?.contains(".pdf") == true ->
                    buildPdfData(uri)

                // Reads the URI's own scheme, not the scheme argument.
                isSsoLogin(uri) -> buildSsoLoginData(uri)
                else -> DeepLinkData.Failed
            }

        } catch (e: Exception) {
            DeepLinkData.Failed
        }
    }

    private fun buildPdfData(uri: Uri) = DeepLinkData.PDFData(uri)

    private fun parseSigningData(uri: Uri): DeepLinkData {
        val signUri = Uri.parse(uri.toString())
        return try {
            // document_id and access_token are required via !!, while fieldinvite_id may be
            // absent; a missing required value throws and is caught below.
            DeepLinkData.SigningData(
                signUri.getQueryParameter("document_id")!!,
                signUri.getQueryParameter("fieldinvite_id"),
                signUri.getQueryParameter("access_token")!!
            )
        } catch (e: Exception) {
            DeepLinkData.Failed
        }
    }

    private fun parseSigningDataFromPath(uri: Uri, scheme: String?): DeepLinkData {
        val uriString = uri.toString()
        val parseListUri = uriString.split(Regex("/"))
        crashlyticsWrapper.logMessage("Uri: ${uri.scheme}://${uri.host}")

        return when {
            scheme.equals("signnow", true) -> {
                when {
                    // Otherwise indexes 2, 3 and 4 are document, request and token; fewer segments
                    // throw and parseDeepLink returns Failed.
                    parseListUri[2].equals("subscription_updated", true) -> DeepLinkData.Subscribed
                    else -> DeepLinkData.SigningData(parseListUri[2], parseListUri[3], parseListUri[4])
                }
            }
            scheme.equals("signnow-fields", true) -> DeepLinkData.SigningData(
                documentId = parseListUri[3],
                accessToken = if (isAppliance()) {
                    parseListUri[4]
                } else {
                    when (parseListUri.size) {
                        6 -> parseListUri[4]
                        else -> parseListUri[5]
                    }
                },
                requestId = null
            )
            else -> DeepLinkData.Failed
        }
    }

    /**
     * Requires the host to be exactly verification under signnow, signnow-private or
     * signnow-private-cloud, compared case-insensitively.
     */
    private fun isEmailVerification(scheme: String?, uri: Uri?): Boolean {
        return (scheme != null
                && (scheme.equals("signnow-private", true)
                || scheme.equals("signnow-private-cloud", true))
                && Uri.parse(uri.toString()).host == "verification")
              || (scheme != null
                && scheme.equals("signnow", true)
                && Uri.parse(uri.toString()).host == "verification")
    }

    private fun isSsoLogin(uri: Uri?): Boolean {
        return (uri?.scheme?.equals("signnow-private-cloud", true) == true
                && uri.host?.equals("sso_login", true) == true)
    }

    private fun buildEmailVerifiedData(uri: Uri?): DeepLinkData.EmailVerifiedData =
        DeepLinkData.EmailVerifiedData(uri?.getQueryParameter("email").orEmpty())

    private fun buildEmailVerificationData(uri: Uri?): DeepLinkData {
        if (uri == null) {
            return DeepLinkData.Failed
        }
        val token = uri.getQueryParameter("verification_token")
        val email = uri.getQueryParameter("email")
        // Both values must be present and non-blank, otherwise the link is rejected.
        if (token.isNullOrBlank() || email.isNullOrBlank()) {
            return DeepLinkData.Failed
        }
        return DeepLinkData.EmailVerificationData(token, email)
    }

    private fun buildSsoLoginData(uri: Uri?): DeepLinkData =
        run {
            val accessToken = uri?.getQueryParameter("access_token")
            // Only the access token is required; a missing refresh token becomes an empty string.
            val refreshToken = uri?.getQueryParameter("refresh_token").orEmpty()
            if (uri != null && accessToken != null) {
                DeepLinkData.SSOLoginData(
                    accessToken=accessToken,
                    refreshToken=refreshToken
                )
            } else {
                DeepLinkData.Failed
            }
        }

    /**
     * Exact match on the path, so query parameters do not affect it.
     */
    private fun isEmailVerified(uri: Uri?): Boolean = uri?.path == "/html/m/verify"

    /**
     * Each parse outcome is one case here, so callers can branch exhaustively with when.
     */
    sealed class DeepLinkData {
        data class MSWordData(val fileFormat: String?, val msWordUri: Uri?) : DeepLinkData()
        data class EmailVerificationData(val verificationToken: String?, val email: String?) : DeepLinkData()
        data class SigningData(val documentId: String, val requestId: String?, val accessToken: String) : DeepLinkData()
        data class PDFData(val pdfUri: Uri?) : DeepLinkData()
        data class EmailVerifiedData(val email: String?) : DeepLinkData()
        data class SSOLoginData(val accessToken: String?, val refreshToken: String?) : DeepLinkData()
        object Subscribed : DeepLinkData()
        object Failed : DeepLinkData()
    }
}
