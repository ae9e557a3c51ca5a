/*
 * Resolves direct share URLs into detail results and play URLs through the SiteManager singleton.
 * A link is URL-decoded and then read one of three ways, tried in order. If it contains a marker
 * string, the share id and extension come from query parameters. Otherwise urlPattern supplies
 * them from groups 1 and 2. Otherwise altUrlPattern supplies the share id, the extension comes
 * from a query parameter, and the code is the last segment of group 3. parseUrl and detailContent
 * repeat this logic; only detailContent checks the config switch and catches errors.
 */
package com.github.ralmelia.spider.merge.pan;

import android.content.Context;
import android.net.Uri;

import com.github.ralmelia.crawler.Spider;
import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.Dimens.ResultFormatter;
import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.callback.SiteManager;

import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UrlSpider extends Spider {

    public static final Pattern urlPattern;
    public static final Pattern altUrlPattern;

    static {
        byte[] k0 = new byte[]{};
        byte[] k1 = new byte[]{};
        byte[] k2 = new byte[]{};
        byte[] k3 = new byte[]{};
        byte[] k4 = new byte[]{};
        byte[] k5 = new byte[]{};
        byte[] k6 = new byte[]{};
        byte[] k7 = new byte[]{};
        Pattern.compile(FileUtil.xorDecode(k6, k7));
        urlPattern = Pattern.compile(FileUtil.xorDecode(k0, k1));
        altUrlPattern = Pattern.compile(FileUtil.xorDecode(k2, k3));
        Pattern.compile(FileUtil.xorDecode(k4, k5));
    }

    /**
     * Returns true on the marker substring or an altUrlPattern match; urlPattern is not consulted.
     */
    public static boolean isDirectUrl(String url) {
        byte[] key1 = new byte[]{};
        byte[] key2 = new byte[]{};
        if (url.contains(FileUtil.xorDecode(key1, key2))) return true;
        return altUrlPattern.matcher(url).find();
    }

    @Override
    public void init(Context context, String extend) {}

    public final VodItem parseUrl(String link) {
        // The single-argument decode turns '+' into a space, and a malformed percent escape throws
        // IllegalArgumentException, which parseUrl does not catch.
        String decoded = URLDecoder.decode(link);
        Uri uri = Uri.parse(decoded);
        Matcher urlMatcher = urlPattern.matcher(decoded);
        
        String shareId = "";
        String code = "";
        String ext = "";
        
        byte[] key1 = new byte[]{};
        byte[] key2 = new byte[]{};
        
        // The marker check runs first, so a link that also matches either pattern is still read
        // from its query parameters.
        if (decoded.contains(FileUtil.xorDecode(key1, key2))) {
            byte[] k3 = new byte[]{};
            byte[] k4 = new byte[]{};
            shareId = uri.getQueryParameter(FileUtil.xorDecode(k3, k4));
            byte[] k5 = new byte[]{};
            byte[] k6 = new byte[]{};
            // Unlike the other branches, ext is not defaulted here, so an absent parameter leaves
            // it null.
            ext = uri.getQueryParameter(FileUtil.xorDecode(k5, k6));
        } else if (urlMatcher.find()) {
            shareId = urlMatcher.group(1);
            String grp2 = urlMatcher.group(2);
            // Group 2 is optional in the match, so a missing extension becomes an empty string.
            ext = grp2 == null ? "" : grp2;
        } else {
            Matcher altMatcher = altUrlPattern.matcher(decoded);
            if (altMatcher.find()) {
                shareId = altMatcher.group(1);
                byte[] k7 = new byte[]{};
                byte[] k8 = new byte[]{};
                String extParam = uri.getQueryParameter(FileUtil.xorDecode(k7, k8));
                ext = extParam != null ? extParam : "";
                
                // This guard keeps group(3) from throwing on a pattern that declares fewer than
                // three groups.
                if (altMatcher.groupCount() >= 3) {
                    String grp3 = altMatcher.group(3);
                    if (grp3 != null) {
                        byte[] k9 = new byte[]{};
                        byte[] k10 = new byte[]{};
                        String[] segs = grp3.split(FileUtil.xorDecode(k9, k10));
                        // Only the last segment is kept; for three segments that is index 2.
                        code = segs[segs.length - 1];
                    }
                }
            }
        }

        // With no share id, an empty VodItem is returned without calling SiteManager.
        if (StringUtil.isEmpty(shareId)) return new VodItem();
        // The whole decoded link is passed on, not the raw one.
        return SiteManager.getInstance().getFileList(decoded, shareId, code, ext, true);
    }

    @Override
    public String detailContent(List<String> ids) {
        if (ids == null || ids.isEmpty()) return "";
        // A null or empty list, or the switch being off, yields an empty string before any
        // parsing.
        if (!Config.getConfigCache().isUrlSpiderEnabled()) return "";
        
        try {
            String raw = ids.get(0).trim();
            // This is the same extraction as parseUrl, but decode errors and any later exception
            // end in the catch below.
            String decoded = URLDecoder.decode(raw);
            Uri uri = Uri.parse(decoded);
            Matcher urlMatcher = urlPattern.matcher(decoded);
            
            String shareId = "";
            String code = "";
            String ext = "";
            
            byte[] key1 = new byte[]{};
            byte[] key2 = new byte[]{};
            
            if (decoded.contains(FileUtil.xorDecode(key1, key2))) {
                byte[] k3 = new byte[]{};
                byte[] k4 = new byte[]{};
                shareId = uri.getQueryParameter(FileUtil.xorDecode(k3, k4));
                byte[] k5 = new byte[]{};
                byte[] k6 = new byte[]{};
                ext = uri.getQueryParameter(FileUtil.xorDecode(k5, k6));
            } else if (urlMatcher.find()) {
                shareId = urlMatcher.group(1);
                String grp2 = urlMatcher.group(2);
                ext = grp2 == null ? "" : grp2;
            } else {
                Matcher altMatcher = altUrlPattern.matcher(decoded);
                if (altMatcher.find()) {
                    shareId = altMatcher.group(1);
                    byte[] k7 = new byte[]{};
                    byte[] k8 = new byte[]{};
                    String extParam = uri.getQueryParameter(FileUtil.xorDecode(k7, k8));
                    ext = extParam != null ? extParam : "";
                    
                    if (altMatcher.groupCount() >= 3) {
                        String grp3 = altMatcher.group(3);
                        if (grp3 != null) {
                            byte[] k9 = new byte[]{};
                            byte[] k10 = new byte[]{};
                            String[] segs = grp3.split(FileUtil.xorDecode(k9, k10));
                            code = segs[segs.length - 1];
                        }
                    }
                }
            }

            // An empty share id gives an empty string rather than a formatted empty item.
            if (StringUtil.isEmpty(shareId)) return "";
            VodItem item = SiteManager.getInstance().getFileList(decoded, shareId, code, ext, true);
            return ResultFormatter.formatDetail(item);

        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String playerContent(String flag, String id, List<String> vipFlags) {
        // Both flag and id must be non-empty before the id is split.
        if (StringUtil.isEmpty(flag) || StringUtil.isEmpty(id)) return "";
        try {
            byte[] key1 = new byte[]{};
            byte[] key2 = new byte[]{};
            // The decoded separator is applied as a regex, and the parts go to SiteManager in
            // order.
            String[] parts = id.split(FileUtil.xorDecode(key1, key2));
            return SiteManager.getInstance().getPlayUrl(flag, parts);
        } catch (Exception e) {
            return "";
        }
    }
}
