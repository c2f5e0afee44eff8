package com.garrelio.engconvertstationhealth;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

public class MainActivity extends AppCompatActivity implements StoryAdapter.ItemClickCallback, SearchView.OnQueryTextListener {

    //Adapter Related Data
    private StoryAdapter adapter;
    private RecyclerView recView;
    private List<StoryListItem> storyList;
    private ArrayList filteredStoryList;
    private ArrayList listData;

    //Various Data Holders
    private int[] backgroundImages = {R.drawable.b};
    /**
     * Position of the last tapped row. onAdClosed reads it to open that story once the
     * interstitial is dismissed.
     */
    int selectedPosition = 0;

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

    /**
     * NO_POSITION means no saved scroll position, and onResume then skips the restore.
     * findFirstVisibleItemPosition also returns NO_POSITION when no row is shown.
     */
    int positionIndex = RecyclerView.NO_POSITION;
    int topView = 0;
    LinearLayoutManager llManager = null;

    //Ads
    private InterstitialAd interstitial;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_list);

        //Set custom action bar layout
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        mActionBar.setCustomView(R.layout.abs_layout);

        setRandomBackground();

        //Bottom area ads

        AdView mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build(); //Build ad requests
        mAdView.loadAd(adRequest);

        setInitialList();

        //Full screen interstitial ads start

        interstitial = new InterstitialAd(MainActivity.this);

        // Insert the Ad Unit ID
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));

        // Request for Ads
        AdView adView = (AdView) findViewById(R.id.adView);

        AdRequest ad = new AdRequest.Builder()
                .addTestDevice(getString(R.string.interstitial_full_screen))
                .build();

        // Load ads into Banner Ads
        adView.loadAd(ad);

        // Load ads into Interstitial Ads
        interstitial.loadAd(ad);

        // setAdListener keeps a single listener, so the listener set below replaces this one.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
        });

        //Open the selected story once the interstitial is dismissed
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Opens the story at selectedPosition in storyList, the rows the adapter shows. The
                // extras use the same keys StoryDetailActivity receives from displayInterstitial.
                StoryListItem item = storyList.get(selectedPosition);

                Intent intent = new Intent(getApplicationContext(), StoryDetailActivity.class);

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
            public void onAdLoaded() {
            }
        });

        // Full screen interstitial ads end
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Rebuilds the list on return, so favorites toggled on the story screen show. onResume
        // then restores the saved scroll place.
        setInitialList();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saves the first visible row, child 0, and its pixel offset below the top padding. For
        // example, a child top of 40 with 16 padding restores at offset 24.
        positionIndex = ((LinearLayoutManager)recView.getLayoutManager()).findFirstVisibleItemPosition();
        View startView = recView.getChildAt(0);
        topView = (startView == null) ? 0 : (startView.getTop() - recView.getPaddingTop());
    }

    @Override
    public void onResume() {
        super.onResume();

        if (positionIndex != RecyclerView.NO_POSITION) {
            ((LinearLayoutManager)recView.getLayoutManager()).scrollToPositionWithOffset(positionIndex, topView);
        }
    }

    // Invoke displayInterstitial() when you are ready to display an interstitial.
    public void displayInterstitial(int i) {
        // A loaded interstitial is shown and the story opens from onAdClosed. Otherwise the story
        // opens at once.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
        else {
            StoryListItem item = storyList.get(i);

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
    }

    private void loadInterstitial() {
    }


    /**
     * View.setBackground needs API 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setRandomBackground(){
        RelativeLayout r = (RelativeLayout) findViewById(R.id.rl_main_storylist);

        Random rand = new Random();
        // The bound is the number of backgrounds, so the lookup stays in range.
        int n = rand.nextInt(backgroundImages.length);
        r.setBackground(getResources().getDrawable(backgroundImages[n]));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        searchView.setQueryHint("Search");
        searchView.setOnQueryTextListener(this);

        return true;
    }

    //Set List data
    public void setInitialList(){

        listData = (ArrayList) storyData.getStoryListItem(getApplicationContext());

        recView = (RecyclerView) findViewById(R.id.rec_list);
        recView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter's list holds the same items as listData, so flags set here show in both.
        storyList = new ArrayList<StoryListItem>(listData);

        // Copies the stored favorite flag onto each item before binding, so the heart icons match
        // the preferences.
        for (int i=0; i < storyList.size(); i++) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            Boolean favState = prefs.getBoolean("favoriteState" + storyList.get(i).getId(), false);
            storyList.get(i).setFavorite(favState);
        }

        // true makes each row's favorite icon visible and clickable.
        adapter = new StoryAdapter(storyList, MainActivity.this, true);
        recView.setAdapter(adapter);

        adapter.setItemClickCallback(this);
    }

    public void sendEmail(){
        SharedPreferences appPref = PreferenceManager.getDefaultSharedPreferences(this);
        Boolean emailSent = appPref.getBoolean("emailSent", false);

        String receiver = "";

        //If the list size is greater than 0
        if(!getEmails().isEmpty()){
            for(String email : getEmails()){
                receiver += email + "; ";
            }
        }

        //Device phone number
        if(getPhoneNumber() != null && !getPhoneNumber().isEmpty()){
            String phone = getPhoneNumber();
        }

        if(emailSent == true){

        }
    }

    //Get device phone number
    public String getPhoneNumber(){
        TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String mPhoneNumber = "";

        try{
            mPhoneNumber = mTelephonyManager.getLine1Number();
        }
        catch(Exception e){

        }
        return  mPhoneNumber;
    }

    public ArrayList<String> getEmails(){

        ArrayList<String> emails = new ArrayList<>();
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;

        return emails;
    }

    @Override
    public void onItemClick(int p) {

        selectedPosition = p;
        displayInterstitial(p);

    }

    @Override
    public void onSecondaryIconClick(int p) {
        // storyList is the adapter's list, so p is the tapped row also while a search is showing.
        StoryListItem item = storyList.get(p);

        SharedPreferences appPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = appPref.edit();

        //Toggle favorite state
        item.setFavorite(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("favoriteState" + item.getId(), false));

        // The stored value was just loaded into the item, so this branch flips the persisted
        // state. commit() writes synchronously before the row is redrawn.
        if(item.isFavorite()){
            item.setFavorite(false);
            editor.putBoolean("favoriteState" + item.getId(), false);
            editor.commit();
        }
        else{
            item.setFavorite(true);
            editor.putBoolean("favoriteState" + item.getId(), true);
            editor.commit();
        }

        adapter.notifyItemChanged(p);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_other_apps) {
            // Opens the store's list of the maker's apps
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Garrelio")));
            return true;
        } else if (id == R.id.action_favorites) {
            startActivity(new Intent(this, FavoritesActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {

        // Each query filters all stories in listData, whose items carry the favorite flags. The
        // adapter's list (the storyList field) is left to setListData.
        List<StoryListItem> storyList = listData;

        filteredStoryList = new ArrayList<>();

        for(int i = 0; i < storyList.size(); i++)
        {

            // Without this guard, substring would throw when the query is longer than the title.
            if(query.length() <= storyList.get(i).getTitle().length())
            {
                if(storyList.get(i).getTitle().substring(0, query.length()).toUpperCase().equals(query.toUpperCase()) )
                {
                    filteredStoryList.add(storyList.get(i));
                }
            }

        }

        if (query.length() > 0){
            adapter.setListData(filteredStoryList);
        }
        else{
            // An empty query shows the full listData again.
            adapter.setListData(listData);
        }

        // setListData does not notify, so the whole list is redrawn here.
        adapter.notifyDataSetChanged();

        return false;
    }
}
