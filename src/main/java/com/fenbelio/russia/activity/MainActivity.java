/*
 * Builds the channel browser screen: it fetches a channel list through APIManager, splits it into
 * seven fixed categories and shows the chosen category as a two-column grid below a horizontal
 * category row. Each channel is kept in the list field as a "name$stream$logo" string, and this
 * list is shared by the grid adapter, showInterstitial and the interstitial's dismiss callback. A
 * channel tap stores its index in positionCall and calls showInterstitial. That method either
 * shows a Facebook Audience Network interstitial or opens the player at once. The player is
 * VideoplayerM3u8 when the stream contains "http" and YoutubeVideoPlay otherwise, with the stream
 * also copied into Constants.CONTENT_URL. Category taps rebuild the list from completeList, so
 * apiCall must have succeeded first.
 */
package com.fenbelio.russia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fenbelio.network.APIManager;
import com.fenbelio.russia.Constants;
import com.fenbelio.russia.Library;
import com.fenbelio.russia.R;
import com.fenbelio.russia.adapter.ChannelsAdapter;
import com.fenbelio.russia.adapter.RvCategoriesAdapter;
import com.fenbelio.russia.interfaces.APIResponseCallback;
import com.fenbelio.russia.interfaces.OnItemSelection;
import com.fenbelio.russia.model.Categories;
import com.fenbelio.russia.model.Movie;
import com.fenbelio.russia.model.MoviesResponse;
import com.fenbelio.russia.video.VideoplayerM3u8;
import com.fenbelio.russia.video.YoutubeVideoPlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/*Main Class with All Functionalities*/
public class MainActivity extends Activity implements OnItemSelection {
    /**
     * list is null until categories() first runs and is replaced with a new list on every category
     * change; only listchannel gets an empty list here, because the initializer applies to the
     * last declarator alone.
     */
    ArrayList<String> list, listchannel = new ArrayList<>();
    Intent intent;
    private ChannelsAdapter adapter;
    EditText etSearchChannel;
    Library library;
    LinearLayout llRefresh;
    TextView ivRefresh;
    RecyclerView listView;
    MoviesResponse movies;

    /*Data for Categories*/
    private RecyclerView rvItemsCategories;
    private RvCategoriesAdapter categoriesAdapter;
    ArrayList<Categories> categoriesArrayList;
    Categories categoriesItem;
    /**
     * The last full response passed to categories(); category taps refilter from it without
     * another network call.
     */
    MoviesResponse completeList;
    private AdView adView;

    private InterstitialAd interstitialAd;


    /**
     * Interstitial is shown on every other channel click
     */
    static int adsDisplay = 1;
    public static int counterads = 2;
    /**
     * Index into list of the channel waiting to be opened, read both by showInterstitial and after
     * the interstitial closes.
     */
    int positionCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ivRefresh = findViewById(R.id.ivRefresh);
        llRefresh = findViewById(R.id.llRefresh);
        etSearchChannel = findViewById(R.id.etSearchChannel);
        ImageView ivcheck = findViewById(R.id.ivcheck);
        // The first load starts before the click listeners and ads are set up; the loading
        // indicator and refresh row handle its outcome.
        apiCall();

