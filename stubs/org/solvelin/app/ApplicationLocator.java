// Host stand-in: hands out the application manager.
package org.solvelin.app;

public class ApplicationLocator {

    private static ApplicationManager manager = new ApplicationManager();

    public static ApplicationManager getApplicationManager() {
        return manager;
    }

    public static void setApplicationManager(ApplicationManager applicationManager) {
        manager = applicationManager;
    }
}
