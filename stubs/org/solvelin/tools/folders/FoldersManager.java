// Host stand-in: the user's folders, all the user's home here.
package org.solvelin.tools.folders;

import java.io.File;

public class FoldersManager {

    public File get(String name) {
        return new File(System.getProperty("user.home"));
    }
}
