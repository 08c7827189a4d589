package com.dratavo.signnownew.network.response.tools

/** What a tool of the editor puts on a page (DocumentPutBodyTools); each tool kind declares its own values. */
abstract class BaseToolMetadata
