// Host stand-in: makes dialogs.
package org.solvelin.tools.swing.api.windowmanager;

import javax.swing.JComponent;

public class WindowManager_v2 extends WindowManager {

    public Dialog createDialog(JComponent component, String title, String header, int buttons) {
        return new Dialog(component, title, header, buttons);
    }
}
