package com.garrelio.engconvertstationhealth;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds StoryListItem rows. showFavIcon decides whether the secondary favorite icon is shown and
 * clickable.
 */
public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.StoryHolder> {

    private LayoutInflater inflater;
    private List<StoryListItem> listData;
    private ItemClickCallback itemClickCallback;
    private boolean showFavIcon;

    public interface ItemClickCallback {
        void onItemClick(int p);
        void onSecondaryIconClick(int p);
    }

    public void setItemClickCallback(final ItemClickCallback itemClickCallback){
        this.itemClickCallback = itemClickCallback;
    }

    public StoryAdapter(List<StoryListItem> listData, Context context, Boolean showFavIcon) {
        this.inflater = LayoutInflater.from(context);
        // Keeps the caller's list without copying it. setListData mutates that same object, so the
        // owning activity's list changes too.
        this.listData = listData;
        this.showFavIcon = showFavIcon;
    }

    @Override
    public StoryHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = inflater.inflate(R.layout.story_list_item, parent, false);
        return new StoryHolder(view);
    }

    @Override
    public void onBindViewHolder(StoryHolder holder, int i) {
        StoryListItem currentItem = listData.get(i);
        holder.title.setText(currentItem.getTitle());
        holder.subTitle.setText(currentItem.getSubTitle());
        holder.thumbnail.setImageResource(currentItem.getImageResId());

        // A filled heart shows a favorite, and an outlined heart shows a story that is not.
        if(currentItem.isFavorite()){
            holder.secondaryIcon.setImageResource(R.drawable.ic_favorite_white_24dp);
        }
        else{
            holder.secondaryIcon.setImageResource(R.drawable.ic_favorite_border_white_24dp);
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    //Set List data
    public void setListData(ArrayList<StoryListItem> filteredStoryList){
        //Copy first, the given list may be the one held by the adapter
        List<StoryListItem> items = new ArrayList<>(filteredStoryList);
        // The list is cleared in place rather than reassigned, so callers sharing it see the new
        // contents. Callers must call notify themselves.
        listData.clear();
        listData.addAll(items);
    }

    //RecyclerView.onClickListener
    class StoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView title;
        private TextView subTitle;
        private ImageView thumbnail;
        private ImageView secondaryIcon;
        private View container;

        public StoryHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.lbl_item_text);
            subTitle = (TextView) itemView.findViewById(R.id.lbl_item_sub_title);
            thumbnail = (ImageView) itemView.findViewById(R.id.im_item_icon);
            secondaryIcon = (ImageView) itemView.findViewById(R.id.im_item_icon_secondary);

            // A hidden icon gets no listener, so onSecondaryIconClick only fires when showFavIcon
            // is true.
            if(showFavIcon == true){
                //Handle favorite icon clicks
                secondaryIcon.setOnClickListener(this);
            }
            else {
                secondaryIcon.setVisibility(View.GONE);
            }

            container = itemView.findViewById(R.id.cont_item_root);
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The row container and the favorite icon share this listener and are told apart by
            // view id.
            switch (v.getId()) {
                case R.id.cont_item_root:
                    // getAdapterPosition can be -1 while the layout is changing, and it is passed
                    // on unchanged.
                    itemClickCallback.onItemClick(getAdapterPosition());
                    break;
                case R.id.im_item_icon_secondary:
                    itemClickCallback.onSecondaryIconClick(getAdapterPosition());
                    break;
            }
        }
    }
}
