// Host stand-in: translates labels, makes file pickers.
package org.solvelin.tools.swing.api;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.solvelin.tools.ToolsLocator;
import org.solvelin.tools.swing.api.pickercontroller.FilePickerController;

public class ToolsSwingManager {

    public void translate(JComponent component) {
        if (component instanceof JLabel label) {
            label.setText(ToolsLocator.getI18nManager().getTranslation(label.getText()));
        }
    }

    public FilePickerController createFilePickerController(JTextField text, JButton button) {
        button.addActionListener(e -> {
            File[] files = ToolsSwingLocator.getThreadSafeDialogsManager().showChooserDialog(
                    null, JFileChooser.FILES_ONLY, JFileChooser.SAVE_DIALOG, false, null, null, true);
            if (files != null) {
                text.setText(files[0].getAbsolutePath());
            }
        });
        return () -> text.getText().isEmpty() ? null : new File(text.getText());
    }
}
