/*
 * Exercises the DNS layer with hand-made resolvers. answering() returns one fixed address with
 * type 1, and failing() always throws UnknownHostException. setUp initialises HttpDnsContext and
 * then HttpDnsService before each test. The tests check that HttpDnsService answers from its
 * system resolver and throws when that resolver fails. They also check that TimeoutDnsResolver
 * gives up on a resolver that sleeps past its limit. Finally, HybridDns answers from its fallback
 * and stores those answers until a primary source is set; after that the primary's list comes back
 * with type 3.
 */
package h.d.d.dns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

import app.dns.resolver.HybridDns;
import app.net.HttpDnsContext;
import app.net.error.DnsTimeoutException;
import app.net.http.dns.HttpDnsSource;
import app.net.http.dns.cache.IpCacheStore;
import common.dns.DnsResolver;
import common.dns.DnsResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class HttpDnsServiceTest {

    /**
     * InetAddress.getByName on a literal IP only parses it, with no network lookup. The result has
     * type 1, and lookup goes through resolve.
     */
    private static DnsResolver answering(final String ip) {
        return new DnsResolver() {
            @Override
            public DnsResult resolve(String host) throws UnknownHostException {
                return new DnsResult(Collections.singletonList(InetAddress.getByName(ip)), 1);
            }

            @Override
            public List<InetAddress> lookup(String host) throws UnknownHostException {
                return resolve(host).addresses();
            }
        };
    }

    /**
     * Throws for every host, with the host as the message; lookup rethrows through resolve.
     */
    private static DnsResolver failing() {
        return new DnsResolver() {
            @Override
            public DnsResult resolve(String host) throws UnknownHostException {
                throw new UnknownHostException(host);
            }

            @Override
            public List<InetAddress> lookup(String host) throws UnknownHostException {
                return resolve(host).addresses();
            }
        };
    }

    @Before
    public void setUp() {
        // The context is initialised first, then the service is built from a default builder.
        HttpDnsContext.instance().init(RuntimeEnvironment.application, new HttpDnsContext.ConnectionConfig());
        HttpDnsService.getInstance().init(new HttpDnsService.HttpDnsBuilder());
    }

    @Test
    public void resolveFallsBackToTheSystemResolver() throws Exception {
        // With this resolver set, lookup returns its single address 10.1.2.3.
        HttpDnsService.getInstance().setSystemResolver(answering("10.1.2.3"));
        List<InetAddress> addresses = HttpDnsService.getInstance().lookup("api.example");
        assertEquals("10.1.2.3", addresses.get(0).getHostAddress());
    }

    @Test(expected = UnknownHostException.class)
    public void resolveFailsWhenNothingAnswers() throws Exception {
        // With the system resolver failing, resolve lets the UnknownHostException through, which
        // is what the test expects.
        HttpDnsService.getInstance().setSystemResolver(failing());
        HttpDnsService.getInstance().resolve("nowhere.example");
    }

    @Test
    public void timeoutResolverGivesUpAfterItsTimeout() throws Exception {
        // Sleeps 2000 ms, far past the 100 ms wait below, and restores the interrupt flag if it is
        // interrupted.
        DnsResolver slow = new DnsResolver() {
            @Override
            public DnsResult resolve(String host) throws UnknownHostException {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return null;
            }

            @Override
            public List<InetAddress> lookup(String host) {
                return null;
            }
        };
        // The 100 here is the 100 ms wait that the catch below refers to. slow is the resolver
        // being waited on.
        TimeoutDnsResolver resolver = new TimeoutDnsResolver(1, 2, 100, null, slow);
        try {
            resolver.resolve("slow.example");
            // Reached only if resolve returns, which fails the test; the expected path is
            // DnsTimeoutException.
            fail();
        } catch (DnsTimeoutException expected) {
            // the lookup was abandoned after 100 ms
        }
    }

    @Test
    public void hybridDnsPrefersItsPrimaryAndStoresFallbackAnswers() throws Exception {
        // answering() is the fallback. No primary is set yet, so the first resolve is answered by
        // it.
        HybridDns dns = new HybridDns(answering("10.9.9.9"));
        final String[] stored = new String[1];
        dns.setIpCache(new IpCacheStore() {
            @Override
            public void store(List<InetAddress> addresses, String host) {
                stored[0] = host + "=" + addresses.get(0).getHostAddress();
            }
        });
        // The fallback answer keeps its type 1, and the store is handed the host and address,
        // recorded here as b.example=10.9.9.9.
        DnsResult fallback = dns.resolve("b.example");
        assertEquals(1, fallback.type());
        assertEquals("b.example=10.9.9.9", stored[0]);

        final List<InetAddress> primary = Collections.singletonList(InetAddress.getByName("10.7.7.7"));
        // Once a primary source is set, the same host is answered from it with type 3, returning
        // the very list the primary gave.
        dns.setPrimary(new HttpDnsSource() {
            @Override
            public List<InetAddress> resolveAddresses(String host) {
                return primary;
            }
        });
        DnsResult answer = dns.resolve("b.example");
        assertEquals(3, answer.type());
        assertSame(primary, answer.addresses());
    }
}
