/*
 * Reports each received folder name as an A/B test event through an RxJava Function.
 */
package com.dratavo.signnownew.screen_splash

import com.dratavo.signnownew.app.ab_tests.experiments.ABTestEvent
import io.reactivex.functions.Function

internal object FolderEntryLogger : Function<String, Unit> {
    fun logFolderEntering(folderName: String): Unit = ABTestEvent("android_folder_entering").log(folderName)

    /**
     * Yields Unit, so a map stage using this emits Unit once per name.
     */
    override fun apply(t: String) = logFolderEntering(t)
}
