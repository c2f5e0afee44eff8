/*
 * A plain mutable holder for one story's fields. Each field has one getter and one setter, with no
 * checks, so any value, including null strings, is kept as given.
 */
package com.garrelio.engconvertstationhealth;

/**
 * One story of assets/Stories.json, as StoryData reads it. The favorite flag is not stored in the
 * file: the screens copy it from the "favoriteState" + id preference.
 */
public class StoryListItem {

    /**
     * The number appended to "favoriteState" to form the preference key that StoryDetailActivity
     * reads and writes; id 3 gives favoriteState3.
     */
    private int id;
    private String title;
    private String sLink;
    private String subTitle;
    private String detail;
    private String imageName;
    /**
     * A separate int that nothing here derives from imageName; it stays 0 until setImageResId is
     * called.
     */
    private int imageResId;
    /**
     * Stays false until a screen sets it, which matches a preference that was never stored.
     */
    private boolean favorite;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getsLink() {
        return sLink;
    }

    public void setsLink(String sLink) {
        this.sLink = sLink;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
