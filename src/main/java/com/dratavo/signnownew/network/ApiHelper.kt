/*
 * Turns the screens' plain arguments into maps, body objects and multipart parts, and sends them
 * through the two Retrofit services. Calls whose response object matters go through
 * applyErrorHandling. Calls where only success matters go through callForSuccess. Endpoints that
 * return a Single are turned into Observables for that handling and then back into Singles. The
 * class keeps no state besides the two services. The feedback and support addresses are built from
 * NetworkConfig, which is fetched through Koin on each call.
 */
package com.dratavo.signnownew.network

import android.content.Context
import com.dratavo.signnownew.app.ErrorHandler
import com.dratavo.signnownew.app.config.NetworkConfig
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.data.entity.integration.DratavoDocumentConversionResult
import com.dratavo.signnownew.network.body.InviteToTeamBody
import com.dratavo.signnownew.network.body.RoutingDetailBody
import com.dratavo.signnownew.network.body.UserInfoBody
import com.dratavo.signnownew.network.body.invites.ForwardInviteRequestBody
import com.dratavo.signnownew.network.request.BodyServerSignature
import com.dratavo.signnownew.network.request.EmailRequest
import com.dratavo.signnownew.network.request.SurveyAnswersBody
import com.dratavo.signnownew.network.response.AccessToken
import com.dratavo.signnownew.network.response.AnswerOption
import com.dratavo.signnownew.network.response.AnswerOptionCheckbox
import com.dratavo.signnownew.network.response.AnswerOptionText
import com.dratavo.signnownew.network.response.DemoGuideActionRequest
import com.dratavo.signnownew.network.response.DrawSignature
import com.dratavo.signnownew.network.response.ElectronicConsentResponse
import com.dratavo.signnownew.network.body.ElectronicConsentRequestBody
import com.dratavo.signnownew.utils.workers.ConsentUpdateMapper
import com.dratavo.signnownew.network.response.HistoryEvent
import com.dratavo.signnownew.network.response.IdResponse
import com.dratavo.signnownew.network.response.Link
import com.dratavo.signnownew.network.response.MemberDocumentsResponse
import com.dratavo.signnownew.network.response.RegisteredUser
import com.dratavo.signnownew.network.response.Role
import com.dratavo.signnownew.network.response.ShortToken
import com.dratavo.signnownew.network.response.SurveyResponse
import com.dratavo.signnownew.network.response.TeamDetailedInfo
import com.dratavo.signnownew.network.response.UpdateUserResponse
import com.dratavo.signnownew.network.response.UploadDocumentResponse
import com.dratavo.signnownew.network.response.tos.TosAgreement
import com.dratavo.signnownew.screen_invite_signers.model.Signer
import com.dratavo.signnownew.screen_main.password_request.PasswordRequestBody
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import org.koin.core.KoinComponent
import org.koin.core.get
import retrofit2.Response
import java.io.File

/**
 * The server calls the screens make: each one goes through ApiAuthInterface (user session) or
 * ApiBasicInterface (client credentials), with the connectivity check and error parsing of
 * BaseApiCaller. Calls answered with a bare body emit true on success.
 */
