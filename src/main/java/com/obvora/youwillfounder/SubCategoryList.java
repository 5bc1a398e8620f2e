/*
 * Shows the sub-categories of one category as a grid of round images with names, and opens the
 * Search screen when one is tapped. onCreate reads the category id from the starting intent and
 * runs AsyncSubCategory, whose background step queues a tagged Volley GET through getSubCategory.
 * The response listener rebuilds the subcategroy vector and attaches a fresh
 * SubCategoryListAdapter, which reads that same vector for its count and its cells. Both the
 * response path and the error path hide the progress bar, and onStop cancels any request still
 * pending under REQUEST_TAG. The tapped sub-category's name reaches Search only through the static
 * sub_category_name.
 */
package com.obvora.youwillfounder;

import VolleyRequest.CustomJSONObjectRequest;
import VolleyRequest.CustomVolleyRequestQueue;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubCategoryList extends ActionBarActivity {

    Vector<CategoryDetail> subcategroy;
    GridView gridview_subcategory;
    String category_id;
    ProgressBar progressBar_subcategory;
    private RequestQueue mQueue;
    /**
     * Stays null until a cell is tapped and then keeps the last tapped name, even after this
     * activity is gone, because it is static.
     */
    public static String sub_category_name = null;
    /**
     * Tag put on the sub-category request so that onStop can cancel it by name; Volley does not
     * call the listeners of a cancelled request.
     */
    public static final String REQUEST_TAG = "Search";

    @Override
    protected void onStop() {
        super.onStop();
        if (mQueue != null) {
            // mQueue is set only once getSubCategory has run on the background thread, so it can
            // still be null if the activity stops first. The fetch is queued only from onCreate,
            // so a cancelled request is not sent again when the activity restarts.
            mQueue.cancelAll(REQUEST_TAG);
        }

    }

    private AdapterView.OnItemClickListener CategoryClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_category_list);
        setTitleLogo();
        gridview_subcategory = (GridView) findViewById(R.id.gridview_sub_category);
        progressBar_subcategory = (ProgressBar) findViewById(R.id.progressBar_subcategory);
        gridview_subcategory.setOnItemClickListener(CategoryClick);
        Intent i = getIntent();
        // The starting intent must carry extras with a "category_id" string; getExtras() returns
        // null when there are none, and this line then throws before any fetch starts.
        category_id = i.getExtras().getString("category_id");
        new AsyncSubCategory().execute();
    }

    private void getSubCategory(String categroy_id) {
        // The id is appended to the query string exactly as given, with no URL encoding.
        String url = "http://listings.example/adminApi/api/getSubCategories.php?category_id=" + categroy_id;
        mQueue = CustomVolleyRequestQueue.getInstance(this.getApplicationContext()).getRequestQueue();
        CustomJSONObjectRequest jsonRequest = new CustomJSONObjectRequest(Request.Method.GET, url, new JSONObject(),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        // A new vector replaces the field on every response, so the grid's count
                        // and cells come from the latest reply. An empty "items" array gives a
                        // grid with no cells and no toast.
                        subcategroy = new Vector<CategoryDetail>();
                        try {
                            // Expects
                            // {"items":[{"sub_category_id","sub_category_name","sub_category_image"},
                            // ...]}. A missing key throws before the adapter is set, so the grid
                            // keeps whatever it showed before and the user is told.
                            JSONArray array = response.getJSONArray("items");

                            for (int i = 0; i < array.length(); i++) {

                                JSONObject jsonobj = (JSONObject) array.get(i);
                                CategoryDetail cat = new CategoryDetail();

                                cat.setCategory_id(jsonobj.getString("sub_category_id"));
                                cat.setCategory_name(jsonobj.getString("sub_category_name"));
                                cat.setCategory_image(jsonobj.getString("sub_category_image"));
                                subcategroy.add(cat);
                            }

                            // A new adapter is attached on each successful parse. It holds no list
                            // of its own and reads subcategroy whenever the grid asks for cells.
                            SubCategoryListAdapter adapter = new SubCategoryListAdapter();
                            gridview_subcategory.setAdapter(adapter);
                            adapter.notifyDataSetChanged();


                        } catch (Exception e) {
                            Log.d("Error:::", "" + e.getMessage());
                            Toast.makeText(getBaseContext(), "Not Item Found.", Toast.LENGTH_LONG).show();
                        }
                        // Runs after both the success branch and the catch branch, so the spinner
                        // goes away even when parsing fails.
                        progressBar_subcategory.setVisibility(View.GONE);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error:::", "" + error.getMessage());
                progressBar_subcategory.setVisibility(View.GONE);
                // Only a timeout that came with no HTTP response shows a toast; any other error,
                // including a reply with an error status, is only logged. The class check is
                // exact, so a subclass of TimeoutError would not match.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getBaseContext(), "Oops. Timeout error!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        jsonRequest.setTag(REQUEST_TAG);
        mQueue.add(jsonRequest);
    }

    private void setTitleLogo() {

        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.logo_with_name);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.home_header, null);
        ImageButton imageButton = (ImageButton) mCustomView.findViewById(R.id.imageButton);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SubCategoryList.this, Search.class);
                startActivity(intent);
            }
        });

        getSupportActionBar().setCustomView(mCustomView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

    }

    class SubCategoryListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return subcategroy.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;
            // Each call inflates a new cell. The tag set below carries the sub-category name to
            // this cell's click listener.
            view = SubCategoryList.this.getLayoutInflater().inflate(R.layout.cell_category, null);
            TextView txt_category = (TextView) view.findViewById(R.id.txt_category_name);
            ImageView img_category = (ImageView) view.findViewById(R.id.img_category);
            view.setTag(subcategroy.get(position).getCategory_name());

            txt_category.setText(subcategroy.get(position).getCategory_name());
            String strurl = "http://listings.example/admin/" + subcategroy.get(position).getCategory_image();

            Transformation transformation = new RoundedTransformationBuilder().borderColor(Color.WHITE).borderWidthDp(2).cornerRadiusDp(50).oval(true).build();
            // Picasso shrinks only images larger than 150 by 150 down to that size and leaves
            // smaller ones as they are. The oval transformation then crops the image with a 2 dp
            // white border.
            Picasso.with(SubCategoryList.this).load(strurl).transform(transformation).resize(150, 150).onlyScaleDown().into(img_category);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SubCategoryList.this, Search.class);
                    // Written before startActivity so the name is already in place when the new
                    // screen is created; the intent itself carries no extras.
                    sub_category_name=v.getTag().toString();
                    startActivity(intent);
                }
            });
            return view;
        }
    }

    /**
     * doInBackground only builds and queues the Volley request. The network call itself runs on
     * Volley's queue, and its reply or error hides the progress bar.
     */
    class AsyncSubCategory extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // execute task of get subcategries
            getSubCategory(category_id);
            return null;
        }
    }
}
