/*
 * Variant of the archive item-click event that carries an ActionItem instead.
 */
package com.dratavo.signnownew.app.events

import com.dratavo.signnownew.actions.ActionItem
import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase

data class ArchiveFolderItemClickNewSheet(val contentAction: ActionItem) : AnalyticsEventBase
