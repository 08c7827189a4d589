/*
 * Builds the flat item list for the invite-signers screen: a general settings header, then one
 * role item per role sorted by signing order, then signing step items, then stub items for steps
 * that no role occupies. init must run before either build method, because both read the document
 * and roles it stores. collectData builds everything from scratch, while mergeData keeps the
 * header and matching role items from an earlier list. missingStubItems is shared state: the step
 * builders fill it as a side effect, and each build appends it and then clears it.
 */
package com.dratavo.signnownew.screen_invite_signers.experiment.data

import android.content.Context
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.RoleLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.screen_invite_signers.updated.items.InvitesGeneralSettingsItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.InvitesListItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.InvitesStepStubItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.NewInvitesCCEmailsItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.NewInvitesEmailDataItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.RoleItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.SigningStepItem
import com.dratavo.signnownew.utils.DateUtils
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.signnow.android.appliance.R
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

class NewInviteSignersDataCollector: KoinComponent {

    private lateinit var document: DocumentLocal
    private lateinit var roles: List<RoleLocal>

    private val context: Context by inject()

    private val missingStubItems = mutableListOf<InvitesStepStubItem>()

    fun collectData(): List<InvitesListItem> {
        if (!::document.isInitialized || !::roles.isInitialized) {
            // Only collectData performs this check, so calling mergeData before init fails on the
            // first lateinit read instead.
            throw UninitializedPropertyAccessException("Required properties were not initialized. Do you run init() method.")
        }
        return mutableListOf<InvitesListItem>().apply {
            add(createHeaderItem())
            if (roles.isNotEmpty()) {
                addAll(createRoleItems())
                addAll(createSigningStepItems())
                // Stubs must be added after the step items, because createSigningStepItems is what
                // fills missingStubItems.
                addAll(missingStubItems)
            }
            // Clearing runs even when there are no roles, so stale stubs never leak into the next
            // build.
            missingStubItems.clear()
        }.toList()
    }

    fun mergeData(existingList: List<InvitesListItem>): List<InvitesListItem> {
        return mutableListOf<InvitesListItem>().apply {
            // existingList must be non-empty and start with the header item, or first() or the
            // cast throws. Only hasDocumentFields is refreshed from the current document.
            val quickValueStepItem = existingList.first() as InvitesGeneralSettingsItem
            add(quickValueStepItem.copy(hasDocumentFields = document.hasFields))
            if (roles.isNotEmpty()) {
                val roleItems = existingList.filterIsInstance<RoleItem>().toList()
                val newRoleItems = createRoleItems().toMutableList().apply {
                    forEachIndexed { index, roleItem ->
                        roleItem.roleIndex = index
                        // Roles are matched by id. A matched earlier item replaces the fresh one
                        // and keeps its own data, but gets the current index and a clamped step.
                        roleItems.find { roleItem.role.id == it.role.id }?.also {
                            // The clamp limit is the size of the new list, which is the current
                            // role count.
                            this[index] = it.copy(signingStep = getNewRoleStepNumber(it, this), roleIndex = index)
                        }
                    }
                }
                addAll(newRoleItems)
                addAll(createSigningStepItems(newRoleItems))
                addAll(missingStubItems)
            }
            missingStubItems.clear()
        }.toList()
    }

    fun init(document: DocumentLocal, roles: List<RoleLocal>) {
        this.document = document
        this.roles = roles
    }

    // Limits the step number to the count of roles
    private fun getNewRoleStepNumber(roleItem: RoleItem, roleItems: List<RoleItem>): Int {
        // Example: signingStep 5 with 3 role items gives a difference of 2, so the step becomes 3.
        // Any step above the size ends up equal to the size.
        return if (roleItem.signingStep > roleItems.size) {
            val difference = roleItem.signingStep - roleItems.size
            roleItem.signingStep - difference
        } else roleItem.signingStep
    }

    private fun createHeaderItem() = InvitesGeneralSettingsItem(
        documentThumbnail = document.smallThumbnail,
        documentBigThumbnail = document.mediumThumbnail,
        documentName = document.name,
        documentOwnerEmail = document.ownerEmail,
        documentCreationData = DateUtils.formatMonthDayYear(document.updated),
        hasDocumentFields = document.hasFields,
        ccEmails = createCCEmailsItem(),
        emailData = createSubjectMessageItem(),
    )

