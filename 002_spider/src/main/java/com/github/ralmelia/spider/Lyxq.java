/*
 * Implements a video-source plugin on the Spider base. Each content method builds a JSON request
 * body, POSTs it to a path appended to apiBase with the headers from getHeaders, parses the JSON
 * reply and returns ResultFormatter's string form. apiBase is shared static state: init replaces
 * it when given a non-empty extend string, and every later request uses it, so init must run first
 * for a configured base to apply. The home, category and search methods turn reply items into
 * VodItem rows. detailContent joins a title's episodes into one play-url string, and playerContent
 * posts a single id to resolve one stream URL. In each content method any exception is printed and
 * an empty string is returned instead of a formatted result.
 */
package com.github.ralmelia.spider;

import android.content.Context;

import com.github.ralmelia.crawler.Spider;
import com.github.ralmelia.spider.merge.Dimens.CategoryTag;
import com.github.ralmelia.spider.merge.Dimens.ResultFormatter;
import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.util.FileUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no per-instance state; the only field is static, so it is shared by every instance in the
 * process.
 */
public class Lyxq extends Spider {

    /**
     * Not final, because init overwrites it; every request URL is built as this base plus a
     * method-specific path, so the value must not end in a way that breaks that concatenation.
     */
    private static String apiBase = FileUtil.xorDecode(
            new byte[]{}, new byte[]{});

    /**
     * Builds a new raw HashMap on each call, so no caller can alter the headers another request
     * sends. If two decoded keys were equal, HashMap.put would keep only the later value.
     */
    private static HashMap getHeaders() {
        HashMap headers = new HashMap();
        headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        return headers;
    }

    @Override
    public void init(Context context, String extend) {
        // A null or empty extend leaves apiBase unchanged, which may be the default or a value
        // from an earlier init call.
        if (extend != null && !extend.isEmpty()) apiBase = extend;
    }

