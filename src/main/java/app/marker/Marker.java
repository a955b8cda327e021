package app.marker;

/**
 * Marker interface without members.
 */
public interface Marker {
}
