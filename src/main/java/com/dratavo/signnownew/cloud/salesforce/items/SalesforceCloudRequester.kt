/*
 * Builds SOQL queries and attachment uploads for the Salesforce REST API, and turns query
 * responses into SalesforceItem lists. Queries for a default folder or for one parent record's
 * attachments go through sendRequest. sendRequest sends them asynchronously on the given
 * RestClient and, on success, runs the response through convertResponseToItems before handing the
 * list to the success callback. Uploads build an Attachment create request from a local file.
 * prepareClientManager and getLoginOptions set up the client manager an activity uses to obtain
 * that RestClient.
 */
package com.dratavo.signnownew.cloud.salesforce.items

import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.dratavo.signnownew.clouds.dto.ImportDocumentUtilsClouds
import com.dratavo.signnownew.clouds.salesforce.SalesforceCloudManager
import com.salesforce.androidsdk.rest.ClientManager
import com.salesforce.androidsdk.rest.RestClient
import com.salesforce.androidsdk.rest.RestRequest
import com.salesforce.androidsdk.rest.RestResponse
import com.salesforce.androidsdk.ui.SalesforceActivity
import org.json.JSONObject
import java.io.File

class SalesforceCloudRequester {

    /**
     * Each record in the response's records array becomes one item. Records whose attributes.type
     * equals the attachment type are parsed as files, and every other record as an object-type
     * entry. A missing records array or attributes object makes the JSON getters throw.
     */
    fun convertResponseToItems(result: RestResponse) : List<SalesforceItem> {
        val items: MutableList<SalesforceItem> = ArrayList()
        val records = result.asJSONObject().getJSONArray(SalesforceCloudManager.recordsField)
        for (i in 0 until records.length()) {
            if (isAttachment(records.getJSONObject(i))) {
                items.add(SalesforceCloudManager.Utils.parseFile(records.getJSONObject(i)))
            } else {
                items.add(SalesforceCloudManager.Utils.parseSObjectType(records.getJSONObject(i)))
            }
        }
        return items
    }

    fun sendRequest(
        soql: String,
        successCallback: ((List<SalesforceItem>) -> Unit)? = null,
        failCallback: ((String) -> Unit)? = null,
        client: RestClient?
    ) {
        val request = RestRequest.getRequestForQuery(SalesforceCloudManager.apiVersion, soql)
        // When client is null nothing is sent, and neither callback is ever invoked.
        client?.sendAsync(request, object : RestClient.AsyncRequestCallback {
            override fun onSuccess(request: RestRequest, response: RestResponse) {
                // A parsing failure is passed to onError, so the caller sees it through
                // failCallback instead of as an exception escaping the SDK callback.
                try {
                    successCallback?.invoke(convertResponseToItems(response))
                } catch (e: Exception) {
                   onError(e)
                }
            }

            override fun onError(exception: Exception) {
                failCallback?.invoke(exception.localizedMessage)
            }
        })
    }

    fun getQueryForDefaultFolder(defaultFolderId: String): String {
        // The ids "1" to "5" select the Account, Case, Contact, Contract or Opportunity query; for
        // example, "2" lists cases, newest first. Each query also pulls owner and account names
        // through relationship fields.
        val query: String = when (defaultFolderId) {
            "1" -> "SELECT Id, Name, LastModifiedDate, OwnerId, Account.Owner.Name FROM Account"
            "2" -> "SELECT Id, CaseNumber, LastModifiedDate, AccountId, Case.Account.Name, OwnerId, Case.Owner.Name FROM Case"
            "3" -> "SELECT Id, Name, LastModifiedDate, AccountId, Contact.Account.Name, OwnerId, Contact.Owner.Name FROM Contact"
            "4" -> "SELECT Id, ContractNumber, LastModifiedDate, AccountId, Contract.Account.Name, OwnerId, Contract.Owner.Name FROM Contract"
            "5" -> "SELECT Id, Name, LastModifiedDate, AccountId, Opportunity.Account.Name, OwnerId, Opportunity.Owner.Name FROM Opportunity"
            else -> ""
        }
        return "$query ORDER BY LastModifiedDate DESC NULLS LAST"
    }

    fun fetchAttachments(
        folderId: String,
        successCallback: ((List<SalesforceItem>) -> Unit)? = null,
        failCallback: ((String) -> Unit)? = null,
        client: RestClient?
    ) {
        sendRequest(getQueryForAttachments(folderId), successCallback, failCallback, client)
    }

    fun sendFileToSF(
        file: File,
        fileName: String,
        client: RestClient?,
        currentLocation: String?,
        callback: RestClient.AsyncRequestCallback
    ) {
        val fields: MutableMap<String, Any?> = HashMap()
        // The extension is always appended, so "report" is stored as "report.pdf".
        fields[SalesforceCloudManager.nameField] = "$fileName.pdf"
        // The parent record id is the part of the location before the first "/"
        fields[SalesforceCloudManager.parentIdField] = currentLocation?.substringBefore("/")!!
        // The file content travels inline in the create request's fields as Base64 text.
        fields[SalesforceCloudManager.bodyField] = ImportDocumentUtilsClouds.encodeFileToBase64(file)
        fields[SalesforceCloudManager.contentTypeField] = "application/pdf"
        val request = try {
            RestRequest.getRequestForCreate(
                SalesforceCloudManager.apiVersion,
                SalesforceCloudManager.attachmentType,
                fields
            )
        } catch (e: Exception) {
            null
        }
        client?.sendAsync(request, callback)
    }

    private fun getQueryForAttachments(folderId: String)
        : String {
        // Escape the id so it cannot break out of the SOQL string literal
        val escapedId = folderId.replace("\\", "\\\\").replace("'", "\\'")
        var query = ("SELECT Id, ParentId, Name, ContentType,")
        query += " BodyLength, Body, LastModifiedDate"
        query += " FROM Attachment o"
        // The escaping above turns an id like a'b into a\'b inside the quotes.
        query += " WHERE o.ParentId='$escapedId'"
        return "$query ORDER BY LastModifiedDate DESC NULLS LAST"
    }

    private fun isAttachment(obj: JSONObject): Boolean {
        // The attributes object names each record's sObject type, and only the attachment type
        // counts as a file here.
        return obj.getJSONObject("attributes").getString("type") == SalesforceCloudManager.attachmentType
    }

    /**
     * Whether to log out on token revocation follows the SDK-wide setting from
     * SalesforceSDKManager instead of a value chosen here.
     */
    fun prepareClientManager(activity: SalesforceActivity): ClientManager {
        return ClientManager(
            activity,
            SalesforceCloudManager.accountType,
            getLoginOptions(),
            SalesforceSDKManager.getInstance().shouldLogoutWhenTokenRevoked()
        )
    }

    companion object {

    }

    /**
     * The first argument is left null, and the remaining login values all come from
     * SalesforceCloudManager.
     */
    fun getLoginOptions(): ClientManager.LoginOptions {
        return ClientManager.LoginOptions(
            null,
            SalesforceCloudManager.clientId,
            SalesforceCloudManager.callbackUrl,
            SalesforceCloudManager.clientTypes
        )
    }
}
