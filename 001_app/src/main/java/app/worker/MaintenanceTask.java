/*
 * Runs one fixed app-level maintenance step, chosen by the action code given at construction. The
 * steps include refreshing the shared controller, exiting the process, stopping the session
 * server, clearing handler state, showing a toast, wiping the package's data through a shell
 * command and stopping a service.
 */
package app.worker;

import util.Storage;

import app.engine.MultiHolder;

import com.fongmi.android.tv.App;

import service.ServiceControl;

import session.Session;
import session.SessionHolder;

public final class MaintenanceTask implements Runnable {

    public final int action;

    public MaintenanceTask(int action) {
        this.action = action;
    }

    private void reset() {
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                Registry.instance.refresh();
                return;
            case 1:
                System.exit(0);
                return;
            case 2:
            {
                Session session = SessionHolder.instance;
                if (session.server != null) {
                    session.server.stop();
                }
                // The target and server are cleared even when no server was running, so the
                // session always ends in the stopped state.
                session.target = null;
                session.server = null;
                return;
            }
            case 3:
                MultiHolder.clearHandler(App.instance.handler);
                return;
            case 4:
                MultiHolder.clearHandler(App.instance.handler);
                return;
            case 5:
                MultiHolder.clearHandler(App.instance.handler);
                return;
            case 6:
                Storage.clear(App.instance.handler);
                return;
            case 7:
                MultiHolder.showToast(2131951732);
                return;
            case 8:
            {
                // Runs pm clear on this app's own package name, which wipes the app's stored data.
                app.util.ShellCommand.run("pm clear " + App.instance.getPackageName());
                return;
            }
            case 9:
                return;
            // Any action code outside 0 to 9 stops the service.
            default:
                ServiceControl.stop();
                return;
        }
    }
}
