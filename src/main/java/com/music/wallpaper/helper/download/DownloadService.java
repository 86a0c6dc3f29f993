/*
 * Downloads a batch of files named in an Intent and reports their progress in one notification and
 * on an event bus. onHandleIntent reads a list of DownloadUrls and a target directory.
 * startDownload then creates one DownloadUtil per entry, and each one starts its download at once
 * and answers through the DownloadComplete callbacks. Progress messages update notification 0 and
 * are posted to the bus, finished-file messages are only posted, and a 100 percent message or an
 * error cancels the notification.
 */
package com.music.wallpaper.helper.download;

import android.app.IntentService;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.music.wallpaper.util.NotificationUtil;
import com.cysaro.anime.music.R;

import java.io.File;
import java.util.ArrayList;

import org.simple.eventbus.EventBus;

public class DownloadService extends IntentService {

    private File dir;
    NotificationCompat.Builder builder = null;
    private NotificationUtil notificationUtil;
    Notification.Builder builderChanel = null;
    private ArrayList<DownloadUrls> urls = new ArrayList<>();
    /**
     * Starts at 1 and is shared by all downloads in the service; each 100 percent message raises
     * it, but never past urls.size(). With three files it reads 1, then 2, then 3, and stays at 3
     * after the last one.
     */
    private int currentIndex = 1;
    private Context context;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationUtil = new NotificationUtil(this);
        context = this;
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        this.urls = intent.getParcelableArrayListExtra("urls");
        this.dir = (File) intent.getSerializableExtra("dir");
        startDownload(urls);
    }

    private void startDownload(final ArrayList<DownloadUrls> urls) {
        if (urls.size() > 0) {

            // Each DownloadUtil subscribes on the io scheduler and returns at once, so the files
            // download at the same time and onHandleIntent can return before any finish; the
            // callbacks run on the main thread.
            for (final DownloadUrls url : urls) {
                new DownloadUtil(context, url.getUrl(), url.getFileName(), dir, new DownloadUtil.DownloadComplete() {
                    @Override
                    public void onCompleted(DownloadManager downloadManager) {
                        // A null path means a progress message; a message that has a path is the
                        // saved file and is only posted, tagged with its url's id.
                        if (downloadManager.getFilePath() == null) {
                            downloadManager.setId(url.getId());
                            downloadManager.setTotalFile(urls.size());
                            downloadManager.setCurrentIndex(currentIndex);
                            sendNotification(downloadManager);
                            if (downloadManager.getProgress() == 100) {
                                if (currentIndex < urls.size())
                                    currentIndex += 1;
                                onDownloadComplete();
                            }
                        } else {
                            downloadManager.setId(url.getId());
                            postEvent(downloadManager);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // A failed file ends its progress notification too.
                        onDownloadComplete();
                    }
                });
            }

        }
    }

    private void sendNotification(DownloadManager download) {
        postEvent(download);

        // Android O and later need a notification channel, so the channel builder from
        // NotificationUtil is used there. Both branches post under id 0, so each update replaces
        // the previous one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builderChanel = notificationUtil.builderChannel();
            builderChanel.setSmallIcon(R.mipmap.ic_launcher);
            builderChanel.setProgress(100, download.getProgress(), false);
            builderChanel.setContentTitle("Downloading: " + download.getCurrentIndex() + "/" + download.getTotalFile() + " file");
            builderChanel.setContentText("Progress: " + download.getCurrent() + "/" + download.getTotalSize() + " MB");
            notificationUtil.getManager().notify(0, builderChanel.build());
        } else {
            builder = notificationUtil.builder();
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setProgress(100, download.getProgress(), false);
            builder.setContentTitle("Downloading: " + download.getCurrentIndex() + "/" + download.getTotalFile() + " file");
            builder.setContentText("Progress: " + download.getCurrent() + "/" + download.getTotalSize() + " MB");

            notificationUtil.getManager().notify(0, builder.build());
        }
    }

    private void postEvent(DownloadManager downloadManager) {
        EventBus.getDefault().post(downloadManager, "DownloadSuccess");
    }

    private void onDownloadComplete() {
        notificationUtil.getManager().cancel(0);
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        notificationUtil.getManager().cancel(0);
    }
}
