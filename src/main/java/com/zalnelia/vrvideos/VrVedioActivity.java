/*
 * Shows a paged list of YouTube search results for a fixed query, with a banner ad and an
 * interstitial ad. onCreate sets up the ads and the list, then starts the first fetch; the scroll
 * listener asks for each further page while page_token is non-null. getMoreVideoDatalist sends a
 * Retrofit request asynchronously, turns the JSON items into VideoInfo objects, appends them to
 * the list the adapter shows, and stores the next page token. page_token is static, so it is
 * shared by every instance of this activity, and onBackPressed clears it.
 */
package com.zalnelia.vrvideos;

import RecyclerViewUtils.EndlessRecyclerOnScrollListener;
import RecyclerViewUtils.ItemOffsetDecoration;

import adapters.VideoListAdapter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import model.VideoInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rest.RestClientCached;

import retrofit2.Call;
import retrofit2.Response;

public class VrVedioActivity extends AppCompatActivity {


    final String TAG = VrVedioActivity.class.getSimpleName();
    /**
     * Static, so it survives the activity being recreated; null means no further pages are
     * requested.
     */
    static String page_token = " " ;
    RecyclerView recyclerView;
    RelativeLayout load_more_view;
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    LinearLayoutManager linearLayoutManager;
    List<VideoInfo> videoInfoList;
    VideoListAdapter mAdapter;
    ProgressWheel progressWheel;
    /**
     * Scratch fields the response loop fills for each item; they keep their last values between
     * items and between pages.
     */
    String title ,id,description ;
    InterstitialAd mInterstitialAd;

    String api_key = "YOUR_API_KEY";
    String channel_id = "YOUR_CHANNEL_ID";
    /**
     * Asks for both the id and snippet objects, which the response loop reads from each item.
     */
    String part = "snippet,id" ;
    String order = "date";
    /**
     * Page size: each response adds at most 6 items to the list.
     */
    int maxResult = 6 ;

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
        // Safe only because onCreate always runs before onResume and creates this listener.
        endlessRecyclerOnScrollListener.reset(0,true);
    }

    @Override
    public void onBackPressed() {
        // Stops any further onLoadMore fetch. Because the field is static, the next onCreate also
        // starts with a null token.
        page_token = null;

        showInterstitial();
        super.onBackPressed();




    }
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vr_vedio);

// add banner ads
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

//interstitial ads
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad_unit_id));
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(interstitialRequest);

        //show adds when load.
        mInterstitialAd.setAdListener(new AdListener() {
            // Shows the interstitial as soon as it loads; showInterstitial on back shows it only if
            // it has already loaded.
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAd.show();
            }
        });





        recyclerView = findViewById(R.id.recyclerview);
        load_more_view = findViewById(R.id.load_more_view);
        progressWheel = findViewById(R.id.progress_wheel);

        linearLayoutManager = new LinearLayoutManager(recyclerView.getContext())
        ;
        videoInfoList = new ArrayList<>();
        videoInfoList.clear();

        // On recreation the list is rebuilt empty, so the fetch starts from a null token instead
        // of continuing from the old page.
        if (savedInstanceState != null) page_token = null;
        // The request is asynchronous, so mAdapter is assigned below before the response can use
        // it.
        getMoreVideoDatalist(page_token);

        recyclerView.setLayoutManager(linearLayoutManager);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getApplicationContext(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        mAdapter = new VideoListAdapter(getApplicationContext(), videoInfoList,  R.layout.list_item);
        recyclerView.setAdapter(mAdapter);


        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // A null token means the last page was reached or the user left the screen.
                if (page_token == null) return;
                Log.i(TAG, "onLoadMore: "+current_page);
                // Shows the footer spinner; every response path and the failure path hide it
                // again.
                load_more_view.setVisibility(View.VISIBLE);
                getMoreVideoDatalist(page_token);
            }


        };
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);





    }

    /**
     * The list is returned at once, before the request finishes; items are appended to this same
     * shared list when the response arrives.
     */
    List<VideoInfo>getMoreVideoDatalist(String page){
        Log.i(TAG, "getMoreVideoDatalist: ");
        // The client is built here so that RestClientCached.get() on the next line has one to
        // return.
        new RestClientCached("https://www.googleapis.com/youtube/v3/",getApplicationContext());


        Call<String> call = RestClientCached.get().getYoutubeSearchFeed(page,"3d sbs songs",api_key,part,maxResult);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.isSuccessful()) {
                    String result = response.body();
                    try {


                        // Every bare null in the body becomes the string " ", so those fields read
                        // as a single space.
                        if (result.contains("null")){
                            // Only a null after a colon and before a comma or closing brace
                            // matches. For example, "title": null, becomes "title":" ", while a
                            // null before ] is left as it is.
                            result = result.replaceAll(":\\s*null(?=\\s*[,}])",":\"" +" "+"\"");
                        }

                        JSONObject obj = new JSONObject(result);
                        JSONArray jsonArray = obj.getJSONArray("items");

                        // Null on the last page, which ends the loads.
                        String nextPageToken = obj.optString("nextPageToken", null);

                        Log.i(TAG, "onResponse: "+jsonArray.length());

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            JSONObject idObject = item.getJSONObject("id");
                            JSONObject snippet = item.getJSONObject("snippet");
                            // The kind decides which id key to read. If it matches none of the
                            // three branches, id keeps the value from the previous item.
                            String kind = idObject.getString("kind");

                            if (kind.equalsIgnoreCase("youtube#playlist")){
                                id = idObject.getString("playlistId");

                            } else if (kind.equalsIgnoreCase("youtube#video")){
                                id = idObject.getString("videoId");

                            } else if (kind.equalsIgnoreCase("youtube#channel")){
                                id = idObject.getString("channelId");

                            }

                            // A missing title, description or thumbnail throws JSONException.
                            // Items added before the throw stay in the list, but the adapter is
                            // not notified.
                            title = snippet.getString("title");
                            description = snippet.getString("description");

                            VideoInfo videoInfo = new VideoInfo();
                            videoInfo.setKind(kind);
                            videoInfo.setVideo_id(id);
                            videoInfo.setTitle(title);
                            videoInfo.setDescription(description);

                            JSONObject thmb = snippet.getJSONObject("thumbnails");
                            JSONObject medium = thmb.getJSONObject("medium");
                            String url = medium.getString("url");
                            videoInfo.setThumbnail(url);
                            Log.i(TAG, "onResponse: "+description);
                            videoInfoList.add(videoInfo);


                        }
                        progressWheel.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                        // Updated only after a page parses. After any failure the old token stays
                        // in place, so the next scroll retries the same page.
                        page_token = nextPageToken;
                        Log.i(TAG, "onResponse: "+page_token);

                        load_more_view.setVisibility(View.GONE);

                    }catch (JSONException e){
                        e.printStackTrace();
                        Log.e(TAG, "getDataList: "+e.toString() );
                        progressWheel.setVisibility(View.GONE);
                        load_more_view.setVisibility(View.GONE);
                    }


                }else {
                    // The HTTP error keeps the current token and list; only the spinners are
                    // hidden.
                    Log.e("Error", response.errorBody().toString());
                    progressWheel.setVisibility(View.GONE);
                    load_more_view.setVisibility(View.GONE);


                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressWheel.setVisibility(View.GONE);
                load_more_view.setVisibility(View.GONE);
            }
        });
        return videoInfoList;
    }
}
