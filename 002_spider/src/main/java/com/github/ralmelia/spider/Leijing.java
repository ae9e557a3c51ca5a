/*
 * Scrapes a video listing site into formatted result strings and turns detail pages into
 * cloud-drive play lists through the PanSpider base. init must run first: it reads the extension
 * JSON, may rebuild the shared HTTP client with a proxy, chooses the site address and loads the
 * category definitions. The home, category and search methods all fetch HTML with getHeader(),
 * turn it into items through parseVodListFromDoc, and the paginated ones work out page counts from
 * a total matched by pagePattern. detailContent gathers the direct drive links from a page,
 * removes duplicates and builds the play-from and play-url strings. The home, category, search and
 * detail methods swallow every exception and return an empty string instead.
 */
package com.github.ralmelia.spider;

import android.content.Context;
import android.text.TextUtils;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.merge.Dimens.CategoryTag;
import com.github.ralmelia.spider.merge.Dimens.ResultFormatter;
import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.client.RequestLogInterceptor;
import com.github.ralmelia.spider.merge.client.ResponseLogInterceptor;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

import com.github.ralmelia.spider.merge.listeners.FlexHostnameVerifier;
import com.github.ralmelia.spider.merge.listeners.StringCallable;
import com.github.ralmelia.spider.merge.pan.PanSpider;
import com.github.ralmelia.spider.merge.pan.UrlSpider;
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;
import com.github.ralmelia.spider.merge.util.AppUtils;
import com.github.ralmelia.spider.merge.util.CryptoUtil;
import com.github.ralmelia.spider.merge.util.DelegateCallable;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.FileUtils;
import com.github.ralmelia.spider.merge.util.HttpUtil;
import com.github.ralmelia.spider.merge.util.SpiderUtil;
import com.github.ralmelia.spider.merge.util.ToastManager;
import com.github.ralmelia.spider.merge.util.WebDavSync;
import com.google.gson.JsonObject;

import java.net.Proxy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @file Leijing.java
 * @brief 雷鲸：独立模板，继承 PanSpider
 *
 * <p>该文件实现雷鲸蜘蛛，继承自 PanSpider
 * 支持网盘链接采集和代理功能。</p>
 *
 * <p>核心功能：</p>
 * <ul>
 *   <li>网盘链接采集</li>
 *   <li>详情页资源提取</li>
 *   <li>代理支持</li>
 *   <li>图片代理</li>
 * </ul>
 *
 * @see PanSpider 基础模板
 */
public class Leijing extends PanSpider {
    /**
     * Starting value for the matched total record count, so a page with no match reports a total
     * of zero.
     */
    public static final int ZERO = 0;
    /**
     * Group 1 of this pattern must capture a decimal number, because both paginated methods pass
     * it to Integer.parseInt; text that does not parse throws and the whole page result becomes an
     * empty string.
     */
    private final Pattern pagePattern = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
    /**
     * Static, so an address chosen by init in one instance is used by every instance and by the
     * static getHeader().
     */
    private static String siteUrl = FileUtil.xorDecode(new byte[]{}, new byte[]{});
    /**
     * Holds the raw proxy setting from the extension JSON; the client is rebuilt only when it
     * parses to a non-null Proxy.
     */
    private String proxyUrl = "";
    private Proxy proxy = null;
    /**
     * Stays null until init parses a category JSON array; homeContent then builds an empty tag
     * list but still loads the home page.
     */
    private JSONArray categories = null;

    /**
     * Shared by every instance and by validUrl; init may replace it with a proxied copy, which
     * changes requests for all instances from then on.
     */
    private static OkHttpClient httpClient;

    static {
        // Default client with no proxy: 30-second connect, read and write timeouts, a custom DNS,
        // a flexible hostname verifier and request and response logging interceptors.
        httpClient = new OkHttpClient.Builder().dns(HttpClient.dns())
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .hostnameVerifier(new FlexHostnameVerifier(1))
                .addInterceptor(new RequestLogInterceptor())
                .addInterceptor(new ResponseLogInterceptor())
                .build();
    }

