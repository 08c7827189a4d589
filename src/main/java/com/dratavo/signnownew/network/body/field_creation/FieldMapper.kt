/*
 * Declares an empty singleton object that has no members at all.
 */
package com.dratavo.signnownew.network.body.field_creation

object FieldMapper
