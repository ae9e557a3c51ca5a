/*
 * Browses and plays videos from shared cloud-drive folders, turning remote JSON file listings into
 * player-facing VodItem and ResultFormatter strings. A ConfigStore loaded from disk holds the
 * account token, a second cookie (altToken), per-source cookies and a device id, and every request
 * header builder reads from it. Opening a share goes through fetchSource or getShareDetail, which
 * log in to the share, keep its cookie and parse a VideoSource. Folder walks then go through
 * collectVideos or loadEpisodes, and playback goes through getPlayContent, which turns a file id
 * into a URL with resolvePlayUrl or resolveRedirect. The static helpers drive a login flow:
 * startPolling runs a one-second repeating task, and storing a token through updateConfig or
 * syncConfig shuts that task down via stopScheduler.
 */
package com.github.ralmelia.spider.merge.callback;

import com.github.ralmelia.spider.merge.util.FileUtil;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.Proxy;
import com.github.ralmelia.spider.merge.widget.CoverImageView;
import com.github.ralmelia.spider.merge.Dimens.ItemFactory;
import com.github.ralmelia.spider.merge.Dimens.ProxyLink;
import com.github.ralmelia.spider.merge.Dimens.ResultFormatter;
import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.client.HttpResponse;
import com.github.ralmelia.spider.merge.model.ConfigStore;
import com.github.ralmelia.spider.merge.model.Episode;
import com.github.ralmelia.spider.merge.model.VideoSource;
import com.github.ralmelia.spider.merge.listeners.CancelListener;
import com.github.ralmelia.spider.merge.listeners.DialogClickListener;
import com.github.ralmelia.spider.merge.listeners.DismissActionListener;
import com.github.ralmelia.spider.merge.listeners.DismissListener;
import com.github.ralmelia.spider.merge.listeners.IndexedTaskRunnable2;
import com.github.ralmelia.spider.merge.listeners.JsonTaskRunner;
import com.github.ralmelia.spider.merge.listeners.NetworkTaskRunnable;
import com.github.ralmelia.spider.merge.listeners.ObjectActionTask;
import com.github.ralmelia.spider.merge.listeners.ObjectRunTask;
import com.github.ralmelia.spider.merge.listeners.PanShareInitTask;
import com.github.ralmelia.spider.merge.listeners.ShareTask;
import com.github.ralmelia.spider.merge.listeners.StringTask;
import com.github.ralmelia.spider.merge.listeners.TaggedClickListener;
import com.github.ralmelia.spider.merge.util.AppUtils;
import com.github.ralmelia.spider.merge.util.FileUtils;
import com.github.ralmelia.spider.merge.util.HttpUtil;
import com.github.ralmelia.spider.merge.proxy.PageRequestHandler;
import com.github.ralmelia.spider.merge.util.SpiderUtil;
import com.github.ralmelia.spider.merge.util.SystemHelper;
import com.github.ralmelia.spider.merge.util.ToastManager;
import com.github.ralmelia.spider.merge.query.DigestUtil;
import com.github.ralmelia.spider.merge.ListController.StringBuilderUtil;
import com.github.ralmelia.spider.merge.pan.DecodeAppender;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The static helpers take the engine as an argument so listener and task objects can reach its
 * private state; the dialog and scheduler fields are written by several of them.
 */
public final class SearchEngine {

	/**
	 * The last dialog shown, either the poster dialog or the input dialog; each show overwrites
	 * it, and dismissDialog, dismissAndReset and submitInput dismiss whatever it currently holds.
	 */
	private AlertDialog dialog;
	/**
	 * Null until startPolling creates a single-thread pool; stopScheduler shuts it down but leaves
	 * the reference in place.
	 */
	private ScheduledExecutorService scheduler;
	/**
	 * Maps the srcId string given to fetchSource to its parsed VideoSource. Only successful parses
	 * are stored, so a failed lookup is retried on the next call, and updateConfig does not clear
	 * this map.
	 */
	private HashMap detailCache = new HashMap<>();
	/**
	 * Every setter call in this class is followed by save(), so the file on disk tracks each
	 * change to the token, cookies and device id.
	 */
	public final ConfigStore config;
	/**
	 * Cleared together with resultCache when updateConfig stores a new token.
	 */
	private final HashMap listCache;
	private final HashMap resultCache;
	/**
	 * Maps a source id to the single-entry cookie header map built when that share was opened by
	 * fetchSource or getShareDetail.
	 */
	private final HashMap headersCache;

