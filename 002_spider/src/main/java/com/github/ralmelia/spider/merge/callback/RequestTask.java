/*
 * Fetches a token over HTTP in the background and hands it back through a CallbackTask. Kind 0
 * serves an ApiEngine with a plain GET, and other kinds serve an ApiClient with a timestamped
 * request. Both paths parse the reply as JSON and continue only when a status field equals
 * 2000000. They then dig a string out of two nested objects and pass it to Init.run wrapped with
 * the stored flag. Any empty reply, other status or JSON error ends the task with no callback.
 */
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

    public RequestTask(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ApiEngine apiEngine = (ApiEngine) this.target;
                // A random UUID is appended to the decoded base URL, so every call requests a
                // distinct URL. The two null arguments are passed straight to HttpClient.get.
                String response = HttpClient.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + UUID.randomUUID(), null, null);
                // An empty or missing response ends the task here, so the engine never receives a
                // callback for this attempt.
                if (!StringUtil.isEmpty(response)) {
                    try {
                        JSONObject reply = new JSONObject(response);
                        // getInt throws JSONException when the field is absent, which the catch
                        // turns into a silent return, and any status other than 2000000 also
                        // returns silently.
                        if (reply.getInt(FileUtil.xorDecode(new byte[]{}, new byte[]{})) == 2000000) {
                            // Three decoded keys are used: two walk through nested JSON objects
                            // and the last reads the string, and a break anywhere in that chain
                            // throws JSONException.
                            String token = reply.getJSONObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getJSONObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                            // Kind 0 of CallbackTask routes the token and flag to
                            // ApiEngine.applyResult.
                            Init.run(new CallbackTask(apiEngine, token, this.flag, 0));
                            return;
                        }
                        return;
                    } catch (JSONException e) {
                        return;
                    }
                }
                return;
            default:
                ApiClient apiClient = (ApiClient) this.target;
                // One timestamp is read once and used both as a parameter value and as the URL
                // suffix, so the two always carry the same number, for example 1700000000000 in
                // both places.
                long currentTimeMillis = System.currentTimeMillis();
                // Two decoded key-value pairs plus the timestamp make up the request parameters,
                // and the final null goes to HttpClient.request unchanged.
                HashMap params = new HashMap();
                params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), String.valueOf(currentTimeMillis));
                String body = HttpClient.request(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + currentTimeMillis, params, null).getBody();
                // A null or empty body ends the task without calling the client back.
                if (StringUtil.isEmpty(body)) {
                    return;
                }
                try {
                    JSONObject reply = new JSONObject(body);
                    // Only status 2000000 continues. Otherwise, or when the field is missing, the
                    // task returns with nothing delivered.
                    if (reply.getInt(FileUtil.xorDecode(new byte[]{}, new byte[]{})) == 2000000) {
                        String token = reply.getJSONObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getJSONObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                        // Kind 1 of CallbackTask falls to its default branch, which calls
                        // ApiClient.applyResult with this token and flag.
                        Init.run(new CallbackTask(apiClient, token, this.flag, 1));
                        return;
                    }
                    return;
                } catch (JSONException e) {
                    return;
                }
        }
    }
}