    /**
     * @brief 验证 URL 是否可连接
     *
     * @param url 要验证的 URL
     * @return 可连接时返回原 URL，否则返回 null
     *
     * @功能：<br>
     * <ul>
     *   <li>验证 URL 连接</li>
     * </ul>
     */
    public static String validUrl(String url) {
        // Sends no headers, only the shared client, so the check reflects whatever proxy init has
        // set up.
        String html = HttpClient.getWithClient(url, null, httpClient);
        // Any non-empty body counts as reachable; an empty or missing body gives null, so the
        // caller can tell which addresses to drop.
        return StringUtil.isNotEmpty(html) ? url : null;
    }

    /**
     * @brief 构建搜索或分类分页结果
     *
     * @param keyword 搜索关键词
     * @param page 页码的字符串形式
     * @return 格式化的分页结果，失败时返回空字符串
     *
     * @功能：<br>
     * <ul>
     *   <li>调用搜索URL并解析文档</li>
     *   <li>解析当前页的视频列表</li>
     *   <li>从页面提取总记录数计算总页数</li>
     *   <li>格式化为统一的分页结果 JSON</li>
     * </ul>
     *
     * @说明：<br>
     * <ul>
     *   <li>总页数根据 totalCount / actualCount 计算</li>
     *   <li>异常时返回空字符串</li>
     *   <li>使用 ResultFormatter 统一格式化</li>
     * </ul>
     */
    private String buildPageResult(String keyword, String page) {
        try {
            // 调用搜索 URL
            String searchUrl = String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), siteUrl, URLEncoder.encode(keyword), page);
            String htmlContent = HttpClient.getWithClient(searchUrl, getHeader(), httpClient);
            Document document = Jsoup.parse(htmlContent);

            // 解析视频列表
            List<VodItem> videoItems = parseVodListFromDoc(document);
            // A page string that is not a number throws NumberFormatException here, and the catch
            // below turns the whole call into an empty string.
            int currentPage = Integer.parseInt(page);
            int actualCount = videoItems.size();

            // 从页面提取总记录数
            int totalCount = ZERO;
            Matcher matcher = pagePattern.matcher(document.html());
            // Only the first match counts; with no match the total stays zero and the page count
            // falls back to one.
            if (matcher.find()) totalCount = Integer.parseInt(matcher.group(1));

            // 计算总页数
            int totalPages = (totalCount > actualCount) ? (int) Math.ceil((double) totalCount / actualCount) : 1;

