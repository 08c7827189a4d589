package com.dratavo.signnownew.screen_main.documents

import common.logging.base.analytics.logger.log
import com.dratavo.signnownew.data.entity.FolderLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.network.response.DownloadDocumentResult
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.FolderContent
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

internal object MoveToTrashLogConsumer : Consumer<Unit> {
    override fun accept(t: Unit) {
        // Logged only when the move succeeds; failures go to an error consumer instead.
        log("DOCUMENT_MOVE", "Moved to trash bin")
    }
}

internal object UserLocalConsumer : Consumer<UserLocal> {
    override fun accept(t: UserLocal) {
    }
}

internal object DownloadResultConsumer : Consumer<DownloadDocumentResult> {
    override fun accept(t: DownloadDocumentResult) {
    }
}

internal object NoOpConsumerV : Consumer<Unit> {
    override fun accept(t: Unit) {
    }
}

internal object IgnoreUnitConsumer : Consumer<Unit> {
    override fun accept(t: Unit) {
    }
}

internal object ThrowableLoggerG : Consumer<Throwable> {
    /**
     * Prints the stack trace instead of rethrowing, so the error ends the stream quietly and the
     * failure reaches the user only through state the subscriber sets elsewhere.
     */
    override fun accept(t: Throwable) = t.printStackTrace()
}

internal object ThrowableLoggerJ : Consumer<Throwable> {
    override fun accept(t: Throwable) = t.printStackTrace()
}

internal object ThrowableLoggerL : Consumer<Throwable> {
    override fun accept(t: Throwable) = t.printStackTrace()
}

internal object ThrowableLoggerM : Consumer<Throwable> {
    override fun accept(t: Throwable) = t.printStackTrace()
}

internal object ThrowableLoggerN : Consumer<Throwable> {
    override fun accept(t: Throwable) = t.printStackTrace()
}

internal object ThrowableLoggerE : Consumer<Throwable> {
    override fun accept(t: Throwable) = t.printStackTrace()
}

/**
 * Runs on subscribe but does nothing, so no loading state is shown from here.
 */
internal object LoadingStartConsumer : Consumer<Disposable> {
    override fun accept(t: Disposable) {
    }
}

internal object SyncedLogConsumer : Consumer<Unit> {
    override fun accept(t: Unit) {
        log(DocumentsPresenter.TAG, "synced")
    }
}

// List<FolderLocal> -> List<FolderContent>
internal object FolderToItemMapper : Function<List<FolderLocal>, List<FolderContent>> {
    override fun apply(t: List<FolderLocal>): List<FolderContent> {
        // Keeps the input order and size; an empty folder list maps to an empty list.
        return t.map {
            FolderContent(
                id = it.id,
                name = it.name,
                created = it.created,
            )
        }
    }
}

// A document group holding at most one document
private object SingleDocGroupFilter : (DocumentContent) -> Boolean {
    override fun invoke(doc: DocumentContent): Boolean {
        // Both the group id and the count must be non-null; a group with no count is never kept,
        // and a count of 0 or 1 passes.
        return doc.documentGroupInfo?.docGroupId != null && doc.documentGroupInfo.docCount != null &&
            doc.documentGroupInfo.docCount <= 1
    }
}

private object PendingStatusFilter : (DocumentContent) -> Boolean {
    override fun invoke(doc: DocumentContent): Boolean {
        // Matches only these two exact, case-sensitive status strings; any other spelling or
        // casing is not treated as pending.
        return doc.status == "Pending" || doc.status == "Pending update"
    }
}
