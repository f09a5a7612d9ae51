/*
 * Empty interface with no methods; DnsDispatcher implements it.
 */
package h.d.d.dns;

public interface DnsDispatchMarker {
}
