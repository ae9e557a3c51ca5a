/*
 * Serves category, detail and search listings from the MediaCache singleton and downloads a shared
 * file into the public Downloads folder behind a progress dialog. init builds the entries list
 * from configuration text, which homeContent formats. action resolves a share code to a URL
 * through getPlayUrl, sets the busy flag, schedules an InitTask, then streams the body to disk in
 * 4096-byte reads and posts a ShareItemTask with the current percentage after each one. A
 * SwitchTask is scheduled after both success and failure, and the busy flag and progressDialog are
 * shared with showProgress, dismissProgress and updateProgress.
 */
package com.github.ralmelia.spider;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.merge.Dimens.CategoryTag;
import com.github.ralmelia.spider.merge.Dimens.ResultFormatter;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.callback.MediaCache;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.listeners.InitTask;
import com.github.ralmelia.spider.merge.listeners.ShareItemTask;
import com.github.ralmelia.spider.merge.listeners.SwitchTask;
import com.github.ralmelia.spider.merge.pan.PanSpider;
import com.github.ralmelia.spider.merge.util.CryptoUtil;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.FileUtils;
import com.github.ralmelia.spider.merge.util.SpiderUtil;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

public class PanShareAli extends PanSpider {

    public static final int TYPE_DEFAULT = 0;

    /**
     * Filled by init and never cleared, so repeated init calls add duplicate tags.
     */
    private ArrayList entries = new ArrayList();
    private boolean busy;
    private ProgressDialog progressDialog;

