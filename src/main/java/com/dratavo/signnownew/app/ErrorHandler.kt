/*
 * Turns an HTTP error body from Retrofit or OkHttp into a Throwable the app can show. Each
 * parseError overload reads the body as text and passes it to parseErrorFromResponse, which builds
 * an ApiException from one of four JSON shapes or from the raw text. resolveException then swaps
 * that ApiException for a specific error type when its code or message matches a known value, and
 * otherwise returns it unchanged. The only state is the injected Gson.
 */
package com.dratavo.signnownew.app

import com.google.gson.Gson
import com.dratavo.signnownew.network.exceptions.AnotherError
import com.dratavo.signnownew.network.exceptions.ApiException
import com.dratavo.signnownew.network.exceptions.DefaultError
import com.dratavo.signnownew.network.exceptions.FallbackError
import com.dratavo.signnownew.network.exceptions.MoreError
import com.dratavo.signnownew.network.exceptions.SomethingWentWrongError
import com.dratavo.signnownew.network.exceptions.UnexpectedCharsError
import com.dratavo.signnownew.network.exceptions.UnlockDocumentError
import com.dratavo.signnownew.network.exceptions.UnspecifiedError
import com.dratavo.signnownew.network.exceptions.UserExistsError
import com.dratavo.signnownew.network.exceptions.WrongCredentialsError
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.nio.charset.Charset

/**
 * Maps server error bodies to app exceptions; bodies that are not a JSON object become an
 * ApiException carrying the raw body as its message.
 */
class ErrorHandler(private val gson: Gson) {

    companion object {
        private const val SIGNUP_ERROR_CODE_STANDARD = 997
        private const val SIGNUP_ERROR_CODE_EXISTING = 65629
        private const val SIGNUP_ERROR_CODE_EXISTING_FRAUD = 66330
        private const val SIGNUP_ERROR_CODE_ACCOUNT_NOT_FOUND = 66396
        private const val NOT_ALLOWED_TO_ACCESS_FILE_ERROR_CODE = 1545
        private const val WRONG_CREDENTIALS_ERROR_CODE = 826
        private const val OTP_REQUIRED_ERROR_CODE = "otp_required"
        private const val FORBIDDEN_ERROR_CODE = 768
        private const val UNSPECIFIED_ERROR = 1537
        private const val UNEXPECTED_CHAR = "Unexpected char"
        private const val NO_PDF_CONTENT_OPENING_ERROR = "Incorrect old password"
        private const val UNLOCK_DOCUMENT_ERROR = "User is not allowed to access this invite, authentication failed"
    }

    /**
     * True only when the message is exactly "invalid_request" and the code is 0, as in the body
     * {"error":"invalid_request","code":0}.
     */
    private fun isInvalidRequest(serverCode: Int, serverMessage: String?): Boolean {
        return serverMessage == "invalid_request" && serverCode == 0
    }

    /**
     * The exception must carry a response with an error body, or the !! operators throw. string()
     * consumes that body.
     */
    fun parseError(httpException: HttpException): Throwable {
        val json = httpException.response()!!.errorBody()!!.string()
        val codedException = parseErrorFromResponse(json)
        return resolveException(codedException)
    }

    /**
     * Asks for the whole body, up to Long.MAX_VALUE bytes, to be buffered, then reads a clone of
     * the buffer so the response body stays readable afterwards. It always decodes as UTF-8 and
     * ignores any charset in the headers.
     */
    private fun getResponseString(response: Response): String {
        val source = response.body!!.source()
        source.request(Long.MAX_VALUE)
        val charset = Charset.forName("UTF-8")
        val buffer = source.buffer().clone()
        return buffer.readString(charset)
    }

    fun parseError(response: okhttp3.Response): Throwable {
        val json = getResponseString(response)
        val codedException = parseErrorFromResponse(json)
        return resolveException(codedException)
    }

    fun parseError(response: retrofit2.Response<*>): Throwable {
        val json = response.errorBody()!!.string()
        val codedException = parseErrorFromResponse(json)
        return resolveException(codedException)
    }

    /**
     * Numeric codes are tested before message fragments, so code 768 with a message containing
     * "otp_required" still gives SomethingWentWrongError. Two codes map to UserExistsError and two
     * to SomethingWentWrongError. The fragment tests are case-sensitive substring matches.
     */
    private fun resolveException(codedException: ApiException): Throwable {
        val serverCode = codedException.code
        val serverMessage = codedException.message
        return when {
            serverCode == UNSPECIFIED_ERROR -> FallbackError()
            serverCode == SIGNUP_ERROR_CODE_STANDARD -> DefaultError()
            serverCode == SIGNUP_ERROR_CODE_EXISTING_FRAUD -> UserExistsError()
            serverCode == SIGNUP_ERROR_CODE_ACCOUNT_NOT_FOUND -> SomethingWentWrongError()
            serverCode == NOT_ALLOWED_TO_ACCESS_FILE_ERROR_CODE -> MoreError()
            serverCode == SIGNUP_ERROR_CODE_EXISTING -> UserExistsError()
            serverCode == FORBIDDEN_ERROR_CODE -> SomethingWentWrongError()
            serverMessage?.contains(OTP_REQUIRED_ERROR_CODE) == true -> AnotherError()
            serverMessage?.contains(UNEXPECTED_CHAR) == true -> UnexpectedCharsError()
            serverMessage?.contains(NO_PDF_CONTENT_OPENING_ERROR) == true -> UnspecifiedError()
            serverMessage?.contains(UNLOCK_DOCUMENT_ERROR) == true -> UnlockDocumentError()
            // Checked last. Code 826, or the invalid_request/0 pair, gives WrongCredentialsError.
            isInvalidCredentials(serverCode, serverMessage) -> WrongCredentialsError()
            else -> codedException
        }
    }

    /**
     * Text that is not a JSON object, such as an HTML page or a JSON array, fails in the
     * constructor and comes back as ApiException(message = raw text).
     */
    private fun parseErrorFromResponse(errorBody: String): ApiException {
        val json = try {
            JSONObject(errorBody)
        } catch (e: JSONException) {
            return ApiException(message = errorBody)
        }
        // Keys are tested in this order, so a body holding both "errors" and "error" uses
        // "errors". Only the first array element is read: {"errors":[{"code":1537,"message":"x"}]}
        // gives ApiException(1537, "x"), which later becomes FallbackError.
        return if (json.has("errors")) {
            val errorsArray = json.getJSONArray("errors")
            val errorObject = errorsArray[0] as JSONObject
            // toString().toInt() accepts 1537 or "1537". A non-numeric value throws
            // NumberFormatException, which propagates because it is outside the try.
            val code = errorObject["code"].toString().toInt()
            val message = errorObject["message"].toString()
            ApiException(code, message)
        } else if (json.has("status")) {
            val message = json["status"].toString()
            // the code keeps its default value here
            ApiException(message = message)
        } else if (json.has("error")) {
            // This shape also needs a "code" key, since JSONObject.get throws JSONException when
            // the key is absent.
            val code = json["code"].toString().toInt()
            val message = json["error"].toString()
            ApiException(code, message)
        } else {
            // Other objects are serialized again and mapped by Gson onto the fields of
            // ApiException.
            gson.fromJson(json.toString(), ApiException::class.java)
        }
    }

    private fun isInvalidCredentials(serverCode: Int, serverMessage: String?): Boolean {
        return serverCode == WRONG_CREDENTIALS_ERROR_CODE || isInvalidRequest(serverCode, serverMessage)
    }
}
