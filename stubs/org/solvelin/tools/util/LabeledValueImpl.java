// Host stand-in: a value shown under a label.
package org.solvelin.tools.util;

public class LabeledValueImpl<T> implements LabeledValue<T> {

    private final String label;
    private final T value;

    public LabeledValueImpl(String label, T value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public String toString() {
        return label;
    }
}
