/*
 * Drives an in-app update. onVersionInfo compares the offered version code with the installed one,
 * names the apk from the product code and version code, shows a non-cancelable horizontal progress
 * dialog and starts ApkDownloader with the handler built for this instance. The other on*
 * callbacks update, close or complete that dialog and must come after onVersionInfo, since they
 * use progressDialog and apkName, which only it sets. A finished download is handed to the system
 * installer through an ACTION_VIEW intent.
 */
package com.quicksdk.download;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.quicksdk.entity.VersionInfo;
import com.quicksdk.utility.AppConfig;

import java.io.File;

/**
 * 更新管理：收到新版本信息后下载apk，显示进度，下载完成后请求安装。
 */
public final class UpdateManager {
	private static final String logTag = "BaseLib U";

	private final Activity activity;
	private final UpdateHandler handler;
	private final ApkDownloader downloader;

	private String apkName;
	private ProgressDialog progressDialog;

	public UpdateManager(Activity activity) {
		this.activity = activity;
		this.handler = new UpdateHandler(this);
		this.downloader = new ApkDownloader(activity, handler);
	}

	/**
	 * 宿主通过此Handler发送 UpdateHandler.msgVersionInfo。
	 */
	public final UpdateHandler getHandler() {
		return handler;
	}

	final void onVersionInfo(VersionInfo info) {
		if (progressDialog != null && progressDialog.isShowing()) {
			// 正在下载，UpdateHandler 的版本信息是同一个对象，不再处理
			return;
		}
		// An unreadable own version counts as 0, so any positive offered code starts an update;
		// equal codes do not.
		if (info.getVersionCode() <= currentVersionCode()) {
			Log.d(logTag, "no newer version");
			return;
		}
		// For example, product code "demo" and version code 12 give demo_12.apk; onDownloadFinish
		// rebuilds the same name to find the file.
		apkName = AppConfig.getInstance().getProductCode() + "_" + info.getVersionCode() + ".apk";

		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("更新 " + info.getVersionName());
		progressDialog.setMessage(info.getUpdateTime());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgressNumberFormat("%1d MB/%2d MB");
		// With back-key cancel off, the only way for the user to stop the download is the cancel
		// button below, which is added only for optional updates.
		progressDialog.setCancelable(false);
		if (!info.isMust()) {
			// 非强制更新可以取消
			progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					downloader.cancel();
				}
			});
		}
		progressDialog.show();

		downloader.startDownload(info.getVersionUrl(), apkName);
	}

	final void onDownloadStart() {
		// Max and progress are whole megabytes from the downloader, matching the MB number format
		// above.
		progressDialog.setMax(downloader.getTotalMb());
	}

	final void onDownloadProgress() {
		progressDialog.setProgress(downloader.getDownloadedMb());
	}

	final void onDownloadError() {
		progressDialog.dismiss();
		Toast.makeText(activity, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
	}

	final void onDownloadFinish() {
		progressDialog.dismiss();

		File apk = new File(downloader.prepareSavePath(), apkName);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// NEW_TASK lets the installer start as its own task.
		activity.startActivity(intent);
	}

	final void onDownloadCanceled() {
		progressDialog.dismiss();
	}

	private int currentVersionCode() {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
