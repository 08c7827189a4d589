/*
 * Wraps a single success flag, fixed at construction and read-only afterwards.
 */
package com.dratavo.signnownew.network.response

class SimpleResponse(val success: Boolean)
