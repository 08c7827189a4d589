/*
 * One global mutable String that any code can read or replace.
 */
package com.dratavo.signnownew.view

object SharedStringState {
    var value: String = ""
}
