/*
 * Wraps Koin lookups in provider objects and supplies small RxJava callbacks for syncing documents
 * and folders. Each provider is a no-argument function that asks the component's Koin container
 * for one type, passing the stored qualifier and parameters. The instance is therefore resolved
 * only when the function is called, not when the provider is built. The Rx classes capture lists,
 * ids, a folder or streams in their constructors and apply them inside operators. They include
 * consumers that start subscriptions and forward events into a PublishSubject, mappers that join
 * or replace id lists, predicates that match one string, and mappers that wrap a folder id in a
 * SyncProgress value.
 */
package com.dratavo.signnownew.data.repository

import com.google.gson.Gson
import com.dratavo.signnownew.core.AppService
import com.dratavo.signnownew.data.DataConfig
import com.dratavo.signnownew.data.DocumentLocalRepository
import com.dratavo.signnownew.data.FolderService
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.network.NetworkService
import com.dratavo.signnownew.network.response.Document
import com.dratavo.signnownew.network.response.Folder
import com.dratavo.signnownew.utils.helpers.subscribeAndDispose
import com.dratavo.signnownew.utils.logging.Logger
import com.dratavo.signnownew.utils.workers.DocumentUpdater
import com.dratavo.signnownew.utils.workers.WorkerScheduler
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Injected by DocumentListViewModel; no caller uses a member of it.
 */
class DependencyN

class NetworkServiceProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> NetworkService {
    /**
     * Every call to invoke does a new lookup, and the other providers below do the same for their
     * types. Whether the same NetworkService instance comes back each time depends on how that
     * type is defined in Koin.
     */
    override fun invoke(): NetworkService {
        return koinComponent.getKoin().get<NetworkService>(qualifier, parameters)
    }
}

class DocumentUpdaterProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> DocumentUpdater {
    override fun invoke(): DocumentUpdater {
        return koinComponent.getKoin().get<DocumentUpdater>(qualifier, parameters)
    }
}

class GsonProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Gson {
    override fun invoke(): Gson {
        return koinComponent.getKoin().get<Gson>(qualifier, parameters)
    }
}

class WorkerProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> WorkerScheduler {
    override fun invoke(): WorkerScheduler {
        return koinComponent.getKoin().get<WorkerScheduler>(qualifier, parameters)
    }
}

class LoggerProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Logger {
    override fun invoke(): Logger {
        return koinComponent.getKoin().get<Logger>(qualifier, parameters)
    }
}

class JobProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> JobRepository {
    override fun invoke(): JobRepository {
        return koinComponent.getKoin().get<JobRepository>(qualifier, parameters)
    }
}

class AppServiceProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AppService {
    override fun invoke(): AppService {
        return koinComponent.getKoin().get<AppService>(qualifier, parameters)
    }
}

class FolderServiceProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> FolderService {
    override fun invoke(): FolderService {
        return koinComponent.getKoin().get<FolderService>(qualifier, parameters)
    }
}

class FileStorageProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> DocumentLocalRepository {
    override fun invoke(): DocumentLocalRepository {
        return koinComponent.getKoin().get<DocumentLocalRepository>(qualifier, parameters)
    }
}

class DataSourceProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> DataConfig {
    override fun invoke(): DataConfig {
        return koinComponent.getKoin().get<DataConfig>(qualifier, parameters)
    }
}

internal class LoadWithErrorHandling(
    private val flowable1: io.reactivex.Observable<out SyncProgress>,
    private val flowable2: io.reactivex.Observable<out SyncProgress>,
    private val flowable3: io.reactivex.Observable<out SyncProgress>,
    private val subject: io.reactivex.subjects.PublishSubject<SyncProgress>
) : Consumer<Disposable> {
    /**
     * The Disposable argument is not used. Calling accept starts a subscription to the merge of
     * the three streams, so their items reach subject in arrival order. An error from any one
     * stream ends the merged stream and is passed to subject.onError. Completion is not forwarded,
     * so subject stays open after all three finish.
     */
    override fun accept(t: Disposable?) {
        io.reactivex.Observable.merge(flowable1, flowable2, flowable3)
            .subscribeAndDispose(
                onNext = { subject.onNext(it) },
                onError = { subject.onError(it) }
            )
    }
}

internal class SubscribeWithCompletion(
    private val flowable: io.reactivex.Observable<SyncProgress.PartSynced>,
    private val subject: io.reactivex.subjects.PublishSubject<SyncProgress>
) : Consumer<Disposable> {
    /**
     * Unlike LoadWithErrorHandling, completion is forwarded too, so subject terminates once
     * flowable finishes. A PublishSubject ignores events after it terminates, so anything fed to
     * subject later is dropped.
     */
    override fun accept(t: Disposable?) {
        flowable.subscribeAndDispose(
            onNext = { subject.onNext(it) },
            onError = { subject.onError(it) },
            onComplete = { subject.onComplete() }
        )
    }
}

internal class CollectFolderDocumentIds(
    private val ids: List<String>
) : (Array<kotlin.Any?>) -> ArrayList<String> {
    /**
     * Each array element is cast to Folder, so a null or non-Folder element makes the cast throw.
     * The result holds the captured ids first, then each folder's document ids in array order,
     * with duplicates kept. For example, ids [a] and folders with documents [b,c] and [d] give
     * [a,b,c,d].
     */
    override fun invoke(folders: Array<kotlin.Any?>): ArrayList<String> {
        return ArrayList<String>().apply {
            addAll(ids)
            folders.forEach { folder ->
                addAll((folder as Folder).documents.map { it.id })
            }
        }
    }
}

