/*
 * Runs the three jobs end to end on real H2 database files in a temporary folder, with the host's
 * message dialog, file chooser and window manager replaced in setUp. Messages are collected
 * instead of shown, and the chooser always answers with the file in chosen. Each dialog closes
 * with action 1 right after onShow, so a job's OK path runs synchronously inside execute. Results
 * are checked over plain JDBC connections opened by query.
 */
package org.solvelin.h2spatial;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.IntStream;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.solvelin.app.ApplicationLocator;
import org.solvelin.app.ApplicationManager;
import org.solvelin.fmap.dal.DALLocator;
import org.solvelin.fmap.dal.DataServerExplorerPool;
import org.solvelin.fmap.dal.store.jdbc.JDBCServerExplorerParametersBase;
import org.solvelin.tools.swing.api.ToolsSwingLocator;
import org.solvelin.tools.swing.api.threadsafedialogs.ThreadSafeDialogsManager;
import org.solvelin.tools.swing.api.windowmanager.Dialog;
import org.solvelin.tools.swing.api.windowmanager.WindowManager;
import org.solvelin.tools.swing.api.windowmanager.WindowManager_v2;

// The jobs as the host runs them: onShow fills each dialog in, then it is closed with OK.
public class H2SpatialExtensionTest {

    /**
     * One track segment with two points, so the GPX reader writes two rows to the point table.
     */
    private static final String GPX = "<gpx version=\"1.1\" xmlns=\"http://www.topografix.com/GPX/1/1\"><trk><trkseg>"
            + "<trkpt lat=\"45\" lon=\"1\"/><trkpt lat=\"46\" lon=\"1\"/></trkseg></trk></gpx>";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Records every text passed to messageDialog, in order, so a test can count failures and read
     * them.
     */
    private final List<String> messages = new ArrayList<>();
    /**
     * The file the stub chooser returns; a test sets it before anything clicks a file button.
     */
    private File chosen;
    /**
     * Does nothing by default, so a dialog that no test fills in still closes with OK.
     */
    private Consumer<JComponent> onShow = component -> { };
    private String url;

    @Before
    public void setUp() {
        // A database file named db in the temporary folder, stored as db.mv.db, which the shutdown
        // test measures.
        url = "jdbc:h2:" + tmp.getRoot() + "/db";
        // The pool keeps entries in insertion order, so the combos that list it have predictable
        // indices.
        DataServerExplorerPool pool = DALLocator.getDataManager().getDataServerExplorerPool();
        // A PostgreSQL connection that is never opened; its provider name is the URL's
        // sub-protocol, so it is JDBC but not H2Spatial.
        pool.add("pg", new JDBCServerExplorerParametersBase("jdbc:postgresql://localhost/gis", "sa", ""));
        // A lambda rather than a JDBC parameter record, so the connection lists leave this entry
        // out.
        pool.add("shapes", () -> "Shape");
        pool.add("H2", new JDBCServerExplorerParametersBase(url, "sa", ""));
        // A second H2 database next to db; it is added after H2 yet comes first in the shutdown
        // list.
        pool.add("Alpha", new JDBCServerExplorerParametersBase(url + "alpha", "sa", ""));
        ApplicationLocator.setApplicationManager(new ApplicationManager() {
            @Override
            public void messageDialog(String message, String title, int type) {
                messages.add(message);
            }
        });
        ToolsSwingLocator.setThreadSafeDialogsManager(new ThreadSafeDialogsManager() {
            @Override
            public File[] showChooserDialog(String title, int selectionMode, int dialogType, boolean multiselection,
                    File initialFolder, FileFilter filter, boolean fileHidingEnabled) {
                return new File[]{chosen};
            }
        });
        // The dialog's show fills in the form through onShow, then close(1) fires the listeners
        // that H2SpatialExtension added, which run the job.
        ToolsSwingLocator.setWindowManager(new WindowManager_v2() {
            @Override
            public Dialog createDialog(JComponent component, String title, String header, int buttons) {
                return new Dialog(component, title, header, buttons) {
                    @Override
                    public void show(WindowManager.MODE mode) {
                        onShow.accept(component);
                        close(1);
                    }
                };
            }
        });
    }

