/*
 * Scrapes a video site and returns the JSON strings the spider host expects. init reads the
 * extension config to set up an optional proxy client, a working base address and a category list.
 * The home, category and search methods fetch listing pages and turn them into VodItem lists
 * through parseVodListFromDoc. detailContent pulls drive links from a detail page and builds play
 * sources through PanSpider helpers. The base address and HTTP client are static, so init on one
 * instance changes them for every instance, and most failures come back as an empty string or
 * list.
 */
package com.github.ralmelia.spider;

import android.content.Context;
import android.text.TextUtils;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.client.RequestLogInterceptor;
import com.github.ralmelia.spider.merge.client.ResponseLogInterceptor;
import com.github.ralmelia.spider.merge.util.AppUtils;
import com.github.ralmelia.spider.merge.util.CryptoUtil;
import com.github.ralmelia.spider.merge.util.DelegateCallable;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.FileUtils;
import com.github.ralmelia.spider.merge.util.HttpUtil;
import com.github.ralmelia.spider.merge.util.SpiderUtil;
import com.github.ralmelia.spider.merge.util.ToastManager;
import com.github.ralmelia.spider.merge.util.WebDavSync;
import com.github.ralmelia.spider.merge.pan.PanSpider;
import com.github.ralmelia.spider.merge.pan.UcSpider;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.Dimens.CategoryTag;
import com.github.ralmelia.spider.merge.Dimens.ResultFormatter;
import com.github.ralmelia.spider.merge.Dimens.VodItem;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;
import com.google.gson.JsonObject;

