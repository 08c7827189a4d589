/*
 * Declares an empty class with no members and no behaviour.
 */
package com.dratavo.signnownew.utils

class EmptyUtils
