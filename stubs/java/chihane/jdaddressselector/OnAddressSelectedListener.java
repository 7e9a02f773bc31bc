/*
 * Stand-in for JDAddressSelector (chihane.jdaddressselector), which no registry serves, in the
 * variant the app uses. Told the picked address, or that the
 * selector's back button was tapped.
 */
package chihane.jdaddressselector;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

public interface OnAddressSelectedListener {

    void onAddressSelected(Province province, City city, County county, Street street);

    void onClosed();
}
