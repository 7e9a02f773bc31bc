/*
 * Stand-in for JDAddressSelector (chihane.jdaddressselector), which no registry serves, in the
 * variant the app uses. A city of a province.
 */
package chihane.jdaddressselector.model;

public class City {
    public int id;
    public String name;
    public int province_id;
}
