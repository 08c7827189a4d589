/*
 * Turns a Unit signal into a one-item Observable of the id of the folder fixed at construction.
 * Each apply call emits that same id once and then completes, which suits flatMap chains.
 */
package com.dratavo.signnownew.screen_main

import com.dratavo.signnownew.data.entity.FolderLocal
import io.reactivex.functions.Function

internal class FolderIdEmitter(private val folder: FolderLocal) : Function<Unit, io.reactivex.Observable<String>> {
  override fun apply(unit: Unit): io.reactivex.Observable<String> {
    return io.reactivex.Observable.just(folder.id)
  }
}
