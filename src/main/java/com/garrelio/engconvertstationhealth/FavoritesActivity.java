package com.garrelio.engconvertstationhealth;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows only stories whose "favoriteState" + id preference is true. The adapter is built with
 * false, so rows have no favorite icon and onSecondaryIconClick is never called here.
 */
public class FavoritesActivity extends AppCompatActivity implements StoryAdapter.ItemClickCallback, SearchView.OnQueryTextListener {

    //Adapter Related Data
    private StoryAdapter adapter;
    private RecyclerView recView;
    private List<StoryListItem> favoriteStoryList;
    private List<StoryListItem> storyList;
    private ArrayList<StoryListItem> filteredStoryList;
    private ArrayList listData;

    //Intent Key Constants for Bundle extras
    private static final String BUNDLE_EXTRAS = "BUNDLE_EXTRAS";
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_LINK = "EXTRA_LINK";
    private static final String EXTRA_SUB_TITLE = "EXTRA_SUB_TITLE";
    private static final String EXTRA_DETAIL = "EXTRA_DETAIL";
    private static final String EXTRA_IMAGE = "EXTRA_IMAGE";
    private static final String EXTRA_ID = "EXTRA_ID";
    private static final String EXTRA_FAVORITE = "EXTRA_FAVORITE";

    //Story Data
    StoryData storyData = new StoryData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Favourites");

        //Bottom area ads

        AdView mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build(); //Build ad requests
        mAdView.loadAd(adRequest);

        actionBar.setHomeButtonEnabled(true); //Enable the app icon area as a button
        actionBar.setDisplayHomeAsUpEnabled(true); //Show the back arrow

        setInitialList();

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Rebuilds the list on return, so favorites toggled on another screen are added or
        // dropped.
        setInitialList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorites, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        searchView.setQueryHint("Search");
        searchView.setOnQueryTextListener(this);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_other_apps) {
            // Opens the store's list of the maker's apps
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Garrelio")));
            return true;
        } else if (id == android.R.id.home) {
            // The up arrow closes this screen and returns to the previous one.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    //Set List data
    public void setInitialList(){

        recView = (RecyclerView) findViewById(R.id.fav_list);
        recView.setLayoutManager(new LinearLayoutManager(this));

        storyList = storyData.getStoryListItem(getApplicationContext());

        favoriteStoryList = new ArrayList<>();

        //Iterate through data and add all favorites to the favorites list
        for (int i=0; i < storyList.size(); i++) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // This key must match the one MainActivity writes. A story with no stored key counts
            // as not a favorite.
            Boolean favState = prefs.getBoolean("favoriteState" + storyList.get(i).getId(), false);
            storyList.get(i).setFavorite(favState);

            if (favState == true){
                favoriteStoryList.add(storyList.get(i));
            }
        }

        // All favorites, which each query filters
        listData = new ArrayList<>(favoriteStoryList);

        // The adapter keeps favoriteStoryList itself, and setListData refills that same list. So
        // after a query, favoriteStoryList and the click positions in onItemClick follow the shown
        // rows.
        adapter = new StoryAdapter(favoriteStoryList, FavoritesActivity.this, false);
        recView.setAdapter(adapter);

        adapter.setItemClickCallback(this);
    }

    @Override
    public void onItemClick(int p) {
        StoryListItem item = favoriteStoryList.get(p);

        Intent intent = new Intent(this, StoryDetailActivity.class);

        Bundle bundle = new Bundle();

        bundle.putString(EXTRA_TITLE, item.getTitle());
        bundle.putString(EXTRA_LINK, item.getsLink());
        bundle.putString(EXTRA_SUB_TITLE, item.getSubTitle());
        bundle.putString(EXTRA_DETAIL, item.getDetail());
        bundle.putString(EXTRA_IMAGE, item.getImageName());
        bundle.putInt(EXTRA_ID, item.getId());
        bundle.putBoolean(EXTRA_FAVORITE, item.isFavorite());

        intent.putExtra(BUNDLE_EXTRAS, bundle);

        startActivity(intent);
    }

    @Override
    public void onSecondaryIconClick(int p) {

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {

        // Puts all favorites back into favoriteStoryList first, so each query filters all of them.
        // An empty query also reloads the full favorites set.
        adapter.setListData(listData);
        filteredStoryList = new ArrayList<>();

        for(int i = 0; i < favoriteStoryList.size(); i++)
        {

            // Without this guard, substring would throw when the query is longer than the title.
            if(query.length() <= favoriteStoryList.get(i).getTitle().length())
            {
                // Case-insensitive prefix match. "he" matches "Heart Rate", but "eart" does not.
                if(favoriteStoryList.get(i).getTitle().substring(0, query.length()).toUpperCase().equals(query.toUpperCase()) )
                {
                    filteredStoryList.add(favoriteStoryList.get(i));
                }
            }

        }

        if (query.length() > 0){
            adapter.setListData(filteredStoryList);
        }
        else{
            // Creates a new adapter over a freshly read favorites list. The setListData call below
            // then copies that list onto itself, which the copy in setListData allows.
            setInitialList();
            adapter.setListData((ArrayList) favoriteStoryList);
        }

        // setListData does not notify, so the view is refreshed here.
        adapter.notifyDataSetChanged();

        return false;
    }
}
