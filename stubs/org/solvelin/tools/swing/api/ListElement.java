// Host stand-in: an element of a list.
package org.solvelin.tools.swing.api;

import org.solvelin.tools.util.LabeledValueImpl;

public class ListElement<T> extends LabeledValueImpl<T> {

    public ListElement(String label, T value) {
        super(label, value);
    }
}
