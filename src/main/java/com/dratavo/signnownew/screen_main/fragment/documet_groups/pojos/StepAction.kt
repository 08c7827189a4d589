/*
 * Represents one action inside a document-group step, which can be sorted among other step kinds
 * and passed between Android components through a Parcel. CREATOR reads the fields back in the
 * same order that writeToParcel writes them, so both sides must change together.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos

import android.os.Parcel
import android.os.Parcelable
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.signnow.android.appliance.R

data class StepAction(
    val docId: String?,
    val docName: String?,
    val actionName: String?,
    val email: String?,
    override var stepNumber: Int
) : StepItem(stepNumber), Parcelable {

    /**
     * True only when the action name equals the view-only string resource, so the check depends on
     * the currently loaded resource text.
     */
    fun isViewAction() = actionName == ResourceUtils.getString(R.string.view_only)

    // Orders actions by step number relative to the other kinds of steps; an added step always comes after.
    override fun compareTo(other: StepItem): Int {
        return when (other) {
            is StepData -> {
                // Never returns 0: with equal step numbers, e.g. 3 vs 3, the action sorts after
                // the StepData.
                if (stepNumber >= other.stepNumber) 1
                else -1
            }
            is StepAction -> {
                stepNumber - other.stepNumber
            }
            is StepAdd -> -1
            is AddActionItem -> {
                // Here equality goes the other way: step 3 vs 3 places the action before the
                // AddActionItem.
                if (stepNumber <= other.stepNumber) -1
                else 1
            }
            else -> 0
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(docId)
        parcel.writeString(docName)
        parcel.writeString(actionName)
        parcel.writeString(email)
        parcel.writeInt(stepNumber)
    }

    companion object CREATOR : Parcelable.Creator<StepAction> {
        override fun createFromParcel(parcel: Parcel): StepAction {
            return StepAction(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<StepAction?> {
            return arrayOfNulls(size)
        }
    }
}
