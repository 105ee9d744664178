/*
 * Reads the FY_GAME_ID meta-data from this app's manifest when the application starts and stores
 * it as GoagalInfo.gameid. If the key is absent, gameid keeps whatever value it had.
 */
package com.game.sdk;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.utils.Logger;

/**
 * SDK的Application：启动时把清单里的设置（meta-data FY_GAME_ID）读进 GoagalInfo
 */
public class FYGameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            // String.valueOf covers a number in the meta-data as well as a string.
            if (meta != null && meta.get("FY_GAME_ID") != null) {
                GoagalInfo.gameid = String.valueOf(meta.get("FY_GAME_ID"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Lookup failure is only logged, and startup continues.
            Logger.msg("读取清单设置失败->" + e.getMessage());
        }
    }
}
