/*
 * Home screen: shows rotating banner images in a ViewFlipper and a grid of categories loaded from
 * the server, and sends menu items and the header search button to other screens. onCreate sets up
 * the action bar, then initializeControlls fills the flipper from SplashActivity.allBanners and
 * starts CategoryAsync. The task fetches categories off the main thread into the shared
 * serverCategories and copies unique entries into cat, and its onPostExecute binds cat to the grid
 * through CategoryListAdapter. Tapping a cell opens SubCategoryList with that category's id; a
 * horizontal swipe on the screen moves the flipper by one banner.
 */
package com.obvora.youwillfounder;

import garbeVio.ContentJson;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import common.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class MainActivity extends ActionBarActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    private GridView listview;
    String JSON_service_for="";
    /**
     * Categories the grid shows; filled on the background thread, while the adapter that reads it
     * is attached only in onPostExecute, after the fill has finished.
     */
    private Vector<CategoryDetail> cat=new Vector<CategoryDetail>();
    private HashMap<String,String> ads_hash_maps;
    /**
     * Static, so the last fetched list outlives this activity instance; it is replaced on each
     * fetch, and onPostExecute treats null as a failed request.
     */
    public static Vector<CategoryDetail> serverCategories=new Vector<CategoryDetail>();
    private SliderLayout sliderLayout;
    private ViewFlipper flip;

    ProgressBar progressBar5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_styled);
        setTitleLogo();
        initializeControlls();

    }
    @Override
    protected void onStop()
    {
        super.onStop();

    }
    private void initializeControlls() {
        listview=(GridView)findViewById(R.id.listview_category);
        progressBar5=(ProgressBar)findViewById(R.id.progressBar5);
        flip=(ViewFlipper)findViewById(R.id.view_flipper);
        // Banners are added before startFlipping below so the flipper has children to cycle
        // through.
        setSliderInToFlippers();
        flip.setInAnimation(this, R.anim.right_enter);
        flip.setOutAnimation(this, R.anim.left_out);
        flip.setAutoStart(true);
        // 3000 ms, so each banner stays up for 3 seconds before the next slides in.
        flip.setFlipInterval(3000);
        flip.startFlipping();

        // The grid has no adapter and the progress bar stays visible until the task's
        // onPostExecute runs.
        new CategoryAsync().execute();
        listview.setOnItemClickListener(CategoryClick);

    }
    private void JsonCallforCategories()
    {
        final String JSON_url="http://brightpath.example/adminApi/api/getAllCategory.php";
        /** Categories are fetched, then de-duplicated into the cat list */

        serverCategories=ContentJson.GetMainCategoriesContentFromUrl(JSON_url);
        // Duplicates are judged by CategoryDetail's equals and hashCode: for a reply A, B, A whose
        // two A entries are equal, cat gains two items. HashSet iteration order is unspecified, so
        // the grid order need not follow the server's.
        Set<CategoryDetail> unique = new HashSet<CategoryDetail>();
        // If the fetch returned null, addAll throws a NullPointerException here; doInBackground
        // catches it and cat keeps its earlier contents.
        unique.addAll(serverCategories);

        Iterator<CategoryDetail> itr=unique.iterator();
        while (itr.hasNext()){
            // Appends rather than replacing, so cat keeps any entries it already held.
            cat.add(itr.next());

        }

    }

    /**
     * All three type parameters are Void: results travel through the cat and serverCategories
     * fields rather than a return value.
     */
    class CategoryAsync extends AsyncTask<Void,Void,Void>{
        @Override
        protected Void doInBackground(Void... params) {
            // Any exception, from the network or parsing, is logged and swallowed so onPostExecute
            // still runs and hides the progress bar.
            try {
                JsonCallforCategories();
            }catch (Exception e){
                Log.d("Error::::::::::", "" + e.getMessage());
            }

            return null ;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // This runs even when loading failed, so the grid shows whatever cat holds, possibly
            // nothing; a failed request (null result) is also told to the user.
            super.onPostExecute(aVoid);
            if (serverCategories == null) {
                Util.showMessage(MainActivity.this, "Connection Error");
            }
            CategoryListAdapter adapter = new CategoryListAdapter();
            Log.d("cat size", "" + cat.size());
            listview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            progressBar5.setVisibility(View.GONE);

        }

    }

    /**
     * Adds one ImageView per banner to the flipper, in allBanners order. Each URL is the admin
     * base path plus the banner's relative link. Picasso loads each image asynchronously, so a
     * view can stay blank until its download finishes.
     */
    private  void setSliderInToFlippers(){
        for (int i = 0; i < SplashActivity.allBanners.size(); i++) {
            String banner_link = SplashActivity.allBanners.get(i).getBannerLink();
            final String strBannerURL = "http://brightpath.example/admin/" + banner_link;

            final ImageView imageView=new ImageView(this);
            // 165 is in pixels, not dp.
            imageView.setMaxHeight(165);
            Picasso.with(getApplicationContext()).load(strBannerURL).into(imageView);
            flip.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });

        }

    }
    /**
     * Detects a horizontal swipe by comparing the x of ACTION_DOWN with the x of ACTION_UP. Down
     * at 300 and up at 100 gives initialX > finalX and shows the next banner; down at 100 and up
     * at 300 shows the previous one. Equal x values take the previous branch. Returning false
     * leaves the event unconsumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent touchevent) {
        switch (touchevent.getAction())
        {
            // when user first touches the screen we get the x coordinate
            case MotionEvent.ACTION_DOWN:
            {
                initialX = touchevent.getX();

                break;
            }
            case MotionEvent.ACTION_UP:
            {
                float finalX = touchevent.getX();


                if (initialX > finalX)
                {
                    // Moving forward stops at the last banner, moving back at index 0.
                    if (flip.getDisplayedChild() == flip.getChildCount() - 1)
                        break;

                    flip.showNext();
                }

                else
                {
                    if (flip.getDisplayedChild() == 0)
                        break;


                    flip.showPrevious();
                }
                break;
            }
        }
        return false;
    }

    /**
     * Kept between events: written on ACTION_DOWN and compared on the following ACTION_UP; it is 0
     * before any down event.
     */
    private float initialX;


    private AdapterView.OnItemClickListener CategoryClick=new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };
    /**
     * Builds a SliderLayout from the same banner list as the flipper, with one fit-scaled slide
     * per banner. It then sets an accordion transition, a centred bottom indicator and 3000 ms per
     * slide, and registers this activity for page-change callbacks.
     */
    public void initializeAds_sliderLayout(SliderLayout sliderLayout){

        for (int i = 0; i < SplashActivity.allBanners.size(); i++) {
            String banner_link = SplashActivity.allBanners.get(i).getBannerLink();
            final String strBannerURL = "http://brightpath.example/admin/" + banner_link;

            TextSliderView textSliderView = new TextSliderView(this);

            textSliderView
                    .image(strBannerURL)
                    .setScaleType(BaseSliderView.ScaleType.Fit);

            sliderLayout.addSlider(textSliderView);
        }
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        sliderLayout.setDuration(3000);
        sliderLayout.addOnPageChangeListener(this);

    }
    /**
     * Row count comes straight from cat. Clicks are handled by a listener set on each cell in
     * getView, which reads the category id from the view's tag.
     */
    class CategoryListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return cat.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * Reuses convertView when the grid recycles a cell and otherwise inflates cell_category.
         * Either way the name, image, tag and click listener are set again, so the cell shows and
         * opens the category at position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = new ViewHolder();
            View v = convertView;
            if(v==null){
                v = getLayoutInflater().inflate(R.layout.cell_category, null);

            }
            holder.txt_category = (TextView)v.findViewById(R.id.txt_category_name);
            holder.img_category = (ImageView)v.findViewById(R.id.img_category);
            // The tag carries the category id to the click listener below; it is reset on every
            // bind, so a recycled cell opens the category it now shows.
            v.setTag(cat.get(position).category_id);
            holder.txt_category.setText(cat.get(position).category_name);
            // The image path from the server is relative, so it is joined to the admin base URL.
            String strurl="http://brightpath.example/admin/"+cat.get(position).category_image;
            // Oval crop with a 2 dp white border; resize(100,100) fixes the loaded bitmap at 100
            // by 100 pixels.
            Transformation transformation = new RoundedTransformationBuilder()
                    .borderColor(Color.WHITE)
                    .borderWidthDp(2)
                    .cornerRadiusDp(50)
                    .oval(true)
                    .build();
             /* Loading Picture  */
            Picasso.with(MainActivity.this)
                    .load(strurl)
                    .transform(transformation)
                    .resize(100,100)
                    .into(holder.img_category);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Bundle bundle=new Bundle();
                    Intent intent=new Intent(MainActivity.this,SubCategoryList.class);
                    // Reads the tag set on this view during binding and passes it under the key
                    // category_id.
                    bundle.putString("category_id", v.getTag().toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            return v;

        }
        /**
         * Made fresh on every getView call and not stored on the view, since the tag already holds
         * the category id.
         */
        private class ViewHolder{
            public TextView txt_category;
            public ImageView img_category;
        }
    }
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    /**
     * Returns the response stream only for HTTP 200. Any other status, or an exception while
     * casting or connecting, yields null. Errors from building the URL or opening the connection
     * happen before the try and are thrown to the caller. The caller must close the returned
     * stream.
     */
    private InputStream OpenHttpConnection(String strURL) throws IOException {
        InputStream inputStream = null;
        URL url = new URL(strURL);
        URLConnection conn = url.openConnection();

        try {
            HttpURLConnection httpConn = (HttpURLConnection) conn;
            httpConn.setRequestMethod("GET");
            httpConn.connect();

            if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = httpConn.getInputStream();
            }
        } catch (Exception ex) {
        }
        return inputStream;
    }
    /**
     * Unlike the other screens, keeps the title visible and sets the logo-with-name before adding
     * the shared header whose button opens Search.
     */
    private void setTitleLogo() {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setLogo(R.mipmap.logo_with_name);
            getSupportActionBar().setDisplayUseLogoEnabled(true);

            View mCustomView = LayoutInflater.from(this).inflate(R.layout.home_header, null);
            ImageButton imageButton=(ImageButton)mCustomView.findViewById(R.id.imageButton);
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        Intent intent=new Intent(MainActivity.this,Search.class);
                        startActivity(intent);
                }
            });
            getSupportActionBar().setCustomView(mCustomView);
            getSupportActionBar().setDisplayShowCustomEnabled(true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true below makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_styled,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Each handled item starts its screen and still passes to the superclass; the contact-us
        // item opens Services, the service request form.
        switch (id)
        {

            case R.id.action_aboutus:
            {
                Intent about=new Intent(this,AboutUs.class);  //about us
                startActivity(about);

                break;
            }

            case  R.id.action_feedback:
            {
                Intent feedback=new Intent(this,Feedback.class);  //feedback
                startActivity(feedback);
                break;
            }
            case  R.id.action_contactus:
            {
                Intent services=new Intent(this,Services.class);
                startActivity(services);
                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }


}
