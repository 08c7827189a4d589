/*
 * Declares a contract for objects that expose a string tracking identifier.
 */
package com.dratavo.signnownew.app.ab_tests

interface Trackable {

    val trackingId: String
}
