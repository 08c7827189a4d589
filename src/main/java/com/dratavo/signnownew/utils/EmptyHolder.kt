/*
 * Declares an empty class with no members or state.
 */
package com.dratavo.signnownew.utils

class EmptyHolder