    /**
     * Clearing busy comes first, so the flag is released even when no dialog exists.
     */
    public static void dismissProgress(PanShareAli panShare) {
        try {
            panShare.setBusy(false);
            if (panShare.progressDialog != null) {
                panShare.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new dialog on every call but shows it only while busy remains set, so a call
     * arriving after dismissProgress leaves it hidden.
     */
    public static void showProgress(PanShareAli panShare) {
        try {
            panShare.progressDialog = new ProgressDialog(Init.getActivity());
            panShare.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            panShare.progressDialog.setCancelable(false);

            if (panShare.isBusy()) {
                panShare.progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until showProgress has created a dialog; a percentage arriving earlier is
     * dropped.
     */
    public static void updateProgress(PanShareAli panShareAli, int progress) {
        try {
            if (panShareAli.progressDialog != null)
                panShareAli.progressDialog.setProgress(progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" once the file is written or when no URL can be resolved, and a notice with the
     * exception message when any step fails.
     */
    public String action(String action) {
        Response response = null;
        try {
            String url = "";
            String name = "";
            HashMap<String, String> header = new HashMap<>();

            if (action.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                header = MediaCache.getInstance().getHeaders();
                // The second part holds the combined share codes and the third the target file
                // name; fewer parts throw into the catch, which returns a notice.
                String[] parts = action.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String conShareCode = parts[1];
                name = parts[2];

                String[] shareCodes = conShareCode.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String epiDetail = MediaCache.getInstance().getPlayUrl(FileUtil.xorDecode(new byte[]{}, new byte[]{}), shareCodes);
                if (StringUtil.isEmpty(epiDetail)) return "";

                JSONObject details = new JSONObject(epiDetail);
                url = details.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            }

            if (StringUtil.isEmpty(url))
                return "";

            // A second action while a download is running returns "" without starting anything.
            if (isBusy())
                return "";

            setBusy(true);
            // The task is scheduled with 500 passed as the delay, after busy is already set.
            Init.run(new InitTask(2, this), 500);

            response = HttpClient.getResponse(url, header);
            File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // Names that canonicalize to a path outside the Downloads folder throw IOException
            // here before any file is created.
            File file = FileUtils.prepareFile(resolveInside(externalStoragePublicDirectory, name));
            InputStream inputStream = response.body().byteStream();
            // The expected size comes from a response header parsed as a double; a value that does
            // not parse throws into the catch.
            double fileSize = Double.parseDouble(response.header(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})));

            try (FileOutputStream out = new FileOutputStream(file); BufferedInputStream bis = new BufferedInputStream(inputStream)) {
                long totalBytesRead = 0;
                byte[] dataBuffer = new byte[4096];
                int bytesRead;

                while ((bytesRead = bis.read(dataBuffer)) != -1) {
                    totalBytesRead += bytesRead;
                    out.write(dataBuffer, 0, bytesRead);

                    // The percentage is computed on the reading thread before posting: 1024 bytes
                    // of a 4096-byte file gives (1024 / 4096) * 100 = 25.
                    Init.run(new ShareItemTask(PanShareAli.this, (int) ((totalBytesRead / fileSize) * 100.0), 0));
                }
            }

            // Only names ending with the decoded suffix are opened; others produce a notice.
            if (file.getName().endsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                FileUtil.openFile(file);
            } else {
                ResultFormatter.notice(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            }

            Init.run(new SwitchTask(2, this));

            return "";
        } catch (Exception e) {
            // The same SwitchTask as on the success path is scheduled here, so the follow-up runs
            // on both paths.
            Init.run(new SwitchTask(2, PanShareAli.this));
            if (response != null) response.close();

            return ResultFormatter.notice(e.getMessage());
        }
    }

    @Override
    public String categoryContent(String tid, String pg, boolean filter, HashMap<String, String> extend) {
        try {
            // Ids containing the decoded marker page through getVideoPage; any other id is treated
            // as a search key for getSearchPage.
            String vodList = tid.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{})) ? MediaCache.getInstance().getVideoPage(tid, pg) : MediaCache.getInstance().getSearchPage(tid, pg);

            return vodList;
        } catch (Exception e) {
        }

        return "";
    }

    @Override
    public String detailContent(List<String> ids) {
        try {
            // An empty list throws here and the method falls through to return "".
            String vodId = ids.get(0);

            JSONObject jsVodInfo = vodId.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{})) ? MediaCache.getInstance().getPlayList(vodId) : MediaCache.getInstance().getDetailItem(vodId);

            return ResultFormatter.formatDetail(jsVodInfo);
        } catch (Exception e) {

        }

        return "";
    }

    public String homeContent(boolean filter) {
        // Returns the tags collected by init; the second list is always empty.
        return ResultFormatter.formatHome(entries, new ArrayList());
    }

    @Override
    public void init(Context context, String extend) {
        try {
            JsonObject cfg = CryptoUtil.parseJsonObject(extend);

            String share_url;
            // Four prefixes select a fetch: the first three are scheme-fixed and logged before the
            // request, the fourth is requested unchanged, and any other text is parsed as the
            // category list itself.
            if (cfg.has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                share_url = cfg.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString();
                if (StringUtil.isNotEmpty(share_url)) {
                    if (share_url.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{})) || share_url.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{})) || share_url.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                        share_url = SpiderUtil.fixScheme(share_url);
                        SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + share_url);
                        share_url = HttpClient.get(share_url, null, null);
                    } else if (share_url.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                        share_url = HttpClient.get(share_url, null, null);
                    }

                    if (StringUtil.isNotEmpty(share_url)) {

                        // Each line holds an id, optionally followed by a display name
                        String[] lineList = share_url.split("\n");
                        for (String line : lineList) {
                            if (!StringUtil.isEmpty(line)) {

                                // Fields are split on single spaces: "7 Shows" gives id 7 and name
                                // Shows, while a bare "7" uses 7 for both.
                                String[] fields = line.split(" ");
                                String typeId = fields[0];
                                String typeName = fields.length > 1 ? fields[1] : typeId;

                                entries.add(new CategoryTag(typeId, typeName, FileUtil.xorDecode(new byte[]{}, new byte[]{})));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public boolean isBusy() {
        return busy;
    }

    public String searchContent(String key, boolean quick) {
        try {
            // The variant without a page uses the search method, not the paged getSearchPage.
            String vodList = MediaCache.getInstance().search(key);
            return vodList;
        } catch (Exception e) {
            return "";
        }
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public String searchContent(String key, boolean quick, String pg) {
        try {
            String vodList = MediaCache.getInstance().getSearchPage(key, pg);
            return vodList;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Canonical paths resolve "." and ".." before comparing. Example: base /sdcard/Download with
     * name "../x" becomes /sdcard/x and throws; the appended separator keeps /sdcard/Download2/x
     * from passing as inside /sdcard/Download.
     */
    private static File resolveInside(File base, String name) throws IOException {
        File target = new File(base, name);
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

    public PanShareAli() {
    }
}
