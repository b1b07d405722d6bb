/*
 * Runs the file-browser screen: it hosts a list fragment in R.id.frameLayout and controls the
 * toolbar, the search bar and a popup menu around it. It talks to the rest of the app only through
 * the "data" SharedPreferences file and package-limited broadcasts. Each user action first writes
 * its input to that file, such as a search string, folder name, sort key, cut or copy mode or
 * target path, and then sends a broadcast naming the action. Incoming broadcasts switch the
 * toolbar between browse and selection modes and record that mode in chage, which decides what the
 * popup menu shows. Back handling and some menu choices read the last rows of the DBManager path
 * table, where a "search" entry marks the search screen.
 */
package com.file.manager.file_explorer.Screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.file.manager.file_explorer.Data.ButtonTheLoai;
import com.file.manager.file_explorer.Database.DBManager;
import com.file.manager.file_explorer.File.DiskStat;
import com.file.manager.file_explorer.Fragment.FragmentShowList;
import com.file.manager.file_explorer.R;
import com.file.manager.file_explorer.adapter.DirectoryShowAdapter;
import com.file.manager.file_explorer.adapter.RCAdapter;
import com.file.manager.file_explorer.sort.SortFileByName;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The screen's state lives in plain fields that the click listeners and the receiver change; all
 * of it runs on the main thread, since both listeners and this receiver are called there.
 */
public class ShowActivity extends AppCompatActivity {
    ArrayList<ButtonTheLoai> fileList;
    FragmentManager fm;
    /**
     * Set in onCreate from the "pathParrent" preference, or "abb" when that key is unset, and used
     * as the first fragment's tag.
     */
    String pathParrent = "";
    FrameLayout frameLayout;
    RecyclerView rcShow;
    RCAdapter rcAdapter;
    TextView txtEmpty;

    SharedPreferences sharedPreferences;
    DiskStat diskStat;
    /**
     * Root path of the removable card as reported by DiskStat; an empty string means no card,
     * which hides the card button in the move-to dialog.
     */
    String SD_CARD_STORAGE = "";
    ArrayList<ButtonTheLoai> listFileSearch;

    EditText edtSearch;
    LinearLayout linFind, linToolBar;
    ImageButton imgbtn_search, imgbtn_list, imgbtn_grid, ingButton_search, imgButtonBack;
    ImageButton imgbtn_share, imgbtn_del, imgbtn_more;
    /**
     * Holds the "key" preference, "rom" when that key is unset.
     */
    String checkIntentExtra = "";
    Boolean searchState = false;
    /**
     * One entry is appended each time search opens (true) and each time a "showToolBar" broadcast
     * arrives (false).
     */
    ArrayList<Boolean> state_search;
    /**
     * One receiver serves all six actions registered in requestActionBroadcast, and onDestroy
     * unregisters it.
     */
    BroadcastReceiver mReceiver;

