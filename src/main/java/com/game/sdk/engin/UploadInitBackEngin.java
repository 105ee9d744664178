/*
 * Posts the stored logId under the key id to ServerConfig.UPLOAD_INIT_BACK and returns the parsed
 * ResultInfo<String> from the blocking run call. A code of 1 logs the returned data.
 */
package com.game.sdk.engin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.net.constans.ServerConfig;
import com.game.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class UploadInitBackEngin extends BaseEngin<String> {
    public Context mContext;
    public int logId;
    public int loginCount=1;
    public UploadInitBackEngin(Context context,int logId){
        super(context);
        this.mContext=context;
        this.logId=logId;
    }
    @Override
    public String getUrl() {
        return ServerConfig.UPLOAD_INIT_BACK;
    }


    public ResultInfo<String> run() {
        ResultInfo<String> result = null;
        try {
            Map<String, String> parms = new HashMap<String, String>();
            // The int is sent as its decimal text, so a logId of 42 goes out as "42".
            parms.put("id", logId+"");
            result = getResultInfo(true, String.class, parms);
            // Only a code of 1 is logged; other codes come back unchanged.
            if (result != null && result.code == 1) {
                Logger.msg("init back回传成功----" + JSON.toJSONString(result.data));
                return result;
            }
        } catch (Exception e) {
        }
        // Exceptions are swallowed silently, so the caller cannot tell a network failure from an
        // unparsable reply; both give null.
        return result;
    }
}
