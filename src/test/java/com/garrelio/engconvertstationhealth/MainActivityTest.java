/*
 * Robolectric tests for the main story list in rec_list. They cover the order of stories from the
 * assets, hearts drawn from the stored favoriteState preferences, case-insensitive title-prefix
 * search, tapping a row or its heart, and the list refreshing after the story screen changes a
 * favourite. Hearts are read with Rows.heartFilled on each row's secondary icon, and stored state
 * with storedFavorite.
 */
package com.garrelio.engconvertstationhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Reads the same default preferences key that the screens write, and treats a missing key as
     * not a favourite.
     */
    private static boolean storedFavorite(int id) {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("favoriteState" + id, false);
    }

    private static boolean heart(RecyclerView list, int row) {
        return Rows.heartFilled(Rows.row(list, row), R.id.im_item_icon_secondary);
    }

    @Test
    public void listShowsTheStoriesInAssetOrderWithStoredHearts() {
        // Only id 2 is stored, so row 1, Headache, must show a filled heart and row 0 an outlined
        // one.
        Rows.storeFavorites(2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rec_list);

        assertEquals(Arrays.asList("Heart Rate", "Headache", "Sleep", "Hand Washing"), Rows.titles(list));
        assertEquals("Tom counts his pulse", Rows.text(Rows.row(list, 0), R.id.lbl_item_sub_title));
        assertFalse(heart(list, 0));
        assertTrue(heart(list, 1));
    }

    @Test
    public void searchMatchesTitlePrefixesOfAllStoriesWithTheirHearts() {
        Rows.storeFavorites(2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rec_list);

        // hEA matches both titles that start with He, whatever the case, and Headache keeps its
        // heart at its new position. ear appears inside Heart Rate but at the start of no title,
        // so only prefixes match. A query longer than Hand Washing matches nothing.
        Rows.search(activity, "hEA");
        assertEquals(Arrays.asList("Heart Rate", "Headache"), Rows.titles(list));
        assertTrue(heart(list, 1));
        Rows.search(activity, "ear");
        assertEquals(Collections.emptyList(), Rows.titles(list));
        Rows.search(activity, "Hand Washing and more");
        assertEquals(Collections.emptyList(), Rows.titles(list));
        // Clearing the query restores all four rows and the heart on Headache.
        Rows.search(activity, "");
        assertEquals(Arrays.asList("Heart Rate", "Headache", "Sleep", "Hand Washing"), Rows.titles(list));
        assertTrue(heart(list, 1));
    }

    @Test
    public void tappedRowOpensThatStoryWhileSearching() {
        Rows.storeFavorites(3);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rec_list);
        // With sl only Sleep remains, at row 0, so the opened extras must name Sleep with id 3 and
        // not the story at row 0 of the full list.
        Rows.search(activity, "sl");

        // The first tap goes through the loaded interstitial, the second opens the story at once
        Rows.row(list, 0).performClick();
        Rows.assertOpened(activity, "Sleep", "https://en.wikipedia.org/wiki/Sleep", 3, true);
        Rows.row(list, 0).performClick();
        Rows.assertOpened(activity, "Sleep", "https://en.wikipedia.org/wiki/Sleep", 3, true);
    }

    @Test
    public void tappedHeartTogglesThatStoryAndKeepsTheSearch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rec_list);
        // ha matches only Hand Washing, so its heart must store favoriteState4, leave id 1
        // untouched and keep the search applied.
        Rows.search(activity, "ha");

        Rows.row(list, 0).findViewById(R.id.im_item_icon_secondary).performClick();
        assertTrue(storedFavorite(4));
        assertFalse(storedFavorite(1));
        assertEquals(Arrays.asList("Hand Washing"), Rows.titles(list));
        assertTrue(heart(list, 0));

        // In the full list Hand Washing is row 3, and tapping its heart again clears the stored
        // flag and brings back the outline.
        Rows.search(activity, "");
        assertTrue(heart(list, 3));
        Rows.row(list, 3).findViewById(R.id.im_item_icon_secondary).performClick();
        assertFalse(storedFavorite(4));
        assertFalse(heart(list, 3));
    }

    @Test
    public void backFromTheStoryScreenTheListShowsAChangedFavorite() {
        // The controller keeps one main activity, so it can be paused, stopped and restarted
        // around the story screen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.rec_list);
        assertFalse(heart(list, 2));

        // Row 2 is Sleep with id 3, and the intent that the tap starts goes to a real
        // StoryDetailActivity whose heart click writes favoriteState3.
        Rows.row(list, 2).performClick();
        controller.pause().stop();
        Intent story = shadowOf(controller.get()).getNextStartedActivity();
        Robolectric.buildActivity(StoryDetailActivity.class, story).setup().get().findViewById(R.id.im_story_favorite).performClick();
        // Restarting and resuming the same activity must reread the preferences, so row 2 turns
        // filled without building a new activity.
        controller.restart().start().resume();
        list = (RecyclerView) controller.get().findViewById(R.id.rec_list);
        assertTrue(heart(list, 2));
    }
}
