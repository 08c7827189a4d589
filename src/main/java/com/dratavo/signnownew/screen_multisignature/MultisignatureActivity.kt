/*
 * Shows the user's saved signatures, or their initials, as a paged list. From there the user can
 * add, edit, delete or set a default one, and can pick one to return to the caller. Taps from the
 * adapter, the add action and the bottom action sheet are sent to the view model. Its results come
 * back through the observers set up in initObservers, which update the adapter. The page counter
 * is shared state: the scroll listener raises it and refresh or reload set it back to 0. The
 * multisignatureData observer reads it to decide whether to replace the rows or append to them.
 * The editor is started for a result under one of two request codes, and onActivityResult uses the
 * code to either reload the list or update the edited entry.
 */
package com.dratavo.signnownew.screen_multisignature

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.actions.SheetAction
import com.dratavo.signnownew.app.config.flags.AppConfig
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.screen_signature.SignatureDto
import com.dratavo.signnownew.screen_signature.SignatureIntents
import com.dratavo.signnownew.utils.helpers.ActivityUtils
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.dratavo.signnownew.utils.helpers.changeVisibility
import com.dratavo.signnownew.view.decoration.TopBottomSpacingDecoration
import com.dratavo.signnownew.view.actionsheet.BottomSheetHolder
import com.signnow.android.appliance.R
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_multisignature.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MultisignatureActivity :
    BaseMVVMActivityV2<MultisignatureViewModel>() {

    private val bottomSheetHolder: BottomSheetHolder by inject()
    /**
     * Read lazily from the intent and false when the extra is absent; the view model below
     * receives the same value as its parameter.
     */
    private val isInitials: Boolean by lazy { intent.getBooleanExtra("is_initials", false) }
    private lateinit var multisignatureAdapter: MultisignatureAdapter
    private var extraDto: SignatureDto? = null
    private val uiCompositeDisposable = CompositeDisposable()
    override val vm: MultisignatureViewModel by viewModel { parametersOf(isInitials) }
    /**
     * Index of the last page asked for; 0 marks a fresh load, which makes the data observer drop
     * the old rows first.
     */
    private var page = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multisignature)
        // When this check passes, the method returns right after setting the layout, so the
        // adapter, observers and first load are never set up.
        if (ActivityUtils.shouldSkipInit(this)) {
            return
        }

        // Throws if the intent carries no extras at all. A null result means no caller is waiting
        // for a pick, so tapping a signature opens the editor instead.
        extraDto = intent.extras!!.getParcelable("extra_dto")

        // The callback picks the newest entry: timestamps 5, 9 and 7 sort to 5, 7, 9, so the id of
        // the entry with timestamp 9 goes to createSignature. A null id is passed as an empty
        // string.
        multisignatureAdapter = MultisignatureAdapter(isInitials) {
            // Sorting this fresh list leaves the order of whatever getSignatures returns
            // untouched.
            val list = mutableListOf<MultisignatureContent.SignatureContent>().apply {
                addAll(multisignatureAdapter.getSignatures())
            }
            list.sortBy {
                it.timestamp
            }

            vm.createSignature(list.last().id.orEmpty())
        }

        // The adapter has to exist before these calls, because they subscribe to it, attach it and
        // read it.
        handleAdapterActions()
        setUpToolbar()
        setUpRv()
        initObservers()
        setupSwipeToRefresh()

        // The spinner stays on until the multisignatureData observer turns it off.
        vm.getSignatures(0)
        srl_sync.isRefreshing = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the subscription to the adapter's action subject made in handleAdapterActions.
        uiCompositeDisposable.clear()
    }

    private fun setUpToolbar() {
        setToolbarTitle(isInitials)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun setupSwipeToRefresh() {
        val appConfig: AppConfig by inject()
        // Swipe-to-refresh is turned off when the multisignature flag is on.
        srl_sync.isEnabled = !appConfig.isMultisignatureEnabled()
        srl_sync.setOnRefreshListener {
            if (isNetworkAvailable()) {
                // Stored data is cleared before the refetch. The page is reset in the callback, so
                // the data that arrives counts as page 0 and replaces the rows.
                vm.clearLocalData(isInitials, fun() {
                    page = 0
                    vm.getSignatures(page)
                })
            } else {
                srl_sync.isRefreshing = false
                showMessage(R.string.no_internet)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returns true for every item, including ones this method does not handle.
        return true
    }

    private fun setToolbarTitle(isInitials: Boolean) {
        this.setTitle(if (isInitials) R.string.initials_activity_title else R.string.signatures_activity_title)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results and unknown request codes change nothing.
        if (resultCode == Activity.RESULT_OK) {
            val dto = data?.getParcelableExtra<SignatureDto>("EXTRA_DTO")

            // A new signature is on the server already, under the server's id: the list is
            // loaded again. An edited one is sent and takes the old one's place in the list.
            if (requestCode == CREATE_SIGNATURE_REQUEST_CODE) {
                reload()
            }
            // Without a returned id the edit branch is skipped.
            dto?.id?.let { id ->
                if (requestCode == RECREATE_SIGNATURE_REQUEST_CODE) {
                    multisignatureAdapter.removeSignatureById(id)
                    vm.updateSignature(id)
                }
            }
        }
    }

    /**
     * Loads the list again from its first page. The sync clears what is stored first, so until it
     * brings what is stored now the list offers nothing that can no longer be picked.
     */
    private fun reload() {
        page = 0
        multisignatureAdapter.clearItems()
        vm.getSignatures(page)
    }

    private fun handleAdapterActions() {
        // The label depends on isInitials; the action opens the editor in create mode.
        bsav_add_signature.addAction(
            when (isInitials) {
                true -> bsav_add_signature.context.getString(R.string.add_new_initials)
                else -> bsav_add_signature.context.getString(R.string.add_new_signature)
            }
        ) {
            openWizard(null)
        }
        // Kept in the composite so onDestroy can clear it.
        uiCompositeDisposable.add(
            multisignatureAdapter.uiActionSubject.subscribe { uiAction ->
                when (uiAction) {
                    is MultisignatureAdapter.ItemAction.AddSignatureClick -> {
                        openWizard(null)
                    }
                    is MultisignatureAdapter.ItemAction.OnSignatureClick -> {
                        handleSignatureClick(uiAction.signatureId)
                    }
                    is MultisignatureAdapter.ItemAction.OptionsClick -> {
                        showActionSheet(uiAction.signatureId, uiAction.isDefault)
                    }

                    is MultisignatureAdapter.ItemAction.MaxSignaturesMessageClick -> {
                        // no action
                    }
                }
            }
        )
    }

    private fun handleSignatureClick(signatureId: String) {
        // With a caller's DTO a tap returns the chosen id; otherwise it opens that entry for
        // editing.
        when (extraDto != null) {
            true -> setResult(signatureId)
            else -> openWizard(signatureId)
        }
    }

    private fun setResult(signatureId: String) {
        val result = Intent()
            .putExtra("extra_dto", extraDto?.copy(id = signatureId))
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    private fun openWizard(signatureId: String? = null) {
        // A null id means create: the editor gets the edit flag false and the create code. Any id
        // means edit: the flag is true and the recreate code is used.
        val requestCode = when (signatureId == null) {
            true -> CREATE_SIGNATURE_REQUEST_CODE
            else -> RECREATE_SIGNATURE_REQUEST_CODE
        }
        startActivityForResult(
            SignatureIntents.createIntentWithEdit(
                this,
                SignatureDto(id = signatureId, isInitials = isInitials),
                signatureId != null
            ),
            requestCode
        )
    }

    private fun showActionSheet(signatureId: String, isDefault: Boolean) {
        // The sheet is told whether this entry is already the default; the chosen action is
        // handled with the same id.
        bottomSheetHolder.openMultisignatureActionSheet(supportFragmentManager, isInitials, isDefault) {
            handleActionSheetAction(signatureId, it.action)
        }
    }

    private fun handleActionSheetAction(signatureId: String, action: SheetAction) {
        when (action) {
            SheetAction.EDIT -> {
                openWizard(signatureId)
            }
            SheetAction.SET_SIGNATURE_DEFAULT, SheetAction.SET_INITIALS_DEFAULT -> {
                // Making an entry default goes through the same createSignature call as the
                // adapter's callback, using the existing id.
                vm.createSignature(signatureId)
            }
            SheetAction.DELETE -> showDeleteDialog(signatureId)
            else -> throw UnsupportedOperationException("Unknown ActionSheet action")
        }
    }

    private fun showDeleteDialog(signatureId: String) {
        // On confirm the row is removed at once, without waiting for the delete result; the
        // multisignatureRemoved observer then reloads the list.
        showSimpleAlertDialog(
            getString(getDialogMessages().first),
            getString(getDialogMessages().second),
            getString(R.string.delete),
            getString(R.string.cancel),
            positiveButtonCallback = {
                vm.deleteSignature(signatureId)
                multisignatureAdapter.removeSignatureById(signatureId)
            }
        )
    }

    private fun getDialogMessages(): Pair<Int, Int> {
        return when (isInitials) {
            true -> Pair(R.string.multisignature_delete_initials_title, R.string.multisignature_delete_initials_message)
            else -> Pair(R.string.multisignature_delete_signature_title, R.string.multisignature_delete_signature_message)
        }
    }

    private fun handleAddButtonState() {
        val appConfig: AppConfig by inject()
        // With the flag on, the add action shows only while the list is empty (one entry hides
        // it); with the flag off it is always shown.
        val isVisible = when (appConfig.isMultisignatureEnabled()) {
            true -> {
                multisignatureAdapter.getSignatures().isEmpty()
            }
            else -> true
        }
        changeVisibility(bsav_add_signature, isVisible)
    }

    private fun initObservers() {
        with(vm) {
            // With the flag on, the new entry becomes the only row; otherwise it replaces the
            // matching row in place.
            observe(multisignatureAdded) {
                val appConfig: AppConfig by inject()
                if (appConfig.isMultisignatureEnabled()) {
                    multisignatureAdapter.clearItems()
                    multisignatureAdapter.addSignature(it)
                } else {
                    multisignatureAdapter.replaceSignature(it)
                }
            }
            observe(multisignatureChanged) {
                multisignatureAdapter.addSignature(it)
                handleAddButtonState()
            }
            // The error carries an id, and that row is taken out of the list.
            observe(multisignatureError) {
                multisignatureAdapter.removeSignatureById(it)
            }
            observe(multisignatureData) {
                // Page 0 replaces the rows, and any later page is appended to them.
                if (page == 0) {
                    multisignatureAdapter.clearItems()
                }
                multisignatureAdapter.updateData(it)
                srl_sync.isRefreshing = false
                handleAddButtonState()
            }
            observe(multisignatureRemoved) {
                // Hides the adapter's loading state before the list is reloaded.
                multisignatureAdapter.setLoading(isLoading = false)
                showMessage(if (isInitials) R.string.initials_deleted else R.string.signature_deleted)
                // the list is loaded again: its limit message and empty text follow what is left
                reload()
            }
        }
    }

    private fun setUpRv() {
        val offset = ResourceUtils.getDimen(R.dimen.default_padding)
        with(multisignature_rv) {
            layoutManager = LinearLayoutManager(this@MultisignatureActivity, RecyclerView.VERTICAL, false)
            // Adds spacing with the default padding as the bottom offset.
            addItemDecoration(TopBottomSpacingDecoration(bottomOffset = offset))
            adapter = multisignatureAdapter
            addOnScrollListener(getOnScrollListener())
        }
    }

    private fun getOnScrollListener() = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (shouldLoadNextPage()) {
                // The prefix increment raises the counter first, so the first load started by
                // scrolling asks for page 1.
                vm.getSignatures(++page)
            }
        }
    }

    private fun shouldLoadNextPage(): Boolean {
        val layoutManager: LinearLayoutManager? = multisignature_rv?.layoutManager as? LinearLayoutManager
        val lastPosition = layoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
        // Loads when fewer than two items lie beyond the last fully visible position. With 20
        // items, position 18 gives 2 and does not load, while position 19 gives 1 and loads,
        // provided more pages exist and no load is running. Without a layout manager the position
        // counts as 0.
        return multisignatureAdapter.getSignatures().size - lastPosition < 2 && vm.couldLoadMore && !vm.isInLoading
    }

    companion object {
        /**
         * These codes tell onActivityResult whether the editor returned from creating an entry or
         * from editing one.
         */
        private const val CREATE_SIGNATURE_REQUEST_CODE = 57389
        private const val RECREATE_SIGNATURE_REQUEST_CODE = 57390
    }
}
