/*
 * Downloads one URL to a file and passes status messages to a DownloadComplete callback. The
 * constructor starts the request at once. The response is switched into saveToDisk, which writes
 * the body to dir/fileName on an io thread while a ForwardingSource counts the bytes. Each emitted
 * DownloadManager reaches onCompleted on the main thread, and an unsuccessful HTTP status or an
 * IOException goes to onError instead.
 */
package com.music.wallpaper.helper.download;

import android.content.Context;

import com.music.wallpaper.network.APIRequests;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSource;
import okio.Okio;

import retrofit2.HttpException;
import retrofit2.Response;

public class DownloadUtil {
    private Context context;
    DownloadComplete complete;
    private String fileName;
    private File dir;

    public DownloadUtil(Context context, String url, String fileName, File downloadFolder, DownloadComplete complete) {
        this.context = context;
        this.complete = complete;
        this.fileName = fileName;
        this.dir = downloadFolder;
        start(url);
    }

    /**
     * subscribeOn moves the request and the disk writing onto the io scheduler, and observeOn
     * delivers every result to the callback on the Android main thread.
     */
    private void start(String url) {
        APIRequests.download(context, url)
                .switchMap(processResponse())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(handleResult());
    }

    private Function<Response<ResponseBody>, Observable<DownloadManager>> processResponse() {
        return new Function<Response<ResponseBody>, Observable<DownloadManager>>() {
            @Override
            public Observable<DownloadManager> apply(Response<ResponseBody> response) throws Exception {
                return saveToDisk(response);
            }
        };
    }

    private Observable<DownloadManager> saveToDisk(final Response<ResponseBody> response) {
        return Observable.create(new ObservableOnSubscribe<DownloadManager>() {
            @Override
            public void subscribe(final ObservableEmitter<DownloadManager> subscriber) throws Exception {
                // RxJava turns an exception thrown inside an Observable.create subscriber into
                // onError, so an unsuccessful response reaches complete.onError and no file is
                // written.
                if (!response.isSuccessful()) {
                    throw new HttpException(response);
                }
                ResponseBody body = response.body();

                // File size in MB
                final long contentLength = body.contentLength();
                // Whole megabytes, truncated: a 5,500,000 byte body gives 5,500,000 / 1,048,576 ≈
                // 5.24, so 5.
                final int totalSize = (int) (contentLength / Math.pow(1024, 2));

                ForwardingSource source = new ForwardingSource(body.source()) {
                    private long totalBytesRead = 0L;
                    int bufferSize = 8 * 1024;


                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        // Each read asks the wrapped source for at most 8 KiB, whatever byteCount
                        // the caller passed.
                        long bytesRead = super.read(sink, bufferSize);
                        totalBytesRead += bytesRead;

                        // Integer percent read so far; a progress message is emitted only when
                        // this is exactly 100. For a 5,500,000 byte body that happens once
                        // totalBytesRead reaches 5,500,000, with current rounded to 5 MB.
                        int percent = (int) ((100 * totalBytesRead) / contentLength);
                        int current = (int) Math.round(totalBytesRead / Math.pow(1024, 2));

                        if (percent != 99) {
                            if (percent == 100) {
                                subscriber.onNext(new DownloadManager(percent, current, totalSize));
                            }
                        }

                        return bytesRead;
                    }
                };

                try {
                    File fileToSave = new File(dir, fileName);
                    fileToSave.getParentFile().mkdirs();
                    // writeAll pulls the whole body through the counting source, so the progress
                    // message is emitted inside this call, before the path message.
                    // try-with-resources closes the file even when writing fails.
                    try (BufferedSink sink = Okio.buffer(Okio.sink(fileToSave))) {
                        sink.writeAll(source);
                    }
                    subscriber.onNext(new DownloadManager(fileToSave.getAbsolutePath()));
                    subscriber.onComplete();
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Both progress and path messages go to onCompleted, and an error's message, which may be
     * null, goes to onError.
     */
    private Observer<DownloadManager> handleResult() {
        return new Observer<DownloadManager>() {
            @Override
            public void onNext(DownloadManager value) {
                complete.onCompleted(value);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                complete.onError(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };
    }

    public interface DownloadComplete {
        void onCompleted(DownloadManager downloadManager);

        void onError(String error);
    }
}
