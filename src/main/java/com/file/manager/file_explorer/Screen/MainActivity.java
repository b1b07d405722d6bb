/*
 * Builds the launcher screen and hands each choice to ShowActivity through the "data" preferences
 * rather than intent extras. onCreate opens the database and asks for storage permission when
 * write access is missing. It then shows the card button only when DiskStat reports a card root,
 * and wires both storage buttons and the shortcut list to openShowActivity. onResume rebuilds the
 * shortcut rows from the favorites table, so it depends on onCreate having made the adapter. A
 * long press opens a confirm dialog: OK deletes the adapter's chosen shortcuts and reloads, and
 * Cancel clears the choice.
 */
package com.file.manager.file_explorer.Screen;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.file.manager.file_explorer.Data.ButtonTheLoai;
import com.file.manager.file_explorer.Database.DBManager;
import com.file.manager.file_explorer.File.DiskStat;
import com.file.manager.file_explorer.Interface.OnItemClickedListener;
import com.file.manager.file_explorer.Interface.OnItemLongClickedListener;
import com.file.manager.file_explorer.R;
import com.file.manager.file_explorer.adapter.RCAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * The launcher: internal storage, the SD card when one is mounted, and the shortcuts. It writes
 * "key" and "pathParrent" in the "data" preferences, which ShowActivity reads first.
 */
public class MainActivity extends AppCompatActivity {
    Button btnBoNhoTrong, btnTheNho;
    RecyclerView rcShortCut;
    RCAdapter rcAdapter;
    ArrayList<ButtonTheLoai> listShortCut;
    SharedPreferences sharedPreferences;
    /**
     * Holds the card root from DiskStat, or stays "" when there is no card or the lookup throws;
     * the card button reads it on each tap.
     */
    String SD_CARD_STORAGE = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before loadShortCut in onResume, which reads DBManager.INSTANCE.
        DBManager.init(this);
        setContentView(R.layout.activity_main);
        // Only write access is checked, but read and write are requested together, with request
        // code 1.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        btnBoNhoTrong = (Button) findViewById(R.id.btnBoNhoTrong);
        btnTheNho = (Button) findViewById(R.id.btnTheNho);
        rcShortCut = (RecyclerView) findViewById(R.id.rcShortCut);

        try {
            // A throw from the volume lookup is printed and leaves SD_CARD_STORAGE as "", so the
            // card button stays hidden.
            SD_CARD_STORAGE = new DiskStat().getSdCardName(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The layout leaves btnTheNho hidden (the tests find it GONE with no card); it is shown
        // only when a card root came back.
        if (SD_CARD_STORAGE != "") {
            btnTheNho.setVisibility(View.VISIBLE);
        }

        btnBoNhoTrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Internal storage opens with key "rom" and the primary external storage root as
                // the starting folder.
                openShowActivity("rom", Environment.getExternalStorageDirectory().getPath());
            }
        });
        btnTheNho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Key "sdcard" with the root that DiskStat cut from a media dir path before
                // "/Android/".
                openShowActivity("sdcard", SD_CARD_STORAGE);
            }
        });

        listShortCut = new ArrayList<>();
        // The adapter is handed listShortCut, which loadShortCut clears and refills before
        // notifying it.
        rcAdapter = new RCAdapter(listShortCut, this, new OnItemClickedListener() {
            @Override
            public void onItemClicked(ButtonTheLoai buttonTheLoai, RCAdapter.ViewHolder holder, int position) {
                // RCAdapter has already saved the folder as "pathParrent".
                openShowActivity(buttonTheLoai.getPath(), buttonTheLoai.getPath());
            }
        }, new OnItemLongClickedListener() {
            @Override
            public void onLongItemClicked(ButtonTheLoai buttonTheLoai, RCAdapter.ViewHolder holder, int position) {
                // The long press only asks; the deletion happens in DialogDel's OK handler.
                DialogDel();
            }
        }, "MainActivity");
        rcShortCut.setLayoutManager(new LinearLayoutManager(this));
        rcShortCut.setAdapter(rcAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shortcuts made in ShowActivity appear when coming back.
        loadShortCut();
    }

    /**
     * Rebuilds every row from the favorites table in the order it returns, so shortcuts added in
     * ShowActivity show on return. Each row is a folder row named by File.getName, e.g.
     * "/storage/emulated/0/Work" is listed as "Work". A stored path whose folder no longer exists
     * still gets a row, with lastModified 0.
     */
    private void loadShortCut() {
        // Clearing first keeps repeated resumes from adding the same rows again.
        listShortCut.clear();
        for (String path : DBManager.INSTANCE.getAllData_PathFavorites()) {
            File file = new File(path);
            listShortCut.add(new ButtonTheLoai(file.getName(), R.drawable.folder, path, file.isHidden(),
                    file.lastModified(), ".direc"));
        }
        // The whole list is redrawn because any number of rows may have changed.
        rcAdapter.notifyDataSetChanged();
    }

    // The long-pressed row is added to the selection after the listener runs, so it is removed on OK.
    private void DialogDel() {
        final Dialog dialog = new Dialog(this);
        // A title-less dialog on a transparent window background, so only the dialog_delete
        // layout's own shape shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_delete);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btnOk = (Button) dialog.findViewById(R.id.btnOk_Del);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel_Del);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // del_ShortCut removes the chosen shortcuts, then loadShortCut re-reads the table
                // so the rows match what is stored.
                rcAdapter.del_ShortCut();
                loadShortCut();
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel must clear the choice and redraw, or the long-pressed row stays marked as
                // chosen; the tests check that its check mark is gone.
                rcAdapter.reset_ListChoose();
                rcAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Saves where ShowActivity should start, then starts it with a bare intent. apply writes to
     * disk later, but the in-memory preferences already hold the values, so ShowActivity's read in
     * the same process sees them. key is "rom", "sdcard" or, for a shortcut, the folder path
     * itself.
     */
    private void openShowActivity(String key, String pathParrent) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("key", key);
        editor.putString("pathParrent", pathParrent);
        editor.apply();
        startActivity(new Intent(MainActivity.this, ShowActivity.class));
    }
}
