/*
 * Declares the app's REST calls as a Retrofit service interface, so Retrofit builds the
 * implementation at runtime and each method becomes one HTTP request. Relative paths resolve
 * against the base URL given where the service is built, except in the two @Url methods, which
 * take their address as an argument. Every method returns an RxJava Observable, so nothing is sent
 * until it is subscribed, and each subscription sends the request again. Methods typed
 * Observable<Response<ResponseBody>> deliver non-2xx replies as ordinary values, while those typed
 * with a model class deliver them as errors. The methods share no state and need no call order;
 * the two nested classes are plain types kept beside the calls.
 */
package com.dratavo.signnownew.network

import com.dratavo.signnownew.data.entity.integration.DratavoDocumentConversionResult
import com.dratavo.signnownew.network.body.ChangeInviteBody
import com.dratavo.signnownew.network.body.DocumentDuplicateBody
import com.dratavo.signnownew.network.body.DocumentGroupInvites
import com.dratavo.signnownew.network.body.DocumentGroupPutBodyTemplates
import com.dratavo.signnownew.network.body.DocumentGroups
import com.dratavo.signnownew.network.body.ElectronicConsentRequestBody
import com.dratavo.signnownew.network.body.InvitePutBody
import com.dratavo.signnownew.network.body.InviteToTeamBody
import com.dratavo.signnownew.network.body.MergeDocumentBody
import com.dratavo.signnownew.network.body.RenameDocumentBody
import com.dratavo.signnownew.network.body.RoutingDetailBody
import com.dratavo.signnownew.network.body.SingleGroup
import com.dratavo.signnownew.network.body.UserInfoBody
import com.dratavo.signnownew.network.body.invites.DeclineInviteBody
import com.dratavo.signnownew.network.body.invites.ForwardInviteRequestBody
import com.dratavo.signnownew.network.body.invites.FreeFormInvitesBody
import com.dratavo.signnownew.network.request.BodyServerSignature
import com.dratavo.signnownew.network.request.CreateFolderRequest
import com.dratavo.signnownew.network.request.DeleteDocumentsRequest
import com.dratavo.signnownew.network.request.DocumentPutBodyFields
import com.dratavo.signnownew.network.request.DocumentPutBodyTools
import com.dratavo.signnownew.network.request.EmailRequest
import com.dratavo.signnownew.network.request.InviteRequest
import com.dratavo.signnownew.network.request.MoveDocumentsRequest
import com.dratavo.signnownew.network.request.SignatureV2Body
import com.dratavo.signnownew.network.request.SurveyAnswersBody
import com.dratavo.signnownew.network.response.Attachment
import com.dratavo.signnownew.network.response.CreateFolderResponse
import com.dratavo.signnownew.network.response.CreateTemplateResponse
import com.dratavo.signnownew.network.response.DemoGuideActionRequest
import com.dratavo.signnownew.network.response.DemoGuideDocumentIdResponse
import com.dratavo.signnownew.network.response.Document
import com.dratavo.signnownew.network.response.DrawSignature
import com.dratavo.signnownew.network.response.DuplicateResponse
import com.dratavo.signnownew.network.response.ElectronicConsentResponse
import com.dratavo.signnownew.network.response.ElectronicConsentUpdateResponse
import com.dratavo.signnownew.network.response.ElectronicConsentUpdateResponseWithoutId
import com.dratavo.signnownew.network.response.Folder
import com.dratavo.signnownew.network.response.HistoryEvent
import com.dratavo.signnownew.network.response.IdResponse
import com.dratavo.signnownew.network.response.Link
import com.dratavo.signnownew.network.response.MemberDocumentsResponse
import com.dratavo.signnownew.network.response.RecentEmailsResponse
import com.dratavo.signnownew.network.response.SharedFolders
import com.dratavo.signnownew.network.response.ShortToken
import com.dratavo.signnownew.network.response.SignatureV2Response
import com.dratavo.signnownew.network.response.SurveyResponse
import com.dratavo.signnownew.network.response.TeamDetailedInfo
import com.dratavo.signnownew.network.response.TextValidatorPOJO
import com.dratavo.signnownew.network.response.UpdateUserResponse
import com.dratavo.signnownew.network.response.UploadDocumentResponse
import com.dratavo.signnownew.network.response.tos.TosAgreement
import com.dratavo.signnownew.network.response.user.User
import com.dratavo.signnownew.screen_invite_signers.model.InviteSignersBodyWithoutOnComplete
import com.dratavo.signnownew.screen_invite_signers.model.Signer
import com.dratavo.signnownew.screen_main.password_request.PasswordRequestBody
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiAuthInterface {

    /**
     * Shares the user route with the later getUser(bearer) overload; this one takes no header
     * argument, so it adds no Authorization value of its own.
     */
    @GET("user")
    fun getUser(): Observable<User>

    @PUT("user")
    fun updateUserInfo(@Body body: UserInfoBody): Observable<UpdateUserResponse>

    /** Deletes the account; JSON {password}. */
    @HTTP(method = "DELETE", path = "user", hasBody = true)
    fun deleteUser(@Body body: Map<String, String>): Observable<Response<ResponseBody>>

    /**
     * PUT counterpart of importSignature's GET on user/signature; the api/v2 signature calls below
     * use a different route and body type.
     */
    @PUT("user/signature")
    fun exportSignature(@Body body: BodyServerSignature): Observable<IdResponse>

    /**
     * Not the same call as createFolderOld: this posts to user/folder and reads the reply as
     * IdResponse rather than CreateFolderResponse.
     */
    @POST("user/folder")
    fun createFolder(@Body request: CreateFolderRequest): Observable<IdResponse>

    /**
     * Retrofit URL-encodes both path values, so a slash in extraPath becomes %2F and cannot add
     * segments; a null documentId makes the request fail instead of being sent.
     */
    @POST("document/{docId}/email2/{extraPath}")
    fun sendEmailViaSignnow(
        @Body body: EmailRequest,
        @Path("docId") documentId: String?,
        @Path("extraPath") extraPath: String
    ): Observable<Response<ResponseBody>>

    /**
     * Creates a signature entry; updateSignature and deleteSignature address one entry by its
     * unique id under the same api/v2/users/signatures route, and getSignaturesPaged reads the
     * list.
     */
    @POST("api/v2/users/signatures")
    fun saveSignature(@Body body: SignatureV2Body): Observable<IdResponse>

    @PUT("api/v2/users/signatures/{signatureUniqueId}")
    fun updateSignature(
        @Body signature: SignatureV2Body,
        @Path("signatureUniqueId") signatureId: String
    ): Observable<IdResponse>

    /**
     * Posts answers for formId; getFeedbackData reads questions from the matching
     * surveys/{formId}/questions route.
     */
    @POST("surveys/{formId}/answers")
    fun sendAnswersForSurvey(
        @Body feedbackBody: SurveyAnswersBody,
        @Path("formId") formId: String
    ): Observable<Response<ResponseBody>>

    /**
     * The raw Response is emitted through onNext even for a 4xx or 5xx status, so callers must
     * check isSuccessful themselves.
     */
    @POST("v1/modals")
    fun sendDemoGuide(
        @Body request: DemoGuideActionRequest
    ): Observable<Response<ResponseBody>>

    /**
     * Signer is serialized as the whole body; deleteFieldInvite removes a field invite by its id.
     */
    @POST("field_invite")
    fun createFieldInvite(
        @Body bodySigner: Signer
    ): Observable<Response<ResponseBody>>

    /**
     * The reply is read as IdResponse, so only the id field of the created group is mapped.
     */
    @POST("documentgroup")
    fun createGroup(
        @Body body: DocumentGroupPutBodyTemplates
    ): Observable<IdResponse>

    @POST("document/merge")
    fun mergeDocuments(@Body body: MergeDocumentBody): Observable<Response<ResponseBody>>

    /**
     * Parameter order does not matter to Retrofit; the body and the doc_unique_id path value are
     * matched by annotation.
     */
    @PUT("v2/documents/{doc_unique_id}")
    fun renameDocument(@Body body: RenameDocumentBody, @Path("doc_unique_id") documentId: String): Observable<Response<ResponseBody>>

    /**
     * Both parts are unnamed, which Retrofit allows only for MultipartBody.Part, so each part must
     * already carry its own form-data name and content type.
     */
    @Multipart
    @POST("document")
    fun uploadNewDocument(
        @Part filePart: MultipartBody.Part,
        @Part clientTimestampBody: MultipartBody.Part
    ): Observable<UploadDocumentResponse>

    @DELETE("api/v2/users/signatures/{signatureUniqueId}")
    fun deleteSignature(
        @Path("signatureUniqueId") signatureId: String
    ): Observable<Response<ResponseBody>>

    /**
     * Route is v2/document (singular), unlike renameDocument's v2/documents; the copy's details
     * are read into DuplicateResponse.
     */
    @POST("v2/document/{doc_uid}/copy")
    fun duplicateDocument(
        @Path("doc_uid") documentId: String,
        @Body duplicateBody: DocumentDuplicateBody
    ): Observable<DuplicateResponse>

    /**
     * Posts the invite for a whole document group; updateInviteForDocumentGroup,
     * resendInviteForEmail and cancelInvite then address it by groupId and inviteId.
     */
    @POST("documentgroup/{groupId}/groupinvite")
    fun sendInviteDG(
        @Path("groupId") groupId: String,
        @Body putBody: InvitePutBody
    ): Observable<Response<ResponseBody>>

    /**
     * POST to team/{teamId}/request; respondJoinTeam uses PUT on the same path shape, where the
     * segment is a request id instead.
     */
    @POST("team/{teamId}/request")
    fun inviteUsersToTeam(
        @Path("teamId") teamId: String,
        @Body body: InviteToTeamBody
    ): Observable<Response<ResponseBody>>

    /**
     * id is nullable in Kotlin, but a null path value makes Retrofit fail the request rather than
     * send it.
     */
    @PUT("document/{id}/template/routing/detail")
    fun putRoutingDetailsForTemplate(
        @Path("id") id: String?,
        @Body routingDetailBody: RoutingDetailBody
    ): Observable<Response<ResponseBody>>

    /**
     * Same route as sendSingleInviteForDocument and postDocumentInviteEmailDisable; the three
     * differ only in body type and query string.
     */
    @POST("document/{id}/invite")
    fun sendSignInviteForDocumentWithId(
        @Path("id") docId: String,
        @Body body: FreeFormInvitesBody
    ): Observable<Response<ResponseBody>>

    /**
     * The two updateDocument overloads differ by body type, so Kotlin picks one from the
     * argument's static type; only this one carries email=disable in the URL.
     */
    @PUT("document/{id}?email=disable")
    fun updateDocument(
        @Path("id") id: String,
        @Body bodyFields: DocumentPutBodyFields
    ): Observable<Response<ResponseBody>>

    @PUT("document/{id}")
    fun updateDocument(
        @Path("id") id: String,
        @Body bodyTools: DocumentPutBodyTools
    ): Observable<Response<ResponseBody>>

    /**
     * email=disable is fixed in the relative URL and in_person_signing is appended after it; when
     * inPersonsigning is null Retrofit leaves that parameter out.
     */
    @POST("document/{id}/invite?email=disable")
    fun postDocumentInviteEmailDisable(
        @Path("id") id: String?,
        @Body request: InviteRequest,
        @Query("in_person_signing") inPersonsigning: Boolean?
    ): Observable<Response<ResponseBody>>

    /**
     * Body type excludes an onComplete part, which is what separates it from the other two invite
     * calls on this route.
     */
    @POST("document/{docId}/invite")
    fun sendSingleInviteForDocument(
        @Path("docId") documentId: String,
        @Body body: InviteSignersBodyWithoutOnComplete
    ): Observable<Response<ResponseBody>>

    /**
     * Uses the same body type as unlockDocument, which posts to invite/unlock instead of
     * invite/requestpin.
     */
    @POST("document/{docId}/invite/requestpin")
    fun requestPassword(
        @Path("docId") documentId: String,
        @Body passwordBody: PasswordRequestBody
    ): Observable<Response<ResponseBody>>

    /**
     * Each named part is a RequestBody built by the caller with its own media type, and Retrofit
     * skips any part whose argument is null, so only non-null values reach the server; the file
     * part must be a complete MultipartBody.Part.
     */
    @Multipart
    @POST("document/{id}/attachment")
    fun uploadAttachment(
        @Path("id") id: String,
        @Part file: MultipartBody.Part,
        @Part("line_height") lineHeight: RequestBody?,
        @Part("page_number") pageNumber: RequestBody?,
        @Part("font") font: RequestBody?,
        @Part("size") size: RequestBody?,
        @Part("role_id") roleId: RequestBody?,
        @Part("x") x: RequestBody?,
        @Part("y") y: RequestBody?,
        @Part("width") width: RequestBody?,
        @Part("height") height: RequestBody?,
        @Part("document_id") documentId: RequestBody?,
        @Part("field_id") fieldId: RequestBody?
    ): Observable<Attachment>

    /**
     * Null query arguments are dropped, so limit, offset and the sort and filter values are
     * optional; onlyIds is omitted unless set, while include_documents_subfolders is always sent,
     * as "true" unless a caller passes another string.
     */
    @GET("folder/{id}")
    fun getFolder(
        @Path("id") id: String,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("sortby") sortBy: String?,
        @Query("order") order: String?,
        @Query("filters") filters: String?,
        @Query("filter-values") filterValues: String?,
        @Query("exclude_documents_relations") onlyIds: Boolean? = null,
        @Query("include_documents_subfolders") includeInnerFolders: String = "true"
    ): Observable<Folder>

    @GET("document/{docId}/attachment/{attachmentId}/download")
    fun getInnerAttachment(
        @Path("docId") documentId: String,
        @Path("attachmentId") attachmentId: String
    ): Observable<ResponseBody>

    /**
     * Declining uses POST with a reason body, while reassignInvite uses PUT on the parallel
     * reassign route.
     */
    @POST("document/{document_id}/invite/decline/{invite_id}")
    fun declineInvite(
        @Path("document_id") documentId: String,
        @Path("invite_id") id: String,
        @Body body: DeclineInviteBody
    ): Observable<Response<ResponseBody>>

    @PUT("document/{document_id}/invite/reassign/{invite_id}")
    fun reassignInvite(
        @Path("document_id") documentId: String,
        @Path("invite_id") id: String,
        @Body body: ForwardInviteRequestBody
    ): Observable<Response<ResponseBody>>

    /**
     * Form-encoded, so the body is the two fields setting and setting_file_attachments, each
     * URL-encoded; both are non-null Kotlin strings and must be passed.
     */
    @FormUrlEncoded
    @POST("document/{documentUniqueId}/setting")
    fun sendInviteSettings(
        @Path("documentUniqueId") docId: String,
        @Field("setting") settings: String,
        @Field("setting_file_attachments") settingsForAttachments: String
    ): Observable<Response<ResponseBody>>

    /**
     * All three ids are path segments, so each must be non-null and is URL-encoded separately.
     */
    @POST("documentgroup/{groupId}/groupinvite/{inviteId}/invitestep/{inviteStepId}/update")
    fun updateInviteForDocumentGroup(
        @Path("groupId") groupId: String,
        @Path("inviteId") inviteId: String,
        @Path("inviteStepId") inviteStepId: String,
        @Body body: ChangeInviteBody
    ): Observable<Response<ResponseBody>>

    /**
     * A null electronicConsentId fails the request; putElectronicConsentWithoutId posts to the
     * route without the consent segment.
     */
    @PUT("document/{doc_id}/field_invite/{invite_id}/electronic_consent/{consent_id}")
    fun putElectronicConsent(
        @Path("doc_id") documentId: String,
        @Path("invite_id") fieldInviteId: String,
        @Path("consent_id") electronicConsentId: String?,
        @Body body: ElectronicConsentRequestBody
    ): Observable<ElectronicConsentUpdateResponse>

    /**
     * Unlike getFolder, limit and offset are strings here; subfolderData has no default and must
     * always be passed, and with_team_documents is sent as true unless overridden.
     */
    @GET("folder")
    fun getFolders(
        @Query("limit") limit: String?,
        @Query("offset") offset: String?,
        @Query("sortby") sortBy: String?,
        @Query("order") order: String?,
        @Query("filters") filters: String?,
        @Query("filter-values") filterValues: String?,
        @Query("subfolder-data") subfolderData: Boolean,
        @Query("with_team_documents") teamDocs: Boolean = true,
        @Query("include_documents_subfolders") includeInnerFolders: String = "true"
    ): Observable<Folder>

    /**
     * bodyMap is serialized by the configured converter as the request body; the invite is found
     * by groupId and inviteId.
     */
    @POST("documentgroup/{groupId}/groupinvite/{inviteId}/resendinvites")
    fun resendInviteForEmail(
        @Path("groupId") groupId: String,
        @Path("inviteId") inviteId: String,
        @Body bodyMap: Map<String, String>
    ): Observable<Response<ResponseBody>>

    /**
     * The list itself is the request body, so the converter writes it as an array.
     */
    @PUT("folder/{folder_unique_id}/documents")
    fun moveDocumentsToFolder(
        @Path("folder_unique_id") folderId: String,
        @Body request: List<MoveDocumentsRequest>
    ): Observable<Response<ResponseBody>>

    @PUT("team/{requestId}/request")
    fun respondJoinTeam(
        @Path("requestId") requestId: String,
        @Body body: Map<String, Boolean>
    ): Observable<Response<ResponseBody>>

    @POST
    fun sendSupportTicket(
        @Url url: String,
        @HeaderMap supportHeaders: Map<String, String>,
        @Query("email") email: String,
        @Query("subject") subject: String,
        @Query("message") message: String,
        @Query("priority_id") priority: Int = 2
    ): Observable<Response<ResponseBody>>

    @POST
    fun sendFeedback(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>,
        @Body bodyMap: Map<String, String>,
        @Query("action") action: String = "submitReview"
    ): Observable<Response<ResponseBody>>

    /**
     * with_team_documents defaults to true, matching getFolders.
     */
    @GET("user/{userId}/shared_with_me")
    fun getFoldersSharedWithUser(
        @Path("userId") userId: String,
        @Query("with_team_documents") teamDocs: Boolean = true
    ): Observable<SharedFolders>

    @HTTP(method = "DELETE", path = "documents", hasBody = true)
    fun deleteDocuments(
        @Body request: List<DeleteDocumentsRequest>
    ): Observable<Response<ResponseBody>>

    /**
     * Body map values may be null, so what the server receives for them depends on the converter's
     * null handling.
     */
    @POST("link")
    fun signingLink(@Body bodyMap: Map<String, String?>): Observable<Link>

    /**
     * No arguments and no body; the reply is emitted raw.
     */
    @DELETE("v2/trash")
    fun clearTrashFolder(): Observable<Response<ResponseBody>>

    /**
     * Callers that omit limit request 50 groups.
     */
    @GET("user/documentgroups")
    fun getGroups(@Query("limit") limit: Int = 50): Observable<DocumentGroups>

    /**
     * Initials counterpart of exportSignature; importInitials reads back from the same
     * user/initial route.
     */
    @PUT("user/initial")
    fun exportInitials(@Body body: BodyServerSignature): Observable<IdResponse>

    /**
     * Initials mirror the signature calls: save, update, delete and paged read share
     * api/v2/users/initials.
     */
    @POST("api/v2/users/initials")
    fun saveInitials(@Body body: SignatureV2Body): Observable<IdResponse>

    @PUT("api/v2/users/initials/{initialsUniqueId}")
    fun updateInitials(
        @Body signature: SignatureV2Body,
        @Path("initialsUniqueId") initialsId: String
    ): Observable<IdResponse>

    /**
     * POST with no body; teamId alone selects the team.
     */
    @POST("team/{teamId}/shared/document/folder")
    fun enableTeamDocsFolder(@Path("teamId") teamId: String): Observable<Response<ResponseBody>>

    /**
     * Sends the same PasswordRequestBody type as requestPassword.
     */
    @POST("document/{docId}/invite/unlock")
    fun unlockDocument(
        @Path("docId") documentId: String,
        @Body passwordBody: PasswordRequestBody
    ): Observable<Response<ResponseBody>>

    /**
     * Both ids are path segments and must be non-null.
     */
    @DELETE("team/{teamId}/user/{userId}")
    fun removeUserFromTeam(
        @Path("teamId") teamId: String,
        @Path("userId") userId: String
    ): Observable<Response<ResponseBody>>

    /**
     * GET needing an existing consentId; the two-argument overload of the same name sends POST to
     * the route without consent_id.
     */
    @GET("document/{doc_id}/field_invite/{invite_id}/electronic_consent/{consent_id}")
    fun getElectronicConsentForDocument(
        @Path("doc_id") documentId: String,
        @Path("invite_id") fieldInviteId: String?,
        @Path("consent_id") consentId: String
    ): Observable<ElectronicConsentResponse>

    /**
     * Body map values may be null; the reply is read as CreateTemplateResponse.
     */
    @POST("template/{templateId}/copy")
    fun copyTemplate(
        @Path("templateId") templateId: String,
        @Body bodyMap: Map<String, String?>
    ): Observable<CreateTemplateResponse>

    @POST("team")
    fun createTeam(@Body body: Map<String, String>): Observable<IdResponse>

    @GET("validator")
    fun fetchValidators(): Observable<TextValidatorPOJO>

    /**
     * page is required and sent as a query parameter; each call fetches one page of
     * SignatureV2Response.
     */
    @GET("api/v2/users/signatures")
    fun getSignaturesPaged(
        @Query("page") page: Int
    ): Observable<SignatureV2Response>

    @GET("api/v2/users/initials")
    fun getInitialsPaged(
        @Query("page") page: Int
    ): Observable<SignatureV2Response>

    @DELETE("folder/{id}")
    fun deleteFolder(@Path("id") folder: String): Observable<Response<ResponseBody>>

    /**
     * Reads one folder of another user; getTeamMemberRootFolder reads that user's top folder with
     * the same response type.
     */
    @GET("user/{user_id}/folder/{folder_id}")
    fun getTeamMemberFolder(
        @Path("user_id") userId: String,
        @Path("folder_id") folderId: String
    ): Observable<MemberDocumentsResponse>

    /**
     * PUT on user/folder/{id}, the same prefix createFolder posts to.
     */
    @PUT("user/folder/{uniqueFolderId}")
    fun renameFolder(
        @Path("uniqueFolderId") folderId: String,
        @Body bodyMap: Map<String, String>
    ): Observable<IdResponse>

    @POST("folder")
    fun createFolderOld(@Body bodyMap: Map<String, String>): Observable<CreateFolderResponse>

    @GET("tos/agreement/last/status")
    fun getLastAgreementStatus(): Observable<TosAgreement>

    /**
     * projectId is an Int, turned into its decimal string for the path.
     */
    @POST("dratavo/projects/{projectId}/convert")
    fun getConvertedDratavoDocument(
        @Path("projectId") projectId: Int
    ): Observable<DratavoDocumentConversionResult>

    /**
     * PUT with no body on the document's fieldinvitecancel route.
     */
    @PUT("document/{id}/fieldinvitecancel")
    fun ininviteAllSigners(@Path("id") documentId: String): Observable<Response<ResponseBody>>

    /**
     * POST with no body; cancelSignInviteWithId is the single-invite variant on
     * invite/{id}/cancel.
     */
    @POST("documentgroup/{groupId}/groupinvite/{inviteId}/cancelinvite")
    fun cancelInvite(
        @Path("groupId") groupId: String,
        @Path("inviteId") inviteId: String
    ): Observable<Response<ResponseBody>>

    /**
     * bodyMap carries the move target; folderId is the folder being moved.
     */
    @POST("folder/{id}/move")
    fun moveFolder(@Path("id") folderId: String, @Body bodyMap: Map<String, String>): Observable<Response<ResponseBody>>

    @POST("template")
    fun createTemplate(@Body bodyMap: Map<String, String?>): Observable<IdResponse>

    @GET("user/initial")
    fun importInitials(): Observable<DrawSignature>

    @DELETE("field_invite/{id}")
    fun deleteFieldInvite(@Path("id") fieldRequestId: String): Observable<Response<ResponseBody>>

    /**
     * POST with no body to the same route as putElectronicConsentWithoutId; the two differ only in
     * the type the reply is read into.
     */
    @POST("document/{doc_id}/field_invite/{invite_id}/electronic_consent")
    fun getElectronicConsentForDocument(
        @Path("doc_id") documentId: String,
        @Path("invite_id") fieldInviteId: String?
    ): Observable<ElectronicConsentResponse>

    /**
     * documentId is nullable in Kotlin, but a null path value fails the request.
     */
    @POST("document/{docId}/payment")
    fun documentPayment(
        @Path("docId") documentId: String?,
        @Body bodyMap: Map<String, String?>
    ): Observable<Response<ResponseBody>>

    /**
     * Registers the push token with PUT; revokePushNotificationToken removes it with a DELETE that
     * carries a body.
     */
    @PUT("v2/devices")
    fun sendPushNotificationToken(@Body bodyMap: Map<String, String>): Observable<Response<ResponseBody>>

    @GET("user/signature")
    fun importSignature(): Observable<DrawSignature>

    /**
     * A null tosId fails the request; the reply has the same type as getLastAgreementStatus.
     */
    @POST("tos/agreement/{id}/accept")
    fun acceptAgreement(@Path("id") tosId: String?): Observable<TosAgreement>

    @GET("documentgroup/{groupId}/groupinvite/{groupInviteId}")
    fun getInvitesForGroup(
        @Path("groupId") groupId: String,
        @Path("groupInviteId") groupInviteId: String
    ): Observable<DocumentGroupInvites>

    @HTTP(method = "DELETE", path = "v2/devices/revoke", hasBody = true)
    fun revokePushNotificationToken(@Body bodyMap: Map<String, String>): Observable<Response<ResponseBody>>

    @GET("recent/email")
    fun getRecentEmails(): Observable<RecentEmailsResponse>

    /**
     * Route is fieldinvite/{id}/resend, spelled without the underscore used by createFieldInvite
     * and deleteFieldInvite.
     */
    @PUT("fieldinvite/{id}/resend")
    fun resendInviteForRole(@Path("id") fieldRequestId: String): Observable<Response<ResponseBody>>

    /**
     * groupId fills the path and groupId1 is sent as the id query parameter; both are non-null and
     * Retrofit sends them as given.
     */
    @DELETE("documentgroup/{groupId}")
    fun deleteGroup(@Path("groupId") groupId: String, @Query("id") groupId1: String): Observable<Response<ResponseBody>>

    /**
     * POST with no body; the reply is read as ShortToken.
     */
    @POST("oauth/verifyuseronce")
    fun getShortToken(): Observable<ShortToken>

    /**
     * POST with no body; only the document id is sent.
     */
    @POST("document/{id}/trigger_fieldinvite")
    fun triggerFieldInvite(@Path("id") documentId: String): Observable<Response<ResponseBody>>

    @POST("document/{doc_id}/field_invite/{invite_id}/electronic_consent")
    fun putElectronicConsentWithoutId(
        @Path("doc_id") documentId: String,
        @Path("invite_id") fieldInviteId: String?
    ): Observable<ElectronicConsentUpdateResponseWithoutId>

    @DELETE("api/v2/users/initials/{initialsUniqueId}")
    fun deleteInitials(
        @Path("initialsUniqueId") initialsId: String
    ): Observable<Response<ResponseBody>>

    /**
     * Sets Authorization from bearer for this call only; the string is sent as is, so any scheme
     * prefix must already be in it.
     */
    @GET("user")
    fun getUser(@Header("Authorization") bearer: String): Observable<User>

    /**
     * The reply is a JSON array read into a list of HistoryEvent.
     */
    @GET("document/{id}/history")
    fun getDocumentHistory(
        @Path("id") docId: String
    ): Observable<List<HistoryEvent>>

    @GET("document/{doc_id}")
    fun getDocument(@Path("doc_id") newDocumentIdFromServer: String): Observable<Document>

    @GET("team/{id}")
    fun getTeamDetailedInfo(@Path("id") id: String): Observable<TeamDetailedInfo>

    @GET("documentgroup/{groupId}")
    fun getGroup(@Path("groupId") groupId: String): Observable<SingleGroup>


    @PUT("invite/{id}/cancel")
    fun cancelSignInviteWithId(@Path("id") inviteId: String): Observable<Response<ResponseBody>>

    /**
     * Root-folder variant of getTeamMemberFolder, needing only the user id.
     */
    @GET("user/{user_id}/folder")
    fun getTeamMemberRootFolder(
        @Path("user_id") userId: String
    ): Observable<MemberDocumentsResponse>

    @GET("document/{fileId}/download?type=collapsed")
    fun getFileForArchive(@Path("fileId") fileId: String): Observable<Response<ResponseBody>>

    @GET("surveys/{formId}/questions")
    fun getFeedbackData(
        @Path("formId") formId: String
    ): Observable<SurveyResponse>

    /**
     * Path value is demoGuideUid; the reply is read as DemoGuideDocumentIdResponse.
     */
    @GET("sample/{demoGuideUid}")
    fun getSampleDemoGuideId(@Path("demoGuideUid") demoGuideUid: String): Observable<DemoGuideDocumentIdResponse>

    @DELETE("team/{teamId}")
    fun deleteTeam(
        @Path("teamId") teamId: String
    ): Observable<Response<ResponseBody>>

    /**
     * Nested in the interface, so it is referred to as ApiAuthInterface.ApiException; message
     * becomes the Throwable message.
     */
    class ApiException(code: Int, message: String) : Exception(message)

    /**
     * Both fields have defaults, so ResponseStub() needs no arguments; as a data class it compares
     * by value.
     */
    data class ResponseStub(val code: Int = 200, val message: String = "")
}
