/*
 * Implements a pan-share spider. init reads a category list from the extend config, either as
 * inline text or as text fetched over HTTP, and turns each "id name" line into a CategoryTag that
 * homeContent returns. Category, detail and search calls go to the SessionClient singleton,
 * choosing a method by whether the id contains a marker string from FileUtil.xorDecode. action
 * resolves a download URL, streams the file into the public Downloads directory and posts progress
 * to a ProgressDialog. The busy flag keeps a second download from starting while one is running.
 */
package com.github.ralmelia.spider;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.merge.callback.SessionClient;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.Dimens.CategoryTag;
import com.github.ralmelia.spider.merge.Dimens.ResultFormatter;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.listeners.ObjectDispatchTask;
import com.github.ralmelia.spider.merge.listeners.PanShareInitTask;
import com.github.ralmelia.spider.merge.pan.PanSpider;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.FileUtils;
import com.github.ralmelia.spider.merge.util.CryptoUtil;
import com.github.ralmelia.spider.merge.util.SpiderUtil;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

public class PanShareThunder extends PanSpider {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Created by showProgress, updated from action's read loop and dismissed by dismissProgress;
     * it stays null until showProgress runs, which is why every use checks for null first.
     */
    private ProgressDialog progressDialog;
    /**
     * Set by action just before the download starts and cleared by dismissProgress; while it is
     * true, action returns "" without fetching anything.
     */
    private boolean busy;

    /**
     * Category tags appended by init in config line order and handed to homeContent; init only
     * appends, so calling it twice duplicates the entries.
     */
    private ArrayList items = new ArrayList();

