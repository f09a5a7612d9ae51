// Stand-in for the MSA OAID provider SDK (com.bun.miitmdid): the ids a supporting device gives out.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();

    void shutDown();
}