    private fun createRoleItems(): List<RoleItem> =
        roles.sortedWith(RoleSigningOrderComparator()).mapIndexed { index, roleLocal ->
            RoleItem(roleLocal).apply {
                // signingOrder is converted to Int as is. Its range is not checked here, and that
                // value decides which step items exist.
                signingStep = roleLocal.signingOrder.toInt()
                roleIndex = index
                optionsData.apply {
                    // Each call to loadCurrentUser resolves the user from Koin again, once for the
                    // subject and once for the message.
                    subject = (
                        ResourceUtils.getString(
                            R.string.role_settings_subject_template,
                            loadCurrentUser().primaryEmail,
                        )
                    )
                    message = (
                        ResourceUtils.getString(
                            R.string.invite_signers_advanced_message_template,
                            loadCurrentUser().primaryEmail,
                            document.name
                        )
                    )
                }
            }
        }

    private fun createSigningStepItems(): List<SigningStepItem> = mutableListOf<SigningStepItem>().apply {
        roles.forEach { roleLocal ->
            val stepNumber = roleLocal.signingOrder.toInt()
            // Only one item is added per distinct step. The flag is false only for step 1.
            if (find { it.stepNumber == stepNumber } == null) add(SigningStepItem(stepNumber, stepNumber != 1))
        }
        // Example: roles at steps 1 and 3 produce items 1 and 3, then a gap item and a stub for
        // step 2.
        addAll(createMissingEmptySteps(this))
        // The extra trailing step appears when roles outnumber steps. Example: three roles all at
        // step 1 give one step, so step 2 is appended with the third flag true.
        if (roles.size > size) add(SigningStepItem(size + 1, true, true))
    }

    private fun createMissingEmptySteps(addedSteps: List<SigningStepItem>): List<SigningStepItem> =
        mutableListOf<SigningStepItem>().apply {
            // With no added steps, maxStep defaults to 1, so step 1 is created as missing and gets
            // a stub.
            val maxStep = addedSteps.maxByOrNull { it.stepNumber }?.stepNumber ?: 1
            for (stepNumber in 1..maxStep) {
                if (addedSteps.find { it.stepNumber == stepNumber } == null) {
                    add(SigningStepItem(stepNumber, stepNumber > 1, false))
                    missingStubItems.add(InvitesStepStubItem(stepNumber))
                }
            }
        }

    private fun createSigningStepItems(roleItems: List<RoleItem>): MutableList<SigningStepItem> =
        mutableListOf<SigningStepItem>().apply {
            roleItems.forEach { roleItem ->
                val stepNumber = roleItem.signingStep
                if (find { it.stepNumber == stepNumber } == null) add(SigningStepItem(stepNumber, stepNumber != 1))
            }
            addAll(createMissingEmptySteps(this))
            // This works like the roles-based version, except that a single role never gets the
            // extra trailing step.
            if (roleItems.size != 1 && roleItems.size > size) add(SigningStepItem(size + 1, true, true))
        }

    private fun createCCEmailsItem() = NewInvitesCCEmailsItem(R.string.invites_cc_emails_hint)

    private fun createSubjectMessageItem(): NewInvitesEmailDataItem {
        // The subject is prefilled with the owner email, and the message starts empty.
        return NewInvitesEmailDataItem(
            subjectHint = R.string.invite_signers_hint_subject,
            subject = context.getString(R.string.invite_signers_advanced_subject_template, document.ownerEmail),
            messageHint = R.string.invite_signers_hint_message,
            message = ""
        )
    }

    private fun loadCurrentUser(): UserLocal = get()

    /**
     * T is cast to RoleLocal, so comparing anything else throws ClassCastException. sortedWith is
     * stable, so roles with equal signingOrder keep their input order.
     */
    private class RoleSigningOrderComparator<T> : Comparator<T> {
        override fun compare(first: T, second: T): Int = compareValues(
            (first as RoleLocal).signingOrder,
            (second as RoleLocal).signingOrder
        )
    }
}
