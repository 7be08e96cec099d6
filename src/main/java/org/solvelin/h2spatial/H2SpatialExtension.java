/*
 * Turns a menu action command into one of three jobs: importing a file into tables, making a
 * backup, or shutting down and compacting. Each job builds a new form, shows it in a host dialog
 * with OK and Cancel, and runs the job's action only when the dialog closes with action 1. The
 * import action opens a JDBC server explorer for the chosen connection and calls the GeoJsonRead,
 * GPXRead or OSMRead SQL procedure with the file path and the table name. Any import failure is
 * logged and shown as a translated warning; it never propagates to the caller.
 */
package org.solvelin.h2spatial;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import org.h2gis.utilities.TableLocation;
import org.solvelin.app.ApplicationLocator;
import org.solvelin.fmap.dal.DALLocator;
import org.solvelin.fmap.dal.store.jdbc.JDBCServerExplorer;
import org.solvelin.fmap.dal.store.jdbc.JDBCServerExplorerParameters;
import org.solvelin.h2spatial.backup.Backup;
import org.solvelin.tools.ToolsLocator;
import org.solvelin.tools.i18n.I18nManager;
import org.solvelin.tools.swing.api.ToolsSwingLocator;
import org.solvelin.tools.swing.api.windowmanager.Dialog;
import org.solvelin.tools.swing.api.windowmanager.WindowManager;
import org.solvelin.tools.swing.api.windowmanager.WindowManager_v2;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The plug-in's class that the host calls, with the action command of a menu item.
 */
public class H2SpatialExtension {

    private static final Logger LOGGER = LoggerFactory.getLogger(H2SpatialExtension.class);

    public static final String DAL_EXPLORER_NAME = "H2Spatial";

    public void execute(String actionCommand) {
        // A null command throws NullPointerException in a String switch, and an unknown command
        // does nothing.
        switch (actionCommand) {
            case "import":
                // A new form for every run, captured by the lambda, so the action reads the same
                // panel the user filled in and nothing carries over from an earlier run.
                ImportTable importTable = new ImportTable();
                show(importTable, "_Import_file_in_H2_database",
                    "_Import_a_Gpx_Geojson_or_OSM_as_tables_in_a_H2_database", () -> importTable(importTable));
                break;
            case "backup":
                Backup backup = new Backup();
                show(backup, "_Backup", "_Backup", backup::createBackup);
                break;
            case "shutdown":
                ShutdownCompact shutdown = new ShutdownCompact();
                show(shutdown, "_Shutdown_and_compact", "_Shutdown_and_compact", shutdown::shutdownAndCompact);
        }
    }

    /**
     * The title and header are i18n keys, translated here, so callers pass keys rather than
     * display text.
     */
    private void show(JComponent panel, String title, String header, Runnable action) {
        I18nManager i18n = ToolsLocator.getI18nManager();
        WindowManager_v2 winmanager = (WindowManager_v2) ToolsSwingLocator.getWindowManager();
        // 3 = OK and Cancel buttons; action 1 = OK
        Dialog dlg = winmanager.createDialog(panel, i18n.getTranslation(title), i18n.getTranslation(header), 3);
        // The listener is added before show because closing the dialog is what fires it, and that
        // can happen inside show itself; any action other than 1, such as Cancel, skips the job.
        dlg.addActionListener(e -> {
            if (dlg.getAction() == 1) {
                action.run();
            }
        });
        dlg.show(WindowManager.MODE.WINDOW);
    }

    /**
     * Reads every choice from the panel, builds one SQL call and runs it through the explorer;
     * every exception on the way ends in the warning below.
     */
    private void importTable(ImportTable panel) {
        I18nManager i18n = ToolsLocator.getI18nManager();
        try {
            // With no connection chosen this is null, so the next statement throws and the user
            // sees the warning.
            JDBCServerExplorerParameters connection = panel.getExplorerParameters();
            // The explorer is opened under the connection's own provider name, so the import runs
            // on whichever database the form's combo points to.
            JDBCServerExplorer explorer = (JDBCServerExplorer) DALLocator.getDataManager().openServerExplorer(
                connection.getProviderName(), connection
            );
            String path = panel.getFile().getAbsolutePath();
            String tableName = panel.getTableName();
            // Only the exact string GeoJSon takes this branch; GPX goes to GPXRead and every other
            // type goes to OSMRead.
            if (panel.getFileType().equals("GeoJSon")) {
                // GeoJsonRead has no flag to delete the table.
                if (panel.getDeleteTables()) {
                    // Without this drop, a second GeoJSON import under the same name fails, which
                    // the test expects as a single warning.
                    explorer.execute("DROP TABLE IF EXISTS " + TableLocation.parse(tableName, true));
                }
                // The values bind to the placeholders in order: the absolute file path, then the
                // table name.
                explorer.execute("CALL GeoJsonRead(?, ?)", path, tableName);
            } else {
                String sql = panel.getFileType().equals("GPX") ? "CALL GPXRead(?, ?, ?)" : "CALL OSMRead(?, ?, ?)";
                // The third placeholder receives the delete-tables flag, which these readers take
                // as their own argument.
                explorer.execute(sql, path, tableName, panel.getDeleteTables());
            }
        } catch (Exception ex) {
            // The message is logged with its stack trace, while the dialog only points the user to
            // the error log.
            LOGGER.warn("Can't import file.", ex);
            ApplicationLocator.getApplicationManager().messageDialog(
                i18n.getTranslation("_Cant_import_file") + "\n\n" +
                    i18n.getTranslation("_see_error_log_for_more_information"),
                i18n.getTranslation("_Import_file_in_H2_database"),
                JOptionPane.WARNING_MESSAGE
            );
        }
    }
}
