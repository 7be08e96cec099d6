// Host stand-in: the parameters of a JDBC connection.
package org.solvelin.fmap.dal.store.jdbc;

import org.solvelin.fmap.dal.DataServerExplorerParameters;

public interface JDBCServerExplorerParameters extends DataServerExplorerParameters {

    String getExplorerName();
}