import java.net.Proxy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Panta91 extends PanSpider {

    /**
     * Raw proxy setting taken from the config in init; stays empty when the config has none.
     */
    private String proxyUrl = "";
    /**
     * Parsed form of proxyUrl; when it is non-null, init swaps the shared client for one that
     * routes through it.
     */
    private Proxy proxy = null;
    /**
     * Compiled once per instance; group 1 must capture the site's total result count, and a
     * non-numeric capture makes parseInt throw, so the calling method returns "".
     */
    private final Pattern totalPattern;
    public static final int ZERO;
    /**
     * Site root used in every request URL and as a header value, set by the static initializer and
     * replaced by init.
     */
    private static String baseUrl;
    /**
     * Shared by all instances and every request method; init may replace it with a proxied client.
     */
    private static OkHttpClient httpClient;
    /**
     * Category list loaded by init; while it is null, homeContent returns no category tags.
     */
    private JSONArray categories;

    public Panta91() {
        this.totalPattern = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        this.categories = null;
    }

    /**
     * Fetches one search results page and wraps its items with paging data; any exception, such as
     * a non-numeric pg or a failed request, yields "".
     */
    private String buildSearchResult(String key, String pg) {
        try {
            // The template takes baseUrl, the encoded key and pg in that order; the one-argument
            // URLEncoder.encode uses the platform default charset.
            Document doc = Jsoup.parse(HttpClient.getWithClient(String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), baseUrl, URLEncoder.encode(key), pg), getHeader(), httpClient));
            List<VodItem> vodList = parseVodListFromDoc(doc);
            int page = Integer.parseInt(pg);
            int size = vodList.size();
            Matcher matcher = this.totalPattern.matcher(doc.html());
            // With no match the total is 0, so the page count falls back to 1; for example, total
            // 45 with 20 items on the page gives ceil(2.25) = 3 pages.
            int total = matcher.find() ? Integer.parseInt(matcher.group(1)) : 0;
            // the page count is estimated from the total count and the size of this page
            int pageCount = total > size ? (int) Math.ceil((double) total / size) : 1;
            ResultFormatter result = new ResultFormatter();
            result.setList(vodList);
            result.setPage(page, pageCount, size, total);
            return result.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds a new header map on each call, so the baseUrl value always reflects the current
     * address; the last value is read again from FileUtils on each call.
     */
    public static Map<String, String> getHeader() {
        HashMap headers = new HashMap();
        headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), baseUrl);
        headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtils.readFile(FileUtils.fetchFile(FileUtil.xorDecode(new byte[]{}, new byte[]{}))));
        return headers;
    }

    @Override
    public String categoryContent(String tid, String pg, boolean filter, HashMap<String, String> extend) {
        try {
            // A non-empty tid selects a template filled with baseUrl, tid and pg; an empty tid
            // selects one filled only with baseUrl and pg.
            Document doc = Jsoup.parse(StringUtil.isNotEmpty(tid) ? HttpClient.getWithClient(String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                    baseUrl, tid, pg), getHeader(), httpClient) : HttpClient.getWithClient(String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), baseUrl, pg), getHeader(), httpClient));
            List<VodItem> vodList = parseVodListFromDoc(doc);
            int page = Integer.parseInt(pg);
            int size = vodList.size();
            Matcher matcher = this.totalPattern.matcher(doc.html());
            // Stays 1 unless the reported total exceeds the items on this page, e.g. total 100 and
            // 24 items gives ceil(4.17) = 5.
            int pageCount = 1;
            int total = matcher.find() ? Integer.parseInt(matcher.group(1)) : 0;
            if (total > size) {
                pageCount = (int) Math.ceil((double) total / size);
            }
            ResultFormatter result = new ResultFormatter();
            result.setList(vodList);
            result.setPage(page, pageCount, size, total);
            return result.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String detailContent(List<String> ids) {
        try {
            // Only the first id is used; an empty list throws and the method returns "".
            String id = ids.get(0);

            String html = HttpClient.getWithClient(String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), baseUrl, id), getHeader(), httpClient);
            // When getDriveUrl finds no links in the page, the detail result is empty.
            String extractedLinks = getDriveUrl(html);
            if (StringUtil.isEmpty(extractedLinks)) {
                return "";
            }
            ArrayList driveUrls = new ArrayList();
            // Keeps only links that UcSpider.isUcUrl accepts, dropping repeats while keeping
            // first-seen order.
            for (String url : extractedLinks.split(FileUtil.xorDecode(new byte[]{}, new byte[]{})))
                if (UcSpider.isUcUrl(url) && !driveUrls.contains(url)) {
                    driveUrls.add(url);
                }
            Element doc = Jsoup.parse(html);
            // Holds at most one entry here; ConcurrentHashMap rejects null keys and values, so a
            // null playFrom would throw and end in "".
            ConcurrentHashMap playUrls = new ConcurrentHashMap();
            // The play URL string is built from the filtered links, and the play-from label is
            // derived from that string and the same links.
            String playUrl = get().detailContentVodPlayUrl(driveUrls, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            String playFrom = get().detailContentVodPlayFrom(playUrl, driveUrls, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            if (StringUtil.isNotEmpty(playUrl)) {
                playUrls.put(playFrom, playUrl);
            }
            // Reorders the sources with WebDavSync.sortByPrefix before they are joined below.
            Map sortedPlayUrls = WebDavSync.sortByPrefix(playUrls);
            Element nameElement = doc.selectFirst(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            String name = nameElement != null ? nameElement.text() : "";
            Element remarksElement = doc.selectFirst(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            String remarks = remarksElement != null ? remarksElement.text() : "";
            // The vod id is the joined link list, the picture is left empty, and name and remarks
            // fall back to "" when their elements are missing.
            VodItem vodItem = new VodItem(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), driveUrls), name, "", remarks);

            Element contentElement = doc.selectFirst(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            vodItem.setVodContent(contentElement != null ? contentElement.text() : "");
            // Labels come from the sorted map's keys and URLs from its values.
            vodItem.setVodPlayFrom(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), sortedPlayUrls.keySet()));
            vodItem.setVodPlayUrl(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), sortedPlayUrls.values()));
            return ResultFormatter.formatDetail(vodItem);
        } catch (Exception e) {
        }
        // Reached after any exception in the block above, since the catch is empty.
        return "";
    }

    /**
     * Builds category tags from the loaded list, each with two string fields and no filters, and
     * lists the items from the base address page.
     */
    public String homeContent(boolean filter) {
        try {
            ArrayList tags = new ArrayList();
            for (int i = 0; this.categories != null && i < this.categories.length(); i++) {
                JSONObject category = this.categories.getJSONObject(i);
                tags.add(new CategoryTag(category.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{})),
                        category.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{})), null));
            }
            return ResultFormatter.formatHome(tags, parseVodListFromDoc(Jsoup.parse(HttpClient.getWithClient(baseUrl, getHeader(), httpClient))));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Handles three optional config keys in order: proxy, address, categories. The proxy comes
     * first so that the address probes below already go through the proxied client.
     */
    @Override
    public void init(Context context, String extend) {
        try {
            String cateValue;
            JsonObject ext = CryptoUtil.parseJsonObject(extend);
            if (ext.has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                proxyUrl = ext.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString();
                if (StringUtil.isNotEmpty(proxyUrl)) {
                    Proxy parsedProxy = HttpUtil.parseProxy(proxyUrl);
                    proxy = parsedProxy;
                    if (Objects.nonNull(parsedProxy)) {
                        // Same timeouts and log interceptors as the static default, plus the
                        // proxy; if parseProxy returns null the existing client is kept.
                        httpClient = new OkHttpClient.Builder().dns(HttpClient.dns()).connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).proxy(proxy).addInterceptor(new RequestLogInterceptor()).addInterceptor(new ResponseLogInterceptor()).build();
                    }
                }
            }
            if (ext.has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                String urlValue = ext.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString();
                if (StringUtil.isNotEmpty(urlValue)) {
                    try {
                        // Splits on one separator when the value contains it and on a second
                        // separator otherwise.
                        String[] urls = urlValue.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                                ? urlValue.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                                : urlValue.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                        // A single address is taken as it is, without probing.
                        if (urls.length > 1) {
                            // probe every candidate address and keep the first one that answers
                            ArrayList tasks = new ArrayList();
                            for (String url : urls) {
                                tasks.add(new DelegateCallable(() -> {
                                    String result;
                                    // A candidate counts as reachable only when its response body
                                    // is non-empty; no headers are sent on these probes.
                                    if (StringUtil.isNotEmpty(HttpClient.getWithClient(url, null, httpClient))) {
                                        result = url;
                                    } else {
                                        result = null;
                                    }
                                    return result;
                                }));
                            }
                            String reachableUrl = (String) AppUtils.invokeAny(tasks);
                            // baseUrl changes only when a probe succeeds, and the toast shows the
                            // address chosen; otherwise the previous address stays.
                            if (StringUtil.isNotEmpty(reachableUrl)) {
                                baseUrl = reachableUrl;
                                ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + reachableUrl);
                            }
                        } else {
                            baseUrl = urlValue;
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
            if (ext.has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                cateValue = ext.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString();
                if (StringUtil.isNotEmpty(cateValue)) {
                    try {
                        // Values starting with one of the first three prefixes are scheme-fixed,
                        // logged and downloaded; otherwise values with the fourth prefix are
                        // downloaded as they are, and anything else is treated as inline JSON.
                        if (!cateValue.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                                && !cateValue.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                                && !cateValue.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                            if (cateValue.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                                cateValue = HttpClient.get(cateValue, null, null);
                            }
                        } else {
                            String fixedUrl = SpiderUtil.fixScheme(cateValue);
                            SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + fixedUrl);
                            cateValue = HttpClient.get(fixedUrl, null, null);
                        }
                        // A JSONException leaves categories as it was, which is null on first
                        // load.
                        categories = new JSONArray(cateValue);
                    } catch (JSONException ignored) {
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns a list on every path, possibly empty. An item is skipped when its text contains the
     * decoded marker, when it lacks the inner box, or when reading it throws, such as a missing
     * link element.
     */
    public List<VodItem> parseVodListFromDoc(Document document) {
        String pic;
        String remarks;
        ArrayList vodItems = new ArrayList();
        try {
            Elements items = document.select(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            for (int i = 0; i < items.size(); i++) {
                try {
                    Element element = items.get(i);
                    Element box;
                    if (!element.text().contains(FileUtil.xorDecode(new byte[]{}, new byte[]{})) && (box = element.selectFirst(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) != null) {
                        Element link = box.selectFirst(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                        Node image = element.selectFirst(FileUtil.xorDecode(new byte[]{}, new byte[]{}));

                        Element remarksElement = box.selectFirst(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                        // This attribute becomes the vod id that detailContent later puts into the
                        // detail URL.
                        String vodId = link.attr(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                        String vodName = link.text();
                        if (image != null) {
                            String imageUrl = image.attr(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                            // relative image paths are resolved against the site address
                            if (StringUtil.isNotEmpty(imageUrl) && !imageUrl.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                                // The decoded separator joins baseUrl and the relative path.
                                imageUrl = baseUrl + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + imageUrl;
                            }
                            pic = imageUrl;
                        } else {
                            pic = "";
                        }
                        if (remarksElement != null) {
                            remarks = remarksElement.text();
                        } else {
                            remarks = "";
                        }
                        vodItems.add(new VodItem(vodId, vodName, pic, remarks));
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception ignored) {
        }
        return vodItems;
    }

    /**
     * Uses a decoded default page value in place of a page argument.
     */
    public String searchContent(String key, boolean quick) {
        return buildSearchResult(key, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
    }

    public String searchContent(String key, boolean quick, String pg) {
        return buildSearchResult(key, pg);
    }

    static {
        // Nothing in the code shown reads it.
        ZERO = 0;
        // Default address used until init sets another one.
        baseUrl = FileUtil.xorDecode(new byte[]{}, new byte[]{});
        // Default client without a proxy, with 30-second connect, read and write timeouts and
        // request and response logging; init may replace it.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .dns(HttpClient.dns())
                .connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);

        builder.writeTimeout(30, TimeUnit.SECONDS);

        builder.addInterceptor(new RequestLogInterceptor());
        builder.addInterceptor(new ResponseLogInterceptor());
        httpClient = builder.build();
    }
}
