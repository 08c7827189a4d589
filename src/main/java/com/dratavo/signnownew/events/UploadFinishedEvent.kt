package com.dratavo.signnownew.events

/** Posted on the event bus when a document upload has ended, successfully or not. */
class UploadFinishedEvent
