/*
 * Runnable that carries one of three jobs, chosen by kind. Kind 0 downloads a JSON document,
 * builds a map from the section named by key and publishes it through an AtomicReference target.
 * It then raises an AtomicBoolean flag held in data, so a waiting thread can watch the flag and
 * then read the map. Kind 1, which the three-argument constructor sets, calls
 * SpiderController.displayImage with a JSONObject. Any other kind passes a String to
 * ApiEngine.fetchData. target and data are cast according to kind, so their types must match it.
 */
package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.merge.callback.ApiEngine;
import com.github.ralmelia.spider.merge.callback.SpiderController;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.util.CacheSetup;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.utils.SortItem;
import com.github.ralmelia.spider.merge.util.ToastManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonLoadTask implements Runnable {
    /**
     * The four-argument constructor accepts any kind, including 1, provided target and data fit
     * the casts made in run().
     */
    public final int kind;
    public final Object target;
    public final Object data;
    public final String key;

    public JsonLoadTask(SpiderController target, JSONObject data, String key) {
        this.kind = 1;
        this.target = target;
        this.data = data;
        this.key = key;
    }

    public JsonLoadTask(Object target, String key, Serializable data, int kind) {
        this.kind = kind;
        this.target = target;
        this.key = key;
        this.data = data;
    }
    @Override
    public final void run() {
        String currentKey = key;
        Object currentTarget = target;
        Object currentData = data;
        switch (kind) {
            case 0:
                File timestampFile = CacheSetup.jsonFile;
                // Holds mixed value types: the section's string value, a string for each unknown
                // item key, and a list of SortItem objects.
                HashMap result = new HashMap();
                try {
                    String request = HttpClient.fetch(1, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                    // An empty response shows a toast and publishes an empty map, so the flag is
                    // still raised when nothing was fetched.
                    if (StringUtil.isEmpty(request)) {
                        ToastManager.postToast(FileUtil.xorDecode(new byte[]{},new byte[]{}));
                        result = new HashMap();
                    } else {
                        JSONObject sections = new JSONObject(request).getJSONObject(FileUtil.xorDecode(new byte[]{},
                                new byte[]{}));
                        JSONObject entry = sections.getJSONObject(currentKey);
                        JSONArray entryItems = entry.getJSONArray(FileUtil.xorDecode(new byte[]{},
                                new byte[]{}));
                        String entryValue = entry.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                        result.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), entryValue);
                        ArrayList sortItems = new ArrayList();
                        for (int i = 0; i < entryItems.length(); i++) {
                            String itemKey = entryItems.getString(i);
                            // Item keys that have no section of their own map to themselves. For
                            // example, items ["a","b"] with only "b" present as a section put a→a
                            // in the map and add one SortItem for "b".
                            if (!sections.has(itemKey)) {
                                result.put(itemKey, itemKey);
                            } else {
                                JSONObject itemObject = sections.getJSONObject(itemKey);
                                String itemName = itemObject.getString(FileUtil.xorDecode(new byte[]{},
                                        new byte[]{}));
                                JSONArray itemList = itemObject.getJSONArray(FileUtil.xorDecode(new byte[]{},
                                        new byte[]{}));
                                // 9999 places entries without a list at the end
                                int sortOrder = itemList.length() > 0 ? itemList.getJSONObject(0).getInt(FileUtil.xorDecode(new byte[]{}, new byte[]{})) : 9999;
                                // Each SortItem gets the key, a string formatted from key, name
                                // and order, and the order itself, which is 9999 for a section
                                // whose list is empty.
                                sortItems.add(new SortItem(itemKey, String.format(FileUtil.xorDecode(new byte[]{},
                                        new byte[]{}), itemKey, itemName, Integer.valueOf(sortOrder)), sortOrder));
                            }
                        }
                        // Uses SortItem's own ordering, which Collections.sort requires it to
                        // provide as a Comparable.
                        Collections.sort(sortItems);
                        result.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), sortItems);
                    }
                } catch (Exception e) {
                    // Any network or parse error is only logged. Entries added before the failure
                    // stay in the map, and that partial map is still published below.
                    SpiderDebug.log(e.getMessage());
                }
                ((AtomicReference) currentTarget).set(result);
                ((AtomicBoolean) currentData).set(true);
                // The map is stored before the flag is set, so a thread that reads the flag as
                // true and then reads the reference gets the finished map.
                return;
            case 1:
                SpiderController.displayImage((SpiderController) currentTarget, (JSONObject) currentData, currentKey);
                return;
            default:
                // The default branch requires data to be a String, which is passed with key to
                // ApiEngine.fetchData.
                String value = (String) currentData;
                ApiEngine.fetchData((ApiEngine) currentTarget, currentKey, value);
        }
    }
}
