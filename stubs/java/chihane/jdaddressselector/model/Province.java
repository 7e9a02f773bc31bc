/*
 * Stand-in for JDAddressSelector (chihane.jdaddressselector), which no registry serves, in the
 * variant the app uses. A province the provider lists.
 */
package chihane.jdaddressselector.model;

public class Province {
    public int id;
    public String name;
}
