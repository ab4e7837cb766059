/*
 * A stand-in for the app-update library, written from the app's callers: download() offers a newer
 * version code than the installed one in a dialog, and its 升级 button fetches the apk over HTTP into
 * the cache folder, reporting to the configuration's listeners.
 */
package com.azhon.appupdate.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {
    private static DownloadManager instance;
    private Context context;
    private String apkName, apkUrl, apkVersionName, apkSize, apkDescription;
    private int smallIcon, apkVersionCode;
    private boolean showNewerToast;
    private UpdateConfiguration configuration;

    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        instance.context = context;
        return instance;
    }

    public DownloadManager setApkName(String apkName) { this.apkName = apkName; return this; }

    public DownloadManager setApkUrl(String apkUrl) { this.apkUrl = apkUrl; return this; }

    public DownloadManager setSmallIcon(int smallIcon) { this.smallIcon = smallIcon; return this; }

    public DownloadManager setShowNewerToast(boolean show) { this.showNewerToast = show; return this; }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) { this.configuration = configuration; return this; }

    public DownloadManager setApkVersionCode(int code) { this.apkVersionCode = code; return this; }

    public DownloadManager setApkVersionName(String name) { this.apkVersionName = name; return this; }

    public DownloadManager setApkSize(String size) { this.apkSize = size; return this; }

    public DownloadManager setApkDescription(String description) { this.apkDescription = description; return this; }

    /** 版本号高于已安装的版本时弹出升级对话框，否则按设置提示已是最新版本。 */
    public void download() {
        int installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (apkVersionCode <= installed) {
            if (showNewerToast) {
                Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setIcon(smallIcon)
                .setTitle("发现新版本 " + apkVersionName)
                .setMessage(apkDescription + "\n大小：" + apkSize)
                .setCancelable(!configuration.isForcedUpgrade())
                .setPositiveButton("升级", (dialog, which) -> {
                    // The library skips a click listener that is not set; here one must be set on
                    // the configuration, or either button throws.
                    configuration.getButtonClickListener().onButtonClick(0);
                    startDownload();
                });
        if (!configuration.isForcedUpgrade()) {
            builder.setNegativeButton("取消", (dialog, which) -> {
                configuration.getButtonClickListener().onButtonClick(1);
                configuration.getOnDownloadListener().cancel();
            });
        }
        builder.show();
    }

    private void startDownload() {
        final OnDownloadListener listener = configuration.getOnDownloadListener();
        final Handler main = new Handler(Looper.getMainLooper());
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        final File apk = new File(dir, apkName);
        final String url = apkUrl;
        listener.start();
        // The apk is fetched on a plain thread with no notification, and done() ends it: unlike
        // the library, nothing opens the installer afterwards.
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                    int max = connection.getContentLength();
                    int progress = 0;
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        progress += n;
                        final int done = progress;
                        main.post(() -> listener.downloading(max, done));
                    }
                } finally {
                    connection.disconnect();
                }
                main.post(() -> listener.done(apk));
            } catch (IOException e) {
                main.post(() -> listener.error(e));
            }
        }).start();
    }
}
