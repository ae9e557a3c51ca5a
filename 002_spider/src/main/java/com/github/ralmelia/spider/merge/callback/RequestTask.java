package com.github.ralmelia.spider.merge.callback;

import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.util.FileUtil;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestTask implements Runnable {

    public final Object target;

    public final boolean flag;

    public final int kind;

    public RequestTask(Object obj, boolean z, int i) {
        this.kind = i;
        this.target = obj;
        this.flag = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                boolean z = this.flag;
                ApiEngine apiEngine = (ApiEngine) this.target;
                String response = HttpClient.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + UUID.randomUUID(), null, null);
                if (!StringUtil.isEmpty(response)) {
                    try {
                        JSONObject jSONObject = new JSONObject(response);
                        if (jSONObject.getInt(FileUtil.xorDecode(new byte[]{}, new byte[]{})) == 2000000) {
                            String string = jSONObject.getJSONObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getJSONObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                            Init.run(new CallbackTask(apiEngine, string, z, 0));
                            return;
                        }
                        return;
                    } catch (JSONException unused) {
                        return;
                    }
                }
                return;
            default:
                boolean z2 = this.flag;
                ApiClient apiClient = (ApiClient) this.target;
                long currentTimeMillis = System.currentTimeMillis();
                HashMap hashMap = new HashMap();
                hashMap.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                hashMap.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                hashMap.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), String.valueOf(currentTimeMillis));
                String string2 = HttpClient.request(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + currentTimeMillis, hashMap, null).getBody();
                if (StringUtil.isEmpty(string2)) {
                    return;
                }
                try {
                    JSONObject jSONObject2 = new JSONObject(string2);
                    if (jSONObject2.getInt(FileUtil.xorDecode(new byte[]{}, new byte[]{})) == 2000000) {
                        String string3 = jSONObject2.getJSONObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getJSONObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                        Init.run(new CallbackTask(apiClient, string3, z2, 1));
                        return;
                    }
                    return;
                } catch (JSONException unused2) {
                    return;
                }
        }
    }
}
