/*
 * Robolectric tests for the favourites screen. Each test seeds favourites with
 * Rows.storeFavorites, builds the activity and reads its fav_list through Rows, which idles the
 * main looper before each read. Together they check that the screen opens from the main menu,
 * lists only stored favourites in story order, narrows them by title prefix and opens a tapped
 * story with its extras. They also check that both list screens start the same store search.
 */
package com.garrelio.engconvertstationhealth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

    @Test
    public void opensFromTheListScreenMenuAndListsOnlyStoredFavorites() {
        // Ids 2 and 4 are Headache and Hand Washing, so the list must hold exactly those two, with
        // neither Heart Rate nor Sleep.
        Rows.storeFavorites(2, 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_favorites);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FavoritesActivity.class.getName(), intent.getComponent().getClassName());

        // The intent captured from the menu click is passed on, so the screen starts the way the
        // app starts it.
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class, intent).setup().get();
        assertEquals("Favourites", activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Headache", "Hand Washing"), Rows.titles((RecyclerView) activity.findViewById(R.id.fav_list)));
    }

    @Test
    public void searchFiltersAllFavoritesAgainWhenCharactersAreDeleted() {
        // With favourites 1, 2 and 4, hea matches Heart Rate and Headache, and HEAR narrows to
        // one, so case is ignored. Shortening the query must bring back rows that were filtered
        // out, so each filter runs over all favourites, not over the last result.
        Rows.storeFavorites(1, 2, 4);
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.fav_list);

        Rows.search(activity, "hea");
        assertEquals(Arrays.asList("Heart Rate", "Headache"), Rows.titles(list));
        Rows.search(activity, "HEAR");
        assertEquals(Arrays.asList("Heart Rate"), Rows.titles(list));
        Rows.search(activity, "hea");
        assertEquals(Arrays.asList("Heart Rate", "Headache"), Rows.titles(list));
        Rows.search(activity, "");
        assertEquals(Arrays.asList("Heart Rate", "Headache", "Hand Washing"), Rows.titles(list));
    }

    @Test
    public void tappedRowOpensThatStoryWithItsLinkAndFavoriteState() {
        Rows.storeFavorites(2, 4);
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();

        // Row 1 is the second favourite, Hand Washing with id 4, and its favourite extra must be
        // true.
        Rows.row((RecyclerView) activity.findViewById(R.id.fav_list), 1).performClick();
        Rows.assertOpened(activity, "Hand Washing", "https://en.wikipedia.org/wiki/Hand_washing", 4, true);
    }

    @Test
    public void otherAppsOpensTheMakersAppsInTheStoreFromBothListScreens() {
        // The same menu id is clicked on both screens, and each must start an ACTION_VIEW intent
        // with the same market search URI.
        for (Class<? extends Activity> screen : Arrays.asList(MainActivity.class, FavoritesActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            shadowOf(activity).clickMenuItem(R.id.action_other_apps);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("market://search?q=pub:Garrelio", intent.getDataString());
        }
    }
}
