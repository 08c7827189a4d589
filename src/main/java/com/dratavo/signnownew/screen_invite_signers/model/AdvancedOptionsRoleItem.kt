/*
 * Holds one role's advanced invite options as mutable fields and carries them between screens as a
 * Parcelable. By default reminderDaysMax is one less than expireDays, so it is 29 for the default
 * 30. writeToParcel and CREATOR must keep the same field order. Booleans go in as 1 or 0, and the
 * authentication method goes in as its enum name.
 */
package com.dratavo.signnownew.screen_invite_signers.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Advanced invite options of one role (expiry, reminder, signer authentication, forwarding,
 * decline, email subject and message). The parcel is written by hand in field order.
 */
data class AdvancedOptionsRoleItem(
    val roleTitle: String,
    var expireDays: Int = 30,
    var reminderDays: Int = 0,
    var reminderDaysMax: Int = expireDays - 1,
    var authMethod: AuthenticationType = AuthenticationType.NONE,
    var passInput: String? = "",
    var forwardingEnabled: Boolean = false,
    var declineEnabled: Boolean = false,
    var subject: String? = null,
    var message: String? = null,
    var roleEmail: String? = null
) : Parcelable, AdvancedOptionsData {

    /**
     * Signer authentication; [type] is the value of the invite's authentication_type.
     */
    enum class AuthenticationType(val type: String) {
        /**
         * CALL and SMS share the type phone, so type alone does not tell them apart.
         */
        PASS("password"),
        CALL("phone"),
        SMS("phone"),
        NONE("");

        companion object {
            /** The method of that name, NONE for an unknown one. */
            @JvmStatic
            fun findAuthMethod(authMethod: String): AuthenticationType =
                values().firstOrNull { it.name.equals(authMethod, ignoreCase = true) } ?: NONE
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(roleTitle)
        parcel.writeInt(expireDays)
        parcel.writeInt(reminderDays)
        parcel.writeInt(reminderDaysMax)
        // The name, not type, is written so that CREATOR can rebuild it with valueOf.
        parcel.writeString(authMethod.name)
        parcel.writeString(passInput)
        parcel.writeInt(if (forwardingEnabled) 1 else 0)
        parcel.writeInt(if (declineEnabled) 1 else 0)
        parcel.writeString(subject)
        parcel.writeString(message)
        parcel.writeString(roleEmail)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdvancedOptionsRoleItem> {
            // A null title reads back as an empty string, and a missing method name reads back as
            // NONE.
            override fun createFromParcel(parcel: Parcel) = AdvancedOptionsRoleItem(
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                AuthenticationType.valueOf(parcel.readString() ?: AuthenticationType.NONE.name),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<AdvancedOptionsRoleItem?> = arrayOfNulls(size)
        }
    }
}
