/*
 * Holds the process-wide Controller in a volatile static field.
 */
package app.worker;

import control.Controller;

public abstract class Registry {

    public static volatile Controller instance = new Controller(1);
}
