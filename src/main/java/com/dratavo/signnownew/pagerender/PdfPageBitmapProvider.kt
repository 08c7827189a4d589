/*
 * Renders the pages of a PDF file into bitmaps for display and can write an edited page list back
 * over the same file. renderItems holds one entry per displayed position: a DocumentPageItem
 * points by its index to a page of the PdfRenderer, a NewPageItem points into cachedBitmaps, and
 * each entry's page field holds its rotation in degrees. Bitmaps are produced either by a chain of
 * AsyncTasks (enqueueRender) or on an Rx io thread (renderPageInBackground). Both paths reach
 * loadPageBitmap through the synchronized renderPageSynchronized. saveIfChanged re-renders and
 * rewrites the PDF only when positions were rotated, added, reordered or removed, and close marks
 * the provider closed before releasing the renderer after a delay.
 */
package com.dratavo.signnownew.pagerender

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.pdf.PdfDocument
import android.graphics.pdf.PdfRenderer
import android.os.AsyncTask
import android.os.Handler
import android.os.ParcelFileDescriptor
import com.dratavo.signnownew.k.d.DocumentPageItem
import com.dratavo.signnownew.k.d.NewPageItem
import com.dratavo.signnownew.k.d.SelectableItem
import com.dratavo.signnownew.utils.helpers.BitmapUtils
import com.dratavo.signnownew.utils.helpers.ListUtils
import common.logging.base.analytics.logger.AnalyticsLogger
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Collections
import java.util.concurrent.Callable
import kotlin.math.abs
import kotlin.math.min

class PdfPageBitmapProvider(private val pdfFile: File) {

    /**
     * Exports a single bitmap to a one-page PDF. It is independent of any provider instance.
     */
    companion object Exporter {
        private val TAG = PdfPageBitmapProvider::class.java.simpleName

        /**
         * Nothing is written until subscription, and no scheduler is set here, so the write runs
         * on whichever thread subscribes.
         */
        fun convertBitmapAsync(bitmap: Bitmap, path: String): Single<String> {
            return Single.fromCallable(ExportCallable(bitmap, path))
        }

        /**
         * The PDF page takes the bitmap's pixel size and page number 1. On success it returns
         * path; an IOException is printed and an empty string is returned instead.
         */
        private fun writeBitmapToPdf(bitmap: Bitmap, path: String): String {
            val pdfDocument = PdfDocument()
            val pageInfo = PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, 1).create()
            val pdfPage = pdfDocument.startPage(pageInfo)
            // A null source rect draws the whole bitmap, and the destination equals the page, so
            // the bitmap fills the page 1:1.
            pdfPage.canvas.drawBitmap(bitmap, null, Rect(0, 0, bitmap.width, bitmap.height), Paint())
            pdfDocument.finishPage(pdfPage)
            try {
                pdfDocument.writeTo(FileOutputStream(path))
                AnalyticsLogger.log(TAG, "document bitmap was converted to PDF")
                AnalyticsLogger.log(TAG, "PDF document was saved in $path")
            } catch (e: IOException) {
                e.printStackTrace()
                return ""
            } finally {
                // Runs on both the success and the failure return, so the document is closed
                // either way.
                pdfDocument.close()
            }
            return path
        }

        private class ExportCallable(private val bitmap: Bitmap, private val path: String) : Callable<String> {

