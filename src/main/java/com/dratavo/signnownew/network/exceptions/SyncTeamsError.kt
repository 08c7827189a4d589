/*
 * Error that carries the string resource asking the user to try syncing teams later.
 */
package com.dratavo.signnownew.network.exceptions

import com.signnow.android.appliance.R

class SyncTeamsError : ResourceError(R.string.error_try_sync_teams_later)
