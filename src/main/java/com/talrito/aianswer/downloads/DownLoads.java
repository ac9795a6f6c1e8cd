/*
 * Handles task-app files. download queues an APK with the system DownloadManager and returns its
 * id, and getDownloadPercent polls that id for progress. installApk2 opens the installer on a
 * finished file through this app's FileProvider, and checkAppInstalled asks the PackageManager
 * whether a package is present. Progress is only read on demand, so callers must poll.
 */
package com.talrito.aianswer.downloads;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.talrito.aianswer.base.AppConfig;

import java.io.File;

/**
 * Task app downloads through the system DownloadManager, and installing them.
 */
public class DownLoads {

    public static boolean checkAppInstalled(Context context, String pkgName) {
        // Returns true when the PackageManager knows the package; a NameNotFoundException means it
        // is not installed.
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // 打开系统安装界面
    public static void installApk2(Context context, String path) {
        // getUriForFile fails unless a FileProvider is declared with exactly this authority, the
        // package name plus .fileprovider.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK allows starting from a non-activity context, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * Saves to Download/APP_NAME/name.apk and returns the DownloadManager id.
     */
    public long download(Activity activity, String name, String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(name);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, AppConfig.APP_NAME + "/" + name + ".apk");
        // enqueue only queues the request; the transfer runs in the system service and is tracked
        // by the returned id.
        return manager(activity).enqueue(request);
    }

    public int getDownloadPercent(long downloadId, Activity activity) {
        // try-with-resources closes the cursor on every return path.
        try (Cursor cursor = manager(activity).query(new DownloadManager.Query().setFilterById(downloadId))) {
            // An unknown id, or a query the system cannot answer, reads as 0 percent.
            if (cursor == null || !cursor.moveToFirst()) {
                return 0;
            }
            // Success is checked first, so a finished file reports exactly 100 even when its sizes
            // are not reported.
            if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                return 100;
            }
            long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            long sofar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            // A total of zero or less reads as 0; otherwise 30 of 120 bytes gives 25, with the
            // multiply done before the divide so integer division keeps the precision.
            return total <= 0 ? 0 : (int) (sofar * 100 / total);
        }
    }

    private static DownloadManager manager(Activity activity) {
        return (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    }
}
