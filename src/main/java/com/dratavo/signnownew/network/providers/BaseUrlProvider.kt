/*
 * Single-method contract that supplies a base URL as a string.
 */
package com.dratavo.signnownew.network.providers

interface BaseUrlProvider {
    fun getBaseUrl(): String
}
