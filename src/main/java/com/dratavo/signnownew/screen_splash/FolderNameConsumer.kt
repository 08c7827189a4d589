/*
 * Stores each received folder name into a shared Ref, so whoever holds the same Ref can read it
 * later.
 */
package com.dratavo.signnownew.screen_splash

import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

internal class FolderNameConsumer(private val folderName: Ref.ObjectRef<String>) : Function<String, Unit> {
    fun storeFolderName(folderName: String): Unit {
        // Overwrites the previous value, so only the last name survives.
        this.folderName.element = folderName
    }

    override fun apply(t: String) {
        storeFolderName(t)
    }
}
