/*
 * Fetches a game's gift list: run posts the game id to GAME_PACKAGE_LIST_URL, blocking, and
 * returns the ResultInfo whose data is a GamePackageList.
 */
package com.game.sdk.engin;

import android.content.Context;

import com.game.sdk.domain.GamePackageList;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.net.constans.ServerConfig;
import com.game.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏的礼包列表
 */
public class GamePackageListEngin extends BaseEngin<GamePackageList> {
    public String gameId;

    public GamePackageListEngin(Context context, String gameId) {
        super(context);
        this.gameId = gameId;
    }

    @Override
    public String getUrl() {
        return ServerConfig.GAME_PACKAGE_LIST_URL;
    }

    /**
     * 同步请求；异常或没有应答时返回 null，否则返回服务器的结果
     */
    public ResultInfo<GamePackageList> run() {
        try {
            Map<String, String> parms = new HashMap<String, String>();
            // The id goes out under the key g; a null gameId is dropped from the form, so the
            // request carries no fields.
            parms.put("g", gameId);
            return getResultInfo(true, GamePackageList.class, parms);
        } catch (Exception e) {
            // Parse and request-building exceptions land here and turn into a null result.
            Logger.msg("获取礼包列表异常->" + e.getMessage());
        }
        return null;
    }
}
