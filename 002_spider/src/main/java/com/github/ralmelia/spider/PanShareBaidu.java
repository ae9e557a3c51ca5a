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
    private ArrayList homeItems = new ArrayList();
    private boolean busy;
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

    public static void showProgress(PanShareBaidu baidu) {
        try {
            (baidu.progressDialog = new ProgressDialog(Init.getActivity())).setProgressStyle(1);
            baidu.progressDialog.setCancelable(false);
            if (baidu.isBusy()) {
                baidu.progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String action(String str) {
        Response h = null;
        try {
            String str2;
            HashMap<String, String> header = new HashMap<>();
            if (str.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                header = SearchEngine.getInstance().getHeaders();
                String[] split = str.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                str = split[1];
                str2 = split[2];
                String content = SearchEngine.getInstance().getPlayContent(FileUtil.xorDecode(new byte[]{}, new byte[]{}), str.split(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
                if (StringUtil.isEmpty(content)) {
                    return "";
                }
                str = new JSONObject(content).getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            } else {
                str2 = "";
                str = str2;
            }
            if (StringUtil.isEmpty(str) || isBusy()) {
                return "";
            }
            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File targetFile = new File(downloadDir, str2);
            if (!targetFile.getCanonicalPath().startsWith(downloadDir.getCanonicalPath() + File.separator)) {
                throw new IllegalArgumentException("Invalid file name: " + str2);
            }
            setBusy(true);
            Init.run(new PanShareInitTask(2, this), 500);
            h = HttpClient.getResponse(str, header);
            ArrayList files = FileUtils.whitelist;
            File prepareFile = FileUtils.prepareFile(targetFile);
            InputStream byteStream = h.body().byteStream();
            double parseDouble = Double.parseDouble(h.header(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})));
            try (FileOutputStream outputStream = new FileOutputStream(prepareFile);
                 BufferedInputStream bufferedInputStream = new BufferedInputStream(byteStream)) {
                long j = 0;
                byte[] bArr = new byte[4096];
                while (true) {
                    int read = bufferedInputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    j += (long) read;
                    outputStream.write(bArr, 0, read);
                    int i = (int) (((double) j) / parseDouble * 100.0d);
                    Init.run(new PanShareActionTask(this, i, 1));
                }
            }
            if (prepareFile.getName().endsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                FileUtil.openFile(prepareFile);
            } else {
                ResultFormatter.notice(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            }
            Init.run(new ObjectDispatchTask(1, this));
            return "";
        } catch (Exception exc) {
            if (h != null) h.close();
            Init.run(new ObjectDispatchTask(1, this));
            return ResultFormatter.notice(exc.getMessage());
        }
    }

    @Override
    public String categoryContent(String str, String str2, boolean z, HashMap<String, String> hashMap) {
        try {
            if (str.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                return SearchEngine.getInstance().getFolderList(str, str2);
            }
            return SearchEngine.getInstance().getPlaylist(str);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String detailContent(List<String> list) {
        try {
            String str = list.get(0);
            if (str.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                return ResultFormatter.formatDetail(SearchEngine.getInstance().getFolderDetail(str));
            }
            return ResultFormatter.formatDetail(SearchEngine.getInstance().getVodDetail(str));
        } catch (Exception e) {
            return "";
        }
    }

    public String homeContent(boolean z) {
        return ResultFormatter.formatHome(this.homeItems, new ArrayList<>());
    }

    @Override
    public void init(Context context, String str) {
        try {
            String asString;
            JsonObject parseJsonObject = CryptoUtil.parseJsonObject(str);
            if (parseJsonObject.has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                asString = parseJsonObject.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString();
                if (StringUtil.isNotEmpty(asString)) {
                    if (asString.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                            || asString.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                            || asString.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                        asString = SpiderUtil.fixScheme(asString);
                        SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + asString);
                        asString = HttpClient.get(asString, null, null);
                    } else if (asString.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                        asString = HttpClient.get(asString, null, null);
                    }
                    if (StringUtil.isNotEmpty(asString)) {
                        for (String split : asString.split("\n")) {
                            if (!StringUtil.isEmpty(split)) {
                                String[] split2 = split.split(" ");
                                asString = split2[0];
                                this.homeItems.add(new CategoryTag(asString, split2.length > 1 ? split2[1] : asString, FileUtil.xorDecode(new byte[]{}, new byte[]{})));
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

    public String searchContent(String str, boolean z) {
        String searchVideos;
        try {
            searchVideos = SearchEngine.getInstance().searchVideos(1, str);
        } catch (Exception e) {
            searchVideos = "";
        }
        return searchVideos;
    }

    public String searchContent(String str, boolean z, String str2) {
        String searchVideos;
        int parseInt = Integer.parseInt(str2);
        try {
            searchVideos = SearchEngine.getInstance().searchVideos(parseInt, str);
        } catch (Exception e) {
            searchVideos = "";
        }
        return searchVideos;
    }

    public void setBusy(boolean z) {
        this.busy = z;
    }
}
