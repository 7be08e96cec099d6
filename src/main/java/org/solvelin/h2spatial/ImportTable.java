/*
 * A Swing form built on ImportTableView that collects the choices for importing a GPX, GeoJSON or
 * OSM file into an H2 database: a JDBC connection, a file type, a file, a table name and a flag
 * for deleting tables. The constructor translates the labels, fills the connection combo from the
 * data manager's explorer pool and wires the two browse buttons. The connection button opens a
 * connection panel limited to the H2 spatial explorer, and on OK the combo is rebuilt with the
 * connection named in that panel selected. The file button opens a chooser, keeps the chosen file
 * in a field and prefills an empty table name from it. Callers read the results through the
 * getters; no import is run here.
 */
package org.solvelin.h2spatial;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.solvelin.fmap.dal.DALLocator;
import org.solvelin.fmap.dal.DataManager;
import org.solvelin.fmap.dal.DataServerExplorerPool;
import org.solvelin.fmap.dal.DataServerExplorerPoolEntry;
import org.solvelin.fmap.dal.store.jdbc.JDBCServerExplorerParameters;
import org.solvelin.fmap.dal.swing.DALSwingLocator;
import org.solvelin.fmap.dal.swing.jdbc.JDBCConnectionPanel;
import org.solvelin.tools.ToolsLocator;
import org.solvelin.tools.folders.FoldersManager;
import org.solvelin.tools.i18n.I18nManager;
import org.solvelin.tools.swing.api.ListElement;
import org.solvelin.tools.swing.api.ToolsSwingLocator;
import org.solvelin.tools.swing.api.ToolsSwingManager;
import org.solvelin.tools.swing.api.threadsafedialogs.ThreadSafeDialogsManager;
import org.solvelin.tools.swing.api.windowmanager.Dialog;
import org.solvelin.tools.swing.api.windowmanager.WindowManager;
import org.solvelin.tools.swing.api.windowmanager.WindowManager_v2;

public class ImportTable extends ImportTableView{
    
    private static final long serialVersionUID = 3084071737749916812L;
    /**
     * Stays null until the file chooser returns a file; getTableName falls back on its base name.
     */
    private File file = null;    

    public ImportTable() {
        initComponents();
    }
    
