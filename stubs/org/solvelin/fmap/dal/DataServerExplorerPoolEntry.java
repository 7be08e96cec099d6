// Host stand-in: a named connection in the pool.
package org.solvelin.fmap.dal;

import org.solvelin.tools.util.LabeledValueImpl;

public class DataServerExplorerPoolEntry extends LabeledValueImpl<DataServerExplorerParameters> {

    public DataServerExplorerPoolEntry(String name, DataServerExplorerParameters parameters) {
        super(name, parameters);
    }

    public String getName() {
        return toString();
    }

    public DataServerExplorerParameters getExplorerParameters() {
        return getValue();
    }
}
