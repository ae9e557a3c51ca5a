package config;

import com.fongmi.android.tv.bean.Live;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The live sources of the config (its "lives", which VodConfig.load reads); home is the one in use. */
public class LiveConfig {
    public static final LiveConfig INSTANCE = new LiveConfig();

    public Live home;

    private final List<Live> lives = new CopyOnWriteArrayList<>();

    public List<Live> getLives() {
        return lives;
    }
}
