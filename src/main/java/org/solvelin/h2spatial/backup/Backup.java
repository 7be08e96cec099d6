/*
 * A Swing form that writes an SQL script backup of an H2Spatial database to a chosen file. Two
 * pickers supply the connection and the target file, and createBackup reads both. It checks the
 * provider, has the database run SCRIPT TO into a ".tmp" file beside the target, then copies that
 * script line by line into the target while moving CREATE DOMAIN lines to just before the
 * GEOMETRY_COLUMNS view, and finally deletes the temporary file. Any exception is logged and
 * reported to the user in a warning dialog.
 */
package org.solvelin.h2spatial.backup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.FileWriterWithEncoding;
import org.solvelin.app.ApplicationLocator;
import org.solvelin.app.ApplicationManager;
import org.solvelin.fmap.dal.DALLocator;
import org.solvelin.fmap.dal.DataManager;
import org.solvelin.fmap.dal.store.jdbc.JDBCServerExplorer;
import org.solvelin.fmap.dal.store.jdbc.JDBCServerExplorerParameters;
import org.solvelin.fmap.dal.swing.DALSwingLocator;
import org.solvelin.fmap.dal.swing.DataSwingManager;
import org.solvelin.tools.ToolsLocator;
import org.solvelin.tools.i18n.I18nManager;
import org.solvelin.tools.swing.api.ToolsSwingLocator;
import org.solvelin.tools.swing.api.ToolsSwingManager;
import org.solvelin.tools.swing.api.pickercontroller.FilePickerController;
import org.solvelin.tools.swing.api.pickercontroller.PickerController;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Backup extends BackupView {

    private static final Logger LOGGER = LoggerFactory.getLogger(Backup.class);
    
    /**
     * Bound in initComponents to the connection combo and button, and to the file text field and
     * button; createBackup reads both through get().
     */
    private PickerController<JDBCServerExplorerParameters> pickerConnection;
    private FilePickerController pickerFile;

    public Backup() {
        initComponents();
    }

    private void initComponents() {
        DataSwingManager dataSwingManager = DALSwingLocator.getDataSwingManager();
        this.pickerConnection = dataSwingManager.createJDBCConnectionPickerController(cboConnection, btnConnection);
        ToolsSwingManager toolsSwingManager = ToolsSwingLocator.getToolsSwingManager();
        this.pickerFile = toolsSwingManager.createFilePickerController(txtFile, btnFile);
        translate();
    }

    private void translate() {
        ToolsSwingManager toolsSwingManager = ToolsSwingLocator.getToolsSwingManager();
        toolsSwingManager.translate(this.lblConnection);
        toolsSwingManager.translate(this.lblFile);
    }

    public void createBackup() {
        ApplicationManager application = ApplicationLocator.getApplicationManager();
        I18nManager i18n = ToolsLocator.getI18nManager();
        Reader reader = null;
        BufferedReader breader = null;
        try {
            JDBCServerExplorerParameters connection = this.pickerConnection.get();
            // The provider name is compared case-sensitively; a null connection throws here and
            // ends in the warning dialog below.
            if( ! connection.getProviderName().equals("H2Spatial") ) {
                application.messageDialog(
                    i18n.getTranslation("_Only_H2Spatial_database_backups_can_be_created"),
                    i18n.getTranslation("_Backup"),
                    JOptionPane.INFORMATION_MESSAGE
                );
                return ;
            }
            
            File file = this.pickerFile.get();
            // The temporary script goes beside the target with its extension swapped, e.g.
            // /backups/db.sql gives /backups/db.tmp.
            File tmpFile = new File(FilenameUtils.removeExtension(file.getAbsolutePath())+".tmp");
            
            DataManager dataManager = DALLocator.getDataManager();
            JDBCServerExplorer explorer = (JDBCServerExplorer) dataManager.openServerExplorer(
                connection.getProviderName(), connection
            );
            
            // Backslashes become slashes and each quote is doubled so the path stays inside the
            // SQL string literal, e.g. C:\bk\o'neil.tmp becomes 'C:/bk/o''neil.tmp'; the script is
            // written in UTF-8 so that it matches the reader below.
            String sql = "SCRIPT TO '" + tmpFile.getAbsolutePath().replace("\\","/").replace("'", "''") + 
                    "' CHARSET '" + StandardCharsets.UTF_8.name() + "'";
            explorer.execute(sql);

            // The writer is closed by try-with-resources, while the two readers are declared
            // outside and closed in the finally block.
            try (FileWriterWithEncoding writer = new FileWriterWithEncoding(file, StandardCharsets.UTF_8)) {
                reader = new InputStreamReader(new FileInputStream(tmpFile), StandardCharsets.UTF_8);
                breader = new BufferedReader(reader, 8192);
                String line;
                List<String> linesToMove = new ArrayList<>();
                while ((line = breader.readLine()) != null) {

                    // Move lines to mantain geometry_columns view
                    if( linesToMove != null &&  line.startsWith("CREATE DOMAIN ")) {
                        linesToMove.add(line);
                        continue;
                    }
                    if( linesToMove != null &&  line.startsWith("CREATE FORCE VIEW PUBLIC.GEOMETRY_COLUMNS")) {
                        // The held lines are written in their original order just before the view
                        // definition.
                        for (String str : linesToMove) {
                            writer.write(str);
                            writer.write("\n");
                        }
                        // Setting the list to null switches off both checks, so every later line,
                        // including later CREATE DOMAIN lines, is copied in place.
                        linesToMove = null;
                    }
                    
                    // write line
                    writer.write(line);
                    // Lines always end with "\n", whatever the platform.
                    writer.write("\n");
                }
            }
            // Reached only when the copy succeeds; after an exception the temporary file is left
            // on disk.
            FileUtils.deleteQuietly(tmpFile);
            
        } catch (Exception ex) {
            LOGGER.warn("Can't create backup.", ex);
            application.messageDialog(
                i18n.getTranslation("_Cant_create_backup") + "\n\n" +
                    i18n.getTranslation("_see_error_log_for_more_information"),
                i18n.getTranslation("_Backup"),
                JOptionPane.WARNING_MESSAGE
            );
        } finally {
            // closeQuietly accepts null, which covers a failure before the readers were opened.
            IOUtils.closeQuietly(breader);
            IOUtils.closeQuietly(reader);
        }
    }
}
