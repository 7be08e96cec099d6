// Host stand-in: the connections of this run, in memory.
package org.solvelin.fmap.dal;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class DataServerExplorerPool {

    private final Map<String, DataServerExplorerPoolEntry> entries = new LinkedHashMap<>();

    public Iterator<DataServerExplorerPoolEntry> iterator() {
        return entries.values().iterator();
    }

    public void add(String name, DataServerExplorerParameters parameters) {
        entries.put(name, new DataServerExplorerPoolEntry(name, parameters));
    }
}
