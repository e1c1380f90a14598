/*
 * Base activity with one helper that shows a title in a toolbar's own title TextView and makes
 * that toolbar the support action bar.
 */
package com.evvelor.smartbp.application;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evvelor.smartbp.R;

public class BPBaseActivity extends AppCompatActivity {

    public void setToolBarTitle(View v, String title){
        TextView titleTv = v.findViewById(R.id.title);
        titleTv.setText(title);
        // v must be a Toolbar that contains R.id.title, or the lookup or the cast fails; the bar's
        // own title is then blanked so only the TextView text shows.
        setSupportActionBar((Toolbar) v);
        getSupportActionBar().setTitle("");
    }
}
