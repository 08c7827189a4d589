/*
 * Declares PaymentCallback, a marker interface with no members to implement.
 */
package com.dratavo.signnownew.v

interface PaymentCallback
