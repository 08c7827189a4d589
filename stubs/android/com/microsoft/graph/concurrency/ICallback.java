// Stand-in for com.microsoft.graph.concurrency.ICallback of the MS Graph SDK for Android 1.x (not
// served): the result of a request.
package com.microsoft.graph.concurrency;

import com.microsoft.graph.core.ClientException;

public interface ICallback<Result> {
    void success(Result result);

    void failure(ClientException ex);
}
