/*
 * Acts as a single shared controller for a cloud-share video source: it logs in, lists folders and
 * searches, builds detail entries, and resolves play links. Login runs through a dialog or a
 * one-second polling loop, and ends by writing a token into sessionStore and saving it. The
 * listing methods read the service 20 items per page and turn the results into VodItem lists or
 * detail records whose play strings carry keys, ids and matched subtitles. getPlayerContent either
 * resolves a URL right away through an encrypted POST or returns a local proxy URL, which
 * proxyPlay later resolves under lock with resultCache. nameCache and resultCache are shared
 * across these calls.
 */
package com.github.ralmelia.spider.merge.callback;

import com.github.ralmelia.spider.merge.util.FileUtil;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.Proxy;
import com.github.ralmelia.spider.merge.api.ApiResult;
import com.github.ralmelia.spider.merge.Dimens.ItemFactory;
import com.github.ralmelia.spider.merge.Dimens.ResultFormatter;
import com.github.ralmelia.spider.merge.bean.Source;
import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.client.HttpResponse;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.listeners.CancelListener;
import com.github.ralmelia.spider.merge.listeners.ConfirmClickListener;
import com.github.ralmelia.spider.merge.listeners.DismissClickListener3;
import com.github.ralmelia.spider.merge.listeners.DismissListener;
import com.github.ralmelia.spider.merge.listeners.InitTask;
import com.github.ralmelia.spider.merge.listeners.ObjectDispatchTask;
import com.github.ralmelia.spider.merge.listeners.ShareTask;
import com.github.ralmelia.spider.merge.listeners.TaskRunnable;
import com.github.ralmelia.spider.merge.model.SessionStore;
import com.github.ralmelia.spider.merge.model.Entry;
import com.github.ralmelia.spider.merge.model.EntryPage;
import com.github.ralmelia.spider.merge.model.Item;
import com.github.ralmelia.spider.merge.model.ItemPage;
import com.github.ralmelia.spider.merge.model.Result;
import com.github.ralmelia.spider.merge.model.SearchItem;
import com.github.ralmelia.spider.merge.model.SearchPage;
import com.github.ralmelia.spider.merge.model.SearchParams;
import com.github.ralmelia.spider.merge.pan.DecodeAppender;
import com.github.ralmelia.spider.merge.proxy.PageRequestHandler;
import com.github.ralmelia.spider.merge.util.AppUtils;
import com.github.ralmelia.spider.merge.util.CryptoHelper;
import com.github.ralmelia.spider.merge.util.DateUtil;
import com.github.ralmelia.spider.merge.util.FileUtils;
import com.github.ralmelia.spider.merge.util.HttpUtil;
import com.github.ralmelia.spider.merge.util.ProxyHelper;
import com.github.ralmelia.spider.merge.util.SpiderUtil;
import com.github.ralmelia.spider.merge.util.SystemHelper;
import com.github.ralmelia.spider.merge.util.ToastManager;
import com.github.ralmelia.spider.merge.widget.CoverImageView;
import com.google.gson.Gson;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callers are expected to get the shared instance through getInstance, so the two caches and the
 * session are shared by every caller.
 */
public final class SpiderController {

