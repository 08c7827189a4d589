/*
 * Payload-free analytics event for saving a document while offline.
 */
package com.dratavo.signnownew.app.events

import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase

class SaveDocumentWithoutInternetEvent : AnalyticsEventBase
