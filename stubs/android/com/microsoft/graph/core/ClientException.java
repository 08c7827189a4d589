// Stand-in for com.microsoft.graph.core.ClientException of the MS Graph SDK for Android 1.x (not
// served): a failed sign-in or request.
package com.microsoft.graph.core;

public class ClientException extends RuntimeException {
    public ClientException(String message, Throwable ex) {
        super(message, ex);
    }
}
