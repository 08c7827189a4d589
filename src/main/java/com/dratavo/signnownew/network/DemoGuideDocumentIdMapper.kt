/*
 * Rx mapping function that takes the document id from the data block of a demo guide response.
 */
package com.dratavo.signnownew.network

import com.dratavo.signnownew.network.response.DemoGuideDocumentIdResponse
import io.reactivex.functions.Function

object DemoGuideDocumentIdMapper : Function<DemoGuideDocumentIdResponse, String> {
    override fun apply(t: DemoGuideDocumentIdResponse): String = t.data.id
}
