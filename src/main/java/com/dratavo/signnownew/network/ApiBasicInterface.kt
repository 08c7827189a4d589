package com.dratavo.signnownew.network

import com.dratavo.signnownew.network.response.AccessToken
import com.dratavo.signnownew.network.response.RegisteredUser
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Retrofit service for the calls made with the client credentials (Basic header), before or
 * without a user session.
 */
interface ApiBasicInterface {

    @FormUrlEncoded
    @POST("oauth2/token")
    fun loginWithPassword(
        @Field("username") email: String,
        @Field("password") password: String,
        @Field("grant_type") grantType: String = "password",
        @Field("scope") scope: String = "*"
    ): Observable<AccessToken>

    /** The password grant with the PIN the server e-mailed for two-factor sign-in. */
    @FormUrlEncoded
    @POST("oauth2/token")
    fun loginWithPin(
        @Field("username") email: String,
        @Field("password") password: String,
        @Field("otp") pin: String,
        @Field("grant_type") grantType: String = "password",
        @Field("scope") scope: String = "*"
    ): Observable<AccessToken>

    @FormUrlEncoded
    @POST("oauth2/token")
    fun refreshToken(
        @Field("refresh_token") refreshToken: String?,
        @Field("grant_type") grantType: String = "refresh_token",
        @Field("scope") scope: String = "*"
    ): Observable<AccessToken>

    /** Sign-in with a token of another provider (google, facebook, dratavo). */
    @FormUrlEncoded
    @POST("oauth2/social/{provider}")
    fun socialLogin(
        @Path("provider") provider: String,
        @FieldMap fields: Map<String, String>
    ): Observable<AccessToken>

    /** JSON {email, password, first_name?, last_name?}. */
    @POST("user")
    fun registerUser(@Body body: Map<String, String>): Single<RegisteredUser>

    /** JSON {email}: sends the verification e-mail. */
    @POST("user/verifyemail")
    fun sendVerificationEmail(@Body body: Map<String, String>): Single<Response<ResponseBody>>

    /** JSON {email, verification_token}. */
    @PUT("user/email/verify")
    fun verifyEmail(@Body body: Map<String, String?>): Observable<Response<ResponseBody>>

    /** JSON {email}: sends the password reset e-mail. */
    @POST("user/forgotpassword")
    fun forgotPassword(@Body body: Map<String, String>): Observable<Response<ResponseBody>>

    /** JSON {email, reset_token, password}. */
    @POST("user/resetpassword")
    fun resetPassword(@Body body: Map<String, String>): Observable<Response<ResponseBody>>
}
