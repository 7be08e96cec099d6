/*
 * Lays out the import form as a three-column grid that fills row by row. The rows are: the
 * connection combo with its picker button, the file type combo, the file field with its browse
 * button, the table name, and the delete-tables check box. The fields are protected, so code in
 * the same package, such as the test, can drive them directly.
 */
package org.solvelin.h2spatial;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

// A label's text is its i18n key.
public class ImportTableView extends JPanel {

    protected JLabel lblConnection = new JLabel("_Connection");
    protected JComboBox<Object> cboConnection = new JComboBox<>();
    protected JButton btnConnection = new JButton("...");
    protected JLabel lblFileType = new JLabel("_File_type");
    protected JComboBox<Object> cboFileType = new JComboBox<>();
    protected JLabel lblFile = new JLabel("_File");
    protected JTextField txtFile = new JTextField(30);
    protected JButton btnFile = new JButton("...");
    protected JLabel lblTableName = new JLabel("_Table_name");
    protected JTextField txtTableName = new JTextField();
    protected JLabel lblDeleteTables = new JLabel("_Delete_tables");
    protected JCheckBox chkDeleteTables = new JCheckBox();

    public ImportTableView() {
        // Zero rows lets the grid grow to as many rows as the components need, with three columns
        // and 4-pixel gaps.
        setLayout(new GridLayout(0, 3, 4, 4));
        // Each row must have exactly three cells, so the empty JLabels pad the two-cell rows; 14
        // components give four full rows and a last row of two.
        for (JComponent component : new JComponent[]{lblConnection, cboConnection, btnConnection,
                lblFileType, cboFileType, new JLabel(), lblFile, txtFile, btnFile,
                lblTableName, txtTableName, new JLabel(), lblDeleteTables, chkDeleteTables}) {
            add(component);
        }
    }
}
