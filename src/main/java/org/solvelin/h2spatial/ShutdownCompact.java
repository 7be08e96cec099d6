/*
 * A Swing form that lists the pooled H2Spatial connections and sends a shutdown command to the
 * selected one. The constructor fills the combo sorted by name and leaves it with no selection.
 * shutdownAndCompact reads the selection, opens an explorer with its parameters and executes
 * "!SHUTDOWN" through it; a failure is only logged, with no message shown to the user.
 */
package org.solvelin.h2spatial;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import org.apache.commons.lang3.StringUtils;
import org.solvelin.fmap.dal.DALLocator;
import org.solvelin.fmap.dal.DataManager;
import org.solvelin.fmap.dal.DataServerExplorerPool;
import org.solvelin.fmap.dal.DataServerExplorerPoolEntry;
import org.solvelin.fmap.dal.store.jdbc.JDBCServerExplorer;
import org.solvelin.fmap.dal.store.jdbc.JDBCServerExplorerParametersBase;
import org.solvelin.tools.util.LabeledValue;
import org.solvelin.tools.util.LabeledValueImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShutdownCompact extends ShutdownCompactView{

    private static Logger LOGGER = LoggerFactory.getLogger(ShutdownCompact.class);
    
    public ShutdownCompact() {
        initComponents();
    }

    private void initComponents() {
        fillConnections(cboConnections);
    }
    
    private void fillConnections(JComboBox combo) {
        DataManager dataManager = DALLocator.getDataManager();
        DataServerExplorerPool pool = dataManager.getDataServerExplorerPool();
        
        combo.removeAllItems();
        List<DataServerExplorerPoolEntry> entries = new ArrayList<>();
        pool.iterator().forEachRemaining(e -> entries.add(e));
        // Sorted by connection name; StringUtils.compare orders a null name before any other.
        entries.sort((o1,o2) -> StringUtils.compare(o1.getName(), o2.getName()));
        
        for (DataServerExplorerPoolEntry entry : entries) {
            // Keeps entries whose provider is "H2Spatial" ignoring case, and relies on their
            // parameters being JDBCServerExplorerParametersBase for the cast.
            if( StringUtils.equalsIgnoreCase("H2Spatial",entry.getExplorerParameters().getProviderName()) ) {
                JDBCServerExplorerParametersBase dbParams = (JDBCServerExplorerParametersBase) entry.getExplorerParameters();
                combo.addItem(new LabeledValueImpl(entry.getName(), dbParams));
            }
        }
        // Index -1 clears the selection, so shutdownAndCompact does nothing until the user picks a
        // connection.
        combo.setSelectedIndex(-1);
    }

    public void shutdownAndCompact() {
        // Null when no connection is selected.
        LabeledValue<JDBCServerExplorerParametersBase> value = (LabeledValue) this.cboConnections.getSelectedItem();
        if( value == null ) {
            return ;
        }
        try {
            DataManager dataManager = DALLocator.getDataManager();
            JDBCServerExplorer server = (JDBCServerExplorer) dataManager.openServerExplorer("H2Spatial", value.getValue());
            // The command is passed to the explorer's execute exactly as written.
            server.execute("!SHUTDOWN");
        } catch (Exception ex) {
            // Any exception from opening the explorer or executing the command ends here.
            LOGGER.warn("Can't shutdown/compact database", ex);
        }
    }

}