    /**
     * Writes the content to a file in the temporary folder and fills the import form. The table
     * name stays empty, so it comes from the file name: track.gpx gives tables starting with
     * TRACK.
     */
    private void importFile(String name, String content, String fileType, boolean deleteTables) throws Exception {
        chosen = new File(tmp.getRoot(), name);
        Files.writeString(chosen.toPath(), content);
        onShow = component -> {
            ImportTable panel = (ImportTable) component;
            // Index 2 is H2, after the blank first item and pg.
            panel.cboConnection.setSelectedIndex(2);
            panel.cboFileType.setSelectedItem(fileType);
            // The click runs the stub chooser, which puts the absolute path of chosen into the
            // file field.
            panel.btnFile.doClick();
            panel.chkDeleteTables.setSelected(deleteTables);
        };
        new H2SpatialExtension().execute("import");
    }

    /**
     * Opens and closes its own connection on every call, and returns the first column of the first
     * row. It returns 0 when the statement gives no result set, as DDL, DELETE and RUNSCRIPT do,
     * or when the result has no rows.
     */
    private static long query(String url, String sql) throws Exception {
        try (Connection connection = DriverManager.getConnection(url, "sa", "");
                Statement statement = connection.createStatement()) {
            ResultSet rs = statement.execute(sql) ? statement.getResultSet() : null;
            return rs != null && rs.next() ? rs.getLong(1) : 0;
        }
    }

    private static List<String> items(JComboBox<?> combo) {
        // Each item goes through String.valueOf, so pool entries appear as their names.
        return IntStream.range(0, combo.getItemCount()).mapToObj(i -> String.valueOf(combo.getItemAt(i))).toList();
    }

    @Test
    public void importsGpxFileAsTables() throws Exception {
        importFile("track.gpx", GPX, "GPX", false);
        // The point table that the GPX reader creates for table name track holds both track
        // points.
        assertEquals(2, query(url, "SELECT COUNT(*) FROM TRACK_TRACKPOINT"));
    }

    @Test
    public void importsOsmAndGeoJsonAgainOnlyWithDeleteTables() throws Exception {
        // Two OSM nodes become two rows in MAP_NODE.
        importFile("map.osm", "<osm><node id=\"1\" lat=\"45\" lon=\"1\"/><node id=\"2\" lat=\"46\" lon=\"1\"/></osm>", "OSM", false);
        String geojson = "{\"type\":\"FeatureCollection\",\"features\":[{\"type\":\"Feature\","
                + "\"geometry\":{\"type\":\"Point\",\"coordinates\":[1,2]},\"properties\":{}}]}";
        importFile("points.geojson", geojson, "GeoJSon", false);
        // The same file again with delete set: the table is dropped and recreated, so POINTS still
        // has one row and no warning appears.
        importFile("points.geojson", geojson, "GeoJSon", true);
        assertEquals(Arrays.asList(), messages);
        assertEquals(2, query(url, "SELECT COUNT(*) FROM MAP_NODE"));
        assertEquals(1, query(url, "SELECT COUNT(*) FROM POINTS"));
        // Without delete, the existing POINTS table makes GeoJsonRead fail, which gives exactly
        // one warning.
        importFile("points.geojson", geojson, "GeoJSon", false);
        assertEquals(1, messages.size());
    }

