/*
 * Declares an empty class with no members or behaviour.
 */
package com.dratavo.signnownew.data.mapper

class MapperHelper
