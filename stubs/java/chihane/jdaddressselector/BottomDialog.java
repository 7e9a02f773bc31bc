/*
 * Stand-in for JDAddressSelector (chihane.jdaddressselector), which no registry serves, in the
 * variant the app uses. A dialog at the bottom of the screen
 * that shows an AddressSelector.
 */
package chihane.jdaddressselector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

public class BottomDialog extends Dialog {

    private final AddressSelector selector;

    public BottomDialog(Context context) {
        super(context);
        selector = new AddressSelector(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(selector.getView());
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        selector.setOnAddressSelectedListener(listener);
    }

    public AddressSelector getAddressSelector() {
        return selector;
    }

    /** The back button tells the listener onClosed(). */
    public void showBackButton(boolean show) {
        selector.showBackButton(show);
    }
}
