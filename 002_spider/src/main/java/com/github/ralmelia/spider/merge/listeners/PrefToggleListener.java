/*
 * Reacts to a switch toggle by recording the new state, persisting one of three boolean settings
 * and posting a message. The key is matched by hash and then by equals against decoded constants
 * to choose the refresh, folder or local setting. Each of these calls its setter and save(). It
 * then builds a message from the pair's second element and a decoded separator, and appends a
 * decoded word that differs for on and off. A key that matches none of the three changes only the
 * state map.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.util.Pair;
import android.widget.CompoundButton;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.m.AppSettings;
import com.github.ralmelia.spider.merge.helper.MessageHelper;
import com.github.ralmelia.spider.merge.util.FileUtil;

import java.util.HashMap;

public final class PrefToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final Config config;
    /**
     * Map supplied by the creator. Each toggle stores the key with the new checked value as a
     * Boolean.
     */
    public final HashMap states;
    public final String key;
    /**
     * The second element must be a String, because it is cast when the message is built.
     */
    public final Pair pair;

    public PrefToggleListener(Config config, HashMap states, String key, Pair pair) {
        this.config = config;
        this.states = states;
        this.key = key;
        this.pair = pair;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Recorded before any matching, so even an unrecognised key updates the map.
        states.put(key, isChecked);
        String key = this.key;
        int index = -1;
        // The nested hash tests send -1774084426 to index 1, -1688315501 to index 0 and 1610871843
        // to index 2, each confirmed by equals. Any other hash leaves index at -1.
        int hash = key.hashCode();
        if (hash != -1774084426) {
            if (hash != -1688315501) {
                if (hash != 1610871843) {
                } else {
                    if (!key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    } else {
                        index = 2;
                    }
                }
            } else if (!key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            } else {
                index = 0;
            }
        } else if (!key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
        } else {
            index = 1;
        }
        Pair pair = this.pair;
        AppSettings settings = config.settings;
        byte[] bytes;
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    // An unmatched key stops here, without saving or posting.
                    return;
                } else {
                    settings.setPanSouLocal(isChecked);
                    settings.save();
                    StringBuilder builder = new StringBuilder();
                    builder.append((String) pair.second);
                    builder.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                    // The array chosen depends on isChecked, so turning the switch on or off
                    // appends a different decoded word to the same prefix.
                    if (isChecked) {
                        bytes = new byte[]{64, 32, -65, 112, -4, -51, 63, -61, 13};
                    } else {
                        bytes = new byte[]{-10, -103, 103, -31, -21, -19, -26, -48, -66};
                    }
                    // The builder carries the label and separator; appendAndPost receives it
                    // together with the decoded word.
                    MessageHelper.appendAndPost(builder, FileUtil.xorDecode(bytes, new byte[]{}));
                }
            } else {
                settings.setPanSouFolder(isChecked);
                settings.save();
                StringBuilder builder = new StringBuilder();
                builder.append((String) pair.second);
                builder.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                if (isChecked) {
                    bytes = new byte[]{-16, -40, 105, 40, -42, 36, 116, -63, -67};
                } else {
                    bytes = new byte[]{22, -115, -53, 107, -106, -63, -81, -23, 94};
                }
                MessageHelper.appendAndPost(builder, FileUtil.xorDecode(bytes, new byte[]{}));
            }
        } else {
            settings.setPanSouRefresh(isChecked);
            settings.save();
            StringBuilder builder = new StringBuilder();
            builder.append((String) pair.second);
            builder.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            if (isChecked) {
                bytes = new byte[]{93, 63, 70, -57, -105, 111, -120, -37, 16};
            } else {
                bytes = new byte[]{6, 38, 37, -46, 45, -29, -86, -86, 78};
            }
            MessageHelper.appendAndPost(builder, FileUtil.xorDecode(bytes, new byte[]{}));
        }
    }
}
