/*
 * Handles the remote-config switch: it stores the state under its key, and for the matching key
 * sets and saves the remote-config flag, shows a toast with the label and an on/off text, then
 * hands AppActionRunnable with mode 2 to AppUtils.runInThread.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.util.Pair;
import android.widget.CompoundButton;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.m.AppSettings;
import com.github.ralmelia.spider.merge.util.AppUtils;
import com.github.ralmelia.spider.merge.util.ToastManager;
import com.github.ralmelia.spider.merge.util.FileUtil;

import java.util.HashMap;

/**
 * 开关切换监听器
 * 用于处理开关的切换事件
 */
public final class NotifyToggleListener implements CompoundButton.OnCheckedChangeListener {

	public final Config config;
	public final HashMap states;
	public final String key;
	public final Pair labels;

	public NotifyToggleListener(Config config, HashMap states, String key,
								Pair labels) {
		this.config = config;
		this.states = states;
		this.key = key;
		this.labels = labels;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Done for every key, matched or not.
		states.put(key, isChecked);

		Pair params = this.labels;
		String enabledText;

		if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
			AppSettings settings = config.settings;
			settings.setRemoteConfig(isChecked);
			settings.save();
			enabledText = isChecked ? FileUtil.xorDecode(new byte[]{52, -80, 97, 30, -101, -123, 61, 12, 121}, new byte[]{})
					: FileUtil.xorDecode(new byte[]{116, -128, 111, 107, -99, 69, -106, -36, 44}, new byte[]{});

			// The label's second element must be a String, or the cast throws before the toast and
			// the background task run.
			ToastManager.postToast((String) params.second + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + enabledText);

			AppUtils.runInThread(new AppActionRunnable(2));
		}
	}
}
