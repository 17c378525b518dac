/*
 * Supplies square thumbnails of drawable resources named in a list, marking the current choice
 * with a white background. getView resolves each name to a resource id every time it binds and
 * reuses recycled views, so only new views get sized and padded.
 */
package com.garlevan.callbreak.whist;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garlevan.callbreak.whist.gameplay.GameView;

import java.util.List;

class BackgroundAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;
    private int selectedIndex;

    public BackgroundAdapter(Context context, List<String> items, String selectedBackground) {
        this.context = context;
        this.items = items;

        // indexOf gives -1 when the name is not in the list, and then no tile is highlighted.
        this.selectedIndex = items.indexOf(selectedBackground);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = null;
        if (convertView == null) {
            imageView = new ImageView(context);

            float density = GameView.getGameHolder().screenLayout.density;
            // Example: at density 2 a tile is 140 by 140 pixels, with 12 pixels of padding on each
            // side.
            int size = (int) (70 * density);

            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            int padding = (int) (6 * density);
            imageView.setPadding(padding, padding, padding, padding);
        } else {
            imageView = (ImageView) convertView;
        }

        // Set on every bind, since a recycled view may still carry the highlight of another
        // position.
        int areaColor = selectedIndex == position ? Color.WHITE : Color.TRANSPARENT;
        imageView.setBackgroundColor(areaColor);

        int imageId = context.getResources().getIdentifier(items.get(position), "drawable", context.getPackageName());
        imageView.setImageResource(imageId);
        return imageView;
    }
}
