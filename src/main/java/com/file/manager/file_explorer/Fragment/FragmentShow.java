/*
 * Shows the contents of one storage folder in a RecyclerView, as a list or a three-column grid,
 * and lets the user open folders and files, search the whole external storage tree, and act on a
 * selection through RCAdapter. ListShow refills the shared fileList in place from a folder,
 * filtered by the hidden-file preference and sorted by sortBy. Each browsing adapter wraps that
 * same list, and its click handler calls ListShow and pushes the opened path onto arrParent and
 * arrPathFile, which fileParrent later reads. The "data" preferences supply the start folder, sort
 * key and layout, and broadcasts switch the popup mode kept in chage. onAttach has to run before
 * onCreateView, because context is used throughout, and the receiver registered at the end of
 * onCreateView is removed in onDestroyView.
 */
package com.file.manager.file_explorer.Fragment;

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
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.file.manager.file_explorer.Screen.SettingActivity;
import com.file.manager.file_explorer.adapter.DirectoryShowAdapter;
import com.file.manager.file_explorer.adapter.RCAdapter;
import com.file.manager.file_explorer.sort.SortFileByDate;
import com.file.manager.file_explorer.sort.SortFileByName;
import com.file.manager.file_explorer.sort.SortFileByType;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Most state lives in fields shared by the listeners. fileList is the single list that the
 * browsing adapters wrap, so ListShow must clear and refill that same object rather than replace
 * it. A notifyDataSetChanged on the current rcAdapter then shows the new contents.
 */
