/*
 * Lists vendors from the shared Search.vendersList, either all of them or only those within a
 * typed radius of the device, and lets the user call a vendor or open its profile page. onCreate
 * first reads the device position from GPSTracker. When Search.flag_for_nearby is set, it then
 * builds a new list of copies that pass the distance filter, each carrying its formatted distance.
 * VenderListAdapter reads the resulting vector for every row, and an empty result shows a dialog
 * that leads back to Search. Calls go through makeCall, which places a call only when CALL_PHONE
 * is already granted.
 */
package com.obvora.youwillfounder;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Vector;

public class VenderList extends ActionBarActivity implements LocationListener {
    private Vector<VenderDetails> vender_list;
    ListView listview;
    Location location;
    private LocationManager locationManager;
    private String provider;
    /**
     * Default to 0.0 and stay there if GPSTracker reports no location, so distances are then
     * measured from latitude 0, longitude 0.
     */
    double mylatitude;
    double mylongitude;

    @Override
    public void onLocationChanged(Location location) {
        // Only overwrites the stored position. The nearby list was already built in onCreate and
        // is not filtered again here.
        mylatitude = location.getLatitude();
        mylongitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
    @Override
    public void onProviderEnabled(String provider) {
    }
    @Override
    public void onProviderDisabled(String provider) {
    }

    /** earth's mean radius in km */
    static private final int earthRadius = 6371;
    /**
     * Pattern "#.00" always prints two decimals and drops a lone zero before the point, so 3.456
     * prints as "3.46" and 0.5 prints as ".50".
     */
    static private DecimalFormat df2 = new DecimalFormat("#.00");

    // haversine great-circle distance in km
    static public double calculateDistance(double latFrom, double lonFrom, double latTo, double lonTo) {
        // Differences are taken in degrees and then converted to radians. Each intermediate is
        // cast to float, so results carry float precision. Example: latFrom 10 and latTo 11 at the
        // same longitude give rlat1 ≈ 0.017453 rad, a ≈ 0.0000762, c ≈ 0.017453 and d ≈ 111.2 km.
        double rlat1 = (float) Math.toRadians(latTo - latFrom);
        double rlon1 = (float) Math.toRadians(lonTo - lonFrom);

        double a = (float) (Math.sin(rlat1 / 2) * Math.sin(rlat1 / 2) + Math.cos(Math.toRadians(latFrom)) * Math.cos(Math.toRadians(latTo)) * Math.sin(rlon1 / 2) * Math.sin(rlon1 / 2));
        double c = (float) (2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
        double d = earthRadius * c;

        return d;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vender_list);

        GPSTracker gps = new GPSTracker(VenderList.this);
        // check if GPS enabled
        if (gps.canGetLocation()) {
            mylatitude = gps.getLatitude();
            mylongitude = gps.getLongitude();
        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }


        if (Search.flag_for_nearby == true) {
            vender_list = new Vector<VenderDetails>();
            for (int i = 0; i < Search.vendersList.size(); i++) {
                // A vendor whose latitude or longitude parses to exactly 0 is skipped. Both
                // strings must parse as numbers, because parseDouble throws on anything else and
                // onCreate would then fail.
                if (Double.parseDouble(Search.vendersList.get(i).getVender_latitude()) != 0 && Double.parseDouble(Search.vendersList.get(i).getVender_longitude()) != 0) {
                    double vender_latitude = Double.parseDouble(Search.vendersList.get(i).getVender_latitude());
                    double vender_longitude = Double.parseDouble(Search.vendersList.get(i).getVender_longitude());
                    // Vendor position first, device second. The haversine result is the same for
                    // either order.
                    double distance = calculateDistance(vender_latitude, vender_longitude, mylatitude, mylongitude);
                    Log.d("distance::", "" + distance);
                    // The radius is read in km from Search's counter text once for each vendor.
                    // With a counter of "5", a vendor 4.30 km away is kept and one 5.20 km away is
                    // dropped. The counter text must parse as a number.
                    if (distance <= Double.parseDouble(Search.txt_counter.getText().toString())) {
                        // Kept vendors are copied field by field into new objects, so setting the
                        // distance does not touch the entries in Search.vendersList.
                        VenderDetails vender = new VenderDetails();
                        vender.setVender_latitude(Search.vendersList.get(i).getVender_latitude());
                        vender.setDistanceFrom("" + df2.format(distance));
                        vender.setVender_longitude(Search.vendersList.get(i).getVender_longitude());
                        vender.setVenderId(Search.vendersList.get(i).getVenderId());
                        vender.setVenderName(Search.vendersList.get(i).getVenderName());
                        vender.setVenderPhoneNo(Search.vendersList.get(i).getVenderPhoneNo());
                        vender.setVenderAreaName(Search.vendersList.get(i).getVenderAreaName());
                        vender.setVenderCityName(Search.vendersList.get(i).getVenderCityName());
                        vender.setVenderDistrictName(Search.vendersList.get(i).getVenderDistrictName());
                        vender.setVenderStateName(Search.vendersList.get(i).getVenderStateName());
                        vender.setVenderNearby(Search.vendersList.get(i).getVenderNearby());
                        vender.setVenderPlanColor(Search.vendersList.get(i).getVenderPlanColor());
                        vender_list.add(vender);
                    }

                }
            }

        } else {
            // Not a copy: this activity and Search hold the same vector object, and no distance is
            // set on these entries.
            vender_list = Search.vendersList;
        }

        // The dialog appears over an empty list, and the adapter below is still attached with zero
        // rows. Ok opens Search as a new activity without finishing this one.
        if (vender_list.size() == 0) {

            android.support.v7.app.AlertDialog.Builder builder1 = new android.support.v7.app.AlertDialog.Builder(VenderList.this);
            builder1.setTitle("Acme Listings Inc.");
            builder1.setMessage("There Are No Venders Found Nearby This Range,Please Increase Your K.M.");
            builder1.setCancelable(true);
            builder1.setPositiveButton(
                    "Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(VenderList.this, Search.class);
                            startActivity(intent);
                            dialog.cancel();
                        }
                    }
            );
            android.support.v7.app.AlertDialog alert11 = builder1.create();
            alert11.show();
        }

