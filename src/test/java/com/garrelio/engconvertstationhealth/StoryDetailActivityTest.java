/*
 * A Robolectric test that starts the story screen with a hand-built BUNDLE_EXTRAS bundle and
 * checks that every field lands in its view. It then taps the heart twice to check that each tap
 * flips both the stored favoriteState preference and the drawn icon.
 */
package com.garrelio.engconvertstationhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoryDetailActivityTest {

    @Test
    public void showsWhatItWasSentAndItsHeartTogglesTheStoredFavorite() {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_TITLE", "Sleep");
        bundle.putString("EXTRA_LINK", "https://en.wikipedia.org/wiki/Sleep");
        bundle.putString("EXTRA_SUB_TITLE", "Why Leo turned off his phone");
        bundle.putString("EXTRA_DETAIL", "Leo used his phone in bed.");
        // The image is passed by drawable name, and the screen must resolve it to
        // R.drawable.image_sleep.
        bundle.putString("EXTRA_IMAGE", "image_sleep");
        // Id 3 makes the preference key favoriteState3, which is read after each tap below.
        bundle.putInt("EXTRA_ID", 3);
        bundle.putBoolean("EXTRA_FAVORITE", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryDetailActivity.class).putExtra("BUNDLE_EXTRAS", bundle);
        StoryDetailActivity activity = Robolectric.buildActivity(StoryDetailActivity.class, intent).setup().get();

        assertEquals("Sleep", activity.getSupportActionBar().getTitle());
        assertEquals("Why Leo turned off his phone", Rows.text(activity.getWindow().getDecorView(), R.id.lbl_story_sub_title));
        assertEquals("Leo used his phone in bed.", Rows.text(activity.getWindow().getDecorView(), R.id.lbl_story_detail));
        assertEquals("https://en.wikipedia.org/wiki/Sleep", Rows.text(activity.getWindow().getDecorView(), R.id.lbl_story_link));
        ImageView image = (ImageView) activity.findViewById(R.id.im_story_image);
        assertEquals(R.drawable.image_sleep, shadowOf(image.getDrawable()).getCreatedFromResId());
        // The story starts as a favourite, so the heart is filled before any tap.
        assertTrue(Rows.heartFilled(activity.getWindow().getDecorView(), R.id.im_story_favorite));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        activity.findViewById(R.id.im_story_favorite).performClick();
        // Each getBoolean default is the opposite of the expected value, so the check fails if the
        // key was never written.
        assertFalse(prefs.getBoolean("favoriteState3", true));
        assertFalse(Rows.heartFilled(activity.getWindow().getDecorView(), R.id.im_story_favorite));
        activity.findViewById(R.id.im_story_favorite).performClick();
        assertTrue(prefs.getBoolean("favoriteState3", false));
        assertTrue(Rows.heartFilled(activity.getWindow().getDecorView(), R.id.im_story_favorite));
    }
}
