/*
 * Keeps a saved request configuration and uses it to call a remote service whose request and
 * response bodies pass through CipherUtils encode and decode. The constructor loads the config
 * file into RequestParams and calls refreshConfig. refreshConfig reads an app id, domain and
 * unique id out of the stored source token and, once the saved expiry has passed, posts for a new
 * session and writes it back into the source. buildVod queries the service through collectItems,
 * filling static caches that buildContent reads later. A dialog lets the user enter a new source,
 * which updateSource normalizes before clearing host and expiry and refreshing again.
 */
package com.github.ralmelia.spider.merge.callback;

import com.github.ralmelia.spider.merge.util.FileUtil;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.Proxy;
import com.github.ralmelia.spider.merge.bean.PlayEntry;
import com.github.ralmelia.spider.merge.Dimens.ResultFormatter;
import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.json.GsonReader;
import com.github.ralmelia.spider.merge.listeners.DismissListener;
import com.github.ralmelia.spider.merge.listeners.InputConfirmListener;
import com.github.ralmelia.spider.merge.listeners.ObjectDispatchTask;
import com.github.ralmelia.spider.merge.listeners.ObjectRunTask;
import com.github.ralmelia.spider.merge.listeners.SwitchTask;
import com.github.ralmelia.spider.merge.listeners.TaskDispatcher;
import com.github.ralmelia.spider.merge.model.ApiData;
import com.github.ralmelia.spider.merge.model.ApiResult;
import com.github.ralmelia.spider.merge.model.Category;
import com.github.ralmelia.spider.merge.model.Episode;
import com.github.ralmelia.spider.merge.model.ParseResult;
import com.github.ralmelia.spider.merge.model.RequestParams;
import com.github.ralmelia.spider.merge.model.SearchRequest;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.pan.DecodeAppender;
import com.github.ralmelia.spider.merge.proxy.PageRequestHandler;
import com.github.ralmelia.spider.merge.util.CipherUtils;
import com.github.ralmelia.spider.merge.util.FileUtils;
import com.github.ralmelia.spider.merge.util.HttpUtil;
import com.github.ralmelia.spider.merge.util.SpiderUtil;
import com.github.ralmelia.spider.merge.util.SystemHelper;
import com.github.ralmelia.spider.merge.util.ToastManager;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * getInstance returns the holder's shared instance. The two static caches belong to the class, not
 * to an instance, and every buildVod call clears both before it fills them again.
 */
public final class ConfigManager {

    /**
     * Never null once the constructor ends. refreshConfig and updateSource change it in place, and
     * both pass it to SwitchTask code 6 after a change.
     */
    public final RequestParams config;
    /**
     * The dialog most recently built by showInputDialog. The show, confirm and dismiss paths all
     * dismiss it first, and the field is not cleared afterwards.
     */
    private AlertDialog inputDialog;

    /**
     * Maps episode name to play URL. collectItems fills it, and a later episode with the same name
     * overwrites the earlier one. buildContent looks it up with args[1] as the key.
     */
    private static final HashMap<String, String> urlCache = new HashMap<>();
    /**
     * Cleared by buildVod and looked up by parseMap with a value taken from the play map.
     */
    private static final HashMap<String, String> extraCache = new HashMap<>();

    public ConfigManager() {
        File file = getConfigFile();
        String jsonStr = FileUtils.readFile(file);
        RequestParams params;
        // A parse exception and a null result from Gson both end in a fresh RequestParams, so
        // config is never null.
        try {
            params = new Gson().fromJson(jsonStr, RequestParams.class);
        } catch (Exception e) {
            params = null;
        }
        this.config = params != null ? params : new RequestParams();
        // The refresh runs inside the constructor, so building the instance can make a blocking
        // network call on the calling thread.
        refreshConfig();
    }

    /**
     * Input with a fixed prefix is fetched with HttpClient.get, and the fetched text becomes the
     * new source. Other input is used as it stands. updateSource ignores empty text, so an empty
     * fetch result leaves config unchanged.
     */
    public static void applyInput(ConfigManager manager, String input) {
        if (input.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            manager.updateSource(HttpClient.get(input, null, null));
        } else {
            manager.updateSource(input);
        }
    }

