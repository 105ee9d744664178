/*
 * Plain holder for an outcome flag, a message and a point message.
 */
package com.game.sdk.domain;

public class UpdateInfoResult {

    public boolean result;

    public String message;

    public String pointMessage;

    public UpdateInfoResult() {
    }

}
