/*
 * Shows one checkbox for the "checkHiddenFile" preference and writes each change straight back,
 * with no separate save step; listings pick up the new value when they read it again, e.g. when
 * ShowActivity resumes.
 */
package com.file.manager.file_explorer.Screen;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.file.manager.file_explorer.R;

public class SettingActivity extends AppCompatActivity {
    CheckBox cbHienFileAn;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        cbHienFileAn = (CheckBox) findViewById(R.id.cbHienFileAn);

        // Every listing reads "checkHiddenFile" from the "data" preferences.
        sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        // An absent key counts as false, so hidden files start out not shown. The box is set
        // before the listener is attached, so this initial setChecked writes nothing.
        cbHienFileAn.setChecked(sharedPreferences.getBoolean("checkHiddenFile", false));
        cbHienFileAn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // apply makes the new value visible at once to other readers of "data" in this
                // process.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("checkHiddenFile", isChecked);
                editor.apply();
            }
        });
    }
}
