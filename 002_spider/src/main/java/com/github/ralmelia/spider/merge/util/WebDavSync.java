/*
 * Holds helpers for ordering config-driven maps, collapsing duplicate media items, and running a
 * WebDAV backup or restore. sortByPrefix ranks keys with PrefixComparator, dedupeEntries keeps the
 * newest item per derived key, and backup drives WebDavClient while reporting progress through
 * toasts.
 */
package com.github.ralmelia.spider.merge.util;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.github.ralmelia.spider.merge.pan.DecodeAppender;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class WebDavSync {
    public static LinkedHashMap sortByPrefix(ConcurrentHashMap entries) {
        // The sort prefixes come from the cached config string, split on a decoded delimiter.
        // Their order sets the ranking.
        List prefixes = Arrays.asList(Config.getConfigCache().getSortPrefixes().split(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
        ArrayList keys = new ArrayList(entries.keySet());
        Collections.sort(keys, new PrefixComparator(prefixes));
        // A LinkedHashMap keeps the sorted order, which the ConcurrentHashMap source does not.
        LinkedHashMap sorted = new LinkedHashMap();
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            sorted.put(key, (String) entries.get(key));
        }
        return sorted;
    }

    // Keeps only the most recent item per key, then sorts the survivors.
    public static void dedupeEntries(ArrayList items, List keywords) {
        HashMap latestByKey = new HashMap();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            VodItem item = (VodItem) it.next();
            String key = item.getName();
            // Names containing the separator are keyed by their second segment. Names that split
            // into fewer than two parts keep the full name as the key.
            if (key.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                try {
                    String[] parts = key.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                    if (parts.length >= 2) {
                        key = parts[1];
                    }
                } catch (Exception ignored) {
                }
            }
            if (latestByKey.containsKey(key)) {
                VodItem existing = (VodItem) latestByKey.get(key);
                // A dated item replaces an undated one or an older one. An undated item never
                // replaces an existing entry, and equal dates keep the first item seen.
                if (item.getDate() != null && (existing.getDate() == null || item.getDate().after(existing.getDate()))) {
                    latestByKey.put(key, item);
                }
            } else {
                latestByKey.put(key, item);
            }
        }
        // HashMap values have no defined order, so the KeywordComparator sort sets the final
        // order.
        ArrayList deduped = new ArrayList(latestByKey.values());
        Collections.sort(deduped, new KeywordComparator(keywords));
        // The caller's list is rewritten in place, so any reference to it sees the deduplicated
        // result.
        items.clear();
        items.addAll(deduped);
    }

    /**
     * Exceptions from the sync never propagate. Each one is shown as a toast with its message and
     * then passed to the error logger.
     */
    public static void backup(String url, String username, String password, String mode) {
        WebDavClient webDavClient = new WebDavClient(url, username, password);
        File storageDir = FileUtils.getStorageDir();
        try {
            ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            // The storage directory is synced with a fixed remote folder under the base URL, using
            // the given mode.
            webDavClient.syncDirectory(FileUtil.xorDecode(new byte[]{}, new byte[]{}), storageDir, mode);
            ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + e.getMessage());
            DecodeAppender.logError(new byte[]{}, new byte[]{}, new StringBuilder(), e);
        }
    }
}
