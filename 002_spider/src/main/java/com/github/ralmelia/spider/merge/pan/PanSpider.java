/*
 * Sorts links into kinds by testing them against marker substrings and the static predicates of
 * the delegate spiders, then hands each request to the matching delegate. detailContent and
 * playerContent dispatch on the first id or on the flag. detailContentVodPlayFrom and
 * detailContentVodPlayUrl build the label string and the play string of a detail record for one
 * site key. parseVodListFromDoc walks a parsed page backwards, keeps items whose drive text passes
 * validDrive, and combines getPanVodId, getPanType and genImageLogo into VodItem objects. The
 * markers, the title pattern and the delegates are set once per instance and read by these
 * methods, while switches in Config decide which kinds validDrive accepts.
 */
package com.github.ralmelia.spider.merge.pan;

import android.text.TextUtils;

import com.github.ralmelia.crawler.Spider;
import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.Proxy;
import com.github.ralmelia.spider.merge.Dimens.ItemFactory;
import com.github.ralmelia.spider.merge.Dimens.ResultFormatter;
import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.callback.MediaCache;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.HttpUtil;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PanSpider extends Spider {

    /**
     * Marker substrings are set once per instance, during field initialisation. genImageLogo,
     * genVodIdCommon, getPanType, getPanVodId and validDrive test input against them with
     * contains, so a link holding several markers satisfies several kinds at once.
     */
    private final String aliyunMarker = FileUtil.xorDecode(new byte[]{}, new byte[]{});
    private final String aliyunMarkerAlt = FileUtil.xorDecode(new byte[]{}, new byte[]{});
    private final String baiduMarker = FileUtil.xorDecode(new byte[]{}, new byte[]{});
    private final String quarkMarker = FileUtil.xorDecode(new byte[]{}, new byte[]{});
    private final String quarkMarkerAlt = FileUtil.xorDecode(new byte[]{}, new byte[]{});
    private final String xunleiMarker = FileUtil.xorDecode(new byte[]{}, new byte[]{});
    private final String mobileMarker = FileUtil.xorDecode(new byte[]{}, new byte[]{});
    private final String mobileMarkerAlt = FileUtil.xorDecode(new byte[]{}, new byte[]{});
    private final String ucMarker = FileUtil.xorDecode(new byte[]{}, new byte[]{});
    /**
     * Compiled in the constructor and read only by parseVodListFromDoc. There, a find on the
     * extracted title text decides, together with a character count, whether that text gets
     * trimmed.
     */
    private final Pattern pattern;
    /**
     * Delegate spiders are created once per PanSpider. detailContent, detailContentVodPlayUrl and
     * playerContent forward to these instances, so anything they keep is tied to this object.
     */
    public final AliyunSpider aliyunSpider;
    public final ProxySpider proxySpider;
    public final SiteSpider siteSpider;
    public final UrlSpider urlSpider;
    public final UcSpider ucSpider;
    public final MediaLinkSpider mediaLinkSpider;
    public final Pan123Spider pan123Spider;
    public final MobileSpider mobileSpider;
    public final RegexSpider thunderSpider;

    static {
        new HashMap<>();
    }

    /**
     * Field initialisers for the markers run before this body, so they are ready before the
     * pattern is compiled and the delegates are built. Because the constructor is public,
     * instances other than the one from get() can exist, each with its own delegates.
     */
    public PanSpider() {
        FileUtil.xorDecode(new byte[]{}, new byte[]{});
        this.pattern = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        this.aliyunSpider = new AliyunSpider();
        this.proxySpider = new ProxySpider();
        this.siteSpider = new SiteSpider();
        this.urlSpider = new UrlSpider();
        this.ucSpider = new UcSpider();
        this.mediaLinkSpider = new MediaLinkSpider();
        this.pan123Spider = new Pan123Spider();
        this.mobileSpider = new MobileSpider();
        this.thunderSpider = new RegexSpider();
    }

    /**
     * Returns the instance kept by PanSpiderHolder. Callers that need the same delegates across
     * calls should go through this rather than the constructor.
     */
    public static PanSpider get() {
        return PanSpiderHolder.INSTANCE;
    }

    /**
     * The builder starts with Proxy.getUrl(). DecodeAppender.appendDecoded then appends to it and
     * returns the format template, which String.format fills with the title and then the encoded
     * image URL. The template may use at most two specifiers, since String.format throws when a
     * specifier has no argument. The one-argument URLEncoder.encode uses the platform default
     * charset.
     */
    public static String imageProxy(String imageUrl, String title) {
        StringBuilder builder = new StringBuilder().append(Proxy.getUrl());
        return String.format(
            DecodeAppender.appendDecoded(new byte[]{}, new byte[]{}, builder),
            title, URLEncoder.encode(imageUrl));
    }

    /**
     * Built the same way as imageProxy, but the drive mark comes first and the encoded share link
     * second. genImageLogo calls this for three of its kinds, passing the first URL of its list
     * each time.
     */
    public static String shareValidLink(String shareLink, String driveMark) {
        StringBuilder builder = new StringBuilder().append(Proxy.getUrl());
        return String.format(
            DecodeAppender.appendDecoded(new byte[]{}, new byte[]{}, builder),
            driveMark, URLEncoder.encode(shareLink));
    }

    /**
     * Only the first id is tested, but the whole list goes to the chosen delegate. The tests run
     * in a fixed order and the first hit wins, so an id that passes several tests reaches the
     * earliest delegate, and moving a branch changes the routing. Any exception, and an id that no
     * test accepts, both end in an empty string.
     */
    @Override
    public String detailContent(List<String> ids) {
        try {
            // Null or empty input returns before any indexing, so the ids.get(0) calls below
            // cannot fail on an empty list.
            if (ids == null || ids.isEmpty()) {
                return "";
            }
            // Each test is evaluated on the same first id, one after another, until one returns
            // true; later tests are not run once an earlier one matches.
            if (AliyunSpider.pattern.matcher(ids.get(0)).find()) {
                return this.aliyunSpider.detailContent(ids);
            } else if (ProxySpider.pattern.matcher(ids.get(0)).find()) {
                return this.proxySpider.detailContent(ids);
            } else if (SiteSpider.DETAIL_PATTERN.matcher(ids.get(0)).find()) {
                return this.siteSpider.detailContent(ids);
            } else if (RegexSpider.isValidUrl(ids.get(0))) {
                return this.thunderSpider.detailContent(ids);
            } else if (UrlSpider.isDirectUrl(ids.get(0))) {
                return this.urlSpider.detailContent(ids);
            } else if (UcSpider.isUcUrl(ids.get(0))) {
                return this.ucSpider.detailContent(ids);
            } else if (MediaLinkSpider.matchesMediaUrl(ids.get(0))) {
                return this.mediaLinkSpider.detailContent(ids);
            } else if (Pan123Spider.isPan123Url(ids.get(0))) {
                return this.pan123Spider.detailContent(ids);
            } else if (MobileSpider.isMobileUrl(ids.get(0))) {
                return this.mobileSpider.detailContent(ids);
            } else if (HttpUtil.isUrl(ids.get(0))) {
                String link = ids.get(0);
                VodItem vodItem = new VodItem();
                vodItem.setVodId(link);
                vodItem.setVodRemarks(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                vodItem.setVodType(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                // When the link starts with the prefix, the name is the last path segment as
                // java.io.File sees it, so a path ending in dir/clip.mkv gives clip.mkv. Otherwise
                // the whole link becomes the name.
                vodItem.setVodName(link.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{})) ? new File(link).getName() : link);
                // The link is rewritten only when it holds both substrings. The name was set from
                // the original link just above, so this rewrite does not change it.
                if (link.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{})) &&
                    link.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    link = link.replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                }
                // The rewritten link is tested again. If it still passes HttpUtil.isUrl, it
                // becomes the single play entry; otherwise one of the two branches below builds a
                // joined entry.
                if (HttpUtil.isUrl(link)) {
                    vodItem.setVodPlayUrl(link);
                    vodItem.setVodPlayFrom(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                } else {
                    // Multi-line input: each line from splitting on the newline becomes one play
                    // entry, and the lines are joined with the separator text in their original
                    // order.
                    if (link.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                        vodItem.setVodPlayFrom(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                        vodItem.setVodPlayUrl(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), link.split("\n")));
                    } else {
                        // Otherwise the same link is repeated three times in the play URL string.
                        vodItem.setVodPlayUrl(TextUtils.join(
                            FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                            Arrays.asList(link, link, link)));
                        vodItem.setVodPlayFrom(TextUtils.join(
                            FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                            Arrays.asList(new String[]{})));
                    }
                }
                return ResultFormatter.formatDetail(vodItem);
            }
        } catch (Exception e) {
        }
        // Reached when no branch matched or when a call threw. Callers get an empty string in both
        // cases and cannot tell them apart.
        return "";
    }

    /**
     * Builds the play-from labels of a detail record. playUrls is split on the separator, site
     * picks a branch, and for three site keys a play-from list from the config cache picks a
     * sub-branch. Each branch formats one or two labels per entry using the 1-based index. Three
     * entries give labels 1, 2, 3, or in the two-label branches six labels ordered first(1),
     * second(1), first(2), second(2), first(3), second(3). A null site throws
     * NullPointerException, since nothing here catches it.
     */
    public String detailContentVodPlayFrom(String playUrls, List<String> links, String site) {
        if (StringUtil.isEmpty(playUrls)) {
            return "";
        }
        // Arrays.asList gives a fixed-size view over the split array; only its size is read below,
        // as the number of entries to label.
        List<String> urlList = Arrays.asList(playUrls.split(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
        List<String> fromNames = new ArrayList<>();
        if (site.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            // A single entry, which includes input without the separator, returns early. Joining
            // an empty list gives an empty string, so no labels are produced.
            if (urlList.size() < 2) {
                return TextUtils.join(
                    FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                    Arrays.asList(new String[]{}));
            }
            // Labels are numbered from 1 to the entry count inclusive, and the default locale
            // decides how the number is written.
            for (int i = 1; i <= urlList.size(); i++) {
                fromNames.add(String.format(Locale.getDefault(), FileUtil.xorDecode(new byte[]{}, new byte[]{}), i));
            }
        } else if (site.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            // The sub-branch depends on which name getPlayFromsA() contains. The checks run in
            // order, so a list holding both names takes the first sub-branch, and a list holding
            // neither takes the last.
            if (Config.getConfigCache().getPlayFromsA().contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                if (urlList.size() < 2) {
                    return TextUtils.join(
                        FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                        Arrays.asList(new String[]{}));
                }
                for (int i = 1; i <= urlList.size(); i++) {
                    fromNames.add(String.format(Locale.getDefault(), FileUtil.xorDecode(new byte[]{}, new byte[]{}), Integer.valueOf(i)));
                }
            } else if (Config.getConfigCache().getPlayFromsA().contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                if (urlList.size() < 2) {
                    return TextUtils.join(
                        FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                        Arrays.asList(new String[]{}));
                }
                for (int i = 1; i <= urlList.size(); i++) {
                    fromNames.add(String.format(Locale.getDefault(), FileUtil.xorDecode(new byte[]{}, new byte[]{}), Integer.valueOf(i)));
                }
            } else {
                if (urlList.size() < 2) {
                    return TextUtils.join(
                        FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                        Arrays.asList(new String[]{}));
                }
                // Two labels per entry here, so the label count is twice the entry count; four
                // entries give eight labels.
                for (int i = 1; i <= urlList.size(); i++) {
                    fromNames.add(String.format(Locale.getDefault(), FileUtil.xorDecode(new byte[]{}, new byte[]{}), Integer.valueOf(i)));
                    fromNames.add(String.format(Locale.getDefault(), FileUtil.xorDecode(new byte[]{}, new byte[]{}), Integer.valueOf(i)));
                }
            }
        } else if (site.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            // Same layout as the previous site key, but decided by getPlayFromsB() from the config
            // cache.
            if (Config.getConfigCache().getPlayFromsB().contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                if (urlList.size() < 2) {
                    return TextUtils.join(
                        FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                        Arrays.asList(new String[]{}));
                }
                for (int i = 1; i <= urlList.size(); i++) {
                    fromNames.add(String.format(Locale.getDefault(), FileUtil.xorDecode(new byte[]{}, new byte[]{}), Integer.valueOf(i)));
                }
            } else if (Config.getConfigCache().getPlayFromsB().contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                if (urlList.size() < 2) {
                    return TextUtils.join(
                        FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                        Arrays.asList(new String[]{}));
                }
                for (int i = 1; i <= urlList.size(); i++) {
                    fromNames.add(String.format(Locale.getDefault(), FileUtil.xorDecode(new byte[]{}, new byte[]{}), Integer.valueOf(i)));
                }
            } else {
                if (urlList.size() < 2) {
                    return TextUtils.join(
                        FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                        Arrays.asList(new String[]{}));
                }
                for (int i = 1; i <= urlList.size(); i++) {
                    fromNames.add(String.format(Locale.getDefault(), FileUtil.xorDecode(new byte[]{}, new byte[]{}), Integer.valueOf(i)));
                    fromNames.add(String.format(Locale.getDefault(), FileUtil.xorDecode(new byte[]{}, new byte[]{}), Integer.valueOf(i)));
                }
            }
        } else if (site.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            if (urlList.size() < 2) {
                return TextUtils.join(
                    FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                    Arrays.asList(new String[]{}));
            }
            for (int i = 1; i <= urlList.size(); i++) {
                fromNames.add(String.format(Locale.getDefault(), FileUtil.xorDecode(new byte[]{}, new byte[]{}), Integer.valueOf(i)));
            }
        } else if (site.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            // Same layout again, decided by getPlayFromsC(). When that list holds neither name,
            // the else branch writes two labels per entry.
            if (Config.getConfigCache().getPlayFromsC().contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                if (urlList.size() < 2) {
                    return TextUtils.join(
                        FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                        Arrays.asList(new String[]{}));
                }
                for (int i = 1; i <= urlList.size(); i++) {
                    fromNames.add(String.format(Locale.getDefault(), FileUtil.xorDecode(new byte[]{}, new byte[]{}), Integer.valueOf(i)));
                }
            } else if (Config.getConfigCache().getPlayFromsC().contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                if (urlList.size() < 2) {
                    return TextUtils.join(
                        FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                        Arrays.asList(new String[]{}));
                }
                for (int i = 1; i <= urlList.size(); i++) {
                    fromNames.add(String.format(Locale.getDefault(), FileUtil.xorDecode(new byte[]{}, new byte[]{}), Integer.valueOf(i)));
                }
            } else {
                if (urlList.size() < 2) {
                    return TextUtils.join(
                        FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                        Arrays.asList(new String[]{}));
                }
                for (int i = 1; i <= urlList.size(); i++) {
                    fromNames.add(String.format(Locale.getDefault(), FileUtil.xorDecode(new byte[]{}, new byte[]{}), Integer.valueOf(i)));
                    fromNames.add(String.format(Locale.getDefault(), FileUtil.xorDecode(new byte[]{}, new byte[]{}), Integer.valueOf(i)));
                }
            }
        } else if (site.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            if (urlList.size() < 2) {
                return TextUtils.join(
                    FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                    Arrays.asList(new String[]{}));
            }
            for (int i = 1; i <= urlList.size(); i++) {
                fromNames.add(String.format(Locale.getDefault(), FileUtil.xorDecode(new byte[]{}, new byte[]{}), Integer.valueOf(i)));
            }
        } else if (site.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            if (urlList.size() < 2) {
                return TextUtils.join(
                    FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                    Arrays.asList(new String[]{}));
            }
            // Another two-label branch without a config check: each index produces two labels in a
            // row.
            for (int i = 1; i <= urlList.size(); i++) {
                fromNames.add(String.format(Locale.getDefault(), FileUtil.xorDecode(new byte[]{}, new byte[]{}), Integer.valueOf(i)));
                fromNames.add(String.format(Locale.getDefault(), FileUtil.xorDecode(new byte[]{}, new byte[]{}), Integer.valueOf(i)));
            }
        } else if (site.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            if (urlList.size() < 2) {
                return TextUtils.join(
                    FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                    Arrays.asList(new String[]{}));
            }
            for (int i = 1; i <= urlList.size(); i++) {
                fromNames.add(String.format(Locale.getDefault(), FileUtil.xorDecode(new byte[]{}, new byte[]{}), Integer.valueOf(i)));
            }
        } else if (site.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            if (urlList.size() < 2) {
                return TextUtils.join(
                    FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                    Arrays.asList(new String[]{}));
            }
            for (int i = 1; i <= urlList.size(); i++) {
                fromNames.add(String.format(Locale.getDefault(), FileUtil.xorDecode(new byte[]{}, new byte[]{}), Integer.valueOf(i)));
            }
        } else if (site.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            if (urlList.size() < 2) {
                return TextUtils.join(
                    FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                    Arrays.asList(new String[]{}));
            }
            for (int i = 1; i <= urlList.size(); i++) {
                fromNames.add(String.format(Locale.getDefault(), FileUtil.xorDecode(new byte[]{}, new byte[]{}), Integer.valueOf(i)));
            }
        }
        // An unknown site key leaves fromNames empty and yields an empty string. Otherwise the
        // labels are joined in insertion order.
        return TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), fromNames);
    }

    /**
     * Builds the play URL string for one site key, following the order of links. Each branch
     * filters links with its delegate's test, asks the delegate for an item and keeps that item's
     * play URL. An exception on one link skips only that link, so the result can hold fewer
     * entries than links. An unknown key leaves the list empty unless the separate check after the
     * chain adds entries.
     */
    public String detailContentVodPlayUrl(List<String> links, String site) {
        ArrayList<String> playList = new ArrayList<>();
        if (site.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            for (String playLink : links) {
                // Links that the pattern does not find a match in are skipped silently, before any
                // delegate call.
                Matcher matcher = AliyunSpider.pattern.matcher(playLink);
                if (!matcher.find()) continue;
                try {
                    String shareId = matcher.group(2);
                    // groupCount() describes the pattern, not the match. With four groups,
                    // group(4) is read even when that group did not take part in the match, and it
                    // is then null.
                    String folderId = matcher.groupCount() == 4 ? matcher.group(4) : "";
                    // MediaCache builds the item from the whole link together with the share id
                    // and folder id taken from the match.
                    String playResult = MediaCache.getInstance().createItem(playLink, shareId, folderId).getVodPlayUrl();
                    if (StringUtil.isNotEmpty(playResult)) {
                        playList.add(playResult);
                    }
                } catch (Exception ignored) {}
            }
        } else if (site.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            for (String playLink : links) {
                Matcher matcher = ProxySpider.pattern.matcher(playLink);
                if (!matcher.find()) continue;
                try {
                    // parseMatch receives the matcher right after a successful find, so it can
                    // read that match's groups.
                    String playResult = this.proxySpider.parseMatch(matcher, playLink).getVodPlayUrl();
                    if (StringUtil.isNotEmpty(playResult)) {
                        playList.add(playResult);
                    }
                } catch (Exception ignored) {}
            }
        } else if (site.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            for (String playLink : links) {
                Matcher matcher = SiteSpider.DETAIL_PATTERN.matcher(playLink);
                if (!matcher.find()) continue;
                try {
                    // The site delegate also receives the live matcher together with the original
                    // link.
                    String playResult = this.siteSpider.buildResult(matcher, playLink).getVodPlayUrl();
                    if (StringUtil.isNotEmpty(playResult)) {
                        playList.add(playResult);
                    }
                } catch (Exception ignored) {}
            }
        } else if (site.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            for (String url : links) {
                // Links failing UrlSpider.isDirectUrl are skipped; the delegate parses the
                // remaining ones from the URL alone.
                if (!UrlSpider.isDirectUrl(url)) continue;
                try {
                    String playResult = this.urlSpider.parseUrl(url).getVodPlayUrl();
                    if (StringUtil.isNotEmpty(playResult)) {
                        playList.add(playResult);
                    }
                } catch (Exception ignored) {}
            }
        } else if (site.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            for (String url : links) {
                if (!UcSpider.isUcUrl(url)) continue;
                try {
                    String playResult = this.ucSpider.parseUrl(url).getVodPlayUrl();
                    if (StringUtil.isNotEmpty(playResult)) {
                        playList.add(playResult);
                    }
                } catch (Exception ignored) {}
            }
        } else if (site.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            for (String url : links) {
                if (!MediaLinkSpider.matchesMediaUrl(url)) continue;
                try {
                    String playResult = this.mediaLinkSpider.parseUrl(url).getVodPlayUrl();
                    if (StringUtil.isNotEmpty(playResult)) {
                        playList.add(playResult);
                    }
                } catch (Exception ignored) {}
            }
        } else if (site.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            for (String url : links) {
                if (!Pan123Spider.isPan123Url(url)) continue;
                try {
                    String playResult = this.pan123Spider.parseUrl(url).getVodPlayUrl();
                    // Unlike most branches, the result is added here without an empty check.
                    playList.add(playResult);
                } catch (Exception ignored) {}
            }
        } else if (site.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            for (String url : links) {
                if (!MobileSpider.isMobileUrl(url)) continue;
                try {
                    try {
                        // The link is URL-decoded before matching; the one-argument
                        // URLDecoder.decode uses the platform default charset. A decoding failure
                        // keeps the original text, and the delegate receives whichever text was
                        // matched.
                        url = URLDecoder.decode(url);
                    } catch (Exception ignored) {}
                    Matcher matcher = MobileSpider.pattern.matcher(url);
                    // When the pattern finds nothing, the play URL comes from a fresh VodItem
                    // instead of a delegate call.
                    String playResult = (matcher.find() ? this.mobileSpider.parseShareUrl(matcher, url) : new VodItem()).getVodPlayUrl();
                    if (StringUtil.isNotEmpty(playResult)) {
                        playList.add(playResult);
                    }
                } catch (Exception ignored) {}
            }
        } else if (site.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            for (String playLink : links) {
                if (!RegexSpider.isValidUrl(playLink)) continue;
                try {
                    try {
                        // Decoded the same way as the branch above before matching against
                        // RegexSpider.pattern.
                        playLink = URLDecoder.decode(playLink);
                    } catch (Exception ignored) {}
                    Matcher matcher = RegexSpider.pattern.matcher(playLink);
                    // As above, a failed find falls back to a fresh VodItem; the value is then
                    // added without an empty check.
                    String playResult = (matcher.find() ? this.thunderSpider.parseMatch(matcher, playLink) : new VodItem()).getVodPlayUrl();
                    playList.add(playResult);
                } catch (Exception ignored) {}
            }
        } else if (site.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            // This site key passes the links through unchanged and in order.
            for (String playLink : links) {
                playList.add(playLink);
            }
        }
        // A separate if, not part of the chain above, so its entries come after anything the chain
        // added in the same call. Each link must split into at least two pieces, because split[1]
        // is read without a guard and there is no try here. The nested joins over one-element
        // lists leave just split[0], the glue text and split[1].
        if (site.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            for (String aliyunPlayLink : links) {
                String[] split = aliyunPlayLink.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                playList.add(
                    TextUtils.join(
                        FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                        Collections.singletonList(
                            TextUtils.join(
                                FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                                Collections.singletonList(split[0] + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + split[1])))));
            }
        }
        // Entries are joined in list order with the separator text.
        return TextUtils.join(
            FileUtil.xorDecode(new byte[]{}, new byte[]{}),
            playList);
    }

    /**
     * Picks one logo for a list of links. Every link is tested against every kind, and each hit
     * adds one to logoCount. A kind-specific result is chosen only when there is exactly one hit
     * across the whole list. Example: one link that contains baiduMarker and passes no other test
     * gives a count of 1 and shareValidLink of that link. Two links of the same kind give a count
     * of 2 and the shared fallback.
     */
    public String genImageLogo(List<String> playUrls) {
        // An empty list returns early, which protects the playUrls.get(0) below; a null list
        // throws NullPointerException.
        if (playUrls.isEmpty()) {
            return FileUtil.xorDecode(new byte[]{}, new byte[]{});
        }
        int logoCount = 0;
        boolean hasAliyun = false;
        boolean hasBaidu = false;
        boolean hasQuark = false;
        boolean hasXunlei = false;
        boolean hasUc = false;
        boolean hasMediaLink = false;
        boolean hasMobileUrl = false;
        boolean hasMobileMarker = false;
        boolean hasRegularUrl = false;
        boolean hasRegexMatch = false;
        for (String url : playUrls) {
            // These are independent ifs, not else-ifs, so a link that contains a marker and also
            // passes HttpUtil.isUrl adds two to the count.
            if (url.contains(aliyunMarker) || url.contains(aliyunMarkerAlt)) {
                hasAliyun = true;
                logoCount += 1;
            }
            if (url.contains(baiduMarker)) {
                hasBaidu = true;
                logoCount += 1;
            }
            if (url.contains(quarkMarker) || url.contains(quarkMarkerAlt)) {
                hasQuark = true;
                logoCount += 1;
            }
            if (url.contains(xunleiMarker)) {
                hasXunlei = true;
                logoCount += 1;
            }
            if (url.contains(ucMarker)) {
                hasUc = true;
                logoCount += 1;
            }
            if (MediaLinkSpider.matchesMediaUrl(url)) {
                hasMediaLink = true;
                logoCount += 1;
            }
            if (MobileSpider.isMobileUrl(url)) {
                hasMobileUrl = true;
                logoCount += 1;
            }
            if (url.contains(mobileMarker) || url.contains(mobileMarkerAlt)) {
                hasMobileMarker = true;
                logoCount += 1;
            }
            if (HttpUtil.isUrl(url)) {
                hasRegularUrl = true;
                logoCount += 1;
            }
            if (RegexSpider.isValidUrl(url)) {
                hasRegexMatch = true;
                logoCount += 1;
            }
        }
        // Above one hit, the flags are ignored and the same value is returned whatever kinds were
        // seen.
        if (logoCount > 1) {
            return FileUtil.xorDecode(new byte[]{}, new byte[]{});
        }
        // The first link is passed on even when the single hit came from a later link in the list.
        String logoUrl = playUrls.get(0);
        // With a count of one, exactly one flag is true, so the order of these tests does not
        // change the result. With a count of zero, every flag is false and the final else runs.
        if (hasAliyun) {
            return shareValidLink(logoUrl, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        } else if (hasBaidu) {
            return shareValidLink(logoUrl, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        } else if (hasQuark) {
            return shareValidLink(logoUrl, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        } else if (hasXunlei) {
            return FileUtil.xorDecode(new byte[]{}, new byte[]{});
        } else if (hasUc) {
            return FileUtil.xorDecode(new byte[]{}, new byte[]{});
        } else if (hasMediaLink) {
            return FileUtil.xorDecode(new byte[]{}, new byte[]{});
        } else if (hasMobileUrl) {
            return FileUtil.xorDecode(new byte[]{}, new byte[]{});
        } else if (hasMobileMarker) {
            return FileUtil.xorDecode(new byte[]{}, new byte[]{});
        } else if (hasRegularUrl) {
            return FileUtil.xorDecode(new byte[]{}, new byte[]{});
        } else if (hasRegexMatch) {
            return FileUtil.xorDecode(new byte[]{}, new byte[]{});
        } else {
            return FileUtil.xorDecode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Collects ids found in sourceUrl. For each kind the source belongs to, a pattern is compiled,
     * and every match, with a substring removed, goes into a HashSet. Kinds are not exclusive, so
     * one source can feed several patterns. Duplicates collapse, and the joined order follows
     * HashSet iteration rather than discovery order. An exception stops collection and is logged,
     * and what was gathered is still joined; null input ends there and yields an empty string.
     */
    public String genVodIdCommon(String sourceUrl) {
        String trimmedStr;
        Matcher m;
        HashSet ids = new HashSet();
        try {
            if (HttpUtil.isUrl(sourceUrl)) {
                // In the URL case two patterns run one after the other, and both feed the same
                // set.
                m = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{})).matcher(sourceUrl);
                while (m.find()) {
                    trimmedStr = m.group().replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");
                    ids.add(trimmedStr);
                }
                m = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{})).matcher(sourceUrl);
                while (m.find()) {
                    trimmedStr = m.group().replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");
                    ids.add(trimmedStr);
                }
            }
            // Kind tests here use the same markers and predicates as getPanType, but every passing
            // kind contributes, not only the first.
            if (sourceUrl.contains(baiduMarker)) {
                m = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{})).matcher(sourceUrl);
                while (m.find()) {
                    trimmedStr = m.group().replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");
                    ids.add(trimmedStr);
                }
            }
            if (sourceUrl.contains(quarkMarker) || sourceUrl.contains(quarkMarkerAlt)) {
                m = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{})).matcher(sourceUrl);
                while (m.find()) {
                    trimmedStr = m.group().replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");
                    ids.add(trimmedStr);
                }
            }
            if (sourceUrl.contains(xunleiMarker)) {
                m = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{})).matcher(sourceUrl);
                while (m.find()) {
                    trimmedStr = m.group().replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");
                    ids.add(trimmedStr);
                }
            }
            if (Pan123Spider.isPan123Url(sourceUrl)) {
                m = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{})).matcher(sourceUrl);
                while (m.find()) {
                    trimmedStr = m.group().replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");
                    ids.add(trimmedStr);
                }
            }
            if (sourceUrl.contains(ucMarker)) {
                m = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{})).matcher(sourceUrl);
                while (m.find()) {
                    trimmedStr = m.group().replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");
                    ids.add(trimmedStr);
                }
            }
            if (sourceUrl.contains(aliyunMarker) || sourceUrl.contains(aliyunMarkerAlt)) {
                m = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{})).matcher(sourceUrl);
                while (m.find()) {
                    trimmedStr = m.group().replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");
                    ids.add(trimmedStr);
                }
            }
            if (MediaLinkSpider.matchesMediaUrl(sourceUrl)) {
                m = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{})).matcher(sourceUrl);
                while (m.find()) {
                    trimmedStr = m.group().replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");
                    ids.add(trimmedStr);
                }
            }
            if (MobileSpider.isMobileUrl(sourceUrl)) {
                m = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{})).matcher(sourceUrl);
                while (m.find()) {
                    trimmedStr = m.group().replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");
                    ids.add(trimmedStr);
                }
            }
            if (RegexSpider.isValidUrl(sourceUrl)) {
                m = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{})).matcher(sourceUrl);
                while (m.find()) {
                    trimmedStr = m.group().replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");
                    ids.add(trimmedStr);
                }
            }
        } catch (Exception exception) {
            SpiderDebug.log(exception.getMessage());
        }
        // An empty set gives an empty string, which is also the result when no pattern matched.
        return TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), ids);
    }

    /**
     * Returns every distinct match of one pattern in content, each with a substring removed,
     * joined in HashSet order. There is no try, so null content throws NullPointerException from
     * Pattern.matcher, and no match gives an empty string.
     */
    public String getDriveUrl(String content) {
        Matcher m;
        String replaced;
        m = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{})).matcher(content);
        HashSet urls = new HashSet();
        while (m.find()) {
            replaced = m.group().replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");
            urls.add(replaced);
        }
        return TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), urls);
    }

    /**
     * Names the kind of the input by the first test that passes, starting with baiduMarker and
     * ending with RegexSpider.isValidUrl; input matching none gives an empty string. Input holding
     * several markers gets the earliest kind in this order, so reordering the tests changes the
     * result. parseVodListFromDoc puts this value at the start of an item's fourth constructor
     * argument.
     */
    public String getPanType(String input) {
        if (input.contains(baiduMarker)) {
            return FileUtil.xorDecode(new byte[]{}, new byte[]{});
        } else if (input.contains(quarkMarker) || input.contains(quarkMarkerAlt)) {
            return FileUtil.xorDecode(new byte[]{}, new byte[]{});
        } else if (input.contains(xunleiMarker)) {
            return FileUtil.xorDecode(new byte[]{}, new byte[]{});
        } else if (input.contains(mobileMarker) || input.contains(mobileMarkerAlt)) {
            return FileUtil.xorDecode(new byte[]{}, new byte[]{});
        } else if (input.contains(ucMarker)) {
            return FileUtil.xorDecode(new byte[]{}, new byte[]{});
        } else if (input.contains(aliyunMarker) || input.contains(aliyunMarkerAlt)) {
            return FileUtil.xorDecode(new byte[]{}, new byte[]{});
        } else if (MediaLinkSpider.matchesMediaUrl(input)) {
            return FileUtil.xorDecode(new byte[]{}, new byte[]{});
        } else if (MobileSpider.isMobileUrl(input)) {
            return FileUtil.xorDecode(new byte[]{}, new byte[]{});
        } else if (HttpUtil.isUrl(input)) {
            return FileUtil.xorDecode(new byte[]{}, new byte[]{});
        } else {
            if (RegexSpider.isValidUrl(input)) {
                return FileUtil.xorDecode(new byte[]{}, new byte[]{});
            }
            return "";
        }
    }

    /**
     * Builds an id from sourceUrl, then driveUrl, then title, each added to one builder through
     * DecodeAppender.append; the value of the second append is returned. Every branch has the same
     * shape with its own byte tables. Unlike validDrive, there is no branch for HttpUtil.isUrl or
     * Pan123Spider.isPan123Url, so input accepted only by those gives an empty id.
     */
    public String getPanVodId(String sourceUrl, String driveUrl, String title) {
        StringBuilder builder;
        if (driveUrl.contains(baiduMarker)) {
            builder = new StringBuilder(sourceUrl);
            DecodeAppender.append(new byte[]{}, new byte[]{}, builder, driveUrl);
            return DecodeAppender.append(new byte[]{}, new byte[]{}, builder, title);
        } else if (driveUrl.contains(quarkMarker) || driveUrl.contains(quarkMarkerAlt)) {
            builder = new StringBuilder(sourceUrl);
            DecodeAppender.append(new byte[]{}, new byte[]{}, builder, driveUrl);
            return DecodeAppender.append(new byte[]{}, new byte[]{}, builder, title);
        } else if (driveUrl.contains(xunleiMarker)) {
            builder = new StringBuilder(sourceUrl);
            DecodeAppender.append(new byte[]{}, new byte[]{}, builder, driveUrl);
            return DecodeAppender.append(new byte[]{}, new byte[]{}, builder, title);
        } else if (driveUrl.contains(mobileMarker) || driveUrl.contains(mobileMarkerAlt)) {
            builder = new StringBuilder(sourceUrl);
            DecodeAppender.append(new byte[]{}, new byte[]{}, builder, driveUrl);
            return DecodeAppender.append(new byte[]{}, new byte[]{}, builder, title);
        } else if (driveUrl.contains(ucMarker)) {
            builder = new StringBuilder(sourceUrl);
            DecodeAppender.append(new byte[]{}, new byte[]{}, builder, driveUrl);
            return DecodeAppender.append(new byte[]{}, new byte[]{}, builder, title);
        } else if (MediaLinkSpider.matchesMediaUrl(driveUrl)) {
            builder = new StringBuilder(sourceUrl);
            DecodeAppender.append(new byte[]{}, new byte[]{}, builder, driveUrl);
            return DecodeAppender.append(new byte[]{}, new byte[]{}, builder, title);
        } else if (MobileSpider.isMobileUrl(driveUrl)) {
            builder = new StringBuilder(sourceUrl);
            DecodeAppender.append(new byte[]{}, new byte[]{}, builder, driveUrl);
            return DecodeAppender.append(new byte[]{}, new byte[]{}, builder, title);
        } else if (driveUrl.contains(aliyunMarker) || driveUrl.contains(aliyunMarkerAlt)) {
            builder = new StringBuilder(sourceUrl);
            DecodeAppender.append(new byte[]{}, new byte[]{}, builder, driveUrl);
            return DecodeAppender.append(new byte[]{}, new byte[]{}, builder, title);
        } else if (RegexSpider.isValidUrl(driveUrl)) {
            builder = new StringBuilder(sourceUrl);
            DecodeAppender.append(new byte[]{}, new byte[]{}, builder, driveUrl);
            return DecodeAppender.append(new byte[]{}, new byte[]{}, builder, title);
        } else {
            return "";
        }
    }

    /**
     * Turns the item elements of a parsed page into VodItem objects. Elements are visited from
     * last to first, so the result is in reverse document order. An item is skipped when it lacks
     * the filter element or its text fails validDrive, and an exception inside one item drops only
     * that item. For a kept item, drive links come from tag attributes, the title from the text
     * before a split marker, the logo from an attribute or genImageLogo, and the date is shifted
     * and reformatted.
     */
    public List<VodItem> parseVodListFromDoc(Document doc, String sourceUrl) {
        ArrayList<VodItem> resultList = new ArrayList<>();
        Elements itemElements = doc.select(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        // Every path through the body lowers i exactly once. The two skips decrement before
        // continue, and both the normal and the exception paths reach the decrement at the end,
        // which keeps the loop finite.
        int i = itemElements.size() - 1;
        while (i >= 0) {
            try {
                Element itemElem = itemElements.get(i);
                byte[] filterBytes = new byte[]{-17, 46, 57, 41, -124, -90, 30, -75, -44, 48, 38, 99, -105, -92, 7, -113, -26, 34, 60, 116, -111, -90, 22, -113, -1, 34, 55, 115};
                String filterMatch = FileUtil.xorDecode(filterBytes, new byte[]{});
                // Items without this element are skipped. Its text is what validDrive checks and
                // what setVodDrive stores.
                Element filterElem = itemElem.selectFirst(filterMatch);
                if (filterElem == null) {
                    i--;
                    continue;
                }
                String drivePath = filterElem.text();
                if (!validDrive(drivePath)) {
                    i--;
                    continue;
                }
                // Drive links are attribute values of matching tags inside the filter element,
                // kept in document order and only when validDrive accepts them. jsoup returns an
                // empty string for a missing attribute.
                ArrayList<String> driveList = new ArrayList<>();
                String tagName = FileUtil.xorDecode(new byte[]{}, new byte[]{});
                Elements tagElements = filterElem.select(tagName);
                for (Element tagElem : tagElements) {
                    byte[] attrBytes = new byte[]{-116, 11, -66, -29};
                    String attrName = FileUtil.xorDecode(attrBytes, new byte[]{});
                    String tagValue = tagElem.attr(attrName);
                    if (validDrive(tagValue)) {
                        driveList.add(tagValue);
                    }
                }
                // The joined links are what getPanType and getPanVodId test with contains, so a
                // kind found in any one link counts for the whole item.
                String drivePathStr = TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), driveList);
                byte[] logoBytes = new byte[]{2, -73, 0, 127, -20, 18, 82, -104, 10, -3, 19, 125, -11, 40, 96, -118, 16, -22, 21, 127, -28, 40, 125, -121, 12, -19, 27, 71, -10, 5, 108, -97};
                String logoSelector = FileUtil.xorDecode(logoBytes, new byte[]{});
                Element logoElem = itemElem.selectFirst(logoSelector);
                String dateText = "";
                String logoUrl = "";
                // The logo is the first attribute piece containing partMarker, with removeText and
                // trailing stripped. Without the element, or without such a piece, logoUrl stays
                // empty.
                if (logoElem != null) {
                    byte[] attrBytes = new byte[]{-124, -65, -98, 28, -15};
                    String attrName = FileUtil.xorDecode(attrBytes, new byte[]{});
                    String attrValue = logoElem.attr(attrName);
                    // String.split treats its argument as a regular expression, and the loop stops
                    // at the first piece that qualifies.
                    String[] parts = attrValue.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                    for (String part : parts) {
                        byte[] partMarkerBytes = new byte[]{-82, 25, -33, -74, -93, -58, -70, -34, -94, 28, -111, -76, -87, -43, -78, -50};
                        String partMarker = FileUtil.xorDecode(partMarkerBytes, new byte[]{});
                        if (part.contains(partMarker)) {
                            byte[] removeBytes = new byte[]{-18, -53, -70, -75, 94, -54, 90, -23, -30, -50, -12, -73, 84, -39, 82, -7, -74, -33, -85, -78, 17, -97};
                            String removeText = FileUtil.xorDecode(removeBytes, new byte[]{});
                            String clean1 = part.replace(removeText, "");
                            byte[] trailingBytes = new byte[]{-105, 24};
                            String trailing = FileUtil.xorDecode(trailingBytes, new byte[]{});
                            logoUrl = clean1.replace(trailing, "");
                            break;
                        }
                    }
                }
                // When isLogoEnabled() is false, the logo read from the page is replaced by
                // genImageLogo over the accepted drive links.
                if (!Config.getConfigCache().isLogoEnabled()) {
                    logoUrl = genImageLogo(driveList);
                }
                String htmlContent = filterElem.html();
                byte[] splitBytes = new byte[]{99, -23, -57, 108};
                String splitMarker = FileUtil.xorDecode(splitBytes, new byte[]{});
                // Only the html before the first occurrence of the split marker is kept. It is
                // parsed again with Jsoup so that tags are dropped and plain text remains.
                String remainder = htmlContent.split(splitMarker)[0];
                Document remainderDoc = Jsoup.parse(remainder);
                String extractedText = remainderDoc.text();
                Matcher textMatcher = this.pattern.matcher(extractedText);
                // Counts the characters of the text that appear in HttpUtil.validChars. Each char
                // is boxed to Character for the lookup, so the list must hold Character values for
                // any to match.
                ArrayList validChars = HttpUtil.validChars;
                int validCount = 0;
                char[] chars = extractedText.toCharArray();
                for (char c : chars) {
                    if (validChars.contains(c)) {
                        validCount++;
                    }
                }
                // the text is trimmed only when it has at most one listed character and no pattern match
                if (validCount <= 1 && !textMatcher.find()) {
                    // Two trimming cases. If the first marker is present without its exclusion,
                    // the text is split with one splitter; otherwise, if the second marker is
                    // present without its exclusion, another splitter is used. In both cases index
                    // 1 is kept, so pieces A, B, C give B, and C is dropped.
                    String firstMarker = FileUtil.xorDecode(new byte[]{}, new byte[]{});
                    byte[] excludeBytes = new byte[]{113, -96, 6, 33};
                    if (extractedText.contains(firstMarker)
                            && !extractedText.contains(FileUtil.xorDecode(excludeBytes, new byte[]{}))) {
                        byte[] splitBytes2 = new byte[]{82};
                        String splitter = FileUtil.xorDecode(splitBytes2, new byte[]{});
                        String[] splitParts = extractedText.split(splitter);
                        // The length check leaves the text unchanged when the splitter is absent
                        // and only one piece comes back.
                        if (splitParts.length > 1) {
                            extractedText = splitParts[1];
                        }
                    } else {
                        byte[] secondMarkerBytes = new byte[]{81, -111, -2};
                        String secondMarker = FileUtil.xorDecode(secondMarkerBytes, new byte[]{});
                        if (extractedText.contains(secondMarker)) {
                            byte[] secondExcludeBytes = new byte[]{110, 51, 109, -11};
                            String secondExclude = FileUtil.xorDecode(secondExcludeBytes, new byte[]{});
                            if (!extractedText.contains(secondExclude)) {
                                byte[] splitBytes3 = new byte[]{21, 70, 16};
                                String splitter2 = FileUtil.xorDecode(splitBytes3, new byte[]{});
                                String[] splitParts2 = extractedText.split(splitter2);
                                if (splitParts2.length > 1) {
                                    extractedText = splitParts2[1];
                                }
                            }
                        }
                    }
                }
                byte[] dateSelBytes = new byte[]{-9, -11, 38, 119, -90, 106, -77, -62, -1, -65, 53, 117, -65, 80, -127, -48, -27, -88, 51, 119, -82, 80, -120, -44, -30, -66, 114, 100, -94, 98, -119};
                String dateSel = FileUtil.xorDecode(dateSelBytes, new byte[]{});
                Element dateElem = itemElem.selectFirst(dateSel);
                // Stays null unless the second attribute parses; it is then passed to
                // setVodUpdateTime as it is.
                Date updateDate = null;
                if (dateElem != null) {
                    byte[] dateAttrBytes = new byte[]{-60, -19, -72, 23, -56, -36, 38, 24};
                    String dateAttr = FileUtil.xorDecode(dateAttrBytes, new byte[]{});
                    String dateStrRaw = dateElem.attr(dateAttr);
                    Pattern datePattern = HttpUtil.datePattern;
                    // An empty attribute skips the display date, and dateText stays empty.
                    if (!StringUtil.isEmpty(dateStrRaw)) {
                        Date inputDate = null;
                        try {
                            // A parse failure leaves inputDate null, which skips the display date
                            // instead of failing the item.
                            inputDate = HttpUtil.inputFormat.parse(dateStrRaw);
                        } catch (ParseException e) {
                        }
                        if (inputDate != null) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(inputDate);
                        // shift the parsed time by eight hours
                        calendar.add(Calendar.HOUR, 8);
                        Date finalDate = calendar.getTime();
                        // The shifted time is written with HttpUtil.outputFormat. A parsed 10:00
                        // becomes 18:00 on the same day, and 20:00 becomes 04:00 on the next day,
                        // because Calendar carries the overflow into the date.
                        dateText = HttpUtil.outputFormat.format(finalDate);
                        }
                    }
                    byte[] updateAttrBytes = new byte[]{-9, -121, 72, -73, -88, 52, 104, -118};
                    String updateAttr = FileUtil.xorDecode(updateAttrBytes, new byte[]{});
                    // The update time uses the same input format but no shift, so it and dateText
                    // can differ by the eight hours.
                    String updateDateStr = dateElem.attr(updateAttr);
                    try {
                        // A missing attribute reads as an empty string, which the parse rejects
                        // with ParseException; that is caught here and leaves updateDate null.
                        updateDate = HttpUtil.inputFormat.parse(updateDateStr);
                    } catch (ParseException e2) {
                    }
                }
                // The id is built from the joined drive links and the title text, which may have
                // been trimmed.
                String vodId = getPanVodId(sourceUrl, drivePathStr, extractedText);
                // The fourth argument is the kind from getPanType followed directly by dateText
                // with no separator, so an item without a date gets the kind alone.
                VodItem vodItem = new VodItem(vodId, extractedText, logoUrl, getPanType(drivePathStr) + dateText);
                vodItem.setExtra(ItemFactory.create());
                vodItem.setVodUpdateTime(updateDate);
                vodItem.setVodDrive(drivePath);
                resultList.add(vodItem);
            } catch (Exception e) {
            }
            i--;
        }
        return resultList;
    }

    /**
     * Forwards playback by flag. The first two tests use startsWith, one uses equals and the rest
     * use contains, in a fixed order, so a flag holding several of these texts goes to the
     * earliest branch. Both prefix branches go to thunderSpider. A flag matching nothing falls
     * through to aliyunSpider, and an empty flag or id, or any exception, gives an empty string.
     */
    @Override
    public String playerContent(String flag, String id, List<String> vipFlags) {
        try {
            if (StringUtil.isEmpty(flag) || StringUtil.isEmpty(id)) {
                return "";
            }
            if (flag.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                return this.thunderSpider.playerContent(flag, id, vipFlags);
            } else if (flag.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                return this.thunderSpider.playerContent(flag, id, vipFlags);
            } else if (flag.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                // No delegate is involved here: the id itself is set as the url of a new
                // ResultFormatter, and its string form is returned.
                ResultFormatter formatter = new ResultFormatter();
                formatter.setUrl(id);
                return formatter.toString();
            } else if (flag.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                return this.proxySpider.playerContent(flag, id, vipFlags);
            } else if (flag.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                return this.siteSpider.playerContent(flag, id, vipFlags);
            } else if (flag.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                return this.urlSpider.playerContent(flag, id, vipFlags);
            } else if (flag.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                return this.ucSpider.playerContent(flag, id, vipFlags);
            } else if (flag.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                return this.mediaLinkSpider.playerContent(flag, id, vipFlags);
            } else if (flag.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                return this.pan123Spider.playerContent(flag, id, vipFlags);
            } else if (flag.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                return this.mobileSpider.playerContent(flag, id, vipFlags);
            } else if (flag.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                // Same direct result as the equals branch above, reached by a contains test placed
                // after the delegate branches.
                ResultFormatter formatter2 = new ResultFormatter();
                formatter2.setUrl(id);
                return formatter2.toString();
            } else {
                // Every flag not caught earlier lands here, so new kinds must be added above this
                // else to avoid being sent to aliyunSpider.
                return this.aliyunSpider.playerContent(flag, id, vipFlags);
            }
        } catch (Exception exception) {
            return "";
        }
    }

    /**
     * Because && binds tighter than ||, each kind counts only while its config switch is on, but
     * HttpUtil.isUrl and the final contains test accept input whatever the switches say.
     * Evaluation stops at the first true clause, and Config.getConfigCache() is read again in each
     * clause reached. Null input throws NullPointerException from the first contains, and there is
     * no catch here.
     */
    public boolean validDrive(String input) {
        return (input.contains(aliyunMarker) || input.contains(aliyunMarkerAlt)) && Config.getConfigCache().isAliyunEnabled()
            || input.contains(baiduMarker) && Config.getConfigCache().isBaiduEnabled()
            || (input.contains(quarkMarker) || input.contains(quarkMarkerAlt)) && Config.getConfigCache().isQuarkEnabled()
            || input.contains(xunleiMarker) && Config.getConfigCache().isXunleiEnabled()
            || input.contains(ucMarker) && Config.getConfigCache().isUcEnabled()
            || MediaLinkSpider.matchesMediaUrl(input) && Config.getConfigCache().isMediaLinkEnabled()
            || Pan123Spider.isPan123Url(input) && Config.getConfigCache().isPan123Enabled()
            || MobileSpider.isMobileUrl(input) && Config.getConfigCache().isMobileEnabled()
            || RegexSpider.isValidUrl(input) && Config.getConfigCache().isRegexEnabled()
            || HttpUtil.isUrl(input)
            || input.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
    }
}
