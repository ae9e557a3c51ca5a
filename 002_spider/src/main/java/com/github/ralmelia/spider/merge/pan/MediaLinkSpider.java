/*
 * Recognizes shared media links inside free text and turns them into video detail records. Each
 * entry point URL-decodes the input and rewrites a few fixed substrings. It then tries the
 * secondary pattern before the primary one. From the winning match it takes group 1 as the link,
 * group 3 as the picture and the last piece of group 4 as the title. matchesMediaUrl only tests
 * for a match, parseUrl returns a VodItem, and detailContent returns formatted detail text, both
 * built through the SiteApi singleton.
 */
package com.github.ralmelia.spider.merge.pan;

import android.content.Context;

import com.github.ralmelia.crawler.Spider;
import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.callback.SiteApi;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.Dimens.ResultFormatter;
import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.github.ralmelia.spider.merge.util.FileUtil;

import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps no instance state and init is empty, so every entry point works without any setup call.
 */
public final class MediaLinkSpider extends Spider {
    /**
     * Both patterns are compiled once, when the class loads; an invalid pattern string would make
     * class initialization fail with PatternSyntaxException.
     */
    public static final Pattern primaryPattern = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
    public static final Pattern secondaryPattern = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{}));

    /**
     * Uses find rather than matches, so a link embedded in surrounding text still counts. Its
     * normalization is copied in parseUrl and detailContent, and the three copies must stay in
     * step.
     */
    public static boolean matchesMediaUrl(String input) {
        try {
            // A malformed percent escape makes decode throw; the catch then keeps the raw input
            // instead of failing.
            input = URLDecoder.decode(input);
        } catch (Exception ignored) {
        }
        // Normalize the link text before matching
        String text = input.replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                .replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        // The third rewrite runs only when the text lacks this marker, so text that already
        // carries it is left as is.
        if (!text.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            text = text.replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        }
        // Because of short-circuit evaluation, the secondary pattern runs only when the primary
        // one finds nothing.
        return primaryPattern.matcher(text).find() || secondaryPattern.matcher(text).find();
    }

    /**
     * Returns an empty VodItem rather than null when neither pattern yields a link.
     */
    public final VodItem parseUrl(String input) {
        try {
            input = URLDecoder.decode(input);
        } catch (Exception ignored) {
        }
        // Normalize the link text before matching
        String text = input.replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                .replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        if (!text.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            text = text.replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        }
        Matcher primaryMatcher = primaryPattern.matcher(text);
        Matcher secondaryMatcher = secondaryPattern.matcher(text);
        String url = "";
        String title = "";
        String pictureUrl = "";
        // The secondary match is used only when the text also lacks the excluded substring;
        // otherwise the primary pattern gets its turn.
        if (secondaryMatcher.find() && !text.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            url = secondaryMatcher.group(1);
            String pictureGroup = secondaryMatcher.group(3);
            if (pictureGroup != null) {
                pictureUrl = pictureGroup;
            }
            // groupCount is fixed by the pattern itself, so this branch depends on which pattern
            // matched, not on the input; a null group 4 means an optional group did not take part.
            if (secondaryMatcher.groupCount() < 4) {
                title = FileUtil.xorDecode(new byte[]{}, new byte[]{});
            } else {
                String titleGroup = secondaryMatcher.group(4);
                if (titleGroup == null) {
                    title = FileUtil.xorDecode(new byte[]{}, new byte[]{});
                } else {
                    String[] titlePieces = titleGroup.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                    // Keeps only the last separator-delimited piece; for example, with separator
                    // S, the text xSySz gives the title z.
                    title = titlePieces[titlePieces.length - 1];
                }
            }
        } else if (primaryMatcher.find()) {
            url = primaryMatcher.group(1);
            String pictureGroup = primaryMatcher.group(3);
            if (pictureGroup != null) {
                pictureUrl = pictureGroup;
            }
            if (primaryMatcher.groupCount() < 4) {
                title = FileUtil.xorDecode(new byte[]{}, new byte[]{});
            } else {
                String titleGroup = primaryMatcher.group(4);
                if (titleGroup == null) {
                    title = FileUtil.xorDecode(new byte[]{}, new byte[]{});
                } else {
                    String[] titlePieces = titleGroup.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                    title = titlePieces[titlePieces.length - 1];
                }
            }
        }
        // Skips buildVod entirely when no link was found.
        if (StringUtil.isEmpty(url)) {
            return new VodItem();
        }
        // Passes the normalized text, not the caller's raw input, along with the extracted fields.
        return SiteApi.getInstance().buildVod(text, url, title, pictureUrl);
    }

    @Override
    public final void init(Context context, String extend) {
    }

    @Override
    public final String detailContent(List<String> ids) {
        // Only the first id is ever read, and a cached configuration switch can turn parsing off
        // entirely.
        if (ids == null || ids.isEmpty() || !Config.getConfigCache().isLinkParsingEnabled()) {
            return "";
        }
        try {
            // The input is trimmed before decoding, so surrounding whitespace cannot break the
            // pattern match.
            String input = ids.get(0).trim();
            try {
                input = URLDecoder.decode(input);
            } catch (Exception ignored) {
            }
            // Normalize the link text before matching
            String text = input.replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                    .replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            if (!text.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                text = text.replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            }
            Matcher primaryMatcher = primaryPattern.matcher(text);
            Matcher secondaryMatcher = secondaryPattern.matcher(text);
            String url;
            String pictureUrl;
            String title;
            // Uses the same selection as parseUrl, except that a missing picture group becomes an
            // empty string here.
            if (secondaryMatcher.find() && !text.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                url = secondaryMatcher.group(1);
                pictureUrl = secondaryMatcher.group(3);
                if (pictureUrl == null) {
                    pictureUrl = "";
                }
                if (secondaryMatcher.groupCount() < 4) {
                    title = FileUtil.xorDecode(new byte[]{}, new byte[]{});
                } else {
                    String titleGroup = secondaryMatcher.group(4);
                    if (titleGroup == null) {
                        title = FileUtil.xorDecode(new byte[]{}, new byte[]{});
                    } else {
                        String[] titlePieces = titleGroup.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                        title = titlePieces[titlePieces.length - 1];
                    }
                }
            } else if (primaryMatcher.find()) {
                url = primaryMatcher.group(1);
                pictureUrl = primaryMatcher.group(3);
                if (pictureUrl == null) {
                    pictureUrl = "";
                }
                if (primaryMatcher.groupCount() < 4) {
                    title = FileUtil.xorDecode(new byte[]{}, new byte[]{});
                } else {
                    String titleGroup = primaryMatcher.group(4);
                    if (titleGroup == null) {
                        title = FileUtil.xorDecode(new byte[]{}, new byte[]{});
                    } else {
                        String[] titlePieces = titleGroup.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                        title = titlePieces[titlePieces.length - 1];
                    }
                }
            } else {
                // No match leaves every field empty, so the url check below returns an empty
                // result.
                url = "";
                pictureUrl = "";
                title = "";
            }
            if (StringUtil.isEmpty(url)) {
                return "";
            }
            VodItem vod = SiteApi.getInstance().buildVod(text, url, title, pictureUrl);
            return ResultFormatter.formatDetail(vod);
        } catch (Exception ignored) {
            return "";
        }
    }

    @Override
    public final String playerContent(String flag, String id, List<String> vipFlags) {
        // Both flag and id are required; an empty result signals that nothing could be resolved.
        if (StringUtil.isEmpty(flag) || StringUtil.isEmpty(id)) {
            return "";
        }
        try {
            // split takes a regular expression, and the resulting pieces go to resolvePlayer as
            // one array.
            return SiteApi.getInstance().resolvePlayer(flag, id.split(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
        } catch (Exception e) {
            return "";
        }
    }
}
