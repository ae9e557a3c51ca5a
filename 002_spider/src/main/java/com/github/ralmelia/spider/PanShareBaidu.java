/*
 * Browses, searches and downloads shared-drive content for the host app, passing each query to the
 * SearchEngine singleton and shaping its output with ResultFormatter. init fills homeItems with
 * category tags from the extend config, and homeContent returns them. action turns an item
 * reference into a download URL and streams the file into the public Download folder. The busy
 * flag allows one download at a time and drives the progress dialog. The static helpers reach that
 * dialog through the instance passed in.
 */
package com.github.ralmelia.spider;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.merge.Dimens.CategoryTag;
import com.github.ralmelia.spider.merge.Dimens.ResultFormatter;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.listeners.ObjectDispatchTask;
import com.github.ralmelia.spider.merge.listeners.PanShareActionTask;
import com.github.ralmelia.spider.merge.listeners.PanShareInitTask;
import com.github.ralmelia.spider.merge.util.CryptoUtil;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.FileUtils;
import com.github.ralmelia.spider.merge.util.SpiderUtil;
import com.github.ralmelia.spider.merge.pan.PanSpider;
import com.github.ralmelia.spider.merge.callback.SearchEngine;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

public class PanShareBaidu extends PanSpider {
    public static final int FLAGS;
    /**
     * Category tags built by init and returned unchanged by homeContent; nothing here clears the
     * list, so calling init twice appends duplicates.
     */
    private ArrayList homeItems = new ArrayList();
    /**
     * Set by action just before the request; within this class only dismissProgress clears it, and
     * while it stays true every further action call returns an empty string at once.
     */
    private boolean busy;
    /**
     * Replaced by a new dialog on each showProgress call; the helpers skip it while it is still
     * null.
     */
    private ProgressDialog progressDialog;

    static {
        FLAGS = 0;
    }

