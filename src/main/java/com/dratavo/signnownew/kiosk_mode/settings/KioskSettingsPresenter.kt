/*
 * Keeps the kiosk settings screen's working copy of its settings and writes edits back to
 * KioskSettingsStorage. Each time the view attaches, the presenter copies storage into a
 * KioskSettingsData. Choosing an archive folder changes only that copy. updateDefaultData replaces
 * the copy and also writes every field to storage. kioskSettingsData is set on attach, so nothing
 * should read it before then.
 */
package com.dratavo.signnownew.kiosk_mode.settings

import com.dratavo.signnownew.kiosk_mode.KioskSettingsStorage
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

class KioskSettingsPresenter : BasePresenter<KioskSettingsView>() {

    private val kioskSettingsStorage: KioskSettingsStorage by inject()
    /**
     * Reading this before onViewAttached or updateDefaultData has set it throws
     * UninitializedPropertyAccessException, and that includes the read done by
     * updateArchiveSettingsData.
     */
    lateinit var kioskSettingsData: KioskSettingsData

    /**
     * Fields are filled by position. Here autoArchive follows doneMessage, while updateDefaultData
     * takes the review fields before autoArchive, so each argument list must be matched on its
     * own.
     */
    data class KioskSettingsData(
        val welcomeTitle: String?,
        val welcomeMessage: String?,
        val promptUser: Boolean,
        val doneTitle: String?,
        val doneMessage: String?,
        val autoArchive: Boolean,
        val arvhiveFolderId: String?,
        val arvhiveFolderName: String?,
        val reviewTitle: String?,
        val reviewMessage: String?,
        val autoEmail: Boolean,
        val autoEmailText: String?
    )

    /**
     * Storage's isAutoEmailEnabled becomes the autoEmail flag, and storage's autoEmail becomes
     * autoEmailText.
     */
    private fun getInitValues(): KioskSettingsData {
        return KioskSettingsData(
            kioskSettingsStorage.welcomeTitle,
            kioskSettingsStorage.welcomeMessage,
            kioskSettingsStorage.promptUser,
            kioskSettingsStorage.doneTitle,
            kioskSettingsStorage.doneMessage,
            kioskSettingsStorage.autoArchive,
            kioskSettingsStorage.arvhiveFolderId,
            kioskSettingsStorage.arvhiveFolderName,
            kioskSettingsStorage.reviewTitle,
            kioskSettingsStorage.reviewMessage,
            kioskSettingsStorage.isAutoEmailEnabled,
            kioskSettingsStorage.autoEmail
        )
    }

    /**
     * Only the in-memory copy changes. Storage keeps the old folder until updateDefaultData runs.
     */
    fun updateArchiveSettingsData(archiveFolderId: String?, archiveFolderName: String?) {
        kioskSettingsData = kioskSettingsData.copy(
            arvhiveFolderId = archiveFolderId,
            arvhiveFolderName = archiveFolderName
        )
    }

    override fun onViewAttached() {
        // Reloads from storage on every attach, which drops any folder change that was not saved.
        kioskSettingsData = getInitValues()
        super.onViewAttached()
    }

    fun updateDefaultData(
        welcomeTitle: String?,
        welcomeMessage: String?,
        prompt: Boolean,
        doneTitle: String?,
        doneMessage: String?,
        reviewTitle: String?,
        reviewMessage: String?,
        autoArchive: Boolean,
        arvhiveFolderId: String?,
        archiveFolderName: String?,
        autoEmail: Boolean,
        email: String?
    ) {
        kioskSettingsData = KioskSettingsData(
            welcomeTitle,
            welcomeMessage,
            prompt,
            doneTitle,
            doneMessage,
            autoArchive,
            arvhiveFolderId,
            archiveFolderName,
            reviewTitle,
            reviewMessage,
            autoEmail,
            email
        )
        // Storing the same values means the next attach reloads what was just set.
        kioskSettingsStorage.apply {
            this.welcomeTitle = welcomeTitle
            this.welcomeMessage = welcomeMessage
            this.promptUser = prompt
            this.doneTitle = doneTitle
            this.doneMessage = doneMessage
            this.reviewTitle = reviewTitle
            this.reviewMessage = reviewMessage
            this.autoArchive = autoArchive
            this.arvhiveFolderId = arvhiveFolderId
            this.arvhiveFolderName = archiveFolderName
            this.isAutoEmailEnabled = autoEmail
            this.autoEmail = email
        }
    }
}
