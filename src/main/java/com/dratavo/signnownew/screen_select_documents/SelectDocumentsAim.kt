/*
 * A closed set of reasons for opening the document picker, Serializable so that an aim can travel
 * as an Intent extra.
 */
package com.dratavo.signnownew.screen_select_documents

import com.dratavo.signnownew.utils.FolderType
import java.io.Serializable

sealed class SelectDocumentsAim : Serializable {
    object DefaultAim : SelectDocumentsAim()
    class FolderAim(val folder: FolderType) : SelectDocumentsAim()

    class TemplateAim(val templateName: String) : SelectDocumentsAim()
}
