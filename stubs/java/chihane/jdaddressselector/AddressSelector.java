/*
 * Stand-in for JDAddressSelector (chihane.jdaddressselector), which no registry serves, in the
 * variant the app uses. Lists the provider's provinces; a tap on one lists its cities, a tap on a
 * city lists its counties, and a tap on a county tells the listener the three picks (no street).
 * A level whose list comes back empty ends the selection with the picks made so far. The tabs
 * above the list show the picks; tapping one goes back to that level.
 */
package chihane.jdaddressselector;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;

/**
 * Shows one level at a time: show() bumps request, drops the picks at and below the new level,
 * clears items and names, redraws the tabs and asks the provider. Each Receiver keeps the request
 * it was made for and fills the list only while that request is current and the list is still
 * empty, so a late or repeated answer is dropped. items and names stay index-aligned, which pick()
 * relies on to map a tapped row back to its Province, City or County. An empty or null list
 * finishes with null for that level and below, except for provinces, which just stay empty.
 */
public class AddressSelector {

    private static final int PROVINCE = 0;
    private static final int CITY = 1;
    private static final int COUNTY = 2;

    private final Context context;
    private final LinearLayout view;
    private final TextView backButton;
    private final LinearLayout tabs;
    private final ArrayAdapter<String> names;
    private final List<Object> items = new ArrayList<>();
    private AddressProvider provider;
    private OnAddressSelectedListener listener;
    private int level;
    private int request;
    private Province province;
    private City city;

    public AddressSelector(Context context) {
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        backButton = text("返回", padding);
        backButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClosed();
                }
            }
        });
        bar.addView(backButton);
        bar.addView(text("所在地区", padding));
        view.addView(bar);
        tabs = new LinearLayout(context);
        view.addView(tabs);
        ListView list = new ListView(context);
        names = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(names);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                pick(items.get(position));
            }
        });
        view.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (320 * density)));
    }

    public void setAddressProvider(AddressProvider addressProvider) {
        provider = addressProvider;
        show(PROVINCE);
    }

    void setOnAddressSelectedListener(OnAddressSelectedListener addressSelectedListener) {
        listener = addressSelectedListener;
    }

    void showBackButton(boolean show) {
        backButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    View getView() {
        return view;
    }

    private TextView text(String value, int padding) {
        TextView text = new TextView(context);
        text.setPadding(padding, padding, padding, padding);
        text.setText(value);
        return text;
    }

    /** Goes to a level and asks the provider for its list; an answer to an earlier request is dropped. */
    private void show(final int newLevel) {
        level = newLevel;
        request++;
        if (newLevel <= PROVINCE) {
            province = null;
        }
        if (newLevel <= CITY) {
            city = null;
        }
        items.clear();
        names.clear();
        showTabs();
        if (provider == null) {
            return;
        }
        if (newLevel == PROVINCE) {
            provider.provideProvinces(new Receiver<Province>());
        } else if (newLevel == CITY) {
            provider.provideCitiesWith(province.id, new Receiver<City>());
        } else {
            provider.provideCountiesWith(city.id, new Receiver<County>());
        }
    }

    private void showTabs() {
        tabs.removeAllViews();
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        String[] picked = {province != null ? province.name : null, city != null ? city.name : null};
        for (int i = 0; i < level; i++) {
            final int tabLevel = i;
            TextView tab = text(picked[i], padding);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(tabLevel);
                }
            });
            tabs.addView(tab);
        }
        tabs.addView(text("请选择", padding));
    }

    private void pick(Object item) {
        if (item instanceof Province) {
            province = (Province) item;
            show(CITY);
        } else if (item instanceof City) {
            city = (City) item;
            show(COUNTY);
        } else {
            finish((County) item);
        }
    }

    private void finish(County county) {
        if (listener != null) {
            listener.onAddressSelected(province, city, county, null);
        }
    }

    private class Receiver<T> implements AddressProvider.AddressReceiver<T> {
        private final int forRequest = request;

        @Override
        public void send(List<T> data) {
            if (forRequest != request || !items.isEmpty()) {
                return;
            }
            if ((data == null || data.isEmpty()) && level != PROVINCE) {
                finish(null);
                return;
            }
            if (data != null) {
                for (T item : data) {
                    items.add(item);
                    names.add(item instanceof Province ? ((Province) item).name
                            : item instanceof City ? ((City) item).name : ((County) item).name);
                }
            }
        }
    }
}
