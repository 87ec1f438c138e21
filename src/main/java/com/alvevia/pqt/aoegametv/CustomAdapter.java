package com.alvevia.pqt.aoegametv;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Shows each video of a playlist as a row with its title.
 */
public class CustomAdapter extends ArrayAdapter<Video> {

    public CustomAdapter(Context context, ArrayList<Video> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }
}
