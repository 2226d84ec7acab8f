/*
 * Empty type that the navigation action constructors take as an extra argument.
 */
package app.schedule.ui;

public class NavArgsMarker {}
