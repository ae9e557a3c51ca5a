package control;

import app.countdown.Refreshable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A registry of what shows the app's state; refresh() has each show it anew. */
public final class Controller {

    public final int kind;
    public final List<Refreshable> items = new CopyOnWriteArrayList<>();

    public Controller(int kind) {
        this.kind = kind;
    }

    public void refresh() {
        for (Refreshable item : items) item.refresh();
    }
}
