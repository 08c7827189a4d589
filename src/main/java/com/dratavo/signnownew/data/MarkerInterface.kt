/*
 * Declares an interface with no members, so it adds no behavior of its own.
 */
package com.dratavo.signnownew.data

interface MarkerInterface
