/*
 * Hosts MainListFrag in content_main on first creation and handles the privacy menu item by
 * swapping in PrivacyPolicy.
 */
package com.jaldevex.sscexams;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.jaldevex.sscexams.viewfrag.MainListFrag;
import com.jaldevex.sscexams.viewfrag.PrivacyPolicy;

/**
 * The launcher: the home tiles in content_main, where the screens that the tiles open replace them.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Skipped on recreation, where the saved fragment comes back by itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_main, new MainListFrag()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.privacy) {
            // Added to the back stack, so Back restores the home list; PrivacyPolicy gets null as
            // its argument.
            getSupportFragmentManager().beginTransaction().addToBackStack(null)
                    .replace(R.id.content_main, PrivacyPolicy.newInstance(null)).commit();
            setTitle("Privacy Policy");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
