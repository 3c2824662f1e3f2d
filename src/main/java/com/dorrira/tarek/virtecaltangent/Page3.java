package com.dorrira.tarek.virtecaltangent;

import android.app.Activity;
import android.os.Bundle;

/**
 * Info screen. It shows only the text of layout page3: what the app computes and from which inputs.
 */
public class Page3 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page3);
    }
}
