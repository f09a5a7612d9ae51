// Stand-in for the MSA OAID provider SDK (com.bun.miitmdid), a device service that is not on this
// machine: told whether the device gives out ids, with the supplier of them.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