    /**
     * proxyShare tries this pattern first on a share URL; group 1 gives the share id and group 3,
     * when present, a path whose last segment is the folder id.
     */
    public static final Pattern detailPattern = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
    /**
     * Fallback pattern for proxyShare when detailPattern does not match; only group 1, the share
     * id, is read from it.
     */
    public static final Pattern listPattern = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{}));

    /**
     * Set by startPolling and stopped by shutdownTasks; it stays null until a poll has been
     * started, which is why shutdownTasks checks for null.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Holds whichever dialog was shown last, the input dialog or the image dialog, so the click
     * handlers and dismissDialog can close it from outside.
     */
    private AlertDialog dialog;
    /**
     * Maps a file key to its file name; buildDetail and getDetail fill it, and getPlayerContent
     * reads it back to decide the direct-play flag, so a key that never went through a detail call
     * gives a null name.
     */
    private final HashMap nameCache = new HashMap<String, String>();
    /**
     * Loaded once, when the instance is built, from the session file; saveSession and checkStatus
     * change it in memory and then persist it with an InitTask, and buildHeaders reads its token
     * on every request.
     */
    public final SessionStore sessionStore = SessionStore.parse(FileUtils.readFile(SpiderController.getSessionFile()));
    /**
     * Makes sure only one proxyPlay resolution runs at a time, so the network resolution and the
     * resultCache update for one request do not interleave with another.
     */
    private final ReentrantLock lock = new ReentrantLock();
    /**
     * Maps the third field of a file descriptor to a resolved play URL; an entry is reused only
     * while MediaCache.isExpired reports it is still fresh, and only non-empty URLs are stored.
     */
    private final HashMap resultCache = new HashMap<String, String>();

    /**
     * The instance lives in SpiderControllerHolder, so every call returns the same object and the
     * same caches.
     */
    public static SpiderController getInstance() {
        return SpiderControllerHolder.instance;
    }

    /**
     * Hands an ObjectDispatchTask with mode 4 and this controller to Init.run; what that mode does
     * is decided inside the task.
     */
    public final void dispatch() {
        Init.run(new ObjectDispatchTask(4, this));
    }

    /**
     * The button's label is the action passed on: the dialog is closed first, then a
     * ControllerTask with that label and mode 1 is queued through Init.execute, so the work runs
     * off the click handler.
     */
    public static void onButtonClick(SpiderController controller, View view) {
        Button button = (Button) view;
        CharSequence text = button.getText();
        SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + text);
        String action = (String) text;
        // Any exception from dismissing is swallowed, so a dialog whose window is already gone
        // does not stop the task from being queued.
        try {
            if (controller.dialog != null) {
                controller.dialog.dismiss();
            }
        } catch (Exception e) {
        }
        Init.execute(new ControllerTask(controller, action, 1));
    }

    /**
     * Builds the login dialog: one button per label in the list, a text field, and a share layout,
     * all stacked vertically inside a ScrollView so a tall list can still scroll.
     */
    public static void showInputDialog(SpiderController controller) {
        try {
            // 16 dp is turned into pixels once and used as the margin on every side of the share
            // layout.
            int padding = SpiderUtil.dpToPx(16);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(padding, padding, padding, padding);
            LinearLayout layout = new LinearLayout(Init.context());
            layout.setOrientation(LinearLayout.VERTICAL);

            // Every button routes to onButtonClick with its own label, so adding a label here adds
            // an action with no other change.
            for (String label : Arrays.asList(new String[]{})) {
                Button btn = new Button(Init.context());
                btn.setAllCaps(false);
                btn.setText(label);
                btn.setOnClickListener(v -> SpiderController.onButtonClick(controller, v));
                layout.addView(btn);
            }

            EditText inputView = new EditText(Init.context());
            inputView.setHint(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            layout.addView(inputView);
            // The share layout is tied to the text field, and its tag is read below as a String
            // and handed to the dismiss listener.
            LinearLayout share = SystemHelper.createShareLayout(inputView);
            layout.addView(share, params);

            ScrollView scrollView = new ScrollView(Init.context());
            scrollView.addView(layout);
            // Stored in the dialog field so onButtonClick, submitInput and dismissDialog can close
            // it; the OK button passes the text field to ConfirmClickListener, which reads its
            // text on confirm.
            controller.dialog = new AlertDialog.Builder(Init.getActivity())
                    .setTitle(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                    .setView(scrollView)
                    .setOnCancelListener(new CancelListener(6))
                    .setOnDismissListener(new DismissListener((String) share.getTag()))
                    .setNegativeButton(FileUtil.xorDecode(new byte[]{}, new byte[]{}), new DismissClickListener3(1))
                    .setPositiveButton(android.R.string.ok, new ConfirmClickListener(controller, inputView, 2))
                    .show();
        } catch (Exception e) {
            // Any failure while building or showing the dialog is logged through
            // DecodeAppender.logError instead of being thrown to the caller.
            StringBuilder sb = new StringBuilder();
            DecodeAppender.logError(new byte[]{}, new byte[]{}, sb, e);
        }
    }

    /**
     * Stops the polling loop, interrupting a check that is in progress, and then runs a ShareTask
     * with mode 6 through Init.run; it runs on every login outcome, success or failure.
     */
    private void shutdownTasks() {
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        Init.run(new ShareTask(6, this));
    }

    /**
     * Same as releaseResources; both only call shutdownTasks.
     */
    public static void release(SpiderController controller) {
        controller.shutdownTasks();
    }

    /**
     * Same as release; kept as a separate entry point with identical behaviour.
     */
    public static void releaseResources(SpiderController controller) {
        controller.shutdownTasks();
    }

    /**
     * Closes the current dialog if there is one; errors from dismiss are ignored so callers never
     * have to handle them.
     */
    public static void dismissDialog(SpiderController controller) {
        try {
            if (controller.dialog != null) {
                controller.dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The text is read before the dialog is dismissed, and the TaskRunnable with mode 2 then runs
     * through Init.execute, off the UI thread.
     */
    public static void submitInput(SpiderController controller, EditText view) {
        String text = view.getText().toString();
        try {
            if (controller.dialog != null) {
                controller.dialog.dismiss();
            }
        } catch (Exception e) {
        }
        Init.execute(new TaskRunnable(controller, text, 2));
    }

    /**
     * An empty value is ignored, so a failed fetch in applySession leaves the old session in
     * place. Otherwise it is stored, saved in the background, a toast is posted, and any polling
     * loop is stopped.
     */
    private void saveSession(String url) {
        if (StringUtil.isEmpty(url)) {
            return;
        }
        SessionStore session = sessionStore;
        session.set(url);
        SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        Init.execute(new InitTask(5, session));
        ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        shutdownTasks();
    }

    /**
     * The URL is wrapped by ProxyHelper with basicHeaders and the configured proxy thread count
     * before SystemHelper opens it, using nameCache to look up the name for the key.
     */
    public static void openOutsideWithHeaders(SpiderController controller, String key, String url) {
        SystemHelper.openInApp(controller.nameCache, key,
                ProxyHelper.buildUrlWithHeaders(Config.getConfigCache().getProxyThreads(), url, basicHeaders()));
    }

    /**
     * Like openOutsideWithHeaders, but the URL goes through PageRequestHandler and no extra
     * headers are added.
     */
    public static void openOutside(SpiderController controller, String key, String url) {
        SystemHelper.openInApp(controller.nameCache, key,
                PageRequestHandler.buildUrl(Config.getConfigCache().getProxyThreads(), url));
    }

    /**
     * When the input starts with the decoded prefix it is treated as an address: it is fetched and
     * the response body becomes the session. Any other input is stored as the session value
     * itself.
     */
    public static void applySession(SpiderController controller, String url) {
        if (url.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            String result = HttpClient.get(url, null, null);
            controller.saveSession(result);
        } else {
            controller.saveSession(url);
        }
    }

    /**
     * A single-thread scheduler runs StringTripleTask first after one second and then every
     * second, until shutdownTasks stops it.
     */
    public static void startPolling(SpiderController controller, JSONObject data, String key) {
        controller.scheduler = Executors.newScheduledThreadPool(1);
        controller.scheduler.scheduleAtFixedRate(new StringTripleTask(controller, data, key), 1, 1, TimeUnit.SECONDS);
    }

    /**
     * Does one login-status check: it builds the status URL from three fields of data and GETs it.
     * A failed request or an empty reply leaves status null or empty and does nothing, so the next
     * tick just tries again.
     */
    public static void checkStatus(SpiderController controller, JSONObject data, String key) {
        String status = null;
        try {
            String url = String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                    data.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{})),
                    data.getLong(FileUtil.xorDecode(new byte[]{}, new byte[]{})),
                    data.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
            status = HttpClient.get(url, null, null);
        } catch (Exception e) {
        }

        if (!StringUtil.isEmpty(status)) {
            SessionStore session = controller.sessionStore;
            try {
                JSONObject json = new JSONObject(status);
                JSONObject codeData = json.getJSONObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                int code = codeData.getInt(FileUtil.xorDecode(new byte[]{}, new byte[]{}));

                // Codes -1 and -2 end the poll with a toast. Code 2 finishes the login. Any other
                // code does nothing here, so polling goes on.
                if (code != -1 && code != -2) {
                    if (code == 2) {
                        // The confirm request POSTs the key and one field of the original data to
                        // a URL formatted with the key.
                        HashMap params = new HashMap();
                        params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), key);
                        params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                                data.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
                        HttpResponse resp = HttpClient.post(String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), key), params, null);
                        JSONObject result = new JSONObject(resp.getBody());
                        JSONObject dataObj = result.getJSONObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                                .getJSONObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                        // Four string fields are copied from the nested reply object; the JSON
                        // string built from them becomes the new session value.
                        JSONObject playerResult = new JSONObject();
                        playerResult.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                                dataObj.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
                        playerResult.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                                dataObj.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
                        playerResult.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                                dataObj.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
                        playerResult.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                                dataObj.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
                        String sessionJson = HttpUtil.toJsonString(playerResult);
                        SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                        ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                        // The session is updated in memory first, then saved in the background,
                        // and the loop is stopped, so no later tick can overwrite it.
                        session.set(sessionJson);
                        Init.execute(new InitTask(5, session));
                        controller.shutdownTasks();
                    }
                } else {
                    // Failure codes post a toast and stop polling; the session is left unchanged.
                    ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                    controller.shutdownTasks();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The TaskRunnable in finally is queued whether or not the image dialog could be shown, so the
     * follow-up work never depends on the UI succeeding.
     */
    public static void displayImage(SpiderController controller, JSONObject data, String url) {
        try {
            controller.showImageDialog(data);
        } catch (Exception e) {
        } finally {
            Init.execute(new TripleTask(controller, data, url));
        }
    }

    /**
     * Shows a 240 dp square picture, center-cropped, loaded from a decoded prefix followed by one
     * field of data. Its cancel and dismiss listeners dispatch back to this controller with mode
     * 0.
     */
    private void showImageDialog(JSONObject data) {
        try {
            int size = SpiderUtil.dpToPx(240);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            CoverImageView imageView = new CoverImageView(Init.context());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.loadUrl(FileUtil.xorDecode(new byte[]{}, new byte[]{})
                    + data.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
            FrameLayout container = new FrameLayout(Init.context());
            params.gravity = Gravity.CENTER;
            container.addView(imageView, params);
            dialog = new AlertDialog.Builder(Init.getActivity())
                    .setView(container)
                    .setOnCancelListener(new ControllerCancelDispatcher(0, this))
                    .setOnDismissListener(new ControllerDismissDispatcher(0, this))
                    .show();
            // The window only exists once show() has run, so the transparent background has to be
            // set after it; this leaves only the picture visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
        }
    }

    /**
     * Makes two separate attempts that each end in a logged POST. A return inside the first try
     * leaves the whole method, so the second attempt runs only when the first one completes or
     * throws. fallback is the empty string sent when the session has no extra value.
     */
    public static void fetchEpisodes(SpiderController controller, String name) {
        String fallback = "";
        try {
            Entry rootEntry = new Entry("");
            EntryPage page = controller.fetchPage(rootEntry, 1);
            // Returning here skips the second attempt too, not just the first one.
            if (page == null) return;
            List<Entry> entries = page.getItems();
            if (entries.isEmpty()) return;

            String folderId = "";
            for (int i = 0; i < entries.size(); i++) {
                Entry entry = entries.get(i);
                // Finds the folder whose name equals a decoded constant; only the first match is
                // used.
                if (entry.getName().equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    folderId = entry.getId();
                    break;
                }
            }
            if (StringUtil.isEmpty(folderId)) return;

            EntryPage childPage = controller.fetchPage(new Entry(folderId), 1);
            if (childPage == null) return;
            List<Entry> children = childPage.getItems();
            if (children.isEmpty()) return;

            String entryUrl = "";
            for (int i = 0; i < children.size(); i++) {
                Entry child = children.get(i);
                // Matches the child by exact name; a child with the same name in a later page
                // beyond the first 20 items is not seen, since only page 1 is fetched.
                if (child.getName().equals(name)) {
                    entryUrl = child.getUrl();
                    break;
                }
            }
            if (StringUtil.isEmpty(entryUrl)) return;

            HashMap payload = new HashMap();
            payload.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), entryUrl);
            payload.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            HashMap headers = controller.buildHeaders();
            // buildHeaders returns a fresh map, so this extra header affects only this request.
            headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            String url = FileUtil.xorDecode(new byte[]{}, new byte[]{});
            String response = HttpClient.post(url, payload, headers).getBody();
            SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + response);
        } catch (Exception e) {
        }

        try {
            // The second attempt needs a non-empty name; it fetches a list, finds the entry whose
            // label equals name, and POSTs its link along with the extra value from the session.
            if (StringUtil.isEmpty(name)) return;
            String json = HttpClient.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}), null, controller.buildHeaders());
            if (StringUtil.isEmpty(json)) return;
            JSONArray list = new JSONObject(json).getJSONArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            String playlink = "";
            int i = 0;
            // playlink is overwritten on each pass, so with no match it ends up holding the last
            // item's link. The i == list.length() test below rejects that case; for example, three
            // items and no match leave i at 3.
            while (i < list.length()) {
                JSONObject item = list.getJSONObject(i);
                String label = item.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                playlink = item.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                if (label.equals(name)) break;
                i++;
            }
            if (StringUtil.isEmpty(playlink) || i == list.length()) return;

            HashMap payload = new HashMap();
            payload.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), playlink);
            String extraKey = FileUtil.xorDecode(new byte[]{}, new byte[]{});
            // Reads the session file again from disk instead of using the sessionStore field.
            String extra = SessionStore.parse(FileUtils.readFile(SpiderController.getSessionFile())).getExtra();
            payload.put(extraKey, extra != null ? extra : fallback);
            payload.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            HashMap headers = controller.buildHeaders();
            headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            String response = HttpClient.post(FileUtil.xorDecode(new byte[]{}, new byte[]{}), payload, headers).getBody();
            SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + response);
        } catch (Exception e) {
        }
    }

    /**
     * Lists one page of a folder, 20 entries at a time; the offset is (page - 1) * 20, so page 3
     * sends offset 40. An empty body returns null. If the request throws, responseBody stays null
     * and Gson turns that null into a null page.
     */
    private EntryPage fetchPage(Entry entry, Integer page) {
        String responseBody = null;
        try {
            HashMap params = new HashMap();
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), entry.getId());
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), String.valueOf((page - 1) * 20));
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), String.valueOf(20));
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            responseBody = HttpClient.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}), params, buildHeaders());
            if (StringUtil.isEmpty(responseBody)) return null;
        } catch (Exception e) {
            SpiderDebug.log(e.getMessage());
        }
        return new Gson().fromJson(responseBody, EntryPage.class);
    }

    /**
     * Same paging as fetchPage, but with a search keyword and the entry id as scope; it returns
     * null on an empty body or a failed request.
     */
    private SearchPage fetchSearchPage(Entry entry, String keyword, Integer page) {
        String responseBody = null;
        try {
            HashMap params = new HashMap();
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), keyword);
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), String.valueOf((page - 1) * 20));
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), String.valueOf(20));
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), entry.getId());
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            responseBody = HttpClient.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}), params, buildHeaders());
            if (StringUtil.isEmpty(responseBody)) return null;
        } catch (Exception e) {
            SpiderDebug.log(e.getMessage());
        }
        return new Gson().fromJson(responseBody, SearchPage.class);
    }

    /**
     * Builds a detail record for a share. It collects playable items and subtitles below folderId,
     * or below a decoded default root when folderId is empty, then sorts the items. Each item gets
     * one play string with its tag, share id, code, key, id, formatted name, subtitle and size,
     * plus its matched subtitles.
     */
    public final VodItem buildDetail(String id, String shareId, String folderId, String code, boolean single) {
        ArrayList dataList = new ArrayList();
        ArrayList subtitleList = new ArrayList();
        Item rootItem = StringUtil.isEmpty(folderId) ? new Item(FileUtil.xorDecode(new byte[]{}, new byte[]{})) : new Item(folderId);
        SearchParams filterParams = new SearchParams();
        filterParams.setSite(shareId);
        filterParams.setParam(code);

        // single is passed down unchanged; getShareDetail passes false, so folders are listed as
        // results and not walked into.
        collectResults(filterParams, rootItem, dataList, subtitleList, 1, single);
        // Sorting relies on Item being comparable; the play list order follows that order, not the
        // order the server returned.
        Collections.sort(dataList);

        List playFroms = Arrays.asList(new String[]{});
        ArrayList playUrls = new ArrayList();
        ArrayList urlsFrom = new ArrayList();
        // Each item gives one play string, and its key-to-name pair is stored in nameCache for
        // later direct-play checks.
        for (int i = 0; i < dataList.size(); i++) {
            Item item = (Item) dataList.get(i);
            StringBuilder urlStr = new StringBuilder();
            urlStr.append(item.getTag());
            DecodeAppender.append(new byte[]{}, new byte[]{}, urlStr, shareId);
            DecodeAppender.append(new byte[]{}, new byte[]{}, urlStr, code);
            urlStr.append(FileUtil.xorDecode(new byte[]{}, new byte[]{})).append(item.getKey())
                    .append(FileUtil.xorDecode(new byte[]{}, new byte[]{})).append(item.getId())
                    .append(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                    .append(String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), item.getName(), item.getSubtitle(), item.getSize()));
            // A subtitle matches when, after cleanName and lowercasing, either name contains the
            // other; for example, cleaned names ep01 and ep01.en match because the second contains
            // the first.
            String itemName = HttpUtil.cleanName(item.getName()).toLowerCase();
            ArrayList subtitles = new ArrayList();
            for (Item subtitle : (ArrayList<Item>) subtitleList) {
                String subtitleName = HttpUtil.cleanName(subtitle.getName()).toLowerCase();
                if (itemName.contains(subtitleName) || subtitleName.contains(itemName)) {
                    subtitles.add(subtitle);
                }
            }
            // When nothing matches, every subtitle found in the share is attached, so the player
            // still gets a choice.
            if (subtitles.isEmpty()) subtitles.addAll(subtitleList);
            StringBuilder buf = new StringBuilder();
            for (Item subtitle : (ArrayList<Item>) subtitles) {
                buf.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                buf.append(HttpUtil.cleanName(subtitle.getName()));
                buf.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                buf.append(subtitle.getInfo());
                buf.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                buf.append(subtitle.getKey());
                buf.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                // Each subtitle segment repeats the share id and code, so it can be resolved on
                // its own without the item it is attached to.
                buf.append(filterParams.getSite());
                buf.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                buf.append(filterParams.getParam());
            }
            playUrls.add(urlStr.append(buf.toString()).toString());
            nameCache.put(item.getKey(), item.getName());
        }
        // One joined copy of playUrls is added per play-from name, so the play-URL groups line up
        // one-to-one with the names joined into vodPlayFrom.
        for (int i = 0; i < playFroms.size(); i++) {
            urlsFrom.add(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), playUrls));
        }

        // The id given in is used as both vod id and name; picture and remarks are empty.
        VodItem result = new VodItem();
        result.setVodId(id);
        result.setVodName(id);
        result.setVodPic("");
        result.setVodRemarks("");
        result.setVodPlayUrl(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), urlsFrom));
        result.setVodPlayFrom(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), playFroms));
        result.setVodType(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        return result;
    }

    // 逐页递归收集，single 为真时继续进入子文件夹
    private static void collectResults(SearchParams params, Item item, ArrayList resultList, ArrayList subtitleList, Integer page, boolean single) {
        // A null result stops the walk for this folder. A reply whose code is not 1 posts a toast
        // and stops too, skipping later pages and subfolders.
        try {
            Result result = fetchResponse(params, item, page);
            if (result == null) return;

            ItemPage data = result.getData();
            if (data.getCode() != 1) {
                ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                return;
            }
            Integer total = data.getTotal();
            List<Item> children = data.getItems();
            ArrayList subfolders = new ArrayList();

            // Kind 0 marks a folder. Other entries go to resultList when their name passes
            // isMediaUrl, or to subtitleList when the URL taken from the name passes isPlayable;
            // anything else is dropped.
            for (int i = 0; i < children.size(); i++) {
                Item child = children.get(i);
                Integer kind = child.getKind();
                String content = child.getName();
                boolean isFolder = kind == 0;
                // Every child, including ones that are later dropped, records the current folder
                // name as its parent.
                child.setParent(item.getName());
                if (isFolder) {
                    if (!single) resultList.add(child);
                    subfolders.add(child);
                } else if (HttpUtil.isMediaUrl(content)) {
                    resultList.add(child);
                } else if (HttpUtil.isPlayable(HttpUtil.extractUrl(content))) {
                    child.setImage(HttpUtil.extractUrl(content));
                    subtitleList.add(child);
                }
            }
            // Another page follows while total exceeds page * 20: with total 45, pages 1 and 2
            // continue, and page 3 stops since 45 is not above 60.
            if (total > page * 20) {
                collectResults(params, item, resultList, subtitleList, page + 1, single);
            }
            // Subfolders are walked from page 1 only after every page of the current folder is
            // done, so results come out in folder order.
            if (single) {
                for (Item sub : (ArrayList<Item>) subfolders) {
                    collectResults(params, sub, resultList, subtitleList, 1, single);
                }
            }
        } catch (Exception e) {
        }
    }

    // 逐页递归收集文件
    private void collectEntries(Entry entry, ArrayList resultList, ArrayList subtitleList, Integer page) {
        // Unlike collectResults, a null page from fetchPage is not checked; it throws inside the
        // try and ends the collection silently. Parent names are set only on media entries.
        try {
            EntryPage entryPage = fetchPage(entry, page);
            List<Entry> children = entryPage.getItems();
            Integer total = entryPage.getTotal();
            ArrayList subfolders = new ArrayList();
            for (int i = 0; i < children.size(); i++) {
                Entry child = children.get(i);
                Integer kind = child.getKind();
                String content = child.getName();
                if (kind == 0) {
                    subfolders.add(child);
                } else if (HttpUtil.isMediaUrl(content)) {
                    child.setParent(entry.getName());
                    resultList.add(child);
                } else if (HttpUtil.isPlayable(HttpUtil.extractUrl(content))) {
                    child.setImage(HttpUtil.extractUrl(content));
                    subtitleList.add(child);
                }
            }
            // Same rule as collectResults: with total 45, page 3 is the last one requested.
            if (total > page * 20) {
                collectEntries(entry, resultList, subtitleList, page + 1);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Turns a category id into one page of share listings. The id is split on a separator: the
     * first part is the share id, or, when a marker is present, the first and last sub-parts give
     * the share id and the folder id. The access code comes from regex group 1 or is empty. Any
     * failure returns an empty string.
     */
    public static String getSharePage(String tid, String page) {
        try {
            String folderId = FileUtil.xorDecode(new byte[]{}, new byte[]{});
            String[] parts = tid.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            String shareId = parts[0];
            if (tid.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                String[] subParts = parts[0].split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                folderId = subParts[subParts.length - 1];
                shareId = subParts[0];
            }
            Matcher matcher = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{})).matcher(tid);
            String code;
            if (matcher.find()) {
                code = matcher.group(1);
            } else {
                code = "";
            }
            // An empty folder id means the share's root, which uses a decoded default id.
            Item folder = StringUtil.isEmpty(folderId)
                    ? new Item(FileUtil.xorDecode(new byte[]{}, new byte[]{})) : new Item(folderId);
            SearchParams params = new SearchParams();
            params.setSite(shareId);
            params.setParam(code);
            Result result = fetchResponse(params, folder, Integer.parseInt(page));
            if (result == null) return "";

            ItemPage data = result.getData();
            Integer total = data.getTotal();
            ArrayList list = new ArrayList();
            List<Item> items = data.getItems();
            new ArrayList();
            for (int i = 0; i < items.size(); i++) {
                Item item = items.get(i);
                Integer kind = item.getKind();
                String name = item.getName();
                String timestamp = item.getTimestamp();
                boolean isFolder = kind == 0;
                String id = item.getId();
                // Files link back to the current folder, while folders link to their own id, so
                // opening a folder moves one level down.
                String playUrl = !isFolder
                        ? String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), shareId, folderId, code)
                        : String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), shareId, id, code);
                // Timestamps are seconds, so they are multiplied by 1000 before formatting; a
                // missing or non-numeric timestamp throws and the whole page becomes an empty
                // string.
                list.add(new VodItem(playUrl, name, "",
                        DateUtil.formatMillis(Long.valueOf(Long.parseLong(timestamp) * 1000L)),
                        ItemFactory.create(), isFolder));
            }
            // The page count is ceil(total / 20): 45 gives 3, and any total up to 20 stays at 1.
            int size = 1;
            if (total > 20) {
                double calc = (double) total / 20;
                size = (int) Math.ceil(calc);
            }
            ResultFormatter formatter = new ResultFormatter();
            formatter.setList(list);
            formatter.setPage(Integer.parseInt(page), size, 20, total);
            return formatter.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Parses a share URL from the map. detailPattern gives the share id, the code from a query
     * parameter, and the folder id from the last path segment; listPattern is the fallback, giving
     * only the share id and code. A missing code parameter becomes an empty string.
     */
    public static Object[] proxyShare(Map map) {
        String url = (String) map.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        Uri uri = Uri.parse(url);
        Matcher matcher = detailPattern.matcher(url);
        String shareId = "";
        String folderId = "";
        String code;
        if (matcher.find()) {
            shareId = matcher.group(1);
            code = uri.getQueryParameter(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            if (code == null) {
                code = "";
            }
            // group(3) is read only when the pattern has at least three groups, and it can still
            // be null when that optional part did not match, hence the second check.
            if (matcher.groupCount() >= 3) {
                String path = matcher.group(3);
                if (path != null) {
                    String[] segments = path.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                    folderId = segments[segments.length - 1];
                }
            }
        } else {
            Matcher listMatcher = listPattern.matcher(url);
            if (!listMatcher.find()) {
                code = "";
            } else {
                shareId = listMatcher.group(1);
                code = uri.getQueryParameter(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                if (code == null) {
                    code = "";
                }
            }
        }
        // Without a share id no request is made.
        if (StringUtil.isEmpty(shareId)) {
            return new Object[]{};
        }
        Item folder = StringUtil.isEmpty(folderId)
                ? new Item(FileUtil.xorDecode(new byte[]{}, new byte[]{})) : new Item(folderId);
        SearchParams params = new SearchParams();
        params.setSite(shareId);
        params.setParam(code);
        Result result = fetchResponse(params, folder, 1);
        if (result == null) {
            return new Object[]{};
        }
        Integer status = result.getData().getCode();
        if (status != null && status.intValue() == 1) {
            return new Object[]{};
        }
        return new Object[]{};
    }

    /**
     * Has two paths. When the id contains a marker, it holds the key, name and extra value in
     * parts 1 to 3, and one play string is built from them with no network call. Otherwise the
     * second part, if any, is a folder id that is walked with collectEntries. Ids that contain the
     * marker but have fewer than four parts throw out of this method, since no try covers it.
     */
    public final VodItem getDetail(String id) {
        String vodId = id;
        String[] parts = id.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        boolean contains = id.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        if (contains) {
            List playFroms = Arrays.asList(new String[]{});
            ArrayList playUrls = new ArrayList();
            ArrayList urlsFrom = new ArrayList();
            // Decoded substrings are removed from the name and extra value before they go into the
            // play string.
            String name = parts[2].replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");
            String key = parts[1];
            String extra = parts[3].replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");
            StringBuilder builder = new StringBuilder(name);
            DecodeAppender.append(new byte[]{}, new byte[]{}, builder, key);
            playUrls.add(builder.append(FileUtil.xorDecode(new byte[]{}, new byte[]{})).append(extra).toString());
            for (int i = 0; i < playFroms.size(); i++) {
                urlsFrom.add(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), playUrls));
            }
            // Recorded so getPlayerContent can later check the direct-play flag for this key.
            nameCache.put(key, name);
            VodItem result = new VodItem();
            result.setVodId(id);
            result.setVodName(id);
            result.setVodPic("");
            result.setVodRemarks("");
            result.setVodPlayUrl(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), urlsFrom));
            result.setVodPlayFrom(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), playFroms));
            result.setVodType(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            return result;
        }
        // An id without separators is used whole as the folder id.
        if (parts.length > 1) {
            vodId = parts[1];
        }
        ArrayList dataList = new ArrayList();
        ArrayList subtitleList = new ArrayList();
        collectEntries(new Entry(vodId), dataList, subtitleList, 1);
        Collections.sort(dataList);
        List playFroms = Arrays.asList(new String[]{});
        ArrayList playUrls = new ArrayList();
        ArrayList urlsFrom = new ArrayList();
        // These play strings have no share id or code, unlike buildDetail's, because entries here
        // come from the account's own storage listing.
        for (Entry entry : (ArrayList<Entry>) dataList) {
            StringBuilder urlStr = new StringBuilder().append(entry.getTag())
                    .append(FileUtil.xorDecode(new byte[]{}, new byte[]{})).append(entry.getKey())
                    .append(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                    .append(String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), entry.getName(), entry.getSubtitle(), entry.getSize()));
            String entryName = HttpUtil.cleanName(entry.getName()).toLowerCase();
            ArrayList subtitles = new ArrayList();
            for (Entry subtitle : (ArrayList<Entry>) subtitleList) {
                String subtitleName = HttpUtil.cleanName(subtitle.getName()).toLowerCase();
                if (entryName.contains(subtitleName) || subtitleName.contains(entryName)) {
                    subtitles.add(subtitle);
                }
            }
            if (subtitles.isEmpty()) subtitles.addAll(subtitleList);
            StringBuilder buf = new StringBuilder();
            for (Entry subtitle : (ArrayList<Entry>) subtitles) {
                buf.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                buf.append(HttpUtil.cleanName(subtitle.getName()));
                buf.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                buf.append(subtitle.getInfo());
                buf.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                buf.append(subtitle.getKey());
            }
            playUrls.add(urlStr.append(buf.toString()).toString());
            nameCache.put(entry.getKey(), entry.getName());
        }
        for (int i = 0; i < playFroms.size(); i++) {
            urlsFrom.add(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), playUrls));
        }
        VodItem result = new VodItem();
        // Here the vod id is the narrowed folder id, not the original input as in the marker path
        // above.
        result.setVodId(vodId);
        result.setVodName(vodId);
        result.setVodPic("");
        result.setVodRemarks("");
        result.setVodPlayUrl(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), urlsFrom));
        result.setVodPlayFrom(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), playFroms));
        result.setVodType(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        return result;
    }

    /**
     * Parses the id the same way as getSharePage and builds a non-recursive detail with
     * buildDetail; any failure returns an empty VodItem instead of throwing.
     */
    public final VodItem getShareDetail(String id) {
        try {
            String folderId = FileUtil.xorDecode(new byte[]{}, new byte[]{});
            String[] parts = id.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            String shareId = parts[0];
            if (id.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                String[] subParts = parts[0].split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                folderId = subParts[subParts.length - 1];
                shareId = subParts[0];
            }
            Matcher matcher = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{})).matcher(id);
            VodItem result = buildDetail(id, shareId, folderId, matcher.find() ? matcher.group(1) : "", false);
            result.setVodRemarks("");
            return result;
        } catch (Exception e) {
            return new VodItem();
        }
    }

    /**
     * The part of flag before the separator picks one of four branches. The first two resolve a
     * URL right away, through requestPlayUrl or requestUrl, and cache it on a background thread
     * when it is non-empty. The last two only return a local proxy URL, leaving the resolution to
     * proxyPlay. An unknown type returns an empty string.
     */
    public final String getPlayerContent(String flag, String[] parts) {
        String type = flag.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}))[0];

        if (type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            try {
                // parts[0] must split into two fields and parts[1] holds the key; a shorter array
                // throws and the branch returns an empty string.
                String[] subParts = parts[0].split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String itemStr = subParts[0];
                String target = subParts[1];
                String key = parts[1];
                String playUrl = requestPlayUrl(itemStr, target, key);
                ArrayList sources = parseFullList(parts);
                if (StringUtil.isNotEmpty(playUrl)) {
                    AppUtils.runInThread(new StringPairTask(this, key, playUrl, 1));
                }
                ResultFormatter formatter = new ResultFormatter();
                formatter.setUrl(playUrl);
                formatter.setSources(sources);
                // This branch sends defaultHeaders, while the requestUrl branch below sends
                // basicHeaders; the player uses whatever headers it is given.
                formatter.setHeader(defaultHeaders());
                return formatter.toString();
            } catch (Exception e) {
                return "";
            }
        } else if (type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            try {
                String content = parts[0];
                String playUrl = requestUrl(content);
                ArrayList sources = parseSimpleItems(parts);
                if (StringUtil.isNotEmpty(playUrl)) {
                    AppUtils.runInThread(new StringPairTask(this, content, playUrl, 0));
                }
                ResultFormatter formatter = new ResultFormatter();
                formatter.setUrl(playUrl);
                formatter.setSources(sources);
                formatter.setHeader(basicHeaders());
                return formatter.toString();
            } catch (Exception e) {
                return "";
            }
        } else if (type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            try {
                String key = parts[1];
                // The playable flag comes from the name stored in nameCache for this key; a key
                // that never went through a detail call looks up null.
                boolean isDirectPlay = HttpUtil.isDirectPlay((String) nameCache.get(key));
                String proxyUrl = buildProxyUrl(FileUtil.xorDecode(new byte[]{}, new byte[]{}), parts);
                // Above one thread the proxy URL is wrapped again by PageRequestHandler for
                // multi-threaded fetching; at one or fewer it is used as is.
                if (Config.getConfigCache().getThreadCount() > 1) {
                    proxyUrl = PageRequestHandler.buildUrl(Config.getConfigCache().getThreadCount(), proxyUrl);
                }
                ArrayList sources = parseFullList(parts);
                ResultFormatter formatter = new ResultFormatter();
                formatter.setUrl(proxyUrl);
                formatter.setSources(sources);
                formatter.setHeader(MediaCache.playHeaders());
                formatter.setPlayable(isDirectPlay);
                return formatter.toString();
            } catch (Exception e) {
                return "";
            }
        } else if (type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            try {
                String key = parts[0];
                // The key sits at parts[0] in this branch, but at parts[1] in the branch above.
                boolean isDirectPlay = HttpUtil.isDirectPlay((String) nameCache.get(key));
                String proxyUrl = buildProxyUrl(FileUtil.xorDecode(new byte[]{}, new byte[]{}), parts);
                if (Config.getConfigCache().getThreadCount() > 1) {
                    proxyUrl = PageRequestHandler.buildUrl(Config.getConfigCache().getThreadCount(), proxyUrl);
                }
                ArrayList sources = parseSimpleItems(parts);
                ResultFormatter formatter = new ResultFormatter();
                formatter.setUrl(proxyUrl);
                formatter.setSources(sources);
                formatter.setHeader(MediaCache.playHeaders());
                formatter.setPlayable(isDirectPlay);
                return formatter.toString();
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    /**
     * Joins every part with a decoded separator and URL-encodes the result, then formats it,
     * together with the action, into the proxy base URL plus a decoded suffix. The one-argument
     * URLEncoder.encode uses the platform default charset.
     */
    private static String buildProxyUrl(String action, String[] parts) {
        StringBuilder baseUrl = new StringBuilder().append(Proxy.getUrl());
        String encoded = URLEncoder.encode(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), parts));
        return String.format(DecodeAppender.appendDecoded(new byte[]{}, new byte[]{}, baseUrl), action, encoded);
    }

    /**
     * Resolves a link for an id with an encrypted exchange. The JSON request is encrypted with a
     * fresh key made for this call, POSTed to a URL ending in the current epoch seconds, and the
     * reply field is decrypted with that same key. A false success flag posts the server message,
     * when there is one, and returns an empty string, as does any exception.
     */
    private String requestUrl(String id) {
        try {
            JSONObject data = new JSONObject();
            data.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), id);
            byte[] key = CryptoHelper.generateKey();
            String payload = data.toString();
            payload.getBytes(StandardCharsets.UTF_8);
            String encrypted = CryptoHelper.encrypt(payload, key);
            HashMap params = new HashMap();
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), encrypted);
            HashMap header = buildHeaders();
            header.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            header.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            // Seconds come from integer division of milliseconds, so 12345678 ms adds 12345 to the
            // URL.
            String url = FileUtil.xorDecode(new byte[]{}, new byte[]{}) + (System.currentTimeMillis() / 1000);
            HttpResponse response = HttpClient.post(url, params, header);
            String responseBody = response.getBody();
            SpiderDebug.log(responseBody);
            if (StringUtil.isEmpty(responseBody)) return "";

            JSONObject reply = new JSONObject(responseBody);
            boolean success = reply.getBoolean(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            if (!success) {
                String message = reply.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                if (StringUtil.isNotEmpty(message)) {
                    ToastManager.postToast(message);
                }
                return "";
            }

            String encryptedReply = reply.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            // Only this call's key can decrypt the reply, so the key must not be shared or reused
            // between requests.
            String decrypted = CryptoHelper.decrypt(encryptedReply, key);
            JSONObject jsonObject = new JSONObject(decrypted);
            return jsonObject.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Resolves a play link through requestUrl. values[1] must split into at least three fields: a
     * name passed to the resolver, a number parsed as long, and the cache key. A cached URL is
     * returned only when useCache is set and the entry has not expired; otherwise the link is
     * resolved again and a non-empty result replaces the cache entry.
     */
    public final String resolveLink(String[] values, boolean useCache) {
        try {
            String key = values[0];
            String[] fileParts = values[1].split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            String cacheKey = fileParts[2];
            boolean cached = useCache && resultCache.containsKey(cacheKey) && resultCache.get(cacheKey) != null && !MediaCache.isExpired((String) resultCache.get(cacheKey));
            if (cached) return (String) resultCache.get(cacheKey);

            String decoded = requestUrl(key);
            if (StringUtil.isEmpty(decoded)) return "";

            // A failed resolution posts its message and returns an empty string, leaving any older
            // cache entry untouched.
            ApiResult result = MediaCacheHolder.instance.resolvePlayer(decoded, basicHeaders(), fileParts[0],
                    Long.parseLong(fileParts[1]), fileParts[2], FileUtil.xorDecode(new byte[]{}, new byte[]{}), useCache);
            if (!result.isSuccess()) {
                ToastManager.postToast(result.getMessage());
                return "";
            }
            String playUrl = result.getData();
            if (StringUtil.isNotEmpty(playUrl)) {
                resultCache.put(cacheKey, playUrl);
            }
            return playUrl;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same caching flow as resolveLink, but the link comes from requestPlayUrl. parts[0] holds two
     * fields, parts[1] the token, and parts[3] the file fields; the resolver gets defaultHeaders.
     */
    public final String resolveSource(String[] parts, boolean useCache) {
        try {
            String[] subParts = parts[0].split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            String item = subParts[0];
            String other = subParts[1];
            String token = parts[1];
            String[] fileParts = parts[3].split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            String cacheKey = fileParts[2];
            boolean cached = useCache && resultCache.containsKey(cacheKey) && resultCache.get(cacheKey) != null && !MediaCache.isExpired((String) resultCache.get(cacheKey));
            if (cached) return (String) resultCache.get(cacheKey);

            String decoded = requestPlayUrl(item, other, token);
            if (StringUtil.isEmpty(decoded)) return "";

            ApiResult result = MediaCacheHolder.instance.resolvePlayer(decoded, defaultHeaders(), fileParts[0],
                    Long.parseLong(fileParts[1]), fileParts[2], FileUtil.xorDecode(new byte[]{}, new byte[]{}), useCache);
            if (!result.isSuccess()) {
                ToastManager.postToast(result.getMessage());
                return "";
            }
            String playUrl = result.getData();
            if (StringUtil.isNotEmpty(playUrl)) {
                resultCache.put(cacheKey, playUrl);
            }
            return playUrl;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses the same encrypted request and reply as requestUrl, but sends three fields and one
     * extra header. The play URL is read from a nested object in the decrypted reply. The value
     * stored in userAgent is handed to a ControllerTask with mode 0 on a background thread before
     * returning.
     */
    private String requestPlayUrl(String par1, String par2, String input) {
        try {
            JSONObject data = new JSONObject();
            data.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), par1);
            data.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), par2);
            data.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), input);
            byte[] key = CryptoHelper.generateKey();
            String payload = data.toString();
            payload.getBytes(StandardCharsets.UTF_8);
            String encrypted = CryptoHelper.encrypt(payload, key);

            HashMap params = new HashMap();
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), encrypted);
            HashMap header = buildHeaders();
            header.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            String url = FileUtil.xorDecode(new byte[]{}, new byte[]{}) + (System.currentTimeMillis() / 1000);
            HttpResponse response = HttpClient.post(url, params, header);
            String responseBody = response.getBody();
            SpiderDebug.log(responseBody);
            if (StringUtil.isEmpty(responseBody)) return "";

            JSONObject reply = new JSONObject(responseBody);
            boolean success = reply.getBoolean(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            if (!success) {
                String message = reply.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                if (StringUtil.isNotEmpty(message)) {
                    ToastManager.postToast(message);
                }
                return "";
            }
            String encryptedReply = reply.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            String decrypted = CryptoHelper.decrypt(encryptedReply, key);
            JSONObject jsonObject = new JSONObject(decrypted);
            JSONObject detailObj = jsonObject.getJSONObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            String playUrl = detailObj.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            // The field is read but not kept; a reply without it throws here, so the method
            // returns an empty string.
            jsonObject.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            String userAgent = jsonObject.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            AppUtils.runInThread(new ControllerTask(this, userAgent, 0));
            return playUrl;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Lists one page of a folder through fetchPage, using the same id parsing as getSharePage.
     * Names containing either of two decoded markers get an extra string built from the key and
     * the cleaned name. Any failure returns an empty string.
     */
    public final String getSearchPage(String tid, String page) {
        try {
            String shareId = FileUtil.xorDecode(new byte[]{}, new byte[]{});
            String[] parts = tid.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            String itemStr = parts[0];
            if (tid.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                String[] subParts = parts[0].split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                shareId = subParts[subParts.length - 1];
                itemStr = subParts[0];
            }

            Pattern pattern = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            Matcher matcher = pattern.matcher(tid);
            if (matcher.find()) {
                matcher.group(1);
            }
            Entry entry;
            // With no folder id the listing starts from a decoded default entry.
            if (StringUtil.isEmpty(shareId)) {
                entry = new Entry(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            } else {
                entry = new Entry(shareId);
            }

            EntryPage entryPage = fetchPage(entry, Integer.parseInt(page));
            if (entryPage == null) return "";

            List<Entry> entries = entryPage.getItems();
            Integer total = entryPage.getTotal();
            ArrayList list = new ArrayList();
            for (int i = 0; i < entries.size(); i++) {
                Entry resource = entries.get(i);
                Integer kind = resource.getKind();
                String name = resource.getName();
                String timestamp = resource.getTimestamp();
                boolean isFolder = kind == 0;
                String id = resource.getId();
                String key = resource.getKey();
                String playUrl;
                // Files point back to the current folder, and folders point to their own id.
                if (!isFolder) {
                    playUrl = String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), itemStr, shareId);
                } else {
                    playUrl = String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), itemStr, id);
                }
                if (name.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{})) || name.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    Long timestampObject = Long.parseLong(timestamp) * 1000;
                    String dateVal = DateUtil.formatMillis(timestampObject);
                    ItemFactory factory = ItemFactory.create();
                    String extract = String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), key,
                            name.replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), ""));
                    VodItem vodItem = new VodItem(playUrl, name, "", dateVal, factory, isFolder, extract);
                    list.add(vodItem);
                } else {
                    Long timestampObject = Long.parseLong(timestamp) * 1000;
                    String dateVal = DateUtil.formatMillis(timestampObject);
                    ItemFactory factory = ItemFactory.create();
                    VodItem vodItem = new VodItem(playUrl, name, "", dateVal, factory, isFolder);
                    list.add(vodItem);
                }
            }
            // As in getSharePage, the page count is ceil(total / 20), so a total of 21 gives 2
            // pages.
            int size = 1;
            if (total > 20) {
                double calc = (double) total / 20;
                size = (int) Math.ceil(calc);
            }
            ResultFormatter formatter = new ResultFormatter();
            formatter.setList(list);
            formatter.setPage(Integer.parseInt(page), size, 20, total);
            return formatter.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Searches from a decoded root and returns VodItems. Folders get a vod id built from their
     * extra id. Files get a longer id that packs the group, the name and a snippet of name,
     * quality and episode, which getDetail's marker branch later splits apart. The timestamp is
     * passed on raw, not formatted. A null page or any failure gives an empty list.
     */
    public final ArrayList searchList(String keyword, String page) {
        try {
            String rootId = FileUtil.xorDecode(new byte[]{}, new byte[]{});
            Entry entry = new Entry(rootId);
            SearchPage searchPage = fetchSearchPage(entry, keyword, Integer.parseInt(page));
            if (searchPage == null) return new ArrayList();
            List<SearchItem> items = searchPage.getItems();
            ArrayList list = new ArrayList();
            for (int i = 0; i < items.size(); i++) {
                SearchItem searchItem = items.get(i);
                Integer kind = searchItem.getKind();
                String name = searchItem.getName();
                String timestamp = searchItem.getTimestamp();
                boolean isFolder = kind == 0;
                String extraId = searchItem.getExtraId();
                String group = searchItem.getGroup();
                String vodId = String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                        FileUtil.xorDecode(new byte[]{}, new byte[]{}), extraId);
                if (!isFolder) {
                    String snippet = String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                            searchItem.getName(), searchItem.getQuality(), searchItem.getEpisode());
                    vodId = String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                            FileUtil.xorDecode(new byte[]{}, new byte[]{}), group, name, snippet);
                }
                if (name.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{})) || name.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    ItemFactory factory = ItemFactory.create();
                    String extract = String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), group,
                            name.replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), ""));
                    VodItem vodItem = new VodItem(vodId, name, "", timestamp, factory, isFolder, extract);
                    list.add(vodItem);
                } else {
                    ItemFactory factory = ItemFactory.create();
                    VodItem vodItem = new VodItem(vodId, name, "", timestamp, factory, isFolder);
                    list.add(vodItem);
                }
            }
            return list;
        } catch (Exception e) {
            return new ArrayList();
        }
    }

    /**
     * Proxy entry point for playback. The key field is split into parts, and the id field picks
     * resolveSource or resolveLink, both with the cache on. An unknown id leaves playUrl empty.
     * Only listed header names from the incoming map are passed to the proxied request.
     */
    public final Object[] proxyPlay(Map<String, String> map) {
        String key = map.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        String id = map.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        String[] parts = key.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        String playUrl = "";
        if (id.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            // The lock keeps two proxy requests for the same file from both missing the cache and
            // resolving it twice at the same time.
            lock.lock();
            playUrl = resolveSource(parts, true);
            lock.unlock();
        } else if (id.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            lock.lock();
            playUrl = resolveLink(parts, true);
            lock.unlock();
        }
        // Header names are compared without case, so Range and range count as one key.
        TreeMap headers = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        List names = Arrays.asList(new String[]{});
        for (String name : map.keySet()) {
            if (names.contains(name)) {
                headers.put(name, map.get(name));
            }
        }
        Object[] object = new Object[]{ProxyHelper.proxyResponse(playUrl, headers)};
        return object;
    }

    /**
     * Resolves a URL with requestUrl using one map field, fetches it with basicHeaders and decodes
     * the body bytes; a failed request throws to the caller.
     */
    public final Object[] proxyImage(Map<String, String> map) throws Exception {
        byte[] bytes = HttpUtil.decodeBody(HttpClient.postRaw(
                requestUrl(map.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}))), basicHeaders()).body().bytes());
        Object[] object = new Object[]{};
        return object;
    }

    /**
     * Resolves a URL with requestPlayUrl from three map fields, fetches it with a GET and decodes
     * the body bytes; network errors propagate because the method declares Exception.
     */
    public final Object[] proxyVideo(Map<String, String> map) throws Exception {
        String key = map.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        byte[] bytes = HttpUtil.decodeBody(HttpClient.getRaw(requestPlayUrl(
                map.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})),
                map.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})), key)).body().bytes());
        Object[] object = new Object[]{};
        return object;
    }

    /**
     * Returns a new map on every call, so callers can add headers without changing other requests;
     * the session token is read at call time, so it follows a new login.
     */
    public final HashMap buildHeaders() {
        HashMap map = new HashMap();
        map.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        map.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        map.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), sessionStore.getToken());
        return map;
    }

    /**
     * A fresh single-entry header map, used for the requestUrl path and for opening links outside
     * the app.
     */
    public static HashMap basicHeaders() {
        HashMap map = new HashMap();
        map.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        return map;
    }

    /**
     * The session file lives at a decoded path inside the app's file area; the sessionStore field
     * and fetchEpisodes both read it.
     */
    public static File getSessionFile() {
        return FileUtils.fetchFile(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
    }

    /**
     * A fresh two-entry header map, used for share listing and the requestPlayUrl path.
     */
    public static HashMap defaultHeaders() {
        HashMap map = new HashMap();
        map.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        map.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        return map;
    }

    /**
     * Every part containing a decoded marker is split into name, id and url, and becomes a Source
     * whose URL points at the local proxy. Parts without the marker are skipped. A marked part
     * with fewer than three fields throws, and the whole result becomes an empty list.
     */
    public static ArrayList parseSimpleItems(String[] values) {
        try {
            ArrayList list = new ArrayList();
            for (String part : values) {
                if (part.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    String[] subParts = part.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                    String name = subParts[0];
                    String id = subParts[1];
                    String url = subParts[2];
                    String proxyUrl = Proxy.getUrl() + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + url;
                    Source source = new Source();
                    source.setName(name);
                    source.setId(id);
                    source.setUrl(proxyUrl);
                    list.add(source);
                }
            }
            return list;
        } catch (Exception e) {
            return new ArrayList();
        }
    }

    /**
     * Like parseSimpleItems, but each marked part needs five fields, and the last three are joined
     * into the proxy URL with decoded separators. A short part empties the whole list.
     */
    public static ArrayList parseFullList(String[] values) {
        try {
            ArrayList list = new ArrayList();
            for (String part : values) {
                if (part.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    String[] subParts = part.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                    String name = subParts[0];
                    String id = subParts[1];
                    String url = subParts[2];
                    String words = subParts[3];
                    String str2 = subParts[4];
                    String proxyUrl = Proxy.getUrl() + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + url
                            + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + words
                            + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + str2;
                    Source source = new Source();
                    source.setName(name);
                    source.setId(id);
                    source.setUrl(proxyUrl);
                    list.add(source);
                }
            }
            return list;
        } catch (Exception e) {
            return new ArrayList();
        }
    }

    /**
     * Lists one page of a share folder with the share id, the access code and the folder id, 20
     * items from offset (page - 1) * 20. An empty body, a failed request or bad JSON all return
     * null, and failures are logged.
     */
    private static Result fetchResponse(SearchParams params, Item item, Integer page) {
        try {
            HashMap query = new HashMap();
            query.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), params.getSite());
            query.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), params.getParam());
            query.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), item.getId());
            query.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), String.valueOf((page - 1) * 20));
            query.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), String.valueOf(20));
            query.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            query.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            query.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            String responseBody = HttpClient.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}), query, defaultHeaders());
            if (StringUtil.isEmpty(responseBody)) return null;

            return new Gson().fromJson(responseBody, Result.class);
        } catch (Exception e) {
            SpiderDebug.log(e.getMessage());
            return null;
        }
    }
}
