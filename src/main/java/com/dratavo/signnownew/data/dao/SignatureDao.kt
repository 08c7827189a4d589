/*
 * Declares an interface with no members, so implementers need provide nothing.
 */
package com.dratavo.signnownew.data.dao

interface SignatureDao