public class FragmentShow extends Fragment {
    RecyclerView rcShow;
    LinearLayout linFind,linToolBar;
    EditText edtSearch;
    ImageButton imgButtonBack ,
            ingButton_search,
            imgbtn_search,
            imgbtn_list,
            imgbtn_grid,
            imgbtn_share,
            imgbtn_del,
            imgbtn_more;
    Context context;
    String directoryNameCreate = ""  ;
    /**
     * The popup mode is one of the four action strings the receiver handles ("showMenuMain",
     * "showMenuChoose", "showMenuChoose_SdCard", "showMenuChoose_Compress"). The switch in the
     * more-button listener reads it to decide which popup items are visible.
     */
    String chage = "showMenuMain";
    /**
     * This is either "Coppy" or "Cut", set just before DialogMoveTo opens. It is passed unchanged
     * to rcAdapter.moveFile, and only "Cut" makes the OK button delete the sources afterwards.
     */
    String cutOrCoppy = "";
    Toolbar toolbar;
    private ArrayList<ButtonTheLoai> fileList;
    private ArrayList<ButtonTheLoai> listFileSearch;
    /**
     * arrParent and arrPathFile grow together, one entry each time a folder is opened from the
     * list. fileParrent checks the size of arrParent but reads the last element of arrPathFile.
     * The back button of the search bar clears both lists.
     */
    ArrayList<String> arrParent;
    ArrayList<String> arrPathFile;
    RCAdapter rcAdapter;
    TextView txtEmpty;
    /**
     * This is filled from diskStat.getSdCardName. If that call throws, the field keeps its
     * previous value. DialogMoveTo shows the memory-card button only when the field is not empty.
     */
    String SD_CARD_STORAGE = "";
    /**
     * This is "list" or "grid", loaded from the "type_ListShow" preference and saved again each
     * time the user switches layout.
     */
    String type_ListShow = "";
    BroadcastReceiver mReceiver;
    SharedPreferences sharedPreferences;
    /**
     * The start location from the "key" preference. "rom" means external storage, "sdcard" means
     * the card path, and any other value is used as a folder path by show and fileParrent.
     */
    String checkIntentExtra = "" ;
    /**
     * The destination folder path in DialogMoveTo. It follows the storage root or folder last
     * clicked, and the OK button refuses to act while it is empty.
     */
    String chooseMoveTo = "";
    DiskStat diskStat;
    /**
     * The sort key "name", "type" or "date", read by ListShow on every listing. Any other value
     * leaves the entries in the order listFiles returned them.
     */
    String sortBy = "";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragmentshow_list,container,false);

        rcShow = view.findViewById(R.id.rcShow);
        linFind = view.findViewById(R.id.linFind);
        linToolBar = view.findViewById(R.id.lin_toolbar);
        edtSearch = view.findViewById(R.id.edtSearch);
        // The visible-password variation stops the keyboard from suggesting or autocorrecting
        // words, so a search term stays exactly as typed.
        edtSearch.setInputType( InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        imgButtonBack = view.findViewById(R.id.imgButtonBack);
        ingButton_search = view.findViewById(R.id.imgButton_search);
        imgbtn_search = view.findViewById(R.id.imgbtn_search);
        imgbtn_list = view.findViewById(R.id.imgbtn_list);
        imgbtn_grid = view.findViewById(R.id.imgbtn_grid);
        imgbtn_share = view.findViewById(R.id.imgbtn_share);
        imgbtn_del = view.findViewById(R.id.imgbtn_del);
        imgbtn_more = view.findViewById(R.id.imgbtn_more);
        txtEmpty = view.findViewById(R.id.txtEmpty);
        // The same DiskStat instance is used by show and DialogMoveTo to find the memory-card
        // path.
        diskStat = new DiskStat();

        fileList = new ArrayList<>();
        listFileSearch = new ArrayList<>();
        arrParent = new ArrayList<>();
        arrPathFile = new ArrayList<>();
        // This runs before the saved layout is read on the next line. The toolbar buttons are set
        // again by setDataToRecyclerView further down, once type_ListShow holds the stored value.
        get_TypeRecyclerViewShow(type_ListShow);
        // This must come before show(checkIntentExtra). ListShow reads sharedPreferences for the
        // hidden-file flag, and show needs the loaded start location and sort key.
        get_DataInSharedPreferdenFile();
        imgbtn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search bar takes the place of the toolbar. The back arrow in the search bar
                // reverses this swap.
                linFind.setVisibility(View.VISIBLE);
                linToolBar.setVisibility(View.GONE);
            }
        });
        imgbtn_grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button for the layout now active is hidden and the other one shown, so only
                // the button that switches away is visible.
                imgbtn_grid.setVisibility(View.GONE);
                imgbtn_list.setVisibility(View.VISIBLE);
                type_ListShow = "grid";
                // The choice is saved so that the next onCreateView, and the "showMenuMain"
                // broadcast, bring back the same layout.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("type_ListShow",type_ListShow);
                editor.apply();
                setDataToRecyclerView(type_ListShow);

                // A new adapter over the same fileList is attached after the layout manager
                // changes. Its click handler matches the other browsing handlers: a folder is
                // listed in place, and a file is handed to open.
                rcAdapter = new RCAdapter(fileList, context,
                        new OnItemClickedListener() {
                            @Override
                            public void onItemClicked(ButtonTheLoai item, RCAdapter.ViewHolder viewHolder, int position) {
                                // The folder check is made at click time on the path, so an entry
                                // removed since it was listed counts as not a folder and goes to
                                // open.
                                if (new File(item.getPath()).isDirectory()== true){
                                    File file = new File(item.getPath());
                                    ListShow(file);
                                    // The parent and the opened path are pushed together, so
                                    // fileParrent can later return the folder on screen. For
                                    // example, opening "/storage/emulated/0/DCIM" pushes
                                    // "/storage/emulated/0" and "/storage/emulated/0/DCIM".
                                    arrParent.add(file.getParent());
                                    arrPathFile.add(file.getPath());
                                    // An empty folder swaps the list for the empty-text view. This
                                    // handler does not make the list visible again for a non-empty
                                    // folder.
                                    if (fileList.size() == 0) {
                                        rcShow.setVisibility(View.GONE);
                                        txtEmpty.setVisibility(View.VISIBLE);
                                    }
                                    rcAdapter.notifyDataSetChanged();
                                }else {
                                    // open chooses a viewer from the file's extension and shows a
                                    // chooser of apps.
                                    open(new File(item.getPath()));
                                    File fileOpen = new File(item.getPath());

                                }

                            }
                        },
                        new OnItemLongClickedListener() {
                            @Override
                            public void onLongItemClicked(ButtonTheLoai item, RCAdapter.ViewHolder viewHolder, int position) {

                            }
                        });
                // Setting the adapter replaces the previous one, so later share, delete and
                // selection calls go to this instance.
                rcShow.setAdapter(rcAdapter);
                rcAdapter.notifyDataSetChanged();

            }
        });
        imgbtn_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This mirrors the grid button: the grid button becomes visible, "list" is saved,
                // and a vertical linear layout is installed before the new adapter is attached.
                imgbtn_grid.setVisibility(View.VISIBLE);
                imgbtn_list.setVisibility(View.GONE);
                type_ListShow = "list";
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("type_ListShow",type_ListShow);
                editor.apply();
                setDataToRecyclerView(type_ListShow);

                // This is the same folder or file click handling as in the grid listener, rebuilt
                // for the new adapter.
                rcAdapter = new RCAdapter(fileList, context,
                        new OnItemClickedListener() {
                            @Override
                            public void onItemClicked(ButtonTheLoai item, RCAdapter.ViewHolder viewHolder, int position) {
                                if (new File(item.getPath()).isDirectory()== true){
                                    File file = new File(item.getPath());
                                    ListShow(file);
                                    arrParent.add(file.getParent());
                                    arrPathFile.add(file.getPath());
                                    if (fileList.size() == 0) {
                                        rcShow.setVisibility(View.GONE);
                                        txtEmpty.setVisibility(View.VISIBLE);
                                    }
                                    rcAdapter.notifyDataSetChanged();
                                }else {
                                    open(new File(item.getPath()));
                                    File fileOpen = new File(item.getPath());
                                }

                            }
                        },
                        new OnItemLongClickedListener() {
                            @Override
                            public void onLongItemClicked(ButtonTheLoai item, RCAdapter.ViewHolder viewHolder, int position) {

                            }
                        });
                rcShow.setAdapter(rcAdapter);
                rcAdapter.notifyDataSetChanged();
            }

        });
        imgbtn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing is left to rcAdapter.shareFile on whichever adapter is currently
                // attached, and the adapter is then told to redraw.
                rcAdapter.shareFile();
                rcAdapter.notifyDataSetChanged();
            }
        });
        imgbtn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion always goes through the confirmation dialog first.
                DialogDel();
            }
        });
        imgbtn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The popup is built fresh on every click from the menu resource, so item
                // visibility is set again each time from the current chage value.
                PopupMenu popupMenu = new PopupMenu(context,imgbtn_more);
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.meu_main_popup,popupMenu.getMenu());

                // Main mode shows create folder, settings and sort. Choose mode shows copy, move,
                // compress and shortcut. SD-card mode shows only shortcut. Compress mode shows
                // everything choose mode does except compress. An unmatched value leaves the items
                // as the menu resource defines them.
                switch (chage){
                    case "showMenuMain":
                        popupMenu.getMenu().findItem(R.id.action_createForder_popup).setVisible(true);
                        popupMenu.getMenu().findItem(R.id.action_settings_popup).setVisible(true);
                        popupMenu.getMenu().findItem(R.id.action_sort_popup).setVisible(true);
                        popupMenu.getMenu().findItem(R.id.action_Copy_popup).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.action_Move_popup).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.action_Compress_popup).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.action_createShortCut_popup).setVisible(false);
                        break;
                    case "showMenuChoose":
                         popupMenu.getMenu().findItem(R.id.action_createForder_popup).setVisible(false);
                         popupMenu.getMenu().findItem(R.id.action_settings_popup).setVisible(false);
                         popupMenu.getMenu().findItem(R.id.action_sort_popup).setVisible(false);
                         popupMenu.getMenu().findItem(R.id.action_Copy_popup).setVisible(true);
                         popupMenu.getMenu().findItem(R.id.action_Move_popup).setVisible(true);
                         popupMenu.getMenu().findItem(R.id.action_Compress_popup).setVisible(true);
                         popupMenu.getMenu().findItem(R.id.action_createShortCut_popup).setVisible(true);
                        break;
                    case "showMenuChoose_SdCard":
                        popupMenu.getMenu().findItem(R.id.action_createForder_popup).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.action_settings_popup).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.action_sort_popup).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.action_Copy_popup).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.action_Move_popup).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.action_Compress_popup).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.action_createShortCut_popup).setVisible(true);
                        break;
                    case "showMenuChoose_Compress":
                        popupMenu.getMenu().findItem(R.id.action_createForder_popup).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.action_settings_popup).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.action_sort_popup).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.action_Copy_popup).setVisible(true);
                        popupMenu.getMenu().findItem(R.id.action_Move_popup).setVisible(true);
                        popupMenu.getMenu().findItem(R.id.action_Compress_popup).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.action_createShortCut_popup).setVisible(true);
                        break;
                }

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()){
                            case R.id.action_sort_popup:
                                DialogSort();
                                break;
                            case R.id.action_settings_popup:
                                // ListShow reads the "checkHiddenFile" flag from preferences on
                                // every call, so a change made in the settings screen shows at the
                                // next listing.
                                Intent intent = new Intent(context,SettingActivity.class);
                                startActivity(intent);
                                break;
                            case R.id.action_Copy_popup:
                                // This string is passed to rcAdapter.moveFile as is, and the OK
                                // button of DialogMoveTo compares against "Cut". Renaming either
                                // value must keep the two sides in step.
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
                            case R.id.action_createForder_popup:
                                DialogCreateDirectory();
                                break;
                            case R.id.action_createShortCut_popup:
                               // addPathShortCut reports success as a boolean. A false result
                               // leads to the toast saying only folders can get a shortcut.
                               if (rcAdapter.addPathShortCut() == true){
                                   Toast.makeText(context, "Create Shortcut is successful", Toast.LENGTH_SHORT).show();
                                   rcAdapter.notifyDataSetChanged();
                               }else {
                                   Toast.makeText(context, "Only folder can creates short cut", Toast.LENGTH_SHORT).show();
                               }

                                break;
                        }
                        // Returning true marks every click as handled, including ids that no case
                        // matches.
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
        // This lists the start location and attaches a plain two-argument RCAdapter. That adapter
        // is replaced by the one with click handlers before the view is returned.
        show(checkIntentExtra);
        imgButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar comes back in place of the search bar.
                linFind.setVisibility(View.GONE);
                linToolBar.setVisibility(View.VISIBLE);
                // Going back from search relists the starting location from preferences, not the
                // last folder opened, so the folders opened before are forgotten.
                show(checkIntentExtra);
                // The listing has restarted at the start location, so the pushed folder history no
                // longer matches and is dropped.
                arrParent.clear();
                arrPathFile.clear();
                // When the start folder has entries, the list is shown again, since a search or an
                // empty folder may have hidden it.
                if (fileList.size() != 0) {
                    txtEmpty.setVisibility(View.GONE);
                    rcShow.setVisibility(View.VISIBLE);
                }

                // A browsing adapter over fileList replaces the search-results adapter, with the
                // same click handling as the initial one.
                rcAdapter=  new RCAdapter(fileList, context,
                        new OnItemClickedListener() {
                            @Override
                            public void onItemClicked(ButtonTheLoai item, RCAdapter.ViewHolder viewHolder, int position) {
                                if (new File(item.getPath()).isDirectory()== true){
                                    File file = new File(item.getPath());
                                    ListShow(file);
                                    arrParent.add(file.getParent());
                                    arrPathFile.add(file.getPath());
                                    if (fileList.size() == 0) {
                                        rcShow.setVisibility(View.GONE);
                                        txtEmpty.setVisibility(View.VISIBLE);
                                    }
                                    rcAdapter.notifyDataSetChanged();
                                }else {
                                    open(new File(item.getPath()));
                                }


                            }
                        },
                        new OnItemLongClickedListener() {
                            @Override
                            public void onLongItemClicked(ButtonTheLoai item, RCAdapter.ViewHolder viewHolder, int position) {

                            }
                        });
                // The keyboard opened for the search box is closed. hideSoftKeyboard does nothing
                // when no view has focus.
                hideSoftKeyboard(getActivity());
                // Leaving search returns the popup to the main items.
                chage = "showMenuMain";
                rcAdapter.notifyDataSetChanged();
                rcShow.setAdapter(rcAdapter);
            }
        });




        // The layout saved in preferences, list or grid, is applied now that type_ListShow has
        // been loaded. This also sets the layout buttons.
        setDataToRecyclerView(type_ListShow);

        // This is the adapter shown when the fragment opens. It wraps fileList, which show has
        // already filled with the start folder.
        rcAdapter=  new RCAdapter(fileList, context,
                new OnItemClickedListener() {
                    @Override
                    public void onItemClicked(ButtonTheLoai item, RCAdapter.ViewHolder viewHolder, int position) {
                        if (new File(item.getPath()).isDirectory()== true){
                            File file = new File(item.getPath());
                            ListShow(file);
                            arrParent.add(file.getParent());
                            arrPathFile.add(file.getPath());
                            if (fileList.size() == 0) {
                                rcShow.setVisibility(View.GONE);
                                txtEmpty.setVisibility(View.VISIBLE);
                            }
                            rcAdapter.notifyDataSetChanged();
                        }else {
                            open(new File(item.getPath()));
                            File fileOpen = new File(item.getPath());
                        }


                    }
                },
                new OnItemLongClickedListener() {
                    @Override
                    public void onLongItemClicked(ButtonTheLoai item, RCAdapter.ViewHolder viewHolder, int position) {

                    }
                });
        ingButton_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // An empty search box only shows a toast and starts no walk.
                    if (edtSearch.getText().toString().equals("")){
                        Toast.makeText(context, "Please fill to Search Box", Toast.LENGTH_SHORT).show();
                    }else {
                        hideSoftKeyboard(getActivity());
                        // a new list, as the one on screen may still be read while the walk fills this one
                        listFileSearch = new ArrayList<>();
                        // The term is copied into a final local so the AsyncTask below can read
                        // it.
                        final String sFileSearch = edtSearch.getText().toString();
                        linFind.setVisibility(View.VISIBLE);
                        txtEmpty.setVisibility(View.GONE);
                        rcShow.setVisibility(View.VISIBLE);
                        // Results are shown through an adapter over listFileSearch. Clicking a
                        // folder result leaves search mode: fileList is refilled from that folder,
                        // the path is pushed, the popup returns to main mode, the search bar is
                        // hidden and a browsing adapter is attached.
                        rcAdapter = new RCAdapter(listFileSearch,context,
                                new OnItemClickedListener() {
                                    @Override
                                    public void onItemClicked(ButtonTheLoai item, RCAdapter.ViewHolder viewHolder, int position) {
                                        if (new File(item.getPath()).isDirectory() == true){
                                            File file = new File(item.getPath());
                                            ListShow(file);
                                            arrParent.add(file.getParent());
                                            arrPathFile.add(file.getPath());
                                            chage = "showMenuMain";
                                            linFind.setVisibility(View.GONE);
                                            // This browsing adapter is built without a long-click
                                            // listener, unlike the others, and keeps browsing
                                            // inside fileList for later folder clicks.
                                            rcAdapter = new RCAdapter(fileList,context,
                                                    new OnItemClickedListener() {
                                                        @Override
                                                        public void onItemClicked(ButtonTheLoai item, RCAdapter.ViewHolder viewHolder, int position) {
                                                            if (new File(item.getPath()).isDirectory()== true){
                                                                File file = new File(item.getPath());
                                                                ListShow(file);
                                                                arrParent.add(file.getParent());
                                                                arrPathFile.add(file.getPath());
                                                                if (fileList.size() == 0) {
                                                                    rcShow.setVisibility(View.GONE);
                                                                    txtEmpty.setVisibility(View.VISIBLE);
                                                                }
                                                                rcAdapter.notifyDataSetChanged();
                                                            }else {
                                                                open(new File(item.getPath()));
                                                            }

                                                        }
                                                    });
                                            rcAdapter.notifyDataSetChanged();
                                            rcShow.setAdapter(rcAdapter);
                                        }else {
                                            open(new File(item.getPath()));
                                        }

                                    }
                                },
                                new OnItemLongClickedListener() {
                                    @Override
                                    public void onLongItemClicked(ButtonTheLoai item, RCAdapter.ViewHolder viewHolder, int position) {
                                        // A long press on a result only hides the search bar.
                                        linFind.setVisibility(View.GONE);
                                    }
                                });
                        // The search always starts at the external storage root and covers the
                        // whole tree below it. The walk runs off the main thread, and the results
                        // adapter is attached when it ends.
                        new AsyncTask<Object, Void, Void>() {
                            @Override
                            protected Void doInBackground(Object... objects) {
                                // search fills listFileSearch by recursion from the storage root
                                // and reports each insertion to rcAdapter.
                                search(sFileSearch,Environment.getExternalStorageDirectory());
                                return null;
                            }
                            @Override
                            protected void onPostExecute(Void result) {
                                // onPostExecute runs on the main thread, so the results adapter is
                                // attached there once the whole walk has ended.
                                rcAdapter.notifyDataSetChanged();
                                rcShow.setAdapter(rcAdapter);
                            }
                        }.execute();
                    }


            }
        });

        // If the start folder has nothing to show, the empty-text view is shown in place of the
        // list.
        if (fileList.size() == 0) {
            rcShow.setVisibility(View.GONE);
            txtEmpty.setVisibility(View.VISIBLE);
        }

        rcAdapter.notifyDataSetChanged();
        rcShow.setAdapter(rcAdapter);
        // Registration uses the fragment's stored context. The receiver stays active until
        // onDestroyView unregisters it.
        requestActionBroadcast();
        return view;
    }
    @Override
    public void onAttach(Context context) {
        // The context is stored here before any view work. onCreateView, ListShow, the dialogs and
        // the receiver registration all use it, so they must run after attachment.
        this.context = context;
        super.onAttach(context);
    }
    /**
     * Reads the "data" preferences file. The defaults are "name" for the sort, "rom" for the start
     * and "list" for the layout, so a first run lists external storage by name as a list.
     */
    private void get_DataInSharedPreferdenFile (){
        sharedPreferences = context.getSharedPreferences("data",Context.MODE_PRIVATE);
        sortBy = sharedPreferences.getString("sortby","name");
        checkIntentExtra = sharedPreferences.getString("key","rom");
        type_ListShow = sharedPreferences.getString("type_ListShow","list");
    }
    /**
     * Shows only the button that switches away from the given layout: "list" shows the grid
     * button, and "grid" shows the list button. Any other string changes nothing.
     */
    private void get_TypeRecyclerViewShow(String string){
        if (string.equals("list")){
            imgbtn_grid.setVisibility(View.VISIBLE);
            imgbtn_list.setVisibility(View.GONE);
        }
        if (string.equals("grid")){
            imgbtn_grid.setVisibility(View.GONE);
            imgbtn_list.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Installs the layout manager for the given mode: "list" gives a vertical LinearLayoutManager,
     * and "grid" gives a GridLayoutManager with three columns. Each gets a DividerItemDecoration.
     * Any other value only removes the previous divider.
     */
    private void setDataToRecyclerView( String getItemRecycler){
        // The divider of the layout shown before goes, so they do not pile up.
        if (rcShow.getItemDecorationCount() != 0) rcShow.removeItemDecorationAt(0);
        switch (getItemRecycler){
            case "list":
                imgbtn_list.setVisibility(View.GONE);
                imgbtn_grid.setVisibility(View.VISIBLE);

                // setHasFixedSize tells RecyclerView that adapter changes do not alter the view's
                // own size, so it can skip a full relayout.
                rcShow.setHasFixedSize(true);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                rcShow.setLayoutManager(mLayoutManager);


                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context,
                        mLayoutManager.getOrientation());
                rcShow.addItemDecoration(dividerItemDecoration);
                break;
            case"grid":
                imgbtn_list.setVisibility(View.VISIBLE);
                imgbtn_grid.setVisibility(View.GONE);
                rcShow.setHasFixedSize(true);
                // The column count is fixed at three. For example, seven entries fill three rows,
                // the last holding one item.
                GridLayoutManager mLayoutManagerGrid = new GridLayoutManager(context,3
                );
                rcShow.setLayoutManager(mLayoutManagerGrid);


                DividerItemDecoration dividerItemDecorationGrid = new DividerItemDecoration(context,
                        mLayoutManagerGrid.getOrientation());
                rcShow.addItemDecoration(dividerItemDecorationGrid);
                break;
        }
    }
    /**
     * One receiver instance is registered once for each of five actions. "reload.gridview" relists
     * the current folder, and the other four switch the toolbar and popup between main and
     * selection modes. Unregistering the instance once removes all five registrations.
     */
    private void requestActionBroadcast(){
        IntentFilter intentFilter = new IntentFilter("reload.gridview");
        IntentFilter intentFilterOndelFile = new IntentFilter("showMenuChoose");
        IntentFilter intentFilterOndelFileMenuMain = new IntentFilter("showMenuMain");
        IntentFilter intentFilterOndelFileshowSdCard = new IntentFilter("showMenuChoose_SdCard");
        IntentFilter intentFilterOndelFileshowCompress = new IntentFilter("showMenuChoose_Compress");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String s = intent.getAction();

                switch (s){
                    case "reload.gridview":

                        // The current folder is found as the parent of the first entry. For
                        // example, "/storage/emulated/0/DCIM/a.jpg" relists
                        // "/storage/emulated/0/DCIM". When fileList is empty, nothing is reloaded.
                        if (fileList.size() != 0){
                            File file = new File(fileList.get(0).getPath());
                            ListShow(new File(file.getParent()));
                            rcAdapter.notifyDataSetChanged();
                        }


                        break;
                    case"showMenuChoose":
                        chage = "showMenuChoose";
                        imgbtn_del.setVisibility(View.VISIBLE);
                        imgbtn_share.setVisibility(View.VISIBLE);
                        imgbtn_search.setVisibility(View.GONE);
                        imgbtn_grid.setVisibility(View.GONE);
                        imgbtn_list.setVisibility(View.GONE);
                        break;
                    case "showMenuChoose_SdCard":
                        // The SD-card selection mode keeps share but hides delete, and its popup
                        // offers only shortcut.
                        chage = "showMenuChoose_SdCard";
                        imgbtn_del.setVisibility(View.GONE);
                        imgbtn_share.setVisibility(View.VISIBLE);
                        imgbtn_search.setVisibility(View.GONE);
                        imgbtn_grid.setVisibility(View.GONE);
                        imgbtn_list.setVisibility(View.GONE);
                        break;
                    case "showMenuMain":
                        // Returning to main mode brings back search and, from the saved layout,
                        // whichever layout button applies, since selection mode hid them all.
                        imgbtn_del.setVisibility(View.GONE);
                        imgbtn_share.setVisibility(View.GONE);
                        imgbtn_search.setVisibility(View.VISIBLE);
                        sharedPreferences =context.getSharedPreferences("data",Context.MODE_PRIVATE);
                        String getItemRecycler = sharedPreferences.getString("type_ListShow","list");
                        get_TypeRecyclerViewShow(getItemRecycler);
                        chage = "showMenuMain";
                        break;
                    case "showMenuChoose_Compress":
                        // The compress selection mode matches showMenuChoose for the buttons, but
                        // its popup leaves out compress.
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
        context.registerReceiver(mReceiver, intentFilter);
        context.registerReceiver(mReceiver, intentFilterOndelFile);
        context.registerReceiver(mReceiver, intentFilterOndelFileMenuMain);
        context.registerReceiver(mReceiver, intentFilterOndelFileshowSdCard);
        context.registerReceiver(mReceiver, intentFilterOndelFileshowCompress);
    }
    @Override
    public void onDestroyView() {
        // mReceiver is set only once onCreateView has reached requestActionBroadcast.
        // Unregistering here pairs it with the registration made when this view was created.
        if (mReceiver != null)
            context.unregisterReceiver(mReceiver);
        super.onDestroyView();
    }
    /**
     * Resolves the start location and lists it. "rom" lists the external storage root, "sdcard"
     * lists the path diskStat returns, and any other string is taken as a folder path, so
     * "/storage/emulated/0/Download" lists that folder. A two-argument adapter is then attached.
     */
    private void show (String checkIntent){
        switch (checkIntent){
            case"rom":
                ListShow(Environment.getExternalStorageDirectory());
                break;
            case "sdcard":
                try {
                    // If getSdCardName throws, the stack trace is printed and SD_CARD_STORAGE
                    // keeps its earlier value for the listing below.
                    SD_CARD_STORAGE = diskStat.getSdCardName(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ListShow(new File(SD_CARD_STORAGE));
                break;
            default:
                File file = new File(checkIntent);
                ListShow(file);
                break;
        }
        rcAdapter = new RCAdapter(fileList,context);
        rcShow.setAdapter(rcAdapter);
    }
    /**
     * Refills fileList in place from the given folder. With "checkHiddenFile" true, every entry is
     * kept. Otherwise names starting with "." are skipped. Folders get the folder icon and the
     * type ".direc", and files get the file icon and the extension from getMimeType. A non-folder
     * shows a toast and leaves the list as it was, but the list is still re-sorted.
     */
    private void ListShow(File file) {
        if (sharedPreferences.getBoolean("checkHiddenFile",false)){
            if (file.isDirectory() == true){
                File[] arrFile = file.listFiles();
                // A folder the app may not read gives no listing and shows empty.
                if (arrFile == null) arrFile = new File[0];
                fileList.clear();
                for (int i = 0 ; i <arrFile.length;i++){
                    // Folders are marked ".direc" here, while files carry their extension. For
                    // example, "a.pdf" is listed with the type "pdf".
                    if (arrFile[i].isDirectory()==true){
                        fileList.add(new ButtonTheLoai(arrFile[i].getName(),R.drawable.folder,arrFile[i].getPath(),arrFile[i].isHidden(),arrFile[i].lastModified(),".direc"));
                    }else {
                        fileList.add(new ButtonTheLoai(arrFile[i].getName(),R.drawable.file,arrFile[i].getPath(),arrFile[i].isHidden(),arrFile[i].lastModified(),getMimeType(arrFile[i].getPath())));
                    }
                }
            }else {
                Toast.makeText(context, "Khong phai folder", Toast.LENGTH_SHORT).show();
            }
        }else {
            if (file.isDirectory() == true){
                File[] arrFile = file.listFiles();
                // A folder the app may not read gives no listing and shows empty.
                if (arrFile == null) arrFile = new File[0];
                fileList.clear();
                for (int i = 0 ; i <arrFile.length;i++){
                    // In this branch both folders and files whose names start with "." are
                    // dropped, so ".thumbnails" never appears.
                    if (arrFile[i].isDirectory()==true && !arrFile[i].getName().startsWith(".")){
                        fileList.add(new ButtonTheLoai(arrFile[i].getName(),R.drawable.folder,arrFile[i].getPath(),arrFile[i].isHidden(),arrFile[i].lastModified(),".direc"));
                    }else if (!arrFile[i].getName().startsWith(".")){
                        fileList.add(new ButtonTheLoai(arrFile[i].getName(),R.drawable.file,arrFile[i].getPath(),arrFile[i].isHidden(),arrFile[i].lastModified(),getMimeType(arrFile[i].getPath())));
                    }
                }
            }else {
                Toast.makeText(context, "Khong phai folder", Toast.LENGTH_SHORT).show();
            }
        }





        // The comparator is picked by sortBy. Any other key leaves the entries in listFiles order,
        // which the platform does not guarantee to be sorted.
        switch (sortBy){
            case "name":
                Collections.sort(fileList,new SortFileByName());
                break;
            case "type":
                Collections.sort(fileList, new SortFileByType());
                break;
            case "date":
                Collections.sort(fileList, new SortFileByDate());
                break;
        }
    }
    /**
     * Builds the new path from fileParrent, a "/" and the name. For example, "/storage/emulated/0"
     * and "Notes" give "/storage/emulated/0/Notes". An existing path only shows a toast. mkdirs
     * also creates any missing parents, and its false result leads to the failure toast.
     */
    private void CreateFolder(String directoryName){

        File parent = fileParrent(); //  created a new folder in the same directory by coppy path from parent
        File file = new File(parent.getPath() + "/" + directoryName);

        Log.d("zzz0",parent.getPath() + "/" + directoryName);
        try {
            if (file.exists()) {
                Toast.makeText(context, "Directory is exists", Toast.LENGTH_SHORT).show();
            } else {
                if (file.mkdirs()) {
                    Toast.makeText(context, "Directory created", Toast.LENGTH_SHORT).show();
                    // The new folder is appended unsorted. DialogCreateDirectory relists right
                    // after, which puts it in sorted place.
                    fileList.add(new ButtonTheLoai(file.getName(),R.drawable.folder,file.getPath(),file.isHidden(),file.lastModified(),".direc"));
                } else {
                    Toast.makeText(context, "Directory is not created", Toast.LENGTH_SHORT).show();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Works out the folder being shown. Once a folder has been opened, this is the last path
     * pushed to arrPathFile. Otherwise it is the parent of the first listed entry; for example,
     * "/storage/emulated/0/DCIM" gives "/storage/emulated/0". An empty start folder is the one the
     * "key" preference names, as in show().
     */
    private File fileParrent(){  ///lấy cha dựa vào mảng
        File file ;
        if (arrParent.size() != 0){
            // The two history lists grow together, so when arrParent is not empty the last index
            // of arrPathFile is valid. For example, after opening DCIM then Camera the size is 2
            // and index 1 gives ".../DCIM/Camera".
            int position = arrPathFile.size() -1  ;
            file = new File(arrPathFile.get(position));
            return file;
        }else if (fileList.size() == 0){
            // An empty folder has no first entry to take a parent from, so the start location is
            // resolved as show does: "rom", "sdcard", or a literal path.
            return checkIntentExtra.equals("rom") ? Environment.getExternalStorageDirectory() : new File(checkIntentExtra.equals("sdcard") ? SD_CARD_STORAGE : checkIntentExtra);
        }else {
            file = new File(fileList.get(0).getPath());
            file = new File(file.getParent());
            return file;
        }
    }
    /**
     * Asks for a folder name in a title-less dialog. An empty name or one with a forbidden
     * character gives a toast and keeps the dialog open. A valid name creates the folder under
     * fileParrent and relists.
     */
    private void DialogCreateDirectory() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_create_directory);
        // The window background is made transparent so only the dialog layout's own background
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final EditText edtNameDirectory = dialog.findViewById(R.id.edtDirectoryName);
        final Button btnCreate = dialog.findViewById(R.id.btnCreateDirectory);
        Button btnCancle = dialog.findViewById(R.id.btnCancle);
        edtNameDirectory.setInputType( InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed name is kept in the directoryNameCreate field before checking.
                directoryNameCreate = edtNameDirectory.getText().toString();
                if (directoryNameCreate.equals("")){
                    Toast.makeText(context, "Please fill to the text box", Toast.LENGTH_SHORT).show();
                }else if(checkCharspecial(edtNameDirectory)){
                    Toast.makeText(context, "Invalid!", Toast.LENGTH_SHORT).show();
                }else {
                    CreateFolder(directoryNameCreate);
                    // The folder on screen is relisted, also when it is empty and creation failed.
                    ListShow(fileParrent());
                    // When the folder now has entries, the list is shown again in place of the
                    // empty text, which an empty folder may have shown.
                    if (fileList.size() != 0){
                        txtEmpty.setVisibility(View.GONE);
                        rcShow.setVisibility(View.VISIBLE);
                    }
                    rcAdapter.notifyDataSetChanged();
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
     * Returns true when the text contains any of the nine characters : \ ? | / < > * ". The loop
     * bound 9 matches that string's length. For example, "a:b" returns true at the first
     * character, while "my notes" returns false.
     */
    private boolean checkCharspecial (EditText edt){
        for (int i = 0 ; i < 9 ;i++)
            if (edt.getText().toString().contains(""+":\\?|/<>*\"".charAt(i))) {
                return true;
            }
        return false;
    }
    /**
     * Checks the radio matching the saved sort key. Picking a radio only changes the sortBy field.
     * Save stores it under "sortby" and relists, and Cancel reloads the stored key into sortBy.
     */
    private void DialogSort() {
        sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_sort);

        RadioGroup radioGroup = dialog.findViewById(R.id.radioGroup);
        RadioButton rdName = dialog.findViewById(R.id.rdName);
        RadioButton rdType = dialog.findViewById(R.id.rdType);
        RadioButton rdDate = dialog.findViewById(R.id.rdDate);
        Button btnSave = dialog.findViewById(R.id.btnDialogSaveSort);
        Button btnCancle = dialog.findViewById(R.id.btnDialogCancleSort);

        String savedSortBy = sharedPreferences.getString("sortby", "name");
        // A saved value outside the three keys leaves every radio unchecked.
        switch (savedSortBy) {
            case "name":
                rdName.setChecked(true);
                break;
            case "type":
                rdType.setChecked(true);
                break;
            case "date":
                rdDate.setChecked(true);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The field changes at once, so any relist that happens while the dialog is open
                // already uses the picked order.
                switch (i) {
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
            public void onClick(View view) {

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("sortby", sortBy);
                editor.apply();
                // The new order is applied by relisting the parent of the first entry. With an
                // empty list nothing is relisted, and the key takes effect at the next listing.
                if (fileList.size() != 0) {
                    File file = new File(fileList.get(0).getPath());
                    ListShow(new File(file.getParent()));
                    rcAdapter.notifyDataSetChanged();
                }

                dialog.dismiss();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A radio picked before Cancel does not change the order.
                sortBy = sharedPreferences.getString("sortby", "name");
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Confirms before deleting. OK hands fileList and true to rcAdapter.delFile, then relists the
     * folder from the parent of the first entry that remains, if any.
     */
    private void DialogDel() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btnOk = dialog.findViewById(R.id.btnOk_Del);
        Button btnCancel = dialog.findViewById(R.id.btnCancel_Del);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rcAdapter.delFile(fileList,true);
                if (fileList.size() != 0){
                    // The folder is found from the first entry after delFile has run, so at least
                    // one entry must remain for the relist to happen.
                    File file = new File(fileList.get(0).getPath());
                    ListShow(new File(file.getParent()));
                }
                rcAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Reuses the create-directory layout, with its title, button text and hint replaced, to ask
     * for an archive name. The same empty-name and forbidden-character checks apply before
     * rcAdapter.zipFileAtPath is called.
     */
    private void DialogCompress(){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_create_directory);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final EditText edtNameDirectory = dialog.findViewById(R.id.edtDirectoryName);
        final Button btnCompress = dialog.findViewById(R.id.btnCreateDirectory);
        Button btnCancle = dialog.findViewById(R.id.btnCancle);
        TextView txtNameDialog = dialog.findViewById(R.id.txtNameDialog);
        edtNameDirectory.setInputType( InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        txtNameDialog.setText("Compress File");
        btnCompress.setText("Compress");
        edtNameDirectory.setHint("Name Compress File");
        btnCompress.setText("Compress");

        btnCompress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtNameDirectory.getText().toString().equals("")){
                    Toast.makeText(context, "Please! Enter your file name", Toast.LENGTH_SHORT).show();
                }else if (checkCharspecial(edtNameDirectory)){
                    Toast.makeText(context, "Invalid!", Toast.LENGTH_SHORT).show();
                }else {
                    // The archive is placed beside the listed entries. For example,
                    // "/storage/emulated/0/DCIM/a.jpg" and the name "photos" give
                    // "/storage/emulated/0/DCIM/photos.zip".
                    File file = new File(fileList.get(0).getPath());
                    String path = file.getParent()+"/"+ edtNameDirectory.getText().toString() +".zip";

                    rcAdapter.zipFileAtPath(path);
                    Toast.makeText(context, "Compress success", Toast.LENGTH_SHORT).show();
                    if (fileList.size() != 0){
                        // Relisting the same folder makes the new archive appear in the list.
                        ListShow(new File(file.getParent()));
                    }
                    rcAdapter.notifyDataSetChanged();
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
     * Returns the text after the last dot of the file name, scanning from the end. For example,
     * "archive.tar.gz" gives "gz", "notes." gives "", and a name with no dot gives "znull". Files
     * the platform reports as hidden give "zhidden" without any scan. ListShow uses the result as
     * the item type, and open uses it as a fallback.
     */
    public static String getMimeType(String url) {
        File file = new File(url);
        String fileName = file.getName();
        if(file.isHidden() == false){
            for(int i = fileName.length()-1; i >= 0; i--){
                if(fileName.charAt(i) == '.'){
                    return fileName.substring(i+1);
                }
            }
            return "znull";
        }else {
            return "zhidden";
        }

    }
    /**
     * Asks for a destination in two steps. First a storage root is chosen: btnBoNhoTrong always
     * leads to external storage, and btnTheNho appears only when a card path was found. Then
     * clicking a folder descends into it. chooseMoveTo follows the last choice, and OK calls
     * rcAdapter.moveFile with it and cutOrCoppy.
     */
    private void DialogMoveTo(){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_move_to);

        Button btnCancel = dialog.findViewById(R.id.btnCancleMoveToDialog);
        Button btnOk = dialog.findViewById(R.id.btnOk_MoveToDialog);
        final Button btnBoNhoTrong = dialog.findViewById(R.id.btnBoNhoTrongMoveToDialog);
        final Button btnTheNho= dialog.findViewById(R.id.btnTheNhoMoveToDialog);
        ListView listView = dialog.findViewById(R.id.lvListMoveTo);
        final ArrayList<ButtonTheLoai> listDirectory = new ArrayList<>();
        // showDirectory refills listDirectory in place, so notifying this adapter is enough to
        // show each new level.
        final DirectoryShowAdapter directoryShowAdapter = new DirectoryShowAdapter(context,R.layout.dong_item_theloai,listDirectory);

        try {
            // The card path is looked up again each time the dialog opens, so a card inserted
            // since the last look shows its button.
            SD_CARD_STORAGE = diskStat.getSdCardName(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!SD_CARD_STORAGE.equals("")){
            btnTheNho.setVisibility(View.VISIBLE);
        }else {
            btnTheNho.setVisibility(View.GONE);
        }

        btnBoNhoTrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing a root sets it as the destination at once, so OK can act before any
                // folder is clicked. The root buttons are then hidden and the folder list and OK
                // button shown.
                File file = Environment.getExternalStorageDirectory();
                chooseMoveTo = file.getPath();
                showDirectory(file,listDirectory);
                directoryShowAdapter.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);
                btnBoNhoTrong.setVisibility(View.GONE);
                btnTheNho.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
            }
        });

        btnTheNho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file = new File(SD_CARD_STORAGE);
                chooseMoveTo = file.getPath();
                showDirectory(file,listDirectory);
                directoryShowAdapter.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);
                btnBoNhoTrong.setVisibility(View.GONE);
                btnTheNho.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The row index matches listDirectory because the adapter wraps that same list.
                // The clicked folder becomes both the destination and the new level shown.
                File file = new File(listDirectory.get(i).getPath());
                chooseMoveTo = file.getPath();
                showDirectory(file,listDirectory);
                directoryShowAdapter.notifyDataSetChanged();
            }
        });

        listView.setAdapter(directoryShowAdapter);

        directoryShowAdapter.notifyDataSetChanged();



        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chooseMoveTo.equals("")){
                    Toast.makeText(context, "Please select a destination", Toast.LENGTH_SHORT).show();
                }else {
                    // The move or copy runs first. For "Cut", once it succeeded, the sources are
                    // then removed with delFile and the current folder is relisted.
                    boolean copied = rcAdapter.moveFile(chooseMoveTo,cutOrCoppy);
                    // Only a "Cut" whose moveFile call returned true deletes the sources, through
                    // delFile with false, and relists the folder from its first remaining entry. A
                    // copy, or a failed move, only redraws the list.
                    if (cutOrCoppy.equals("Cut") && copied){
                        rcAdapter.delFile(fileList,false);
                        if (fileList.size() != 0){
                            File file = new File(fileList.get(0).getPath());
                            ListShow(new File(file.getParent()));
                        }
                        rcAdapter.notifyDataSetChanged();
                    }else {

                        rcAdapter.notifyDataSetChanged();
                    }
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
    /**
     * Walks the tree under file depth-first and adds every entry whose name contains SearchText,
     * ignoring case, to listFileSearch. Folders are descended into whether or not their own name
     * matches. The walk runs on the background thread the search button starts.
     */
    private void search(String SearchText,File file){

        File[] arrFile = file.listFiles();
        // A folder the app may not read gives no listing.
        if (arrFile == null) {
            return;
        }

        for(File myFile : arrFile ){
                if (myFile.isDirectory()==true){
                    // The match ignores case on both sides. For example, the term "IMG" matches
                    // "img_01.jpg" and the folder "Images".
                    if(myFile.getName().toLowerCase().contains(SearchText.toLowerCase())){
                        // Unlike ListShow, a matching folder here gets its type from getMimeType
                        // rather than ".direc".
                        ButtonTheLoai myClass = new ButtonTheLoai(myFile.getName(),R.drawable.folder,myFile.getPath(),myFile.isHidden(),myFile.lastModified(),getMimeType(myFile.getPath()));
                        listFileSearch.add(myClass);
                        if (listFileSearch.size()== 0){
                            // Each new result is reported as inserted at the last index of
                            // listFileSearch.
                            rcAdapter.notifyItemInserted(listFileSearch.size() - 1);
                        }else {
                            rcAdapter.notifyItemInserted(listFileSearch.size() - 1);
                        }
                    }
                    // Every folder is descended into after its own name is checked, so the walk
                    // goes as deep as the tree and visits each readable folder once.
                    search(SearchText,myFile);
                }else {
                    if(myFile.getName().toLowerCase().contains(SearchText.toLowerCase())){
                        ButtonTheLoai myClass = new ButtonTheLoai(myFile.getName(),R.drawable.file,myFile.getPath(),myFile.isHidden(),myFile.lastModified(),getMimeType(myFile.getPath()));
                        listFileSearch.add(myClass);
                        if (listFileSearch.size()== 0){
                            rcAdapter.notifyItemInserted(listFileSearch.size() - 1);
                        }else {
                            rcAdapter.notifyItemInserted(listFileSearch.size() - 1);
                        }
                    }
                }
        }

    }
    private void open(File mLocalFile){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            if (getType(mLocalFile.getPath()) == null){
                switch (getMimeType(mLocalFile.getPath())){

                    case "mp3":
                        intent.setDataAndType(Uri.fromFile(mLocalFile), "audio/*");
                        // createChooser makes the system show the list of apps that can open the
                        // type each time, rather than opening a default app directly.
                        startActivity(Intent.createChooser(intent, "Choose an application to open with:"));
                        break;
                    case "xlsx":
                        intent.setDataAndType(Uri.fromFile(mLocalFile), "application/vnd.ms-excel");
                        startActivity(Intent.createChooser(intent, "Choose an application to open with:"));
                        break;
                    default:
                        Toast.makeText(context, "Can't open this file", Toast.LENGTH_SHORT).show();

                }
            }else {

                intent.setDataAndType(Uri.fromFile(mLocalFile), getType(mLocalFile.getPath()));
                startActivity(Intent.createChooser(intent, "Choose an application to open with:"));
            }
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(context, "No handler for this type of file.", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Looks up the MIME type for the path's extension with MimeTypeMap. For example, "/sdcard/a
     * b.pdf" is encoded as "/sdcard/a%20b.pdf", whose extension "pdf" maps to "application/pdf".
     * It returns null when no extension is found or the extension is unknown.
     */
    public static String getType(String url)
    {
        String type = null;
        // Encoded, so that a name with spaces or other marks still yields its extension.
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.encode(url, "/"));
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }
    /**
     * Refills the given list in place with the subfolders of a folder, and returns that same list.
     * Names starting with "." are always left out, whatever the hidden-file setting. Files are
     * never listed, and the result is always sorted by name, regardless of sortBy. A non-folder
     * shows a toast and leaves the list unchanged.
     */
    private ArrayList<ButtonTheLoai> showDirectory(File file,ArrayList<ButtonTheLoai> fileList){
        if (file.isDirectory() == true){
            File[] arrFile = file.listFiles();
            if (arrFile == null) arrFile = new File[0];
            fileList.clear();
            for (int i = 0 ; i < arrFile.length ; i ++){
                if (arrFile[i].isDirectory()==true && !arrFile[i].getName().startsWith(".")){
                    fileList.add(new ButtonTheLoai(arrFile[i].getName(),R.drawable.folder,arrFile[i].getPath(),arrFile[i].isHidden(),arrFile[i].lastModified(),".direc"));
                }
            }
        }else {
            Toast.makeText(context, "Khong phai folder", Toast.LENGTH_SHORT).show();
        }
        Collections.sort(fileList,new SortFileByName());

        return fileList;

    }
    /**
     * Closes the keyboard opened for the search box. It uses the window of the view that currently
     * has focus; with none, no keyboard is open.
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
