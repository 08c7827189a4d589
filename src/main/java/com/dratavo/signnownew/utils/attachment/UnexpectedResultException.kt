/*
 * Thrown by ProtectedDocumentUnlocker when a link yields no signing data.
 */
package com.dratavo.signnownew.utils.attachment

class UnexpectedResultException : Throwable()
