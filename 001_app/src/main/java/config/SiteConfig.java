package config;

import com.fongmi.android.tv.bean.Site;

/** The sites of the configuration; home is the one in use. */
public final class SiteConfig {

    public Site home;
}
