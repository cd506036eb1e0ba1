// Stand-in for Google Play services oss-licenses (com.google.android.gms:play-services-oss-licenses): the licences screen.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** Lists the open-source libraries the app is built with and their licences, as plain text. */
public class OssLicensesMenuActivity extends Activity {
    /**
     * Fixed here, unlike the real activity, which lists dependencies from files generated at build
     * time and opens a licence's text on a tap.
     */
    private static final String[] LICENSES = {
            "AndroidX libraries — Apache License 2.0",
            "Material Components for Android — Apache License 2.0",
            "Kotlin standard library, kotlinx.coroutines — Apache License 2.0",
            "Jackson — Apache License 2.0",
            "Retrofit, OkHttp — Apache License 2.0",
            "Picasso — Apache License 2.0",
            "ZXing, ZXing Android Embedded — Apache License 2.0",
            "CircleImageView — Apache License 2.0",
            "MPAndroidChart — Apache License 2.0",
            "Firebase, Google Play services — Android Software Development Kit License",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Open source licenses");
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, LICENSES));
        setContentView(list);
    }
}
