// Host stand-in: gives the value that a picker holds.
package org.solvelin.tools.swing.api.pickercontroller;

public interface PickerController<T> {

    T get();
}
