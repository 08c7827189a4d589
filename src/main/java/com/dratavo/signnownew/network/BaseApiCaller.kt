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
     * Without network, fails with NoInternetError before the call is subscribed; otherwise a
     * non-success response becomes the parsed error.
     */
    protected fun callForSuccess(call: Observable<Response<ResponseBody>>): Observable<Boolean> {
        return if (!AppComponents.isNetworkAvailable(context)) {
            Observable.b(NoInternetError())
        } else
            call.b { response ->
                if (response.d()) Observable.d(true) else Observable.b(httpErrorMapper.parseError(response))
            }
    }

    /**
     * Checks connectivity first, then routes any stream error through mapError.
     */
    protected fun <T> applyErrorHandling(call: Observable<T>): Observable<T> {
        return if (!AppComponents.isNetworkAvailable(context)) {
            Observable.b<T>(NoInternetError())
        } else
            call.g { e ->
                mapError(e)
            }
    }

    private fun <T> mapError(e: Throwable): Observable<T> {
        // Only HTTP errors carrying a response are parsed; all other errors pass through
        // unchanged.
        if (e is HttpException && e.b() != null) {
            return Observable.b(httpErrorMapper.parseError(e))
        }
        return Observable.b(e)
    }

}
