/*
 * Parcelable contract for an item that carries mutable index, count, page and limit values.
 */
package com.dratavo.signnownew.k.d

import android.os.Parcelable

interface SelectableItem : Parcelable {
    var index: Int
    var count: Int
    var page: Int
    var limit: Int

}
