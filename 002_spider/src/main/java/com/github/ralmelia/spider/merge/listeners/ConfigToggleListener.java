/*
 * Reacts to a switch being flipped by recording its new state under its key in a shared map. It
 * then matches that key against a fixed set of decoded names to turn one storage-drive flag in the
 * app settings on or off. The settings object comes from the given Config, is changed through its
 * setter and saved at once. A message built from the label, a suffix and an on/off text is then
 * posted through MessageHelper. A key that matches no name stops after the map update.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.util.Pair;
import android.widget.CompoundButton;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.helper.MessageHelper;
import com.github.ralmelia.spider.merge.m.AppSettings;
import com.github.ralmelia.spider.merge.util.FileUtil;

import java.util.HashMap;

/**
 * 配置切换监听器
 * 用于处理配置开关的切换事件
 */
public final class ConfigToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final Config config;
    /**
     * Map shared with the caller that holds the last checked state per key; it is written on every
     * toggle, whatever the key.
     */
    public final HashMap states;
    public final String key;
    /**
     * Only its second element is read, cast to String, as the start of the message; a non-String
     * value there throws ClassCastException.
     */
    public final Pair labels;

    public ConfigToggleListener(Config config, HashMap states, String key,
                                Pair labels) {
        this.config = config;
        this.states = states;
        this.key = key;
        this.labels = labels;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stored before the key is matched, so the map follows the switch even when the key is
        // unknown and nothing else happens.
        states.put(key, isChecked);

        Pair params = this.labels;
        AppSettings settings = config.settings;
        String enabledText;
        String driverLabel;

        // Names are compared in order and the first match wins; String.equals makes this an exact,
        // case-sensitive match.
        if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            settings.setUcEnable(isChecked);
            // save is called straight after the setter so the stored settings already hold the new
            // value when the message goes out.
            settings.save();
            // Picks one of two texts by the new state: true gives the first, false the second.
            enabledText = isChecked ? FileUtil.xorDecode(new byte[]{}, new byte[]{})
                    : FileUtil.xorDecode(new byte[]{}, new byte[]{});
            driverLabel = (String) params.second + FileUtil.xorDecode(new byte[]{}, new byte[]{});
        } else if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            settings.setQuarkEnable(isChecked);
            settings.save();
            enabledText = isChecked ? FileUtil.xorDecode(new byte[]{}, new byte[]{})
                    : FileUtil.xorDecode(new byte[]{}, new byte[]{});
            driverLabel = (String) params.second + FileUtil.xorDecode(new byte[]{}, new byte[]{});
        } else if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            settings.setAliEnable(isChecked);
            settings.save();
            enabledText = isChecked ? FileUtil.xorDecode(new byte[]{}, new byte[]{})
                    : FileUtil.xorDecode(new byte[]{}, new byte[]{});
            driverLabel = (String) params.second + FileUtil.xorDecode(new byte[]{}, new byte[]{});
        } else if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            settings.setBaiduEnable(isChecked);
            settings.save();
            enabledText = isChecked ? FileUtil.xorDecode(new byte[]{}, new byte[]{})
                    : FileUtil.xorDecode(new byte[]{}, new byte[]{});
            driverLabel = (String) params.second + FileUtil.xorDecode(new byte[]{}, new byte[]{});
        } else if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            settings.setCloud123Enable(isChecked);
            settings.save();
            enabledText = isChecked ? FileUtil.xorDecode(new byte[]{}, new byte[]{})
                    : FileUtil.xorDecode(new byte[]{}, new byte[]{});
            driverLabel = (String) params.second + FileUtil.xorDecode(new byte[]{}, new byte[]{});
        } else if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            settings.setCloud115Enable(isChecked);
            settings.save();
            enabledText = isChecked ? FileUtil.xorDecode(new byte[]{}, new byte[]{})
                    : FileUtil.xorDecode(new byte[]{}, new byte[]{});
            driverLabel = (String) params.second + FileUtil.xorDecode(new byte[]{}, new byte[]{});
        } else if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            settings.setCloud139Enable(isChecked);
            settings.save();
            enabledText = isChecked ? FileUtil.xorDecode(new byte[]{}, new byte[]{})
                    : FileUtil.xorDecode(new byte[]{}, new byte[]{});
            driverLabel = (String) params.second + FileUtil.xorDecode(new byte[]{}, new byte[]{});
        } else if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            settings.setCloud189Enable(isChecked);
            settings.save();
            enabledText = isChecked ? FileUtil.xorDecode(new byte[]{}, new byte[]{})
                    : FileUtil.xorDecode(new byte[]{}, new byte[]{});
            driverLabel = (String) params.second + FileUtil.xorDecode(new byte[]{}, new byte[]{});
        } else if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            settings.setThunderEnable(isChecked);
            settings.save();
            enabledText = isChecked ? FileUtil.xorDecode(new byte[]{}, new byte[]{})
                    : FileUtil.xorDecode(new byte[]{}, new byte[]{});
            driverLabel = (String) params.second + FileUtil.xorDecode(new byte[]{}, new byte[]{});
        } else {
            // Unmatched key: no setting changes and no message is posted, though the state map was
            // already written.
            return;
        }

        // The label is wrapped in a StringBuilder and passed with the on/off text; joining and
        // showing them is left to MessageHelper.
        MessageHelper.appendAndPost(new StringBuilder(driverLabel), enabledText);
    }
}
