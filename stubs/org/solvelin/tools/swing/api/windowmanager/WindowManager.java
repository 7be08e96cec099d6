// Host stand-in: the ways a window can be shown.
package org.solvelin.tools.swing.api.windowmanager;

public class WindowManager {

    public enum MODE { WINDOW }
}
