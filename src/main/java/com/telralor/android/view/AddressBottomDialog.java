/*
 * A bottom dialog that lists saved addresses and reports the chosen province, city and district to
 * an OnAddressSelectedListener. Picking a listed address caches it and reports it directly.
 * "Select other" fetches the province list, then opens the library's cascading BottomDialog, which
 * asks this class for cities and counties one level at a time through region-list requests. The
 * add-new action starts EditAddressActivity and closes this dialog.
 */
package com.telralor.android.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import chihane.jdaddressselector.AddressProvider;
import chihane.jdaddressselector.AddressSelector;
import chihane.jdaddressselector.BottomDialog;
import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.telralor.android.R;
import com.telralor.android.activity.EditAddressActivity;
import com.telralor.android.adapter.BottomDialogAddressAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.biz.AddressManager;
import com.telralor.android.biz.HelperManager;
import com.telralor.android.interfaces.OnRecyclerViewItemClickListener;
import com.telralor.android.model.Address;
import com.telralor.android.model.AddressCity;
import com.telralor.android.model.AddressDistrict;
import com.telralor.android.model.AddressProvince;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class AddressBottomDialog extends Dialog {

	/**
	 * Read only when an item is clicked or a selection arrives, so setting it after construction,
	 * as show() does, still takes effect.
	 */
	private OnAddressSelectedListener mOnAddressSelectedListener;

	public AddressBottomDialog(Context context, List<Address> mAddressList) {
		super(context, R.style.bottom_dialog);
		// Assigned before init because init fills the adapter from this list. The other
		// constructors leave it null.
		this.mAddressList = mAddressList;
		init(context);
	}

	public AddressBottomDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	public AddressBottomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}
	
	public void setDialogTitle(String title){
	}

	private List<Address> mAddressList = null;

	private DisplayMetrics getDisplayMetrics(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		return dm;
	}


	/**
	 * Sizes the window to full width and two thirds of the screen height, anchored to the bottom.
	 * For example, a 1920 px tall screen gives a 1280 px dialog.
	 */
	private void init(final Context context) {
		setContentView(R.layout.address_list_dialog);
		int screenHeight = getDisplayMetrics(getContext()).heightPixels;
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// -1 is the value of MATCH_PARENT.
		params.width = -1;
		params.height = (screenHeight * 2 / 3);
		window.setAttributes(params);
		window.setGravity(Gravity.BOTTOM);
		
		RecyclerView mListView = (RecyclerView)findViewById(R.id.listView);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
		mLayoutManager.setOrientation(OrientationHelper.VERTICAL);     //设置为垂直布局，这也是默认的
		mListView.setLayoutManager(mLayoutManager);
		mListView.setItemAnimator(new DefaultItemAnimator());
		
		final BottomDialogAddressAdapter addressAdapter = new BottomDialogAddressAdapter(context);
		addressAdapter.addItems(mAddressList);
		mListView.setAdapter(addressAdapter);
		
		View close = findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();				
			}
		});
		addressAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {			
			@Override
			public void onItemClick(View view, int position) {
				Address data = addressAdapter.getItemAtPosition(position);
				if(data != null){
					// The address is cached even with no listener set. Without a listener,
					// however, the dialog stays open after the click.
					AddressManager.cacheDefaultListAddress(getContext(), data);
					if(mOnAddressSelectedListener != null){
						Province p = new Province();
						p.id = data.getProvinceId();
						p.name = data.getProvinceName();
						City c = new City();
						c.id = data.getCityId();
						c.name = data.getCityName();
						County county = new County();
						county.id = data.getDistrictId();
						county.name = data.getDistrictName();
						// The street is passed as null because saved addresses here carry only
						// province, city and district.
						mOnAddressSelectedListener.onAddressSelected(p, c, county, null);
						dismiss();
					}
				}
			}
		});
		AppCompatTextView addNewAddress = (AppCompatTextView) findViewById(R.id.addNewAddress);
		AppCompatTextView selectOtherAddress = (AppCompatTextView) findViewById(R.id.selectOtherAddress);
		addNewAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditAddressActivity.startActivity(context);
				dismiss();
			}
		});
		selectOtherAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes an empty parent id, while the city and county lookups pass the parent's
				// id. The response is parsed as a province list.
				HelperManager.getInstance().apiGetRegionList(context, "", mGetProvinceListHttpHandler);
			}
		});
	}

	/**
	 * 获取省列表
	 */
	private final JsonHttpResponseHandler mGetProvinceListHttpHandler = new FXDHttpResponseHandler() {

		@Override
		public void onSuccess(FXDResponse response) {
			if (response.isSuccess()) {
				List<AddressProvince> addressProvinceList = JsonUtil.getObjectList(response.getData(),
						AddressProvince.class);
				showAddressSelected(addressProvinceList);
				
			} else {
				DialogUtil.showPromptDialog(AddressBottomDialog.this.getContext(), response);
			}
		}

		@Override
		public void onFail(String errorMsg) {
			Toast.makeText(AddressBottomDialog.this.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Province data comes from the list already fetched, while cities and counties are requested
	 * only when the user drills down. A finished selection closes both the selector and this
	 * dialog.
	 */
	private void showAddressSelected(final List<AddressProvince> addressProvinceList) {
		final BottomDialog dialog = new BottomDialog(getContext());
		dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
			@Override
			public void onAddressSelected(Province province, City city, County county, Street street) {
				// A null id marks a region-only address that is not one of the saved entries. It
				// is cached through cacheDefaultAddress, not cacheDefaultListAddress.
				Address address = new Address();
				address.setId(null);
				address.setProvinceId(province.id);
				address.setProvinceName(province.name);
				address.setCityId(city.id);
				address.setCityName(city.name);
				address.setDistrictId(county.id);
				address.setDistrictName(county.name);

				AddressManager.cacheDefaultAddress(getContext(), address);
				if (mOnAddressSelectedListener != null) {
					mOnAddressSelectedListener.onAddressSelected(province, city, county, street);
				}
				dialog.dismiss();
				dismiss();
			}

			@Override
			public void onClosed() {
				// Closing the selector alone returns the user to the saved-address list.
				dialog.dismiss();
			}
		});
		AddressSelector selector = dialog.getAddressSelector();
		selector.setAddressProvider(new AddressProvider() {
			@Override
			public void provideProvinces(AddressReceiver<Province> addressReceiver) {
				List<Province> list = new ArrayList<Province>();
				for (AddressProvince province : addressProvinceList) {
					Province p = new Province();
					p.id = province.getId();
					p.name = province.getName();
					list.add(p);
				}
				addressReceiver.send(list);
			}

			@Override
			public void provideCitiesWith(int provinceId, AddressReceiver<City> addressReceiver) {
				// Each request gets its own handler, which holds that level's receiver, so the
				// reply is delivered to the level that asked.
				HelperManager.getInstance().apiGetRegionList(getContext(), String.valueOf(provinceId),
						new GetCityListHttpHandler(addressReceiver));
			}

			@Override
			public void provideCountiesWith(int cityId, AddressReceiver<County> addressReceiver) {
				HelperManager.getInstance().apiGetRegionList(getContext(), String.valueOf(cityId),
						new GetCountiesListHttpHandler(addressReceiver));
			}

			@Override
			public void provideStreetsWith(int countyId, AddressReceiver<Street> addressReceiver) {
			}
		});
		dialog.showBackButton(true);
		dialog.show();
	}

	/**
	 * 获取市列表
	 */
	private class GetCityListHttpHandler extends FXDHttpResponseHandler {
		/**
		 * The receiver of the selector level that requested these cities. It is called only on a
		 * successful response.
		 */
		private final AddressProvider.AddressReceiver<City> addressReceiver;

		public GetCityListHttpHandler(AddressProvider.AddressReceiver<City> addressReceiver) {
			this.addressReceiver = addressReceiver;
		}

		@Override
		public void onSuccess(FXDResponse response) {
			if (response.isSuccess()) {
				List<AddressCity> addressCityList = JsonUtil.getObjectList(response.getData(), AddressCity.class);
				List<City> list = new ArrayList<City>();
				for (AddressCity addressCity : addressCityList) {
					City p = new City();
					p.id = addressCity.getId();
					p.name = addressCity.getName();
					// The parent id from the server becomes province_id, linking each city back to
					// the province that was selected.
					p.province_id = addressCity.getParentId();
					list.add(p);
				}
				addressReceiver.send(list);

			} else {
				// A response that is not successful shows a prompt instead, and the receiver gets
				// no list.
				DialogUtil.showPromptDialog(AddressBottomDialog.this.getContext(), response);
			}
		}

		/**
		 * Failure shows the error here and in the county handler; the receiver gets no list.
		 */
		@Override
		public void onFail(String errorMsg) {
			Toast.makeText(AddressBottomDialog.this.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 获取区县列表
	 */
	private class GetCountiesListHttpHandler extends FXDHttpResponseHandler {
		private final AddressProvider.AddressReceiver<County> addressReceiver;

		public GetCountiesListHttpHandler(AddressProvider.AddressReceiver<County> addressReceiver) {
			this.addressReceiver = addressReceiver;
		}

		@Override
		public void onSuccess(FXDResponse response) {
			if (response.isSuccess()) {
				List<AddressDistrict> addressDistrictList = JsonUtil.getObjectList(response.getData(),
						AddressDistrict.class);
				List<County> list = new ArrayList<County>();
				for (AddressDistrict addressDistrict : addressDistrictList) {
					County p = new County();
					p.id = addressDistrict.getId();
					p.name = addressDistrict.getName();
					// The parent id becomes city_id, as the city handler does for provinces.
					p.city_id = addressDistrict.getParentId();
					list.add(p);
				}
				addressReceiver.send(list);
			} else {
				DialogUtil.showPromptDialog(AddressBottomDialog.this.getContext(), response);
			}
		}

		@Override
		public void onFail(String errorMsg) {
			Toast.makeText(AddressBottomDialog.this.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
		}
	}

	public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
		this.mOnAddressSelectedListener = listener;
	}

	/**
	 * The theme constructor sets no address list, so the saved-address list starts without the
	 * entries that the list constructor would supply.
	 */
	public static AddressBottomDialog show(Context context) {
		return show(context, null);
	}

	/**
	 * The listener is set before show(), so it is in place before the user can click anything.
	 */
	public static AddressBottomDialog show(Context context, OnAddressSelectedListener listener) {
		AddressBottomDialog dialog = new AddressBottomDialog(context, R.style.bottom_dialog);
		dialog.setOnAddressSelectedListener(listener);
		dialog.show();
		return dialog;
	}
}
