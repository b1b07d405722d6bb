package com.file.manager.file_explorer.Screen;

import android.support.v7.app.AppCompatActivity;

public class SettingActivity extends AppCompatActivity {
}
