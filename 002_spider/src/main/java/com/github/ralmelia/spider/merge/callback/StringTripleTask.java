package com.github.ralmelia.spider.merge.callback;

import org.json.JSONObject;

public final class StringTripleTask implements Runnable {

    public final Object target;

    public final Object arg;

    public final String value;

    public final int kind;

    public StringTripleTask(SpiderController spiderController, JSONObject jSONObject, String str) {
        this.kind = 0;
        this.target = spiderController;
        this.arg = jSONObject;
        this.value = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                String str = this.value;
                SpiderController.checkStatus((SpiderController) this.target, (JSONObject) this.arg, str);
                return;
            case 1:
                String str2 = (String) this.arg;
                ApiEngine.applyValue((ApiEngine) this.target, this.value, str2);
                return;
            default:
                String str3 = (String) this.arg;
                ApiClient.update((ApiClient) this.target, this.value, str3);
                return;
        }
    }

    public StringTripleTask(Object obj, String str, String str2, int i) {
        this.kind = i;
        this.target = obj;
        this.value = str;
        this.arg = str2;
    }
}
