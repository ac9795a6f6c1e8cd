/*
 * Downloads a file over HTTP with OkHttp into a temporary file under external storage, shows
 * progress in a TextView and ProgressBar, then renames the file to "<fileName>.apk" and passes it
 * to DownLoads.installApk2. The download method queues the request. OkHttp's callback runs off the
 * main thread and only posts Messages, and the handler makes every view change. Views must be set
 * through setViews before messages arrive, or the messages are dropped. One fileName field is
 * shared by download and the handler. deleteFile and fileRename share a single static lock.
 */
package com.talrito.aianswer.downloads;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrito.aianswer.base.AppConfig;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkDown2 {
    /**
     * Zero-length array used only as the monitor for deleteFile and fileRename, so deletes and
     * renames from every instance run one at a time.
     */
    private static final byte[] gSyncCode = new byte[0];
    private OkHttpClient okHttpClient;

    private TextView textView;
    private ProgressBar progressBar;
    /**
     * Message.what codes: proNumber carries the percent in arg1, proOver carries the final apk
     * path in obj, and proErr carries nothing.
     */
    private static final int proNumber = 0;
    private static final int proOver = 1;
    private static final int proErr = 2;


    public void setViews(TextView textView, ProgressBar progressBar) {
        this.textView = textView;
        this.progressBar = progressBar;
    }

    public OkDown2() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * Bound to the main looper, so the view updates run on the UI thread even though OkHttp posts
     * from its background callback.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // When setViews was never called, every message is ignored, including proOver, so no
            // install starts.
            if (textView != null && progressBar != null) {
                textView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                switch (msg.what) {
                    case proNumber:
                        textView.setText(msg.arg1 + "%");
                        // The bar shows the remaining share: at 30% the text reads "30%" and the
                        // bar is set to 70.
                        progressBar.setProgress(100 - msg.arg1);
                        break;
                    case proOver:
                        String savePath = (String) msg.obj;
                        DownLoads.installApk2(UnityPlayer.currentActivity, savePath);
                        textView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        // Removes the key held in the fileName field, which is the name from the
                        // most recent download call on this instance.
                        AppConfig.Constance.downLoadMap.remove(fileName);

                        break;
                    case proErr:
                        textView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        AppConfig.Constance.downLoadMap.remove(fileName);
                        break;
                }
            }
        }
    };


    private String fileName;

    /**
     * Returns at once. The last path segment of url names the temporary file, and fileName names
     * the final apk.
     */
    public void download(final String url, final String saveDir, String fileName) {
        this.fileName = fileName;
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                handler.sendEmptyMessage(proErr);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                long total;
                // This call sits before the try block, so an IOException from it leaves onResponse
                // without posting proErr.
                String dirPath = isExistDir(saveDir);
                String savePath = dirPath + File.separator + "temp_" + getNameFromUrl(url);
                String apkPath = dirPath + "/" + fileName + ".apk";

                FileOutputStream fos = null;
                try {
                    // Clears any leftover temporary file from an earlier attempt, so the write
                    // starts from an empty file.
                    deleteFile(savePath);
                    is = response.body().byteStream();
                    // A non-2xx status goes to the catch block, which posts proErr, the same as a
                    // network failure.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    total = response.body().contentLength();
                    File file = new File(savePath);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percent computed in float: 512000 of 1024000 bytes gives 50. One message
                        // is posted per chunk of up to 2048 bytes.
                        int progress = (int) (sum * 1.0f / total * 100);

                        Message message = new Message();
                        message.what = proNumber;
                        message.arg1 = progress;
                        handler.sendMessage(message);
                    }
                    fos.flush();
                    // The boolean from fileRename is not used, and proOver is posted with apkPath
                    // after it in either case.
                    fileRename(savePath, apkPath);

                    Message message = new Message();
                    message.obj = apkPath;
                    message.what = proOver;
                    handler.sendMessage(message);

                } catch (Exception e) {
                    handler.sendEmptyMessage(proErr);
                } finally {
                    // Both streams are closed on every path, and errors from close are ignored.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }


    /**
     * Resolves saveDir under the external storage root. When mkdirs creates nothing, for example
     * because the directory already exists, createNewFile is tried, and that call leaves an
     * existing path untouched.
     */
    private String isExistDir(String saveDir) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), saveDir);
        if (!file.mkdirs()) {
            file.createNewFile();
        }
        return file.getAbsolutePath();
    }

    /**
     * 根据下载的 url 获取本地存放的文件名称
     *
     * @param downloadUrl 下载的 url
     */
    public static String getNameFromUrl(String downloadUrl) {
        int indexStart = downloadUrl.lastIndexOf("/") + 1;
        int indexEnd = downloadUrl.length();
        return downloadUrl.substring(indexStart, indexEnd);
    }


    public interface DownloadListener {
        // 下载失败
        void onDownloadFailed(Exception e);

        // 下载中
        void onDownloading(int progress);

        // 下载完成
        void onDownloadSuccess(String savePath);
    }


    /**
     * 删除文件
     *
     * @param file 文件路径
     */
    public static boolean deleteFile(String file) {
        synchronized (gSyncCode) {
            // An empty path or a missing file counts as success.
            if (TextUtils.isEmpty(file)) {
                return true;
            }

            File targetFile = new File(file);
            // 不存在,直接返回成功
            if (!targetFile.exists()) {
                return true;
            }

            // 如文件传递过来,直接删除即可
            if (targetFile.isFile()) {
                return targetFile.delete();
            }

            // 先删除子目录中的文件再删除文件夹
            if (targetFile.isDirectory()) {
                // Files are deleted directly and subdirectories recursively. The nested
                // synchronized call works because Java monitors are reentrant. The result reflects
                // only the deletion of the top directory.
                File[] lis = targetFile.listFiles();
                if (lis != null) {
                    for (File f : lis) {
                        if (f.isFile()) {
                            f.delete();
                        } else if (f.isDirectory()) {
                            deleteFile(f.getAbsolutePath());
                        }
                    }
                }
                return targetFile.delete();
            } else {
                // An existing path that is neither a file nor a directory returns false.
                return false;
            }
        }
    }
    /**
     * Returns false when the source is missing, and otherwise returns the result of File.renameTo.
     */
    public static boolean fileRename(String oldPathAndName, String newPathAndName) {
        synchronized (gSyncCode) {
            File oldName = new File(oldPathAndName);
            File newName = new File(newPathAndName);
            if (!oldName.exists()) {
                return false;
            }
            return oldName.renameTo(newName);
        }
    }


}
