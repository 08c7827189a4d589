/*
 * Supplies a device id string; implementations decide how it is obtained.
 */
package com.dratavo.signnownew.network.providers

interface DeviceIdProvider {
    fun getDeviceId(): String
}
