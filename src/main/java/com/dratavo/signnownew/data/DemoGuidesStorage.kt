package com.dratavo.signnownew.data

/**
 * The key-value storage of the demo guides: a guide uid maps to its document id, and a uid with
 * nothing stored reads as "".
 */
interface DemoGuidesStorage : KeyValueStorage {
    override fun getValue(key: String): String
}
