/*
 * SDK listener that copies the supplier's three ids into the OaidInfo it shares with
 * InitTimeoutTask and saves that object through the client.
 */
package org.velreren.video.util.oaid;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;

class OaidResultListener implements IIdentifierListener {
    final OaidClient client;
    final OaidInfo info;

    OaidResultListener(OaidClient client, OaidInfo info) {
        this.client = client;
        this.info = info;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        info.isSupport = isSupport;

        if (supplier != null) {
            try {
                String oaid = supplier.getOAID();
                String vaid = supplier.getVAID();
                String aaid = supplier.getAAID();

                info.oaid = (oaid != null) ? oaid : "";
                info.vaid = (vaid != null) ? vaid : "";
                info.aaid = (aaid != null) ? aaid : "";

                // shutDown is reached only after all three reads succeed.
                supplier.shutDown();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        info.timeStamp = System.currentTimeMillis();

        client.saveInfo(client.context, info);
    }
}
