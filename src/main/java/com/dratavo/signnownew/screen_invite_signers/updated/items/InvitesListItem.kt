/*
 * Entries of the invite list implement this so they can be sorted against each other.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.items

interface InvitesListItem : Comparable<InvitesListItem>
