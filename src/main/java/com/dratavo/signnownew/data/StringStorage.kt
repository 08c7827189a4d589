/*
 * Declares removing an entry by key and checking whether a key is present.
 */
package com.dratavo.signnownew.data

interface StringStorage {
    fun remove(key: String)
    fun contains(key: String): Boolean
}
