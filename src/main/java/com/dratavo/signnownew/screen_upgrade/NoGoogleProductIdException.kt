/*
 * Thrown when a plan type or term has no product ID or price.
 */
package com.dratavo.signnownew.screen_upgrade

internal class NoGoogleProductIdException : Exception()
