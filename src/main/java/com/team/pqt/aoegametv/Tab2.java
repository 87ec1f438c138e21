/*
 * Shows a playlist's videos in a ListView and launches You_Play for the selected one. ParseJson is
 * built with the request URL and this activity. Its callback appends the fetched list to lists,
 * wraps it in a CustomAdapter and hides the progress bar. Item clicks read the video at the tapped
 * position from the first stored list and send its URL with tab "2".
 */
package com.team.pqt.aoegametv;

import com.alvevia.pqt.aoegametv.*;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;

public class Tab2 extends AppCompatActivity implements AdapterView.OnItemClickListener{
    /**
     * playlistItems query for this tab's playlist with the snippet part, returning at most 50
     * items per response.
     */
    static String url = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId=PLF9CAlAz_mAIKemD0o0Gyi5GcP0_EhNfM&key=YOUR_API_KEY&maxResults=50";
    private CustomAdapter customAdapter;
    private ArrayList<Video> list;
    private ListView lv;
    ParseJson parseJson;
    /**
     * Receives each list passed to success; clicks read only the first one.
     */
    ArrayList<ArrayList<Video>> lists=new ArrayList<ArrayList<Video>>();

    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab2);


        getSupportActionBar().hide();
        lv= findViewById(R.id.listV2);
        progressBar = findViewById(R.id.pro2);
        parseJson = new ParseJson(url,this);
        parseJson.getList(new ParseJson.CallBack() {
            @Override
            public void success(ArrayList<Video> list) {
                lists.add(list);
                customAdapter = new CustomAdapter(Tab2.this, list);
                lv.setAdapter(customAdapter);

                progressBar.setVisibility(View.INVISIBLE);
            }
        });
        lv.setOnItemClickListener(this);

    }



    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        Intent i = new Intent(Tab2.this,You_Play.class);

        i.putExtra("link",lists.get(0).get(position).getUrl());
        // The tab marker "2" goes as a String extra, alongside the link taken from the tapped
        // Video.
        i.putExtra("tab","2");

        startActivity(i);
    }
}
