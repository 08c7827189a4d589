/*
 * Hosts the document editor. onCreate reads the view mode and EditorParams, initialises the
 * presenter, builds a PdfPageBitmapProvider when the params carry a document path, attaches the
 * view and asks the presenter to load the document. When showDocument runs, the pager, page
 * indicator, thumbnail strip and bottom menus are wired to that one renderer, and their page lists
 * are rebuilt from its item count. The options menu of a new document edits the renderer's pages
 * either directly (delete, rotate) or through other screens whose results come back in
 * onActivityResult. Closing hands an EndAction and the document id back to the caller.
 */
package com.dratavo.signnownew.screen_editor.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.base.loading.BaseActivityWithLoading
import com.dratavo.signnownew.pagerender.FragmentHolder
import com.dratavo.signnownew.pagerender.PdfPageBitmapProvider
import com.dratavo.signnownew.screen_decline.mvvm.DeclineData
import com.dratavo.signnownew.screen_decline.mvvm.DeclineIntentFactory
import com.dratavo.signnownew.screen_editor.EditorPagerAdapter
import com.dratavo.signnownew.screen_editor.PdfPageFragment
import com.dratavo.signnownew.screen_editor.PdfViewPager
import com.dratavo.signnownew.screen_editor.fields.Field
import com.dratavo.signnownew.screen_editor.help.HelpSignDialog
import com.dratavo.signnownew.screen_editor.logic.DocumentInfo
import com.dratavo.signnownew.screen_editor.logic.PaymentInfo
import com.dratavo.signnownew.screen_payment.createIntent as paymentIntent
import com.dratavo.signnownew.screen_editor.params.EditorParams
import com.dratavo.signnownew.screen_editor.page_editor.createIntent as pageToolIntent
import com.dratavo.signnownew.screen_main.action.ContentAction
import com.dratavo.signnownew.screen_main.actions.DocumentInteraction
import com.dratavo.signnownew.view.bottom_menu.DocumentSettingsBottomMenuLayout
import androidx.recyclerview.widget.LinearLayoutManager
import android.graphics.Bitmap
import com.dratavo.signnownew.prefs.UserSettingsPreferences
import com.dratavo.signnownew.screen_main.action.ActionsAdapter
import com.dratavo.signnownew.screen_main.actions.ContentActionContainer
import com.dratavo.signnownew.utils.DocumentFromCameraHelper
import com.dratavo.signnownew.utils.ImportDocumentUtils
import com.dratavo.signnownew.utils.cameraIntent
import com.dratavo.signnownew.utils.helpers.applySchedulersSingle
import com.dratavo.signnownew.utils.helpers.subscribeAndDispose
import com.dratavo.signnownew.utils.importFile
import com.dratavo.signnownew.utils.workers.ImageProcessor
import com.dratavo.signnownew.view.bottom_menu.ActionsBottomMenuLayout
import io.reactivex.Single
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dratavo.signnownew.utils.BitmapHolder
import com.dratavo.signnownew.screen_forwarding.data.ForwardingExtras
import com.dratavo.signnownew.screen_forwarding.mvp.ForwardingNavigator
import com.dratavo.signnownew.utils.attachment.ElectronicConsentHelper
import com.dratavo.signnownew.utils.managers.LogoutManager
import com.signnow.android.appliance.R
import io.reactivex.Observable
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import java.io.File

/**
 * The document editor: pages through the PDF (one PdfPageFragment per page) and closes with the
 * document. Opened with the view mode under "alsnklef76" and the EditorParams under "fvnsvkmls".
 */
open class EditorActivity : BaseActivityWithLoading(), EditorView, EditorHost, PageNavigator {

    /**
     * Injected lazily through Koin and open, so a subclass can supply its own presenter;
     * attachPresenter casts it to attach this screen.
     */
    protected open val presenter: EditorPresenter<out EditorView> by inject<EditorPresenter<EditorView>>()

    private val logoutManager: LogoutManager by inject()