    // Progress dialog helpers, run on the UI thread by the download tasks.
    public static void updateProgress(PanShareBaidu baidu, int progress) {
        try {
            ProgressDialog dialog = baidu.progressDialog;
            if (dialog != null) {
                dialog.setProgress(progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears busy before touching the dialog, so a new download may start even when no dialog was
     * ever created.
     */
    public static void dismissProgress(PanShareBaidu baidu) {
        try {
            baidu.setBusy(false);
            Dialog dialog = baidu.progressDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The new dialog is shown only if busy is still true when this runs; if dismissProgress
     * already ran, it is built but stays hidden. It cannot be cancelled, so the user cannot close
     * it mid-download.
     */
    public static void showProgress(PanShareBaidu baidu) {
        try {
            (baidu.progressDialog = new ProgressDialog(Init.getActivity())).setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            baidu.progressDialog.setCancelable(false);
            if (baidu.isBusy()) {
                baidu.progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string on success or when there is nothing to do, and a notice built from
     * the exception message on any failure.
     */
    public String action(String action) {
        Response response = null;
        try {
            String fileName;
            HashMap<String, String> header = new HashMap<>();
            if (action.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                header = SearchEngine.getInstance().getHeaders();
                // Needs at least three parts: index 1 is the item reference, split again for
                // getPlayContent, and index 2 is the file name; fewer parts throw and end in the
                // catch block.
                String[] parts = action.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                action = parts[1];
                fileName = parts[2];
                String content = SearchEngine.getInstance().getPlayContent(FileUtil.xorDecode(new byte[]{}, new byte[]{}), action.split(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
                if (StringUtil.isEmpty(content)) {
                    return "";
                }
                // The JSON field read here replaces action with the real download URL.
                action = new JSONObject(content).getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            } else {
                // With no marker there is no URL, so the empty action makes the next check return
                // early.
                fileName = "";
                action = fileName;
            }
            if (StringUtil.isEmpty(action) || isBusy()) {
                return "";
            }
            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File targetFile = new File(downloadDir, fileName);
            // Keeps the target inside the Download folder: "a/b.mp4" resolves below it and passes,
            // "../b.mp4" resolves beside it and throws, and the trailing separator also rejects a
            // name that resolves to the folder itself.
            if (!targetFile.getCanonicalPath().startsWith(downloadDir.getCanonicalPath() + File.separator)) {
                throw new IllegalArgumentException("Invalid file name: " + fileName);
            }
            setBusy(true);
            // Queued only after busy is set, with a 500 delay argument passed to Init.run.
            Init.run(new PanShareInitTask(2, this), 500);
            response = HttpClient.getResponse(action, header);
            ArrayList whitelist = FileUtils.whitelist;
            File outputFile = FileUtils.prepareFile(targetFile);
            InputStream inputStream = response.body().byteStream();
            // The header value, or the given default when the header is absent, must parse as a
            // number, or NumberFormatException lands in the catch block.
            double fileSize = Double.parseDouble(response.header(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})));
            try (FileOutputStream outputStream = new FileOutputStream(outputFile);
                 BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream)) {
                long totalBytesRead = 0;
                byte[] buffer = new byte[4096];
                while (true) {
                    int bytesRead = bufferedInputStream.read(buffer);
                    if (bytesRead == -1) {
                        break;
                    }
                    totalBytesRead += bytesRead;
                    outputStream.write(buffer, 0, bytesRead);
                    // Truncated percentage of bytes so far: 2048 of 8192 gives 25; one progress
                    // task is queued per read of up to 4096 bytes.
                    int progress = (int) (totalBytesRead / fileSize * 100.0d);
                    Init.run(new PanShareActionTask(this, progress, 1));
                }
            }
            if (outputFile.getName().endsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                FileUtil.openFile(outputFile);
            } else {
                ResultFormatter.notice(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            }
            // The catch block queues the same task, so this follow-up runs on success and failure
            // alike.
            Init.run(new ObjectDispatchTask(1, this));
            return "";
        } catch (Exception e) {
            // Still null if the failure came before the request returned.
            if (response != null) response.close();
            Init.run(new ObjectDispatchTask(1, this));
            return ResultFormatter.notice(e.getMessage());
        }
    }

    @Override
    public String categoryContent(String tid, String pg, boolean filter, HashMap<String, String> extend) {
        try {
            if (tid.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                return SearchEngine.getInstance().getFolderList(tid, pg);
            }
            return SearchEngine.getInstance().getPlaylist(tid);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String detailContent(List<String> ids) {
        try {
            String id = ids.get(0);
            if (id.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                return ResultFormatter.formatDetail(SearchEngine.getInstance().getFolderDetail(id));
            }
            return ResultFormatter.formatDetail(SearchEngine.getInstance().getVodDetail(id));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Passes an empty filter list; before init, or after an init that found nothing, the category
     * list is empty too.
     */
    public String homeContent(boolean filter) {
        return ResultFormatter.formatHome(this.homeItems, new ArrayList<>());
    }

    @Override
    public void init(Context context, String extend) {
        try {
            String value;
            JsonObject ext = CryptoUtil.parseJsonObject(extend);
            if (ext.has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                value = ext.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString();
                if (StringUtil.isNotEmpty(value)) {
                    if (value.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                            || value.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                            || value.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                        value = SpiderUtil.fixScheme(value);
                        SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + value);
                        value = HttpClient.get(value, null, null);
                    } else if (value.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                        value = HttpClient.get(value, null, null);
                    }
                    if (StringUtil.isNotEmpty(value)) {
                        // Each non-blank line becomes a tag: "12 Films" gives id "12" and name
                        // "Films", while "12" alone uses "12" for both.
                        for (String line : value.split("\n")) {
                            if (!StringUtil.isEmpty(line)) {
                                String[] fields = line.split(" ");
                                value = fields[0];
                                this.homeItems.add(new CategoryTag(value, fields.length > 1 ? fields[1] : value, FileUtil.xorDecode(new byte[]{}, new byte[]{})));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public boolean isBusy() {
        return this.busy;
    }

    /**
     * Always requests page 1; a failure gives an empty string.
     */
    public String searchContent(String key, boolean quick) {
        String result;
        try {
            result = SearchEngine.getInstance().searchVideos(1, key);
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    /**
     * pg is parsed outside the try, so a non-numeric page throws NumberFormatException to the
     * caller instead of yielding an empty string.
     */
    public String searchContent(String key, boolean quick, String pg) {
        String result;
        int page = Integer.parseInt(pg);
        try {
            result = SearchEngine.getInstance().searchVideos(page, key);
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }
}
