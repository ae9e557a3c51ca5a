/*
 * Click handler that opens the URL given at construction through Init.startActivity and logs any
 * exception, so a failed launch does not escape the click.
 */
package com.github.ralmelia.spider.merge.util;

import android.view.View;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.Init;

final class UrlClickListener3 implements View.OnClickListener {
    final String url;

    UrlClickListener3(String url) {
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        try {
            Init.startActivity(this.url);
        } catch (Exception e) {
            SpiderDebug.log(e);
        }
    }
}
