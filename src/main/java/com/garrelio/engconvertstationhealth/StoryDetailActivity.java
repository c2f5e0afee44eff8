package com.garrelio.engconvertstationhealth;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows the story that MainActivity or FavoritesActivity sends in BUNDLE_EXTRAS. Its heart
 * toggles the same "favoriteState" + id preference that MainActivity writes.
 */
public class StoryDetailActivity extends AppCompatActivity {

    //Intent Key Constants for Bundle extras
    private static final String BUNDLE_EXTRAS = "BUNDLE_EXTRAS";
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_LINK = "EXTRA_LINK";
    private static final String EXTRA_SUB_TITLE = "EXTRA_SUB_TITLE";
    private static final String EXTRA_DETAIL = "EXTRA_DETAIL";
    private static final String EXTRA_IMAGE = "EXTRA_IMAGE";
    private static final String EXTRA_ID = "EXTRA_ID";
    private static final String EXTRA_FAVORITE = "EXTRA_FAVORITE";

    private int id;
    private boolean favorite;
    private ImageView favoriteIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_detail);

        Bundle extras = getIntent().getBundleExtra(BUNDLE_EXTRAS);

        getSupportActionBar().setTitle(extras.getString(EXTRA_TITLE));

        //The image is found by its name among the drawables, as StoryData finds the icon
        int resId = getResources().getIdentifier(extras.getString(EXTRA_IMAGE), "drawable", getPackageName());
        ((ImageView) findViewById(R.id.im_story_image)).setImageResource(resId);

        ((TextView) findViewById(R.id.lbl_story_sub_title)).setText(extras.getString(EXTRA_SUB_TITLE));
        ((TextView) findViewById(R.id.lbl_story_detail)).setText(extras.getString(EXTRA_DETAIL));
        ((TextView) findViewById(R.id.lbl_story_link)).setText(extras.getString(EXTRA_LINK));

        id = extras.getInt(EXTRA_ID);
        favorite = extras.getBoolean(EXTRA_FAVORITE);

        favoriteIcon = (ImageView) findViewById(R.id.im_story_favorite);
        showFavorite();

        //Toggle favorite state
        favoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favorite = !favorite;

                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(StoryDetailActivity.this).edit();
                editor.putBoolean("favoriteState" + id, favorite);
                editor.commit();

                showFavorite();
            }
        });
    }

    // A filled heart shows a favorite, and an outlined heart shows a story that is not.
    private void showFavorite() {
        if (favorite) {
            favoriteIcon.setImageResource(R.drawable.ic_favorite_white_24dp);
        }
        else {
            favoriteIcon.setImageResource(R.drawable.ic_favorite_border_white_24dp);
        }
    }
}
