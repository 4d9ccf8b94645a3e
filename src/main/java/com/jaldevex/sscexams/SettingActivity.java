/*
 * Shows the stored language as a checked radio button. A new choice is saved through Prefs and the
 * screen closes.
 */
package com.jaldevex.sscexams;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RadioGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.jaldevex.sscexams.utility.Prefs;

/**
 * Chooses the language of the lists: Hindi is kept as "0", English as "1".
 */
public class SettingActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    Prefs prefs;
    RadioGroup rgLang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingactivity);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Language");
        prefs = new Prefs(this);
        rgLang = findViewById(R.id.rgLang);
        // With no stored value Prefs yields "1", so English is checked. The check comes before the
        // listener is set, so this preset neither saves nor finishes.
        rgLang.check(prefs.getLang().equals("0") ? R.id.rbHindi : R.id.rbEnglish);
        rgLang.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any button other than rbHindi stores "1"; the screen closes right after the first
        // change.
        prefs.setLang(checkedId == R.id.rbHindi ? "0" : "1");
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
