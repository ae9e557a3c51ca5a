/*
 * Reacts to a settings switch. It first records the new state under the switch's key. For two
 * known keys it then writes the matching flag into config.settings, saves it and posts a toast
 * built from the pair's label. Any other key only updates the map.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.util.Pair;
import android.widget.CompoundButton;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.helper.MessageHelper;
import com.github.ralmelia.spider.merge.m.AppSettings;
import com.github.ralmelia.spider.merge.util.FileUtil;

import java.util.HashMap;

public final class TgSearchToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final Config config;
    /**
     * Shared map from switch key to Boolean state; it is written on every toggle, before any key
     * matching.
     */
    public final HashMap values;
    public final String key;
    /**
     * Its second element must be a String, because it opens the toast text.
     */
    public final Pair pair;

    public TgSearchToggleListener(Config config, HashMap values, String key, Pair pair) {
        this.config = config;
        this.values  = values;
        this.key = key;
        this.pair = pair;
    }
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Boolean checked = Boolean.valueOf(isChecked);
        Config config = this.config;
        HashMap valueMap = this.values;
        String switchKey = this.key;
        Pair pair = this.pair;
        valueMap.put(switchKey, checked);
        // 65535 means no key matched, which leads to the default case.
        char match = 65535;
        // Hash first, then equals, so a different key with the same hash is not taken for a match.
        switch (switchKey.hashCode()) {
            case 1782550007:
                if (switchKey.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    match = 1;
                    break;
                }
                break;
            case 1785381895:
                if (switchKey.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    match = 0;
                    break;
                }
                break;
        }
        switch (match) {
            case 0:
                AppSettings settings = config.settings;
                settings.setTgsearchLocal(isChecked);
                // Saved at once, so the flag is kept after each toggle.
                settings.save();
                StringBuilder builder = new StringBuilder();
                builder.append((String) pair.second);
                builder.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                // isChecked picks which of two byte arrays is decoded into the toast's ending, so
                // on and off give different texts.
                byte[] keyBytes2 = isChecked ? new byte[]{54, 87, -22, 67, 42, -65, -2, 120, 123} : new byte[]{-72, 110, 65, 30, -126, 42, 51, 8, -16};
                MessageHelper.appendAndPost(builder, FileUtil.xorDecode(keyBytes2, new byte[]{}));
                return;
            case 1:
                AppSettings settings2 = config.settings;
                settings2.setTgsearchImage(isChecked);
                // Same steps as case 0, but for the other flag and its own pair of endings.
                settings2.save();
                StringBuilder builder2 = new StringBuilder();
                builder2.append((String) pair.second);
                builder2.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                byte[] keyBytes4 = isChecked ? new byte[]{-62, 102, -119, 92, 2, -80, 90, -98, -113} : new byte[]{-1, -117, -37, 88, 122, -116, -29, 92, -73};
                MessageHelper.appendAndPost(builder2, FileUtil.xorDecode(keyBytes4, new byte[]{}));
                return;
            default:
        }
    }
}
