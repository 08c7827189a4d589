/*
 * One invite row: signer email and unique id, used by the presenter's actions.
 */
package com.dratavo.signnownew.screen_edit_invites.free_form

class FreeFormInviteItem(val signerEmail: String, id: String?, val uniqueId: String)
