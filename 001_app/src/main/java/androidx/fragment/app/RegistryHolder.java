package androidx.fragment.app;

/** (A fragment-library internal, not public) what holds a fragment's state registry: controller.registry. */
public final class RegistryHolder {

    public final Controller controller;

    public RegistryHolder(Object registry) {
        this.controller = new Controller(registry);
    }

    public static final class Controller {
        public final Object registry;

        Controller(Object registry) {
            this.registry = registry;
        }
    }
}
