/*
 * Fetches a YouTube playlist through ParseJson, lists its videos with CustomAdapter and opens
 * You_Play for a tapped one. onCreate binds the views and requests the list. The success callback
 * stores the list in lists, sets the adapter and hides the progress bar. onItemClick takes the URL
 * from the first stored list, so it depends on that callback having run.
 */
package com.alvevia.pqt.aoegametv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;

public class Tab1 extends AppCompatActivity implements AdapterView.OnItemClickListener{
    /**
     * Playlist items request with the snippet part; maxResults=50 caps how many items one response
     * returns.
     */
    static String url = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId=PLF9CAlAz_mAKvbs9Vhaduk63u4lpqz8cy&key=YOUR_API_KEY&maxResults=50";
    CustomAdapter customAdapter;
    ArrayList<Video> list;
    ListView lv;
    ParseJson parseJson;
    /**
     * Each list the callback delivers is appended here, but only index 0 is ever read.
     */
    ArrayList<ArrayList<Video>> lists=new ArrayList<ArrayList<Video>>();

    ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab1);

        getSupportActionBar().hide();


        lv=findViewById(R.id.listV1);
        progressBar = findViewById(R.id.pro1);
        lv.setOnItemClickListener(this);


        parseJson= new ParseJson(url,this);
        parseJson.getList(new ParseJson.CallBack() {
            @Override
            public void success(ArrayList<Video> list) {
                lists.add(list);
                customAdapter= new CustomAdapter(Tab1.this,list);
                lv.setAdapter(customAdapter);


                progressBar.setVisibility(View.INVISIBLE);
            }
        });

        lv.setOnItemClickListener(this);
    }



    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        Intent i = new Intent(Tab1.this,You_Play.class);
        i.putExtra("link",lists.get(0).get(position).getUrl());
        i.putExtra("tab","1");

        startActivity(i);
    }
}