    @Override
    public String homeContent(boolean filter) {
        try {
            // The two lists are paired by index: names sets the loop length, so ids must be at
            // least as long or ids.get throws and the method returns an empty string.
            List<String> names = Arrays.asList(new String[]{});
            List<String> ids   = Arrays.asList(new String[]{});
            List<CategoryTag> classes = new ArrayList<>();
            for (int i = 0; i < names.size(); i++) {
                classes.add(new CategoryTag(ids.get(i), names.get(i), null));
            }

            // The body is the same request categoryContent sends, but with constants in place of
            // the page and tid entries, so home shows the first page of an unfiltered listing.
            JSONObject body = new JSONObject();
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),   FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),    1);
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),      2);
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),       FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),   FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),    50);
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),  FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),           1);
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),             "");
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),           0);
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),       FileUtil.xorDecode(new byte[]{}, new byte[]{}));

            // The JSON body is sent as a string; any network or HTTP failure inside
            // HttpClient.post surfaces as an exception caught below.
            String resp = HttpClient.post(apiBase + FileUtil.xorDecode(new byte[]{}, new byte[]{}), body.toString(), getHeaders());
            JSONObject rootObj = new JSONObject(resp);
            // org.json's getJSONObject and getJSONArray throw JSONException when the key is absent
            // or has the wrong type, so a reply without this nesting yields an empty string, not
            // an empty list.
            JSONArray items = rootObj.getJSONObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getJSONArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            List<VodItem> list = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // getString throws on a missing key, so one incomplete item aborts the whole page.
                // The optString calls below fall back to a default instead.
                String vodId   = item.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String vodName = item.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                // The picture field is stored relative, so a fixed prefix is prepended to form the
                // full image address.
                String pic     = FileUtil.xorDecode(new byte[]{}, new byte[]{}) + item.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String remarks = item.optString(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String year    = item.optString(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                // The year value is stored in the content field, since the four-argument
                // constructor has no slot for it.
                VodItem v = new VodItem(vodId, vodName, pic, remarks); v.setVodContent(year);
                list.add(v);
            }
            // The category tags and the parsed items go out together in one home result.
            return ResultFormatter.formatHome(classes, list);
        } catch (Exception e) { e.printStackTrace(); }
        return "";
    }

    @Override
    public String categoryContent(String tid, String pg, boolean filter, HashMap<String, String> extend) {
        try {
            // Null or empty pg means page 1; "3" parses to 3. A non-numeric value such as "x"
            // throws NumberFormatException, which the catch turns into an empty string.
            int page = (pg != null && !pg.isEmpty()) ? Integer.parseInt(pg) : 1;

            JSONObject body = new JSONObject();
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),   FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),    page);
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),      2);
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),       FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),   FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),    50);
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),  FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),           1);
            // The category id from the caller goes into the body unchanged; null is not checked
            // here.
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),             tid);
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),           0);
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),       FileUtil.xorDecode(new byte[]{}, new byte[]{}));

            // Uses the same endpoint path and item layout as homeContent, so the parsing loop
            // below matches that one step for step.
            String resp = HttpClient.post(apiBase + FileUtil.xorDecode(new byte[]{}, new byte[]{}), body.toString(), getHeaders());
            JSONObject rootObj = new JSONObject(resp);
            JSONArray items = rootObj.getJSONObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getJSONArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            List<VodItem> list = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                String vodId   = item.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String vodName = item.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String pic     = FileUtil.xorDecode(new byte[]{}, new byte[]{}) + item.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String remarks = item.optString(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String year    = item.optString(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                VodItem v = new VodItem(vodId, vodName, pic, remarks); v.setVodContent(year);
                list.add(v);
            }
            ResultFormatter fr = new ResultFormatter();
            fr.setList(list);
            // The last three arguments are constants, not read from the reply, so the paging info
            // doesn't change with the server's real total.
            fr.setPage(page, 9999, 50, 999999);
            return fr.toString();
        } catch (Exception e) { e.printStackTrace(); }
        return "";
    }

    @Override
    public String searchContent(String key, boolean quick) {
        // Routes the two-argument form through the paged overload, passing a fixed page string
        // that goes through the same parsing as any caller-supplied pg.
        return searchContent(key, quick, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
    }

    /**
     * Overload that adds paging; the body layout differs from the listing requests, and it posts
     * to its own path.
     */
    public String searchContent(String key, boolean quick, String pg) {
        try {
            int page = (pg != null && !pg.isEmpty()) ? Integer.parseInt(pg) : 1;

            JSONObject body = new JSONObject();
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),  page);
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),   0);
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),             FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            // The search key is sent as given, with no trimming or encoding beyond JSON string
            // escaping.
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),           key);
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),     FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),           FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),          6);
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),        FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),  2);
            // Sent as an empty JSON array, not as a string or null.
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),           new JSONArray());
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),        FileUtil.xorDecode(new byte[]{}, new byte[]{}));

            String resp = HttpClient.post(apiBase + FileUtil.xorDecode(new byte[]{}, new byte[]{}), body.toString(), getHeaders());
            JSONObject rootObj = new JSONObject(resp);
            JSONArray items = rootObj.getJSONObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getJSONArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            List<VodItem> list = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                String vodId   = item.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String vodName = item.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String pic     = FileUtil.xorDecode(new byte[]{}, new byte[]{}) + item.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String remarks = item.optString(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                // Unlike the listing methods, search rows carry no content value; only id, name,
                // picture and remarks are set.
                list.add(new VodItem(vodId, vodName, pic, remarks));
            }
            ResultFormatter fr = new ResultFormatter();
            fr.setList(list);
            // Same constant paging as categoryContent except for the third argument, which is 90
            // here rather than 50.
            fr.setPage(page, 9999, 90, 999999);
            return fr.toString();
        } catch (Exception e) { e.printStackTrace(); }
        return "";
    }

    @Override
    public String detailContent(List<String> ids) {
        try {
            // Only the first id is used; an empty list throws IndexOutOfBoundsException, which
            // ends in an empty string.
            String vodId = ids.get(0);

            JSONObject body = new JSONObject();
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), vodId);
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),   FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),   FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),             FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),           100);
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),        FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),   FileUtil.xorDecode(new byte[]{}, new byte[]{}));

            String resp = HttpClient.post(apiBase + FileUtil.xorDecode(new byte[]{}, new byte[]{}), body.toString(), getHeaders());
            JSONObject rootObj = new JSONObject(resp);
            // vodInfo is required: if this key is missing the whole detail fails, while its fields
            // below are optional.
            JSONObject vodInfo = rootObj.getJSONObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}));

            // Defaults to an empty suffix, so a missing picture field still yields the bare
            // prefix, not an error.
            String pic      = FileUtil.xorDecode(new byte[]{}, new byte[]{}) + vodInfo.optString(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");
            // Every occurrence of the decoded substring in the name is replaced by a space.
            String name     = vodInfo.optString(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})).replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), " ");
            String desc     = vodInfo.optString(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            // Type name is a constant for every title, not taken from the reply.
            String typeName = FileUtil.xorDecode(new byte[]{}, new byte[]{});

            // Episodes come from a second top-level object, separate from vodInfo, and are also
            // required.
            JSONArray episodes = rootObj.getJSONObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getJSONArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < episodes.length(); i++) {
                JSONObject ep  = episodes.getJSONObject(i);
                String episodeId = ep.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String title     = ep.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                // Each episode adds title, separator, id and terminator in that order, so two
                // episodes give title1 separator id1 terminator title2 separator id2 terminator.
                sb.append(title).append(FileUtil.xorDecode(new byte[]{}, new byte[]{})).append(episodeId).append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            }
            String allEpisodes = sb.toString();

            // Drops the trailing terminator left by the loop. substring removes exactly one
            // character, so this trim is right only while the terminator is one character long.
            // With no episodes the string is empty and stays empty.
            if (allEpisodes.endsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                allEpisodes = allEpisodes.substring(0, allEpisodes.length() - 1);
            }

            // Built with the no-argument constructor and setters because detail needs fields, such
            // as the play URL and type name, that the listing constructor lacks.
            VodItem v = new VodItem();
            v.setVodId(vodId);
            v.setVodName(name);
            v.setVodContent(desc);
            v.setVodPic(pic);
            v.setTypeName(typeName);
            v.setVodPlayUrl(allEpisodes);

            return ResultFormatter.formatDetail(v);
        } catch (Exception e) { e.printStackTrace(); }
        return "";
    }

    @Override
    public String playerContent(String flag, String id, List<String> vipFlags) {
        try {
            // Builds the stream request from the episode id passed in as id; flag and vipFlags do
            // not affect the body.
            JSONObject body = new JSONObject();
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),         0);
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),        FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),        FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),     FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),      2);
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),            id);
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),       FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),      FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),  460);
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),    FileUtil.xorDecode(new byte[]{}, new byte[]{}));

            String resp = HttpClient.post(apiBase + FileUtil.xorDecode(new byte[]{}, new byte[]{}), body.toString(), getHeaders());
            JSONObject rootObj = new JSONObject(resp);
            // optJSONObject returns null rather than throwing when the key is absent, so a missing
            // object falls through to the second lookup.
            JSONObject playLink = rootObj.optJSONObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            String playUrl = "";
            if (playLink != null) {
                playUrl = playLink.optString(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");
            }
            // The second source is tried only when the first gave no URL, so a non-empty first
            // value always wins.
            if (playUrl.isEmpty()) {
                JSONObject dataObj = rootObj.optJSONObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                if (dataObj != null) {
                    playUrl = dataObj.optString(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");
                }
            }
            // playUrl can still be empty if both lookups failed; the result is formatted anyway
            // instead of returning an empty string.
            ResultFormatter fr = new ResultFormatter();
            fr.setUrl(playUrl);
            // The single playback header is separate from getHeaders and is attached to the result
            // for the player, not used for the API call.
            HashMap headers = new HashMap();
            headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            fr.setHeader(headers);
            return fr.toString();
        } catch (Exception e) { e.printStackTrace(); }
        return "";
    }
}
