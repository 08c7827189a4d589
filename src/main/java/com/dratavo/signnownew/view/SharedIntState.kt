/*
 * One global mutable Int, starting at 0, shared by every caller.
 */
package com.dratavo.signnownew.view

object SharedIntState {
    var value: Int = 0
}
