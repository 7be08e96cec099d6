// Host stand-in: a JDBC connection.
package org.solvelin.fmap.dal.store.jdbc;

public record JDBCServerExplorerParametersBase(String url, String user, String password)
        implements JDBCServerExplorerParameters {

    // "H2Spatial" for an H2 URL, otherwise the URL's sub-protocol.
    @Override
    public String getProviderName() {
        return url.startsWith("jdbc:h2:") ? "H2Spatial" : url.split(":")[1];
    }

    @Override
    public String getExplorerName() {
        return getProviderName();
    }
}
