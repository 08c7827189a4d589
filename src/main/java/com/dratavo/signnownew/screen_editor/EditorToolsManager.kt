/*
 * Keeps the tools of one document in a folder as two sets, a saved state and an unsaved working
 * set, and mirrors them into local storage as JSON records. init loads the stored records on an IO
 * thread. Each add, change or delete edits the working set and then writes it back as an unsaved
 * record. saveChanges swaps the document's records for a single saved record, and
 * clearLocalChanges resets the working set to the saved state; both are queued through inTurn.
 * Readers get the working set unless it is empty, in which case they get the saved state.
 */
package com.dratavo.signnownew.screen_editor

import com.google.gson.Gson
import com.dratavo.signnownew.data.LocalStorageTools
import com.dratavo.signnownew.data.UserLocalStorage
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.LocalDocumentTools
import com.dratavo.signnownew.screen_editor.tools.TextTool
import com.dratavo.signnownew.screen_editor.tools.Tool
import com.dratavo.signnownew.screen_editor.tools.radio.RadioGroupTool
import com.dratavo.signnownew.utils.DateUtils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * A class which is used to manage the LocalDocumentTools database entity.
 */
class EditorToolsManager(documentLocal: DocumentLocal?, private val signingSettings: SigningSettings) : KoinComponent {

    //<editor-fold desc="Init">
    private val localStorageTools: LocalStorageTools by inject()
    private val converter by inject<Gson>()
    private val userLocalStorage by inject<UserLocalStorage>()
    /**
     * Read on first use and needs a stored user, since the !! throws when getUserLocal returns
     * null.
     */
    private val userId: String by lazy { userLocalStorage.getUserLocal()!!.userId }
    //</editor-fold>

    //<editor-fold desc="Fields">
    private var docId: String = documentLocal?.id ?: ""
    private var folderId: String = documentLocal?.folderId ?: ""
    private var localTools: LocalTools = LocalTools()
    private var localToolsSavedState: LocalTools = LocalTools()
    /**
     * hasChanges is set by every edit and by init when it finds an unsaved record; only
     * clearLocalChanges sets it back to false.
     */
    private var hasChanges = false
    private var lastChangesTimestamp: Long = 0

    // The pages' calculations (with their results) and the save or discard, run one after another
    // in the order they come.
    private val turns = PublishSubject.create<Observable<Unit>>().also { t -> t.concatMap { it.onErrorReturnItem(Unit) }.subscribe() }
    //</editor-fold>

    /** [step], run once the steps that came before it are done. */
    fun <T> inTurn(step: Observable<T>): Observable<T> = ReplaySubject.create<T>().also { turns.onNext(step.doOnEach(it).map { }) }

    /**
     * The flag and timestamp are set when this is called, while the storage write happens only
     * once the returned Observable is subscribed.
     */
    private fun updateUnstoredChanges(): Observable<Unit> {
        hasChanges = true
        lastChangesTimestamp = DateUtils.currentTimeSeconds()
        // The tools are serialized and stored at call time, on the caller's (main) thread, so the
        // changes are stored one after another.
        return Observable.just(converter.toJson(localTools))
            .map {
                LocalDocumentTools(
                    documentId = docId,
                    userId = userId,
                    localTools = it,
                    savedState = false,
                    lastUpdateTimestamp = lastChangesTimestamp,
                    folderId = folderId
                )
            }
            .map {
                // No scheduler is applied here, so the write runs on whichever thread subscribes.
                localStorageTools.insertToolsSync(it)
            }
    }

    /**
     * Returns a new list, but the tool objects in it are the same ones the manager holds.
     */
    fun getRadioTools(): ArrayList<RadioGroupTool> = ArrayList(getAllTools().radioGroupTools)

    fun getTextTools(): ArrayList<TextTool> = ArrayList(getAllTools().textTools)

    fun hasLocalChanges(): Boolean = hasChanges

    /**
     * The in-person signing flag is copied onto every set this builds, so dirty follows the
     * signing settings rather than the stored JSON.
     */
    fun init(): Observable<Unit> {
        localTools.dirty = signingSettings.inPersonSigning
        return localStorageTools.getToolsInFolder(userId, folderId, docId)
            .map {
                it.forEach {
                    // Records are handled in the order storage returns them. A saved record fills
                    // the working set only while that set is empty, so an unsaved record read
                    // earlier keeps its place. An unsaved record always replaces the working set.
                    if (it.savedState) {
                        localToolsSavedState = it.getLocalTools(converter).also {
                            it.dirty = signingSettings.inPersonSigning
                        }
                        if (localTools.isEmpty()) {
                            localTools = it.getLocalTools(converter).also {
                                it.dirty = signingSettings.inPersonSigning
                            }
                        }
                    } else {
                        localTools = it.getLocalTools(converter).also {
                            it.dirty = signingSettings.inPersonSigning
                        }
                        hasChanges = true
                        lastChangesTimestamp = it.lastUpdateTimestamp
                    }
                }
            }
            .toObservable().share()
            .subscribeOn(Schedulers.io())
    }

