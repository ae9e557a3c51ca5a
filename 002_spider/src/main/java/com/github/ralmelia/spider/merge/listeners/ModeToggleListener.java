/*
 * Handles one mode switch: it records the state in the shared map and, when the key matches a
 * decoded name, updates the speed switch setting, saves it and posts the label with an on/off
 * text.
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
 * 模式切换监听器
 * 用于处理模式开关的切换事件
 */
public final class ModeToggleListener implements CompoundButton.OnCheckedChangeListener {

	public final Config config;
	public final HashMap states;
	public final String key;
	public final Pair labels;

	public ModeToggleListener(Config config, HashMap states, String key,
							  Pair labels) {
		this.config = config;
		this.states = states;
		this.key = key;
		this.labels = labels;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Written before the key check, so the map is updated even for keys that are otherwise
		// ignored.
		states.put(key, isChecked);

		Pair params = this.labels;
		String enabledText;

		if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
			AppSettings settings = config.settings;
			settings.setAigoSpeedSwitch(isChecked);
			settings.save();
			enabledText = isChecked ? FileUtil.xorDecode(new byte[]{-104, 91, 3, -24, 88, 125, -11, 2, -43}, new byte[]{})
					: FileUtil.xorDecode(new byte[]{-62, 26, -117, -80, -109, -112, 90, 53, -102}, new byte[]{});

			// Only the label's second element is read and cast to String; MessageHelper gets the
			// label plus a suffix and the chosen text.
			MessageHelper.appendAndPost(new StringBuilder().append((String) params.second)
					.append(FileUtil.xorDecode(new byte[]{}, new byte[]{})), enabledText);
		}
	}
}
