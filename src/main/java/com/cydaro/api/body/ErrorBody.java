/*
 * Error result handed to ResultCallback.onError, exposing errorCode as a public int.
 */
package com.cydaro.api.body;

public class ErrorBody {
    public int errorCode;

    public ErrorBody() {
    }
}
