/*
 * Screen where the user edits their first and last name and opens signature or initials editing.
 * It is the view for ChangePersonalInfoPresenter, which is attached in onCreate and detached in
 * onDestroy. The presenter pushes data in through showUserInfo and showSignature, and signatures
 * are reloaded on every resume. Edits to either name field mark the presenter as changed, and the
 * save button sends both names to saveChanges.
 */
package com.dratavo.signnownew.screen_account.change_personal_info

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import com.dratavo.signnownew.screen_multisignature.MultisignatureActivity
import com.dratavo.signnownew.utils.helpers.bitmapFromBase64String
import com.dratavo.signnownew.utils.helpers.show
import com.signnow.android.appliance.R
import app.base.loading.BaseActivityWithLoading
import kotlinx.android.synthetic.main.activity_change_personal_info.*
import org.koin.android.ext.android.inject

class ChangePersonalInfoActivity : BaseActivityWithLoading(), ChangePersonalInfoView {

    private val presenter: ChangePersonalInfoPresenter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_change_personal_info)
        setSupportActionBar(simple_toolbar)
        supportActionBar?.setTitle(R.string.activity_personal_info_title)
        presenter.attachView(this)
        initListeners()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Returns true for every item, but only the home item triggers back navigation.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the previews refresh after returning from the multisignature
        // screen.
        presenter.loadSignatures()
    }

    override fun showUserInfo(firstName: String?, lastName: String?, primaryEmail: String?) {
        tv_email.text = primaryEmail
        et_first_name.setText(firstName)
        et_last_name.setText(lastName)
    }

    /**
     * The initials flag picks the preview, and a null string sets a null bitmap, which clears that
     * preview.
     */
    override fun showSignature(base64Bitmap: String?, initials: Boolean) {
        if (initials) {
            preview_initials?.setImageBitmap(base64Bitmap?.let { bitmapFromBase64String(it) })
        } else {
            preview_signature?.setImageBitmap(base64Bitmap?.let { bitmapFromBase64String(it) })

        }
    }

    override fun showSuccess() {
        // Ends the screen with RESULT_OK so the caller can tell the save went through.
        setResult(RESULT_OK)
        finish()
    }

    override fun showError() {
        btn_save_changes.show()
    }

    private fun initListeners() {
        preview_signature?.setOnClickListener { openMultiselectScreen(false) }
        preview_initials?.setOnClickListener { openMultiselectScreen(true) }
        btn_save_changes?.setOnClickListener {
            presenter.saveChanges(et_first_name.text.toString(), et_last_name.text.toString())
        }
        // setText also fires these watchers, so names filled in by showUserInfo count as changes
        // too.
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.setHasChanges()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        et_first_name.addTextChangedListener(textWatcher)
        et_last_name.addTextChangedListener(textWatcher)
    }

    private fun openMultiselectScreen(initials: Boolean) {
        // The is_initials extra tells the started screen whether to edit initials or the full
        // signature.
        startActivity(Intent(this, MultisignatureActivity::class.java).apply { putExtra("is_initials", initials) })
    }

    companion object
}
