/*
 * Stores string values by key, with nullable reads, clearing and a boolean flag.
 */
package com.dratavo.signnownew.data

interface KeyValueStorage {
    fun setValue(key: String, value: String)

    fun getValue(key: String): String?

    fun clear()

    fun setFlag(flag: Boolean)
}
