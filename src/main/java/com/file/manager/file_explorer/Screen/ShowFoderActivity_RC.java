/*
 * Browses one storage folder at a time in a list or a three-column grid, and opens files in other
 * apps through a chooser. It also creates folders, sorts, searches, deletes, shares, copies,
 * moves, compresses and makes shortcuts. ListShow refills the shared fileList in place and sorts
 * it by sortBy, and every RCAdapter built here wraps that same list, so each change is followed by
 * notifyDataSetChanged. Entering a folder pushes onto arrParent and arrPathFile together, and Back
 * pops both. Broadcast actions set chage, which decides the toolbar buttons and the popup entries
 * shown. The "data" preferences must load before the first listing, since ListShow reads
 * sharedPreferences.
 */
package com.file.manager.file_explorer.Screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.file.manager.file_explorer.Data.ButtonTheLoai;
import com.file.manager.file_explorer.File.DiskStat;
import com.file.manager.file_explorer.Interface.OnItemClickedListener;
import com.file.manager.file_explorer.Interface.OnItemLongClickedListener;
import com.file.manager.file_explorer.R;
import com.file.manager.file_explorer.adapter.DirectoryShowAdapter;
import com.file.manager.file_explorer.adapter.RCAdapter;
import com.file.manager.file_explorer.sort.SortFileByDate;
import com.file.manager.file_explorer.sort.SortFileByName;
import com.file.manager.file_explorer.sort.SortFileByType;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

