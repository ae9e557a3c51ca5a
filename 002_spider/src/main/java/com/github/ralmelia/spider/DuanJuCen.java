/*
 * Turns a JSON web API into the category, list, detail, playback and search strings the Spider
 * host expects. init must run first: it reads the extend config into two fields, the category
 * array used by homeContent and the base site address that each request method puts first into its
 * URL template. Each request method builds a URL with String.format, fetches it through
 * HttpClient, parses the JSON reply and hands VodItem or CategoryTag objects to ResultFormatter.
 * Each string-returning method yields an empty string on any exception, and the fetching ones also
 * on a blank reply.
 */
package com.github.ralmelia.spider;

import android.content.Context;
import android.text.TextUtils;

import com.github.ralmelia.crawler.Spider;
import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.merge.Dimens.CategoryTag;
import com.github.ralmelia.spider.merge.Dimens.ResultFormatter;
import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.SpiderUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DuanJuCen extends Spider {

	/**
	 * Stays null until init parses a category list; if it never does, homeContent throws on the
	 * length call and its catch returns an empty string.
	 */
	private JSONArray categories = null;
	/**
	 * Base address passed as the first format argument to every request URL; init replaces it when
	 * the config holds the matching key.
	 */
	private String siteUrl = FileUtil.xorDecode(new byte[]{}, new byte[]{});

	/**
	 * Shared by both searchContent overloads; the template takes the site address, the URL-encoded
	 * keyword and the page, in that order.
	 */
	private String doSearch(String keyword, String page) {
		try {
			
			String searchBaseUrl = FileUtil.xorDecode(new byte[]{}, new byte[]{});
			String searchUrl = String.format(searchBaseUrl, siteUrl, URLEncoder.encode(keyword), page);
			String searchResponse = HttpClient.get(searchUrl, null, null);
			
			if (StringUtil.isEmpty(searchResponse)) {
				return "";
			}
			
			JSONObject searchData = new JSONObject(searchResponse);
			JSONArray searchResults = searchData.getJSONArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			List<VodItem> searchVodList = new ArrayList<>();
			
			for (int i = 0; i < searchResults.length(); i++) {
				// This inner catch drops only an item that lacks a field or has one of the wrong
				// type, so one bad entry does not empty the whole result page.
				try {
					JSONObject searchItem = searchResults.getJSONObject(i);
					
					String vodId = searchItem.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
					String vodName = searchItem.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
					String vodPic = searchItem.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
					String vodRemarks = searchItem.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
					
					searchVodList.add(new VodItem(vodId, vodName, vodPic, vodRemarks));
				} catch (Exception e) {
				}
			}
			
			ResultFormatter searchFormatter = new ResultFormatter();
			searchFormatter.setList(searchVodList);
			return searchFormatter.toString();
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Ignores filter and extend; the category id and page fill the template after the site
	 * address, and each entry is read into a VodItem the same way as a search hit.
	 */
	@Override
	public String categoryContent(String tid, String pg, boolean filter, HashMap<String, String> extend) {
		try {
			

			String categoryBaseUrl = FileUtil.xorDecode(new byte[]{}, new byte[]{});
			String categoryUrl = String.format(categoryBaseUrl, siteUrl, tid, pg);
			String categoryResponse = HttpClient.get(categoryUrl, null, null);
			
			if (StringUtil.isEmpty(categoryResponse)) {
				return "";
			}
			
			JSONObject categoryData = new JSONObject(categoryResponse);
			JSONArray videoArray = categoryData.getJSONArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			List<VodItem> vodItems = new ArrayList<>();
			
			for (int i = 0; i < videoArray.length(); i++) {
				try {
					JSONObject video = videoArray.getJSONObject(i);
					
					String id = video.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
					String title = video.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
					String coverImg = video.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
					String desc = video.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
					
					vodItems.add(new VodItem(id, title, coverImg, desc));
				} catch (Exception e) {
				}
			}
			
			ResultFormatter categoryFormatter = new ResultFormatter();
			categoryFormatter.setList(vodItems);
			return categoryFormatter.toString();
		} catch (Exception e) {
		}
		return "";
	}

	public String detailContent(List<String> ids) {
		try {
			// Only the first id is used; an empty list throws here and the catch returns an empty
			// string.
			String videoId = ids.get(0);
			String detailBaseUrl = FileUtil.xorDecode(new byte[]{}, new byte[]{});
			String detailUrl = String.format(detailBaseUrl, siteUrl, videoId);
			String detailResponse = HttpClient.get(detailUrl, null, null);
			
			if (StringUtil.isEmpty(detailResponse)) {
				return "";
			}
			
			JSONObject videoDetail = new JSONObject(detailResponse);
			String title = videoDetail.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			String coverImg = videoDetail.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			String description = videoDetail.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			JSONArray episodeArray = videoDetail.getJSONArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			
			List<String> episodeList = new ArrayList<>();
			// Unlike the list methods, episodes have no per-item catch, so one malformed episode
			// makes the whole detail call return an empty string.
			for (int i = 0; i < episodeArray.length(); i++) {
				JSONObject episode = episodeArray.getJSONObject(i);
				String episodeTitle = episode.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				String episodeUrl = episode.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				// Each entry is the episode title and its URL joined by a separator.
				episodeList.add(episodeTitle + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + episodeUrl);
			}
			
			List<String> playFromList = Arrays.asList(new String[]{});
			List<String> playUrlList = new ArrayList<>();
			
			for (int i = 0; i < playFromList.size(); i++) {
				playUrlList.add(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), episodeList));
			}
			
			VodItem vodItem = new VodItem(videoId, title, coverImg, description);
			// The director is read from one more field of the same reply, and a missing field
			// fails the whole call.
			vodItem.setVodDirector(videoDetail.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
			vodItem.setVodPlayFrom(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), playFromList));
			vodItem.setVodPlayUrl(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), playUrlList));
			return ResultFormatter.formatDetail(vodItem);
		} catch (Exception e) {
		}
		return "";
	}

	public String homeContent(boolean filter) {
		try {
			List<CategoryTag> categoryList = new ArrayList<>();
			
			// Each category object yields a tag built from two of its fields, with null passed as
			// the third constructor argument.
			for (int i = 0; i < categories.length(); i++) {
				JSONObject category = categories.getJSONObject(i);
				categoryList.add(new CategoryTag(
					category.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{})),
					category.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{})),
					null
				));
			}
			
			// The second list given to formatHome is always empty here, so only the categories are
			// returned.
			return ResultFormatter.formatHome(categoryList, new ArrayList<>());
		} catch (Exception e) {
		}
		return "";
	}

	@Override
	public void init(Context context, String extend) {
		try {
			// Invalid JSON in extend lands in the outer catch, leaving both fields at their
			// defaults.
			JSONObject config = new JSONObject(extend);
			if (config.has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
				String baseUrl = config.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				if (StringUtil.isNotEmpty(baseUrl)) {
					try {
						// The category list is either inline JSON or a link that is fetched first
						String response = baseUrl;
						// The value is fetched after fixScheme and logged when it begins with one
						// of three prefixes, fetched as is for a fourth prefix, and otherwise
						// parsed directly as the category array.
						if (baseUrl.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{})) || baseUrl.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{})) || baseUrl.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
							String fixedUrl = SpiderUtil.fixScheme(baseUrl);
							SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + fixedUrl);
							response = HttpClient.get(fixedUrl, null, null);
						} else if (baseUrl.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
							response = HttpClient.get(baseUrl, null, null);
						}
						// A JSONException here leaves categories as it was, yet the site address
						// below is still read.
						categories = new JSONArray(response);
					} catch (JSONException e) {
					}
				}
			}
			// Checked independently of the category key, so either setting may be present without
			// the other.
			if (config.has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
				siteUrl = config.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			}
		} catch (Exception e) {
		}
	}

	public String playerContent(String flag, String id, List<String> vipFlags) {
		try {
			String playBaseUrl = FileUtil.xorDecode(new byte[]{}, new byte[]{});
			// The template takes the site address and the episode id handed over by the host.
			String playUrl = String.format(playBaseUrl, siteUrl, id);
			String playResponse = HttpClient.get(playUrl, null, null);
			
			if (StringUtil.isEmpty(playResponse)) {
				return "";
			}
			
			JSONObject playData = new JSONObject(playResponse);
			// The playable address sits inside a nested object of the reply; only that URL is set
			// on the formatter.
			JSONObject playerInfo = playData.getJSONObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			String realPlayUrl = playerInfo.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			ResultFormatter playerFormatter = new ResultFormatter();
			playerFormatter.setUrl(realPlayUrl);
			return playerFormatter.toString();
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Ignores quick and always requests the page given by a fixed value.
	 */
	public String searchContent(String key, boolean quick) {
		return doSearch(key, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
	}
	
	/**
	 * Paged variant that passes the host's page string straight to doSearch.
	 */
	public String searchContent(String key, boolean quick, String pg) {
		return doSearch(key, pg);
	}
}
