package com.dratavo.signnownew.network

import android.content.Context
import com.dratavo.signnownew.app.ErrorHandler
import com.dratavo.signnownew.network.exceptions.NoInternetError
import com.dratavo.signnownew.utils.AppComponents
import d.b.l
import f.d0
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
    protected fun callForSuccess(call: l<Response<d0>>): l<Boolean> {
        return if (!AppComponents.isNetworkAvailable(context)) {
            l.b(NoInternetError())
        } else
            call.b { response ->
                if (response.d()) l.d(true) else l.b(httpErrorMapper.parseError(response))
            }
    }

    /**
     * Checks connectivity first, then routes any stream error through mapError.
     */
    protected fun <T> applyErrorHandling(call: l<T>): l<T> {
        return if (!AppComponents.isNetworkAvailable(context)) {
            l.b<T>(NoInternetError())
        } else
            call.g { e ->
                mapError(e)
            }
    }

    private fun <T> mapError(e: Throwable): l<T> {
        // Only HTTP errors carrying a response are parsed; all other errors pass through
        // unchanged.
        if (e is HttpException && e.b() != null) {
            return l.b(httpErrorMapper.parseError(e))
        }
        return l.b(e)
    }

}
