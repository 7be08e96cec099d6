// Host stand-in: the file chooser.
package org.solvelin.tools.swing.api.threadsafedialogs;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class ThreadSafeDialogsManager {

    public File[] showChooserDialog(String title, int selectionMode, int dialogType, boolean multiselection,
            File initialFolder, FileFilter filter, boolean fileHidingEnabled) {
        JFileChooser chooser = new JFileChooser(initialFolder);
        chooser.setDialogTitle(title);
        chooser.setFileSelectionMode(selectionMode);
        chooser.setDialogType(dialogType);
        chooser.setMultiSelectionEnabled(multiselection);
        if (filter != null) {
            chooser.setFileFilter(filter);
        }
        chooser.setFileHidingEnabled(fileHidingEnabled);
        if (chooser.showDialog(null, null) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        return multiselection ? chooser.getSelectedFiles() : new File[]{chooser.getSelectedFile()};
    }
}