class ApiHelper(
    context: Context,
    errorHandler: ErrorHandler,
    private val apiBasic: ApiBasicInterface,
    private val api: ApiAuthInterface
) : BaseApiCaller(context, errorHandler), KoinComponent {

    // region client credentials
    fun loginWithPassword(email: String, password: String): Observable<AccessToken> =
        applyErrorHandling(apiBasic.loginWithPassword(email, password))

    /**
     * This is the same token request as loginWithPassword, with the PIN added as the otp field.
     */
    fun loginWithPin(email: String, password: String, pin: String): Observable<AccessToken> =
        applyErrorHandling(apiBasic.loginWithPin(email, password, pin))

    /** An e-mail verification token is also taken as a refresh token. */
    fun refreshAccessToken(refreshToken: String?): Observable<AccessToken> =
        applyErrorHandling(apiBasic.refreshToken(refreshToken))

    /**
     * applyErrorHandling takes an Observable, so the Single is converted and then converted back.
     * singleOrError fails if the stream ends without a user. Only email and password are sent,
     * with no names.
     */
    fun registerUser(email: String, password: String): Single<RegisteredUser> =
        applyErrorHandling(apiBasic.registerUser(mapOf("email" to email, "password" to password)).toObservable())
            .singleOrError()

    /**
     * This takes the same Single round trip as registerUser, with callForSuccess in place of
     * applyErrorHandling.
     */
    fun sendVerificationEmail(email: String): Single<Boolean> =
        callForSuccess(apiBasic.sendVerificationEmail(mapOf("email" to email)).toObservable())
            .singleOrError()

    /**
     * The map type allows nulls, so either value is passed on without a check.
     */
    fun verifyEmail(email: String?, verificationToken: String?): Observable<Boolean> =
        callForSuccess(apiBasic.verifyEmail(mapOf("email" to email, "verification_token" to verificationToken)))

    /** Sends the password reset e-mail. */
    fun requestPassword(email: String): Observable<Boolean> =
        callForSuccess(apiBasic.forgotPassword(mapOf("email" to email)))

    /** Exchanges a Dratavo token for a session of this server. */
    fun convertDratavoTokenToSn(jwToken: String): Observable<AccessToken> =
        applyErrorHandling(apiBasic.socialLogin("dratavo", mapOf("token" to jwToken)))
    // endregion

    // region user
    fun updateUserInfo(
        firstName: String? = null,
        lastName: String? = null,
        newPassword: String? = null,
        currentPassword: String? = null
    ): Observable<UpdateUserResponse> =
        applyErrorHandling(api.updateUserInfo(UserInfoBody(firstName, lastName, newPassword, currentPassword)))

    /**
     * Only the password goes into the request body, under the key password.
     */
    fun deleteUser(password: String, user: UserLocal): Observable<Boolean> =
        callForSuccess(api.deleteUser(mapOf("password" to password)))

    /** A one-time token for the web pages of the account. */
    val shortToken: Observable<ShortToken>
        get() = applyErrorHandling(api.getShortToken())

    fun getLastAgreementStatus(): Observable<TosAgreement> = applyErrorHandling(api.getLastAgreementStatus())

    /** Accepts the terms of service with this id. */
    fun getTosAgreement(tosId: String?): Observable<TosAgreement> = applyErrorHandling(api.acceptAgreement(tosId))

    /**
     * isInitials chooses the initials endpoint over the signature endpoint; both answer a
     * DrawSignature.
     */
    fun getDrawSignature(isInitials: Boolean): Observable<DrawSignature> =
        applyErrorHandling(if (isInitials) api.importInitials() else api.importSignature())

    /**
     * The same body wraps data for both endpoints; isInitials only chooses which one receives it.
     */
    fun createSignature(data: String, isInitials: Boolean): Observable<IdResponse> {
        val body = BodyServerSignature(data)
        return applyErrorHandling(if (isInitials) api.exportInitials(body) else api.exportSignature(body))
    }

    /**
     * Sends a DemoGuideActionRequest built from its default values.
     */
    fun closeDemoGuides(): Observable<Boolean> = callForSuccess(api.sendDemoGuide(DemoGuideActionRequest()))

    /**
     * DemoGuideDocumentIdMapper turns the response into the plain id string callers get.
     */
    fun getDemoGuideDocumentId(demoGuideUid: String): Observable<String> =
        applyErrorHandling(api.getSampleDemoGuideId(demoGuideUid)).map(DemoGuideDocumentIdMapper)
    // endregion

    // region feedback and support
    val feedbackData: Observable<SurveyResponse>
        get() = applyErrorHandling(api.getFeedbackData(SURVEY_FORM_ID))

    /**
     * The id list holds the checkbox ids followed by the text ids, and the map pairs each text id
     * with its answer. For example, checkboxes a and b plus text c answered x give ids [a, b, c]
     * and answers {c: x}. A repeated text id keeps its last answer.
     */
    fun sendAnswersForSurvey(selectedOptions: List<AnswerOptionCheckbox>, textAnswers: List<AnswerOptionText>): Observable<Boolean> =
        callForSuccess(
            api.sendAnswersForSurvey(
                SurveyAnswersBody(selectedOptions.map { it.id } + textAnswers.map { it.id }, textAnswers.associate { it.id to it.answer }),
                SURVEY_FORM_ID
            )
        )

    /**
     * Sends one option id and no text answers to the same survey form.
     */
    fun selectAnswerOption(selectedOption: AnswerOption): Observable<Boolean> =
        callForSuccess(api.sendAnswersForSurvey(SurveyAnswersBody(listOf(selectedOption.id), emptyMap()), SURVEY_FORM_ID))

    /**
     * The address is NetworkConfig's taco value with feedback appended directly, with no separator
     * added. The three fields go as a map, and the second argument is always an empty map.
     */
    fun sendFeedback(text: String, rate: String, userId: String): Observable<Boolean> =
        callForSuccess(
            api.sendFeedback(
                get<NetworkConfig>().taco + FEEDBACK_PATH,
                emptyMap(),
                mapOf("text" to text, "rate" to rate, "user_id" to userId)
            )
        )

    /**
     * The address is built the same way with support/ticket, and the ticket fields go as separate
     * arguments.
     */
    fun sentSupportTicket(email: String, subject: String, message: String): Observable<Boolean> =
        callForSuccess(api.sendSupportTicket(get<NetworkConfig>().taco + SUPPORT_PATH, emptyMap(), email, subject, message))
    // endregion

    // region documents
    fun getFile(documentId: String): Observable<Response<ResponseBody>> = applyErrorHandling(api.getFileForArchive(documentId))

    /** Uploads a file and answers the bytes of the document the server made of it. */
    fun uploadDocumentFile(file: File): Observable<ResponseBody> {
        // The whole file is sent in a part named file, with a generic binary type and the file's
        // own name.
        val filePart = MultipartBody.Part.createFormData(
            "file", file.name, file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
        )
        // Client time in whole seconds, for example 1700000000123 ms becomes 1700000000.
        val timestampPart = MultipartBody.Part.createFormData("client_timestamp", (System.currentTimeMillis() / 1000).toString())
        // The steps run in order. First it uploads, then downloads the new document by the id in
        // the upload answer. Finally it passes that download through callForSuccess and emits the
        // response body instead of the Boolean. An error at any step ends the stream.
        return applyErrorHandling(api.uploadNewDocument(filePart, timestampPart))
            .flatMap { response: UploadDocumentResponse -> getFile(response.id) }
            .flatMap { response ->
                callForSuccess(Observable.just(response)).map { response.body()!! }
            }
    }

    fun getDocumentHistory(documentId: String): Observable<List<HistoryEvent>> = applyErrorHandling(api.getDocumentHistory(documentId))

    /**
     * hasAttachments picks the attachments mode, otherwise the document mode, as the third
     * argument.
     */
    fun sendEmailViaSignnow(
        emails: ArrayList<String>,
        subject: String?,
        message: String,
        documentId: String?,
        hasAttachments: Boolean
    ): Observable<Boolean> =
        callForSuccess(
            api.sendEmailViaSignnow(
                EmailRequest(emails, subject, message),
                documentId,
                if (hasAttachments) EMAIL_WITH_ATTACHMENTS else EMAIL_DOCUMENT
            )
        )

    /**
     * Copies the list into the ArrayList that sendEmailViaSignnow takes.
     */
    fun sendDocumentByEmail(
        emails: List<String>,
        subject: String?,
        message: String,
        documentId: String?,
        hasAttachments: Boolean
    ): Observable<Boolean> = sendEmailViaSignnow(ArrayList(emails), subject, message, documentId, hasAttachments)

    /**
     * The id travels in a map under document_id.
     */
    fun signingLink(documentId: String): Observable<Link> = applyErrorHandling(api.signingLink(mapOf("document_id" to documentId)))

    /**
     * RoutingDetailBody.fromRoles builds the body from the roles and the template flag.
     */
    fun putRoutingDetailsForTemplate(documentId: String, template: Boolean, roles: List<Role>): Observable<Boolean> =
        callForSuccess(api.putRoutingDetailsForTemplate(documentId, RoutingDetailBody.fromRoles(roles, template)))

    fun emptyTrashBin(): Observable<Boolean> = callForSuccess(api.clearTrashFolder())

    fun getConvertedDratavoDocument(projectId: Int): Observable<DratavoDocumentConversionResult> =
        applyErrorHandling(api.getConvertedDratavoDocument(projectId))

    /** Unlocks a password protected invite of the document with the signer's password. */
    fun sendSignatureRequest(documentId: String?, password: String, requestId: String?, accessToken: String? = null): Observable<Boolean> =
        callForSuccess(api.unlockDocument(documentId.orEmpty(), PasswordRequestBody(PASSWORD_AUTH, password, requestId)))

    /**
     * amount becomes its Float text, for example 12.5f gives 12.5, and stays null when absent,
     * like the other nullable entries. The stripeToken is sent under the key token.
     */
    fun doumentPayment(
        documentId: String?,
        amount: Float?,
        currency: String?,
        paymentRequestId: String?,
        stripeToken: String
    ): Observable<Boolean> =
        callForSuccess(
            api.documentPayment(
                documentId,
                mapOf(
                    "amount" to amount?.toString(),
                    "currency" to currency,
                    "payment_request_id" to paymentRequestId,
                    "token" to stripeToken
                )
            )
        )
    // endregion

    // region invites
    /** Removes the field invite with this id; a null id (callers pass it as they have it) makes the request fail. */
    fun deleteGroup(fieldInviteId: String?): Observable<Boolean> = callForSuccess(api.deleteFieldInvite(fieldInviteId.orEmpty()))

    /** Creates the field invite of one signer. */
    fun sendInvite(signer: Signer): Observable<Boolean> = callForSuccess(api.createFieldInvite(signer))

    /** Sends the e-mail of the pending field invite with this id again. */
    fun resendInvite(fieldInviteId: String?): Observable<Boolean> = callForSuccess(api.resendInviteForRole(fieldInviteId.orEmpty()))

    /** Sends the field invites of the document that are not sent yet. */
    fun unlockDocument(documentId: String?): Observable<Boolean> = callForSuccess(api.triggerFieldInvite(documentId.orEmpty()))

    /**
     * The new e-mail and the optional role id travel in a ForwardInviteRequestBody.
     */
    fun forwardInvite(documentId: String, inviteId: String, newEmail: String, roleId: String?): Observable<Boolean> =
        callForSuccess(api.reassignInvite(documentId, inviteId, ForwardInviteRequestBody(newEmail, roleId)))

    /** Creates the electronic consent of the field invite. */
    fun getElectronicConsent(documentId: String, fieldInviteId: String?): Observable<ElectronicConsentResponse> =
        applyErrorHandling(api.getElectronicConsentForDocument(documentId, fieldInviteId))

    /** Reads the electronic consent of the field invite. */
    fun createElectronicConsent(documentId: String, fieldInviteId: String?, consentId: String): Observable<ElectronicConsentResponse> =
        applyErrorHandling(api.getElectronicConsentForDocument(documentId, fieldInviteId, consentId))

    /** Sends the signer's answer to the electronic consent of the field invite. */
    fun updateElectronicConsent(documentId: String, fieldInviteId: String, consentId: String?, accepted: Boolean): Observable<Unit> =
        applyErrorHandling(api.putElectronicConsent(documentId, fieldInviteId, consentId,
            ElectronicConsentRequestBody(System.currentTimeMillis() / 1000, accepted))).flatMap(ConsentUpdateMapper)
    // endregion

    // region teams
    fun createTeam(teamName: String): Observable<IdResponse> = applyErrorHandling(api.createTeam(mapOf("team_name" to teamName)))

    fun getTeamDetailedInfo(teamId: String): Observable<TeamDetailedInfo> = applyErrorHandling(api.getTeamDetailedInfo(teamId))

    /**
     * Every e-mail goes in one InviteToTeamBody, so a single request covers the whole list.
     */
    fun inviteUsersToTeam(teamId: String, emails: List<String>): Observable<Boolean> =
        callForSuccess(api.inviteUsersToTeam(teamId, InviteToTeamBody(emails)))

    /** Deletes the team. */
    fun revokeToken(teamId: String): Observable<Boolean> = callForSuccess(api.deleteTeam(teamId))

    /** Removes the user from the team (or lets the user leave it). */
    fun renameFolder(teamId: String, userId: String): Observable<Boolean> = callForSuccess(api.removeUserFromTeam(teamId, userId))

    /** Turns on the team's shared documents folder. */
    fun checkFields(teamId: String): Observable<Boolean> = callForSuccess(api.enableTeamDocsFolder(teamId))

    /** Accepts or declines the request to join a team. */
    fun acceptAgreement(teamRequestId: String, accept: Boolean): Observable<Boolean> =
        callForSuccess(api.respondJoinTeam(teamRequestId, mapOf("accept" to accept)))

    fun getTeamMemberRootFolder(memberId: String): Observable<MemberDocumentsResponse> =
        applyErrorHandling(api.getTeamMemberRootFolder(memberId))

    /**
     * A member's root folder and subfolders use separate endpoints, and folderId picks the
     * subfolder.
     */
    fun getTeamMemberFolder(memberId: String, folderId: String): Observable<MemberDocumentsResponse> =
        applyErrorHandling(api.getTeamMemberFolder(memberId, folderId))
    // endregion

    companion object {
        // The same form id is used to read the survey and to send its answers.
        private const val SURVEY_FORM_ID = "delete_account"
        // Appended to NetworkConfig's taco value with no separator, like SUPPORT_PATH.
        private const val FEEDBACK_PATH = "feedback"
        private const val SUPPORT_PATH = "support/ticket"
        // sendEmailViaSignnow chooses between this and EMAIL_WITH_ATTACHMENTS by hasAttachments.
        private const val EMAIL_DOCUMENT = "document"
        private const val EMAIL_WITH_ATTACHMENTS = "attachments"
        // The first value of the PasswordRequestBody sent when unlocking a document.
        private const val PASSWORD_AUTH = "password"
    }
}