    @Test
    public void importPanelListsJdbcConnectionsAndNamesTheTable() {
        // The form is built directly, without execute, so its combos and name logic can be checked
        // without running a job.
        ImportTable panel = new ImportTable();
        assertEquals(Arrays.asList("", "pg", "H2", "Alpha"), items(panel.cboConnection));
        // The blank first item is selected at first, so there are no parameters yet.
        assertNull(panel.getExplorerParameters());
        // OK keeps the connection panel's first H2Spatial connection.
        panel.btnConnection.doClick();
        assertEquals("H2", String.valueOf(panel.cboConnection.getSelectedItem()));
        // With an empty name field and no file chosen, there is no table name.
        assertNull(panel.getTableName());
        // Surrounding spaces are trimmed, and a typed name wins over the file's name.
        panel.txtTableName.setText(" roads ");
        // This path is never read; only its base name matters.
        chosen = new File("/data/track.gpx");
        panel.btnFile.doClick();
        assertEquals("roads", panel.getTableName());
        panel.txtTableName.setText("");
        // An empty field falls back to the file's base name without its extension.
        assertEquals("track", panel.getTableName());
    }

    // Backup's form holds the connection combo at 1 and the file field at 4.

    @Test
    public void backupRestoresIntoEmptyDatabase() throws Exception {
        // The import gives the database a two-row table, so the backup has data to restore.
        importFile("track.gpx", GPX, "GPX", false);
        File script = new File(tmp.getRoot(), "backup.sql");
        // Index 1 of the backup combo holds the H2 connection, and the script goes next to the
        // database.
        onShow = component -> {
            ((JComboBox<?>) component.getComponent(1)).setSelectedIndex(1);
            ((JTextField) component.getComponent(4)).setText(script.getPath());
        };
        new H2SpatialExtension().execute("backup");
        assertFalse(new File(tmp.getRoot(), "backup.tmp").exists());
        String restored = url + "restored";
        // Running the script in a new, empty database, url plus restored, must recreate the table
        // with its two rows.
        query(restored, "RUNSCRIPT FROM '" + script + "'");
        assertEquals(2, query(restored, "SELECT COUNT(*) FROM TRACK_TRACKPOINT"));
    }

    @Test
    public void backupRefusesOtherDatabasesAndReportsFailures() {
        File script = new File(tmp.getRoot(), "backup.sql");
        // This run picks no connection, so the job refuses with the H2Spatial-only message and
        // writes no script.
        onShow = component -> ((JTextField) component.getComponent(4)).setText(script.getPath());
        new H2SpatialExtension().execute("backup");
        assertEquals(Arrays.asList("Only H2Spatial database backups can be created."), messages);
        assertFalse(script.exists());
        // A new form for this run: a connection is picked but no file is set, so the job reports a
        // failure as the second message.
        onShow = component -> ((JComboBox<?>) component.getComponent(1)).setSelectedIndex(1);
        new H2SpatialExtension().execute("backup");
        assertTrue(messages.get(1).startsWith("Can't create"));
    }

    @Test
    public void shutdownCompactsOnlyTheSelectedH2SpatialDatabase() throws Exception {
        // 20,000 rows of 1,000 spaces each, about 20 MB, are written and then deleted, which
        // leaves free space in the file that compaction can give back.
        query(url, "CREATE TABLE T AS SELECT X, SPACE(1000) S FROM SYSTEM_RANGE(1, 20000)");
        query(url, "DELETE FROM T");
        File file = new File(tmp.getRoot(), "db.mv.db");
        long before = file.length();
        List<String> listed = new ArrayList<>();
        // The first run only records the listed names and selects nothing, so it shows what
        // happens when no connection is chosen.
        onShow = component -> listed.addAll(items(((ShutdownCompact) component).cboConnections));
        new H2SpatialExtension().execute("shutdown");
        // Only H2Spatial connections are listed, so pg is left out.
        assertEquals(Arrays.asList("Alpha", "H2"), listed);
        // No dbalpha file appears and no other file is created, so a run with nothing selected
        // opens no database.
        assertEquals(Arrays.asList("db.mv.db"), Arrays.asList(tmp.getRoot().list()));
        // Index 1 is H2 in the list checked above.
        onShow = component -> ((ShutdownCompact) component).cboConnections.setSelectedIndex(1);
        new H2SpatialExtension().execute("shutdown");
        // Shutting down with compaction must shrink db.mv.db to less than half its size after the
        // delete.
        assertTrue(file.length() < before / 2);
    }
}
