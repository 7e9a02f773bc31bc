/*
 * Tests that the branch list started by CompanyBranchListActivity.startActivity for goods 3010
 * shows that goods' shops from the backend. The test puts the token, user id and platform id into
 * preferences itself, lets a bare activity call the static starter, then builds the screen from
 * the captured intent, so the extras the starter writes are the ones the screen reads.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.utils.PreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shops of goods 3010 (a coffee voucher) as the backend stand-in lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyBranchListActivityTest {

    /**
     * Holds the backend that serves the branch list for goods 3010.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheBranchesOfTheGoods() {
        Context context = RuntimeEnvironment.getApplication();
        // Seeds the same three preferences a sign-in would, as the token of employee 10001 on
        // platform 101.
        PreferenceUtil.setUserPref(context, "user_token", backend.backend().state().login(10001));
        PreferenceUtil.setUserPref(context, "user_id", "10001");
        PreferenceUtil.setUserPref(context, "user_company_platform_id", "101");
        // A plain activity is enough as caller, since only the intent it is asked to start is
        // used.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CompanyBranchListActivity.startActivity(caller, "3010");
        // Taking the intent from the caller rather than building one checks the extras as
        // startActivity writes them.
        Intent intent = shadowOf(caller).getNextStartedActivity();

        CompanyBranchListActivity activity = Robolectric.buildActivity(CompanyBranchListActivity.class, intent).setup().get();
        RecyclerView listView = activity.findViewById(R.id.listView);
        // The list fills after the backend answers; three shops are expected.
        Await.until(() -> listView.getAdapter().getItemCount() == 3);
        // Measuring and laying out 480 by 2000 makes the list bind all three rows so child views
        // can be read.
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 2000);
        View first = listView.getChildAt(0);
        assertEquals("禾田咖啡（国贸店）", ((AppCompatTextView) first.findViewById(R.id.companyBranchName)).getText().toString());
        assertEquals("010-65051234", ((AppCompatTextView) first.findViewById(R.id.companyBranchPhone)).getText().toString());
        // Child 2 is the last of the three rows.
        assertEquals("禾田咖啡（陆家嘴店）", ((AppCompatTextView) listView.getChildAt(2)
                .findViewById(R.id.companyBranchName)).getText().toString());
    }
}
