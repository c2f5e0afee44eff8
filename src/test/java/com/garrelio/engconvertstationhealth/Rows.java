/*
 * Test helpers that drive the screens through Robolectric. Favourites are written straight into
 * the default shared preferences, queries are set on the first SearchView found in the window, and
 * rows are read through the RecyclerView's adapter and view holders. Each count or row read idles
 * the main looper first, so pending layout and filter results apply before anything is read.
 */
package com.garrelio.engconvertstationhealth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** Drives and reads the screens as a user would: favourites, search, rows and opened stories. */
class Rows {

    /** Marks the given stories as favourites, as the story screen stores them. */
    static void storeFavorites(int... ids) {
        // commit writes each key synchronously, so an activity built right after this sees every
        // favourite.
        for (int id : ids) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putBoolean("favoriteState" + id, true).commit();
        }
    }

    /** Types a query into the action bar's search view, as a user would. */
    static void search(Activity activity, String query) {
        // Pending main-thread work runs first, so the lookup sees the window's current views.
        shadowOf(Looper.getMainLooper()).idle();
        // With submit false, the query only changes the text, as typing does, without submitting
        // it.
        find(activity.getWindow().getDecorView()).setQuery(query, false);
    }

    private static SearchView find(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        // A depth-first walk in which the loop runs only for ViewGroups and tries children in
        // order. The first SearchView found wins, and null comes back when there is none, which
        // makes search throw a NullPointerException.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            titles.add(text(row(list, i), R.id.lbl_item_text));
        }
        return titles;
    }

    static int count(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition finds only rows that are laid out, so a position off
        // screen or out of range yields null here.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static boolean heartFilled(View view, int id) {
        ImageView heart = (ImageView) view.findViewById(id);
        // A heart counts as filled only when its drawable was created from the filled resource;
        // the outlined resource or any other gives false.
        return shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.ic_favorite_white_24dp;
    }

    /** Asserts that the next started activity is the story screen for the given story. */
    static void assertOpened(Activity activity, String title, String link, int id, boolean favorite) {
        // Each call consumes the next started intent, so repeated calls check successive starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryDetailActivity.class.getName(), intent.getComponent().getClassName());
        Bundle extras = intent.getBundleExtra("BUNDLE_EXTRAS");
        assertEquals(title, extras.getString("EXTRA_TITLE"));
        assertEquals(link, extras.getString("EXTRA_LINK"));
        assertEquals(id, extras.getInt("EXTRA_ID"));
        assertEquals(favorite, extras.getBoolean("EXTRA_FAVORITE"));
    }
}
