package com.garrelio.engconvertstationhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void storeFavorite(int id) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("favoriteState" + id, true).commit();
    }

    @Test
    public void listShowsTheStoriesInAssetOrderWithStoredHearts() {
        storeFavorite(2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rec_list);

        assertEquals(Arrays.asList("Heart Rate", "Headache", "Sleep", "Hand Washing"), Rows.titles(list));
        assertEquals("Tom counts his pulse", Rows.text(Rows.row(list, 0), R.id.lbl_item_sub_title));
        assertFalse(Rows.heartFilled(Rows.row(list, 0), R.id.im_item_icon_secondary));
        assertTrue(Rows.heartFilled(Rows.row(list, 1), R.id.im_item_icon_secondary));
    }
}
