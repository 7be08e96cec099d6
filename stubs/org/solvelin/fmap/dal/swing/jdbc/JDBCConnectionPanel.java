// Host stand-in: picks a connection of the pool, or writes one into it.
package org.solvelin.fmap.dal.swing.jdbc;

import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.solvelin.fmap.dal.DALLocator;
import org.solvelin.fmap.dal.DataServerExplorerPoolEntry;
import org.solvelin.fmap.dal.store.jdbc.JDBCServerExplorerParameters;
import org.solvelin.fmap.dal.store.jdbc.JDBCServerExplorerParametersBase;

public class JDBCConnectionPanel extends JPanel {

    public interface ConnectorFilter {
        boolean accept(JDBCServerExplorerParameters parameters);
    }

    private ConnectorFilter filter = parameters -> true;
    private final JComboBox<Object> cboName = new JComboBox<>();
    private final JTextField txtUrl = new JTextField("jdbc:h2:", 30);
    private final JTextField txtUser = new JTextField("sa");
    private final JPasswordField txtPassword = new JPasswordField();

    public JDBCConnectionPanel() {
        super(new GridLayout(0, 2, 4, 4));
        cboName.setEditable(true);
        cboName.addActionListener(e -> {
            if (cboName.getSelectedItem() instanceof DataServerExplorerPoolEntry entry) {
                JDBCServerExplorerParametersBase parameters = (JDBCServerExplorerParametersBase) entry.getValue();
                txtUrl.setText(parameters.url());
                txtUser.setText(parameters.user());
                txtPassword.setText(parameters.password());
            }
        });
        for (JComponent component : new JComponent[]{new JLabel("Name"), cboName, new JLabel("URL"), txtUrl,
                new JLabel("User"), txtUser, new JLabel("Password"), txtPassword}) {
            add(component);
        }
    }

    public void setConnectorFilter(ConnectorFilter filter) {
        this.filter = filter;
    }

    public JComponent asJComponent() {
        loadConnections(cboName, filter, null);
        return this;
    }

    // Lists the pool's JDBC connections that the filter accepts.
    public static void loadConnections(JComboBox combo, ConnectorFilter filter, String selected) {
        combo.removeAllItems();
        DALLocator.getDataManager().getDataServerExplorerPool().iterator().forEachRemaining(entry -> {
            if (entry.getExplorerParameters() instanceof JDBCServerExplorerParametersBase parameters
                    && filter.accept(parameters)) {
                combo.addItem(entry);
                if (entry.getName().equals(selected)) {
                    combo.setSelectedItem(entry);
                }
            }
        });
    }

    public String getConnectionName() {
        String name = String.valueOf(cboName.getEditor().getItem());
        DALLocator.getDataManager().getDataServerExplorerPool().add(name, new JDBCServerExplorerParametersBase(
                txtUrl.getText(), txtUser.getText(), new String(txtPassword.getPassword())));
        return name;
    }
}
