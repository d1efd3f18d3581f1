/*
 * Tests the city chooser and the search screen it opens. The located city comes from the
 * "baidu.location" system property, and chosen cities are seen through an OutletsSupport.Events
 * collector. Each test opens CitiesActivity with the current area, its code and the action
 * "selectCity". It then idles the main looper, lays out the RecyclerView so rows are bound, and
 * finds rows by their text. tearDown closes the collector and clears the property, because system
 * properties are JVM-wide and the failed-location test needs it unset.
 */
package com.sc.icbc.ui.activity;

import static com.sc.icbc.OutletsSupport.findText;
import static com.sc.icbc.OutletsSupport.idleFor;
import static com.sc.icbc.OutletsSupport.layout;
import static com.sc.icbc.OutletsSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.sc.icbc.OutletsSupport;
import com.sc.icbc.R;
import com.sc.icbc.data.bean.AreaBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CitiesActivityTest {

    /**
     * JUnit builds a fresh test instance per test, so each test gets its own empty collector;
     * received holds the events in the order they were posted.
     */
    private final OutletsSupport.Events events = new OutletsSupport.Events();

    @After
    public void tearDown() {
        events.close();
        System.clearProperty("baidu.location");
    }

    private CitiesActivity openCities() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CitiesActivity.class)
                .putExtra("locationArea", "成都市").putExtra("locationCode", "510100").putExtra("action", "selectCity");
        return Robolectric.buildActivity(CitiesActivity.class, intent).setup().get();
    }

    @Test
    public void c12_showsTheLocatedCityAndPostsTheChosenOne() {
        // The property is a comma-separated value whose city field, 绵阳市, is what the located row
        // is expected to show.
        System.setProperty("baidu.location", "30.657,104.066,绵阳市,涪城区,510703");
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the activity opens, so the location request can run
        // during setup.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        CitiesActivity cities = openCities();
        RecyclerView list = cities.findViewById(R.id.rvCities);
        // idleFor lets delayed main-thread work finish, and layout then makes the RecyclerView
        // bind its rows so findText can reach them.
        idleFor(1500);
        layout(list);
        assertNotNull("current city row", findText(list, "成都市"));
        assertNotNull("located city row", findText(list, "绵阳市"));
        assertNotNull("first city of the A group", findText(list, "阿坝藏族羌族自治州"));

        findText(list, "绵阳市").performClick();
        // Exactly one event means a single click posts once.
        assertEquals(1, events.received.size());
        assertEquals("selectCity", events.received.get(0).getKey());
        AreaBean.ChildrenBeanX.ChildrenBean city = (AreaBean.ChildrenBeanX.ChildrenBean) events.received.get(0).getData();
        // The posted code is 510700, not the 510703 in the property, so the row hands back the
        // list's city entry rather than the raw located value.
        assertEquals("510700", city.getCode());
        assertEquals("绵阳市", city.getName());
        // Choosing a city finishes the chooser, which returns to the screen that opened it.
        assertTrue(cities.isFinishing());
    }

    @Test
    public void c12_failedLocationOffersARetryRow() {
        // No location property is set here, so locating fails and the list offers the retry text
        // instead of a city.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        CitiesActivity cities = openCities();
        RecyclerView list = cities.findViewById(R.id.rvCities);
        idleFor(1500);
        layout(list);
        assertNotNull(findText(list, "定位失败,点击刷新"));
    }

    @Test
    public void c13_searchByInitialsFindsTheCityAndANewMissClearsTheList() {
        CitiesActivity cities = openCities();
        cities.findViewById(R.id.llCitiesSearch).performClick();
        // getNextStartedActivity removes the intent from the queue; it is then reused to build the
        // search screen so any extras pass through.
        Intent next = shadowOf(cities).getNextStartedActivity();
        assertEquals(CitiesSearchActivity.class.getName(), next.getComponent().getClassName());
        CitiesSearchActivity search = Robolectric.buildActivity(CitiesSearchActivity.class, next).setup().get();
        RecyclerView results = search.findViewById(R.id.rvCities);
        EditText box = search.findViewById(R.id.etCitiesSearch);

        // setText triggers the search at once; layout then binds the result rows, and the initials
        // "my" match exactly one city.
        box.setText("my");
        layout(results);
        assertEquals(1, results.getAdapter().getItemCount());
        assertTrue(texts(results).contains("绵阳市"));

        // A miss replaces the earlier results with a single no-match row instead of keeping the
        // stale city.
        box.setText("qq");
        layout(results);
        assertFalse(texts(results).contains("绵阳市"));
        assertTrue(texts(results).contains(search.getString(R.string.no_matching_results)));

        box.setText("德阳");
        layout(results);
        findText(results, "德阳市").performClick();
        // None of the earlier searches posted anything, so the first received event is this click
        // on 德阳市.
        AreaBean.ChildrenBeanX.ChildrenBean city = (AreaBean.ChildrenBeanX.ChildrenBean) events.received.get(0).getData();
        assertEquals("510600", city.getCode());
    }
}
