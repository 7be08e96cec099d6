// Host stand-in: hands out the texts and the folders.
package org.solvelin.tools;

import org.solvelin.tools.folders.FoldersManager;
import org.solvelin.tools.i18n.I18nManager;

public class ToolsLocator {

    private static final I18nManager I18N = new I18nManager();
    private static final FoldersManager FOLDERS = new FoldersManager();

    public static I18nManager getI18nManager() {
        return I18N;
    }

    public static FoldersManager getFoldersManager() {
        return FOLDERS;
    }
}