            override fun call(): String {
                return writeBitmapToPdf(bitmap, path)
            }

        }
    }

    /**
     * System display size is the box that calculatePageSize fits every page into.
     */
    private val screenHeight: Int = Resources.getSystem().displayMetrics.heightPixels
    private val screenWidth: Int = Resources.getSystem().displayMetrics.widthPixels
    /**
     * Position the viewer shows. taskOrder and enqueueTask read it to favour and keep tasks near
     * it.
     */
    var currentPage: Int = 0
    /**
     * Non-null from a task's onPreExecute until the last queued task finishes. enqueueRender
     * queues while it is set, and renderPageInBackground waits on it.
     */
    @Volatile
    private var activeTask: RenderBitmapTask? = null
    /**
     * Bitmaps for NewPageItem entries, addressed by each item's index, so those indexes must stay
     * aligned with this list.
     */
    private val cachedBitmaps = mutableListOf<Bitmap>()
    var renderItems: ArrayList<SelectableItem> = ArrayList()
    /**
     * Sorts pending tasks PREVIEW first. Example with currentPage 3: (3, PREVIEW) precedes
     * anything. Two tasks for position 5 put PREVIEW before NORMAL, and a PREVIEW for 7 precedes a
     * NORMAL for 2.
     */
    private val taskOrder = Comparator<RenderBitmapTask> { o1, o2 ->
        val pageIndex = currentPage
        when {
            (o1.pageToRender.pageIndex == pageIndex)
                    && o1.pageToRender.renderType == RenderType.PREVIEW -> -1
            (o1.pageToRender.pageIndex == o2.pageToRender.pageIndex) ->
                if (o1.pageToRender.renderType == RenderType.PREVIEW) -1 else 1
            o1.pageToRender.renderType == RenderType.PREVIEW -> -1
            else -> 0
        }
    }
    /**
     * The page loadPageBitmap holds open while rendering; readPageSize and close close it if set.
     */
    @Volatile
    private var openPage: PdfRenderer.Page? = null
    @Volatile
    private var pdfRenderer: PdfRenderer
    /**
     * True before init finishes and after close(); renders that see it set return a 1x1
     * placeholder.
     */
    @Volatile
    private var closed = true
    private val logTag = this::class.java.simpleName
    /**
     * With 2, only tasks within one position of currentPage survive trimming.
     */
    private var keepRange = 2
    @Volatile
    private var pendingTasks = ArrayList<RenderBitmapTask>()
    private val subscriptions = mutableListOf<Disposable>()

    /**
     * Rx step that writes the snapshot as PNG to pdfPath.
     */
    private class SaveBitmapFunction(
        private val pdfPath: String
    ) : Function<Bitmap?, Unit> {
        override fun apply(bitmap: Bitmap) = BitmapSaver.saveBitmapAsPng(bitmap, pdfPath)
    }

    /**
     * Rx step that turns the finished write into the path, so saveSnapshot emits pdfPath.
     */
    private class ReturnPathFunction(
            private val pdfPath: String
    ) : Function<Unit, String> {
        override fun apply(t: Unit) = pdfPath
    }

    /**
     * pageIndex is a position in renderItems, not a PDF page number; getRealIndex maps it.
     */
    data class PageToRender(val pageIndex: Int, val renderType: RenderType) {
        override fun toString() = "PageToRender(index=$pageIndex, renderType=$renderType)"
    }

    data class PageIndex(val pageIndex: Int) {
        override fun toString() = "Page(index=$pageIndex)"
    }

    /**
     * The renderer reads through the read-only descriptor opened here. With cachedBitmaps still
     * empty, addPlaceholders makes DocumentPageItem(0..n-1), e.g. 3 PDF pages give indexes 0, 1,
     * 2.
     */
    init {
        pdfRenderer = PdfRenderer(ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY))
        currentPage = 0
        closed = false
        addPlaceholders(currentPage, pdfRenderer.pageCount)
    }

    val isClosed get() = closed

    /**
     * The count is taken at call time; rendering runs on subscription. NORMAL also refreshes every
     * document position's cached size, which writePdf then reads.
     */
    private fun renderAllPageBitmaps(): Single<List<Bitmap?>> {
        return Single.just(renderItemsCount)
            .map { (0 until it).map { loadPageBitmap(PageToRender(it, RenderType.NORMAL)) } }
    }

    /**
     * Returned instead of a real page when the provider is closed or a task's render throws.
     */
    private fun createPlaceholderBitmap() = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    val isSinglePage: Boolean
        get() = renderItemsCount == 1

    val renderItemsCount: Int
        get() = renderItems.size

    val documentPagesCount: Int
        get() = renderItems
                .filterIsInstance(DocumentPageItem::class.java).size

    private fun hasNewPages(): Boolean {
        return renderItems
                .any { it is NewPageItem }
    }

    /**
     * Any non-zero rotation counts as a change.
     */
    private fun isAnyPageRotated(): Boolean {
        return renderItems
                .any { it.page != 0 }
    }

    /**
     * Compares counts only; saveIfChanged also checks hasNewPages, so a removed page offset by an
     * added one is still caught.
     */
    private fun hasDeletedPages(): Boolean {
        return pdfRenderer.pageCount != renderItems.size
    }

    /**
     * Passes only when ListUtils.isSorted accepts both index lists, e.g. document indexes 0, 2, 1
     * after a move fail it.
     */
    private fun isOrderIntact(): Boolean {
        val documentPages = renderItems
                .filterIsInstance(DocumentPageItem::class.java)
                .map { it.index }
        val newPages = renderItems
                .filterIsInstance(NewPageItem::class.java)
                .map { it.index }

        return ListUtils.isSorted(documentPages) && ListUtils.isSorted(newPages)
    }

    /**
     * Each position is rendered, rotated by its own angle and written by writePdf. An IOException
     * from writePdf reaches the subscriber as an error.
     */
    private fun overwriteDocument(): Observable<Unit> {
        // writePdf deletes the file once every page is rendered. The renderer keeps reading through
        // the descriptor it already holds open, and writePdf then recreates the file at the same path.
        return Observable.just(pdfFile)
                .flatMapSingle { _ -> renderAllPageBitmaps() }
                .map { bitmaps ->
                    bitmaps.mapIndexed { position, bitmap ->
                        applyRotation(bitmap, position)
                    }
                }
                .map { list ->
                    writePdf(list, pdfFile.path)
                }
    }

    /**
     * Emits a single Unit either way; only a change in rotation, count, order or added pages
     * triggers the rewrite.
     */
    fun saveIfChanged(): Observable<Unit> {
        return if (!isAnyPageRotated() && !hasNewPages() && isOrderIntact() && !hasDeletedPages()) {
            Observable.just(Unit)
        } else {
            overwriteDocument()
        }
    }

    /**
     * Steps by 90 degrees and wraps only at exactly 360: 270 becomes 0.
     */
    fun rotatePage(position: Int) {
        val actualRotation = renderItems[position].page + 90
        if (actualRotation == 360) {
            renderItems[position].page = 0
        } else {
            renderItems[position].page = actualRotation
        }
    }

    fun rotateAllPages() {
        val pagesCount = renderItemsCount
        for (position in 0 until pagesCount) rotatePage(position)
    }

    /**
     * For a document position it opens the PDF page, renders it at the type's scale and closes it.
     * NORMAL also stores the page width and height in count and limit for readPageSize. For a new
     * page it returns the cached bitmap; otherwise null.
     */
    private fun loadPageBitmap(pageToRender: PageToRender): Bitmap? {
        when {
            isDocumentPageFor(pageToRender) -> {
                openPage = pdfRenderer.openPage(getRealIndexOf(pageToRender))
                if (pageToRender.renderType == RenderType.NORMAL) {
                    // cache the page size
                    renderItems[pageToRender.pageIndex].count = openPage?.width ?: 0
                    renderItems[pageToRender.pageIndex].limit = openPage?.height ?: 0
                }
                return openPage?.run {
                    renderPageBitmap(this, pageToRender.renderType).also {
                        close()
                        openPage = null
                    }
                }
            }
            // Any NewPageItem makes this true, so every non-document position lands here.
            hasNewPages() -> {
                val cachedBitmap = cachedBitmaps[getRealIndexOf(pageToRender)]
                if (pageToRender.renderType == RenderType.NORMAL) {
                    renderItems[pageToRender.pageIndex].count = cachedBitmap.width
                    renderItems[pageToRender.pageIndex].limit = cachedBitmap.height
                }
                return cachedBitmap
            }
            else -> return null
        }
    }

    /**
     * Starts the task at once when none is active, otherwise queues it. The callback gets the
     * rotated bitmap on the main thread.
     */
    fun enqueueRender(pageToRender: PageToRender,
                      callback: ((Bitmap?) -> Unit)?) {
        // Skips the request when the position is neither a document page nor backed by cached
        // bitmaps.
        if (isDocumentPageFor(pageToRender) || hasNewPages()) {
            val task = RenderBitmapTask(pageToRender, callback)
            if (activeTask == null) {
                task.execute()
            } else {
                enqueueTask(task)
            }
        }
    }

    /**
     * Example with currentPage 5: after sorting, tasks for 4, 5 and 6 stay and those for 3 or 7
     * are dropped, so their callbacks never run.
     */
    private fun enqueueTask(task: RenderBitmapTask) {
        pendingTasks.add(task)
        try {
            Collections.sort(pendingTasks, taskOrder)
        } catch (e: IllegalArgumentException) {
            // A failed sort is only logged; the trim below still runs.
            AnalyticsLogger.log(logTag, e.localizedMessage)
            e.printStackTrace()
        }
        //keep only tasks for pages near the current page
        pendingTasks = pendingTasks.filterTo(ArrayList()) { abs(it.pageToRender.pageIndex - currentPage) < keepRange }
    }

    /**
     * Rx alternative to enqueueRender: runs on an io thread after the task chain goes idle. The
     * bitmap is rotated on the main thread before the callback; on error the callback is not
     * called.
     */
    fun renderPageInBackground(pageToRender: PageToRender,
                               callback: ((Bitmap?) -> Unit)?) {
        // Declared first so the handlers can dispose of this subscription. They run later on the
        // main thread, after the assignment.
        var disposable: Disposable? = null
        disposable = Observable
                .fromCallable {
                    //busy wait until the active task is finished
                    while (activeTask != null) {}
                    if (!isClosed) renderPageSynchronized(pageToRender)
                    else createPlaceholderBitmap()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer {
                            callback?.invoke(applyRotation(it, pageToRender.pageIndex))
                            disposable?.dispose()
                            subscriptions.remove(disposable)
                        },
                        Consumer {
                            disposable?.dispose()
                            subscriptions.remove(disposable)
                        }
                )
        // Kept so close() can see that background renders are still outstanding.
        subscriptions.add(disposable)
    }

    /**
     * Synchronized on the provider, together with readPageSize, so two renders or a size read
     * never use pdfRenderer or openPage at once. PdfRenderer allows only one open page.
     */
    @Synchronized
    private fun renderPageSynchronized(pageToRender: PageToRender): Bitmap? {
        val bitmap = if (!closed) {
            loadPageBitmap(pageToRender)
        } else {
            createPlaceholderBitmap()
        }
        openPage = null
        return bitmap
    }

    /**
     * Removing a new page also drops its bitmap and shifts later new-page indexes down. Example:
     * indexes 0, 1, 2, remove 1, and the item at 2 becomes 1. Removing a document page only leaves
     * the PDF until saveIfChanged.
     */
    fun removePage(position: Int) {
        val item = renderItems[position]
        if (item is NewPageItem) {
            renderItems.filterIsInstance(NewPageItem::class.java)
                    .forEach { if (it.index > item.index) it.index = it.index - 1 }
            cachedBitmaps.removeAt(item.index)
        }
        renderItems.removeAt(position)
    }

    /**
     * Rotation is reset because the supplied bitmap replaces the page as given. A document page
     * turns into NewPageItem(0) with its preview at the front of cachedBitmaps. Existing new-page
     * indexes are bumped first, so the inserted item keeps 0.
     */
    fun replacePageBitmap(position: Int, bitmap: Bitmap) {
        val item = renderItems[position]
        renderItems[position].page = 0
        val preview = scaleToPreview(bitmap)
        if (item is DocumentPageItem) {
            renderItems.filterIsInstance(NewPageItem::class.java)
                    .forEach { it.index = it.index + 1 }
            renderItems[position] = NewPageItem(0)
            cachedBitmaps.add(0, preview)
        } else {
            cachedBitmaps[getRealIndex(position)] = preview
        }
    }

    private fun getRealIndexOf(pageToRender: PageToRender)
            = getRealIndex(pageToRender.pageIndex)

    private fun isDocumentPageFor(pageToRender: PageToRender)
            = isDocumentPageAt(pageToRender.pageIndex)

    /**
     * Size without rotation, swapped for 90 or 270. Example: a 600x800 page at 90 gives (800,
     * 600). Document pages report PDF page units; new pages report bitmap pixels.
     */
    fun getPageSize(position: Int): Pair<Int, Int> {
        val width: Int
        val height: Int
        if (isDocumentPageAt(position)) {
            val size = readPageSize(position)
            width = size.first
            height = size.second
        } else {
            val bitmap = cachedBitmaps[getRealIndex(position)]
            width = bitmap.width
            height = bitmap.height
        }
        return if (isSideways(position)) {
            Pair(height, width)
        } else {
            Pair(width, height)
        }
    }

    // Synchronized with renderPageSynchronized, so a page a render holds open is not closed here.
    @Synchronized
    private fun readPageSize(pageIndex: Int): Pair<Int, Int> {
        // Uses the size cached by a NORMAL render when present. Otherwise it closes any open page
        // first, since the renderer allows only one, and briefly opens the page to read it.
        val width: Int
        val height: Int
        if (isPageSizeDefined(pageIndex)) {
            width = renderItems[pageIndex].count
            height = renderItems[pageIndex].limit
        } else {
            try { openPage?.close() } catch (ignored: Exception) {}
            val page = pdfRenderer.openPage(getRealIndex(pageIndex))
            width = page.width
            height = page.height
            page.close()
        }
        return Pair(width, height)
    }

    /**
     * PDF page number for a DocumentPageItem, cachedBitmaps index for a NewPageItem.
     */
    private fun getRealIndex(pageIndex: Int) = renderItems[pageIndex].index

    private fun isDocumentPageAt(pageIndex: Int) = renderItems[pageIndex] is DocumentPageItem

    /**
     * Both zero means no NORMAL render has cached the size yet.
     */
    private fun isPageSizeDefined(pageIndex: Int) = renderItems[pageIndex].count != 0 ||
            renderItems[pageIndex].limit != 0

    /**
     * 90 gives 1 and 270 gives 3, which are odd and sideways; 0 and 180 give 0 and 2.
     */
    private fun isSideways(pageIndex: Int) = renderItems[pageIndex].page / 90 % 2 != 0

    /**
     * onPostExecute starts the next queued task, so tasks run one at a time. activeTask is
     * replaced by each task's onPreExecute and cleared only when the queue is empty.
     */
    inner class RenderBitmapTask(
            val pageToRender: PageToRender,
            private var callback: ((Bitmap?) -> Unit)?
    ) : AsyncTask<Unit, Unit, Bitmap?>() {
        override fun onPreExecute() {
            activeTask = this
            super.onPreExecute()
        }

        override fun doInBackground(vararg ts: Unit?): Bitmap? {
            val result: Bitmap? = try {
                renderPageSynchronized(pageToRender)
            } catch (e: Exception) {
                e.printStackTrace()
                // A failed render returns the placeholder, but the callback is dropped so the
                // caller never receives it.
                callback = null
                createPlaceholderBitmap()
            }
            // Unlike renderPageInBackground, rotation here runs on the background thread.
            return applyRotation(result, pageToRender.pageIndex)
        }

        override fun onPostExecute(result: Bitmap?) {
            callback?.invoke(result)
            if (pendingTasks.size > 0) {
                pendingTasks.removeAt(0).execute()
            } else {
                activeTask = null
            }
        }
    }

    /**
     * Once closed is set, renders still arriving return placeholders. The renderer closes 5 s
     * later on the calling thread's Handler, which needs a Looper thread, so renders already past
     * the check can still finish.
     */
    fun close() {
        try {
            closed = true
            while (openPage != null && pendingTasks.isNotEmpty() && subscriptions.isNotEmpty()) {
                AnalyticsLogger.log("WHILE", "WAITING")
            }
            AnalyticsLogger.log("AFTER WHILE", " NOT WAITING")

            Handler().postDelayed({
                openPage?.close()
                pdfRenderer.close()
            }, 5000)
        } catch (e: Exception) {
            AnalyticsLogger.log(logTag, "error during close renderer", e)
        }
    }

    /**
     * The bitmap takes the screen-fit size from calculatePageSize and is drawn with the display
     * render mode.
     */
    private fun renderPageBitmap(page: PdfRenderer.Page,
                                 renderType: RenderType,
                                 m: Matrix? = null): Bitmap {
        val pageSize = calculatePageSize(page, renderType.scale)
        val forCaching = Bitmap.createBitmap(pageSize.first, pageSize.second, Bitmap.Config.ARGB_8888)
        page.render(forCaching, null, m, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        return forCaching
    }

    private fun getPageDimensions(page: Any): Pair<Int, Int> {
        return when (page) {
            is PdfRenderer.Page -> page.width to page.height
            is Bitmap -> page.width to page.height
            else -> 0 to 0
        }
    }

    /**
     * Fits the page inside the screen keeping its aspect, then applies the type's scale. Example
     * on 1080x1920 for a 612x792 page: the ratio is min(1.765, 2.424) = 1.765. NORMAL gives
     * 1080x1398 and PREVIEW (0.2) gives 216x280.
     */
    private fun calculatePageSize(page: Any, renderScale: Float): Pair<Int, Int> {
        val pageSize = getPageDimensions(page)
        val (pageWidth, pageHeight) = pageSize

        val renderRatio: Float = min(screenWidth / pageWidth.toFloat(), screenHeight / pageHeight.toFloat())

        val finalScale = renderRatio * renderScale
        val width = Math.round(pageWidth * finalScale)
        val height = Math.round(pageHeight * finalScale)
        return width to height
    }

    /**
     * Each page's size comes from getPageSize, already swapped for rotation, and the bitmap is
     * stretched to fill it. A document page's larger NORMAL bitmap is drawn down into the page's
     * own units.
     */
    private fun writePdf(pages: List<Bitmap?>, path: String) {
        // A page that could not be rendered fails the save and leaves the file as it was.
        if (pages.contains(null)) throw IOException("a page could not be rendered")
        File(path).delete()
        val pdfDocument = PdfDocument()
        for (i in pages.indices) {
            pages[i]?.let { page ->
                val pageSize = getPageSize(i)
                val width = pageSize.first
                val height = pageSize.second
                val pageInfo = PdfDocument.PageInfo.Builder(width, height, i).create()
                val pdfPage = pdfDocument.startPage(pageInfo)
                pdfPage.canvas.drawBitmap(page, null, Rect(0, 0, width, height), Paint())
                pdfDocument.finishPage(pdfPage)
            }
        }
        try {
            pdfDocument.writeTo(FileOutputStream(path))
            AnalyticsLogger.log(TAG, "PDF document was saved in $path")
        } catch (e: IOException) {
            e.printStackTrace()
            // the save fails, as for a page that could not be rendered
            throw e
        } finally {
            pdfDocument.close()
        }
    }

    /**
     * rotatePage and replacePageBitmap set 0 to 270, which take the rotate branch, so even 0
     * passes through BitmapUtils.rotate.
     */
    private fun applyRotation(page: Bitmap?, pageIndex: Int): Bitmap? {
        val rotation = renderItems[pageIndex].page.toFloat()
        return if (rotation >= 0) {
            page?.let { BitmapUtils.rotate(it, rotation) }
        } else {
            page
        }
    }

    /**
     * Appends one item per value from pageCount up to addRealPosition, each index offset by the
     * current cachedBitmaps.size. Example: 3 cached bitmaps and 2 new pages give indexes 3 and 4.
     */
    private fun addPlaceholders(pageCount: Int, addRealPosition: Int, isDocPlaceholder: Boolean = true) {
        for (index in pageCount until addRealPosition) {
            val position = index + cachedBitmaps.size
            val selectableItem = if (isDocPlaceholder) {
                DocumentPageItem(position)
            } else {
                NewPageItem(position)
            }
            renderItems.add(selectableItem)
        }
    }

    fun addNewPages(newPages: List<Bitmap>) {
        // Must run before addAll so the offset uses the old cache size and the indexes match where
        // the bitmaps land.
        addPlaceholders(0, newPages.size, false)
        cachedBitmaps.addAll(newPages.map(::scaleToPreview))
    }

    /**
     * Scales to the NORMAL screen-fit size. Example on a 1080x1920 screen: a 2160x3840 bitmap gets
     * ratio 0.5 and becomes 1080x1920.
     */
    private fun scaleToPreview(bitmap: Bitmap): Bitmap {
        val pageSize = calculatePageSize(bitmap, RenderType.NORMAL.scale)
        val (width, height) = pageSize
        val scaleRatio = min(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        return BitmapUtils.scale(bitmap, scaleRatio)
    }

    /**
     * Position 0 is rendered at PREVIEW when this is called, not on subscription, and without
     * rotation. The path is emitted even if the PNG write failed.
     */
    fun saveSnapshot(pdfPath: String): Single<String> {
        return Single.just(loadPageBitmap(PageToRender(0, RenderType.PREVIEW)))
                .map(SaveBitmapFunction(pdfPath))
                .map(ReturnPathFunction(pdfPath))
    }

    private object BitmapSaver {

        /**
         * A null bitmap writes nothing, but the file at the path is still opened for writing;
         * IOExceptions are only printed.
         */
        fun saveBitmapAsPng(bitmap: Bitmap?, action: String) {
            try {
                FileOutputStream(action).use { out ->
                    bitmap?.compress(Bitmap.CompressFormat.PNG, 100, out)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

    }

    /**
     * scale multiplies the screen-fit ratio in calculatePageSize.
     */
    enum class RenderType(val scale: Float) {
        NORMAL(1.0f),
        PREVIEW(0.2f),
        PREVIEW_LOW(0.1f)
    }
}