    /**
     * Read from the intent in onCreate, 0 when absent; it is passed to the presenter, the bottom
     * menu and the help dialog.
     */
    private var viewMode = 0
    /**
     * Stays null when the params carry no document path; showDocument, the options menu and page
     * results then do nothing.
     */
    private var pdfRenderer: PdfPageBitmapProvider? = null
    private var createTempFileInteractor: CreateTempFileInteractor? = null
    private var pagerAdapter: EditorPagerAdapter? = null
    private var pageIndicatorController: PageIndicatorController? = null
    private var previewListAdapter: PreviewListAdapter? = null

    /**
     * Order matters here: the presenter is initialised before its scope id is read for the
     * interactor and before the renderer is put in its scope, and loadDocument runs only after the
     * view is attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_editor_w3)
        viewMode = intent.getIntExtra("alsnklef76", 0)
        // A missing extra falls back to a default EditorParams.
        val params = intent.getParcelableExtra<EditorParams>("fvnsvkmls") ?: EditorParams()
        presenter.init(params, viewMode)
        createTempFileInteractor = CreateTempFileInteractor(presenter.editorScopeId(), cacheDir.path)
        params.documentPath?.let { path ->
            // The renderer lives in the editor scope, so other editor screens (page rearranging)
            // render with the same one.
            pdfRenderer = PdfPageBitmapProvider(File(path)).also {
                presenter.editorScope().get<FragmentHolder> { parametersOf(it) }
            }
        }
        attachPresenter()
        presenter.loadDocument()
    }

    /** Attaches this screen to the presenter; the kiosk editor attaches to its own presenter. */
    @Suppress("UNCHECKED_CAST")
    protected open fun attachPresenter() {
        (presenter as EditorPresenter<EditorView>).attachView(this)
    }

