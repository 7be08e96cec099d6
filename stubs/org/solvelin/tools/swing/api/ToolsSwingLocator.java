// Host stand-in: hands out the swing managers.
package org.solvelin.tools.swing.api;

import org.solvelin.tools.swing.api.threadsafedialogs.ThreadSafeDialogsManager;
import org.solvelin.tools.swing.api.windowmanager.WindowManager;
import org.solvelin.tools.swing.api.windowmanager.WindowManager_v2;

public class ToolsSwingLocator {

    private static final ToolsSwingManager MANAGER = new ToolsSwingManager();
    private static WindowManager windowManager = new WindowManager_v2();
    private static ThreadSafeDialogsManager dialogsManager = new ThreadSafeDialogsManager();

    public static ToolsSwingManager getToolsSwingManager() {
        return MANAGER;
    }

    public static WindowManager getWindowManager() {
        return windowManager;
    }

    public static void setWindowManager(WindowManager manager) {
        windowManager = manager;
    }

    public static ThreadSafeDialogsManager getThreadSafeDialogsManager() {
        return dialogsManager;
    }

    public static void setThreadSafeDialogsManager(ThreadSafeDialogsManager manager) {
        dialogsManager = manager;
    }
}
