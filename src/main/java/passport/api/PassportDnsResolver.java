/*
 * Host resolver that pins one fixed host name to the address held in ip. It returns null for any
 * other name, and also when that address cannot be resolved, in which case the failure is logged.
 */
package passport.api;

import com.velreren.net.http.HostResolver;
import app.passport.settings.ExceptionLogger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

class PassportDnsResolver implements HostResolver {
    final PassportHttpProxy owner;
    final String ip;

    PassportDnsResolver(PassportHttpProxy proxy, String str) {
        this.owner = proxy;
        this.ip = str;
    }

    @Override
    public List<InetAddress> lookup(String str) {
        if (!"passport.vendor.example".equals(str)) {
            return null;
        }
        try {
            // When ip is a literal address, getByName only parses it; a host name here would
            // trigger a real lookup.
            InetAddress byName = InetAddress.getByName(this.ip);
            ArrayList arrayList = new ArrayList();
            arrayList.add(byName);
            return arrayList;
        } catch (UnknownHostException e) {
            ExceptionLogger.logError("PBHttpProxy", e);
            return null;
        }
    }
}
