package com.dratavo.signnownew.data.repository.signature

import com.dratavo.signnownew.data.MultisignatureStorage
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.data.mapper.MultisignatureMapper
import com.dratavo.signnownew.network.ApiAuthInterface
import com.dratavo.signnownew.network.request.SignatureV2Body
import io.reactivex.Observable
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

/**
 * Keeps the user's many signatures and initials (api/v2/users/signatures, initials) page by page
 * in the storage; used outside the appliance build.
 */
class MultisignatureSyncManager : SignatureSyncManager, KoinComponent {

    private val multisignatureStorage: MultisignatureStorage by inject()
    private val api: ApiAuthInterface by inject()
    private val mapper: MultisignatureMapper by inject()

    /**
     * [page] counts from zero, the server's pages from one. The first page replaces what is stored
     * of the kind.
     */
    override fun sync(page: Int, isInitials: Boolean): Observable<SyncSignatureDTO> {
        val fetched = if (isInitials) api.getInitialsPaged(page + 1) else api.getSignaturesPaged(page + 1)
        return fetched
            .flatMap { response ->
                val cleared = if (page == 0) multisignatureStorage.deleteMultisignatures(isInitials) else Observable.just(Unit)
                cleared.map { response }
            }
            .flatMap { response ->
                val signatures = mapper.mapSignatures(response.data, get<UserLocal>().userId, isInitials)
                val pagination = response.meta?.pagination
                multisignatureStorage.saveMultisignatures(signatures)
                    .map {
                        SyncSignatureDTO(
                            totalCountOfPages = pagination?.totalPages ?: 1,
                            currentPage = pagination?.currentPage ?: page + 1,
                            signaturesOnCurrentPage = signatures
                        )
                    }
            }
    }

    /**
     * Uploads the stored drawing [id] as a new signature; the stored model takes the server id,
     * which is emitted.
     */
    override fun addSignature(isInitial: Boolean, id: String): Observable<String> =
        multisignatureStorage.getMultisignature(id, isInitial)
            .toObservable()
            .flatMap { model ->
                val body = SignatureV2Body(model.data.orEmpty(), model.isDefault)
                if (isInitial) api.saveInitials(body) else api.saveSignature(body)
            }
            .flatMap { response -> multisignatureStorage.getSignatureId(id, response.id) }

    /**
     * Sends the stored drawing [id] over the server's signature of the same id.
     */
    override fun updateOnWeb(isInitials: Boolean, id: String): Observable<String> =
        multisignatureStorage.getMultisignature(id, isInitials)
            .toObservable()
            .flatMap { model ->
                val body = SignatureV2Body(model.data.orEmpty(), model.isDefault)
                if (isInitials) api.updateInitials(body, id) else api.updateSignature(body, id)
            }
            .map { it.id }
}
