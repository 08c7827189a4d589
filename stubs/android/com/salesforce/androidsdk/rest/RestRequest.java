// Stand-in for the Salesforce Mobile SDK (com.salesforce.mobilesdk, not served): a REST API request.
package com.salesforce.androidsdk.rest;

import java.util.HashMap;
import java.util.Map;

public class RestRequest {
    private final String method;
    private final String path;
    private final Map<String, Object> fields;

    private RestRequest(String method, String path, Map<String, Object> fields) {
        this.method = method;
        this.path = path;
        this.fields = fields;
    }

    /** A SOQL query; the query text is URL-encoded into the path. */
    public static RestRequest getRequestForQuery(String apiVersion, String q) {
        String encoded;
        try {
            encoded = java.net.URLEncoder.encode(q, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return new RestRequest("GET", "/services/data/" + apiVersion + "/query?q=" + encoded, null);
    }

    /** Creates a record of objectType with the given fields. */
    public static RestRequest getRequestForCreate(String apiVersion, String objectType, Map<String, Object> fields) {
        return new RestRequest("POST", "/services/data/" + apiVersion + "/sobjects/" + objectType,
                new HashMap<>(fields));
    }
}
