// Host stand-in: the pool of connections, and their explorers.
package org.solvelin.fmap.dal;

import org.solvelin.fmap.dal.store.jdbc.JDBCServerExplorer;
import org.solvelin.fmap.dal.store.jdbc.JDBCServerExplorerParametersBase;

public class DataManager {

    private final DataServerExplorerPool pool = new DataServerExplorerPool();

    public DataServerExplorerPool getDataServerExplorerPool() {
        return pool;
    }

    public JDBCServerExplorer openServerExplorer(String name, DataServerExplorerParameters parameters) {
        return new JDBCServerExplorer((JDBCServerExplorerParametersBase) parameters);
    }
}
