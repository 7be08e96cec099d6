/*
 * Holds the single combo in which the shutdown form lists its connections.
 */
package org.solvelin.h2spatial;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public class ShutdownCompactView extends JPanel {

    protected JComboBox<Object> cboConnections = new JComboBox<>();

    public ShutdownCompactView() {
        add(cboConnections);
    }
}