public class ShowFoderActivity_RC extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView rcShow;
    LinearLayout linFind;
    LinearLayout linToolBar;
    EditText edtSearch;
    ImageButton imgButtonBack;
    ImageButton imgbtn_search;
    ImageButton imgbtn_list;
    ImageButton imgbtn_grid;
    ImageButton imgbtn_del;
    ImageButton imgbtn_more;
    ImageButton imgbtn_share;
    ImageButton ingButton_search;
    TextView txtEmpty;
    /**
     * Entries of the folder on screen. ListShow clears and refills this one instance, and adapters
     * keep a reference to it, so their views follow its contents after notifyDataSetChanged.
     */
    private ArrayList<ButtonTheLoai> fileList;
    /**
     * Search hits. Each search makes a new instance and hands it to that search's adapter, and
     * search() appends to it during the walk.
     */
    private ArrayList<ButtonTheLoai> listFileSearch;

    DiskStat diskStat;
    /**
     * Replaced often: by show(), by the grid and list buttons, and by the search flow and its
     * result taps. Share, delete, shortcut, compress and move actions all go to whichever instance
     * is current at that moment.
     */
    RCAdapter rcAdapter;
    SharedPreferences sharedPreferences;
    /**
     * One receiver registered under five actions in requestActionBroadcast; onDestroy unregisters
     * it when it is set.
     */
    BroadcastReceiver mReceiver;

    /**
     * Back stack of parent paths, one entry per folder entered, whose top is the folder
     * onBackPressed returns to. Example: entering folder B inside A pushes A.
     */
    ArrayList<String> arrParent;
    /**
     * Pushed and popped together with arrParent, so both keep the same length. Its top is the
     * folder on screen, which fileParrent returns. Example: entering B inside A pushes A/B.
     */
    ArrayList<String> arrPathFile;

    /**
     * Holds the name last typed in the create-folder dialog, set just before CreateFolder runs.
     */
    String directoryNameCreate = "";
    /**
     * Menu mode: showMenuMain, showMenuChoose, showMenuChoose_SdCard or showMenuChoose_Compress.
     * It is set by the broadcast receiver and by the back and search flows, and read each time the
     * More popup opens.
     */
    String chage = "showMenuMain";
    /**
     * "Coppy" or "Cut", set by the popup just before DialogMoveTo. Its OK handler passes it to
     * moveFile and deletes the sources only for "Cut".
     */
    String cutOrCoppy = "";
    /**
     * "list" or "grid". It is loaded from preferences with "list" as the default and saved again
     * whenever a toggle button is pressed.
     */
    String type_ListShow = "";
    /**
     * Start location from the "key" preference: "rom", "sdcard", or any other value, which show()
     * and fileParrent() take as a folder path.
     */
    String checkIntentExtra = "";
    /**
     * Path returned by DiskStat.getSdCardName; it keeps its last value if that call throws.
     * DialogMoveTo shows the memory card button only when this is not empty.
     */
    String SD_CARD_STORAGE = "";
    /**
     * Destination folder of the move-to dialog, updated on every storage or folder tap and kept
     * between openings of the dialog.
     */
    String chooseMoveTo = "";
    /**
     * "name", "date" or "type", matched by the switch at the end of ListShow; any other value
     * leaves entries in listFiles order.
     */
    String sortBy="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_foder__rc);


        //Map
        rcShow = findViewById(R.id.rcShow);
        linFind = (LinearLayout) findViewById(R.id.linFind);
        linToolBar = (LinearLayout) findViewById(R.id.lin_toolbar);
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        edtSearch.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        imgButtonBack = (ImageButton) findViewById(R.id.imgButtonBack);
        ingButton_search = (ImageButton) findViewById(R.id.imgButton_search);
        imgbtn_search = (ImageButton) findViewById(R.id.imgbtn_search);
        imgbtn_list = (ImageButton) findViewById(R.id.imgbtn_list);
        imgbtn_grid = (ImageButton) findViewById(R.id.imgbtn_grid);
        imgbtn_share = (ImageButton) findViewById(R.id.imgbtn_share);
        imgbtn_del = (ImageButton) findViewById(R.id.imgbtn_del);
        imgbtn_more = (ImageButton) findViewById(R.id.imgbtn_more);

        txtEmpty = (TextView) findViewById(R.id.txtEmpty);

        diskStat = new DiskStat();
        fileList = new ArrayList<>();
        listFileSearch = new ArrayList<>();
        arrParent = new ArrayList<>();
        arrPathFile = new ArrayList<>();


        setSupportActionBar(toolbar);
        //ep_mau thanh trang thai 
        setColor_StatusBar();
        // type_ListShow is still empty here because preferences load on the next line, so neither
        // branch applies. setDataToRecyclerView later sets the toggle buttons from the loaded
        // value.
        get_TypeRecyclerViewShow(type_ListShow);
        // Must run before show(checkIntentExtra): ListShow calls sharedPreferences.getBoolean, and
        // show reads the checkIntentExtra loaded here.
        get_DataInSharedPreferdenFile();

        // Swaps the toolbar for the search bar; nothing is searched until the button inside the
        // bar is pressed.
        imgbtn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linFind.setVisibility(View.VISIBLE);
                linToolBar.setVisibility(View.GONE);
            }
        });

        // Switches to the three-column grid and saves the choice, so showMenuMain and the next
        // start restore it. It then installs a fresh adapter over the same fileList.
        imgbtn_grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgbtn_grid.setVisibility(view.GONE);
                imgbtn_list.setVisibility(view.VISIBLE);
                type_ListShow = "grid";
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("type_ListShow", type_ListShow);
                editor.apply();
                setDataToRecyclerView(type_ListShow);

                // A tapped folder's contents replace fileList and history is pushed; a tapped file
                // goes to open(). Long presses do nothing here.
                rcAdapter = new RCAdapter(fileList, getApplicationContext(), new OnItemClickedListener() {
                    @Override
                    public void onItemClicked(ButtonTheLoai theLoaismode, RCAdapter.ViewHolder holder, int pos) {
                        if (new File(theLoaismode.getPath()).isDirectory()) {
                            File selected = new File(theLoaismode.getPath());
                            ListShow(selected);
                            // Pushed after ListShow, so afterwards arrParent's top is the folder
                            // just left and arrPathFile's top is the one now shown.
                            arrParent.add(selected.getParent());
                            arrPathFile.add(selected.getPath());
                            // An empty folder hides the list and shows txtEmpty in its place.
                            if (fileList.size() == 0) {
                                rcShow.setVisibility(View.GONE);
                                txtEmpty.setVisibility(View.VISIBLE);
                            }
                            rcAdapter.notifyDataSetChanged();
                        } else {
                            open(new File(theLoaismode.getPath()));

                        }
                    }
                }, new OnItemLongClickedListener() {
                    @Override
                    public void onLongItemClicked(ButtonTheLoai theLoaismode, RCAdapter.ViewHolder holder, int pos) {

                    }
                });
                rcShow.setAdapter(rcAdapter);
                rcAdapter.notifyDataSetChanged();
            }
        });

        // Mirror of the grid button: saves "list" and lays out a vertical list with dividers
        // before installing a new adapter.
        imgbtn_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgbtn_grid.setVisibility(view.VISIBLE);
                imgbtn_list.setVisibility(view.GONE);
                type_ListShow = "list";
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("type_ListShow", type_ListShow);
                editor.apply();
                setDataToRecyclerView(type_ListShow);

                rcAdapter = new RCAdapter(fileList, getApplicationContext(), new OnItemClickedListener() {
                    @Override
                    public void onItemClicked(ButtonTheLoai theLoaismode, RCAdapter.ViewHolder holder, int pos) {
                        if (new File(theLoaismode.getPath()).isDirectory()) {
                            File selected = new File(theLoaismode.getPath());
                            ListShow(selected);
                            arrParent.add(selected.getParent());
                            arrPathFile.add(selected.getPath());
                            if (fileList.size() == 0) {
                                rcShow.setVisibility(View.GONE);
                                txtEmpty.setVisibility(View.VISIBLE);
                            }
                            rcAdapter.notifyDataSetChanged();
                        } else {
                            open(new File(theLoaismode.getPath()));
                        }
                    }
                }, new OnItemLongClickedListener() {
                    @Override
                    public void onLongItemClicked(ButtonTheLoai theLoaismode, RCAdapter.ViewHolder holder, int pos) {

                    }
                });
                rcShow.setAdapter(rcAdapter);
                rcAdapter.notifyDataSetChanged();
            }
        });

        // Acts on whatever the current adapter has selected; the activity keeps no selection of
        // its own.
        imgbtn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rcAdapter.shareFile();
                rcAdapter.notifyDataSetChanged();
            }
        });

        // Asks for confirmation first; the deletion itself happens in DialogDel's OK handler.
        imgbtn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogDel();
            }
        });

        imgbtn_more.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                // The popup is rebuilt on each press, so its entries always reflect the current
                // chage.
                PopupMenu popup = new PopupMenu(ShowFoderActivity_RC.this, imgbtn_more);
                popup.getMenuInflater().inflate(R.menu.meu_main_popup, popup.getMenu());
                // Each of the four modes sets all seven items. For any other chage value the items
                // keep the visibility the menu resource gives them.
                switch (chage) {
                    case "showMenuMain":
                        popup.getMenu().findItem(R.id.action_createForder_popup).setVisible(true);
                        popup.getMenu().findItem(R.id.action_settings_popup).setVisible(true);
                        popup.getMenu().findItem(R.id.action_sort_popup).setVisible(true);
                        popup.getMenu().findItem(R.id.action_Copy_popup).setVisible(false);
                        popup.getMenu().findItem(R.id.action_Move_popup).setVisible(false);
                        popup.getMenu().findItem(R.id.action_Compress_popup).setVisible(false);
                        popup.getMenu().findItem(R.id.action_createShortCut_popup).setVisible(false);
                        break;
                    case "showMenuChoose":
                        popup.getMenu().findItem(R.id.action_createForder_popup).setVisible(false);
                        popup.getMenu().findItem(R.id.action_settings_popup).setVisible(false);
                        popup.getMenu().findItem(R.id.action_sort_popup).setVisible(false);
                        popup.getMenu().findItem(R.id.action_Copy_popup).setVisible(true);
                        popup.getMenu().findItem(R.id.action_Move_popup).setVisible(true);
                        popup.getMenu().findItem(R.id.action_Compress_popup).setVisible(true);
                        popup.getMenu().findItem(R.id.action_createShortCut_popup).setVisible(true);
                        break;
                    case "showMenuChoose_SdCard":
                        popup.getMenu().findItem(R.id.action_createForder_popup).setVisible(false);
                        popup.getMenu().findItem(R.id.action_settings_popup).setVisible(false);
                        popup.getMenu().findItem(R.id.action_sort_popup).setVisible(false);
                        popup.getMenu().findItem(R.id.action_Copy_popup).setVisible(false);
                        popup.getMenu().findItem(R.id.action_Move_popup).setVisible(false);
                        popup.getMenu().findItem(R.id.action_Compress_popup).setVisible(false);
                        popup.getMenu().findItem(R.id.action_createShortCut_popup).setVisible(true);
                        break;
                    case "showMenuChoose_Compress":
                        popup.getMenu().findItem(R.id.action_createForder_popup).setVisible(false);
                        popup.getMenu().findItem(R.id.action_settings_popup).setVisible(false);
                        popup.getMenu().findItem(R.id.action_sort_popup).setVisible(false);
                        popup.getMenu().findItem(R.id.action_Copy_popup).setVisible(true);
                        popup.getMenu().findItem(R.id.action_Move_popup).setVisible(true);
                        popup.getMenu().findItem(R.id.action_Compress_popup).setVisible(false);
                        popup.getMenu().findItem(R.id.action_createShortCut_popup).setVisible(true);
                        break;
                }

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_createForder_popup:
                                DialogCreateDirectory();
                                break;

                            case R.id.action_settings_popup:
                                Intent intent = new Intent(ShowFoderActivity_RC.this, SettingActivity.class);
                                startActivity(intent);
                                break;

                            case R.id.action_sort_popup:
                                DialogSort();
                                break;
                            case R.id.action_Copy_popup:
                                // Spelled "Coppy"; only the string "Cut" makes DialogMoveTo delete
                                // the sources after copying.
                                cutOrCoppy = "Coppy";
                                DialogMoveTo();
                                break;
                            case R.id.action_Move_popup:
                                cutOrCoppy = "Cut";
                                DialogMoveTo();
                                break;
                            case R.id.action_Compress_popup:
                                DialogCompress();
                                break;
                            case R.id.action_createShortCut_popup:
                                // addPathShortCut reports false when the selection cannot be saved
                                // as a shortcut, and the message then says only folders qualify.
                                if (rcAdapter.addPathShortCut()) {
                                    Toast.makeText(ShowFoderActivity_RC.this, "Create Shortcut is successful", Toast.LENGTH_SHORT).show();
                                    rcAdapter.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(ShowFoderActivity_RC.this, "Only folder can creates short cut", Toast.LENGTH_SHORT).show();
                                }
                        }
                        // Returning true marks every click as handled, including ids that no case
                        // matches.
                        return true;
                    }
                });
                popup.show();
            }
        });

        // Lists the start location and sets an adapter without click listeners; the adapter with
        // listeners is installed at the end of onCreate.
        show(checkIntentExtra);
        // Leaves search: hides the bar, relists the start location and forgets all history, so a
        // system Back afterwards closes the activity instead of climbing folders.
        imgButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linFind.setVisibility(View.GONE);
                linToolBar.setVisibility(View.VISIBLE);
                show(checkIntentExtra);
                // The folders opened before are forgotten with the folder they led to.
                arrParent.clear();
                arrPathFile.clear();
                // With entries present, the list is shown again in case a search or an empty
                // folder had hidden it; otherwise visibility stays as it was.
                if (fileList.size() != 0) {
                    rcShow.setVisibility(View.VISIBLE);
                    txtEmpty.setVisibility(View.GONE);
                }
                rcAdapter = new RCAdapter(fileList, getApplicationContext(), new OnItemClickedListener() {
                    @Override
                    public void onItemClicked(ButtonTheLoai theLoaismode, RCAdapter.ViewHolder holder, int pos) {
                        if (new File(theLoaismode.getPath()).isDirectory()) {
                            File selected = new File(theLoaismode.getPath());
                            ListShow(selected);
                            arrParent.add(selected.getParent());
                            arrPathFile.add(selected.getPath());
                            if (fileList.size() == 0) {
                                rcShow.setVisibility(View.GONE);
                                txtEmpty.setVisibility(View.VISIBLE);
                            }
                            rcAdapter.notifyDataSetChanged();
                        } else {
                            open(new File(theLoaismode.getPath()));

                        }
                    }
                }, new OnItemLongClickedListener() {
                    @Override
                    public void onLongItemClicked(ButtonTheLoai theLoaismode, RCAdapter.ViewHolder holder, int pos) {

                    }
                });
                // Closes the keyboard that was opened for the search field before the adapter is
                // swapped.
                hideSoftKeyboard(ShowFoderActivity_RC.this);
                // Back to main mode; the popup reads chage the next time it opens.
                chage = "showMenuMain";
                invalidateOptionsMenu();
                rcAdapter.notifyDataSetChanged();
                rcShow.setAdapter(rcAdapter);
            }
        });

        //Xet viec hien file, folder theo dang list, grid
        setDataToRecyclerView(type_ListShow);

        // Final adapter of onCreate. It replaces the listener-less one that show() set and stays
        // until a toggle, search or back action swaps it.
        rcAdapter = new RCAdapter(fileList, getApplicationContext(), new OnItemClickedListener() {
            @Override
            public void onItemClicked(ButtonTheLoai theLoaismode, RCAdapter.ViewHolder holder, int pos) {
                if (new File(theLoaismode.getPath()).isDirectory()) {
                    File selected = new File(theLoaismode.getPath());
                    ListShow(selected);
                    arrParent.add(selected.getParent());
                    arrPathFile.add(selected.getPath());
                    if (fileList.size() == 0) {
                        rcShow.setVisibility(View.GONE);
                        txtEmpty.setVisibility(View.VISIBLE);
                    }
                    rcAdapter.notifyDataSetChanged();
                } else {
                    open(new File(theLoaismode.getPath()));
                    File selected1 = new File(theLoaismode.getPath());
                }
            }
        }, new OnItemLongClickedListener() {
            @Override
            public void onLongItemClicked(ButtonTheLoai theLoaismode, RCAdapter.ViewHolder holder, int pos) {

            }
        });

        // Searches the whole external storage for names containing the typed text; an empty box
        // only shows a toast.
        ingButton_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtSearch.getText().toString().equals("")) {
                    Toast.makeText(ShowFoderActivity_RC.this, "Please fill to Search Box", Toast.LENGTH_SHORT).show();
                } else {
                    hideSoftKeyboard(ShowFoderActivity_RC.this);
                    // A new list, as the one on screen may still be read while the walk fills
                    // this one.
                    listFileSearch = new ArrayList<>();
                    // Read once into a final local, so the background walk uses the text as it was
                    // when the button was pressed.
                    final String filename = edtSearch.getText().toString();
                    linFind.setVisibility(View.VISIBLE);
                    rcShow.setVisibility(View.VISIBLE);
                    txtEmpty.setVisibility(View.GONE);
                    // The results adapter is installed when the walk, run off the main thread,
                    // ends.
                    rcAdapter = new RCAdapter(listFileSearch, getApplicationContext(), new OnItemClickedListener() {
                        @Override
                        public void onItemClicked(ButtonTheLoai theLoaismode, RCAdapter.ViewHolder holder, int pos) {

                            // A folder hit leaves search: its contents go into fileList, history
                            // is pushed, main mode returns and an adapter over fileList replaces
                            // the results adapter.
                            if (new File(theLoaismode.getPath()).isDirectory()) {
                                File selected = new File(theLoaismode.getPath());
                                ListShow(selected);
                                arrParent.add(selected.getParent());
                                arrPathFile.add(selected.getPath());
                                chage = "showMenuMain";
                                invalidateOptionsMenu();
                                linFind.setVisibility(View.GONE);
                                // Built with the activity as context and without a long-press
                                // listener, unlike the other adapters here.
                                rcAdapter = new RCAdapter(fileList, ShowFoderActivity_RC.this, new OnItemClickedListener() {
                                    @Override
                                    public void onItemClicked(ButtonTheLoai theLoaismode, RCAdapter.ViewHolder holder, int pos) {
                                        if (new File(theLoaismode.getPath()).isDirectory()) {
                                            File selected = new File(theLoaismode.getPath());
                                            ListShow(selected);
                                            arrParent.add(selected.getParent());
                                            arrPathFile.add(selected.getPath());
                                            if (fileList.size() == 0) {
                                                rcShow.setVisibility(View.GONE);
                                                txtEmpty.setVisibility(View.VISIBLE);
                                            }
                                            rcAdapter.notifyDataSetChanged();
                                        } else {
                                            open(new File(theLoaismode.getPath()));
                                        }
                                    }
                                });
                                rcAdapter.notifyDataSetChanged();
                                rcShow.setAdapter(rcAdapter);
                            } else {
                                // A file hit opens directly, and the results stay on screen.
                                open(new File(theLoaismode.getPath()));
                            }
                        }
                    }, new OnItemLongClickedListener() {
                        @Override
                        public void onLongItemClicked(ButtonTheLoai theLoaismode, RCAdapter.ViewHolder holder, int pos) {
                            // A long press on a result only hides the search bar; the results
                            // stay.
                            linFind.setVisibility(View.GONE);
                        }
                    });
                    // search() runs in doInBackground. onPostExecute runs on the main thread,
                    // where the results adapter is attached to the RecyclerView.
                    new AsyncTask<Object, Void, Void>() {
                        @Override
                        protected Void doInBackground(Object... objects) {
                            search(filename, Environment.getExternalStorageDirectory());
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
                            rcAdapter.notifyDataSetChanged();
                            rcShow.setAdapter(rcAdapter);
                        }
                    }.execute();
                }
            }
        });

        // An empty start folder swaps the list for txtEmpty before the adapter goes in.
        if (fileList.size() == 0) {
            rcShow.setVisibility(View.GONE);
            txtEmpty.setVisibility(View.VISIBLE);
        }
        rcAdapter.notifyDataSetChanged();
        rcShow.setAdapter(rcAdapter);
        // The receiver registered here uses the views and rcAdapter set above; onDestroy
        // unregisters it.
        requestActionBroadcast();
    }

    //Get du lieu tu Sharef Dung chung
    private void get_DataInSharedPreferdenFile() {
        // The same "data" file that onBackPressed, the receiver and DialogSort reopen.
        // "checkHiddenFile" and "listChose" come from it too but are read elsewhere.
        sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        // Defaults apply when nothing is saved: sort by name, start at "rom", list layout.
        sortBy = sharedPreferences.getString("sortby", "name");
        checkIntentExtra = sharedPreferences.getString("key", "rom");
        type_ListShow = sharedPreferences.getString("type_ListShow", "list");
    }

    //Hien nut chuyen doi grid, list theo kieu hien thi
    private void get_TypeRecyclerViewShow(String type) {
        // Shows the toggle that switches to the other layout: the grid button in list mode, the
        // list button in grid mode. Other values change nothing.
        if (type.equals("list")) {
            imgbtn_grid.setVisibility(View.VISIBLE);
            imgbtn_list.setVisibility(View.GONE);

        }
        if (type.equals("grid")) {
            imgbtn_grid.setVisibility(View.GONE);
            imgbtn_list.setVisibility(View.VISIBLE);

        }
    }

    //Xet Mau cho thanh trang thai
    private void setColor_StatusBar() {
        // setStatusBarColor only takes effect with the bar background drawn by the window and
        // translucency cleared. The method exists only from Lollipop, hence the version check.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor("#2b66c7"));
        }
    }

    /**
     * Sets the layout manager and the matching toggle button for "list" or "grid"; any other value
     * only removes the old divider. The adapter is not touched, so callers set or refresh it
     * themselves.
     */
    private void setDataToRecyclerView(String type) {
        // The divider of the layout shown before goes, so they do not pile up.
        if (rcShow.getItemDecorationCount() != 0) {
            rcShow.removeItemDecorationAt(0);
        }
        switch (type) {
            case "list":
                imgbtn_list.setVisibility(View.GONE);
                imgbtn_grid.setVisibility(View.VISIBLE);
                rcShow.setHasFixedSize(true);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                rcShow.setLayoutManager(linearLayoutManager);
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation());
                rcShow.addItemDecoration(dividerItemDecoration);
                break;

            case "grid":
                imgbtn_list.setVisibility(View.VISIBLE);
                imgbtn_grid.setVisibility(View.GONE);
                rcShow.setHasFixedSize(true);

                // Three columns. GridLayoutManager is vertical by default, so its divider draws
                // lines between rows.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
                rcShow.setLayoutManager(gridLayoutManager);
                DividerItemDecoration dividerItemDecoration2 = new DividerItemDecoration(this, gridLayoutManager.getOrientation());
                rcShow.addItemDecoration(dividerItemDecoration2);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // One unregister call removes the receiver from all five actions it was registered for.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Read again on each press, since "listChose" is not kept in a field here.
        sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        Boolean listChose = sharedPreferences.getBoolean("listChose", false);
        // In selection mode, Back leaves the selection and stays in the folder. The parent of
        // fileList's first entry is relisted and the adapter's selection is reset. "showMenuMain"
        // is then passed to the adapter's sendBroacast, an action this activity's receiver
        // handles.
        if (listChose == true) {
            File file = new File(fileList.get(0).getPath());
            ShowFoderActivity_RC.this.ListShow(new File(file.getParentFile().getPath()));
            rcAdapter.reset_ListChoose();
            rcAdapter.sendBroacast("showMenuMain");
            rcAdapter.notifyDataSetChanged();
        } else {
            // Otherwise Back climbs the history: arrParent's top is listed, then popped together
            // with arrPathFile. Example: from the start folder, enter A, then B. The first Back
            // lists A, the second lists the start folder and empties both stacks, and the third
            // closes the activity.
            if (arrParent.size() != 0) {
                // The list is made visible first, as the folder being left may have been empty.
                rcShow.setVisibility(View.VISIBLE);
                txtEmpty.setVisibility(View.GONE);


                String selected = arrParent.get(arrParent.size() - 1);
                ListShow(new File(selected));
                arrParent.remove(arrParent.size() - 1);
                arrPathFile.remove(arrPathFile.size() - 1);
                rcAdapter.notifyDataSetChanged();
            } else {
                super.onBackPressed();
            }
        }
        Log.d("aaaaa", listChose + "");
    }

    /**
     * Registers one receiver for five actions. "reload.gridview" relists the folder on screen; the
     * other four set chage and the toolbar buttons for that menu mode.
     */
    private void requestActionBroadcast() {
        IntentFilter filter = new IntentFilter("reload.gridview");
        IntentFilter filter2 = new IntentFilter("showMenuChoose");
        IntentFilter filter3 = new IntentFilter("showMenuMain");
        IntentFilter filter4 = new IntentFilter("showMenuChoose_SdCard");
        IntentFilter filter5 = new IntentFilter("showMenuChoose_Compress");

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "reload.gridview":
                        // The folder on screen is found as the parent of fileList's first entry,
                        // so an empty folder is not reloaded.
                        if (fileList.size() != 0) {
                            File selected = new File(fileList.get(0).getPath());
                            ListShow(new File(selected.getParent()));
                            rcAdapter.notifyDataSetChanged();
                        }
                        break;

                    // Selection with delete and share, and the popup offers copy, move, compress
                    // and shortcut; search and the layout toggles are hidden.
                    case "showMenuChoose":
                        chage = "showMenuChoose";
                        imgbtn_del.setVisibility(View.VISIBLE);
                        imgbtn_share.setVisibility(View.VISIBLE);
                        imgbtn_search.setVisibility(View.GONE);
                        imgbtn_grid.setVisibility(View.GONE);
                        imgbtn_list.setVisibility(View.GONE);
                        break;

                    // Restores search and the layout toggle from the saved preference, not from
                    // type_ListShow.
                    case "showMenuMain":
                        imgbtn_del.setVisibility(View.GONE);
                        imgbtn_share.setVisibility(View.GONE);
                        imgbtn_search.setVisibility(View.VISIBLE);
                        sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
                        String typeShow = sharedPreferences.getString("type_ListShow", "list");
                        get_TypeRecyclerViewShow(typeShow);
                        chage = "showMenuMain";
                        break;

                    // Like showMenuChoose but without delete; the popup then offers only the
                    // shortcut.
                    case "showMenuChoose_SdCard":
                        chage = "showMenuChoose_SdCard";
                        imgbtn_del.setVisibility(View.GONE);
                        imgbtn_share.setVisibility(View.VISIBLE);
                        imgbtn_search.setVisibility(View.GONE);
                        imgbtn_grid.setVisibility(View.GONE);
                        imgbtn_list.setVisibility(View.GONE);
                        break;

                    // Same buttons as showMenuChoose; the popup leaves out compress.
                    case "showMenuChoose_Compress":
                        chage = "showMenuChoose_Compress";
                        imgbtn_del.setVisibility(View.VISIBLE);
                        imgbtn_share.setVisibility(View.VISIBLE);
                        imgbtn_search.setVisibility(View.GONE);
                        imgbtn_grid.setVisibility(View.GONE);
                        imgbtn_list.setVisibility(View.GONE);
                        break;
                }
            }
        };
        registerReceiver(mReceiver, filter);
        registerReceiver(mReceiver, filter2);
        registerReceiver(mReceiver, filter3);
        registerReceiver(mReceiver, filter4);
        registerReceiver(mReceiver, filter5);

    }

    /**
     * Picks the start folder: external storage for "rom", the path from DiskStat for "sdcard", or
     * the string itself as a path. A failure in getSdCardName is only logged, and SD_CARD_STORAGE
     * keeps its previous value.
     */
    private void show(String StrListShow) {
        switch (StrListShow) {
            case "rom":
                ListShow(Environment.getExternalStorageDirectory());
                break;
            case "sdcard":
                try {
                    SD_CARD_STORAGE = diskStat.getSdCardName(this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                ListShow(new File(SD_CARD_STORAGE));
                break;
            default:
                ListShow(new File(StrListShow));
        }
        // Two-argument adapter with no click listeners; onCreate and the search bar's back button
        // replace it right after.
        rcAdapter = new RCAdapter(fileList, this);
        rcShow.setAdapter(rcAdapter);
    }

    //Xet hien thi Folder, theo file & Folder bi an hoac khong
    private void ListShow(File directory) {
        // With hidden files shown, every entry is listed. Folders get type ".direc" and the folder
        // icon; files get getMimeType's result and the file icon.
        if (sharedPreferences.getBoolean("checkHiddenFile", false)) {
            if (directory.isDirectory()) {
                File[] listFile = directory.listFiles();
                // A folder the app may not read gives no listing and shows empty.
                if (listFile == null) {
                    listFile = new File[0];
                }
                fileList.clear();
                for (int i = 0; i < listFile.length; i++) {
                    if (listFile[i].isDirectory()) {
                        fileList.add(new ButtonTheLoai(listFile[i].getName(), R.drawable.folder, listFile[i].getPath(), listFile[i].isHidden(), listFile[i].lastModified(), ".direc"));
                    } else {
                        fileList.add(new ButtonTheLoai(listFile[i].getName(), R.drawable.file, listFile[i].getPath(), listFile[i].isHidden(), listFile[i].lastModified(), getMimeType(listFile[i].getPath())));
                    }
                }
            } else {
                // A non-folder leaves fileList unchanged, though the sort below still runs on it.
                Toast.makeText(this, "Khong phai folder", Toast.LENGTH_SHORT).show();
            }

        } else {
            // With hidden files off, names starting with a dot are skipped, both folders and
            // files.
            if (directory.isDirectory()) {
                File[] listFile = directory.listFiles();
                // A folder the app may not read gives no listing and shows empty.
                if (listFile == null) {
                    listFile = new File[0];
                }
                fileList.clear();
                for (int i = 0; i < listFile.length; i++) {
                    if (listFile[i].isDirectory() && !listFile[i].getName().startsWith(".")) {
                        fileList.add(new ButtonTheLoai(listFile[i].getName(), R.drawable.folder, listFile[i].getPath(), listFile[i].isHidden(), listFile[i].lastModified(), ".direc"));
                    } else if (!listFile[i].getName().startsWith(".")) {
                        fileList.add(new ButtonTheLoai(listFile[i].getName(), R.drawable.file, listFile[i].getPath(), listFile[i].isHidden(), listFile[i].lastModified(), getMimeType(listFile[i].getPath())));
                    }
                }
            } else {
                Toast.makeText(this, "Khong phai folder", Toast.LENGTH_SHORT).show();
            }
        }

        // Runs after every listing, so creating, deleting and reloading all keep the chosen order.
        switch (sortBy) {
            case "name":
                Collections.sort(fileList, new SortFileByName());
                break;

            case "date":
                Collections.sort(fileList, new SortFileByDate());
                break;

            case "type":
                Collections.sort(fileList, new SortFileByType());
                break;
        }
    }

    //thuc hien tao ra thu muc moi
    private void CreateFolder(String name) {
        // The new folder goes in the folder on screen, as found by fileParrent. Example: with A/B
        // shown and the name "new", mkdirs makes A/B/new.
        File directory = fileParrent();
        File directory2 = new File(directory.getPath() + "/" + name);
        Log.d("zzz0", directory.getPath() + "/" + name);

        try {
            if (directory2.exists()) {
                Toast.makeText(this, "Directory is exists", Toast.LENGTH_SHORT).show();
            } else {
                // mkdirs also creates missing parents and returns false on any failure, which only
                // a toast reports.
                if (directory2.mkdirs()) {
                    Toast.makeText(this, "Directory created", Toast.LENGTH_SHORT).show();
                    // Appended unsorted; DialogCreateDirectory relists right after, which sorts it
                    // into place.
                    fileList.add(new ButtonTheLoai(directory2.getName(), R.drawable.folder, directory2.getPath(), directory2.isHidden(), directory2.lastModified(), ".direc"));
                } else {
                    Toast.makeText(this, "Directory is not created", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Thuc hien viẹc kiếm Path cua file hien tai khi dung de tao ra file o Path nay
    private File fileParrent() {
        // With history present, the last pushed path is the folder on screen. At the starting
        // folder there is no history, so the current folder is taken as the parent of the first
        // listed entry, or, with none, the start folder that show() lists.
        if (arrParent.size() != 0) {
            return new File(arrPathFile.get(arrPathFile.size() - 1));
        } else if (fileList.size() == 0) {
            return checkIntentExtra.equals("rom") ? Environment.getExternalStorageDirectory() : new File(checkIntentExtra.equals("sdcard") ? SD_CARD_STORAGE : checkIntentExtra);
        } else {
            // Example: a first entry A/B/x.txt gives A/B.
            File file = new File(fileList.get(0).getPath());
            return new File(file.getParent());
        }
    }

    //Hien Dialog Tao thu muc moi
    private void DialogCreateDirectory() {
        // Dialog with a name box: Create checks the name and builds the folder, Cancel just closes
        // it.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_create_directory);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        EditText edtNameDirectory = (EditText) dialog.findViewById(R.id.edtDirectoryName);
        Button btnCreate = (Button) dialog.findViewById(R.id.btnCreateDirectory);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancle);

        edtNameDirectory.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                directoryNameCreate = edtNameDirectory.getText().toString();
                // Empty names, and names containing characters that checkCharspecial rejects, keep
                // the dialog open with a toast.
                if (directoryNameCreate.equals("")) {
                    Toast.makeText(ShowFoderActivity_RC.this, "Please fill to the text box", Toast.LENGTH_SHORT).show();
                } else {
                    if (checkCharspecial(edtNameDirectory)) {
                        Toast.makeText(ShowFoderActivity_RC.this, "Invalid!", Toast.LENGTH_SHORT).show();
                    } else {
                        CreateFolder(directoryNameCreate);
                        // Relisted through fileParrent again. Example: in an empty start folder
                        // with no history, the first call falls back to the start folder and
                        // CreateFolder appends the new entry. The second call then finds the start
                        // folder as that entry's parent.
                        ListShow(fileParrent());
                        // The new folder may be the only entry, so the empty view is swapped back
                        // for the list.
                        if (fileList.size() != 0) {
                            txtEmpty.setVisibility(View.GONE);
                            rcShow.setVisibility(View.VISIBLE);
                        }
                        rcAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                }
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

    //Kiem tra ki tu dac biet trong ten file khi tao
    private boolean checkCharspecial(EditText editText) {
        // Returns true if the text contains any of nine characters: double quote, colon,
        // backslash, question mark, pipe, slash, less-than, greater-than or asterisk. The loop
        // bound 9 equals the string's length. Example: "a/b" returns true at the slash, while
        // "my.folder" returns false.
        String arr = "\":\\?|/<>*";
        for (int i = 0; i < 9; i++) {
            if (editText.getText().toString().contains(arr.charAt(i) + "")) {
                return true;
            }
        }
        return false;
    }

    //Sap xep file theo ten, ngay change, type
    private void DialogSort() {
        // The radio group changes sortBy at once; Save stores it and relists, and Cancel reloads
        // it from preferences.
        sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_sort);

        RadioGroup radioGroup = dialog.findViewById(R.id.radioGroup);
        RadioButton rdName = dialog.findViewById(R.id.rdName);
        RadioButton rdType = dialog.findViewById(R.id.rdType);
        RadioButton rdDate = dialog.findViewById(R.id.rdDate);
        Button btnSave = dialog.findViewById(R.id.btnDialogSaveSort);
        Button btnCancel = dialog.findViewById(R.id.btnDialogCancleSort);

        // Preselects the saved order; an unknown value leaves every radio unchecked.
        String KeyGetSharedPref = sharedPreferences.getString("sortby", "name");
        switch (KeyGetSharedPref) {
            case "name":
                rdName.setChecked(true);
                break;

            case "date":
                rdDate.setChecked(true);
                break;

            case "type":
                rdType.setChecked(true);
                break;
        }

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

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("sortby", sortBy);
                editor.apply();
                // The folder on screen is the parent of the first entry. An empty folder is not
                // relisted, but the saved order still applies to the next listing.
                if (fileList.size() != 0) {
                    File selected = new File(fileList.get(0).getPath());
                    ListShow(new File(selected.getParent()));
                    rcAdapter.notifyDataSetChanged();
                }
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A radio picked before Cancel does not change the order.
                sortBy = sharedPreferences.getString("sortby", "name");
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    //Hien Dialog kiem tra khi xoa file
    private void DialogDel() {
        // Confirmation dialog: OK passes fileList to the adapter's delFile, then relists the
        // folder.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btnOk_Del = (Button) dialog.findViewById(R.id.btnOk_Del);
        Button btnCancel_Del = (Button) dialog.findViewById(R.id.btnCancel_Del);

        btnOk_Del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rcAdapter.delFile(fileList, true);
                // Relisted only while entries remain, using the parent of the first one; otherwise
                // the view is only refreshed.
                if (fileList.size() != 0) {
                    File selected = new File(fileList.get(0).getPath());
                    ListShow(new File(selected.getParent()));
                }
                rcAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        btnCancel_Del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //Ham nay se thuc hien viec ham hien dialog
    private void DialogCompress() {
        // Reuses the create-folder layout with a new title, hint and button text, and writes the
        // archive next to the shown entries as the typed name plus ".zip".
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_create_directory);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        EditText edtNameDirectory = (EditText) dialog.findViewById(R.id.edtDirectoryName);
        Button btnCompress = (Button) dialog.findViewById(R.id.btnCreateDirectory);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancle);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtNameDialog);

        edtNameDirectory.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        txtTitle.setText("Compress File");
        btnCompress.setText("Compress");
        edtNameDirectory.setHint("Name Compress File");
        btnCompress.setText("Compress");

        btnCompress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtNameDirectory.getText().toString().equals("")) {
                    Toast.makeText(ShowFoderActivity_RC.this, "Please! Enter your file name", Toast.LENGTH_SHORT).show();
                } else {
                    if (checkCharspecial(edtNameDirectory)) {
                        Toast.makeText(ShowFoderActivity_RC.this, "Invalid!", Toast.LENGTH_SHORT).show();
                    } else {
                        File selected = new File(fileList.get(0).getPath());
                        // Example: with entries under A and the name "photos", the target is
                        // A/photos.zip. Only the target path is passed, and which items go in is
                        // left to the adapter.
                        rcAdapter.zipFileAtPath(selected.getParent() + "/" + edtNameDirectory.getText().toString() + ".zip");
                        Toast.makeText(ShowFoderActivity_RC.this, "Compress success", Toast.LENGTH_SHORT).show();

                        if (fileList.size() != 0) {
                            // Relisted so the new archive appears in sorted order.
                            ListShow(new File(selected.getParent()));
                        }
                        rcAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                }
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

    //Lay phan type cua file
    public static String getMimeType(String url) {
        // Returns the text after the last dot of the name rather than a MIME type. Examples:
        // "song.mp3" gives "mp3", "a.tar.gz" gives "gz", "file." gives an empty string and
        // "README" gives "znull". Hidden files give "zhidden" before any dot is checked; on
        // Unix-like systems File.isHidden is true for dot-prefixed names, so ".nomedia" gives
        // "zhidden".
        File selected1 = new File(url);
        String data = selected1.getName();
        if (!selected1.isHidden()) {
            for (int i = data.length() - 1; i >= 0; i--) {
                if (data.charAt(i) == '.') {
                    return data.substring(i + 1);
                }
            }
            return "znull";
        } else {
            return "zhidden";
        }
    }

    //Hien Dialog
    private void DialogMoveTo() {
        // Works in two steps: pick internal storage or the memory card, then walk down into
        // folders. Each tap sets chooseMoveTo, and OK copies or moves the adapter's selection
        // there.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_move_to);

        Button btnCancel = dialog.findViewById(R.id.btnCancleMoveToDialog);
        Button btnOk = dialog.findViewById(R.id.btnOk_MoveToDialog);
        Button btnBoNhoTrong = dialog.findViewById(R.id.btnBoNhoTrongMoveToDialog);
        Button btnTheNho = dialog.findViewById(R.id.btnTheNhoMoveToDialog);
        ListView lvDirectory = dialog.findViewById(R.id.lvListMoveTo);
        ArrayList<ButtonTheLoai> listDirectory = new ArrayList<>();
        DirectoryShowAdapter adapter = new DirectoryShowAdapter(this, R.layout.dong_item_theloai, listDirectory);


        try {
            SD_CARD_STORAGE = diskStat.getSdCardName(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The memory card button appears only if a card path was found.
        if (!SD_CARD_STORAGE.equals("")) {
            btnTheNho.setVisibility(View.VISIBLE);
        } else {
            btnTheNho.setVisibility(View.GONE);
        }

        btnBoNhoTrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File rom = Environment.getExternalStorageDirectory();
                chooseMoveTo = rom.getPath();
                showDirectory(rom, listDirectory);
                adapter.notifyDataSetChanged();
                lvDirectory.setVisibility(View.VISIBLE);
                btnBoNhoTrong.setVisibility(View.GONE);
                btnTheNho.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
            }
        });

        btnTheNho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File sdcard = new File(SD_CARD_STORAGE);
                chooseMoveTo = sdcard.getPath();
                showDirectory(sdcard, listDirectory);
                adapter.notifyDataSetChanged();
                lvDirectory.setVisibility(View.VISIBLE);
                btnBoNhoTrong.setVisibility(View.GONE);
                btnTheNho.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
            }
        });

        // Tapping a folder makes it the destination and lists its subfolders in the same list; the
        // list only goes downward.
        lvDirectory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = new File(listDirectory.get(position).getPath());
                chooseMoveTo = file.getPath();
                showDirectory(file, listDirectory);
                adapter.notifyDataSetChanged();
            }
        });
        lvDirectory.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty only while nothing has been picked since the activity started.
                if (chooseMoveTo.equals("")) {
                    Toast.makeText(ShowFoderActivity_RC.this, "Please select a destination", Toast.LENGTH_SHORT).show();
                } else {
                    // For "Cut" a copy that succeeded is followed by deleting the selected sources
                    // and relisting. Otherwise only the view is refreshed.
                    boolean copied = rcAdapter.moveFile(chooseMoveTo, cutOrCoppy);
                    if (cutOrCoppy.equals("Cut") && copied) {
                        rcAdapter.delFile(fileList, false);
                        if (fileList.size() != 0) {
                            File selected = new File(fileList.get(0).getPath());
                            ListShow(new File(selected.getParent()));
                        }
                        rcAdapter.notifyDataSetChanged();
                    } else {
                        rcAdapter.notifyDataSetChanged();
                    }

                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    //Thuc hien viec tim kiem file
    private void search(String filename, File directory) {
        // Depth-first walk from the given folder. Names are matched case-insensitively as
        // substrings, so "img" matches "IMG_001.jpg". The walk runs on the background thread the
        // search button starts.
        File[] totalFile = directory.listFiles();
        // thu muc khong doc duoc
        if (totalFile == null) {
            return;
        }
        for (File file : totalFile) {
            if (file.isDirectory()) {
                if (file.getName().toLowerCase().contains(filename.toLowerCase())) {
                    // Folder hits keep getMimeType's extension-based type instead of the ".direc"
                    // that ListShow gives folders.
                    ButtonTheLoai theLoaismode = new ButtonTheLoai(file.getName(), R.drawable.folder, file.getPath(), file.isHidden(), file.lastModified(), getMimeType(file.getPath()));
                    // Hits are appended in walk order and are not sorted.
                    listFileSearch.add(theLoaismode);
                    if (listFileSearch.size() == 0) {
                        rcAdapter.notifyItemInserted(listFileSearch.size() - 1);
                    } else {
                        rcAdapter.notifyItemInserted(listFileSearch.size() - 1);
                    }
                }
                // The walk enters every subfolder whether or not its own name matched, so hits
                // inside non-matching folders are found too.
                search(filename, file);
            } else {
                if (file.getName().toLowerCase().contains(filename.toLowerCase())) {
                    ButtonTheLoai theLoaismode = new ButtonTheLoai(file.getName(), R.drawable.file, file.getPath(), file.isHidden(), file.lastModified(), getMimeType(file.getPath()));
                    listFileSearch.add(theLoaismode);
                    if (listFileSearch.size() == 0) {
                        rcAdapter.notifyItemInserted(listFileSearch.size() - 1);
                    } else {
                        rcAdapter.notifyItemInserted(listFileSearch.size() - 1);
                    }
                }
            }
        }
    }

    //Thuc hien viec mo file
    private void open(File file) {
        // Opens the file in another app through a chooser. The MIME type comes from getType; when
        // none is known, only xlsx and mp3 are mapped by hand, and anything else just shows a
        // toast.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    // Called through reflection, as disableDeathOnFileUriExposure is not public
                    // API. From Android N it keeps intents carrying Uri.fromFile from throwing
                    // FileUriExposedException. A failure is only logged.
                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (getType(file.getPath()) == null) {
                // file khong mo trong andoid
                String type = ShowFoderActivity_RC.getMimeType(file.getPath());
                switch (type) {
                    // Example: "sheet.xlsx" with no type from getType falls here and is offered to
                    // apps that handle the Excel type.
                    case "xlsx":
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-excel");
                        startActivity(Intent.createChooser(intent, "Choose an application to open with:"));
                        break;

                    case "mp3":
                        intent.setDataAndType(Uri.fromFile(file), "audio/*");
                        startActivity(Intent.createChooser(intent, "Choose an application to open with:"));
                        break;

                    default:
                        Toast.makeText(this, "Can't open this file", Toast.LENGTH_SHORT).show();


                }
            } else {
                intent.setDataAndType(Uri.fromFile(file), getType(file.getPath()));
                startActivity(Intent.createChooser(intent, "Choose an application to open with:"));
            }
        } catch (ActivityNotFoundException e) {
            // Reached when no activity can take the intent.
            Toast.makeText(this, "No handler for this type of file.", Toast.LENGTH_LONG).show();
        }
    }


    //Lay kieu of file
    public static String getType(String url) {
        // Example: "/x/report.pdf" gives the extension "pdf" and the type "application/pdf". A
        // name with no extension gives an empty extension and a null type, which open() treats as
        // unknown.
        String type = null;
        // Encoded, so that a name with spaces or other marks still yields its extension.
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.encode(url, "/"));
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    //Hien thong tin folder ra dialog
    private ArrayList<ButtonTheLoai> showDirectory(File directory, ArrayList<ButtonTheLoai> list) {
        // Fills the given list with the directory's subfolders, sorted by name and skipping
        // dot-named folders and all files. The list is cleared in place so the dialog's adapter
        // sees the change. A non-folder shows a toast and leaves the list as it was, apart from
        // sorting.
        if (directory.isDirectory()) {
            File[] listFile = directory.listFiles();
            if (listFile == null) {
                listFile = new File[0];
            }
            list.clear();
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory() && !listFile[i].getName().startsWith(".")) {
                    list.add(new ButtonTheLoai(listFile[i].getName(), R.drawable.folder, listFile[i].getPath(), listFile[i].isHidden(), listFile[i].lastModified(), ".direc"));
                }
            }
        } else {
            Toast.makeText(this, "Khong phai folder", Toast.LENGTH_SHORT).show();
        }
        Collections.sort(list, new SortFileByName());
        return list;
    }

    /**
     * The window token comes from getCurrentFocus(); with no view focused, no keyboard is open.
     */
    private static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        }
    }
}
