package com.dratavo.signnownew.network

import com.dratavo.signnownew.network.response.DemoGuideDocumentIdResponse
import d.b.y.e_2

object DemoGuideDocumentIdMapper : e_2<DemoGuideDocumentIdResponse, String> {
    /**
     * Reads the document id nested under the response's data object.
     */
    override fun apply(t: DemoGuideDocumentIdResponse): String = t.data.id
}
