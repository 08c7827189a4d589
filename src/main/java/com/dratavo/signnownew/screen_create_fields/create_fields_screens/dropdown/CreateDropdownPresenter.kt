/*
 * Builds the selectable list for a dropdown field's prefilled value and remembers the last built
 * list. composePrefilledOptionsList puts a "NONE" entry first, then one entry per dropdown option,
 * then any custom entry from the stored list, and stores the result.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.dropdown

import com.dratavo.signnownew.screen_create_fields.create_fields_screens.CustomPrefilledValue
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.PrefilledValue
import signnow.base.sn_base.mvp.BasePresenter
import java.util.UUID

class CreateDropdownPresenter : BasePresenter<CreateDropdownView>() {

    private val prefilledOptions = mutableListOf<PrefilledValue>()

    fun composePrefilledOptionsList(isCustomOptionAllowed: Boolean,
                                    prefilledValue: PrefilledValue,
                                    dropdownOptions: List<String>
    ): MutableList<PrefilledValue> {
        val options = dropdownOptions.map {
            PrefilledValue(it, isActive = prefilledValue.value == it)
        }
        // Empty on the first call; later calls reuse the custom entry kept by the previous call.
        val customOption = prefilledOptions.filterIsInstance<CustomPrefilledValue>()
        val mOptions = mutableListOf<PrefilledValue>().apply {
            add(PrefilledValue("NONE", isActive = prefilledValue.isCustom))
            addAll(options)
            addAll(customOption)
        }
        if (!isCustomOptionAllowed) {
            // Removes only the first custom entry.
            mOptions.firstOrNull { it is CustomPrefilledValue}?.run { mOptions.remove(this)}
        } else if(customOption.isEmpty()){
            // A value that matches none of the options becomes the custom entry
            if (options.find { it.value == prefilledValue.value } == null && !prefilledValue.isCustom) {
                // For example, value "Blue" with options ["Red", "Green"] that is not custom
                // becomes an active custom entry with a random id.
                mOptions.add(CustomPrefilledValue(prefilledValue.value, UUID.randomUUID().toString(),true))
            } else {
                // Adds an inactive placeholder with an empty value and id.
                mOptions.add(CustomPrefilledValue("", "",false))
            }
        }

        // Storing here is what lets the next call reuse the custom entry.
        storePrefilledValuesList(mOptions)
        return mOptions
    }

    fun storePrefilledValuesList(options: List<PrefilledValue>) {
        prefilledOptions.clear()
        prefilledOptions.addAll(options)
    }

}
