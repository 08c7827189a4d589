/*
 * Groups a flat list of StepAction into InviteSteps, one per distinct stepNumber, each with one
 * InviteEmail and one InviteAction per action. The built body then goes through the local
 * sequenceValid, which runs its checks in a fixed order: contiguous step orders, no empty email,
 * no email used by two actions, and every group role covered. The first failing check throws
 * DocumentGroupsManager.NotValidSequence with a localized message.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups

import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.network.body.GroupWithInvites
import com.dratavo.signnownew.network.body.InviteAction
import com.dratavo.signnownew.network.body.InviteEmail
import com.dratavo.signnownew.network.body.InvitePutBody
import com.dratavo.signnownew.network.body.InviteStep
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.StepAction
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.signnow.android.appliance.R

/**
 * Mapping data from StepAction to InvitePutBody and validating the resulting sequence
 * [actionsToSend] - list of StepAction
 * [groupWithInvites] - group whose roles must all be covered by actions
 * [userLocal] - account data in app
 */
class MapInvitesToPutBody{

    fun transformToPutBody(actionsToSend: List<StepAction>, groupWithInvites: GroupWithInvites, userLocal: UserLocal): InvitePutBody {

        // Returns true or throws; the message of the first failed check is what the caller sees.
        fun sequenceValid(putBody: InvitePutBody): Boolean{
            val stepOrders = putBody.inviteSteps.map { it.order }.sortedBy { it }
            // After sorting, the orders must be exactly 1..n. For example, stepNumbers 0 and 2
            // become orders [1, 3], and index 1 fails because 2 != 3.
            if (stepOrders.mapIndexed { index: Int, i: Int? -> (index + 1 != i) || (i == null) }.any { it })
                throw DocumentGroupsManager.NotValidSequence(ResourceUtils.getString(R.string.step_can_not_be_empty))

            val allEmails = putBody.inviteSteps.flatMap { it.inviteEmails }
            // The reported step is the first step whose emails contain the last empty-email entry.
            val inviteEmail = allEmails.findLast { it.email == "" }
            val step = if (inviteEmail != null) {
                putBody.inviteSteps.find { it.inviteEmails.contains(inviteEmail) }
            } else {
                null
            }
            if (inviteEmail != null) {
                throw DocumentGroupsManager.NotValidSequence(ResourceUtils.getString(R.string.empty_email_in_document_group_action, step?.order))
            } else {
                val allActions = putBody.inviteSteps.flatMap { it.inviteActions }
                val setTyped = hashSetOf<String?>()
                // setTyped.add is true only the first time an email is seen, so this keeps the
                // first action per email. For emails a, b, a, the third action is the duplicate.
                val groupedByFirstAppearance = allActions.filter { setTyped.add(it.email) }
                val dupAction = allActions.firstOrNull { it !in groupedByFirstAppearance }
                if (dupAction != null) {
                    // The message names the repeated email and the order of the last step holding
                    // that action.
                    val last = putBody.inviteSteps.findLast { it.inviteActions.contains(dupAction) }
                    throw DocumentGroupsManager.NotValidSequence(ResourceUtils.getString(R.string.email_can_be_used_only_once, dupAction.email, last?.order))
                }
            }
            val rolesInGroup = groupWithInvites.group.documents.orEmpty().flatMap { it.roles.orEmpty() }
            // View actions have a null roleName, so only sign actions count toward role coverage.
            // A group with no roles always passes.
            val allActionsRoles = putBody.inviteSteps.flatMap { it.inviteActions }.mapNotNull { it.roleName }
            if (rolesInGroup.any { it !in allActionsRoles }) {
                throw DocumentGroupsManager.NotValidSequence(ResourceUtils.getString(R.string.all_signers_must))
            }
            return true
        }

        val primaryMail = userLocal.primaryEmail
        // distinct keeps first-appearance order, so steps are not sorted here; sequenceValid sorts
        // the orders itself.
        val stepsNumbers = actionsToSend.map { it.stepNumber }.distinct()
        val invSteps = stepsNumbers.map { stepNum ->
            val inEmails = actionsToSend.filter { it.stepNumber == stepNum }.map { action ->
                InviteEmail(
                    email = action.email ?: "",
                    subject = ResourceUtils.getString(
                        R.string.subject_for_document_droup_inv,
                        primaryMail,
                        action.docName
                    ),
                    message = ResourceUtils.getString(R.string.message_for_document_droup_inv, primaryMail),
                    secondsBeforeEmail = 30,
                    secondsBeforeResend = 0
                )
            }
            val inActions = actionsToSend
                .filter { it.stepNumber == stepNum }
                .map { action ->
                    InviteAction(
                        email = action.email ?: "",
                        roleName = if(!action.isViewAction()) action.actionName else null,
                        actionType = if(action.isViewAction()) "view" else "sign",
                        documentId = action.docId.orEmpty()
                    )
                }
            InviteStep(
                order = stepNum+1,
                inviteEmails = inEmails,
                inviteActions = inActions
            )
        }
        return InvitePutBody(
            inviteSteps = invSteps
        ).run {
            if (sequenceValid(this)) {
                this
            } else {
                throw DocumentGroupsManager.NotValidSequence(null)
            }
        }
    }
}
