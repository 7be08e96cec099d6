// Host stand-in: runs SQL on a JDBC connection.
package org.solvelin.fmap.dal.store.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.h2gis.functions.factory.H2GISFunctions;
import org.h2gis.utilities.JDBCUtilities;

public class JDBCServerExplorer {

    private final JDBCServerExplorerParametersBase parameters;

    public JDBCServerExplorer(JDBCServerExplorerParametersBase parameters) {
        this.parameters = parameters;
    }

    public void execute(String sql, Object... values) throws SQLException {
        try (Connection connection = DriverManager.getConnection(
                parameters.url(), parameters.user(), parameters.password())) {
            if ("H2Spatial".equals(parameters.getProviderName())
                    && !JDBCUtilities.tableExists(connection, "GEOMETRY_COLUMNS")) {
                H2GISFunctions.load(connection);
            }
            try (PreparedStatement statement = connection.prepareStatement(
                    "!SHUTDOWN".equals(sql) ? "SHUTDOWN COMPACT" : sql)) {
                for (int i = 0; i < values.length; i++) {
                    statement.setObject(i + 1, values[i]);
                }
                statement.execute();
            }
            // H2GIS's readers turn auto-commit off and leave their rows to commit.
            if (!connection.isClosed() && !connection.getAutoCommit()) {
                connection.commit();
            }
        }
    }
}
