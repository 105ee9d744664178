/*
 * Carries one integer flag from the server telling whether to report.
 */
package com.game.sdk.domain;

/**
 * @类描述:用于标识是否上报
 **/

public class PostInfo {

    public int isPostToToutiaoSdk;

}
