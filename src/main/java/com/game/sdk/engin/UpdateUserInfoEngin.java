/*
 * Submits profile changes for the user whose id is held in GoagalInfo.userInfo. It turns every
 * outcome, including exceptions, into an UpdateInfoResult, so callers never see a throw. The
 * UserInfo passed to the constructor only supplies the fields to change; its own id is not sent.
 * Empty fields are left out of the request, so only the fields being changed are transmitted.
 */
package com.game.sdk.engin;

import android.content.Context;

import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.domain.UpdateInfo;
import com.game.sdk.domain.UpdateInfoResult;
import com.game.sdk.domain.UserInfo;
import com.game.sdk.net.constans.ServerConfig;
import com.game.sdk.utils.Logger;
import com.game.sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class UpdateUserInfoEngin extends BaseEngin<UpdateInfo> {

    public Context mContext;
    public UserInfo updateUserInfo;

    /**
     * Leaves mContext and updateUserInfo null, so updateUserInfo then sends only user_id.
     */
    public UpdateUserInfoEngin(){}

    public UpdateUserInfoEngin(Context context, UserInfo userInfo) {
        super(context);
        mContext = context;
        updateUserInfo = userInfo;
    }

    @Override
    public String getUrl() {
        return ServerConfig.UPDATE_USER_INFO_URL;
    }

    /** 修改用户信息接口*/
    public UpdateInfoResult updateUserInfo() {
        UpdateInfoResult upt = new UpdateInfoResult();
        try {
            Map<String, String> parms = new HashMap<String, String>();
            // If GoagalInfo.userInfo is null, this throws; the catch below turns that into a
            // failed result.
            parms.put("user_id",GoagalInfo.userInfo.userId);
            if (updateUserInfo != null) {
                if(!StringUtils.isEmpty(updateUserInfo.face)){
                    parms.put("face",updateUserInfo.face);
                }
                if(!StringUtils.isEmpty(updateUserInfo.nickName)){
                    parms.put("nick_name",updateUserInfo.nickName);
                }
                // Zero or a negative sex value counts as unset; for example, sex 2 is sent as the
                // string "2".
                if(updateUserInfo.sex > 0){
                    parms.put("sex",updateUserInfo.sex + "");
                }
                if(!StringUtils.isEmpty(updateUserInfo.birth)){
                    parms.put("birth",updateUserInfo.birth);
                }
                if(!StringUtils.isEmpty(updateUserInfo.email)){
                    parms.put("email",updateUserInfo.email);
                }
                if(!StringUtils.isEmpty(updateUserInfo.qq)){
                    parms.put("qq",updateUserInfo.qq);
                }
            }
            ResultInfo<UpdateInfo> res = getResultInfo(true, UpdateInfo.class, parms);
            if(res != null){
                // A code of 1 marks success; any other code copies the server's message, which may
                // itself be null.
                if(res.code == 1){
                    upt.result = true;
                    //提示信息
                    upt.pointMessage = (res.data != null && res.data.pointMessage != null)?res.data.pointMessage:"";
                    Logger.msg("修改用户信息成功!");
                }else{
                    upt.result = false;
                    upt.message = res.message;
                }
            }else{
                upt.result = false;
                upt.message = "用户信息修改失败";
            }
        } catch (Exception e) {
            // Any exception is reported with the same generic failure message as a null response.
            upt.result = false;
            upt.message = "用户信息修改失败";
        }
        return upt;
    }

}
