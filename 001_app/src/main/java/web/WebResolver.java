package web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import job.ParseJob;

/**
 * Opens a parser's page in a WebView and sniffs the media address it requests (m3u8, mp4, flv), which it hands to
 * its parse job; click is a script run once the page has loaded.
 */
public final class WebResolver extends WebViewClient {

    public final WebView view;
    public String key;
    public ParseJob job;
    private String click;
    private boolean detect;

    @SuppressLint("SetJavaScriptEnabled")
    private WebResolver(Context context) {
        view = new WebView(context);
        view.getSettings().setJavaScriptEnabled(true);
        view.setWebViewClient(this);
    }

    public static WebResolver create(Context context) {
        return new WebResolver(context);
    }

    public void start(String key, String type, Map<String, String> headers, String url, String click, ParseJob job, boolean detect) {
        this.key = key;
        this.job = job;
        this.click = click;
        this.detect = detect;
        view.loadUrl(url, headers == null ? new HashMap<>() : headers);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!TextUtils.isEmpty(click)) view.evaluateJavascript(click, null);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (detect && url.matches("(?i).*\\.(m3u8|mp4|flv)(\\?.*)?")) job.result = url;
        return null;
    }
}
