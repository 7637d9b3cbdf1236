/*
 * Process-wide holder for the list currently shown. It keeps the adapter, a mode, the MusicItem
 * list and a filter string, and tells a single ListListener about changes. The instance is created
 * lazily by getInstance. setAdapter, setFilter and reset fire the callbacks, and the item lookups
 * scan the current list by id.
 */
package com.ixderex.mp3.android.utils;

import android.widget.BaseAdapter;

import com.ixderex.mp3.android.utils.MusicGroup.MusicItem;

import java.util.ArrayList;
import java.util.Iterator;

public class ListManager {
    public static final int MODE_NONE = 0;
    public static final int MODE_LIST = 1;
    private static ListManager instance = null;
    /**
     * MODE_NONE until setAdapter gives another mode, and reset sets it back.
     */
    private int                mode     = MODE_NONE;
    private String             filter   = null;
    private BaseAdapter        adapter  = null;
    private ArrayList          items    = null;

    private ListManager() {
        filter = "";
        items = new ArrayList();
    }

    public static ListManager getInstance() {
        if(instance == null) {
            instance = new ListManager();
        }
        return instance;
    }

    public int getMode() {
        return mode;
    }
    
    public BaseAdapter getAdapter() {
        return adapter;
    }
    
    /**
     * The mode is updated before the callbacks run, so the listener sees the new mode.
     * onModeChanged fires only when the mode really changes, while onReset fires on every call.
     */
    public void setAdapter(BaseAdapter adapter, int mode) {
        this.adapter = adapter;

        if(this.mode != mode) {
            this.mode = mode;

            if(listener != null) {
                listener.onModeChanged();
            } 
        }
        
        if(listener != null) {
            listener.onReset();
        }    
    }

    public ArrayList getItems() {
        return items;
    }

    /**
     * Linear scan that returns the first item with a matching id, or null if there is none.
     */
    public MusicItem findItemById(long id) {
        MusicItem i = null;

        Iterator it = items.iterator();
        while(it.hasNext()) {
            final MusicItem _i = (MusicItem)it.next();
            if(_i.id == id) {
                i = _i;
                break;
            }
        }
        return i;
    }
    
    /**
     * Same scan as findItemById, but returns the position, or -1 if there is no match.
     */
    public int indexOfItemById(long id) {
        int index = -1;
        
        for(int i=0;i<items.size(); i++) {
            MusicItem item = (MusicItem)items.get(i);
            if(item.id == id) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through getItems.
     */
    public void setItems(ArrayList items) {
        this.items = items;
    }

    /**
     * Only one listener is held, and setting a new one replaces the old one.
     */
    private ListListener listener = null;

    public void setListener(ListListener listener) {
        this.listener = listener;
    }

    /**
     * onFilterChanged fires on every call, even when the filter is unchanged.
     */
    public void setFilter(String filter) {
        this.filter = filter;
        
        if(listener != null) {
            listener.onFilterChanged();
        } 
    }
    
    public String getFilter() {
        return filter;
    }
    
    /**
     * Drops the adapter and the items list, so getItems returns a new empty list until setItems is
     * called again.
     */
    public void reset() {
        mode = MODE_NONE;
        
        if(adapter != null) {
            adapter = null;
        }
        
        // The old list is cleared before it is replaced, so a caller still holding it from
        // getItems sees it empty.
        if(items != null) {
            items.clear();
            items = new ArrayList();
        }
        
        if(listener != null) {
            listener.onReset();
        }
    }
}