        VenderListAdapter adapter = new VenderListAdapter();
        listview = (ListView) findViewById(R.id.listview_vender);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        setTitleLogo();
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
                Intent intent = new Intent(VenderList.this, Search.class);
                startActivity(intent);
            }
        });
        getSupportActionBar().setCustomView(mCustomView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }


    void makeCall(String phone) {
        Intent intentcall = new Intent(Intent.ACTION_CALL);
        intentcall.setData(Uri.parse("tel:" + phone));
        // If the permission is not already granted the tap does nothing; no permission request is
        // made here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intentcall);
        }
    }

    class VenderListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return vender_list.size();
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
            // Each call inflates a new row and fills a new holder that is used only within this
            // call.
            VenderList.ViewHolder holder = new VenderList.ViewHolder();
            View v = VenderList.this.getLayoutInflater().inflate(R.layout.vender_row, null);
            holder.txt_distancefrom = (TextView) v.findViewById(R.id.txt_distance_from);
            holder.txt_vender_name = (TextView) v.findViewById(R.id.txt_vender_name);
            holder.txt_vender_phone = (TextView) v.findViewById(R.id.txt_vender_phone);
            holder.img_phone = (ImageView) v.findViewById(R.id.img_phone);
            // The phone icon reads the number back from its tag, while the text listener uses the
            // captured final copy; both give the same number for the row.
            final String phone = vender_list.get(position).getVenderPhoneNo();
            holder.img_phone.setTag(phone);
            holder.img_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    makeCall(v.getTag().toString());
                }
            });
            holder.txt_vender_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    makeCall(phone);
                }
            });

            holder.txt_vender_address = (TextView) v.findViewById(R.id.txt_vender_address);
            holder.btn_vender_profile = (Button) v.findViewById(R.id.btn_vender_profile);
            // The vendor id travels as the "vender_id" string extra, which VenderProfileView
            // parses as an int to build its page address.
            holder.btn_vender_profile.setTag(vender_list.get(position).getVenderId());
            holder.btn_vender_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    Intent i = new Intent(VenderList.this, VenderProfileView.class);
                    bundle.putString("vender_id", v.getTag().toString());
                    i.putExtras(bundle);
                    startActivity(i);
                }
            });


            // The plan color must be in a form Color.parseColor accepts, or the call throws and
            // the row cannot be drawn.
            v.setBackgroundColor(Color.parseColor(vender_list.get(position).getVenderPlanColor()));
            v.setTag(vender_list.get(position).getVenderId());
            // The distance line shows only in nearby mode, which is the only mode that fills
            // distanceFrom; in the other mode the line is hidden.
            if (Search.flag_for_nearby == true) {
                holder.txt_distancefrom.setText("Total Distance in K.M : " + vender_list.get(position).getDistanceFrom());
            } else {
                holder.txt_distancefrom.setVisibility(View.GONE);
            }
            holder.txt_vender_name.setText(vender_list.get(position).getVenderName());
            holder.txt_vender_phone.setText(vender_list.get(position).getVenderPhoneNo());
            // Joined in the order nearby, area, city, district, state. A null field appears as the
            // text "null" because of string concatenation.
            holder.txt_vender_address.setText("Address: " + vender_list.get(position).getVenderNearby() + "," + vender_list.get(position).getVenderAreaName() + "," + vender_list.get(position).getVenderCityName() + "," + vender_list.get(position).getVenderDistrictName() + "," + vender_list.get(position).getVenderStateName());
            return v;
        }


    }

    private class ViewHolder {
        TextView txt_distancefrom;
        TextView txt_vender_name;
        TextView txt_vender_phone;
        TextView txt_vender_address;
        Button btn_vender_profile;
        ImageView img_phone;
    }

}
