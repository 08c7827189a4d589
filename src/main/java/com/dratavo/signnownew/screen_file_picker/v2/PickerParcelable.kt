/*
 * Base for Parcelable picker values. Each one carries a single string value, which subclasses may
 * override.
 */
package com.dratavo.signnownew.screen_file_picker.v2

import android.os.Parcelable

abstract class PickerParcelable(
    open val value: String
) : Parcelable
