// Host stand-in: hands out the data manager.
package org.solvelin.fmap.dal;

public class DALLocator {

    private static final DataManager MANAGER = new DataManager();

    public static DataManager getDataManager() {
        return MANAGER;
    }
}
