/*
 * Shows the kiosk settings, filled from the presenter's kioskSettingsData, and lets the user pick
 * an archive folder through SelectFolderActivity. On start, the edited fields are written back
 * through updateDefaultData, and the fields this screen does not show are kept from the stored
 * data. The passcode from the arguments and the chosen settings then go to KioskSettingsActivity,
 * and the activity finishes. The presenter is attached in onViewCreated and detached in
 * onDestroyView, so it is bound only while the view exists.
 */
package com.dratavo.signnownew.kiosk_mode.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.kiosk_mode.KioskSettingsActivity
import com.dratavo.signnownew.kiosk_mode.createIntent
import com.dratavo.signnownew.kiosk_mode.pass_code.PassCodeFragment.Companion.PinContainer
import com.dratavo.signnownew.mvp.BaseFragment
import com.signnow.android.appliance.R
import org.koin.android.ext.android.inject

/**
 * The kiosk settings screen shown once the passcode is confirmed: the settings are saved
 * (KioskSettingsPresenter) and kiosk mode begins with them and the passcode.
 */
class PassCodeFragments : BaseFragment(), KioskSettingsView {

    private val presenter: KioskSettingsPresenter by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_kiosk_settings_w3, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        val data = presenter.kioskSettingsData
        view.findViewById<EditText>(R.id.et_kiosk_welcome_title).setText(data.welcomeTitle)
        view.findViewById<EditText>(R.id.et_kiosk_welcome_message).setText(data.welcomeMessage)
        view.findViewById<Switch>(R.id.sw_kiosk_auto_archive).isChecked = data.autoArchive
        val archiveFolder = view.findViewById<TextView>(R.id.tv_archive_folder)
        // Only the folder's name is shown; its id stays in the presenter's data until a picker
        // result replaces both.
        archiveFolder.text = data.arvhiveFolderName
        // The picker opens at Archive, so any folder under it can be chosen.
        archiveFolder.setOnClickListener {
            startActivityForResult(createIntent(requireContext(), FolderTypeResolver.getArchiveFolderId(), getString(R.string.archive)), RC_SELECT_FOLDER)
        }
        view.findViewById<Switch>(R.id.sw_kiosk_auto_email).isChecked = data.autoEmail
        view.findViewById<EditText>(R.id.et_kiosk_auto_email).setText(data.autoEmailText)
        view.findViewById<View>(R.id.btn_kiosk_start).setOnClickListener { start(view) }
    }

    private fun start(view: View) {
        // Read again rather than kept from onViewCreated, so an archive folder set since through
        // onActivityResult is used.
        val data = presenter.kioskSettingsData
        val autoArchive = view.findViewById<Switch>(R.id.sw_kiosk_auto_archive).isChecked
        val autoEmail = view.findViewById<Switch>(R.id.sw_kiosk_auto_email).isChecked
        val email = view.findViewById<EditText>(R.id.et_kiosk_auto_email).text.toString()
        // The switches and text fields are taken as shown; the prompt, done and review texts pass
        // through unchanged from the stored data.
        presenter.updateDefaultData(
            view.findViewById<EditText>(R.id.et_kiosk_welcome_title).text.toString(),
            view.findViewById<EditText>(R.id.et_kiosk_welcome_message).text.toString(),
            data.promptUser,
            data.doneTitle,
            data.doneMessage,
            data.reviewTitle,
            data.reviewMessage,
            autoArchive,
            data.arvhiveFolderId,
            data.arvhiveFolderName,
            autoEmail,
            email
        )
        // Without a passcode in the arguments, the settings are still saved, but kiosk mode does
        // not begin and the activity stays open.
        val pinContainer = arguments?.getParcelable<PinContainer>("pin_container") ?: return
        (activity as? KioskSettingsActivity)?.beginKioskMode(
            KioskSettingsContainer(pinContainer, autoArchive, data.arvhiveFolderId, autoEmail, email)
        )
        // Runs even when the host is not a KioskSettingsActivity and beginKioskMode was not
        // called.
        activity?.finish()
    }

    /** The folder chosen in SelectFolderActivity is the one each completed document is archived to. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, another request or a result without an intent leaves the archive
        // folder unchanged.
        if (requestCode != RC_SELECT_FOLDER || resultCode != Activity.RESULT_OK || data == null) return
        // Either extra may be null if missing; both go to the presenter as they are.
        presenter.updateArchiveSettingsData(data.getStringExtra("EXTRA_FOLDER_ID"), data.getStringExtra("EXTRA_FOLDER_TITLE"))
        view?.findViewById<TextView>(R.id.tv_archive_folder)?.text = presenter.kioskSettingsData.arvhiveFolderName
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    companion object {
        /**
         * Ties the SelectFolderActivity launch to its result in onActivityResult.
         */
        private const val RC_SELECT_FOLDER = 7
        fun newInstance(container: PinContainer): PassCodeFragments =
            PassCodeFragments().apply {
                // Read back under the same key in start.
                arguments = Bundle().apply { putParcelable("pin_container", container) }
            }
    }
}
