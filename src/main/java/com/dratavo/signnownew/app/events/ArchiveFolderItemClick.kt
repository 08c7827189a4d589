/*
 * Analytics event carrying the document interaction chosen on an archive folder item.
 */
package com.dratavo.signnownew.app.events

import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase
import com.dratavo.signnownew.screen_main.actions.DocumentInteraction

data class ArchiveFolderItemClick(val contentAction: DocumentInteraction) : AnalyticsEventBase
