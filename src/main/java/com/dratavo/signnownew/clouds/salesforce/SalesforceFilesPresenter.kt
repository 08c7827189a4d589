package com.dratavo.signnownew.clouds.salesforce

/** The Salesforce screen's presenter, as the Koin module names it. */
typealias SalesforceFilesPresenter = SalesforcePresenter
