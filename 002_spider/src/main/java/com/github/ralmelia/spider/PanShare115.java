/*
 * Exposes a cloud-share source to the host app, with its home categories read at init time from
 * the extend configuration. init reads a URL from the parsed extend JSON, fetches it for some
 * prefixes and keeps the value itself otherwise. It turns each line of the resulting text into a
 * CategoryTag in homeItems, which homeContent returns. categoryContent and detailContent send URLs
 * that contain a decoded marker to the search or detail calls of SpiderController and all other
 * URLs to its share-page calls. action downloads a file into the public Downloads folder, using
 * the busy flag to refuse a second download. The static progress methods act on the shared
 * progressDialog and busy fields, and tasks posted through Init.run carry the literal type 1
 * rather than sourceType.
 */
package com.github.ralmelia.spider;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.listeners.InitTask;
import com.github.ralmelia.spider.merge.listeners.SpiderActionTask;
import com.github.ralmelia.spider.merge.listeners.ObjectActionTask;
import com.github.ralmelia.spider.merge.util.FileUtils;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.CryptoUtil;
import com.github.ralmelia.spider.merge.util.SpiderUtil;
import com.github.ralmelia.spider.merge.pan.PanSpider;
import com.github.ralmelia.spider.merge.callback.SpiderController;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.Dimens.ResultFormatter;
import com.github.ralmelia.spider.merge.Dimens.CategoryTag;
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

public class PanShare115 extends PanSpider {
    public static final int sourceType;

    static {
        sourceType = 0;
    }

    private ProgressDialog progressDialog;
    private boolean busy;

    /**
     * Only init adds to this list and nothing clears it, so a second init call appends the
     * categories again.
     */
    private ArrayList homeItems = new ArrayList();

