// Host stand-in: a value shown under a label.
package org.solvelin.tools.util;

public interface LabeledValue<T> {

    T getValue();
}