        ImageView ivShare = findViewById(R.id.ivShare);
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent shareIntent = ShareCompat.IntentBuilder.from(MainActivity.this)
                            .setType("text/plain")
                            .setText("https://play.google.com/store/apps/details?id=com.fenbelio.russia")
                            .getIntent();
                    // Checking that some app can take a text/plain share keeps startActivity from
                    // throwing when none is installed.
                    if (shareIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(shareIntent);
                    }
                } catch (Exception e) {

                }
            }
        });

        ImageView ivRate = findViewById(R.id.ivRate);
        ivRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // No resolve check is done here, so a device with no handler for the URI
                    // relies on the empty catch.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.fenbelio.russia")));
                } catch (Exception e) {
                }
            }
        });


        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry builds a fresh Library and loading indicator and refetches everything,
                // always landing on category 0.
                apiCall();
            }
        });

        categoriesItem();
        banner();
        interst();
    }

    public void banner()
    {
        // The SDK is initialized before the first AdView is built; interst() runs after banner(),
        // so the interstitial also comes after initialization.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        // The listener callbacks are empty, so a failed banner load leaves the container empty
        // with no retry.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        adView.loadAd();
    }

    public void interst()
    {
        // Built once per activity; the listener below drives reloads after each dismissal or
        // error.
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Once the ad closes, open the channel the user tapped; positionCall holds that
                // channel's index in list, set by onItemSelected just before showInterstitial.
                // Each entry is "name$stream$logo", and split takes a regex, so the dollar sign
                // must be escaped; items[1] is the stream.
                String[] items = list.get(positionCall).split("\\$");
                if (items[1].contains("http")) {
                    intent = new Intent(getApplicationContext(), VideoplayerM3u8.class);
                } else {
                    intent = new Intent(getApplicationContext(), YoutubeVideoPlay.class);
                }
                Constants.CONTENT_URL = items[1];
                intent.putExtra("urlStraming", items[1]);
                startActivity(intent);
                // A shown interstitial cannot be shown again, so a new one is requested right away
                // for the next odd-numbered tap.
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load is retried immediately from inside its own error callback.
                interstitialAd.loadAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Interstitial ad clicked callback
                Log.d("", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression logged callback
                Log.d("", "Interstitial ad impression logged!");
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        // The banner and the interstitial are released with the screen.
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Sets the JVM default locale and pushes a new Configuration into the application context's
     * resources, so strings looked up afterwards resolve in that language; views already inflated
     * keep their text.
     */
    public static void setLocaleFa(Context c) {
        Locale locale = new Locale("fa");
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;

        // The Configuration is otherwise empty, so only the locale is set on top of defaults.
        c.getApplicationContext().getResources().updateConfiguration(config, null);
    }

    /**
     * Same steps as setLocaleFa, with language "en" and region "US".
     */
    public static void setLocaleEn(Context c) {
        Locale locale = new Locale("en", "US");
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;

        c.getApplicationContext().getResources().updateConfiguration(config, null);
    }

    /**
     * Same steps as setLocaleFa, with language "ru".
     */
    public static void setLocaleRs(Context c) {
        Locale locale = new Locale("ru");
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;

        c.getApplicationContext().getResources().updateConfiguration(config, null);
    }

    /*Function to call add records of RUSSIA IP TV in any category*/
    public void addRussiaRecord(int i, MoviesResponse _movies) {
        try {
            // positionCall briefly holds the category index; a channel tap overwrites it before it
            // is read.
            positionCall = i;
            //Call categories function according to clicked categories
            categories(i, _movies);
            listView = findViewById(R.id.list);
            // A new adapter and layout manager are attached on every call, so the grid rebuilds
            // from scratch and its scroll position resets.
            adapter = new ChannelsAdapter(list, getApplicationContext(), this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
            listView.setLayoutManager(gridLayoutManager);
            listView.setAdapter(adapter);
        } catch (Exception e) {

        }
    }


    /*
    ApiCall for IP Tv movies or channels
    * */
    public void apiCall() {
        // Each call creates its own Library, so hideLoading in the callback closes the indicator
        // opened here.
        library = new Library(MainActivity.this);
        library.showLoading();
        APIManager.getInstance().loadChannels(new APIResponseCallback<MoviesResponse>() {
            @Override
            public void onResponseLoaded(MoviesResponse movies) {
                try {
                    library.hideLoading();
                    // A null response or channel list throws here and lands in the catch below,
                    // which shows the same refresh row as an empty list.
                    if (movies.getChannels().size() > 0) {
                        llRefresh.setVisibility(View.GONE);
                        addRussiaRecord(0, movies);
                    } else {
                        llRefresh.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(), "Internet Not Available", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Exceptions thrown by addRussiaRecord are swallowed there, so this catch
                    // mainly sees failures from the response itself.
                    llRefresh.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), "Internet Connection not available", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                library.hideLoading();
                llRefresh.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Internet Not Available", Toast.LENGTH_LONG).show();
            }
        });

    }

    /*Fill Array according to categories*/
    public void categories(int index, MoviesResponse _movies) {
        try {
            completeList = _movies;
            // list is replaced, not cleared, so an adapter built earlier keeps the old list until
            // addRussiaRecord attaches a new one.
            list = new ArrayList<String>();
            // The index matches the order in addCategories: 0 All, 1 Food, 2 News, 3 Movies, 4
            // Music, 5 Wildlife, 6 Cartoon; any other index leaves list empty.
            if (index == 0) {
                for (int ik = 0; ik < _movies.getChannels().size(); ik++) {

                    // Category 0 takes every channel except the nine ids listed, in server order
                    // before the shuffle.
                    if (_movies.getChannels().get(ik).getId() != 659
                            && _movies.getChannels().get(ik).getId() != 455
                            && _movies.getChannels().get(ik).getId() != 681
                            && _movies.getChannels().get(ik).getId() != 577
                            && _movies.getChannels().get(ik).getId() != 765
                            && _movies.getChannels().get(ik).getId() != 723
                            && _movies.getChannels().get(ik).getId() != 705
                            && _movies.getChannels().get(ik).getId() != 795
                            && _movies.getChannels().get(ik).getId() != 746) {
                        list.add(_movies.getChannels().get(ik).getName() + "$" + _movies.getChannels().get(ik).getStream() + "$" + _movies.getChannels().get(ik).getLogo());

                        // The extra entries go in only after the channels at server positions 5
                        // and 10, and only when those channels pass the id filter. For example, if
                        // the channel at position 5 has an excluded id, the first two extras are
                        // not added.
                        if (ik == 5) {
                            // Hard-coded entries use "no" as the logo part so they match the
                            // three-part format the adapter and split("\\$") expect.
                            list.add("1-2-3 tv$http://123tv.cdn.ses-ps.com/index.m3u8$no");
                            list.add("Allgu00e4u.tv$http://tvallgaeu.iptv-playoutcenter.de:1935/tvallgaeu/tvallgaeu.stream_2/chunklist_w623765085.m3u8$no");
                        }
                        if (ik == 10) {
                            list.add("TV Oberfranken$http://tvoberfranken.iptv-playoutcenter.de:1935/tvoberfranken/tvoberfranken.stream_1/playlist.m3u8$no");
                            list.add("TV5 Monde$http://v3plusinfo247hls-i.akamaihd.net/hls/live/218877/v3plusinfo247hls/v3plusinfo247hls_1_1.m3u8$no");
                            list.add("TVA HD$http://tvaktuellr.iptv-playoutcenter.de:1935/tvaktuellr/tvaktuellr.stream_1/chunklist.m3u8$no");
                        }
                    }
                }
                // Category 0 is shuffled on every load, so its order differs between visits; the
                // reverse below then runs on the shuffled list.
                try {
                    Collections.shuffle(list);
                } catch (Exception e) {
                }
            } else if (index == 1) {
                // Categories 1 to 6 keep only channels whose id is in that category's set, in
                // server order; ids missing from the response simply yield fewer entries.
                for (int ik = 0; ik < _movies.getChannels().size(); ik++) {
                    if (_movies.getChannels().get(ik).getId() == 706) {
                        list.add(_movies.getChannels().get(ik).getName() + "$" + _movies.getChannels().get(ik).getStream() + "$" + _movies.getChannels().get(ik).getLogo());
                    }
                }
            } else if (index == 2) {
                for (int ik = 0; ik < _movies.getChannels().size(); ik++) {
                    if (_movies.getChannels().get(ik).getId() == 519 || _movies.getChannels().get(ik).getId() == 556 || _movies.getChannels().get(ik).getId() == 578 || _movies.getChannels().get(ik).getId() == 576 || _movies.getChannels().get(ik).getId() == 460 || _movies.getChannels().get(ik).getId() == 708 || _movies.getChannels().get(ik).getId() == 680000 || _movies.getChannels().get(ik).getId() == 769 || _movies.getChannels().get(ik).getId() == 582 || _movies.getChannels().get(ik).getId() == 553||_movies.getChannels().get(ik).getId() == 746) {
                        list.add(_movies.getChannels().get(ik).getName() + "$" + _movies.getChannels().get(ik).getStream() + "$" + _movies.getChannels().get(ik).getLogo());
                    }
                }
            } else if (index == 3) {
                for (int ik = 0; ik < _movies.getChannels().size(); ik++) {
                    if (_movies.getChannels().get(ik).getId() == 715) {
                        list.add(_movies.getChannels().get(ik).getName() + "$" + _movies.getChannels().get(ik).getStream() + "$" + _movies.getChannels().get(ik).getLogo());
                    }
                }
            } else if (index == 4) {
                for (int ik = 0; ik < _movies.getChannels().size(); ik++) {
                    if (_movies.getChannels().get(ik).getId() == 673 || _movies.getChannels().get(ik).getId() == 675 || _movies.getChannels().get(ik).getId() == 508 || _movies.getChannels().get(ik).getId() == 667 || _movies.getChannels().get(ik).getId() == 740 || _movies.getChannels().get(ik).getId() == 433||_movies.getChannels().get(ik).getId() == 724) {
                        list.add(_movies.getChannels().get(ik).getName() + "$" + _movies.getChannels().get(ik).getStream() + "$" + _movies.getChannels().get(ik).getLogo());
                    }
                }
            } else if (index == 5) {
                for (int ik = 0; ik < _movies.getChannels().size(); ik++) {
                    if (_movies.getChannels().get(ik).getId() == 760 || _movies.getChannels().get(ik).getId() == 796 || _movies.getChannels().get(ik).getId() == 682 || _movies.getChannels().get(ik).getId() == 716) {
                        list.add(_movies.getChannels().get(ik).getName() + "$" + _movies.getChannels().get(ik).getStream() + "$" + _movies.getChannels().get(ik).getLogo());
                    }
                }
                // The middle part holds no "http", so tapping this entry opens YoutubeVideoPlay
                // with that value as its stream.
                list.add("Quick Walk to Downtown of Charlotte, NC$ZUZUDJvDh2A$WalkClient");
            } else if (index == 6) {
                for (int ik = 0; ik < _movies.getChannels().size(); ik++) {
                    if (_movies.getChannels().get(ik).getId() == 481 || _movies.getChannels().get(ik).getId() == 748||_movies.getChannels().get(ik).getId() == 766) {
                        list.add(_movies.getChannels().get(ik).getName() + "$" + _movies.getChannels().get(ik).getStream() + "$" + _movies.getChannels().get(ik).getLogo());
                    }
                }
            }
            // Reversal puts the last matching channel first, so the grid shows server order
            // backwards; lists of size 0 or 1 are left as they are.
            if (list.size() > 1) {
                Collections.reverse(list);
            }

        } catch (Exception e) {

        }
    }

    /*Categories*/

    private void categoriesItem() {
        // categoriesArrayList must be filled before the adapter is built with it.
        addCategories();
        rvItemsCategories = findViewById(R.id.rvItemsCategories);
        categoriesAdapter = new RvCategoriesAdapter(categoriesArrayList, this, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvItemsCategories.setLayoutManager(linearLayoutManager);
        rvItemsCategories.setAdapter(categoriesAdapter);

    }

    public void addCategories() {
        // Category positions here must stay in step with the index checks in categories(), since
        // the row position is passed straight through as the filter index. Only "All" starts
        // selected.
        categoriesArrayList = new ArrayList<>();
        categoriesItem = new Categories();
        categoriesItem.setName(getString(R.string.All));
        categoriesItem.setSelectedItem(true);
        categoriesArrayList.add(categoriesItem);

        categoriesItem = new Categories();
        categoriesItem.setName(getString(R.string.Food));
        categoriesItem.setSelectedItem(false);
        categoriesArrayList.add(categoriesItem);

        categoriesItem = new Categories();
        categoriesItem.setName(getString(R.string.News));
        categoriesItem.setSelectedItem(false);
        categoriesArrayList.add(categoriesItem);

        categoriesItem = new Categories();
        categoriesItem.setName(getString(R.string.Movies));
        categoriesItem.setSelectedItem(false);
        categoriesArrayList.add(categoriesItem);


        categoriesItem = new Categories();
        categoriesItem.setName(getString(R.string.Music));
        categoriesItem.setSelectedItem(false);
        categoriesArrayList.add(categoriesItem);

        categoriesItem = new Categories();
        categoriesItem.setName(getString(R.string.Wildlife));
        categoriesItem.setSelectedItem(false);
        categoriesArrayList.add(categoriesItem);


        categoriesItem = new Categories();
        categoriesItem.setName(getString(R.string.Cartoon));
        categoriesItem.setSelectedItem(false);
        categoriesArrayList.add(categoriesItem);
    }

    @Override
    public void onItemSelected(String sSignType, int position) {
        try {
            /*Interstitial Start*/
            if (sSignType.equals("Listing")) {
                positionCall = position;
                showInterstitial();
            } else {
                // Tapping the selected category clears its highlight, leaving none selected, yet
                // its channels are still reloaded below. Tapping another category selects only
                // that one.
                if (categoriesArrayList.get(position).getSelectedItem()) {
                    categoriesArrayList.get(position).setSelectedItem(false);
                } else {
                    for (int m = 0; m < categoriesArrayList.size(); m++) {
                        if (m == position) {
                            categoriesArrayList.get(m).setSelectedItem(true);
                        } else {
                            categoriesArrayList.get(m).setSelectedItem(false);
                        }
                    }
                }
                // categoriesItem() already builds the adapter in onCreate, so normally only the
                // refresh branch runs.
                if (categoriesAdapter == null) {
                    categoriesAdapter = new RvCategoriesAdapter(categoriesArrayList, this, this);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    rvItemsCategories.setLayoutManager(linearLayoutManager);
                    rvItemsCategories.setAdapter(categoriesAdapter);
                } else {
                    categoriesAdapter.notifyDataSetChanged();
                }
                // If the first fetch has not returned yet, completeList is null and the call
                // throws, ending in the catch below.
                if (completeList.getChannels().size() > 0) {
                    addRussiaRecord(position, completeList);
                }
            }
        } catch (Exception e) {
            // Any failure in either branch, such as a missing response or a bad index, shows this
            // same message.
            Toast.makeText(getApplicationContext(), "Internet Not Available", Toast.LENGTH_LONG).show();
        }
    }

    private void showInterstitial() {
        // Without a loaded ad the channel opens directly, and the tap still counts toward
        // adsDisplay.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            // An invalidated ad is not shown; the channel opens at once as if no ad were loaded.
            if (interstitialAd.isAdInvalidated()) {
                String[] items = list.get(positionCall).split("\\$");
                if (items[1].contains("http")) {
                    intent = new Intent(getApplicationContext(), VideoplayerM3u8.class);
                } else {
                    intent = new Intent(getApplicationContext(), YoutubeVideoPlay.class);
                }
                Constants.CONTENT_URL = items[1];
                intent.putExtra("urlStraming", items[1]);
                startActivity(intent);
            } else if (adsDisplay % 2 != 0) {
                interstitialAd.show();
            } else {
                // Even counts skip the ad and open the channel directly, with the same player
                // choice as the dismiss callback.
                String[] items = list.get(positionCall).split("\\$");
                if (items[1].contains("http")) {
                    intent = new Intent(getApplicationContext(), VideoplayerM3u8.class);
                } else {
                    intent = new Intent(getApplicationContext(), YoutubeVideoPlay.class);
                }
                Constants.CONTENT_URL = items[1];
                intent.putExtra("urlStraming", items[1]);
                startActivity(intent);
            }
        } else {
            // The extra key spelling "urlStraming" is kept as-is, since the player activities read
            // it by that exact string.
            String[] items = list.get(positionCall).split("\\$");
            if (items[1].contains("http")) {
                intent = new Intent(getApplicationContext(), VideoplayerM3u8.class);
            } else {
                intent = new Intent(getApplicationContext(), YoutubeVideoPlay.class);
            }
            Constants.CONTENT_URL = items[1];
            intent.putExtra("urlStraming", items[1]);
            startActivity(intent);
        }
        // The counter is static, so the odd/even alternation carries over when the activity is
        // recreated within the same process.
        adsDisplay = adsDisplay + 1;
    }

}
