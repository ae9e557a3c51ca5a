package app.dispatch;

import app.engine.MultiHelper;

import java.util.function.IntConsumer;

/** Keeps the virtual device id that the context reports for the player (MultiHelper kind 1). */
public final class DeviceIdListener implements IntConsumer {
    private final MultiHelper helper;
    public volatile int deviceId;

    public DeviceIdListener(MultiHelper helper) {
        this.helper = helper;
    }

    @Override
    public void accept(int deviceId) {
        this.deviceId = deviceId;
    }
}