	/**
	 * Construction does blocking file and network work: it loads settings, creates a device id on
	 * first use and, when a token exists, makes the account requests below.
	 */
	public SearchEngine() {
		String json = FileUtils.readFile(ConfigStore.file());
		ConfigStore cfg = null;
		try {
			// Gson returns null for empty input and may throw on malformed JSON; both cases fall
			// through to a fresh ConfigStore on the next line.
			cfg = new Gson().fromJson(json, ConfigStore.class);
		} catch (Exception e) {
		}
		config = cfg == null ? new ConfigStore() : cfg;
		// Per-source cookies from earlier runs are dropped on every construction and the empty map
		// is saved at once, so headers from getHeadersFor start with the account token alone.
		config.setCookies(new HashMap<>());
		config.save();
		listCache = new HashMap<>();
		resultCache = new HashMap<>();
		headersCache = new HashMap<>();
		// First run: generate a random device id
		if (StringUtil.isEmpty(config.getDeviceId())) {
			Random random = new SecureRandom();
			StringBuilder part1 = new StringBuilder();
			// Each of the 32 draws is in 0..15 and toHexString turns it into one lowercase hex
			// digit, for example 10 becomes "a", so the prefix is always 32 characters long.
			for (int i = 0; i < 32; i++) {
				part1.append(Integer.toHexString(random.nextInt(16)));
			}
			String prefix = part1.toString();
			String chars = FileUtil.xorDecode(new byte[]{}, new byte[]{});
			Random random2 = new SecureRandom();
			StringBuilder part2 = new StringBuilder();
			// Draws 10 characters uniformly from chars by index, so the suffix length is fixed
			// while its alphabet comes from the xorDecode result.
			for (int i = 0; i < 10; i++) {
				part2.append(chars.charAt(random2.nextInt(chars.length())));
			}
			String suffix = part2.toString();
			// The id is the 32-character prefix, then a separator from xorDecode, then the
			// 10-character suffix. Once saved, the empty check above fails on later runs, so the
			// same id is reused for every detail request.
			config.setDeviceId(StringBuilderUtil.fromString(prefix)
					.append(FileUtil.xorDecode(new byte[]{}, new byte[]{})).append(suffix).toString());
			config.save();
		}
		// Any network or JSON failure in this block is swallowed, so the constructor still
		// finishes with the loaded config.
		try {
			if (!StringUtil.isEmpty(config.getToken())) {
				HashMap<String, String> headers = getHeaders();
				String body = HttpClient.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}), null, headers);
				JSONArray accounts = new JSONObject(body).getJSONArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				// An empty account list skips everything below, so no further request is made.
				if (accounts.length() > 0) {
					// The scan stops at the first account whose int field equals 1 and whose
					// string field matches a fixed value; one such account makes the constructor
					// return before the second request.
					for (int k = 0; k < accounts.length(); k++) {
						JSONObject account = accounts.getJSONObject(k);
						if (account.getInt(FileUtil.xorDecode(new byte[]{}, new byte[]{})) == 1
								&& account.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
								.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
							return;
						}
					}
					// Reached only when no account matched; the second endpoint uses the same
					// account headers.
					String taskReply = HttpClient.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}), null, headers);
					if (StringUtil.isEmpty(taskReply)) {
						return;
					}
					// A reply containing the marker text only produces a toast and ends the flow
					// without parsing.
					if (taskReply.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
						ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
						return;
					}
					// The task id is read from a nested object and formatted into the POST URL; a
					// missing key throws and is swallowed by the outer catch.
					String taskId = new JSONObject(taskReply)
							.getJSONObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
							.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
					if (StringUtil.isEmpty(taskId)) {
						return;
					}
					HashMap form = new HashMap<>();
					form.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
					form.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
					form.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
					String taskResult = HttpClient.post(String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), taskId), form, headers)
							.getBody();
					// Only a zero status in the POST reply produces the toast; any other value
					// ends silently.
					if (new JSONObject(taskResult).getInt(FileUtil.xorDecode(new byte[]{}, new byte[]{})) == 0) {
						ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Lists one folder of an opened share, using the source's own token header, and sorts each
	 * entry into one of three buckets. Folders always go to the local subList and also to
	 * targetList when fetchSub is false. Non-folder entries whose typeCode is not 1 and whose ext
	 * fails isDirect go to contentList, but only with a valid extracted link. Every other entry is
	 * a playable item in targetList. There is no paging here; the whole folder is expected in one
	 * response.
	 */
	private static void collectVideos(VideoSource source, Episode parent, ArrayList targetList, ArrayList contentList, boolean fetchSub) {
		try {
			HashMap headers = new HashMap<>();
			headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), source.getToken());
			String respBody = fetchBody(String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), source.getBaseUrl(),
					source.getId(), URLEncoder.encode(parent.getShareId())), headers);
			SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + respBody);
			JSONObject resp = new JSONObject(respBody);
			// A non-zero status hands the whole response to JsonErrorTask on another thread and
			// returns before either list is touched.
			if (resp.getInt(FileUtil.xorDecode(new byte[]{}, new byte[]{})) != 0) {
				AppUtils.runInThread(new JsonErrorTask(resp, 0));
				return;
			}
			JSONArray fileArr = resp.getJSONArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			ArrayList subList = new ArrayList<>();
			for (int idx = 0; idx < fileArr.length(); idx++) {
				JSONObject file = fileArr.getJSONObject(idx);
				boolean isDir = file.getInt(FileUtil.xorDecode(new byte[]{}, new byte[]{})) == 1;
				int typeCode = file.getInt(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				String name = file.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				String ext = file.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				double size = file.getDouble(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				String fileId = file.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				Episode episode = new Episode(fileId);
				episode.setOwnerId(source.getId());
				episode.setBaseUrl(source.getBaseUrl());
				episode.setName(name);
				episode.setSubtitle(ext);
				episode.setDuration(size);
				episode.setStatus(file.getInt(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
				episode.setRemark(file.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
				episode.setUpdateTime(file.getLong(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
				episode.setCreateTime(file.getLong(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
				// With fetchSub false the folders are shown as browsable rows; with fetchSub true
				// they are only recursed into, so the output holds files alone.
				if (isDir) {
					if (!fetchSub) {
						targetList.add(episode);
					}
					subList.add(episode);
				} else if (typeCode != 1 && !HttpUtil.isDirect(ext)) {
					if (HttpUtil.isValidLink(HttpUtil.extractLink(ext))) {
						episode.setPoster(HttpUtil.extractLink(ext));
						contentList.add(episode);
					}
				} else {
					// Playable items record the folder they came from, which is the parent passed
					// in, not the share root.
					episode.setLabel(parent.getName());
					targetList.add(episode);
				}
			}
			// Recursion runs depth-first after the current folder's entries are added, so a
			// folder's own files come before its descendants'. Depth is limited only by the folder
			// tree.
			if (fetchSub) {
				for (Episode sub : (ArrayList<Episode>) subList) {
					collectVideos(source, sub, targetList, contentList, fetchSub);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Works like collectVideos but uses the account headers and a paged endpoint, and the episodes
	 * it builds get no owner id or base URL. Errors are swallowed, so callers may receive partial
	 * lists.
	 */
	private void loadEpisodes(Episode parent, ArrayList targetList, ArrayList contentList, Integer page, boolean fetchSub) {
		try {
			HashMap<String, String> headers = getHeaders();
			String respBody = fetchBody(String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), parent.getShareId(),
					Integer.valueOf(100), page, Integer.valueOf(100)), headers);
			SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + respBody);
			JSONObject resp = new JSONObject(respBody);
			if (resp.getInt(FileUtil.xorDecode(new byte[]{}, new byte[]{})) != 0) {
				AppUtils.runInThread(new JsonErrorTask(resp, 0));
				return;
			}
			JSONArray fileArr = resp.getJSONArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			ArrayList subList = new ArrayList<>();
			for (int idx = 0; idx < fileArr.length(); idx++) {
				JSONObject file = fileArr.getJSONObject(idx);
				boolean isDir = file.getInt(FileUtil.xorDecode(new byte[]{}, new byte[]{})) == 1;
				int typeCode = file.getInt(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				String name = file.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				String ext = file.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				double size = file.getDouble(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				String fileId = file.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				Episode episode = new Episode(fileId);
				episode.setName(name);
				episode.setSubtitle(ext);
				episode.setDuration(size);
				episode.setStatus(file.getInt(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
				episode.setRemark(file.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
				episode.setUpdateTime(file.getLong(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
				episode.setCreateTime(file.getLong(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
				if (isDir) {
					if (!fetchSub) {
						targetList.add(episode);
					}
					subList.add(episode);
				} else if (typeCode != 1 && !HttpUtil.isDirect(ext)) {
					if (HttpUtil.isValidLink(HttpUtil.extractLink(ext))) {
						episode.setPoster(HttpUtil.extractLink(ext));
						contentList.add(episode);
					}
				} else {
					episode.setLabel(parent.getName());
					targetList.add(episode);
				}
			}
			// Pages hold 100 entries each: a full page may have a next one, fetched here for a whole folder's walk (a listing pages itself)
			if (fetchSub && fileArr.length() >= 100) {
				loadEpisodes(parent, targetList, contentList, page.intValue() + 1, fetchSub);
			}
			// Subfolders are walked from page 1 only after the later pages of this folder have
			// been fetched by the call above. Example: 250 entries load as pages 1, 2 and 3 (100,
			// 100 and 50), and the 50-entry page stops the chain; exactly 100 entries costs one
			// extra request for an empty page 2.
			if (fetchSub) {
				for (Episode sub : (ArrayList<Episode>) subList) {
					loadEpisodes(sub, targetList, contentList, 1, fetchSub);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Fetches one page of keyword results with the account headers. Matching folders are always
	 * added to targetList as rows and are not recursed into; file entries follow the same
	 * three-way split as the folder walkers.
	 */
	private void searchItems(Episode parent, ArrayList targetList, ArrayList contentList, Integer page, String term) {
		try {
			HashMap<String, String> headers = getHeaders();
			// The page size 100 comes first, then the page number and the term, as the URL
			// template expects.
			String respBody = fetchBody(String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), Integer.valueOf(100),
					page, term), headers);
			SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + respBody);
			JSONObject resp = new JSONObject(respBody);
			if (resp.getInt(FileUtil.xorDecode(new byte[]{}, new byte[]{})) != 0) {
				AppUtils.runInThread(new JsonErrorTask(resp, 0));
				return;
			}
			JSONArray fileArr = resp.getJSONArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			ArrayList subList = new ArrayList<>();
			for (int idx = 0; idx < fileArr.length(); idx++) {
				JSONObject file = fileArr.getJSONObject(idx);
				boolean isDir = file.getInt(FileUtil.xorDecode(new byte[]{}, new byte[]{})) == 1;
				int typeCode = file.getInt(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				String name = file.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				String ext = file.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				double size = file.getDouble(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				String fileId = file.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				Episode episode = new Episode(fileId);
				episode.setName(name);
				episode.setSubtitle(ext);
				episode.setDuration(size);
				episode.setStatus(file.getInt(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
				episode.setRemark(file.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
				episode.setUpdateTime(file.getLong(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
				episode.setCreateTime(file.getLong(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
				if (isDir) {
					targetList.add(episode);
					subList.add(episode);
				} else if (typeCode != 1 && !HttpUtil.isDirect(ext)) {
					if (HttpUtil.isValidLink(HttpUtil.extractLink(ext))) {
						episode.setPoster(HttpUtil.extractLink(ext));
						contentList.add(episode);
					}
				} else {
					episode.setLabel(parent.getName());
					targetList.add(episode);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * An empty token is ignored, so nothing is saved, no toast appears and polling keeps running.
	 * Otherwise the token is saved before the caches are cleared and polling is stopped.
	 */
	private void updateConfig(String token) {
		if (StringUtil.isEmpty(token)) {
			return;
		}
		config.setToken(token);
		SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
		config.save();
		ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
		resultCache.clear();
		listCache.clear();
		stopScheduler();
	}

	/**
	 * Shows a square poster sized 240dp from a code taken from args, loading an image URL built
	 * from a prefix plus that code. The dialog is kept in the dialog field so dismissDialog can
	 * close it, and its window background is made transparent so only the image shows. Any
	 * failure, such as a missing key or no activity, is swallowed.
	 */
	private void showImageDialog(JSONObject args) {
		try {
			String code = args.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			int size = SpiderUtil.dpToPx(240);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
			CoverImageView poster = new CoverImageView(Init.context());
			poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
			poster.loadUrl(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + code);
			ViewGroup frame = new FrameLayout(Init.context());
			// The gravity is set on the shared params before addView, so the image is centred
			// inside the frame.
			params.gravity = Gravity.CENTER;
			frame.addView(poster, params);
			(dialog = new AlertDialog.Builder(Init.getActivity()).setView(frame).setOnCancelListener(new CancelListener(6))
					.setOnDismissListener(new DismissActionListener(1, this)).show()).getWindow()
					.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
		} catch (Exception e) {
		}
	}

	/**
	 * shutdownNow interrupts the polling task if it is running and drops queued runs; the
	 * IndexedTaskRunnable2 is handed to Init.run whether or not a scheduler existed.
	 */
	private void stopScheduler() {
		ExecutorService executor = scheduler;
		if (executor != null) {
			executor.shutdownNow();
		}
		Init.run(new IndexedTaskRunnable2(4, this));
	}

	/**
	 * Reads a URL from args, formats it into a request template and fetches it without headers.
	 * Only a non-empty body reaches syncConfig, and any exception ends the call quietly.
	 */
	public static void loadRemoteConfig(SearchEngine engine, JSONObject args) {
		try {
			String cfgUrl = args.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			String body = HttpClient.get(String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), cfgUrl), null, null);
			if (!StringUtil.isEmpty(body)) {
				engine.syncConfig(body);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Same effect as cancelPending; both only delegate to stopScheduler.
	 */
	public static void cancelScheduler(SearchEngine engine) {
		engine.stopScheduler();
	}

	/**
	 * The JsonTaskRunner is queued exactly once on every path: after a normal return, after an
	 * Exception, and before rethrowing any other Throwable. Because showImageDialog catches
	 * Exception itself, the normal path is the usual one.
	 */
	public static void showPoster(SearchEngine engine, JSONObject args) {
		JsonTaskRunner task;
		try {
			engine.showImageDialog(args);
		} catch (Exception e) {
			task = new JsonTaskRunner(engine, args, 1);
			Init.execute(task);
			return;
		} catch (Throwable th) {
			Init.execute(new JsonTaskRunner(engine, args, 1));
			throw th;
		}
		task = new JsonTaskRunner(engine, args, 1);
		Init.execute(task);
	}

	/**
	 * When authToken starts with the prefix from xorDecode it is treated as a URL and the fetched
	 * body becomes the token; otherwise the string itself is the token. An empty result is ignored
	 * by updateConfig.
	 */
	public static void applyConfigSource(SearchEngine engine, String authToken) {
		if (authToken.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
			engine.updateConfig(HttpClient.get(authToken, null, null));
		} else {
			engine.updateConfig(authToken);
		}
	}

	/**
	 * The first run happens after a one-second delay and then every second until stopScheduler
	 * calls shutdownNow on this executor.
	 */
	public static void startPolling(SearchEngine engine, JSONObject args) {
		(engine.scheduler = Executors.newScheduledThreadPool(1))
				.scheduleAtFixedRate(new NetworkTaskRunnable(engine, args, 1), 1L, 1L, TimeUnit.SECONDS);
	}

	/**
	 * Builds a vertical layout holding a text field and a share layout made for that field, both
	 * with 16dp margins on every side. The OK button hands the field to DialogClickListener, and
	 * the neutral button goes to TaggedClickListener with this engine.
	 */
	public static void showInputDialog(SearchEngine engine) {
		try {
			int margin = SpiderUtil.dpToPx(16);
			ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, margin, margin, margin);
			LinearLayout layout = new LinearLayout(Init.context());
			layout.setOrientation(LinearLayout.VERTICAL);
			EditText edit = new EditText(Init.context());
			layout.addView(edit, params);
			// The share layout's tag is read as a String when the dismiss listener is built, so
			// createShareLayout must set the tag before this dialog is built.
			LinearLayout share = SystemHelper.createShareLayout(edit);
			layout.addView(share, params);
			engine.dialog = new AlertDialog.Builder(Init.getActivity())
					.setTitle(FileUtil.xorDecode(new byte[]{}, new byte[]{})).setView(layout)
					.setOnDismissListener(new DismissListener((String) share.getTag()))
					.setNeutralButton(FileUtil.xorDecode(new byte[]{}, new byte[]{}), new TaggedClickListener(1, engine))
					.setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(android.R.string.ok, new DialogClickListener(engine, edit, 1)).show();
		} catch (Exception e) {
		}
	}

	/**
	 * Exceptions from dismiss are swallowed, for example when the dialog's window is already gone.
	 */
	public static void dismissDialog(SearchEngine engine) {
		try {
			Dialog dialog = engine.dialog;
			if (dialog != null) {
				dialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	public static void dismissAndReset(SearchEngine engine) {
		try {
			Dialog dialog = engine.dialog;
			if (dialog != null) {
				dialog.dismiss();
			}
		} catch (Exception e) {
		}
		// This sits outside the try, so the ObjectRunTask is queued even when there was no dialog
		// or dismissing it threw.
		Init.execute(new ObjectRunTask(6, engine));
	}

	public static void cancelPending(SearchEngine engine) {
		engine.stopScheduler();
	}

	public static void submitInput(SearchEngine engine, EditText input) {
		// The text is read before the dialog is dismissed, and that value is what the StringTask
		// receives.
		String value = input.getText().toString();
		try {
			Dialog dialog = engine.dialog;
			if (dialog != null) {
				dialog.dismiss();
			}
		} catch (Exception e) {
		}
		Init.execute(new StringTask(engine, value, 1));
	}

	/**
	 * Merges the two stored cookies for a Cookie-style header. If both are empty the result is "",
	 * if one is empty the other is returned as is, and if both are set the token comes first,
	 * joined to altToken by DecodeAppender. Example: token "a=1" and altToken "b=2" give "a=1", a
	 * separator, then "b=2".
	 */
	private String buildCookie() {
		String token = config.getToken();
		String cookie = config.getAltToken();
		if (StringUtil.isEmpty(token) && StringUtil.isEmpty(cookie)) {
			return "";
		}
		if (StringUtil.isEmpty(token)) {
			return cookie;
		}
		if (StringUtil.isEmpty(cookie)) {
			return token;
		}
		StringBuilder sb = StringBuilderUtil.fromString(token);
		return DecodeAppender.append(new byte[]{}, new byte[]{}, sb, cookie);
	}

	/**
	 * Picks the companion entries that belong to one video by name. It compares normalized
	 * lowercase names both ways with contains, so a query "Show S01E02" keeps a match named
	 * "s01e02" if normalizeText leaves them unchanged. When nothing matches, every entry is used
	 * instead. An empty matches list yields "". Each kept entry appends name, size, url, quality
	 * and tag, each preceded by a separator.
	 */
	private static String formatMatches(String query, ArrayList matches) {
		ArrayList filtered = new ArrayList<>();
		String normQuery = HttpUtil.normalizeText(query).toLowerCase();
		for (Episode match : (ArrayList<Episode>) matches) {
			String matchName = HttpUtil.normalizeText(match.getName()).toLowerCase();
			if (!normQuery.contains(matchName) && !matchName.contains(normQuery)) {
				continue;
			}
			filtered.add(match);
		}
		if (filtered.isEmpty()) {
			filtered.addAll(matches);
		}
		StringBuilder sb = new StringBuilder();
		for (Episode item : (ArrayList<Episode>) filtered) {
			sb.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			sb.append(HttpUtil.normalizeText(item.getName()));
			sb.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			sb.append(item.getSize());
			sb.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			sb.append(item.getUrl());
			sb.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			sb.append(item.getQuality());
			sb.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			sb.append(item.getTag());
		}
		return sb.toString();
	}

	/**
	 * Returns the holder's single instance, so every caller shares the same config, caches and
	 * dialog.
	 */
	public static SearchEngine getInstance() {
		return SearchEngineHolder.INSTANCE;
	}

	/**
	 * A URL that does not start with the expected prefix has the base prefixed, so callers may
	 * pass a relative path. The debug line combines the final response URL, the request URL and
	 * the body, and only the body is returned.
	 */
	private static String fetchBody(String url, HashMap headers) {
		if (!url.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
			url = FileUtil.xorDecode(new byte[]{}, new byte[]{}).concat(url);
		}
		SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + url);
		HttpResponse resp = HttpClient.fetch(url, headers);
		StringBuilder sb = new StringBuilder();
		sb.append(resp.getUrl());
		DecodeAppender.append(new byte[]{}, new byte[]{}, sb, url);
		SpiderDebug.log(sb.append(FileUtil.xorDecode(new byte[]{}, new byte[]{})).append(resp.getBody()).toString());
		return resp.getBody();
	}

	/**
	 * Opens a share by id and password, with the result cached per srcId. The first character of
	 * srcId is dropped to get the share id, so "x123" becomes "123"; an empty srcId throws and
	 * yields null. A login POST with the password and the current time returns cookies, which
	 * become altToken, the source's cookie and its per-source entry before the share itself is
	 * fetched and parsed.
	 */
	private VideoSource fetchSource(String srcId, String password) {
		HashMap cache = detailCache;
		if (cache.containsKey(srcId)) {
			return (VideoSource) cache.get(srcId);
		}
		try {
			String shareId = srcId.substring(1);
			HashMap form = new HashMap<>();
			form.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), password);
			form.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");
			HashMap headers = defaultHeaders();
			headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			Response response = HttpClient.getResponse(String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
					Long.valueOf(System.currentTimeMillis()), shareId), form, headers);
			// A null response ends the call without caching, so the next call tries the login
			// again.
			if (response == null) {
				return null;
			}
			List<String> cookieLines = response.headers(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			JSONObject cookieParts = new JSONObject();
			for (String line : cookieLines) {
				// Only the part before the first separator of each header line is kept, and it is
				// split at the first separator into name and value. A pair with no separator gives
				// -1 here, and substring then throws, so the whole lookup returns null.
				String pair = line.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}))[0];
				int pos = pair.indexOf(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				cookieParts.put(pair.substring(0, pos), pair.substring(pos + 1));
			}
			String cookie = HttpUtil.buildCookie(cookieParts);
			HashMap cookieHeaders = new HashMap<>();
			cookieHeaders.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), cookie);
			config.setAltToken(cookie);
			config.save();
			String body = HttpClient.get(String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), shareId), null, cookieHeaders);
			if (StringUtil.isEmpty(body)) {
				return null;
			}
			VideoSource source = VideoSource.parse(body);
			source.setCookie(cookie);
			headersCache.put(source.getId(), cookieHeaders);
			// The per-source cookie is written back into the config map, so getHeadersFor can use
			// it for later play requests on this source.
			Map<String, String> cookies = config.getCookies();
			cookies.put(source.getId(), cookie);
			config.setCookies(cookies);
			config.save();
			cache.put(srcId, source);
			return source;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Turns a file in a share into a playable URL in three hops: a POST carrying the share token,
	 * which must return status 0 and at least one item; a detail request for the first item's id,
	 * made with the device id; and a request to the returned download URL. The result is a header
	 * of that last response, and okhttp gives null when the header is absent. The ShareTask runs
	 * on another thread after the header is read. Any error is logged and yields "".
	 */
	private String resolvePlayUrl(String srcId, String itemId, String shareToken) {
		try {
			HashMap form = new HashMap<>();
			form.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
					FileUtil.xorDecode(new byte[]{}, new byte[]{}) + shareToken
					+ FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			form.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			String body = HttpClient.post(String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), srcId, itemId), form,
					getHeadersFor(srcId)).getBody();
			JSONObject resp = new JSONObject(body);
			if (resp.getInt(FileUtil.xorDecode(new byte[]{}, new byte[]{})) != 0) {
				return "";
			}
			JSONArray itemList = resp.getJSONObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
					.getJSONArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			if (itemList.length() <= 0) {
				return "";
			}
			String videoId = itemList.getJSONObject(0).getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			String detailBody = HttpClient.get(String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
					URLEncoder.encode(videoId), config.getDeviceId()), null, getHeadersFor(srcId));
			String downloadUrl = new JSONObject(detailBody)
					.getJSONObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
					.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			Response resolvedResp = HttpClient.getResponse(downloadUrl == null ? "" : downloadUrl, getPlayHeaders());
			if (resolvedResp == null) {
				return "";
			}
			String location = resolvedResp.header(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			AppUtils.runInThread(new ShareTask(this, videoId, 2));
			return location;
		} catch (Exception e) {
			StringBuilder sb = new StringBuilder();
			DecodeAppender.logError(new byte[]{}, new byte[]{}, sb, e);
			return "";
		}
	}

	/**
	 * Same last two hops as resolvePlayUrl, but for a file the account can reach directly, so it
	 * uses the account headers. It returns the header value, "" on a null response, or "" on any
	 * error.
	 */
	private String resolveRedirect(String fileId) {
		try {
			String detailBody = HttpClient.get(String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
					URLEncoder.encode(fileId), config.getDeviceId()), null, getHeaders());
			String cdn = new JSONObject(detailBody)
					.getJSONObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
					.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			Response resp = HttpClient.getResponse(cdn == null ? "" : cdn, getPlayHeaders());
			if (resp == null) {
				return "";
			}
			return resp.header(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
		} catch (Exception e) {
			StringBuilder sb = new StringBuilder();
			DecodeAppender.logError(new byte[]{}, new byte[]{}, sb, e);
			return "";
		}
	}

	/**
	 * Builds a new map on each call, so callers such as fetchSource can add their own header
	 * without changing other callers' maps.
	 */
	public static HashMap defaultHeaders() {
		HashMap result = new HashMap<>();
		result.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
		result.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
		result.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
		SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + result);
		return result;
	}

	/**
	 * Finishes a login: the JSON holds a string field that is itself JSON, and it must contain the
	 * key read below or nothing happens. Cookies are gathered from three responses: a share
	 * request, a fixed URL and the URL named by a header of the second response. Later cookies
	 * with the same name replace earlier ones because JSONObject.put overwrites. The merged cookie
	 * becomes the account token and polling stops; unlike updateConfig, the caches are left as
	 * they are.
	 */
	private void syncConfig(String json) {
		try {
			String playUrl = new JSONObject(json).getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			JSONObject playJson = new JSONObject(playUrl);
			if (!playJson.has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
				return;
			}
			String shareId = playJson.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			Response firstResp = HttpClient.getResponse(String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), shareId,
					Long.valueOf(System.currentTimeMillis())), null);
			if (firstResp == null) {
				return;
			}
			List<String> setCookies = firstResp.headers(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			JSONObject cookieParts = new JSONObject();
			for (String line : setCookies) {
				String pair = line.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}))[0];
				int pos = pair.indexOf(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				cookieParts.put(pair.substring(0, pos), pair.substring(pos + 1));
			}
			String cookieHeader = HttpUtil.buildCookie(cookieParts);
			// The header map is built once from the first response's cookies and is not rebuilt,
			// so the second and third requests send only those cookies, even though later cookies
			// are still collected.
			HashMap headersWithCookie = new HashMap<>();
			headersWithCookie.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), cookieHeader);
			Response directResp = HttpClient.getResponse(FileUtil.xorDecode(new byte[]{}, new byte[]{}), headersWithCookie);
			if (directResp == null) {
				return;
			}
			for (String line : directResp.headers(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
				String pair = line.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}))[0];
				int pos = pair.indexOf(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				cookieParts.put(pair.substring(0, pos), pair.substring(pos + 1));
			}
			Response followResp = HttpClient.getResponse(directResp.header(FileUtil.xorDecode(new byte[]{}, new byte[]{})), headersWithCookie);
			if (followResp == null) {
				return;
			}
			for (String line : followResp.headers(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
				String pair = line.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}))[0];
				int pos = pair.indexOf(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				cookieParts.put(pair.substring(0, pos), pair.substring(pos + 1));
			}
			String finalCookie = HttpUtil.buildCookie(cookieParts);
			SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			config.setToken(finalCookie);
			config.save();
			stopScheduler();
		} catch (Exception e) {
			SpiderDebug.log(e.getMessage());
		}
	}

	/**
	 * Arguments that contain the separator are split into name, type, share id, path and play
	 * path; any other argument is skipped. A matching argument with fewer than five parts throws
	 * ArrayIndexOutOfBoundsException, which is not caught here. The link URL is the proxy base
	 * followed by path, share id and play path, in that order, not in field order.
	 */
	public static ArrayList buildProxyLinks(String[] args) {
		ArrayList result = new ArrayList<>();
		for (String line : args) {
			if (line.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
				String[] parts = line.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				String name = parts[0];
				String type = parts[1];
				String shareIdField = parts[2];
				String path = parts[3];
				String playPath = parts[4];
				StringBuilder sb = new StringBuilder();
				sb.append(Proxy.getUrl());
				DecodeAppender.append(new byte[]{}, new byte[]{}, sb, path);
				DecodeAppender.append(new byte[]{}, new byte[]{}, sb, shareIdField);
				String url = DecodeAppender.append(new byte[]{}, new byte[]{}, sb, playPath);
				ProxyLink link = new ProxyLink();
				link.setName(name);
				link.setType(type);
				link.setUrl(url);
				result.add(link);
			}
		}
		return result;
	}

	/**
	 * Lists one level of a share as a single-page result. fid is split so its first part is the
	 * source id; when the folder marker is present that part is split again, the last piece
	 * becoming the folder id and the first the source id. A regex group gives the password, or ""
	 * when absent. The root level comes straight from the cached VideoSource and is left unsorted,
	 * while a subfolder is fetched through collectVideos without recursion and then sorted.
	 */
	public final String getPlaylist(String fid) {
		ArrayList outFiles = new ArrayList<>();
		try {
			String[] parts = fid.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			String srcId = parts[0];
			String folderId;
			if (fid.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
				String[] subParts = parts[0].split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				folderId = subParts[subParts.length - 1];
				srcId = subParts[0];
			} else {
				folderId = "";
			}
			Matcher matcher = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{})).matcher(fid);
			String pwd;
			if (matcher.find()) {
				pwd = matcher.group(1);
			} else {
				pwd = "";
			}
			VideoSource source = fetchSource(srcId, pwd);
			if (source == null) {
				return "";
			}
			if (StringUtil.isEmpty(folderId)) {
				List<Episode> episodes = source.getEpisodes();
				for (int idx = 0; idx < episodes.size(); idx++) {
					Episode episode = episodes.get(idx);
					// Folder rows get an id made of the source id, the folder's path and the
					// password, so opening one re-enters this method one level down. A file row's
					// id points to the source and password only, and in a subfolder it also
					// carries the folder id, never the file itself.
					if (episode.getType() != null && episode.getType().intValue() == 1) {
						String displayName = episode.getName();
						String path = episode.getPath();
						String dirId = srcId + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + path
								+ FileUtil.xorDecode(new byte[]{}, new byte[]{}) + pwd;
						String remark = FileUtil.xorDecode(new byte[]{}, new byte[]{});
						// Durations are multiplied by 1000 for formatDuration, so a value of 95 is
						// passed as 95000.
						String timeLabel = HttpUtil.formatDuration(episode.getDuration() * 1000L);
						VodItem item = new VodItem(dirId, displayName, remark, timeLabel, true);
						item.setExtra(ItemFactory.create());
						outFiles.add(item);
					} else {
						String displayName = episode.getName();
						String fileId = srcId + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + pwd;
						String timeLabel = HttpUtil.formatDuration(episode.getDuration() * 1000L);
						VodItem item = new VodItem(fileId, displayName, "", timeLabel);
						item.setExtra(ItemFactory.create());
						outFiles.add(item);
					}
				}
			} else {
				ArrayList allVideos = new ArrayList<>();
				ArrayList contentList = new ArrayList<>();
				collectVideos(source, new Episode(folderId), allVideos, contentList, false);
				Collections.sort(allVideos);
				for (int idx = 0; idx < allVideos.size(); idx++) {
					Episode episode = (Episode) allVideos.get(idx);
					if (episode.getType() != null && episode.getType().intValue() == 1) {
						String displayName = episode.getName();
						String path = episode.getPath();
						String dirId = srcId + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + path
								+ FileUtil.xorDecode(new byte[]{}, new byte[]{}) + pwd;
						String remark = FileUtil.xorDecode(new byte[]{}, new byte[]{});
						String timeLabel = HttpUtil.formatDuration(episode.getDuration() * 1000L);
						VodItem item = new VodItem(dirId, displayName, remark, timeLabel, true);
						item.setExtra(ItemFactory.create());
						outFiles.add(item);
					} else {
						String displayName = episode.getName();
						String fileId = srcId + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + folderId
								+ FileUtil.xorDecode(new byte[]{}, new byte[]{}) + pwd;
						String timeLabel = HttpUtil.formatDuration(episode.getDuration() * 1000L);
						VodItem item = new VodItem(fileId, displayName, "", timeLabel);
						item.setExtra(ItemFactory.create());
						outFiles.add(item);
					}
				}
			}
			ResultFormatter formatter = new ResultFormatter();
			formatter.setList(outFiles);
			// All four page values are 1, so the client treats the list as complete and does not
			// ask for more.
			formatter.setPage(1, 1, 1, 1);
			return formatter.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Builds the detail for the same fid format that getPlaylist uses. Each playable episode
	 * becomes one entry: its id, the source id, the base URL and its url, followed by its
	 * companion entries from formatMatches. A missing source or any error yields an empty VodItem
	 * rather than null.
	 */
	public final VodItem getVodDetail(String fid) {
		try {
			String[] parts = fid.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			String srcId = parts[0];
			String folderId;
			if (fid.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
				String[] subParts = parts[0].split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				folderId = subParts[subParts.length - 1];
				srcId = subParts[0];
			} else {
				folderId = "";
			}
			Matcher matcher = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{})).matcher(fid);
			VideoSource source = fetchSource(srcId, matcher.find() ? matcher.group(1) : "");
			if (source == null) {
				return new VodItem();
			}
			ArrayList videoList = new ArrayList<>();
			List displayList = videoList;
			ArrayList contentList = new ArrayList<>();
			if (StringUtil.isEmpty(folderId)) {
				// At the root, no folder request is made and contentList stays empty, so
				// formatMatches adds nothing to root entries.
				displayList = source.getEpisodes();
			} else {
				collectVideos(source, new Episode(folderId), videoList, contentList, false);
			}
			// The sort runs in place on whichever list was chosen, including the one returned by
			// source.getEpisodes.
			Collections.sort(displayList);
			List playFrom = Arrays.asList(new String[]{});
			ArrayList episodes = new ArrayList<>();
			ArrayList playUrls = new ArrayList<>();
			for (Episode item : (List<Episode>) displayList) {
				episodes.add(item.getId() + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + source.getId()
						+ FileUtil.xorDecode(new byte[]{}, new byte[]{}) + source.getBaseUrl()
						+ FileUtil.xorDecode(new byte[]{}, new byte[]{}) + item.getUrl() + formatMatches(item.getName(), contentList));
			}
			// One joined episode list is added for each name in playFrom, so the play URL and
			// play-from values stay aligned by position.
			for (int i = 0; i < playFrom.size(); i++) {
				playUrls.add(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), episodes));
			}
			VodItem vod = new VodItem();
			vod.setVodId(fid);
			vod.setVodUrl(fid);
			vod.setVodPic("");
			vod.setVodName(source.getTitle());
			vod.setVodPlayUrl(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), playUrls));
			vod.setVodPlayFrom(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), playFrom));
			vod.setVodRemarks(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			return vod;
		} catch (Exception e) {
			return new VodItem();
		}
	}

	/**
	 * Chooses how to resolve a URL from the first segment of flag. The first name uses
	 * resolvePlayUrl with params 0 to 2, so three params are needed; the other two names use
	 * resolveRedirect with params[0]. When the configured thread count is above 1, the URL is
	 * wrapped by PageRequestHandler.buildUrl with that count. An unknown flag yields "".
	 */
	public final String getPlayContent(String flag, String[] params) {
		if (flag.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}))[0]
				.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
			if (Config.getConfigCache().getThreadCount().intValue() > 1) {
				ResultFormatter formatter = new ResultFormatter();
				String playUrl = resolvePlayUrl(params[0], params[1], params[2]);
				formatter.setUrl(PageRequestHandler.buildUrl(Config.getConfigCache().getThreadCount(), playUrl));
				formatter.setProxyLinks(buildProxyLinks(params));
				formatter.setHeader(getPlayHeaders());
				return formatter.toString();
			}
			ResultFormatter formatter = new ResultFormatter();
			formatter.setUrl(resolvePlayUrl(params[0], params[1], params[2]));
			formatter.setProxyLinks(buildProxyLinks(params));
			formatter.setHeader(getPlayHeaders());
			return formatter.toString();
		}
		if (flag.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}))[0]
				.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
			if (Config.getConfigCache().getThreadCount().intValue() > 1) {
				ResultFormatter formatter = new ResultFormatter();
				String playUrl = resolveRedirect(params[0]);
				formatter.setUrl(PageRequestHandler.buildUrl(Config.getConfigCache().getThreadCount(), playUrl));
				formatter.setProxyLinks(buildProxyLinks(params));
				formatter.setHeader(getPlayHeaders());
				return formatter.toString();
			}
			ResultFormatter formatter = new ResultFormatter();
			formatter.setUrl(resolveRedirect(params[0]));
			formatter.setProxyLinks(buildProxyLinks(params));
			formatter.setHeader(getPlayHeaders());
			return formatter.toString();
		}
		if (flag.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}))[0]
				.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
			if (Config.getConfigCache().getThreadCount().intValue() > 1) {
				ResultFormatter formatter = new ResultFormatter();
				String playUrl = resolveRedirect(params[0]);
				formatter.setUrl(PageRequestHandler.buildUrl(Config.getConfigCache().getThreadCount(), playUrl));
				formatter.setProxyLinks(buildProxyLinks(params));
				formatter.setHeader(getPlayHeaders());
				return formatter.toString();
			}
			ResultFormatter formatter = new ResultFormatter();
			formatter.setUrl(resolveRedirect(params[0]));
			formatter.setProxyLinks(buildProxyLinks(params));
			formatter.setHeader(getPlayHeaders());
			return formatter.toString();
		}
		return "";
	}

	/**
	 * Runs one search page and maps the hits to rows. Folder hits get an id made of a prefix and
	 * their path and are flagged as folders. File hits get an id that adds the name between
	 * separators. Any error yields "".
	 */
	public final String searchVideos(int page, String keyword) {
		ArrayList outItems = new ArrayList<>();
		try {
			Episode root = new Episode(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			ArrayList hits = new ArrayList<>();
			searchItems(root, hits, new ArrayList<>(), page, keyword);
			for (int i = 0; i < hits.size(); i++) {
				Episode hit = (Episode) hits.get(i);
				if (hit.getType() != null && hit.getType().intValue() == 1) {
					String name = hit.getName();
					String path = hit.getPath();
					String vodId = FileUtil.xorDecode(new byte[]{}, new byte[]{}) + path;
					String remark = FileUtil.xorDecode(new byte[]{}, new byte[]{});
					String timeLabel = HttpUtil.formatDuration(hit.getDuration() * 1000L);
					VodItem vod = new VodItem(vodId, name, remark, timeLabel, true);
					vod.setExtra(ItemFactory.create());
					outItems.add(vod);
				} else {
					String name = hit.getName();
					String path = hit.getPath();
					String vodId = FileUtil.xorDecode(new byte[]{}, new byte[]{}) + path
							+ FileUtil.xorDecode(new byte[]{}, new byte[]{}) + name
							+ FileUtil.xorDecode(new byte[]{}, new byte[]{});
					String timeLabel = HttpUtil.formatDuration(hit.getDuration() * 1000L);
					VodItem vod = new VodItem(vodId, name, "", timeLabel);
					vod.setExtra(ItemFactory.create());
					outItems.add(vod);
				}
			}
			// Fewer than 100 hits means the last page. Example: 37 hits on page 3 are reported as
			// page 1 of 1, while exactly 100 hits on page 2 give page 2 of Integer.MAX_VALUE with
			// limit 100, so the client keeps requesting.
			if (hits.size() < 100) {
				ResultFormatter formatter = new ResultFormatter();
				formatter.setList(outItems);
				formatter.setPage(1, 1, 1, 1);
				return formatter.toString();
			}
			ResultFormatter formatter = new ResultFormatter();
			formatter.setList(outItems);
			formatter.setPage(page, Integer.MAX_VALUE, 100, Integer.MAX_VALUE);
			return formatter.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Hands this engine to a PanShareInitTask through Init.run and returns without waiting.
	 */
	public final void refresh() {
		Init.run(new PanShareInitTask(5, this));
	}

	/**
	 * Same headers as getHeaders, built fresh on each call; only the key set is logged, so cookie
	 * values do not reach the debug log.
	 */
	public final HashMap<String, String> getPlayHeaders() {
		HashMap<String, String> headers = new HashMap<>();
		headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
		headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
		headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
		String cookieHeader = FileUtil.xorDecode(new byte[]{}, new byte[]{});
		String cookie = buildCookie();
		headers.put(cookieHeader, cookie == null ? "" : cookie);
		SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + headers.keySet());
		return headers;
	}

	public final HashMap<String, String> getHeaders() {
		HashMap<String, String> headers = new HashMap<>();
		headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
		headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
		headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
		String cookieHeader = FileUtil.xorDecode(new byte[]{}, new byte[]{});
		String cookie = buildCookie();
		headers.put(cookieHeader, cookie == null ? "" : cookie);
		SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + headers.keySet());
		return headers;
	}

	/**
	 * Like getHeaders, but the second cookie is the one stored for source id and not altToken. The
	 * merging rules match buildCookie: both empty gives "", one empty gives the other, and both
	 * set join token then cookie. An id with no entry behaves like an empty cookie.
	 */
	public final HashMap<String, String> getHeadersFor(String id) {
		HashMap<String, String> headers = new HashMap<>();
		headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
		headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
		headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
		String cookieHeader = FileUtil.xorDecode(new byte[]{}, new byte[]{});
		String token = config.getToken();
		String cookie = config.getCookies().get(id);
		if (StringUtil.isEmpty(token) && StringUtil.isEmpty(cookie)) {
			token = "";
		} else if (StringUtil.isEmpty(token)) {
			token = cookie;
		} else if (!StringUtil.isEmpty(cookie)) {
			StringBuilder sb = StringBuilderUtil.fromString(token);
			token = DecodeAppender.append(new byte[]{}, new byte[]{}, sb, cookie);
		}
		headers.put(cookieHeader, token != null ? token : "");
		SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + headers.keySet());
		return headers;
	}

	/**
	 * Opens a share from its public URL and builds its full detail with every subfolder walked
	 * recursively. The share id is the query parameter of a header on the first response, and the
	 * login and cookie storage match fetchSource. Here the login also sends the header value with
	 * a prefix, and the result is not put into detailCache. Any failure returns null, unlike
	 * getVodDetail, which returns an empty VodItem.
	 */
	public final VodItem getShareDetail(String shareUrl, String password) {
		// The ObjectActionTask is started on another thread before any request, so it runs even
		// when this lookup fails.
		AppUtils.runInThread(new ObjectActionTask(4, this));
		try {
			Response response = HttpClient.getResponse(shareUrl, null);
			if (response == null) {
				return null;
			}
			String location = response.header(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			if (StringUtil.isEmpty(location)) {
				// Reading the body consumes it. A body containing the marker text only adds a
				// toast, and the result is null either way.
				ResponseBody body = response.body();
				if (body != null && body.string().contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
					ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				}
				return null;
			}
			String shareId = Uri.parse(location).getQueryParameter(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			if (StringUtil.isEmpty(shareId)) {
				return null;
			}
			HashMap form = new HashMap<>();
			form.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), password);
			form.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");
			HashMap headers = defaultHeaders();
			headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
					new StringBuilder().append(FileUtil.xorDecode(new byte[]{}, new byte[]{})).append(location).toString());
			Response loginResp = HttpClient.getResponse(String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
					Long.valueOf(System.currentTimeMillis()), shareId), form, headers);
			if (loginResp == null) {
				return null;
			}
			List<String> cookieLines = loginResp.headers(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			JSONObject cookieParts = new JSONObject();
			for (String line : cookieLines) {
				String pair = line.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}))[0];
				int pos = pair.indexOf(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				cookieParts.put(pair.substring(0, pos), pair.substring(pos + 1));
			}
			String cookie = HttpUtil.buildCookie(cookieParts);
			HashMap cookieHeaders = new HashMap<>();
			cookieHeaders.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), cookie);
			config.setAltToken(cookie);
			config.save();
			String body = HttpClient.get(String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), shareId), null, cookieHeaders);
			if (StringUtil.isEmpty(body)) {
				return null;
			}
			VideoSource source = VideoSource.parse(body);
			source.setCookie(cookie);
			headersCache.put(source.getId(), cookieHeaders);
			Map<String, String> cookies = config.getCookies();
			cookies.put(source.getId(), cookie);
			config.setCookies(cookies);
			config.save();
			List<Episode> rootEpisodes = source.getEpisodes();
			ArrayList videoList = new ArrayList<>();
			ArrayList contentList = new ArrayList<>();
			for (Episode episode : rootEpisodes) {
				// At the root, non-folders are kept only when their category is 1 or their name
				// passes isDirect. Folders are expanded through a key built from the base URL,
				// their url and their name. A null type or category throws here and the whole call
				// returns null.
				if (episode.getType().intValue() != 1) {
					if (episode.getCategory().intValue() != 1 && !HttpUtil.isDirect(episode.getName())) {
						continue;
					}
					episode.setLabel(episode.getName());
					videoList.add(episode);
					continue;
				}
				String folderKey = String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), source.getBaseUrl(),
						episode.getUrl(), episode.getName());
				collectVideos(source, new Episode(folderKey), videoList, contentList, true);
			}
			Collections.sort(videoList);
			List playFrom = Arrays.asList(new String[]{});
			ArrayList episodes = new ArrayList<>();
			ArrayList playUrls = new ArrayList<>();
			for (Episode item : (ArrayList<Episode>) videoList) {
				episodes.add(item.getId() + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + source.getId()
						+ FileUtil.xorDecode(new byte[]{}, new byte[]{}) + source.getBaseUrl()
						+ FileUtil.xorDecode(new byte[]{}, new byte[]{}) + item.getUrl() + formatMatches(item.getName(), contentList));
			}
			for (int i = 0; i < playFrom.size(); i++) {
				playUrls.add(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), episodes));
			}
			VodItem vod = new VodItem();
			vod.setVodId(shareUrl);
			vod.setVodUrl(shareUrl);
			vod.setVodPic("");
			vod.setVodName(source.getTitle());
			vod.setVodPlayUrl(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), playUrls));
			vod.setVodPlayFrom(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), playFrom));
			vod.setVodRemarks(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			return vod;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Handles two id forms. An id with the marker describes one file directly: parts[1] is its id
	 * and parts[2] its name with a fixed piece removed, so at least three parts are needed. Any
	 * other id names a folder of the account's own drive, which loadEpisodes walks through every
	 * page and subfolder. Entries then pair each file's id and path with its companion entries.
	 */
	public final VodItem getFolderDetail(String id) {
		try {
			if (id.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
				String[] parts = id.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				List playFrom = Arrays.asList(new String[]{});
				ArrayList episodes = new ArrayList<>();
				ArrayList playUrls = new ArrayList<>();
				String name = parts[2].replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");
				String fileId = parts[1];
				episodes.add(name + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + fileId);
				playUrls.add(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), episodes));
				VodItem vod = new VodItem();
				vod.setVodId(id);
				vod.setVodUrl(id);
				vod.setVodPic("");
				vod.setVodName("");
				vod.setVodPlayUrl(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), playUrls));
				vod.setVodPlayFrom(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), playFrom));
				vod.setVodRemarks(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				return vod;
			}
			// Without the second marker the folder id keeps this default value, which the listing
			// below treats as the starting folder.
			String folderId = FileUtil.xorDecode(new byte[]{}, new byte[]{});
			String[] parts = id.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			String rootId = parts[0];
			if (id.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
				String[] subParts = parts[0].split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				folderId = subParts[subParts.length - 1];
				String ownerId = subParts[0];
			}
			Episode folder = new Episode(folderId);
			ArrayList videoList = new ArrayList<>();
			ArrayList contentList = new ArrayList<>();
			loadEpisodes(folder, videoList, contentList, 1, true);
			Collections.sort(videoList);
			List playFrom = Arrays.asList(new String[]{});
			ArrayList episodes = new ArrayList<>();
			ArrayList playUrls = new ArrayList<>();
			for (Episode item : (ArrayList<Episode>) videoList) {
				episodes.add(item.getId() + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + item.getPath()
						+ formatMatches(item.getName(), contentList));
			}
			for (int i = 0; i < playFrom.size(); i++) {
				playUrls.add(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), episodes));
			}
			VodItem vod = new VodItem();
			vod.setVodId(id);
			vod.setVodUrl(id);
			vod.setVodPic("");
			vod.setVodName("");
			vod.setVodPlayUrl(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), playUrls));
			vod.setVodPlayFrom(TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), playFrom));
			vod.setVodRemarks(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			return vod;
		} catch (Exception e) {
			return new VodItem();
		}
	}

	/**
	 * Lists one page of a folder in the account's own drive, with subfolders shown as rows rather
	 * than walked. page must parse as an integer; any other text throws and the method returns "".
	 * The starting folder keeps the server's order, and every other folder is sorted.
	 */
	public final String getFolderList(String id, String page) {
		ArrayList items = new ArrayList<>();
		try {
			String folderId = FileUtil.xorDecode(new byte[]{}, new byte[]{});
			String[] parts = id.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
			String rootId = parts[0];
			if (id.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
				String[] subParts = parts[0].split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
				folderId = subParts[subParts.length - 1];
				rootId = subParts[0];
			}
			Episode folder = new Episode(folderId);
			ArrayList files = new ArrayList<>();
			loadEpisodes(folder, files, new ArrayList<>(), Integer.valueOf(page), false);
			if (!folderId.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
				Collections.sort(files);
			}
			for (int i = 0; i < files.size(); i++) {
				Episode file = (Episode) files.get(i);
				if (file.getType() != null && file.getType().intValue() == 1) {
					String name = file.getName();
					String path = file.getPath();
					// Folder rows carry the root id and the folder's path, so opening one lists
					// that folder on the next call.
					String vodId = rootId + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + path;
					String remark = FileUtil.xorDecode(new byte[]{}, new byte[]{});
					String timeLabel = HttpUtil.formatDuration(file.getDuration() * 1000L);
					VodItem vod = new VodItem(vodId, name, remark, timeLabel, true);
					vod.setExtra(ItemFactory.create());
					items.add(vod);
				} else {
					String name = file.getName();
					String url = file.getUrl();
					String vodId = rootId + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + folderId;
					String timeLabel = HttpUtil.formatDuration(file.getDuration() * 1000L);
					VodItem vod = new VodItem(vodId, name, "", timeLabel);
					vod.setExtra(ItemFactory.create());
					// A file whose name contains neither marker gets a plain row. Otherwise it
					// gets the longer VodItem form with a formatted string built from its url and
					// name.
					if (!name.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
							&& !name.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
						items.add(vod);
					} else {
						items.add(new VodItem(vodId, name, "", timeLabel, ItemFactory.create(), false,
								String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), url, name)));
					}
				}
			}
			// Same paging rule as searchVideos: fewer than 100 files is reported as a single page,
			// and a full page of 100 keeps the total open at Integer.MAX_VALUE.
			if (files.size() < 100) {
				ResultFormatter formatter = new ResultFormatter();
				formatter.setList(items);
				formatter.setPage(1, 1, 1, 1);
				return formatter.toString();
			}
			ResultFormatter formatter = new ResultFormatter();
			formatter.setList(items);
			formatter.setPage(Integer.parseInt(page), Integer.MAX_VALUE, 100, Integer.MAX_VALUE);
			return formatter.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
