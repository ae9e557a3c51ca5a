package route;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the media-route buttons put on screen, each with whether it is on. */
public class RouteController {
    public final Buttons buttons = new Buttons();

    public static final class Buttons {
        public final Map<View, Boolean> views = new LinkedHashMap<>();

        public void register(View button, boolean enabled) {
            views.put(button, enabled);
            button.setEnabled(enabled);
        }
    }
}
