/*
 * Marker type for items that can be ordered against one another.
 */
package com.dratavo.signnownew.screen_edit_invites.replace_signer

interface ReplaceSignerItem : Comparable<ReplaceSignerItem>
