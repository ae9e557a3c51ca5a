package com.github.ralmelia.spider.merge.util;

import com.github.ralmelia.crawler.SpiderDebug;

import java.io.File;

/** The core's start script in the plug-in's folder (its text is hidden). */
public final class ResourceInstaller {

    public static File scriptFile() {
        return FileUtils.fetchFile("core.sh");
    }

    public static void writeScript() {
        FileUtils.writeString(scriptFile(), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
    }

    public static void logScriptPath() {
        SpiderDebug.log(scriptFile().getAbsolutePath());
    }
}
