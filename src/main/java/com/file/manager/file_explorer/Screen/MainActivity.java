package com.file.manager.file_explorer.Screen;

import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
}