    @Override
    public String action(String action){
        String downloadUrl = "", fileName = "";
        Response response = null;
        try {
            HashMap<String, String> headers = new HashMap<>();
            if (action.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                headers = SpiderController.getInstance().buildHeaders();
                // Index 1 holds the id list and index 2 the file name; fewer than three parts
                // throws and is caught as a notice.
                String[] paths = action.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String fsId = paths[1];
                fileName = paths[2];
                String result = SpiderController.getInstance().getPlayerContent(FileUtil.xorDecode(new byte[]{}, new byte[]{}), fsId.split(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
                if (StringUtil.isEmpty(result)) return "";
                downloadUrl = new JSONObject(result).getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            }
            if (StringUtil.isEmpty(downloadUrl)) return "";
            // Checking and then setting busy means an action during a running download returns ""
            // at once; dismissProgress is the only place here that clears it.
            if (isBusy()) return "";
            setBusy(true);
            Init.run(new InitTask(1, this), 500);
            response = HttpClient.getResponse(downloadUrl, headers);
            ArrayList whitelist = FileUtils.whitelist;
            // A name that resolves outside Downloads, such as ../x, makes resolveInside throw
            // before prepareFile runs.
            File targetFile = FileUtils.prepareFile(resolveInside(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName));
            InputStream inputStream = response.body().byteStream();
            // A missing size header falls back to a decoded default; a non-numeric value throws
            // NumberFormatException into the catch block.
            double fileSize = Double.parseDouble(response.header(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})));
            try (FileOutputStream fos = new FileOutputStream(targetFile);
                 BufferedInputStream bis = new BufferedInputStream(inputStream)) {
                byte[] buffer = new byte[4096];
                long total = 0;
                int count;
                while ((count = bis.read(buffer)) != -1) {
                    total += count;
                    fos.write(buffer, 0, count);
                    // The percentage is floating-point division: 2,097,152 of 8,388,608 bytes
                    // gives 0.25 × 100 = 25.
                    final int percentCompleted = (int) (total / fileSize * 100);
                    Init.run(new SpiderActionTask(this, percentCompleted, 1));
                }
                bis.close();
                if (targetFile.getName().endsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) FileUtil.openFile(targetFile);
                else ResultFormatter.notice(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            }
        } catch (Exception e) {
            // On failure the response is closed and the same ObjectActionTask as on success is
            // posted before the message is returned as a notice.
            if (response != null) response.close();
            Init.run(new ObjectActionTask(1, this));
            return ResultFormatter.notice(e.getMessage());
        }
        Init.run(new ObjectActionTask(1, this));
        return "";
    }

    public static void showProgress(PanShare115 spider) {
        try {
            // A fresh dialog replaces any earlier one on every call and is shown only while busy
            // is still set.
            spider.progressDialog = new ProgressDialog(Init.getActivity());
            spider.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            spider.progressDialog.setCancelable(false);
            if (spider.isBusy()) spider.progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateProgress(PanShare115 spider, int progress) {
        try {
            if (spider.progressDialog != null) spider.progressDialog.setProgress(progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissProgress(PanShare115 spider) {
        try {
            // Clearing busy first keeps the flag reset even if dismiss throws.
            spider.setBusy(false);
            if (spider.progressDialog != null) spider.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static File resolveInside(File base, String name) throws IOException {
        File file = new File(base, name);
        // With the trailing separator, a base of /a/Download cannot accept /a/Download2/x by
        // prefix match.
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) basePath += File.separator;
        if (!file.getCanonicalPath().startsWith(basePath)) throw new IOException("Invalid file name: " + name);
        return file;
    }

    private static String buildSearchResult(String keywords, String pg) {
        try {
            ResultFormatter r = new ResultFormatter();
            r.setList(SpiderController.getInstance().searchList(keywords, pg));
            // The page info is fixed at 1,1,1,1 regardless of pg; exceptions yield "".
            r.setPage(1, 1, 1, 1);
            return r.toString();
        } catch (Exception ignored) {

        }
        return "";
    }

    @Override
    public String categoryContent(String shareUrl, String pg, boolean filter, HashMap<String, String> extend) {
        try {
            // Unlike PanShare, URLs without the marker are not rejected but sent to getSharePage.
            if (shareUrl.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{})))
                return SpiderController.getInstance().getSearchPage(shareUrl, pg);
            return SpiderController.getInstance().getSharePage(shareUrl, pg);
        } catch (Exception ignored) {

        }
        return "";
    }

    @Override
    public String detailContent(List<String> ids) {
        try {
            String shareUrl = ids.get(0);
            // An empty ids list throws inside the try and yields ""; URLs without the marker go to
            // getShareDetail.
            if (shareUrl.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{})))
                return ResultFormatter.formatDetail(SpiderController.getInstance().getDetail(shareUrl));
            return ResultFormatter.formatDetail(SpiderController.getInstance().getShareDetail(shareUrl));
        } catch (Exception ignored) {

        }
        return "";
    }

    @Override
    public String homeContent(boolean filter) {
        return ResultFormatter.formatHome(this.homeItems, new ArrayList<>());
    }

    @Override
    public void init(Context context, String extend) {
        try {
            JsonObject ext = CryptoUtil.parseJsonObject(extend);
            // Without the decoded key, homeItems stays empty.
            if (ext.has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                String url = ext.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString();
                if (StringUtil.isNotEmpty(url)) {
                    // For the first three prefixes the scheme is fixed, logged and then fetched;
                    // for the fourth the URL is fetched as is; any other value is itself used as
                    // the category text.
                    if (url.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{})) || url.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{})) || url.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                        url = SpiderUtil.fixScheme(url);
                        SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + url);
                        url = HttpClient.get(url, null, null);
                    } else if (url.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                        url = HttpClient.get(url, null, null);
                    }
                    // Each non-empty line is split on single spaces: "movies Films" gives id
                    // movies, name Films; "docs" gives docs for both; "a  b" gives name "".
                    if (StringUtil.isNotEmpty(url)) for (String line : url.split("\n")) {
                        if (StringUtil.isEmpty(line)) continue;
                        String[] fields = line.split(" ");
                        String category = fields[0];
                        String categoryName = fields.length > 1 ? fields[1] : category;
                        // An exception part-way through leaves the lines added so far in
                        // homeItems, because the catch below swallows it.
                        homeItems.add(new CategoryTag(category, categoryName, FileUtil.xorDecode(new byte[]{}, new byte[]{})));
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public String searchContent(String keywords, boolean quick){
        // The one-argument search passes a decoded page string instead of a literal.
        return buildSearchResult(keywords, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    @Override
    public String searchContent(String keywords, boolean quick, String pg){
        return buildSearchResult(keywords, pg);
    }
}
