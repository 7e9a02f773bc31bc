/*
 * Stand-in for JDAddressSelector (chihane.jdaddressselector), which no registry serves, in the
 * variant the app uses. A county of a city.
 */
package chihane.jdaddressselector.model;

public class County {
    public int id;
    public String name;
    public int city_id;
}
