/*
 * Adapter that shows the first mCount entries of a shared SongInfo list as rows with album art,
 * name, artist and duration. getView tags each row with its position. When an entry has no cached
 * art, it asks the owning view's image loader for a thumbnail sized to the placeholder drawable,
 * and MediaListImageCallback later finds the row by that tag. The scroll listener grows the count
 * with setCount and calls loadVisibleImages once scrolling settles.
 */
package com.oppo.speechassist.helper.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.oppo.speechassist.util.Logger;
import com.oppo.speechassist.util.TimeFormatter;

import java.util.List;

final class MediaListAdapter extends BaseAdapter {
    private final Context context;
    private final List items;
    /**
     * Number of rows shown, which may be below items.size(); getCount reports 0 whenever items is
     * null.
     */
    private int mCount;
    final ListView itemsListView;
    final MediaLocalListView mediaListView;
    ImageLoadCallback imageCallback;

    public MediaListAdapter(MediaLocalListView mediaLocalListView, Context context, List mp3Infos, int maxCount, ListView items) {
        super();
        imageCallback = new MediaListImageCallback(this);
        mediaListView = mediaLocalListView;
        this.context = context;
        this.items = mp3Infos;
        this.mCount = maxCount;
        itemsListView = items;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : mCount;
    }

    @Override
    public final Object getItem(int position) {
        Object obj;
        if (items == null) {
            obj = null;
        } else {
            // Positions above mCount fall back to the first entry.
            int index = position > mCount ? 0 : position;
            obj = items.get(index);
        }
        
        return obj;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    /**
     * Callers must follow with notifyDataSetChanged for the list to redraw at the new size.
     */
    public final void setCount(int count) {
        mCount = count;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (items == null) {
            return convertView;
        }
        if (position >= mCount) {
            position = 0;
        }
        SongInfo item = (SongInfo) items.get(position);
        View convertView2 = convertView;
        if (convertView2 == null) {
            convertView2 = LayoutInflater.from(context).inflate(2130903074, null);
        }
        
        // The tag lets a late thumbnail find this row; because a recycled row is retagged, it no
        // longer matches its old position.
        convertView2.setTag(position);
        ImageView logo = (ImageView) convertView2.findViewById(2131558487);
        // Resetting to the placeholder first keeps a recycled row from showing the previous
        // entry's art while its own loads.
        logo.setImageResource(2130837684);
        if (item.albumArt == null) {
            int w = logo.getDrawable().getIntrinsicWidth();
            int h = logo.getDrawable().getIntrinsicHeight();
            Logger.debug("MediaListView", "mBitMap......w:" + w + "h:" + h);
            ThumbnailRequest request = new ThumbnailRequest();
            request.width = w;
            request.height = h;
            request.mediaId = item.songId;
            request.albumArtPath = item.picUrl;
            mediaListView.imageLoader.load(Integer.valueOf(position), request, imageCallback);
        } else {
            logo.setImageBitmap(item.albumArt);
        }
        
        final TextView nick = (TextView) convertView2.findViewById(2131558488);
        nick.setText(item.displayName);
        TextView positions = (TextView) convertView2.findViewById(2131558489);
        if (item.artistName != null) {
            positions.setText(item.artistName);
        }
        
        TextView distance = (TextView) convertView2.findViewById(2131558490);
        if (item.quality != null) {
            // quality holds the DURATION column as text; a non-numeric value makes parseLong
            // throw, and a null value shows as zero.
            distance.setText(TimeFormatter.formatDuration(Long.parseLong(item.quality)));
        } else {
            distance.setText(TimeFormatter.formatDuration(0L));
        }
        
        return convertView2;
    }

    public final void loadVisibleImages() {
        int first = itemsListView.getFirstVisiblePosition();
        int last = itemsListView.getLastVisiblePosition();
        // Clamps the range to the adapter's rows, e.g. with 20 rows a last visible position of 20
        // becomes 19.
        int visible = last >= getCount() ? getCount() - 1 : last;
        mediaListView.imageLoader.setSize(first, visible);
        mediaListView.imageLoader.resume();
    }
}
