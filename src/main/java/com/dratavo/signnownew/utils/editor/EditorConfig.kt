package com.dratavo.signnownew.utils.editor

/**
 * The editor's switches, one instance from Koin (EditorConfigFactory); callers that ask Koin for
 * AppConfig get this instance.
 */
class EditorConfig {

    /** No document is switched off: the editor keeps no per-document setting. */
    fun isEnabled(documentId: String): Boolean = true
}

typealias AppConfig = EditorConfig
