package com.garrelio.engconvertstationhealth;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds stories from assets/Stories.json, an object with a "StoryList" array. Each entry needs
 * the keys Icon, Id, Title, Link, Subtitle, Detail and Image.
 */
public class StoryData {

    public List<StoryListItem> getStoryListItem(Context context) {
        // Returns a new list of new items on each call, so separate calls never share item
        // objects.
        List<StoryListItem> StoryList = new ArrayList<>();
        int resId;

        JSONArray array = getJSONArray(context);
        Resources resources = context.getResources();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject storyObject = array.getJSONObject(i);
                StoryListItem item = new StoryListItem();
                // getIdentifier returns 0 when no drawable has that name.
                resId = resources.getIdentifier(storyObject.getString("Icon"), "drawable", context.getPackageName());
                item.setImageResId(resId);
                item.setId(storyObject.getInt("Id"));
                item.setTitle(storyObject.getString("Title"));
                item.setsLink(storyObject.getString("Link"));

                item.setSubTitle(storyObject.getString("Subtitle"));
                item.setDetail(storyObject.getString("Detail"));
                item.setImageName(storyObject.getString("Image"));

                StoryList.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StoryList;
    }

    public JSONArray getJSONArray(Context context) {
        JSONArray array = null;
        try {
            JSONObject object = new JSONObject(loadJSONFromAsset(context));
            // Stays null if the text does not parse or has no "StoryList" array.
            array = object.getJSONArray("StoryList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    public String loadJSONFromAsset(Context context) {
        String json = null;
        try {
            context.getAssets();
            InputStream is = context.getAssets().open("Stories.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // The whole asset is read into one buffer and decoded as UTF-8.
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
}
