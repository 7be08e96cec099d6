/*
 * Lays out the backup form as a three-column grid of two rows: the connection combo with its
 * picker button, then the file field with its browse button.
 */
package org.solvelin.h2spatial.backup;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class BackupView extends JPanel {

    protected JLabel lblConnection = new JLabel("_Connection");
    protected JComboBox<Object> cboConnection = new JComboBox<>();
    protected JButton btnConnection = new JButton("...");
    protected JLabel lblFile = new JLabel("_File");
    protected JTextField txtFile = new JTextField(30);
    protected JButton btnFile = new JButton("...");

    public BackupView() {
        setLayout(new GridLayout(0, 3, 4, 4));
        // The children are added in this order, so callers that reach them by index depend on it
        // staying the same.
        for (JComponent component : new JComponent[]{lblConnection, cboConnection, btnConnection, lblFile, txtFile, btnFile}) {
            add(component);
        }
    }
}
