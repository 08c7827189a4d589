/*
 * Error mapped to the unlock_document_error string resource, with its text message left null.
 */
package com.dratavo.signnownew.network.exceptions

import com.signnow.android.appliance.R

class UnlockDocumentError : ResourceError(R.string.unlock_document_error)
