package com.dratavo.signnownew.network

import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response

object ApiResponseMapper : Function<Response<ResponseBody>, Observable<ApiAuthInterface.ResponseStub>> {

    /**
     * Status codes from 422 through 499 resolve to an empty stub, the same as a success.
     */
    override fun apply(response: Response<ResponseBody>): Observable<ApiAuthInterface.ResponseStub> {

        val code = response.code()

        // Codes from 422 through 499 are treated like a successful response.
        return if ((response.isSuccessful || code in 422..499)) {
            Observable.just(ApiAuthInterface.ResponseStub())
        } else
            Observable.error(ApiAuthInterface.ApiException(code, response.message()))
    }

}
