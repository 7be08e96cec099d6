// Host stand-in: the parameters of a connection.
package org.solvelin.fmap.dal;

public interface DataServerExplorerParameters {

    String getProviderName();
}
