package app.spring;

/** Where a spring is and how fast it moves. */
public final class SpringState {

    public final float value;
    public final float velocity;

    public SpringState(float value, float velocity) {
        this.value = value;
        this.velocity = velocity;
    }
}
