/*
 * Carries the new document's id, name and attachment flag into convertDocument.
 */
package com.dratavo.signnownew.screen_kiosk_editor

data class DocToTemplateConvertResult(val documentId: String?, val documentName: String?, val hasAttachments: Boolean)