    @Override
    public void init(Context context, String extend) {

        try {
            // Any parse or network failure lands in the empty catch, leaving items with whatever
            // lines were added before the failure.
            JsonObject cfg = CryptoUtil.parseJsonObject(extend);
            if (cfg.has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                String urls = cfg.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString();

                if (StringUtil.isNotEmpty(urls)) {
                    // A value starting with one of three prefixes is normalised by fixScheme and
                    // fetched; a fourth prefix is fetched unchanged; any other value is used
                    // directly as the list text.
                    if (urls.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{})) || urls.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                            || urls.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                        urls = SpiderUtil.fixScheme(urls);
                        SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + urls);
                        urls = HttpClient.get(urls, null, null);
                    } else if (urls.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                        urls = HttpClient.get(urls, null, null);
                    }

                    if (StringUtil.isNotEmpty(urls)) {
                        // Each non-empty line is split on single spaces: "101 Movies" gives id 101
                        // and name Movies, "101" alone uses 101 for both, and any words after the
                        // second are dropped.
                        String[] linesArr = urls.split("\n");
                        List<String> lines = Arrays.asList(linesArr);
                        for (String line : lines) {
                            if (StringUtil.isEmpty(line)) continue;
                            String[] keyValue = line.split(" ");

                            String typeId = keyValue[0];
                            String typeName = typeId;
                            if (keyValue.length > 1) {
                                typeName = keyValue[1];
                            }

                            items.add(new CategoryTag(typeId, typeName, FileUtil.xorDecode(new byte[]{}, new byte[]{})));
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

    /**
     * Compares canonical paths so that ".." segments in the file name cannot move the output
     * outside dir; the trailing separator keeps a sibling such as "Downloads2" from matching the
     * prefix "Downloads".
     */
    private static void requireInside(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        if (!path.startsWith(base.endsWith(File.separator) ? base : base + File.separator)) {
            throw new IOException("Invalid file name: " + file.getName());
        }
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }


    /**
     * Builds a horizontal, non-cancelable dialog on Init's activity; it is shown only while busy
     * is set, so if busy was cleared before this runs the dialog is created but never shown.
     */
    public static void showProgress(final PanShareThunder spider) {
        try {
            spider.progressDialog = new ProgressDialog(Init.getActivity());
            spider.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            spider.progressDialog.setCancelable(false);
            if (spider.isBusy()) spider.progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void dismissProgress(final PanShareThunder spider) {
        try {
            // Busy is cleared before dismissing, so a new action can start even if dismiss throws.
            spider.setBusy(false);
            if (spider.progressDialog != null) {
                spider.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String homeContent(boolean filter) {
        return ResultFormatter.formatHome(items, new ArrayList());
    }

    @Override
    public String categoryContent(String tid, String pg, boolean filter, HashMap<String, String> extend) {
        try {
            if (tid.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                SessionClient client = SessionClient.getInstance();
                return client.buildFolderResult(tid, pg);
            } else {
                SessionClient client = SessionClient.getInstance();
                return client.buildSearchResultWithPage(tid, pg);
            }
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String detailContent(List<String> ids) {
        // Only the first id is used; an empty list throws and the method returns "".
        try {
            String id = ids.get(0);
            if (id.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                SessionClient client = SessionClient.getInstance();
                return ResultFormatter.formatDetail(client.buildDetailFromTitle(id));
            } else {
                SessionClient client = SessionClient.getInstance();
                return ResultFormatter.formatDetail(client.buildDetailWithPage(id));
            }
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String searchContent(String key, boolean quick) {
        try {
            SessionClient client = SessionClient.getInstance();
            return client.buildSearchAll(key);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Paged search overload; unlike the two-argument form it passes pg through to the client.
     */
    public String searchContent(String key, boolean quick, String pg) {
        try {
            SessionClient client = SessionClient.getInstance();
            return client.buildSearchResultWithPage(key, pg);
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    public String action(String action) {
        Response download = null;
        try {
            HashMap<String, String> headers = new HashMap<String, String>();
            String url = "";
            String fileName = "";

            // Only actions containing the marker are resolved through the client; any other action
            // leaves url empty and returns "" below.
            if (action.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                SessionClient client = SessionClient.getInstance();

                headers = client.buildBaseHeaders();

                // After splitting, part 1 is the share info and part 2 the file name; fewer parts
                // throw, and the outer catch turns that into a notice.
                String[] actions = action.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                url = actions[1];
                fileName = actions[2];

                client = SessionClient.getInstance();

                String[] shareInfo = url.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String response = client.dispatchPlay(FileUtil.xorDecode(new byte[]{}, new byte[]{}), shareInfo);
                if (StringUtil.isEmpty(response)) {
                    return "";
                }

                JSONObject responseJson = new JSONObject(response);
                // The playable URL replaces the share info; a missing key makes getString throw,
                // which is reported as a notice.
                url = responseJson.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            }

            if (StringUtil.isEmpty(url)) {
                return "";
            }

            if (isBusy()) return "";

            // Busy is set before the request, so a second action arriving during the download
            // returns early.
            setBusy(true);
            Init.run(new PanShareInitTask(3, this), 500);

            Response response = download = HttpClient.getResponse(url, headers);


            ArrayList whitelist = FileUtils.whitelist;

            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            File outputFile = new File(dir, fileName);
            // The path check runs before prepareFile, so nothing is created for a name that
            // escapes the directory.
            requireInside(dir, outputFile);
            outputFile = FileUtils.prepareFile(outputFile);

            InputStream inputStream = response.body().byteStream();

            String contentLengthStr = response.header(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            // Content length is parsed as a double so the percentage uses floating division: 8192
            // of 16384 bytes gives 50.
            double contentLength = Double.parseDouble(contentLengthStr);
            try (FileOutputStream fos = new FileOutputStream(outputFile);
                 BufferedInputStream bis = new BufferedInputStream(inputStream)) {
                byte[] data = new byte[4096];
                int bytesRead;
                long totalBytesRead = 0;

                while ((bytesRead = bis.read(data)) != -1) {
                    totalBytesRead += bytesRead;
                    fos.write(data, 0, bytesRead);
                    double downloadPercentage = (double) totalBytesRead / contentLength * 100;
                    int percentage = (int) downloadPercentage;
                    // The percentage is posted through Init.run after each chunk; progressDialog
                    // is checked for null because showProgress may not have run yet.
                    Init.run(() -> {
                        try {
                            if (progressDialog != null) {
                                progressDialog.setProgress(percentage);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            }

            // A file whose name ends with the decoded suffix is opened directly; otherwise only a
            // notice is shown.
            if (outputFile.getName().endsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                FileUtil.openFile(outputFile);
            } else {
                ResultFormatter.notice(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            }

            // ObjectDispatchTask is queued on both the success and the failure path.
            Init.run(new ObjectDispatchTask(2, this));

            return "";
        } catch (Exception e) {
            Init.run(new ObjectDispatchTask(2, this));
            // On failure the response is closed here; on success its body stream is closed when
            // the try-with-resources closes bis.
            if (download != null) download.close();
            return ResultFormatter.notice(e.getMessage());
        }
    }

}