    /**
     * defer makes the state be read when this step's turn comes, not when saveChanges is called.
     */
    fun saveChanges(): Observable<Unit> = inTurn(Observable.defer {
        // Nothing to store: the step just emits Unit.
        if (localTools.isEmpty() && !hasChanges) {
            Observable.just(Unit)
        } else {
            // All of the document's records are removed first, and the insert is subscribed only
            // after the removal emits. This leaves exactly one saved record behind.
            localStorageTools.removeToolsByDocumentIds(userId, folderId, docId)
                .flatMap {
                    localStorageTools.insertTools(
                        LocalDocumentTools(
                            documentId = docId,
                            userId = userId,
                            localTools = converter.toJson(localTools),
                            savedState = true,
                            lastUpdateTimestamp = lastChangesTimestamp,
                            folderId = folderId
                        )
                    )
                }
        }
    })

    /**
     * Both sets are emptied in place, so callers still holding lists from them also see them
     * emptied.
     */
    fun close() {
        localTools.clearAll()
        localToolsSavedState.clearAll()
    }

    fun clearLocalChanges(): Observable<Unit> {
        // The storage removal starts only when its turn comes, and the working set is reset only
        // after it emits. The JSON round trip makes an independent copy, so later edits to the
        // working set leave localToolsSavedState untouched.
        return inTurn(localStorageTools.removeUnstoredChanges(userId, folderId, docId)
            .doOnNext {
                // Only the unsaved working set is reset, to a copy of the saved state.
                localTools = converter.fromJson(converter.toJson(localToolsSavedState), LocalTools::class.java).also {
                    it.dirty = signingSettings.inPersonSigning
                }
                hasChanges = false
            })
    }

    /**
     * For tools on pages 1, 2 and 2, calling this with 2 deletes two tools and emits a list of two
     * Units. A page with no tools gives an empty list.
     */
    fun deleteToolsOnPage(index: Int): Single<List<Unit>> {
        return getAllTools().getAllTools()
            .filter {
                it.pageNumber == index
            }
            .run {
                Observable.fromIterable(this)
            }
            .flatMap { tool ->
                toolDeleted(tool)
            }
            .toList()
    }

    // The unsaved tools take precedence unless they are empty.
    fun getAllTools(): LocalTools = if (localTools.isEmpty()) localToolsSavedState else localTools

    /**
     * The list is changed only when the result is subscribed, and each extra subscription adds the
     * tool again and stores again.
     */
    fun toolAdded(tool: Tool<*>): Observable<Unit> =
        Observable.fromCallable {
            localTools.getToolsOf(tool)?.let { addTool(it as MutableList<Tool<*>>, tool) }
        }
            .flatMap { updateUnstoredChanges() }

    fun toolChanged(tool: Tool<*>): Observable<Unit> =
        Observable.fromCallable {
            localTools.getToolsOf(tool)?.let { changeTool(it as MutableList<Tool<*>>, tool) }
        }
            .flatMap { updateUnstoredChanges() }

    fun toolDeleted(tool: Tool<*>): Observable<Unit> =
        Observable.fromCallable {
            localTools.getToolsOf(tool)?.let { deleteTool(it as MutableList<Tool<*>>, tool) }
        }
            .flatMap { updateUnstoredChanges() }

    private fun <T : Tool<*>> addTool(list: MutableList<T>, tool: T) { list.add(tool) }

    /**
     * Only the first tool with a matching id is replaced; if no id matches, the list is left
     * unchanged.
     */
    private fun <T : Tool<*>> changeTool(list: MutableList<T>, tool: T) {
        list.indexOfFirst {
            it.id == tool.id
        }.let { index ->
            if (index != -1) {
                list[index] = tool
            }
        }
    }

    /**
     * Only the first tool with a matching id is removed; if no id matches, nothing is removed.
     */
    private fun <T : Tool<*>> deleteTool(list: MutableList<T>, tool: T) {
        list.indexOfFirst {
            it.id == tool.id
        }.let { index ->
            if (index != -1) {
                list.removeAt(index)
            }
        }
    }
}
