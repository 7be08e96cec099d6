// Host stand-in: hands out the data swing manager.
package org.solvelin.fmap.dal.swing;

public class DALSwingLocator {

    private static final DataSwingManager MANAGER = new DataSwingManager();

    public static DataSwingManager getDataSwingManager() {
        return MANAGER;
    }
}
