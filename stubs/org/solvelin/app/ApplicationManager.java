// Host stand-in: shows the application's messages.
package org.solvelin.app;

import javax.swing.JOptionPane;

public class ApplicationManager {

    public void messageDialog(String message, String title, int type) {
        JOptionPane.showMessageDialog(null, message, title, type);
    }
}
