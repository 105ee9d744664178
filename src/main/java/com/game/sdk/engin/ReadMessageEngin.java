/*
 * Marks one message read by posting its id to READ_MESSAGE_URL, blocking; run does not inspect the
 * returned code, so the caller must check it.
 */
package com.game.sdk.engin;

import android.content.Context;

import com.game.sdk.domain.ResultInfo;
import com.game.sdk.net.constans.ServerConfig;
import com.game.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 标记消息已读
 */
public class ReadMessageEngin extends BaseEngin<String> {
    public int msgId;

    public ReadMessageEngin(Context context, int msgId) {
        super(context);
        this.msgId = msgId;
    }

    @Override
    public String getUrl() {
        return ServerConfig.READ_MESSAGE_URL;
    }

    /**
     * Blocking; returns null on exception or no answer, otherwise the server result of any code.
     */
    public ResultInfo<String> run() {
        // Starts as null so that both the exception path and the no-answer path fall through to
        // return null.
        ResultInfo<String> result = null;
        try {
            Map<String, String> parms = new HashMap<String, String>();
            // Concatenation turns the int into decimal text, so id 42 is sent as msg_id=42.
            parms.put("msg_id", msgId + "");
            result = getResultInfo(true, String.class, parms);
        } catch (Exception e) {
            Logger.msg("标记已读异常->" + e.getMessage());
        }
        return result;
    }
}
