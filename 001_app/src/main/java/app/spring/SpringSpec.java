package app.spring;

/**
 * A damped spring (unit mass) pulling towards {@link #finalPosition}: {@link #update} moves a value and velocity
 * on by a time, by the closed-form motion of a damped oscillator. It is at rest when both are within the thresholds.
 */
public final class SpringSpec {

    public double finalPosition;
    public final double stiffness;
    public final double dampingRatio;
    public final double valueThreshold;
    public final double velocityThreshold;

    /** valueThreshold: the smallest change that shows; the velocity threshold is that change per 16 ms frame. */
    public SpringSpec(double finalPosition, double stiffness, double dampingRatio, double valueThreshold) {
        this.finalPosition = finalPosition;
        this.stiffness = stiffness;
        this.dampingRatio = dampingRatio;
        this.valueThreshold = valueThreshold;
        this.velocityThreshold = valueThreshold * 62.5;
    }

    /** The value and velocity (per second) after deltaT ms, starting from value and velocity. */
    public SpringState update(double value, double velocity, long deltaT) {
        double t = deltaT / 1000.0;
        double x = value - finalPosition;
        double w = Math.sqrt(stiffness);
        double z = dampingRatio;
        double position;
        double speed;
        if (z > 1) {
            double root = w * Math.sqrt(z * z - 1);
            double r1 = -z * w + root;
            double r2 = -z * w - root;
            double c2 = (x * r1 - velocity) / (r1 - r2);
            double c1 = x - c2;
            position = c1 * Math.exp(r1 * t) + c2 * Math.exp(r2 * t);
            speed = c1 * r1 * Math.exp(r1 * t) + c2 * r2 * Math.exp(r2 * t);
        } else if (z == 1) {
            double c2 = velocity + w * x;
            double decay = Math.exp(-w * t);
            position = (x + c2 * t) * decay;
            speed = (c2 - w * (x + c2 * t)) * decay;
        } else {
            double wd = w * Math.sqrt(1 - z * z);
            double c2 = (z * w * x + velocity) / wd;
            double decay = Math.exp(-z * w * t);
            position = decay * (x * Math.cos(wd * t) + c2 * Math.sin(wd * t));
            speed = -z * w * position + decay * wd * (c2 * Math.cos(wd * t) - x * Math.sin(wd * t));
        }
        return new SpringState((float) (position + finalPosition), (float) speed);
    }
}
