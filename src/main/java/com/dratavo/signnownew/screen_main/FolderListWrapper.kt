package com.dratavo.signnownew.screen_main

import com.dratavo.signnownew.data.entity.FolderLocal
import io.reactivex.functions.Function

/**
 * Turns a folder list into an Observable of folders, so the caller can work on them one at a time.
 */
internal object FolderListWrapper : Function<List<FolderLocal>, io.reactivex.Observable<FolderLocal>> {
  override fun apply(folders: List<FolderLocal>): io.reactivex.Observable<FolderLocal> {
    return io.reactivex.Observable.fromIterable(folders)
  }
}