    /**
     * The text is read before the dialog is closed. The update itself goes to Init.execute as a
     * TaskDispatcher carrying the manager, the input and code 3.
     */
    public static void confirmInput(ConfigManager manager, EditText text) {
        String input = text.getText().toString();
        try {
            Dialog dialog = manager.inputDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        Init.execute(new TaskDispatcher(manager, input, 3));
    }

    /**
     * Any exception from dismiss is swallowed, so closing a dialog that is already gone does
     * nothing.
     */
    public static void dismissDialog(ConfigManager manager) {
        try {
            Dialog dialog = manager.inputDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Any earlier dialog is closed first, so at most one input dialog from this manager stays on
     * screen.
     */
    public static void showInputDialog(ConfigManager manager) {
        try {
            Dialog dialog = manager.inputDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        try {
            // 16dp is converted to pixels once. The same params object, with that margin on all
            // four sides, lays out both children.
            int margin = SpiderUtil.dpToPx(16);
            ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            LinearLayout layout = new LinearLayout(Init.context());
            layout.setOrientation(LinearLayout.VERTICAL);
            params.setMargins(margin, margin, margin, margin);
            EditText text = new EditText(Init.context());
            layout.addView(text, params);
            // The share layout is built around the EditText. Its tag is read as a String and
            // handed to the DismissListener.
            LinearLayout share = SystemHelper.createShareLayout(text);
            layout.addView(share, params);
            // The OK button gets an InputConfirmListener holding the manager, the EditText and
            // code 1. Any failure while building the dialog is swallowed, so no dialog appears.
            manager.inputDialog = new AlertDialog.Builder(Init.getActivity())
                    .setTitle(FileUtil.xorDecode(new byte[]{}, new byte[]{})).setView(layout)
                    .setOnDismissListener(new DismissListener((String) share.getTag()))
                    .setPositiveButton(android.R.string.ok, new InputConfirmListener(manager, text, 1)).show();
        } catch (Exception ignored) {
        }
    }

    public static ConfigManager getInstance() {
        return ConfigManagerHolder.INSTANCE;
    }

    /**
     * Five fixed header pairs plus one whose value is the current config source. A request
     * therefore carries whatever token refreshConfig last stored. Only fetchDetail uses these.
     */
    private HashMap<String, String> buildHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), config.getSource());
        return headers;
    }

    /**
     * Builds a JSON body from the request title and id, the category's ext and several fixed
     * numbers. It nests that body under one key, encodes it and posts it with the default headers.
     */
    private static ApiResult queryRemote(SearchRequest request, Category category) {
        String response = null;
        try {
            HashMap<String, String> defaultHeaders = buildDefaultHeaders();

            JSONObject jsonData = new JSONObject();
            jsonData.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");
            jsonData.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), request.getTitle());
            jsonData.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), request.getId());
            jsonData.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), 1);
            jsonData.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), 1);
            jsonData.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), 0);
            jsonData.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), 1);
            jsonData.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), category.getExt());
            jsonData.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), 200);

            JSONObject requestPayload = new JSONObject();
            requestPayload.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), jsonData);
            String encData = CipherUtils.encode(
                    requestPayload.toString(),
                    FileUtil.xorDecode(new byte[]{}, new byte[]{})
            );

            response = HttpClient.post(
                    FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                    encData,
                    defaultHeaders
            );

            // An empty reply ends this category branch with null, and collectItems then adds
            // nothing for it.
            if (StringUtil.isEmpty(response)) {
                return null;
            }
        } catch (Exception e) {
            SpiderDebug.log(e.getMessage());
        }
        // Decoding and parsing happen outside the try. collectItems catches what they throw, so a
        // bad reply ends only this branch.
        response = CipherUtils.decode(response, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        return GsonReader.fromJson(response, ApiResult.class);
    }

    /**
     * Names the same file the constructor reads the config from.
     */
    public static File getConfigFile() {
        return FileUtils.fetchFile(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends two objects, and both carry the user id. The second also holds the vod id and an ext
     * object with a one-element array containing the sniffer value.
     */
    private ParseResult fetchDetail(String vodId, String sniffer) {
        try {
            HashMap<String, String> headers = buildHeaders();

            JSONObject requestPayload = new JSONObject();
            JSONObject vodCollection = new JSONObject();
            JSONObject vodData = new JSONObject();
            requestPayload.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), vodCollection);
            requestPayload.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), vodData);
            vodCollection.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), config.getUserId());
            vodCollection.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), 1);
            vodData.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), config.getUserId());
            vodData.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), vodId);

            JSONObject extensionParams = new JSONObject();
            JSONArray snifferArray = new JSONArray();
            snifferArray.put(sniffer);
            extensionParams.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), snifferArray);
            vodData.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), extensionParams);

            String encData = CipherUtils.encode(
                    requestPayload.toString(),
                    FileUtil.xorDecode(new byte[]{}, new byte[]{})
            );
            String response = HttpClient.post(
                    FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                    encData,
                    headers
            );

            // Every failure returns null, including an empty reply, a decode error and a null Gson
            // result hitting prepare(). buildContent and loadContent check for that null.
            if (StringUtil.isEmpty(response)) {
                return null;
            }
            response = CipherUtils.decode(response, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            ParseResult result = new Gson().fromJson(
                    response,
                    ParseResult.class
            );
            // prepare() runs before the result is handed out, so callers receive it already
            // processed.
            result.prepare();
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The same five fixed pairs as buildHeaders, without the source-based entry. It is static so
     * queryRemote and buildContent can use it without an instance.
     */
    private static HashMap<String, String> buildDefaultHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        return headers;
    }

    /**
     * Only arguments that contain the separator produce an entry. Such an argument must split into
     * at least four parts, or ArrayIndexOutOfBoundsException leaves the method.
     */
    public static ArrayList<PlayEntry> parseEpisodes(String[] args) {
        ArrayList<PlayEntry> episodes = new ArrayList<>();
        for (String arg : args) {
            if (arg.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                String[] parts = arg.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String chapterName = parts[0];
                String coverUrl = parts[1];
                String playerMode = parts[2];
                String encodedPayload = parts[3];

                StringBuilder playlistUrl = new StringBuilder();
                // Every entry starts from the proxy URL, a fixed segment and args[0], the same
                // first argument for every entry, not the argument being parsed.
                playlistUrl.append(Proxy.getUrl()).append(FileUtil.xorDecode(new byte[]{}, new byte[]{})).append(args[0]);
                // Both DecodeAppender calls work on the same builder: first with the player mode,
                // then with the payload. The second call's return value is the entry's URL.
                DecodeAppender.append(new byte[]{}, new byte[]{}, playlistUrl, playerMode);
                String episodeUrl = DecodeAppender.append(new byte[]{}, new byte[]{}, playlistUrl, encodedPayload);
                PlayEntry episode = new PlayEntry();
                episode.setName(chapterName);
                episode.setPic(coverUrl);
                episode.setUrl(episodeUrl);

                episodes.add(episode);
            }
        }
        return episodes;
    }

    /**
     * Clearing both caches first keeps names and URLs from an earlier title out of this result.
     */
    public static VodItem buildVod(String tid, String vodName, String area, String year) {
        urlCache.clear();
        extraCache.clear();
        SearchRequest searchRequest = new SearchRequest();
        searchRequest.setTitle(vodName);
        // The year is carried in the request's id field, and the area becomes the root category's
        // ext.
        searchRequest.setId(year);
        ArrayList<Episode> chapters = new ArrayList<>();
        ArrayList<Episode> mediaList = new ArrayList<>();
        ConfigManager.collectItems(searchRequest, new Category(area), chapters);

        // Chapters are sorted by Episode's natural order. mediaList is a separate list holding the
        // same sorted episodes, used as the pool for matching.
        Collections.sort(chapters);
        mediaList.addAll(chapters);

        List<String> playMethods;
        // Which play-method list is used depends on which fixed type the cached play types
        // contain, checked in order. Its size sets how many copies of the joined chapter list go
        // into urlList.
        if (Config.getConfigCache().getPlayTypes().contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            playMethods = Arrays.asList(new String[]{});
        } else if (Config.getConfigCache().getPlayTypes().contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            playMethods = Arrays.asList(new String[]{});
        } else {
            playMethods = Arrays.asList(new String[]{});
        }

        ArrayList<String> chapterUrls = new ArrayList<>();
        ArrayList<String> urlList = new ArrayList<>();
        // Each chapter becomes one line: its site, vodName through DecodeAppender, then name, year
        // and area joined by separators, then one segment for each matched episode.
        for (Episode chapter : chapters) {
            StringBuilder fullUrl = new StringBuilder();
            fullUrl.append((chapter).getSite());
            DecodeAppender.append(new byte[]{}, new byte[]{}, fullUrl, vodName);
            fullUrl.append(FileUtil.xorDecode(new byte[]{}, new byte[]{})).append(chapter.getName()).append(FileUtil.xorDecode(new byte[]{}, new byte[]{})).append(chapter.getYear()).append(FileUtil.xorDecode(new byte[]{}, new byte[]{})).append(chapter.getArea());
            String parseUrl = chapter.getUrl();
            ArrayList<Episode> matchedEpisodes = new ArrayList<>();
            // Matching compares normalized, lower-cased URLs by containment in either direction.
            // For example, "abc" matches "abcd" and "abcd" matches "abc". A chapter always matches
            // itself, because it is also in mediaList.
            String normalizedParseUrl = HttpUtil.normalizeName(parseUrl).toLowerCase();

            for (Episode episode : mediaList) {
                String normalizedKey = HttpUtil.normalizeName(episode.getUrl()).toLowerCase();
                if (normalizedParseUrl.contains(normalizedKey) || normalizedKey.contains(normalizedParseUrl)) {
                    matchedEpisodes.add(episode);
                }
            }

            // If nothing matches, every episode is included, so no chapter line ends up without
            // segments.
            if (matchedEpisodes.isEmpty()) {
                matchedEpisodes.addAll(mediaList);
            }
            StringBuilder linkSegment = new StringBuilder();
            for (Episode episode : matchedEpisodes) {
                linkSegment.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                linkSegment.append(HttpUtil.normalizeName(episode.getUrl()));
                linkSegment.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                linkSegment.append(episode.getKey());
                linkSegment.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                linkSegment.append(episode.getName());
                linkSegment.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                linkSegment.append(episode.getYear());
            }

            fullUrl.append(linkSegment);
            chapterUrls.add(fullUrl.toString());
        }

        // Each play method gets the same joined chapter list. vodPlayUrl and vodPlayFrom are then
        // joined in the same order, so the i-th URL group pairs with the i-th method.
        for (int j = 0; j < playMethods.size(); j++) {
            urlList.add(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), chapterUrls));
        }

        VodItem vodItem = new VodItem();
        vodItem.setVodId(tid);
        vodItem.setVodName(vodName);
        vodItem.setVodRemarks("");
        vodItem.setVodPic(null);
        vodItem.setVodPlayUrl(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), urlList));
        vodItem.setVodPlayFrom(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), playMethods));
        vodItem.setVodContent(FileUtil.xorDecode(new byte[]{}, new byte[]{}));

        return vodItem;
    }

    /**
     * Depth first: all subcategories are searched before this level's episodes are added.
     * Recursion ends only where a reply lists no categories.
     */
    private static void collectItems(SearchRequest searchRequest, Category category, ArrayList<Episode> mediaList) {
        try {
            ApiResult result = queryRemote(searchRequest, category);
            if (result != null && result.isSuccess()) {
                ApiData data = result.getData();
                List<Category> categoryList = data.getCategories();
                List<Episode> episodeList = data.getEpisodes();
                if (categoryList != null) {
                    for (Category subCategory : categoryList) {
                        collectItems(searchRequest, subCategory, mediaList);
                    }
                }
                if (episodeList != null) {
                    for (Episode episode : episodeList) {
                        // Each episode takes the type and ext of the category whose reply listed
                        // it.
                        episode.setType(category.getType());
                        episode.setExt(category.getExt());
                        // Only episodes whose URL passes HttpUtil.isUrl are kept and cached. The
                        // others are dropped silently.
                        if (HttpUtil.isUrl(episode.getUrl())) {
                            mediaList.add(episode);
                            urlCache.put(episode.getName(), episode.getPlayUrl());
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads five values from the map by fixed keys. A value that is not a String throws
     * ClassCastException. The last value is the key into extraCache.
     */
    public static Object[] parseMap(Map playMap) {
        String vodId = (String) playMap.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        String playerMode = (String) playMap.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        String encodedPayload = (String) playMap.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        String sniff = (String) playMap.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        String encodedParam = (String) playMap.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        String playUrl = extraCache.get(encodedParam);
        return new Object[]{};
    }

    private void refreshConfig() {
        try {
            // The source must be two space-separated words. The second is Base64 text that decodes
            // to at least three separator-joined fields: app id, domain and unique id. Fewer
            // fields throw an exception, which is logged below.
            String token = config.getSource().split(" ")[1];
            byte[] decodedBytes = Base64.decode(token, Base64.DEFAULT);
            String decodedText = new String(decodedBytes);
            String[] parts = decodedText.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            String appId = parts[0];
            String domain = parts[1];
            String uniId = parts[2];
            // With no user id stored, the host is set to the token's domain and config goes to
            // SwitchTask code 6, even if the session is still valid.
            if (StringUtil.isEmpty(config.getUserId())) {
                config.setHost(domain);
                Init.execute(new SwitchTask(6, config));
            }

            String expiryDate = config.getExpireTime();
            @SuppressLint("SimpleDateFormat")
            DateFormat sdf = new SimpleDateFormat(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            // An expiry in the future ends the method here without network traffic. An empty or
            // past expiry goes on to request a new session.
            if (StringUtil.isNotEmpty(expiryDate) && sdf.parse(expiryDate).after(new Date()))
                return;

            // The unique id and domain are formatted into the body. A null response leaves config
            // unchanged.
            Response response = HttpClient.post(FileUtil.xorDecode(new byte[]{}, new byte[]{}), String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), uniId, domain));
            if (response == null) return;
            String xml = response.body().string();

            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = builderFactory.newDocumentBuilder();
            ByteArrayInputStream inputStream = new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
            org.w3c.dom.Document document = documentBuilder.parse(new InputSource(inputStream));
            Element body = document.getDocumentElement();
            // Only the first matching element is used. If it is missing or its text is empty, the
            // method returns and keeps the old source and expiry.
            NodeList sessionNodes = body.getElementsByTagName(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            if (sessionNodes.getLength() <= 0)
                return;
            String session = sessionNodes.item(0).getFirstChild().getNodeValue();
            if (StringUtil.isEmpty(session)) return;

            // lifetime in seconds, one day short of the reported one; 15 days when none is given
            NodeList deadlineNodes = body.getElementsByTagName(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            // For example, a reported 604800 gives 518400 seconds, and the fallback is 1296000.
            // Text that is not a number throws, is caught below, and the new session is not saved.
            int offset = deadlineNodes.getLength() > 0 ? Integer.parseInt(deadlineNodes.item(0).getFirstChild().getNodeValue()) - 86400 : 15 * 86400;

            // The token is rebuilt from the same app id and domain plus the new session. NO_WRAP
            // keeps the Base64 on one line, so the later split on a space still finds exactly the
            // token.
            session = new String(Base64.encode(String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), appId, domain, session).getBytes(), Base64.NO_WRAP));
            config.setSource(String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), session));

            // Expiry is the current time plus the offset in seconds.
            Date now = new Date();
            Date exp = null;
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(now);
                calendar.add(Calendar.SECOND, offset);
                exp = calendar.getTime();
            } catch (Exception ignored) {
            }
            // Formatted with the same pattern used to parse it above, so the next refresh can
            // compare it against the current time.
            config.setExpireTime(sdf.format(exp));
            // The updated config goes to SwitchTask code 6, then a fixed toast is posted.
            Init.execute(new SwitchTask(6, config));
            ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            SpiderDebug.log(e.getMessage());
        }
    }

    /**
     * Empty text is ignored. Otherwise the input takes one of three forms: text with a fixed
     * prefix is stored as it is, text containing a marker is read as JSON for one field, and any
     * other text gets the prefix added.
     */
    private void updateSource(String text) {
        if (StringUtil.isEmpty(text)) return;
        if (text.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            config.setSource(text);
        } else if (text.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            try {
                JSONObject jsonObject = HttpUtil.parseJsonObject(text);
                String url = jsonObject.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                // An empty field value, or any JSON failure, falls back to adding the prefix to
                // the whole text.
                if (StringUtil.isNotEmpty(url)) config.setSource(url);
                else config.setSource(FileUtil.xorDecode(new byte[]{}, new byte[]{}).concat(text));
            } catch (Exception e) {
                config.setSource(FileUtil.xorDecode(new byte[]{}, new byte[]{}).concat(text));
            }
        } else {
            config.setSource(FileUtil.xorDecode(new byte[]{}, new byte[]{}).concat(text));
        }
        // Clearing host and expiry makes the refreshConfig call below skip its early return and
        // request a session for the new source.
        config.setHost("");
        config.reset();
        config.setExpireTime("");
        Init.execute(new SwitchTask(6, config));
        refreshConfig();
        // Runs after the refresh has finished, so ObjectDispatchTask code 6 sees the refreshed
        // config.
        Init.run(new ObjectDispatchTask(6, this));
    }

    /**
     * The action is the part of flag before the first separator. An unknown action, or a failed
     * detail fetch, returns an empty string.
     */
    public final String buildContent(String flag, String[] args) {
        String action = flag.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}))[0];
        if (action.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            // The first action needs at least four arguments. The URL comes from urlCache by
            // args[1], so it is null unless buildVod cached that key. The default headers are
            // attached.
            String name = args[0];
            String pic = args[1];
            String remark = args[2];
            String year = args[3];
            String url = urlCache.get(pic);
            ArrayList<PlayEntry> episodes = ConfigManager.parseEpisodes(args);
            ResultFormatter formatter = new ResultFormatter();
            formatter.setUrl((url));
            formatter.setItems(episodes);
            formatter.setHeader(buildDefaultHeaders());
            return formatter.toString();
        } else if (action.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            // The second action sends args[0] as the vod id and args[3] as the sniffer value. It
            // needs at least four arguments.
            String tid = args[0];
            String playerMode = args[1];
            String encodedPayload = args[2];
            String sniff = args[3];
            ParseResult parseResult = this.fetchDetail(tid, sniff);
            if (parseResult != null) {
                String uri = parseResult.getData().getUrl();
                ArrayList<PlayEntry> episodes = ConfigManager.parseEpisodes(args);
                // With a thread count of one or less the detail URL is used directly. Otherwise
                // PageRequestHandler.buildUrl wraps it with that count.
                if (Config.getConfigCache().getThreadCount() <= 1) {
                    ResultFormatter formatter = new ResultFormatter();
                    formatter.setUrl(uri);
                    formatter.setItems(episodes);
                    return formatter.toString();
                } else {
                    ResultFormatter formatter = new ResultFormatter();
                    formatter.setUrl((PageRequestHandler.buildUrl(Config.getConfigCache().getThreadCount(), uri)));
                    formatter.setItems(episodes);
                    return formatter.toString();
                }
            }
        }
        return "";
    }

    /**
     * Uses the same detail fetch as buildContent, with the sniffer value read from the map. A
     * failed fetch returns null, and an IOException from reading the body leaves the method.
     */
    public final Object[] loadContent(Map<String, String> args) throws IOException {
        String tid = args.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        String playlistParams = args.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        String parseParams = args.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));

        ParseResult parseResult = this.fetchDetail(tid, args.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
        if (parseResult == null) return null;
        Response response = HttpClient.getResponse(parseResult.getData().getUrl(), null);
        // The whole response body is read into memory before HttpUtil.processBytes works on it.
        byte[] bytes = HttpUtil.processBytes(response.body().bytes());
        return new Object[]{};
    }

    /**
     * Hands this instance to Init.run as an ObjectRunTask with code 7.
     */
    public final void reload() {
        Init.run(new ObjectRunTask(7, this));
    }
}
