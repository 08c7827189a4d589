/*
 * Base for list entries, exposing a name that subclasses may override.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents

open class DocFolderBase(open val name: String, id: String)
