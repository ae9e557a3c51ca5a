package tasks;

import java.util.concurrent.Future;
import java.util.function.Consumer;

/** Acts on each element of a list by kind; 8: cancels a scan's pending task. */
public final class TaskConsumer implements Consumer<Object> {
    private final int kind;

    public TaskConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object task) {
        if (kind == 8) ((Future<?>) task).cancel(true);
    }
}
