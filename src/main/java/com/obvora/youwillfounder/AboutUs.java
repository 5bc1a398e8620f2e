/*
 * Shows a fixed block of company description text in a TextView, and replaces the action bar title
 * with a shared header layout whose image button opens the Search screen. onCreate sets the layout
 * first, then builds the header, then fills the text.
 */
package com.obvora.youwillfounder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class AboutUs extends ActionBarActivity {


    TextView tv;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        setTitleLogo();
        // The content view set above must already be in place, or findViewById finds nothing and
        // the setText call below fails.
        tv=(TextView)findViewById(R.id.txt_unit);
        // The text is built into the code, so changing it means editing this string rather than a
        // resource.
        tv.setText("“ BRIGHTPATH VENTURES PRIVATE LIMITED”  is changing the world through digital experiences with " +
                "“ BrightPath App” . Our creative marketing, and document" +
                " solutions empower everyone – from emerging artists, " +
                "new startups  to global brands – to bring   their digital creations to life and " +
                "deliver them to the right person at the right moment for the best results.\n\n" +
                "Our company was founded in April, 2016 by " +
                " Ravi Sharma; high school student with support from his family SUNIL SHARMA, MOHAN LAL &" +
                " his friends" +
                "  with the aim of empowering the digitization of the total retail market in India" +
                " helping the people in every way possible way to execute their services online" +
                " through our platform which is an IT initiative. It is a step which will help to build India digitally" +
                " and support the DIGITAL INDIA CAMPAIGN. " +
                "Our aim is to empower every citizen of this country to comply with the pace of today’s world" +
                " in the digital manner and harness the rightful benefits of it in every way.");

    }

    private void setTitleLogo() {

        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Inflating with a null parent means layout params on the header's root element are not
        // applied; the action bar uses its own defaults when the view is set.
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.home_header, null);
        ImageButton imageButton=(ImageButton)mCustomView.findViewById(R.id.imageButton);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(AboutUs.this,Search.class);
                startActivity(intent);
            }
        });
        // The header only appears once the custom-display flag on the next line is on; the title
        // was hidden above so the two do not overlap.
        getSupportActionBar().setCustomView(mCustomView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }

}
