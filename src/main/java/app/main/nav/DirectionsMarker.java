package app.main.nav;

/**
 * Parameter type only; the action constructors that take it never read it.
 */
public class DirectionsMarker {}
