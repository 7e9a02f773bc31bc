/*
 * Stand-in for JDAddressSelector (chihane.jdaddressselector), which no registry serves, in the
 * variant the app uses. A street of a county. The selector ends at
 * counties, so it hands the listener no street (null).
 */
package chihane.jdaddressselector.model;

public class Street {
}
