/*
 * Downloads an APK over HTTP on a background thread and reports its state as messages to the given
 * Handler. Each download writes to a timestamp-named temp file in the save directory and renames
 * it to the requested name when the stream ends. cancel sets a flag the loop checks after each
 * chunk; a cancelled or failed download deletes the temp file. The save directory is picked once
 * at construction: external storage when mounted, otherwise the activity's cache directory, under
 * gameApk and the product code. Progress is read through getDownloadedMb and getTotalMb in whole
 * megabytes.
 */
package com.quicksdk.download;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.quicksdk.ex.ExUtils;
import com.quicksdk.utility.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载类。
 * 默认将apk下载到外置存储卡的目录中。
 */
public final class ApkDownloader {
	private static final String logTag = "BaseLib U";

	/**
	 * Volatile because the caller's thread and the download thread both read and write these
	 * flags.
	 */
	private volatile boolean isDownloading = false;
	private volatile boolean cancelRequested = false;

	/**
	 * Empty until a download starts; deleteTempFile builds the temp path from it.
	 */
	public String tempFileName = "";

	private String savePath = "";

	private Activity activity;
	private Handler handler;

	/**
	 * Whole megabytes, truncated: 5,500,000 bytes gives 5,500,000/1024/1024 = 5.
	 */
	private int totalMb = 0;
	private int downloadedMb = 0;

	/**
	 * 初始化下载类。
	 * @param activity 外置存储卡不可用时用于获取缓存目录。
	 */
	public ApkDownloader(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		// activity is set first because prepareSavePath falls back to its cache directory.
		this.savePath = prepareSavePath();
	}

	/**
	 * 开始下载。
	 * @param downloadUrl 文件的下载地址。
	 * @param apkName 保存后文件的名字，带.apk后缀。
	 */
	public final void startDownload(final String downloadUrl, final String apkName) {
		if (isDownloading) {
			return;
		}
		// 在启动线程前置位，连续两次调用时第二次直接返回；之前空闲时的取消不带到这次下载
		isDownloading = true;
		cancelRequested = false;

		new Thread() {
			public final void run() {
		        try {                      
		            // The name is checked before connecting, so a bad name fails without any
		            // network traffic.
		            File apkTarget = resolveApkFile(apkName);
		            URL url = new URL(downloadUrl);  
		            HttpURLConnection conn = (HttpURLConnection) url.openConnection();  
		            // 设置请求头
		            conn.setRequestProperty("Accept-Encoding", "identity");
		            conn.connect();                          

		            int length = conn.getContentLength();
		            // getContentLength returns -1 when the length is unknown, which integer
		            // division turns into 0 here.
		            totalMb = length / 1024 / 1024;
		            
		            // Sent after totalMb is set, so the handler can read the total on start.
		            handler.sendMessage(handler.obtainMessage(UpdateHandler.msgStart));
		            
		            InputStream is = conn.getInputStream();  
		            
		            tempFileName = System.currentTimeMillis() + ".apk";  
		            File apkFile = new File(savePath,tempFileName);  
		            FileOutputStream fos = new FileOutputStream(apkFile);  
		            
		            int count = 0;  
		            byte buf[] = new byte[512];  
		            
		            do {                     
		                // read returns -1 at end of stream; that pass renames the temp file to the
		                // target and sends finish instead of writing.
		                int numread = is.read(buf);  
		                count += numread;  
		                downloadedMb = count / 1024 / 1024;  
		                
		                handler.sendMessage(handler.obtainMessage(UpdateHandler.msgProgress));
		                
		                if (numread <= 0) {
		                	apkFile.renameTo(apkTarget);
		                	
		                	handler.sendEmptyMessage(UpdateHandler.msgFinish);
		                    break;  
		                }  
		                
		                // The loop tests cancelRequested after each write, so a cancel stops
		                // within one 512-byte chunk.
		                fos.write(buf, 0, numread);  
		            } while (!cancelRequested); // 取消后停止下载  
		            
		            if (cancelRequested) {
			            deleteTempFile();
			            // Reset so the cancel does not carry into the next download.
			            cancelRequested = false;
			            
			            handler.sendEmptyMessage(UpdateHandler.msgCancel);
		            }
		            
		            fos.close();  
		            is.close();  
		        } catch (final Exception ex) {
		        	Log.e(logTag, "beginDownload ex");
		            ExUtils.printThrowableInfo(ex);
		            
		            // The error message carries the exception text as its obj.
		            handler.sendMessage(handler.obtainMessage(UpdateHandler.msgError, ex.getMessage()));
		            deleteTempFile();
		        } finally {
		            Log.d(logTag, "download finish");
		            
		            // Cleared on every exit path so startDownload accepts a new download.
		            isDownloading = false;
		        }
			}
		}.start();
	}
	
    /**
     * 取消下载。
     */
    public final void cancel() {
    	cancelRequested = true;
    }

	public final int getDownloadedMb() {
		return downloadedMb;
	}
	
	public final int getTotalMb() {
		return totalMb;
	}
	
	/**
	 * 解析保存后的文件，确保其位于保存目录内。
	 */
	private File resolveApkFile(String apkName) throws IOException {
		File base = new File(savePath).getCanonicalFile();
		File target = new File(base, apkName).getCanonicalFile();
		// Rejects names that resolve outside the save directory or to it: with base /a/p, the name
		// ../q.apk resolves to /a/q.apk, lacks the prefix /a/p/, and throws. The trailing
		// separator keeps a sibling such as /a/p2 from matching.
		if (!target.getPath().startsWith(base.getPath() + File.separator)) {
			throw new IOException("invalid apk name: " + apkName);
		}
		return target;
	}

	/**
	 * 删除临时文件。
	 */
	private void deleteTempFile() {
        File apkFile = new File(savePath, tempFileName);
        // 临时文件名还没定时指向保存目录本身，只删文件
        if (apkFile.isFile()) {
            apkFile.delete();
        }
	}
	
	/**
	 * 准备保存目录，不存在时创建。
	 * @return 返回保存目录
	 */
	public final String prepareSavePath() {
		String productCode = AppConfig.getInstance().getProductCode();
		
		String cachePath = "/gameApk/" + productCode;
        
        String path = "";
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory() + cachePath;
		} else {
			path = activity.getCacheDir() + cachePath;
		}
		
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		
		Log.e("quicksdk", "path:" + path);
		
		return path;
	}
}
