package com.dratavo.signnownew.network

import d.b.l
import d.b.y.e_2
import f.d0
import retrofit2.Response

object ApiResponseMapper : e_2<Response<d0>, l<ApiAuthInterface.ResponseStub>> {

    /**
     * Status codes from 422 upward resolve to an empty stub, the same as a success.
     */
    override fun apply(response: Response<d0>): l<ApiAuthInterface.ResponseStub> {

        val code = response.b()

        // Codes from 422 up are treated like a successful response.
        return if ((response.d() || code >= 422)) {
            l.d(ApiAuthInterface.ResponseStub())
        } else
            l.b(ApiAuthInterface.ApiException(code, response.e()))
    }

}
