/*
 * Downloads a zip archive with Ion into the app's storage folder and reports whole-percent
 * progress on the UI thread. Once the download succeeds, it extracts the archive on a background
 * thread and copies the extracted database into the app's database path. Extraction results go
 * through a main-looper Handler that turns message codes into DownloadResult calls. Callers see
 * progress updates, then onExtracting, then error or done. A failed download goes straight to
 * error without onExtracting.
 */
package com.lanteria.wordofday.ultils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.koushikdutta.ion.builder.Builders;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownloadZip {

    /**
     * Message codes read by the handler in download; any code other than in-progress or error is
     * treated as done.
     */
    private static final int MSG_ERROR = 1, MSG_DONE = 2, MSG_INPROGRESS = 4;

    /**
     * The caller must pass an Activity because download progress is posted with runOnUiThread.
     */
    public void download(final Activity context, String url, final DownloadResult downloadResult) {

        // Binding to the main looper makes results sent from the unzip thread run on the UI
        // thread.
        final Handler handler = new Handler(context.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_INPROGRESS) {
                    // The message object must be a boxed Integer for this cast to succeed.
                    downloadResult.progress((int) msg.obj);
                } else {
                    if (msg.what == MSG_ERROR) {
                        downloadResult.error();
                    } else {
                        downloadResult.done();
                    }
                }
                return true;
            }
        });
        String dest = OtherUltils.getStoreSD(context);
        File destFolder = new File(dest);
        // The storage folder is created first so the zip file has a parent directory to be written
        // into.
        if (!destFolder.exists()) {
            destFolder.mkdirs();
        }

        String destPath = dest + "/toefl_words.zip";

        File destFile = new File(destPath);

        Builders.Any.B ion = Ion.with(context).load(url);
        ion.progress(new ProgressCallback() {
            @Override
            public void onProgress(final long downloaded, final long total) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Integer division truncates, so for example 1023 of 2048 bytes reports
                        // 49.
                        downloadResult.progress((int) (downloaded * 100 / total));
                    }
                });
            }
        }).write(destFile).setCallback(new FutureCallback<File>() {
            @Override
            public void onCompleted(Exception e, File result) {
                // On a download error, neither onExtracting nor extraction runs.
                if (e != null) {
                    handler.sendEmptyMessage(MSG_ERROR);
                } else {
                    downloadResult.onExtracting();
                    unZip(context, result, handler);
                }
            }
        });
    }

    /**
     * Extraction runs on a new thread so file work stays off the caller's thread, and it reports
     * back only through the handler.
     */
    private void unZip(final Context context, final File fileZip, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Entries keep their own paths under this root, so entries starting with
                // toefl_words/ end up at the nested path that is read below.
                String store = OtherUltils.getStoreSD(context) + "/toefl_words";
                File fileStore = new File(store);
                if (!fileStore.exists()) {
                    fileStore.mkdirs();
                }

                try (ZipInputStream zis = new ZipInputStream(new FileInputStream(fileZip))) {
                    ZipEntry ze = zis.getNextEntry();

                    while (ze != null) {

                        String fileName = ze.getName();
                        File newFile = new File(store + File.separator + fileName);

                        // skip entries that would land outside the target folder
                        if (!newFile.getCanonicalPath().startsWith(fileStore.getCanonicalPath() + File.separator)) {
                            zis.closeEntry();
                            ze = zis.getNextEntry();
                            continue;
                        }

                        // extractFile does not create parent folders, so a file's folder must
                        // already exist, for example from an earlier directory entry. Directory
                        // entries are created with mkdir, which makes a single level.
                        if (!ze.isDirectory()) {
                            extractFile(zis, store + File.separator + fileName);
                        } else {
                            File fm = new File(store + File.separator + fileName);
                            fm.mkdir();
                        }
                        // Each entry is closed before the next is read, so the stream moves past
                        // any unread data.
                        zis.closeEntry();
                        ze = zis.getNextEntry();
                    }
                    zis.close();

                    //Coi nhu move database
                    fileZip.delete();

                    // If opening the extracted database fails, an error is sent and nothing is copied.
                    FileInputStream inputStream = null;
                    try {
                        // This path depends on the archive's internal layout; if the file is
                        // missing, the error is reported and nothing is copied.
                        inputStream = new FileInputStream(new File(store + "/" + Constant.TOEFL_ZIP_FOLDER_NAME + "/" + Constant.TOEFL_DB_NAME));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        handler.sendEmptyMessage(MSG_ERROR);
                        return;
                    }

                    // The copy result alone decides whether done or error is reported.
                    boolean isOk = AssetFileUlti.copyInputStreamToFile(inputStream, new File(context.getDatabasePath(Constant.TOEFL_DB_NAME).getAbsolutePath()));

                    if (isOk) handler.sendEmptyMessage(MSG_DONE);
                    else handler.sendEmptyMessage(MSG_ERROR);
                } catch (IOException e) {
                    // Any I/O failure while reading the archive also ends in error, and then the
                    // zip file is not deleted.
                    handler.sendEmptyMessage(MSG_ERROR);
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Each read returns -1 at the end of the current entry rather than the whole archive, so only
     * one entry is written per call.
     */
    private void extractFile(ZipInputStream zipIn, String filePath) throws IOException {
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath))) {
            byte[] bytesIn = new byte[4096];
            int read = 0;
            while ((read = zipIn.read(bytesIn)) != -1) {
                bos.write(bytesIn, 0, read);
            }
        }
    }

    /**
     * All four callbacks run on the UI thread: progress through runOnUiThread, and error or done
     * through the main-looper handler.
     */
    public interface DownloadResult {
        void progress(int progress);

        void onExtracting();

        void error();

        void done();
    }
}
