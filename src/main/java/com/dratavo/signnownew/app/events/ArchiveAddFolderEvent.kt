/*
 * Analytics event with no fields; its type alone identifies it.
 */
package com.dratavo.signnownew.app.events

import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase

class ArchiveAddFolderEvent: AnalyticsEventBase
