/*
 * Screen that lists a document's role invites and sends each row action on. onCreate reads the
 * document id, builds the adapter with the user's email, attaches the presenter and asks it to
 * load invites. The presenter answers through showInvitesList, which stores the folder and owner
 * email and rebuilds the menu. Row callbacks either open other screens or go to the presenter. A
 * successful return from the change-invite screen reloads the list and sets this screen's result
 * to OK. The uninvite-all item is shown only when the owner email equals the user's email.
 */
package com.dratavo.signnownew.screen_edit_invites

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_decline.mvvm.DeclineData
import com.dratavo.signnownew.screen_decline.mvvm.DeclineIntentFactory
import com.dratavo.signnownew.screen_edit_invites.replace_signer.ChangeInviteDataIntents
import com.dratavo.signnownew.screen_edit_invites.replace_signer.EditInvitesItem
import com.dratavo.signnownew.ui.dialogs.showSimpleAlertDialog
import com.dratavo.signnownew.utils.helpers.ActivityUtils
import com.signnow.android.appliance.R
import app.base.loading.BaseActivityWithLoading
import org.koin.android.ext.android.inject

internal class EditInvitesActivity : BaseActivityWithLoading(), EditInvitesView, EditInvitesEventListener {
    /**
     * Created in onCreate before initList runs, because initList assigns it to the list.
     */
    private var editInvitesAdapter: EditInvitesAdapter? = null
    private var menuBtn: MenuItem? = null
    private var documentId: String? = null
    private var folderId: String = ""
    private var userEmail = ""
    private var ownerEmail = ""

    /**
     * Koin resolves this lazily, so the first access in onCreate creates it.
     */
    private val presenter: EditInvitesPresenter by inject()

    private fun initList(): RecyclerView {
        val list = findViewById<RecyclerView>(R.id.edit_invites_list)
        list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val dividerDecoration = DividerItemDecoration(this, RecyclerView.VERTICAL)
        list.addItemDecoration(dividerDecoration)
        list.adapter = editInvitesAdapter
        return list
    }

    /**
     * Only the positive button is given an action, and it asks the presenter to uninvite everyone.
     */
    private fun showUnInviteDialog() {
        showSimpleAlertDialog(
                R.string.edit_invites_uninvite_all,
                R.string.edit_invites_uninvite_all_dialog_message,
                R.string.edit_invites_uninvite_all_dialog_uninvite,
                R.string.edit_invites_uninvite_all_dialog_cancel,
                onPositiveClick = { presenter.uninviteAll() }
        )
    }

    override fun onResendInviteEvent(item: RoleInviteItem) {
        // The final flag is false for a resend and true for a signer replacement; both return
        // through REQUEST_CHANGE_EMAIL.
        startActivityForResult(ChangeInviteDataIntents.intentForInvite(this, item, folderId, documentId!!, false), REQUEST_CHANGE_EMAIL)
    }

    /**
     * documentId!! relies on onCreate having set the id; the list that fires these callbacks is
     * built only after that.
     */
    override fun onReplaceSignerEvent(item: RoleInviteItem) {
        startActivityForResult(ChangeInviteDataIntents.intentForInvite(this, item, folderId, documentId!!, true), REQUEST_CHANGE_EMAIL)
    }

    override fun onChangeExpirationDateEvent(item: RoleInviteItem) {
        presenter.changeExpirationDate(item)
    }

    /**
     * Started without a request code, so returning from the decline screen does not reload the
     * list.
     */
    override fun onDeclineInviteEvent(item: RoleInviteItem) {
        startActivity(DeclineIntentFactory.createIntent(this, DeclineData(documentId!!, item.email, item.role)))
    }

    /**
     * The document id is put back on the launching intent under a fixed extra key and returned
     * with RESULT_OK, so the caller must read that key.
     */
    override fun goBack() {
        intent.putExtra("872938utjdjbjs", documentId)
        setResult(RESULT_OK, intent)
        Toast.makeText(this, R.string.edit_invites_uninvited, Toast.LENGTH_SHORT).show()
        super.goBack()
    }

    /**
     * Only an OK result for REQUEST_CHANGE_EMAIL reloads invites and marks this screen's result
     * OK. Every other result just reaches super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CHANGE_EMAIL) {
                documentId?.let {
                    presenter.loadInvites(it)
                    setResult(RESULT_OK)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ActivityUtils.shouldStop(this)) return
        setContentView(R.layout.activity_edit_invites)
        setTitle(R.string.activity_title__edit_invites)
        val intent = intent
        // The !! makes a missing "extra_doc_id" extra, or a missing extras bundle, throw here.
        documentId = intent.extras?.getString("extra_doc_id")!!
        userEmail = presenter.user.primaryEmail
        editInvitesAdapter = EditInvitesAdapter(userEmail, this)
        // Attached before loadInvites so the presenter has a view to call showInvitesList on.
        presenter.attachView(this)
        documentId?.let {
            initList()
            presenter.loadInvites(it)
        } ?: onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        MenuInflater(this).inflate(R.menu.edit_invites_menu, menu)
        menuBtn = menu?.findItem(R.id.uninvite_all)
        // For example, owner "a@x" and user "b@x" hide the item. invalidateOptionsMenu in
        // showInvitesList re-runs this check once the real owner is known.
        if (ownerEmail != userEmail) {
            menuBtn?.isVisible = false
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Home is consumed after onBackPressed. Uninvite-all opens the confirmation dialog and then
     * returns whatever super returns.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.uninvite_all -> {
                showUnInviteDialog()
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * ownerEmail is stored before invalidateOptionsMenu so that the rebuilt menu compares it with
     * the user's email.
     */
    override fun showInvitesList(roleInviteItems: MutableList<EditInvitesItem>, folderId: String, ownerEmail: String) {
        this.folderId = folderId
        editInvitesAdapter?.setItems(roleInviteItems, ownerEmail)
        this.ownerEmail = ownerEmail
        invalidateOptionsMenu()
    }

    companion object {

        /**
         * Shared by the resend and replace-signer launches, so onActivityResult treats both the
         * same.
         */
        private const val REQUEST_CHANGE_EMAIL = 5001
    }
}
