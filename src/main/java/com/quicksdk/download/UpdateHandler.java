/*
 * Runs UpdateManager callbacks on this handler's thread, mapping each message code to one callback
 * so download threads never call the manager directly. Version messages carry string fields in the
 * message data, parsed into a VersionInfo before onVersionInfo; unknown codes are ignored.
 */
package com.quicksdk.download;

import android.os.Handler;
import android.os.Message;

import com.quicksdk.entity.VersionInfo;

/**
 * 将版本信息和下载状态消息转发给UpdateManager。
 */
public final class UpdateHandler extends Handler {	
	private UpdateManager updateManager;
	public UpdateHandler(UpdateManager updateManager) {
		this.updateManager = updateManager;
		// One VersionInfo is reused, so each version message overwrites the fields of the object
		// the manager got before.
		versionInfo = new VersionInfo();
	}
	
	private VersionInfo versionInfo;
	
	public static final int msgVersionInfo = 1;
	public static final int msgStart = 2;
	public static final int msgProgress = 3;
	public static final int msgError = 4;
	public static final int msgFinish = 5;
	public static final int msgCancel = 6;
	
	/**
	 * Only the exact string "1" marks an update as required; null or any other value means
	 * optional.
	 */
	public static final String mustUpdateValue = "1";
	
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case msgVersionInfo:
            	readVersionInfo(msg);
            	
            	updateManager.onVersionInfo(versionInfo);
            	break;
            case msgStart:
            	updateManager.onDownloadStart();
            	break;
            case msgProgress:
            	updateManager.onDownloadProgress();
            	break;
            case msgError:
            	updateManager.onDownloadError();
            	break;
            case msgFinish:
            	updateManager.onDownloadFinish();
            	break;
            case msgCancel:
            	updateManager.onDownloadCanceled();
            	break;
            default:
            	break;
        }
    }
	
	private void readVersionInfo(Message msg) {
		// versionCode must be a decimal integer string; Integer.parseInt throws
		// NumberFormatException on null or non-numeric text, and the exception leaves
		// handleMessage.
		versionInfo.setVersionCode(Integer.parseInt(msg.getData().getString("versionCode")));
		versionInfo.setVersionUrl(msg.getData().getString("versionUrl"));
		
		String isMust = msg.getData().getString("isMust");
		versionInfo.setMust(mustUpdateValue.equals(isMust));
		
		versionInfo.setUpdateTime(msg.getData().getString("updateTime"));
		versionInfo.setVersionName(msg.getData().getString("versionName"));
	}
}
