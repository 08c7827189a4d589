/*
 * An attachment item that adds its content type and body to the shared id, path, name and type.
 */
package com.dratavo.signnownew.cloud.salesforce.items

data class SalesforceFile(
    val id: String,
    val path: String,
    override val name: String,
    override val type: String,
    val contentType: String,
    val body: String
) : SalesforceItem(id, path, name, type)