    override fun onDestroy() {
        presenter.detachView()
        // The renderer is closed only when the activity is really finishing, not when it is merely
        // recreated.
        if (isFinishing) {
            pdfRenderer?.close()
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        // With unsaved changes the user chooses Save, which runs donePress, or Discard, which runs
        // discardAndClose; otherwise Back behaves as usual.
        if (presenter.shouldWarnOnExit()) {
            showSimpleAlertDialog(
                getString(R.string.w3editor_unsaved_changes_title),
                getString(R.string.w3editor_unsaved_changes_message),
                getString(R.string.save),
                getString(R.string.w3editor_discard),
                positiveButtonCallback = { presenter.donePress() },
                negativeButtonCallback = { presenter.discardAndClose() }
            )
        } else {
            super.onBackPressed()
        }
    }

    fun getCreateTempFileInteractor(): CreateTempFileInteractor? = createTempFileInteractor

    fun getMainPdfRenderer(): PdfPageBitmapProvider? = pdfRenderer

    override fun getViewMode(): Int = viewMode

    override fun showDocument() {
        val renderer = pdfRenderer ?: return
        val pager = findViewById<PdfViewPager>(R.id.view_pager)
        val adapter = EditorPagerAdapter(supportFragmentManager)
        pagerAdapter = adapter
        pager.adapter = adapter
        // The lambda is read on each scroll check, so the pager always asks the page shown at that
        // moment whether it can still pan.
        pager.currentProvider = { pageFragment(pager.currentItem)?.scrollProvider }
        // One PageIndex per renderer item: for example, 4 items give PageIndex(0) through
        // PageIndex(3).
        val pages = (0 until renderer.renderItemsCount).map { PdfPageBitmapProvider.PageIndex(it) }
        adapter.setPages(pages)
        pageIndicatorController = PageIndicatorController(findViewById(R.id.page_indicator), findViewById(android.R.id.content),
            getString(R.string.page_indicator_mask), pages.size)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // The page indicator is updated only when the pager settles on a new page.
            override fun onPageSelected(position: Int) = pageIndicatorController!!.showPageIndicator(position)
        })
        // Tapping a thumbnail moves the pager to that page.
        previewListAdapter = PreviewListAdapter(renderer) { pager.currentItem = it }.also { it.updatePreviewItems(pages) }
        findViewById<RecyclerView>(R.id.scroll_bar_recycler_view).adapter = previewListAdapter
        initBottomMenu()
        initAddPageMenu()
    }

    /** The sources of a new document's added page (ContentActionContainer.addPageActions): a photo or a picked file. */
    private fun initAddPageMenu() = findViewById<ActionsBottomMenuLayout>(R.id.bottom_menu).run {
        isPrimitive = true
        initRecyclerView(LinearLayoutManager(this@EditorActivity), ActionsAdapter())
        clickCallback = { _, action ->
            hide()
            // The editor's own start, whose result comes back to onActivityResult (not the view's).
            with(this@EditorActivity) {
                // When no camera file can be made, nothing is started; the camera's own request
                // code is later recognised in onActivityResult's else branch.
                if (action == ContentAction.CAMERA) createTempFileInteractor?.createCameraFile()?.let { startActivityForResult(cameraIntent(it), it.requestCode) }
                else startActivityForResult(importFile(), ADD_PAGE)
            }
        }
    }

    /** Adds the pages [bitmaps] gives after the document's pages, then shows them. */
    private fun addPages(renderer: PdfPageBitmapProvider, bitmaps: Single<List<Bitmap>>) {
        // The pictures are read off the main thread; only once they arrive are they appended to
        // the renderer and the page views refreshed.
        bitmaps.compose(applySchedulersSingle()).subscribeAndDispose({ renderer.addNewPages(it); showPages(renderer) })
    }

    private fun isGrayScale() = get<UserSettingsPreferences>().isGrayScale

    /** Shows the document's pages again (rotated, or with pages added) in the pager, the page number and the thumbnails. */
    private fun showPages(renderer: PdfPageBitmapProvider) {
        // Rebuilt from the renderer's current count so that the pager, indicator and thumbnails
        // agree.
        val pages = (0 until renderer.renderItemsCount).map { PdfPageBitmapProvider.PageIndex(it) }
        pagerAdapter?.setPages(pages)
        pageIndicatorController?.totalPageCount = pages.size
        // Only thumbnails past the ones already held are added: with 3 thumbnails and 5 pages,
        // pages 3 and 4 are added; after a rotation nothing is added and all of them are redrawn.
        previewListAdapter?.run { updatePreviewItems(pages.drop(itemCount)); notifyDataSetChanged() }
    }

    /**
     * The editor's bottom menu (BottomMenuActionHandler serves it): the session's settings, and for
     * a signer with an invite of their own, forward, decline and help.
     */
    private fun initBottomMenu() {
        val menu = findViewById<DocumentSettingsBottomMenuLayout>(R.id.bm_editor)
        val handler = BottomMenuActionHandler(menu, this, LinearLayoutManager(this))
        menu.init(viewMode, false, presenter.editorScopeId())
        // Forward, decline and help are offered only when the signing settings carry a field
        // invite.
        if (presenter.signingSettings()?.fieldInvite != null) {
            listOf(ContentAction.EDIT_DOCUMENT_FORWARDING, ContentAction.EDIT_DOCUMENT_DECLINING, ContentAction.HELP).forEach { menu.addAction(it) }
        }
        // Each menu item's name has to match a DocumentInteraction constant, because valueOf
        // throws IllegalArgumentException otherwise.
        menu.setItemClickCallback { handler(DocumentInteraction.valueOf(it.name)) }
    }

    private fun pageFragment(position: Int): PdfPageFragment? {
        val pager = findViewById<PdfViewPager>(R.id.view_pager)
        val adapter = pagerAdapter ?: return null
        // A position outside the adapter's range gives null instead of reaching the adapter.
        if (position < 0 || position >= adapter.count) return null
        return adapter.instantiateItem(pager, position) as? PdfPageFragment
    }

    override fun onPageSelected(pageIndex: Int) {
        // The renderer's current page is the one that crop and delete act on.
        pdfRenderer?.currentPage = pageIndex
    }

    override fun showFieldOnPage(pageNumber: Int, field: Field) {
        findViewById<PdfViewPager>(R.id.view_pager).currentItem = pageNumber
        // The pager is switched first so the field is moved to on the page that is now shown.
        pageFragment(pageNumber)?.moveToNextField(field)
    }

    /** Lets the user pick where the file for an attachment field comes from. */
    fun showAttachmentSources(
        fromDevice: () -> Unit,
        fromGallery: () -> Unit,
        fromCamera: () -> Unit,
        fromDropbox: () -> Unit,
        fromBox: () -> Unit,
        fromEgnyte: () -> Unit,
        fromSalesforce: () -> Unit,
        fromGoogleDrive: () -> Unit,
        fromOneDrive: () -> Unit
    ) {
        // Dialog items and actions share this order, so the tapped index picks its own action.
        val sources = listOf(
            R.string.action_load_from_device to fromDevice,
            R.string.action_load_from_gallery to fromGallery,
            R.string.action_camera to fromCamera,
            R.string.action_dropbox to fromDropbox,
            R.string.action_box to fromBox,
            R.string.action_egnyte to fromEgnyte,
            R.string.action_salesforce to fromSalesforce,
            R.string.action_google_drive to fromGoogleDrive,
            R.string.action_one_drive to fromOneDrive
        )
        AlertDialog.Builder(this)
            .setTitle(R.string.w3editor_attach_from)
            .setItems(sources.map { getString(it.first) }.toTypedArray()) { _, which -> sources[which].second() }
            .show()
    }

    /** A new document's pages can be edited before it is uploaded (ContentActionContainer.editNewDocActions). */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Each item's id is its ContentAction ordinal, which onOptionsItemSelected matches
        // against.
        if (presenter.isNewDocument) ContentActionContainer.editNewDocActions.forEach { menu.add(0, it.ordinal, 0, it.titleRes) }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Without a renderer, every item is left to the default handling.
        val renderer = pdfRenderer ?: return super.onOptionsItemSelected(item)
        when (item.itemId) {
            ContentAction.REARRANGE_PAGE.ordinal ->
                startActivityForResult(pageToolIntent(this, renderer.renderItems, presenter.editorScopeId()), REARRANGE_PAGES)
            // The cropping screen takes the page's bitmap from BitmapHolder and leaves the cropped one there.
            ContentAction.CROP_PAGE.ordinal -> renderer.renderPageInBackground(PdfPageBitmapProvider.PageToRender(renderer.currentPage, PdfPageBitmapProvider.RenderType.NORMAL)) {
                BitmapHolder.bitmap = it
                startActivityForResult(pageToolIntent(this), CROP_PAGE)
            }
            // The current page is read once and removed from the renderer, the pager, the
            // thumbnails and the page count, and then its tools are deleted.
            ContentAction.DELETE_PAGE.ordinal -> renderer.currentPage.let { page ->
                renderer.removePage(page)
                pagerAdapter?.removePage(page)
                previewListAdapter?.removePreviewItem(page)
                pageIndicatorController?.totalPageCount = renderer.renderItemsCount
                presenter.editorLogic().toolsManager().deleteToolsOnPage(page).subscribeAndDispose()
            }
            // Rotation keeps the page count, so showPages only redraws.
            ContentAction.ROTATE_PAGE.ordinal -> renderer.rotateAllPages().also { showPages(renderer) }
            ContentAction.ADD_PAGE.ordinal -> findViewById<ActionsBottomMenuLayout>(R.id.bottom_menu).expandAddPageMenu()
            else -> return super.onOptionsItemSelected(item)
        }
        // Each handled item is reported as consumed.
        return true
    }

    /** Takes the signer to the payment that the document's invite asks for. */
    fun openPayment(document: DocumentInfo, payment: PaymentInfo) {
        // Missing document or payment text is sent as an empty string.
        startActivityForResult(paymentIntent(this, document.documentName ?: "", document.mediumThumbnail ?: "", document.ownerEmail ?: "",
            payment.staticPaymentSum, payment.currencyName ?: "", payment.publishableKey ?: "", payment.id ?: "", document.documentId ?: ""), PAYMENT)
    }

    /** The edited pages are kept by the renderer, which rewrites the file when the document is saved. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The document is signed only once paid: a payment left unmade closes the editor.
        if (requestCode == PAYMENT) {
            // Handled before the renderer check, so a payment result is acted on even when there
            // is no renderer.
            if (resultCode != Activity.RESULT_OK) finish()
            return
        }
        val renderer = pdfRenderer ?: return
        // Cancelled or failed results change nothing.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // A result without the rearranged list returns without touching the renderer or the
            // pager.
            REARRANGE_PAGES -> renderer.renderItems = data?.getParcelableArrayListExtra("ihkitjrlij4534") ?: return
            // The cropped bitmap is read back from BitmapHolder, and nothing is done if it is
            // null.
            CROP_PAGE -> renderer.replacePageBitmap(renderer.currentPage, BitmapHolder.bitmap ?: return)
            // Added pages are shown once their pictures are read.
            ADD_PAGE -> return (data?.data ?: return).let { uri ->
                val utils = get<ImportDocumentUtils>()
                // A URI that yields no path gives an empty list, so no page is added.
                addPages(renderer, get<ImageProcessor>().getBitmapsByPath(listOfNotNull(utils.getPath(uri, utils.getFilenameFromUri(uri))), isGrayScale()))
            }
            else -> return if (DocumentFromCameraHelper.isCameraRequestCode(requestCode)) addPages(renderer, get<ImageProcessor>()
                .getBitmapByRequestData(createTempFileInteractor?.getCameraFile(requestCode), isGrayScale(), ::showMessage).toList()) else Unit
        }
        // Reached only after a rearrange or crop result, because the add-page and camera branches
        // return earlier.
        pagerAdapter?.setPages((0 until renderer.renderItemsCount).map { PdfPageBitmapProvider.PageIndex(it) })
    }

    /** Asks the signer to accept the electronic consent [text] before signing. */
    fun showElectronicConsent(text: String) {
        // The signer's accept or refuse answer is passed straight to the presenter.
        ElectronicConsentHelper.createConsentDialog(text, { presenter.answerElectronicConsent(true) }, { presenter.answerElectronicConsent(false) })
            .show(supportFragmentManager, "consent")
    }

    fun hideInviterMessage() {
        // Does nothing when the layout has no inviter message view.
        findViewById<TextView>(R.id.tv_editor_inviter_message)?.visibility = View.GONE
    }

    fun openForwardingActivity() {
        // Forwarding needs both the document id and the field invite; without either, nothing
        // opens.
        val documentId = presenter.getParams().documentId ?: return
        val invite = presenter.signingSettings()?.fieldInvite ?: return
        startActivity(ForwardingNavigator.createIntent(this,
            ForwardingExtras(documentId, invite.id, invite.roleId ?: "", invite.email)))
    }

    fun openDecliningActivity() {
        // Declining needs only the document id, and the invite's email and role may be null.
        val documentId = presenter.getParams().documentId ?: return
        val invite = presenter.signingSettings()?.fieldInvite
        startActivity(DeclineIntentFactory.createIntent(this, DeclineData(documentId, invite?.email, invite?.role)))
    }

    fun showHelpDialog(cancelable: Boolean) {
        // The dialog is given the signer's role name, if known, and the view mode.
        HelpSignDialog.newInstance(presenter.documentInfo()?.myRoleName, viewMode).apply {
            isCancelable = cancelable
        }.show(supportFragmentManager, "help")
    }

    override fun logout() {
        logoutManager.logout(this)
    }

    /**
     * Emits a single Unit and completes, with no request to upload.
     */
    override fun uploadRequests(): Observable<Unit> = Observable.just(Unit)

    override fun finishWithDocument(endAction: DocumentEditor.EndAction, documentId: String) {
        // The caller reads the end action under "END_ACTION_KEY" and the document id under
        // "DOCUMENT_ID_KEY".
        setResult(Activity.RESULT_OK, Intent()
            .putExtra("END_ACTION_KEY", endAction as android.os.Parcelable)
            .putExtra("DOCUMENT_ID_KEY", documentId))
        finish()
    }
}

/**
 * Request codes of this screen's own results; camera results are recognised instead by
 * DocumentFromCameraHelper.isCameraRequestCode.
 */
private const val REARRANGE_PAGES = 7101
private const val CROP_PAGE = 7102
private const val PAYMENT = 7103
private const val ADD_PAGE = 7104
