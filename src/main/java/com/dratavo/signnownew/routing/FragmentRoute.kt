/*
 * Marks routes whose screens are fragments; it adds no members.
 */
package com.dratavo.signnownew.routing

interface FragmentRoute : Route
