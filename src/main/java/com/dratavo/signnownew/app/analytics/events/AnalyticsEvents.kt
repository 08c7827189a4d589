package com.dratavo.signnownew.app.analytics.events

import com.dratavo.signnownew.app.events.AddToolEvent
import com.dratavo.signnownew.app.events.ArchiveFolderItemClickNewSheet
import com.dratavo.signnownew.app.events.RequireAuthTimeoutEvent2

/** The analytics events under the names the newer screens use. */
typealias ArchiveActionEvent = ArchiveFolderItemClickNewSheet

typealias RequireAuthTimeoutEvent = RequireAuthTimeoutEvent2

typealias ToolSelectedEvent = AddToolEvent
