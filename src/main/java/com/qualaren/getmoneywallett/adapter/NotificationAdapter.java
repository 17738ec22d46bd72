/*
 * Feeds a ListView with one row per notification map, showing each map's title and message in the
 * notification_item layout. The adapter keeps the caller's list itself rather than a copy, so
 * getCount and getView always read its current contents. Positions double as item ids.
 */
package com.qualaren.getmoneywallett.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.monewalletnew.getmoneywalletnew.R;
import com.qualaren.getmoneywallett.utils.ApiConstants;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Each map is keyed by the notification keys in ApiConstants; a map that lacks a key gets null
     * text, which a TextView shows as blank.
     */
    private final ArrayList<HashMap<String, String>> notifications;

    public NotificationAdapter(Context context, ArrayList<HashMap<String, String>> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids move with the items if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row the ListView hands back for reuse is kept, and only a missing one is inflated; it
        // is not attached to the parent because the ListView adds it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.notification_item, parent, false);
        }
        // Both text views are set on every call, so a reused row never keeps the previous item's
        // text.
        HashMap<String, String> notification = notifications.get(position);
        ((TextView) convertView.findViewById(R.id.txt_title)).setText(notification.get(ApiConstants.KEY_NOTIFICATION_TITLE));
        ((TextView) convertView.findViewById(R.id.txt_message)).setText(notification.get(ApiConstants.KEY_NOTIFICATION_MESSAGE));
        return convertView;
    }
}
