/*
 * Declares a single refresh callback with no arguments.
 */
package app.countdown;

public interface Refreshable {
    void refresh();
}
