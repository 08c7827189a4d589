/*
 * Base for file and folder items: id and path are plain parameters, while name and type are
 * overridable properties.
 */
package com.dratavo.signnownew.cloud.salesforce.items

abstract class SalesforceItem(
    id: String,
    path: String,
    open val name: String,
    open val type: String
) {

    companion object {
        var folderType = "folder"
        var fileType = "file"
    }
}
