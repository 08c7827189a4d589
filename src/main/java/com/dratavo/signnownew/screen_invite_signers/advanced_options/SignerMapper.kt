/*
 * Turns role items into signers for sending, one per role in list order. It copies each role's
 * options only where they are set.
 */
package com.dratavo.signnownew.screen_invite_signers.advanced_options

import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsRoleItem.AuthenticationType
import com.dratavo.signnownew.screen_invite_signers.model.Signer
import com.dratavo.signnownew.screen_invite_signers.updated.items.RoleItem
import com.dratavo.signnownew.utils.PhoneNumberFormatter

class SignerMapper {
    fun toSigners(roleItems: List<RoleItem>): List<Signer> = roleItems.map { toSigner(it) }

    fun toSigner(roleItem: RoleItem): Signer {
        val signer = Signer(
            email = roleItem.fulfiller,
            role_name = roleItem.role.name,
            role_id = roleItem.role.id,
            order = roleItem.signingStep
        )

        val optionsData = roleItem.optionsData
        // Authentication is set only when a password or phone was typed. With empty input the role
        // gets none, whatever method is chosen.
        if (!optionsData.passInput.isNullOrEmpty()) {
            when(optionsData.authMethod) {
                AuthenticationType.PASS -> {
                    signer.authenticationType = AuthenticationType.PASS.type
                    signer.password = optionsData.passInput
                }
                AuthenticationType.CALL -> {
                    signer.authenticationType = AuthenticationType.CALL.type
                    signer.authenticationMethod = "phone_call"
                    // For calls and SMS alike, the phone input has its formatting stripped and
                    // "+1" put in front.
                    signer.phone = "+1" + PhoneNumberFormatter.stripFormatting(optionsData.passInput)
                }
                AuthenticationType.SMS -> {
                    signer.authenticationType = AuthenticationType.SMS.type
                    signer.authenticationMethod = "sms"
                    signer.phone = "+1" + PhoneNumberFormatter.stripFormatting(optionsData.passInput)
                }
                AuthenticationType.NONE -> {}
            }
        }

        // Flags are sent as "1" only when on. Days of zero or less and a null subject or message
        // are not copied.
        if (optionsData.forwardingEnabled) signer.reassign = "1"
        if (optionsData.declineEnabled) signer.declineBySignature = "1"
        if (optionsData.expireDays > 0) signer.expirationDays = optionsData.expireDays
        if (optionsData.reminderDays > 0) signer.reminder = optionsData.reminderDays
        if (optionsData.subject != null) signer.subject = optionsData.subject
        if (optionsData.message != null) signer.message = optionsData.message

        return signer
    }
}
