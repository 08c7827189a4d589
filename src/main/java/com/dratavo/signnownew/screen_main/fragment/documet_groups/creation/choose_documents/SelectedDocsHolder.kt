package com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents

/**
 * Shared across screens and activity instances for the whole process, so it must be cleared
 * between selection sessions.
 */
val selectedDocs: MutableList<DocToChoose> = arrayListOf()

/** The same list as [selectedDocs], for callers that reach it through the holder's name. */
object SelectedDocsHolder {
    val selectedDocs: MutableList<DocToChoose>
        get() = com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents.selectedDocs
}
