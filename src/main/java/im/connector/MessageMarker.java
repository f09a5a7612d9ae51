package im.connector;

/**
 * Marker interface without members.
 */
public interface MessageMarker {

}
