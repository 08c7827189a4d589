/*
 * A folder item whose type defaults to the shared folderType value.
 */
package com.dratavo.signnownew.cloud.salesforce.items

data class SalesforceFolder(
    val id: String,
    val path: String,
    override val name: String,
    override val type: String = folderType
) : SalesforceItem(id, path, name, type)
