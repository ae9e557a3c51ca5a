package event;

import org.greenrobot.eventbus.EventBus;

/** A change of the player that screens listen for, posted on the event bus. */
public final class PlayerEvent {

    public static final int metadata = 1;

    public final int type;

    private PlayerEvent(int type) {
        this.type = type;
    }

    public static void send(int type) {
        EventBus.getDefault().post(new PlayerEvent(type));
    }
}