    private void initComponents() {
        ToolsSwingManager toolsSwingManager = ToolsSwingLocator.getToolsSwingManager();
        toolsSwingManager.translate(this.lblConnection);
        toolsSwingManager.translate(this.lblFileType);
        toolsSwingManager.translate(this.lblFile);
        toolsSwingManager.translate(this.lblTableName);
        toolsSwingManager.translate(this.lblDeleteTables);
        
        // A null selection name asks for no particular connection to be selected.
        loadConnectionCombo(this.cboConnection, null);
        this.btnConnection.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doConnectionExplore();
            }
        });
        
        // These three strings are the only file types offered, and getFileType returns the
        // selected one unchanged.
        this.cboFileType.removeAllItems();
        this.cboFileType.addItem("GPX");
        this.cboFileType.addItem("GeoJSon");
        this.cboFileType.addItem("OSM");
        
        this.btnFile.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doFileExplore();
            }
        });
        
    }

    /**
     * Returns null when the blank first entry (a String, not a ListElement) or nothing is
     * selected, otherwise the parameters held by the chosen element.
     */
    public JDBCServerExplorerParameters getExplorerParameters() {
        Object item = this.cboConnection.getSelectedItem();
        if( !(item instanceof ListElement) ) {
            return null;
        }
        // Unchecked cast that relies on loadConnectionCombo adding only the blank string and
        // ListElement entries wrapping JDBC parameters.
        return ((ListElement<JDBCServerExplorerParameters>) item).getValue();
    }

    public String getFileType() {
        return (String) this.cboFileType.getSelectedItem();
    }
    
    public File getFile() {
        return this.file;
    }

    /**
     * A typed name wins after trimming, otherwise the file's base name, e.g.
     * /data/tracks/route.gpx gives "route", and null when there is neither; text made only of
     * spaces is not empty, so it returns "".
     */
    public String getTableName() {
        String s = this.txtTableName.getText();
        if( StringUtils.isEmpty(s) ) {
            if( this.file == null ) {
                return null;
            }
            return FilenameUtils.getBaseName(this.file.getName());
        }
        return s.trim();
    }
    
    public boolean getDeleteTables() {
        return chkDeleteTables.isSelected();
    }
    
    /**
     * Rebuilds the combo with a blank first entry and then one element per pooled explorer, in
     * pool order, and selects the element whose text matches the given name ignoring case.
     */
    private void loadConnectionCombo(JComboBox combo, String selected) { 
        combo.removeAllItems();
        combo.addItem("");
        DataManager dataManager = DALLocator.getDataManager();
        DataServerExplorerPool explorersPool = dataManager.getDataServerExplorerPool();
        for (Iterator<DataServerExplorerPoolEntry> iterator = explorersPool.iterator(); iterator.hasNext();) {
            DataServerExplorerPoolEntry entry = iterator.next();
            // Pool entries whose parameters are not JDBC parameters are skipped.
            if( entry.getExplorerParameters() instanceof JDBCServerExplorerParameters ) {
                ListElement<JDBCServerExplorerParameters> item = new ListElement(entry.getName(), entry.getExplorerParameters());
                combo.addItem(item);
                if( StringUtils.equalsIgnoreCase(selected, item.toString()) ) {
                    combo.setSelectedItem(item);
                }
            }           
        }
    }
    
    /**
     * The filter keeps only parameters whose explorer name equals the H2 spatial explorer name,
     * ignoring case, so the panel offers only H2 connections.
     */
    private void doConnectionExplore() {
        I18nManager i18n = ToolsLocator.getI18nManager();
        WindowManager_v2 winmanager = (WindowManager_v2) ToolsSwingLocator.getWindowManager();
        
        JDBCConnectionPanel connectionPanel = DALSwingLocator.getDataSwingManager().createJDBCConnectionPanel();
        connectionPanel.setConnectorFilter(new JDBCConnectionPanel.ConnectorFilter() {
            @Override
            public boolean accept(JDBCServerExplorerParameters parameters) {
                return StringUtils.equalsIgnoreCase(
                        parameters.getExplorerName(), 
                        H2SpatialExtension.DAL_EXPLORER_NAME
                );
            }
        });        
        // 3 = OK and Cancel buttons
        Dialog dlg = winmanager.createDialog(
            connectionPanel.asJComponent(), 
            i18n.getTranslation("_Import_file_in_H2_database"), 
            i18n.getTranslation("_Import_a_Gpx_Geojson_or_OSM_as_tables_in_a_H2_database"), 
            3
        );
        dlg.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // 1 = OK button
                if( dlg.getAction() == 1 ) {
                    // Rebuilds the combo from the pool and tries to select the connection named in
                    // the panel.
                    loadConnectionCombo(cboConnection,connectionPanel.getConnectionName());
                }
            }
        });
        dlg.show(WindowManager.MODE.WINDOW);        
    }
    
    /**
     * Opens a single-file open dialog that starts in the "DataFolder" folder.
     */
    private void doFileExplore() {
        I18nManager i18n = ToolsLocator.getI18nManager();
        FoldersManager foldersManager = ToolsLocator.getFoldersManager();
        ThreadSafeDialogsManager dialogs = ToolsSwingLocator.getThreadSafeDialogsManager();
        
        File[] files = dialogs.showChooserDialog(
            i18n.getTranslation("_Select_the_file_to_import"), 
            JFileChooser.FILES_ONLY, JFileChooser.OPEN_DIALOG, false,
            foldersManager.get("DataFolder"), 
            new FileFilter() {
                @Override
                public boolean accept(File f) {
                    // Directories are accepted so the user can move through folders; the name is
                    // lowercased first, so "ROUTE.GPX" also matches.
                    if( f.isDirectory() ) {
                        return true;
                    } else if( FilenameUtils.isExtension(
                            f.getName().toLowerCase(), 
                            "gpx", "geojson", "osm"
                    )) {
                        return true;
                    }
                    return false;
                }
                @Override
                public String getDescription() {
                    return "GPX, GeoJSon and OSM files";
                }
            }, 
            false
        );
        // A null or empty result, as on cancel, leaves the previous file and both text fields
        // unchanged.
        if( ! ArrayUtils.isEmpty(files) ) {
            // Only the first returned file is used.
            this.file = files[0];
            this.txtFile.setText(this.file.getAbsolutePath());
            // The table name is filled only when empty, so a name the user already typed is kept.
            if( StringUtils.isEmpty(this.txtTableName.getText())) {
                this.txtTableName.setText(FilenameUtils.getBaseName(this.file.getName()));
            }
        }
    }
}
