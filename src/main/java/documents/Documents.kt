package documents

import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.network.ApiHelper
import io.reactivex.Single

/**
 * Readies documents for storing. Nothing is known to be needed yet, so the documents pass through
 * unchanged and apiHelper goes unused.
 */
fun prepareDocuments(documents: List<DocumentLocal>, apiHelper: ApiHelper): Single<List<DocumentLocal>> {
    return Single.just(documents)
}
