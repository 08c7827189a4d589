/*
 * Runs a screen for editing the user's first and last name, showing the email, and previewing the
 * signature and initials images. The view model feeds it user data, signature images and a
 * save-completed signal through observed streams. Typing reveals the save button, and saving sends
 * both names to the view model, whose completion finishes the activity with RESULT_OK. Tapping a
 * preview opens the multisignature screen, and every resume asks the view model to refresh the
 * user. Two flags keep programmatic fills from counting as edits and keep later refreshes from
 * overwriting names the user typed.
 */
package com.dratavo.signnownew.screen_account.change_personal_info

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.dratavo.signnownew.app.config.flags.AppConfig
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.screen_multisignature.MultisignatureActivity
import com.dratavo.signnownew.utils.helpers.EditTextHelper
import com.dratavo.signnownew.utils.helpers.bitmapFromBase64String
import com.dratavo.signnownew.utils.helpers.changeVisibility
import com.dratavo.signnownew.utils.helpers.clickText
import com.dratavo.signnownew.utils.helpers.finishWithResult
import com.dratavo.signnownew.utils.helpers.paintSubText
import com.dratavo.signnownew.utils.helpers.paintText
import com.dratavo.signnownew.utils.helpers.setStatusBarColor
import com.dratavo.signnownew.utils.helpers.show
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.activity_change_personal_info.*
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangePersonalInfoActivityMVVM :
    BaseMVVMActivityV2<ChangePersonalInfoActivityViewModel>() {
    override val vm: ChangePersonalInfoActivityViewModel by viewModel()
    /**
     * True only while updateUserInfo writes the name fields, so the shared text listener can tell
     * its own setText calls apart from typing.
     */
    private var isFillingFields = false
    /**
     * Set on the first user edit and never cleared here; after that, refreshes update only the
     * email and leave the typed names alone.
     */
    private var hasUnsavedEdits = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_personal_info)
        setupUI()
        // setupUI runs first, so the views and the initial fill are in place before any observed
        // value arrives.
        initObservers()
    }

    private fun initObservers() {
        observe(vm.userInfo()) { updateUserInfo(it) }
        observe(vm.signatureUpdates()) { updateSignature(it.first, it.second) }
        observe(vm.updateCompleted()) { updateComplete() }
    }

    companion object {
        /**
         * If the fragment has no context, a null intent is passed to startActivityForResult.
         */
        fun start(calledFragment: Fragment) {
            // 1142 is the request code of the personal info screen
            calledFragment.startActivityForResult(
                calledFragment.context?.let {
                    createIntent(
                        it
                    )
                }, 1142
            )
        }
    }

    /**
     * The result goes back to the fragment that opened this screen through start with request code
     * 1142.
     */
    private fun updateComplete() = finishWithResult(RESULT_OK)

    private fun setupUI() {
        setSupportActionBar(simple_toolbar)

        supportActionBar?.setTitle(R.string.activity_personal_info_title)
        setStatusBarColor(R.color.account_background_color)

        preview_signature?.setOnClickListener {
            openMultiselectScreen(false)
        }
        preview_initials?.setOnClickListener {
            openMultiselectScreen(true)
        }
        btn_save_changes?.setOnClickListener {
            vm.saveChanges(
                et_first_name.text.toString(),
                et_last_name.text.toString()
            )
        }
        // This first fill happens before the text listeners below are attached, so it cannot show
        // the save button.
        updateUserInfo(vm.currentUser())
        // Shared by both name fields: any change made outside a programmatic fill marks the screen
        // as edited and shows the save button.
        val onTextChanged = { Editable: Editable? ->
            if (!isFillingFields) {
                hasUnsavedEdits = true
                btn_save_changes.show()
            }
        }
        EditTextHelper.addTextChangedListener(
            et_first_name,
            onTextChanged
        )
        EditTextHelper.addTextChangedListener(
            et_last_name,
            onTextChanged
        )


        val exportImportSignatureText =
            paintSubText(
                getString(R.string.import_export_signatures_initials),
                getString(R.string.account_import_signatures),
                R.color.action_text_view_text_color,
                this
            )
        paintText(
            exportImportSignatureText,
            getString(R.string.account_export_signatures),
            R.color.action_text_view_text_color,
            this
        )
        // A tap on the import phrase calls the view model's import, and a tap on the export phrase
        // calls its export.
        exportImportSignatureText.clickText(
            getString(R.string.account_import_signatures),
            {
                vm.importSignatures()
            },
            true
        )
        exportImportSignatureText.clickText(
            getString(R.string.account_export_signatures),
            {
                vm.exportSignatures()
            },
            true
        )
        val tvExportImportSignatureView = tv_export_import_signatures
        // When the app config turns the feature off, the view is hidden, but its text is still
        // built and assigned.
        val isExportImportSignatureVisible = get<AppConfig>().isExportImportSignaturesEnabled()
        changeVisibility(tvExportImportSignatureView, isExportImportSignatureVisible)
        // LinkMovementMethod lets the clickable parts of the text receive taps; the transparent
        // highlight stops a colored flash when they are tapped.
        tvExportImportSignatureView.movementMethod = LinkMovementMethod.getInstance()
        tvExportImportSignatureView.highlightColor = Color.TRANSPARENT
        tvExportImportSignatureView.text = exportImportSignatureText
    }

    /**
     * A null string clears the chosen preview, because setImageBitmap then receives null.
     */
    private fun updateSignature(base64Bitmap: String?, isInitials: Boolean) {
        if (isInitials) {
            preview_initials?.setImageBitmap(
                base64Bitmap?.bitmapFromBase64String()
            )
        } else {
            preview_signature?.setImageBitmap(
                base64Bitmap?.bitmapFromBase64String()
            )
        }
    }

    /**
     * Started without a result; new images come back through the signature stream observed in
     * initObservers.
     */
    private fun openMultiselectScreen(isInitial: Boolean) {
        val intent = Intent(this, MultisignatureActivity::class.java)
        intent.putExtra("is_initials", isInitial)
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home arrow acts like back, and every item is reported as handled.
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Reloads the user each time the screen comes back into view; the names are applied only
        // while no edits have been made.
        vm.refreshUser()
    }

    /**
     * Fills both name fields only while they hold no unsaved edits; the fill itself does not
     * show the save button.
     */
    private fun updateUserInfo(user: UserLocal) {
        tv_email.setText(user.primaryEmail)
        if (hasUnsavedEdits) return
        isFillingFields = true
        et_first_name.setText(user.firstName)
        et_last_name.setText(user.lastName)
        isFillingFields = false
    }
}
