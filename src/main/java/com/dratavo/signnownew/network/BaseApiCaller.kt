/*
 * Guards Rx network calls with a connectivity check and turns HTTP failures into errors built by
 * the injected ErrorHandler. callForSuccess works on streams of raw responses, and
 * applyErrorHandling on typed streams whose failures arrive as HttpException. Connectivity is
 * tested when the wrapper is built, not when the stream is subscribed.
 */
package com.dratavo.signnownew.network

import android.content.Context
import com.dratavo.signnownew.app.ErrorHandler
import com.dratavo.signnownew.network.exceptions.NoInternetError
import com.dratavo.signnownew.utils.AppComponents
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

open class BaseApiCaller(
    private val context: Context,
    private val httpErrorMapper: ErrorHandler
) {

    /**
     * A reply outside 2xx becomes an error built by parseError from that response.
     */
    protected fun callForSuccess(call: Observable<Response<ResponseBody>>): Observable<Boolean> {
        return if (!AppComponents.isNetworkAvailable(context)) {
            Observable.error(NoInternetError())
        } else
            call.flatMap { response ->
                if (response.isSuccessful) Observable.just(true) else Observable.error(httpErrorMapper.parseError(response))
            }
    }

    protected fun <T> applyErrorHandling(call: Observable<T>): Observable<T> {
        return if (!AppComponents.isNetworkAvailable(context)) {
            Observable.error<T>(NoInternetError())
        } else
            call.onErrorResumeNext { e: Throwable ->
                mapError(e)
            }
    }

    private fun <T> mapError(e: Throwable): Observable<T> {
        // Only an HttpException that carries a response is parsed; every other throwable passes
        // through unchanged.
        if (e is HttpException && e.response() != null) {
            return Observable.error(httpErrorMapper.parseError(e))
        }
        return Observable.error(e)
    }

}