internal class MergeStringLists(
    private val ids: List<String>
) : Function<List<String>, ArrayList<String>> {
    /**
     * The captured ids come first, then the incoming list, with no deduplication. For example,
     * captured [a,b] and incoming [b,c] give [a,b,b,c].
     */
    override fun apply(t: List<String>): ArrayList<String> {
        return ArrayList<String>().apply {
            addAll(ids)
            addAll(t)
        }
    }
}

internal object LogAddedDocuments : Consumer<List<String>> {
    override fun accept(t: List<String>?) {
        // Writes a fixed tag and message; the list contents are not included in the log.
        common.logging.base.analytics.logger.log("SYNC_DOCUMENTS", "documents which must be added - defined")
    }
}

internal class ReturnCapturedList(
    private val ids: List<String>
) : Function<List<String>, List<String>> {
    /**
     * The incoming list is discarded and the captured ids are emitted in its place.
     */
    override fun apply(t: List<String>): List<String> = ids
}

internal class EqualsStringFilter(
    private val value: String
) : Predicate<String> {
    /**
     * This is an exact, case-sensitive comparison with the captured value, with the same result as
     * EqualsStringPredicate.
     */
    override fun test(t: String): Boolean = t.equals(value)
}

internal class ReturnFolder(
    private val folder: Folder
) : Function<Unit, Folder> {
    /**
     * The upstream Unit carries no data, so this step only swaps it for the captured folder.
     */
    override fun apply(t: Unit): Folder = folder
}

internal object FolderDocumentsMapper : Function<Folder, List<Document>> {
    /**
     * Emits the folder's document list as a whole, not one item per document.
     */
    override fun apply(folder: Folder): List<Document> = folder.documents
}

internal object LogLoadedIds : Consumer<List<String>> {
    override fun accept(t: List<String>?) {
        common.logging.base.analytics.logger.log("SYNC_DOCUMENTS", "ids from server loaded")
    }
}

internal class ReturnIdList(
    private val ids: List<String>
) : Function<Int, List<String>> {
    /**
     * The incoming Int is ignored, and each emission yields the same captured list.
     */
    override fun apply(t: Int): List<String> = ids
}

internal class EqualsStringPredicate(
    private val value: String
) : Predicate<String> {
    override fun test(t: String): Boolean = value == t
}

internal object ConcatPairLists : Function<SyncRepository.IdPair, List<String>> {
    override fun apply(t: SyncRepository.IdPair): List<String> {
        // The second list is placed before the first. For example, IdPair(firstIds=[a],
        // secondIds=[b,c]) gives [b,c,a].
        return t.secondIds + t.firstIds
    }
}

internal class MapToPair(private val firstIds: List<String>) : Function<List<String>, SyncRepository.IdPair> {
    /**
     * The captured ids fill the first slot and the incoming list the second. Combined with
     * ConcatPairLists, the incoming ids therefore end up ahead of the captured ones.
     */
    override fun apply(t: List<String>): SyncRepository.IdPair = SyncRepository.IdPair(firstIds, t)
}

internal class MapToSuccessResult(
    private val folderId: String
) : Function<Unit, SyncProgress.UpdateChanges> {
    /**
     * Turns a finished Unit step into an UpdateChanges progress event for the captured folder id.
     */
    override fun apply(t: Unit): SyncProgress.UpdateChanges = SyncProgress.UpdateChanges(folderId)
}

internal class MapToFailureResult(
    private val folderId: String
) : Function<Unit, SyncProgress.UploadUnsyncedDocs> {
    /**
     * Turns a finished Unit step into an UploadUnsyncedDocs progress event for the captured folder
     * id.
     */
    override fun apply(t: Unit): SyncProgress.UploadUnsyncedDocs {
        return SyncProgress.UploadUnsyncedDocs(folderId)
    }
}

internal class MapToSyncResult(
    private val folderId: String
) : Function<List<DocumentLocal>, SyncProgress.PartSynced> {
    override fun apply(t: List<DocumentLocal>): SyncProgress.PartSynced {
        // Tags the list of local documents with the folder id, so subscribers can tell which
        // folder this partial result belongs to.
        return SyncProgress.PartSynced(folderId, t)
    }
}

internal class FilterDocumentsByIds(
    private val documents: List<Document>
) : Function<ArrayList<String>, List<Document>> {
    override fun apply(t: ArrayList<String>): List<Document> {
        val ids = t
        // Documents keep their original order, and only those whose id appears in t remain. The
        // ArrayList contains check scans the list, so the cost grows with documents times ids. For
        // example, documents x, y, z with t=[z,x] give x then z.
        return documents.filter { ids.contains(it.id) }
    }
}

internal class MapToLocalDocuments(
    private val documents: List<DocumentLocal>
) : Function<UserLocal, List<DocumentLocal>> {
    /**
     * The user value only acts as a trigger; the captured documents are returned unchanged.
     */
    override fun apply(t: UserLocal): List<DocumentLocal> = documents
}
