// Host stand-in: the connection panel and picker.
package org.solvelin.fmap.dal.swing;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.solvelin.fmap.dal.store.jdbc.JDBCServerExplorerParameters;
import org.solvelin.fmap.dal.swing.jdbc.JDBCConnectionPanel;
import org.solvelin.tools.swing.api.ToolsSwingLocator;
import org.solvelin.tools.swing.api.pickercontroller.PickerController;
import org.solvelin.tools.swing.api.windowmanager.Dialog;
import org.solvelin.tools.swing.api.windowmanager.WindowManager;
import org.solvelin.tools.swing.api.windowmanager.WindowManager_v2;
import org.solvelin.tools.util.LabeledValue;

public class DataSwingManager {

    public JDBCConnectionPanel createJDBCConnectionPanel() {
        return new JDBCConnectionPanel();
    }

    public PickerController<JDBCServerExplorerParameters> createJDBCConnectionPickerController(JComboBox combo, JButton button) {
        JDBCConnectionPanel.loadConnections(combo, parameters -> true, null);
        button.addActionListener(e -> {
            JDBCConnectionPanel panel = createJDBCConnectionPanel();
            Dialog dlg = ((WindowManager_v2) ToolsSwingLocator.getWindowManager()).createDialog(
                    panel.asJComponent(), "Connection", "JDBC connection", 3);
            dlg.addActionListener(event -> {
                if (dlg.getAction() == 1) {
                    JDBCConnectionPanel.loadConnections(combo, parameters -> true, panel.getConnectionName());
                }
            });
            dlg.show(WindowManager.MODE.WINDOW);
        });
        return () -> combo.getSelectedItem() instanceof LabeledValue item
                ? (JDBCServerExplorerParameters) item.getValue() : null;
    }
}
