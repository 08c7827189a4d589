package com.chuckerteam.chucker.api.internal.support

import okhttp3.Response

// Shared utility functions for HTTP body processing.

/**
 * Returns true if the response has body content, HEAD requests and
 * responses without content have no body to format or display.
 */
internal fun hasBody(response: Response): Boolean {
    // HEAD responses never carry a body, whatever their headers say.
    val isHeadRequest = response.request.method == "HEAD"
    if (isHeadRequest) return false
    return if (response.code in HTTP_CONTINUE until 200 ||
        response.code == HTTP_NO_CONTENT ||
        response.code == HTTP_NOT_MODIFIED
    ) {
        // Status 1xx, 204 and 304 normally have no body, so one is assumed only when a
        // Content-Length or chunked Transfer-Encoding is present.
        getContentLength(response) != -1L || isChunked(response)
    } else {
        true
    }
}

/**
 * Returns the response content length, or -1 if not explicitly provided.
 */
internal fun getContentLength(response: Response): Long {
    // A missing or non-numeric header yields -1, so "0" still counts as an explicit length.
    return response.header("Content-Length")?.toLongOrNull() ?: -1L
}

internal fun isChunked(response: Response): Boolean {
    // A missing header gives null, and null.equals("chunked") is false rather than a crash.
    return response.header("Transfer-Encoding").equals("chunked", ignoreCase = true)
}

private const val HTTP_CONTINUE = 100
private const val HTTP_NO_CONTENT = 204
private const val HTTP_NOT_MODIFIED = 304