    // Luu tru tam thoi kieu hien thi list
    String type_ListShow = "";
    // sc thay doi trang thai hien thi view
    String chage = "";
    // Luu Ten thu can tao
    String directoryNameCreate = "";
    // pp sap xep
    String sortBy = "";
    // polupMenu Trong Coppy, paste
    String cutOrCoppy = "";
    // chon noi can chuyen toi(copy, cut)
    String chooseMoveTo = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before init, because init looks up every view with findViewById
        // on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_foder__rc_copy);
        // init must come first: it creates fm and the views that the listeners below use. The grid
        // and list listeners write through the sharedPreferences field, which
        // getDataInSharedPreferencesFile assigns next.
        init();
        // Lay data trong SharedPreferences() ra
        getDataInSharedPreferencesFile();
        Log.d("hhhh", "ac " + pathParrent);
        //send du lieu
        FragmentShowList fragmentShowList = new FragmentShowList();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The fragment tag is pathParrent as read from the "data" preferences, with "abb" when the
        // key is unset. This fragment gets no arguments bundle; only the search fragment below is
        // given a "path" argument. A recreated activity gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            fragmentTransaction.add(R.id.frameLayout, fragmentShowList, pathParrent);
            fragmentTransaction.commit();
        }

        // Khi click imgbtn_search
        imgbtn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The local check is always true here, so every search tap appends true to
                // state_search.
                Boolean check = true;
                searchState = true;
                linFind.setVisibility(View.VISIBLE);
                linToolBar.setVisibility(View.GONE);
                edtSearch.setText("");
                // The search fragment gets an empty "path" argument and the tag "search". It
                // replaces the current fragment on the back stack, so Back leaves search.
                FragmentShowList fragmentShowList = new FragmentShowList();
                Bundle bundle = new Bundle();
                bundle.putString("path", "");
                fragmentShowList.setArguments(bundle);
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.frameLayout, fragmentShowList, "search");
                fragmentTransaction.addToBackStack("search");
                state_search.add(check);
                fragmentTransaction.commit();
            }
        });
        // imgButton Back Of EditText search
        imgButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard(ShowActivity.this);
                onBackPressed();
            }
        });
        //Khi click ingButton_search( Butoon Search )
        ingButton_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty box only shows a toast; nothing is written and no "search" broadcast
                // goes out.
                if (edtSearch.getText().toString().equals("")) {
                    Toast.makeText(ShowActivity.this, "Please fill to Search Box",
                            Toast.LENGTH_SHORT).show();
                } else {
                    hideSoftKeyboard(ShowActivity.this);
                    String stringSearch = edtSearch.getText().toString();
                    linFind.setVisibility(View.VISIBLE);

                    // Gọi broadcast thong bao sender data
                    sharedPreferences = getSharedPreferences("data", Activity.MODE_PRIVATE);
                    // The text is stored before the broadcast is sent, so any receiver of "search"
                    // can read "stringSearch" from the "data" file.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("stringSearch", stringSearch);
                    editor.apply();

                    // setPackage limits delivery to receivers in this app's own package.
                    Intent intent = new Intent();
                    intent.setAction("search");
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                }
            }
        });
        // ImageBtn Grid state
        imgbtn_grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //reset layout
                imgbtn_grid.setVisibility(View.GONE);
                imgbtn_list.setVisibility(View.VISIBLE);
                // Grid and list mode swap which toggle button is visible, so the button shown is
                // always the mode that a tap switches to.
                type_ListShow = "grid";
                // Gui type_ListShow ra shareveSence cho FragmentShowList nhan
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The layout choice is stored in "type_ListShow"; the "showMenuMain" handler reads
                // it back later to restore these buttons.
                editor.putString("type_ListShow", type_ListShow);
                editor.apply();

                // gui broadcast
                Intent intent = new Intent();
                intent.setAction("Grid_List");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            }
        });
        // ImageBtn List state
        imgbtn_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //reset layout
                imgbtn_grid.setVisibility(View.VISIBLE);
                imgbtn_list.setVisibility(View.GONE);
                type_ListShow = "list";
                // Gui type_ListShow ra shareveSence cho FragmentShowList nhan
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("type_ListShow", type_ListShow);
                editor.apply();
                // gui broadcast
                Intent intent = new Intent();
                intent.setAction("Grid_List");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            }
        });
        // imgbtn_more menu Popup
        imgbtn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(ShowActivity.this, imgbtn_more);
                popupMenu.getMenuInflater().inflate(R.menu.meu_main_popup, popupMenu.getMenu());
                int check = -1;
                // The mode string from the last broadcast is first mapped to a case number. An
                // unset or unknown value, such as the initial "", leaves check at -1, and no case
                // changes the menu, so every inflated item keeps its default visibility.
                switch (chage) {
                    case "showMenuChoose":
                        check = 0;
                        break;
                    case "showMenuMain":
                        check = 1;
                        break;
                    case "showMenuChoose_SdCard":
                        check = 2;
                        break;
                    case "showMenuChoose_Compress":
                        check = 3;
                        break;

                }
                switch (check) {
                    case 0:     // Choose Item Share - Del
                        // The last row of the DBManager path table decides the menu: if its
                        // pathParrent is "search", Compress is hidden. This needs at least one row
                        // in the table, since get(index - 1) with index 0 asks for index -1.
                        int index = DBManager.INSTANCE.getAllData_PathParent().size();
                        String check_search = DBManager.INSTANCE.getAllData_PathParent().get(index - 1).getPathParrent();
                        if (check_search.equals("search")) {
                            popupMenu.getMenu().findItem(R.id.action_createForder_popup).setVisible(false);
                            popupMenu.getMenu().findItem(R.id.action_settings_popup).setVisible(false);
                            popupMenu.getMenu().findItem(R.id.action_sort_popup).setVisible(false);

                            popupMenu.getMenu().findItem(R.id.action_Copy_popup).setVisible(true);
                            popupMenu.getMenu().findItem(R.id.action_Move_popup).setVisible(true);
                            popupMenu.getMenu().findItem(R.id.action_Compress_popup).setVisible(false);
                            popupMenu.getMenu().findItem(R.id.action_createShortCut_popup).setVisible(true);
                        } else {
                            popupMenu.getMenu().findItem(R.id.action_createForder_popup).setVisible(false);
                            popupMenu.getMenu().findItem(R.id.action_settings_popup).setVisible(false);
                            popupMenu.getMenu().findItem(R.id.action_sort_popup).setVisible(false);

                            popupMenu.getMenu().findItem(R.id.action_Copy_popup).setVisible(true);
                            popupMenu.getMenu().findItem(R.id.action_Move_popup).setVisible(true);
                            popupMenu.getMenu().findItem(R.id.action_Compress_popup).setVisible(true);
                            popupMenu.getMenu().findItem(R.id.action_createShortCut_popup).setVisible(true);
                        }


                        break;
                    // Browse mode shows only create folder, settings and sort, and hides every
                    // item that acts on a selection.
                    case 1:     // Choose Item Main
                        popupMenu.getMenu().findItem(R.id.action_createForder_popup).setVisible(true);
                        popupMenu.getMenu().findItem(R.id.action_settings_popup).setVisible(true);
                        popupMenu.getMenu().findItem(R.id.action_sort_popup).setVisible(true);

                        popupMenu.getMenu().findItem(R.id.action_Copy_popup).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.action_Move_popup).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.action_Compress_popup).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.action_createShortCut_popup).setVisible(false);

                        break;
                    // Selection on the card offers only Create shortcut; copy, move and compress
                    // are hidden.
                    case 2:     // Choose Item SdCard
                        popupMenu.getMenu().findItem(R.id.action_createForder_popup).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.action_settings_popup).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.action_sort_popup).setVisible(false);

                        popupMenu.getMenu().findItem(R.id.action_Copy_popup).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.action_Move_popup).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.action_Compress_popup).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.action_createShortCut_popup).setVisible(true);
                        break;
                    case 3:    //Choose Item Compress
                        popupMenu.getMenu().findItem(R.id.action_createForder_popup).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.action_settings_popup).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.action_sort_popup).setVisible(false);

                        popupMenu.getMenu().findItem(R.id.action_Copy_popup).setVisible(true);
                        popupMenu.getMenu().findItem(R.id.action_Move_popup).setVisible(true);
                        popupMenu.getMenu().findItem(R.id.action_Compress_popup).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.action_createShortCut_popup).setVisible(true);
                        break;
                }
                // The item listener is set on each newly built menu before show, because a new
                // PopupMenu is created on each tap.
                clickItemPopupMenu(popupMenu);
                popupMenu.show();
            }
        });
        //ImgB_Share
        imgbtn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share carries no extras; whoever handles "share" has to find the selection
                // elsewhere.
                Intent intent = new Intent();
                intent.setAction("share");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            }
        });
        //ImgBtn_Del
        imgbtn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete goes through a confirm dialog; only its OK button sends "deleteFile".
                DialogDel();
            }
        });
        //Yêu câu broadcast thay đổi sự kiện khi click chọn trong Fragment
        requestActionBroadcast();
    }

    // Gui data den fragment
    private void sendBundle(String path, FragmentShowList fragmentShowList) {
        // Wraps the path as the "path" argument, the same key the search fragment is given.
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        fragmentShowList.setArguments(bundle);
    }

    // get data in sharedpreferences
    private void getDataInSharedPreferencesFile() {
        sharedPreferences = getSharedPreferences("data", ShowActivity.MODE_PRIVATE);

        // sortby
        sortBy = sharedPreferences.getString("sortby", "name");
        // Missing keys fall back to defaults: "name" for sort order, "rom" for key and "abb" for
        // pathParrent.
        checkIntentExtra = sharedPreferences.getString("key", "rom");
        pathParrent = sharedPreferences.getString("pathParrent", "abb");
    }

    /**
     * Binds every view, creates the FragmentManager handle, DiskStat and the empty lists, then
     * colours the status bar; each listener in onCreate expects these fields set.
     */
    private void init() {
        rcShow = (RecyclerView) findViewById(R.id.rcShow);
        linFind = (LinearLayout) findViewById(R.id.linFind);
        linToolBar = (LinearLayout) findViewById(R.id.lin_toolbar);
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        edtSearch.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        imgButtonBack = (ImageButton) findViewById(R.id.imgButtonBack);
        ingButton_search = (ImageButton) findViewById(R.id.imgButton_search);
        imgbtn_search = (ImageButton) findViewById(R.id.imgbtn_search);
        imgbtn_list = (ImageButton) findViewById(R.id.imgbtn_list);
        imgbtn_grid = (ImageButton) findViewById(R.id.imgbtn_grid);
        imgbtn_share = (ImageButton) findViewById(R.id.imgbtn_share);
        imgbtn_del = (ImageButton) findViewById(R.id.imgbtn_del);
        imgbtn_more = (ImageButton) findViewById(R.id.imgbtn_more);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        fm = getSupportFragmentManager();

        txtEmpty = (TextView) findViewById(R.id.txtEmpty);
        // Used only in DialogMoveTo to ask for the card's path.
        diskStat = new DiskStat();

        fileList = new ArrayList<>();
        listFileSearch = new ArrayList<>();
        state_search = new ArrayList<>();
        // Doi mau statusbar
        setColor_StatusBar();
    }

    /**
     * The window token comes from getCurrentFocus(); with no view focused, no keyboard is open.
     */
    private static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy pairs with the registration made in onCreate, so
        // the receiver does not outlive the activity.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    //broadcast
    private void requestActionBroadcast() {


        // Each action gets its own IntentFilter, and the same receiver is registered once for each
        // of the six.
        final IntentFilter intentFilter = new IntentFilter("showMenuChoose");
        final IntentFilter intentFilter1 = new IntentFilter("showMenuMain");
        final IntentFilter intentFilter2 = new IntentFilter("showMenuChoose_SdCard");
        final IntentFilter intentFilter3 = new IntentFilter("showMenuChoose_Compress");
        final IntentFilter intentFilter4 = new IntentFilter("showToolBar");
        final IntentFilter intentFilter5 = new IntentFilter("reloadgridview");

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action alone picks the branch; none of these broadcasts carry extras that
                // are read here.
                switch (intent.getAction()) {
                    // Selection mode shows the toolbar with delete and share, and hides search,
                    // the search bar and both layout toggles. chage is set first, so the next
                    // popup opens in selection form.
                    case "showMenuChoose":
                        chage = "showMenuChoose";
                        linToolBar.setVisibility(View.VISIBLE);
                        imgbtn_del.setVisibility(View.VISIBLE);
                        imgbtn_share.setVisibility(View.VISIBLE);

                        linFind.setVisibility(View.GONE);
                        imgbtn_search.setVisibility(View.GONE);
                        imgbtn_grid.setVisibility(View.GONE);
                        imgbtn_list.setVisibility(View.GONE);
                        break;
                    case "showMenuMain":
                        imgbtn_del.setVisibility(View.GONE);
                        imgbtn_share.setVisibility(View.GONE);
                        imgbtn_search.setVisibility(View.VISIBLE);

                        // After a selection ends, the last path-table row decides which bar
                        // returns: the search bar when it is "search", else the toolbar. Like the
                        // popup, this needs at least one row.
                        int index = DBManager.INSTANCE.getAllData_PathParent().size();
                        String check_search = DBManager.INSTANCE.getAllData_PathParent().get(index - 1).getPathParrent();
                        if (check_search.equals("search")) {
                            linFind.setVisibility(View.VISIBLE);
                            linToolBar.setVisibility(View.GONE);
                        } else {
                            linFind.setVisibility(View.GONE);
                            linToolBar.setVisibility(View.VISIBLE);
                        }

                        // The layout toggle is rebuilt from the stored "type_ListShow" ("list"
                        // when unset), because selection mode hid both buttons.
                        sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
                        String typeShow = sharedPreferences.getString("type_ListShow", "list");
                        get_TypeRecyclerViewShow(typeShow);
                        chage = "showMenuMain";
                        break;
                    // On the card, delete stays hidden while share stays visible. Unlike the other
                    // selection modes, the bars' visibility is left as it was.
                    case "showMenuChoose_SdCard":
                        chage = "showMenuChoose_SdCard";
                        imgbtn_del.setVisibility(View.GONE);
                        imgbtn_share.setVisibility(View.VISIBLE);

                        imgbtn_search.setVisibility(View.GONE);
                        imgbtn_grid.setVisibility(View.GONE);
                        imgbtn_list.setVisibility(View.GONE);
                        break;
                    case "showMenuChoose_Compress":
                        chage = "showMenuChoose_Compress";
                        imgbtn_del.setVisibility(View.VISIBLE);
                        imgbtn_share.setVisibility(View.VISIBLE);

                        imgbtn_search.setVisibility(View.GONE);
                        imgbtn_grid.setVisibility(View.GONE);
                        imgbtn_list.setVisibility(View.GONE);
                        break;
                    // Closing search logs the action and brings the normal toolbar back.
                    case "showToolBar":
                        state_search.add(false);
                        Log.d("abcad", intent.getAction());
                        linFind.setVisibility(View.GONE);
                        linToolBar.setVisibility(View.VISIBLE);
                        break;
                    // Relays "reloadgridview" as "reloadgridviewFragment", the same action the
                    // sort dialog sends after saving.
                    case "reloadgridview":
                        Intent intent1 = new Intent();
                        intent1.setAction("reloadgridviewFragment");
                        intent1.setPackage(getPackageName());
                        sendBroadcast(intent1);
                        break;
                    default:
                        break;
                }

            }
        };
        // Six registerReceiver calls bind the same receiver, so one unregisterReceiver in
        // onDestroy covers them all.
        registerReceiver(mReceiver, intentFilter);
        registerReceiver(mReceiver, intentFilter1);
        registerReceiver(mReceiver, intentFilter2);
        registerReceiver(mReceiver, intentFilter3);
        registerReceiver(mReceiver, intentFilter4);
        registerReceiver(mReceiver, intentFilter5);

    }

    // Lay Data Type_ListShow trong sharedpreferences

    private void get_TypeRecyclerViewShow(String typeShow) {
        // Any value other than "list" or "grid" changes neither button.
        if (typeShow.equals("list")) {
            imgbtn_grid.setVisibility(View.VISIBLE);
            imgbtn_list.setVisibility(View.GONE);
        }
        if (typeShow.equals("grid")) {
            imgbtn_grid.setVisibility(View.GONE);
            imgbtn_list.setVisibility(View.VISIBLE);
        }
    }

    // Button click popupMenu
    private void clickItemPopupMenu(PopupMenu popupMenu) {
        // Every branch returns true, so each click, including ids not in the switch, counts as
        // handled.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    // Create shortcut only broadcasts; the selection it applies to is not sent.
                    case R.id.action_createShortCut_popup:
                        Intent intent = new Intent();
                        intent.setAction("createShortCut");
                        intent.setPackage(getPackageName());
                        sendBroadcast(intent);
                        break;
                    case R.id.action_settings_popup:
                        Intent intent1 = new Intent(ShowActivity.this, SettingActivity.class);
                        startActivity(intent1);

                        break;
                    case R.id.action_createForder_popup:
                        DialogCreateDirectory();
                        break;
                    case R.id.action_sort_popup:
                        DialogSort();
                        break;
                    case R.id.action_Copy_popup:
                        // The mode is stored exactly as "Coppy" or "Cut" under "cutOrCoppy" before
                        // the destination dialog opens, so it is saved even if that dialog is then
                        // cancelled.
                        cutOrCoppy = "Coppy";
                        sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("cutOrCoppy", cutOrCoppy);
                        editor.apply();
                        DialogMoveTo();
                        break;
                    case R.id.action_Move_popup:
                        cutOrCoppy = "Cut";
                        sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = sharedPreferences.edit();
                        editor1.putString("cutOrCoppy", cutOrCoppy);
                        editor1.apply();
                        DialogMoveTo();
                        break;
                    case R.id.action_Compress_popup:
                        DialogCompress();
                        break;

                }
                return true;
            }
        });
    }

    // Tạo thư mục
    private void DialogCreateDirectory() {
        // The dialog is untitled with a transparent window, so the layout's own background is all
        // that shows.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_create_directory);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final EditText edtNameDirectory = (EditText) dialog.findViewById(R.id.edtDirectoryName);
        Button btnCreateDirectory = (Button) dialog.findViewById(R.id.btnCreateDirectory);
        Button btnCancle = (Button) dialog.findViewById(R.id.btnCancle);

        edtNameDirectory.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        btnCreateDirectory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is kept in a field as well as the "directoryNameCreate" preference;
                // later dialogs overwrite it.
                directoryNameCreate = edtNameDirectory.getText().toString();
                if (directoryNameCreate.equals("")) {
                    Toast.makeText(ShowActivity.this, "Please fill to the text box",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Empty input and forbidden characters are checked separately, so each gets
                    // its own toast before anything is written.
                    if (checkCharspecial(edtNameDirectory)) {
                        Toast.makeText(ShowActivity.this, "Invalid!", Toast.LENGTH_SHORT).show();
                    } else {
                        // The name is saved before "createFolder" is sent, and the dialog closes
                        // only after a valid name.
                        sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("directoryNameCreate", directoryNameCreate);
                        editor.apply();

                        Intent intent = new Intent();
                        intent.setAction("createFolder");
                        intent.setPackage(getPackageName());
                        sendBroadcast(intent);

                        dialog.dismiss();
                    }
                }
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Returns true when the box text has any of nine characters. For "a/b", the loop tests '"',
     * ':', '\\', '?' and '|' and finds none, then hits '/' and stops with true. Empty text holds
     * none of them and gives false.
     */
    private boolean checkCharspecial(EditText edt) {
        boolean check = false;
        char[] ar = new char[]{'"', ':', '\\', '?', '|', '/', '<', '>', '*'};
        for (int i = 0; i < ar.length; i++) {
            if (edt.getText().toString().contains("" + ar[i])) {
                check = true;
                break;
            }
        }
        return check;
    }

    // Lựa chọn cách sắp xếp
    private void DialogSort() {
        // The sharedPreferences field set here is the one the Save button later writes to.
        sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_sort);

        final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radioGroup);
        RadioButton rdName = (RadioButton) dialog.findViewById(R.id.rdName);
        RadioButton rdType = (RadioButton) dialog.findViewById(R.id.rdType);
        RadioButton rdDate = (RadioButton) dialog.findViewById(R.id.rdDate);
        Button btnSaveStateSort = (Button) dialog.findViewById(R.id.btnDialogSaveSort);
        Button btnCancleStateSort = (Button) dialog.findViewById(R.id.btnDialogCancleSort);

        // The stored key is turned into a case number, then a radio button is checked. For "date",
        // check becomes 1 and rdDate is checked. A key outside name, date and type leaves all
        // three unchecked.
        String state = sharedPreferences.getString("sortby", "name");
        int check = -1;
        switch (state) {
            case "name":
                check = 0;
                break;
            case "date":
                check = 1;
                break;
            case "type":
                check = 2;
                break;
        }
        switch (check) {
            case 0:
                rdName.setChecked(true);
                break;
            case 1:
                rdDate.setChecked(true);
                break;
            case 2:
                rdType.setChecked(true);
                break;
        }

        // A radio change only updates the sortBy field; nothing is stored until Save. Reopening
        // the dialog reads the stored value, not the field.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rdName:
                        sortBy = "name";
                        break;
                    case R.id.rdType:
                        sortBy = "type";
                        break;
                    case R.id.rdDate:
                        sortBy = "date";
                        break;
                }
            }
        });
        btnSaveStateSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Luu sortBy vao SharedPreferences
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // If no radio was changed since the last save or cancel, Save writes the sortBy
                // field, which holds the stored value or the one read at startup.
                editor.putString("sortby", sortBy);
                editor.apply();

                // "reloadgridviewFragment" asks package receivers to redraw after the sort key
                // changes.
                Intent intent = new Intent();
                intent.setAction("reloadgridviewFragment");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
                dialog.dismiss();
            }
        });

        btnCancleStateSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A radio picked before Cancel is not saved by a later Save.
                sortBy = sharedPreferences.getString("sortby", "name");
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    // Xoa file
    private void DialogDel() {
        // Only confirms; the files themselves are handled by whatever receives "deleteFile".
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_delete);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btnOk = (Button) dialog.findViewById(R.id.btnOk_Del);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel_Del);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing beyond the action is sent, so the receiver must know the current
                // selection by itself.
                Intent intent = new Intent();
                intent.setAction("deleteFile");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);

                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // Dialog MoveTo
    private void DialogMoveTo() {
        // Picks a target folder. It starts from internal storage or the card, and each folder tap
        // opens a level deeper. The path chosen last goes to "chooseMoveTo".
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_move_to);

        Button btnCancle = (Button) dialog.findViewById(R.id.btnCancleMoveToDialog);
        final Button btnOk = (Button) dialog.findViewById(R.id.btnOk_MoveToDialog);
        final Button btnBoNhoTrong = (Button) dialog.findViewById(R.id.btnBoNhoTrongMoveToDialog);
        final Button btnTheNho = (Button) dialog.findViewById(R.id.btnTheNhoMoveToDialog);
        final ListView listView = (ListView) dialog.findViewById(R.id.lvListMoveTo);


        // This one list object is given to the adapter and filled in place by showDirectory. It
        // must not be replaced, or the adapter would keep showing the old list.
        final ArrayList<ButtonTheLoai> listDirectory = new ArrayList<>();
        final DirectoryShowAdapter directoryShowAdapter = new DirectoryShowAdapter(this, R.layout.dong_item_theloai, listDirectory);

        // Kiem tra co ton tai the nho khong?

        try {
            // If getSdCardName throws, the exception is printed and SD_CARD_STORAGE keeps its
            // previous value, at first "".
            SD_CARD_STORAGE = diskStat.getSdCardName(ShowActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The card button shows only when a non-empty card path was found.
        if (!SD_CARD_STORAGE.equals("")) {
            btnTheNho.setVisibility(View.VISIBLE);
        } else {
            btnTheNho.setVisibility(View.GONE);
        }

        // btn BoNhoTrong
        btnBoNhoTrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking a root stores it as the destination, so OK right away moves into that
                // root itself.
                File bonhotrong = Environment.getExternalStorageDirectory();
                chooseMoveTo = bonhotrong.getPath();
                showDirectory(bonhotrong, listDirectory);
                directoryShowAdapter.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);
                btnBoNhoTrong.setVisibility(View.GONE);
                btnTheNho.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
            }
        });
        // btn The Nho
        btnTheNho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the card path found when the dialog opened.
                File Thenho = new File(SD_CARD_STORAGE);
                chooseMoveTo = Thenho.getPath();
                showDirectory(Thenho, listDirectory);
                directoryShowAdapter.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);
                btnBoNhoTrong.setVisibility(View.GONE);
                btnTheNho.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
            }
        });

        // listView onClickitem
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap sets the destination to the tapped folder and reloads the list with its
                // subfolders. Each tap goes one level deeper, and the path picked last is the one
                // used.
                File file = new File(listDirectory.get(i).getPath());
                chooseMoveTo = file.getPath();
                showDirectory(file, listDirectory);
                directoryShowAdapter.notifyDataSetChanged();
            }
        });
        // The adapter starts empty; the list fills only after a storage root is picked.
        listView.setAdapter(directoryShowAdapter);
        directoryShowAdapter.notifyDataSetChanged();

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // chooseMoveTo is a field, so a path picked in an earlier dialog still passes this
                // check until a new root or folder is picked.
                if (chooseMoveTo.equals("")) {
                    Toast.makeText(ShowActivity.this, "Please select a destination", Toast.LENGTH_SHORT).show();
                } else {
                    sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The destination is stored before "CutOrCoppy" is sent, together with the
                    // "cutOrCoppy" mode saved from the menu.
                    editor.putString("chooseMoveTo", chooseMoveTo);
                    editor.apply();

                    Intent intent = new Intent();
                    intent.setAction("CutOrCoppy");
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    // Dialog Compress
    private void DialogCompress() {
        // Reuses the create-folder layout, changing the title, button text and hint to ask for an
        // archive name.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_create_directory);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final EditText edtNameDirectory = (EditText) dialog.findViewById(R.id.edtDirectoryName);
        Button btnOk = (Button) dialog.findViewById(R.id.btnCreateDirectory);
        Button btnCancle = (Button) dialog.findViewById(R.id.btnCancle);
        TextView txtExtensionName = (TextView) dialog.findViewById(R.id.txtNameDialog);


        edtNameDirectory.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        txtExtensionName.setText("Compress File");
        btnOk.setText("Compress");
        edtNameDirectory.setHint("Name Compress File");
        btnOk.setText("Compress");

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in the same order as for new folders: empty first, then forbidden
                // characters via checkCharspecial.
                if (edtNameDirectory.getText().toString().equals("")) {
                    Toast.makeText(ShowActivity.this, "Please! Enter your file name", Toast.LENGTH_SHORT).show();
                } else if (checkCharspecial(edtNameDirectory)) {
                    Toast.makeText(ShowActivity.this, "Invalid!", Toast.LENGTH_SHORT).show();
                } else {
                    sharedPreferences = getSharedPreferences("data", android.content.Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The archive name is written to "nameCompress" before "compress" is sent.
                    editor.putString("nameCompress", edtNameDirectory.getText().toString());
                    editor.apply();

                    Intent intent = new Intent();
                    intent.setAction("compress");
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                    dialog.dismiss();
                }
            }
        });

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fills listDirectory in place with the non-hidden subfolders of file, sorted by
     * SortFileByName, and returns the same list. For a folder holding "b", ".cache", "a" and a
     * file "x.txt", the list becomes a then b. When file is not a directory, a toast is shown and
     * the list keeps its old contents.
     */
    private ArrayList<ButtonTheLoai> showDirectory(File file, ArrayList<ButtonTheLoai> listDirectory) {
        if (file.isDirectory()) {
            // The list is cleared right after listFiles, so a folder that can't be read shows as
            // empty instead of keeping the old entries.
            File[] listFile = file.listFiles();
            listDirectory.clear();
            // listFiles() tra ve null khi khong doc duoc thu muc
            if (listFile != null) {
                for (int i = 0; i < listFile.length; i++) {
                    // Names starting with "." are skipped; files are never added, since only a
                    // folder can be a destination.
                    if (listFile[i].isDirectory() && !listFile[i].getName().startsWith(".")) {
                        listDirectory.add(new ButtonTheLoai(listFile[i].getName(), R.drawable.folder,
                                listFile[i].getPath(), listFile[i].isHidden(), listFile[i].lastModified(), ".direc"));
                    }
                }
            }
        } else {
            Toast.makeText(this, "Khong phai folder", Toast.LENGTH_SHORT).show();
        }
        // sort
        Collections.sort(listDirectory, new SortFileByName());
        // Callers use the filled argument list; the return value only mirrors it.
        return listDirectory;
    }

    /**
     * Two paths: during a selection ("listChose" true), Back ends the selection by broadcast and
     * leaves the fragments as they are; otherwise it pops the last path-table row and the top
     * fragment.
     */
    @Override
    public void onBackPressed() {
        sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        // "listChose" is not written in this activity, so its value comes from elsewhere in the
        // app; false when the key is unset.
        Boolean stateButtonBack = sharedPreferences.getBoolean("listChose", false);
        if (stateButtonBack) {
            int index = DBManager.INSTANCE.getAllData_PathParent().size();
            String check_search = DBManager.INSTANCE.getAllData_PathParent().get(index - 1).getPathParrent();
            if (check_search.equals("search")) {
                linFind.setVisibility(View.VISIBLE);
                linToolBar.setVisibility(View.GONE);
            } else {
                linFind.setVisibility(View.GONE);
                linToolBar.setVisibility(View.VISIBLE);
            }
            // This broadcast has no setPackage, unlike the others sent from this class.
            Intent intent2 = new Intent();
            intent2.setAction("backPress");
            sendBroadcast(intent2);
        } else {
            // The row below the top decides which bar shows after going back. With rows ["search",
            // "/storage/x"], secondLast is "search" and the search bar returns. With one row,
            // index is 1 and secondLast is "".
            String secondLast;
            int index = DBManager.INSTANCE.getAllData_PathParent().size();
            if (index == 1) {
                secondLast = "";
            } else {
                secondLast = DBManager.INSTANCE.getAllData_PathParent().get(index - 2).getPathParrent();
            }
            // The id of the top row is read before deletion, so the row removed matches the
            // fragment that super.onBackPressed pops.
            int id = DBManager.INSTANCE.getAllData_PathParent().get(index - 1).getId();
            if (secondLast.equals("search")) {
                Log.d("uuuu", secondLast);
                linToolBar.setVisibility(View.GONE);
                linFind.setVisibility(View.VISIBLE);
                // The row is deleted before super.onBackPressed. When the back stack is empty,
                // that call finishes the activity, and the table has already lost this row.
                DBManager.INSTANCE.deletePath_Parrent(id);
                super.onBackPressed();
            } else {
                Log.d("uuuu", secondLast);
                linToolBar.setVisibility(View.VISIBLE);
                linFind.setVisibility(View.GONE);
                DBManager.INSTANCE.deletePath_Parrent(id);
                super.onBackPressed();
            }
        }
    }

    // Change Color Status Bar
    private void setColor_StatusBar() {
        // Drawing the system bar background and clearing translucency lets setStatusBarColor take
        // effect. That call exists only on Lollipop and later, so older versions keep the theme
        // colour.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // clear FLAG_TRANSLUCENT_STATUS FLAG
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // finally change the color
            window.setStatusBarColor(Color.parseColor("#2b66c7"));
        }
    }
}
