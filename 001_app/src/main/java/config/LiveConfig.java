package config;

import com.fongmi.android.tv.bean.Live;

/** The live sources of the configuration; home is the one in use. */
public final class LiveConfig {

    public Live home;
}
