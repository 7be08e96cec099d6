// Host stand-in: gives the file that a picker holds.
package org.solvelin.tools.swing.api.pickercontroller;

import java.io.File;

public interface FilePickerController extends PickerController<File> {
}