            // 格式化结果
            ResultFormatter formatter = new ResultFormatter();
            // The reported page number is the requested one, not checked against the total page
            // count.
            formatter.setList(videoItems);
            formatter.setPage(currentPage, totalPages, actualCount, totalCount);
            return formatter.toString();
        } catch (Exception e) {

        }

        // Reached only when an exception is caught: network, parse, number or regex errors all
        // produce the same empty string.
        return "";
    }

    /**
     * @brief 获取 HTTP 请求头
     *
     * @return HTTP 请求头
     *
     * @功能：<br>
     * <ul>
     *   <li>构建请求头，其中一项为站点地址</li>
     * </ul>
     */
    public static Map<String, String> getHeader() {
        // A new map is built on each call, so the site address and the file-backed value always
        // show the current state.
        HashMap<String, String> headers = new HashMap<>();
        headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        // One header carries the current static siteUrl, so it follows whichever address init
        // picked.
        headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), siteUrl);
        headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        // This value is read from a file on every call, so a change to that file takes effect on
        // the next request without a restart.
        headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtils.readFile(FileUtils.fetchFile(FileUtil.xorDecode(new byte[]{}, new byte[]{}))));
        return headers;
    }

    /**
     * @brief 代理
     *
     * @param params 参数
     * @return 结果数组
     *
     * @功能：<br>
     * <ul>
     *   <li>拉取并处理二进制数据</li>
     * </ul>
     */
    public Object[] proxy(Map<String, String> params) {
        // The proxy type is read from the request parameters; only one type is handled and any
        // other type, or none, returns null.
        String proxyType = params.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        if (FileUtil.xorDecode(new byte[]{}, new byte[]{}).equals(proxyType)) {
            try {
                String imageUrl = params.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                // Uses the HttpClient default response call rather than the shared httpClient,
                // while still sending getHeader().
                Response response = HttpClient.getResponse(imageUrl, getHeader());
                byte[] imageData = HttpUtil.processBytes(response.body().bytes());
                return new Object[]{};
            } catch (Exception e) {
                // Any failure while fetching or processing the bytes returns null, the same value
                // as for an unknown type.
                return null;
            }
        }
        return null;
    }

    /**
     * @brief 分类内容
     *
     * @param typeId 分类ID
     * @param pg 页码的字符串形式
     * @param filter 是否启用筛选（本实现忽略）
     * @param extend 扩展参数（本实现忽略）
     * @return 格式化的分类结果，失败时返回空字符串
     *
     * @功能：<br>
     * <ul>
     *   <li>调用分类URL并解析文档</li>
     *   <li>解析当前页的视频列表</li>
     *   <li>从页面提取总记录数计算总页数</li>
     *   <li>格式化为统一的分页结果 JSON</li>
     * </ul>
     *
     * @说明：<br>
     * <ul>
     *   <li>总页数根据 totalCount / actualCount 计算</li>
     *   <li>异常时返回空字符串</li>
     *   <li>使用 ResultFormatter 统一格式化</li>
     * </ul>
     */
    @Override
    public String categoryContent(String typeId, String pg, boolean filter, HashMap<String, String> extend) {
        try {
            // 调用分类 URL
            String categoryUrl = String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), siteUrl, typeId, pg);
            String htmlContent = HttpClient.getWithClient(categoryUrl, getHeader(), httpClient);
            Document document = Jsoup.parse(htmlContent);

            // 解析视频列表
            List<VodItem> videoItems = parseVodListFromDoc(document);
            // Same parsing and page count as buildPageResult: a page string that is not a number
            // ends in an empty result.
            int currentPage = Integer.parseInt(pg);
            int actualCount = videoItems.size();

            // 从页面提取总记录数
            int totalCount = ZERO;
            Matcher matcher = pagePattern.matcher(document.html());
            if (matcher.find()) totalCount = Integer.parseInt(matcher.group(1));

            // 计算总页数
            int totalPages = (totalCount > actualCount) ? (int) Math.ceil((double) totalCount / actualCount) : 1;

            // 格式化结果
            ResultFormatter formatter = new ResultFormatter();
            formatter.setList(videoItems);
            formatter.setPage(currentPage, totalPages, actualCount, totalCount);
            return formatter.toString();
        } catch (Exception e) {

        }

        // Only reached after a caught exception, so callers cannot tell a failed request from a
        // page that failed to parse.
        return "";
    }

    /**
     * @brief 获取详情内容
     *
     * @param ids 资源ID列表（只取第一个）
     * @return 格式化的详情结果，失败时返回空字符串
     *
     * @功能：<br>
     * <ul>
     *   <li>获取详情页 HTML</li>
     *   <li>提取网盘链接</li>
     *   <li>构建播放列表</li>
     *   <li>构建详情对象</li>
     * </ul>
     *
     * @说明：<br>
     * <ul>
     *   <li>只处理第一个 ID</li>
     *   <li>使用 PanSpider 的 getDriveUrl 提取链接</li>
     *   <li>支持多播放源</li>
     * </ul>
     */
    @Override
    public String detailContent(List<String> ids) {
        try {
            // 获取详情页 HTML
            String mediaId = ids.get(0);
            String detailUrl = String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), siteUrl, mediaId);
            String htmlContent = HttpClient.getWithClient(detailUrl, getHeader(), httpClient);

            // 提取网盘链接
            String extractedLinks = getDriveUrl(htmlContent);
            // A page with no drive links gives an empty result rather than a detail with no
            // sources.
            if (StringUtil.isEmpty(extractedLinks)) return "";
            ArrayList<String> driveUrls = new ArrayList<>();
            // The extracted link string is split on a separator; each piece is kept only if it is
            // a direct drive URL and was not already seen, so first-seen order is kept and
            // duplicates are dropped.
            for (String driveUrl : extractedLinks.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                if (UrlSpider.isDirectUrl(driveUrl) && !driveUrls.contains(driveUrl)) driveUrls.add(driveUrl);
            }

            // 构建详情对象
            Element document = Jsoup.parse(htmlContent);
            // ConcurrentHashMap rejects null keys and values, so a null play-from name or play-url
            // string would throw and end the call with an empty result.
            ConcurrentHashMap<String, String> playUrls = new ConcurrentHashMap<>();
            // The play-url string comes from the shared PanSpider instance's
            // detailContentVodPlayUrl applied to the filtered links, not from this instance.
            String playUrlFormat = PanSpider.get().detailContentVodPlayUrl(driveUrls, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            String playFrom = PanSpider.get().detailContentVodPlayFrom(playUrlFormat, driveUrls, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            // At most one entry is put here, and only when the play-url string is non-empty;
            // otherwise the detail has empty play fields.
            if (StringUtil.isNotEmpty(playUrlFormat)) playUrls.put(playFrom, playUrlFormat);
            // The entry order for play-from and play-url is taken from this sorted map, so both
            // joined strings below list sources in matching order.
            Map<String, String> sortedPlayUrls = WebDavSync.sortByPrefix(playUrls);
            Element vodNameElement = document.selectFirst(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            String vodName = vodNameElement != null ? vodNameElement.text() : "";
            Element vodRemarkElement = document.selectFirst(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            String vodRemark = vodRemarkElement != null ? vodRemarkElement.text() : "";
            Element vodDescElement = document.selectFirst(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            // The id of the detail item is the filtered drive links joined together, not the
            // requested mediaId; the picture is left empty.
            VodItem vodItem = new VodItem(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), driveUrls), vodName, "", vodRemark);
            vodItem.setVodContent(vodDescElement != null ? vodDescElement.text() : "");
            // Play-from names and play-url strings come from the keys and values of the same map,
            // so the n-th name matches the n-th url set.
            vodItem.setVodPlayFrom(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), sortedPlayUrls.keySet()));
            vodItem.setVodPlayUrl(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), sortedPlayUrls.values()));
            return ResultFormatter.formatDetail(vodItem);
        } catch (Exception e) {

        }

        return "";
    }

    /**
     * @brief 首页内容
     *
     * @param filter 是否启用筛选（本实现忽略）
     * @return 格式化的首页结果JSON字符串，失败时返回空字符串
     *
     * @功能：<br>
     * <ul>
     *   <li>从categories数组构建分类列表</li>
     *   <li>调用首页URL并解析文档</li>
     *   <li>解析首页推荐视频列表</li>
     *   <li>格式化为统一的首页结果 JSON</li>
     * </ul>
     *
     * @说明：<br>
     * <ul>
     *   <li>使用 JSONArray 遍历 categories</li>
     *   <li>异常时返回空字符串</li>
     *   <li>使用 ResultFormatter 统一格式化</li>
     * </ul>
     */
    public String homeContent(boolean filter) {
        try {
            // 构建分类列表
            ArrayList<CategoryTag> tags = new ArrayList<>();
            // Checking categories for null inside the loop condition lets the method go on to the
            // home page even when init loaded no categories.
            for (int i = 0; categories != null && i < categories.length(); i++) {
                JSONObject catObj = categories.getJSONObject(i);
                CategoryTag categoryTag = new CategoryTag(
                        catObj.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{})), catObj.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{})), null);
                tags.add(categoryTag);
            }

            // 调用首页 URL
            String htmlContent = HttpClient.getWithClient(siteUrl, getHeader(), httpClient);
            Document document = Jsoup.parse(htmlContent);

            // 解析视频列表
            List<VodItem> vodItems = parseVodListFromDoc(document);

            // 格式化结果
            return ResultFormatter.formatHome(tags, vodItems);
        } catch (Exception e) {

        }

        return "";
    }

    /**
     * @brief 初始化爬虫
     *
     * @param context 应用上下文
     * @param extend 扩展参数 JSON 字符串
     *
     * @功能：<br>
     * <ul>
     *   <li>解析扩展参数</li>
     *   <li>配置代理</li>
     *   <li>配置站点 URL（多URL并发竞速）</li>
     *   <li>加载分类配置</li>
     * </ul>
     *
     * @说明：<br>
     * <ul>
     *   <li>URL 选择使用并发竞速（invokeAny）</li>
     * </ul>
     */
    @Override
    public void init(Context context, String extend) {
        try {
            // 解析扩展参数
            JsonObject ext = CryptoUtil.parseJsonObject(extend);
            // The proxy is set up before the site address is chosen, so any later request through
            // the shared client in this method already goes through the proxy.
            if (ext.has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                proxyUrl = ext.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString();
                if (StringUtil.isNotEmpty(proxyUrl)) {
                    // An address that does not parse gives null, and the default client without a
                    // proxy is kept.
                    proxy = HttpUtil.parseProxy(proxyUrl);
                    if (proxy != null) {
                        // Same settings as the static default client, with the parsed proxy added;
                        // the static field is replaced, so every instance uses it from here on.
                        httpClient = new OkHttpClient.Builder().dns(HttpClient.dns())
                                .connectTimeout(30L, TimeUnit.SECONDS)
                                .readTimeout(30L, TimeUnit.SECONDS)
                                .writeTimeout(30L, TimeUnit.SECONDS)
                                .hostnameVerifier(new FlexHostnameVerifier(1))
                                .proxy(proxy)
                                .addInterceptor(new RequestLogInterceptor())
                                .addInterceptor(new ResponseLogInterceptor())
                                .build();
                    }
                }
            }

            // 配置 URL（多 URL 并发竞速）
            if (ext.has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                String urlValue = ext.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString();
                if (StringUtil.isNotEmpty(urlValue)) {
                    try {
                        String[] urls;
                        // The value is split on one of two separators, depending on which one it
                        // contains.
                        if (urlValue.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                            urls = urlValue.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                        } else {
                            urls = urlValue.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                        }
                        // With several addresses, each is wrapped in a task and the first result
                        // from invokeAny becomes the site address, with a toast showing it; an
                        // empty result leaves siteUrl as it was. A single address is stored as the
                        // whole original value.
                        if (urls.length > 1) {
                            ArrayList<DelegateCallable> tasks = new ArrayList<>();
                            for (String url : urls) tasks.add(new DelegateCallable(new StringCallable(url, 1)));
                            Object result = AppUtils.invokeAny(tasks);
                            if (StringUtil.isNotEmpty((String) result)) {
                                siteUrl = (String) result;
                                ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + siteUrl);
                            }
                        } else siteUrl = urlValue;
                    } catch (Exception ignored) {
                    }
                }
            }

            // 配置分类（支持直接 JSON 或远端地址）
            if (ext.has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                String cateValue = ext.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString();
                if (StringUtil.isNotEmpty(cateValue)) {
                    try {
                        String json;
                        // Values with one of these three prefixes have their scheme fixed by
                        // SpiderUtil.fixScheme and are logged before being fetched as remote JSON.
                        if (cateValue.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{})) || cateValue.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                                || cateValue.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                            cateValue = SpiderUtil.fixScheme(cateValue);
                            SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + cateValue);
                            // The remote categories are fetched without headers and without the
                            // shared client, so the proxy set above does not apply here.
                            json = HttpClient.get(cateValue, null, null);
                        } else if (cateValue.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) json = HttpClient.get(cateValue, null, null);
                        else json = cateValue;

                        // Text that is not a JSON array throws JSONException, which is ignored,
                        // leaving categories as it was, null on the first init.
                        categories = new JSONArray(json);
                    } catch (JSONException ignored) {
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * @brief 从文档解析视频列表
     *
     * @param document 文档对象
     * @return 视频列表
     *
     * @功能：<br>
     * <ul>
     *   <li>查找所有条目元素</li>
     *   <li>跳过包含特定文本的条目</li>
     *   <li>提取视频ID、名称、图片、备注</li>
     *   <li>构造 VodItem 对象列表</li>
     * </ul>
     *
     * @说明：<br>
     * <ul>
     *   <li>通过逐项 try/catch 兜底跳过异常项</li>
     *   <li>无视频时返回空列表</li>
     * </ul>
     */
    public List<VodItem> parseVodListFromDoc(Document document) {
        List<VodItem> vodItems = new ArrayList<>();
        try {
            // Each matching element is one list entry; a failure on one entry is caught inside the
            // loop, so only that entry is lost.
            Elements elements = document.select(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            for (int i = 0; i < elements.size(); i++) {
                try {
                    Element element = elements.get(i);

                    String text = element.text();
                    // Entries whose text contains a marker string are skipped entirely.
                    if (text.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) continue;
                    Element boxElement = element.selectFirst(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                    // Entries without the inner box element are skipped; a missing link element
                    // inside the box is not checked and throws on attr, which the inner catch
                    // turns into a skip.
                    if (boxElement == null) continue;
                    Element linkElement = boxElement.selectFirst(FileUtil.xorDecode(new byte[]{}, new byte[]{}));

                    // 获取图片
                    Node imageElement = element.selectFirst(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                    Element badgeElement = boxElement.selectFirst(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                    // The item id is the raw attribute value of the link element, used as it is as
                    // the id passed to detailContent.
                    String vodId = linkElement.attr(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                    String vodName = linkElement.text();
                    String vodPic = "";
                    String vodRemark = "";

                    // 构建视频对象
                    if (imageElement != null) vodPic = PanSpider.imageProxy(imageElement.attr(FileUtil.xorDecode(new byte[]{}, new byte[]{})),
                            FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                    // Picture and remark fall back to empty strings when their elements are
                    // missing; the picture is only routed through PanSpider.imageProxy when an
                    // image element exists.
                    if (badgeElement != null) vodRemark = badgeElement.text();
                    VodItem vodItem = new VodItem(vodId, vodName, vodPic, vodRemark);
                    vodItems.add(vodItem);
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }

        // Returns an empty list, never null, when the selector matches nothing or the whole parse
        // fails.
        return vodItems;
    }

    /**
     * @brief 搜索内容
     *
     * @param keyword 搜索关键词
     * @param quick 是否仅看快速结果
     * @return 格式化的搜索结果，失败时返回空字符串
     *
     * @功能：<br>
     * <ul>
     *   <li>调用核心分页搜索逻辑</li>
     * </ul>
     */
    public String searchContent(String keyword, boolean quick) {
        // Uses a fixed page string as the first page; quick is not used.
        return buildPageResult(keyword, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
    }

    /**
     * @brief 搜索内容（分页）
     *
     * @param keyword 搜索关键词
     * @param quick 是否仅看快速结果
     * @param pg 页码的字符串形式
     * @return 格式化的搜索结果，失败时返回空字符串
     *
     * @功能：<br>
     * <ul>
     *   <li>调用核心分页搜索逻辑</li>
     * </ul>
     */
    public String searchContent(String keyword, boolean quick, String pg) {
        // Passes the page string through unchanged, so a page string that is not a number gives an
        // empty result.
        return buildPageResult(keyword, pg);
    }
}
