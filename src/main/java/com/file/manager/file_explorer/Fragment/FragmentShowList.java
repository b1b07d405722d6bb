/*
 * Shows one folder's contents in a RecyclerView, opens sub-folders as new fragments stacked on the
 * back stack, opens files through an ACTION_VIEW chooser, and carries out file actions requested
 * by broadcast. onCreateView reads the "data" preferences, stores this fragment's tag in
 * DBManager's path table, chooses a folder, fills fileList through ListShow and attaches an
 * RCAdapter built over that list. ListShow refills fileList in place, and most reloads find the
 * current folder again as the parent of the list's first entry. A receiver is registered in
 * onResume and unregistered in onPause. For share, delete, cut or copy, create folder, compress
 * and shortcut, a page acts only when its tag is the path table's last row, or when it is the
 * search page and "listChose" is set.
 */
package com.file.manager.file_explorer.Fragment;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import com.file.manager.file_explorer.Data.ButtonTheLoai;
import com.file.manager.file_explorer.Data.PathParrent;
import com.file.manager.file_explorer.Database.DBManager;
import com.file.manager.file_explorer.File.DiskStat;
import com.file.manager.file_explorer.Interface.OnItemClickedListener;
import com.file.manager.file_explorer.Interface.OnItemLongClickedListener;
import com.file.manager.file_explorer.R;
import com.file.manager.file_explorer.adapter.RCAdapter;
import com.file.manager.file_explorer.sort.SortFileByDate;
import com.file.manager.file_explorer.sort.SortFileByName;
import com.file.manager.file_explorer.sort.SortFileByType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FragmentShowList extends Fragment {

    static final private String TAG = "abc";
    RecyclerView rcShow;
    /**
     * Every RCAdapter built here gets this same list object, and ListShow clears and refills it
     * rather than replacing it, so calling notifyDataSetChanged is enough to show a reload.
     */
    ArrayList<ButtonTheLoai> fileList;
    /**
     * Filled only by search on the background thread. The search's onPostExecute then moves its
     * entries into fileList on the main thread and clears it, so the next search starts empty.
     */
    ArrayList<ButtonTheLoai> listFileSearch;
    RCAdapter rcAdapter;
    /**
     * Copy of the "sortby" preference, which defaults to "name". ListShow reads it again before
     * each sort.
     */
    String sortBy = "";
    Context context;

    DiskStat diskStat;
    /**
     * Set by show("sdcard") from DiskStat. If that call throws, the field keeps its earlier value.
     */
    String SD_CARD_STORAGE = "";

    SharedPreferences sharedPreferences;
    /**
     * "list" or "grid", from the "type_ListShow" preference. Any other value leaves the layout
     * manager unset in setDataToRecyclerView and changes no buttons in get_TypeRecyclerViewShow.
     */
    String type_ListShow = "";
    /**
     * The "key" preference, which defaults to "rom". It decides the folder of a page that has no
     * arguments, and it goes through show like any other key.
     */
    String checkIntentExtra = "";

    FragmentManager fragmentManager;
    /**
     * "Cut" moves the chosen entries. Any other value, including the default "Coppy", is treated
     * as a copy in the CutOrCoppy case.
     */
    String cutOrCoppy = "";
    /**
     * A new instance is built and registered with twelve filters on each onResume. The one
     * unregisterReceiver call in onPause removes it from all of those filters at once.
     */
    BroadcastReceiver mReceiver;
    boolean checkFragmentActivity = true;
    /**
     * Shown in place of the list when the folder has no entries.
     */
    TextView txtEmpty;

    /**
     * The order matters here. getDataSPF must run first, because ListShow reads sharedPreferences
     * and show needs checkIntentExtra. Layout and adapter are set only after fileList is filled,
     * so the first frame shows the folder.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_show, container, false);
        txtEmpty = (TextView) view.findViewById(R.id.txtEmpty_fragment);
        rcShow = (RecyclerView) view.findViewById(R.id.rcShow_fragment);

        fileList = new ArrayList<>();
        listFileSearch = new ArrayList<>();

        diskStat = new DiskStat();
        fragmentManager = getFragmentManager();

        // Sets sharedPreferences, type_ListShow and checkIntentExtra, all of which the steps below
        // read.
        getDataSPF();
        // Needs the hosting activity's views, so it depends on the activity already being created
        // when this view is built.
        get_TypeRecyclerViewShow(type_ListShow);
        final Bundle bundle = getArguments();
        Log.d("aaauu", getTag());
        // a fragment restored with its activity already has its row
        if (savedInstanceState == null) DBManager.INSTANCE.insertPath_Parrent(getTag().toString());

        // The last row of the path table is this search page's own tag, stored just above, so
        // size() - 2 is the page below it. For example, rows [rom, /storage/emulated/0/Music,
        // search] list Music.
        if (getTag().equals("search")) {

            // the search page lists the folder that was open before it
            ArrayList<PathParrent> pathParrents = DBManager.INSTANCE.getAllData_PathParent();
            String PathSearch = pathParrents.get(pathParrents.size() - 2).getPathParrent();
            Log.d("pathNNN", PathSearch);

            show(PathSearch);
        } else {
            // A page without arguments is a starting page and uses the stored key: "rom", "sdcard"
            // or a plain path.
            if (bundle == null) {

                show(checkIntentExtra);
            } else {
                // Sub-folder pages receive their folder under "path", set by the click handler
                // below.
                String path = bundle.getString("path");
                show(path);
            }
        }

        // Replaces the adapter that show installed, which had no click listeners. Tapping a folder
        // pushes a child page and tapping a file opens it.
        rcAdapter = new RCAdapter(fileList, getContext(), new OnItemClickedListener() {
            @Override
            public void onItemClicked(ButtonTheLoai buttonTheLoai, RCAdapter.ViewHolder holder2, int position) {
                if (new File(buttonTheLoai.getPath()).isDirectory()) {

                    Intent intent = new Intent();
                    // Sent before the child page is pushed, for whatever listens for "showToolBar"
                    // outside this fragment.
                    intent.setAction("showToolBar");
                    context.sendBroadcast(intent);

                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    FragmentShowList fragmentShowList_child = new FragmentShowList();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("path", buttonTheLoai.getPath());
                    fragmentShowList_child.setArguments(bundle1);
                    // The folder path serves as the child's tag and as its back-stack name. The
                    // child stores that tag in the path table, and the broadcast checks compare it
                    // with the table's last row to find the page on top.
                    fragmentTransaction.add(R.id.frameLayout, fragmentShowList_child, buttonTheLoai.getPath());
                    // Added rather than replaced, so this page stays under the child and keeps its
                    // list for when the user goes back.
                    fragmentTransaction.addToBackStack(buttonTheLoai.getPath());
                    fragmentTransaction.commit();
                } else {
                    File file = new File(buttonTheLoai.getPath());
                    // Anything that is not a directory, including a path that no longer exists, is
                    // handed to open.
                    open(file);
                }
            }

        }, new OnItemLongClickedListener() {
            @Override
            public void onLongItemClicked(ButtonTheLoai buttonTheLoai, RCAdapter.ViewHolder holder3, int position) {

            }
        });

        // Builds the layout manager and divider before the adapter is attached.
        setDataToRecyclerView(type_ListShow);
        // Only hides the list here. The reload, createFolder and search cases show it again once
        // entries exist.
        if (fileList.size() == 0) {
            rcShow.setVisibility(View.GONE);
            txtEmpty.setVisibility(View.VISIBLE);
        }
        rcAdapter.notifyDataSetChanged();
        rcShow.setAdapter(rcAdapter);

        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    /**
     * Registers the receiver, then lists the folder again to pick up changes made while paused.
     * The folder is the parent of the first entry: /sdcard/DCIM/a.jpg gives /sdcard/DCIM. An empty
     * list has no entry to derive it from, so it is not re-read.
     */
    @Override
    public void onResume() {
        requestActionBroadcast();
        if (fileList.size() != 0) {
            File f = new File(fileList.get(0).getPath());
            ListShow(new File(f.getParent()));
            rcAdapter.notifyDataSetChanged();
        }
        super.onResume();

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Unregisters the receiver from every filter. An exception, such as one for a receiver that is
     * not registered, is swallowed so that pausing always continues.
     */
    @Override
    public void onPause() {

        try {
            if (mReceiver != null) {
                context.unregisterReceiver(mReceiver);
            }
        } catch (Exception e) {

        }
        super.onPause();
    }

    /**
     * Chooses a MIME type for the file and starts a chooser with ACTION_VIEW. A missing handler
     * ends in a long toast instead of a crash.
     */
    private void open(File file) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);

            // When MimeTypeMap knows no type, the raw extension from getMimeType maps to one of
            // two fixed types. Every other extension, including the "znull" and "zhidden" markers,
            // only shows a toast.
            if (getType(file.getPath()) == null) {
                switch (getMimeType(file.getPath())) {
                    case "xlsx":
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-excel");
                        startActivity(Intent.createChooser(intent, "Choose an application to open with:"));
                        break;
                    case "mp3":
                        intent.setDataAndType(Uri.fromFile(file), "audio/*");
                        startActivity(Intent.createChooser(intent, "Choose an application to open with:"));
                        break;
                    default:
                        Toast.makeText(getContext(), "Can't open this file", Toast.LENGTH_SHORT).show();
                }
            } else {
                // A known type goes straight into the intent. getType is called a second time here
                // for the same path.
                intent.setDataAndType(Uri.fromFile(file), getType(file.getPath()));
                startActivity(Intent.createChooser(intent, "Choose an application to open with:"));
            }


        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "No handler for this type of file.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * "rom" lists the primary external storage, "sdcard" lists the card path from DiskStat, and
     * any other key is taken as a folder path. It then installs a plain adapter over fileList that
     * has no click listeners.
     */
    private void show(String key) {
        switch (key) {
            case "rom":
                ListShow(Environment.getExternalStorageDirectory());
                break;

            case "sdcard":
                try {
                    // If the card name cannot be read, the earlier value of SD_CARD_STORAGE is
                    // used. ListShow leaves fileList as it was when that path is not a folder.
                    SD_CARD_STORAGE = diskStat.getSdCardName(getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ListShow(new File(SD_CARD_STORAGE));
                break;

            default:
                ListShow(new File(key));
        }

        rcAdapter = new RCAdapter(fileList, getContext());
        rcShow.setAdapter(rcAdapter);
    }

    /**
     * Maps a path to a MIME type through the platform MimeTypeMap. It returns null when the map
     * has no type for the extension. Example: "/sdcard/My Song.mp3" is encoded to
     * "/sdcard/My%20Song.mp3", which gives the extension "mp3" to look up.
     */
    public static String getType(String url) {
        String type = null;
        // encoded, so that a name with spaces or other marks still yields its extension
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.encode(url, "/"));
        // Guards the lookup. A null type is what open treats as unknown.
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Rebuilds fileList from dir, then sorts it by the stored order. When dir is not a directory,
     * fileList is not cleared and keeps its earlier entries. Folders get the folder icon and the
     * type ".direc", while files get the file icon and their extension from getMimeType.
     */
    private void ListShow(File dir) {

        // Preference toggled elsewhere. It defaults to false, so dot-names are hidden unless the
        // user asked for them.
        boolean checkHiddenFile = sharedPreferences.getBoolean("checkHiddenFile", false);

        if (checkHiddenFile) {
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                // a folder the app may not read gives no listing and shows empty
                if (files == null) files = new File[0];
                fileList.clear();

                // With hidden files on, every entry of the listing is kept.
                for (int i = 0; i < files.length; i++) {

                        if (files[i].isDirectory()) {
                            fileList.add(new ButtonTheLoai(files[i].getName(), R.drawable.folder, files[i].getPath(),
                                    files[i].isHidden(), files[i].lastModified(), ".direc"));
                        } else {
                            fileList.add(new ButtonTheLoai(files[i].getName(), R.drawable.file, files[i].getPath(),
                                    files[i].isHidden(), files[i].lastModified(), getMimeType(files[i].getPath())));
                        }

                }
            } else {
                Log.d(TAG, "ListShow: Không phải folder");
            }

        } else {
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                // a folder the app may not read gives no listing and shows empty
                if (files == null) files = new File[0];
                fileList.clear();

                // names starting with "." are skipped when hidden files are off
                for (int i = 0; i < files.length; i++) {
                    // A folder whose name starts with "." fails this test and falls into the else
                    // branch, where the same name check drops it. So neither dot-folders nor
                    // dot-files appear.
                    if (files[i].isDirectory() && !files[i].getName().startsWith(".")) {
                        fileList.add(new ButtonTheLoai(files[i].getName(), R.drawable.folder, files[i].getPath(),
                                files[i].isHidden(), files[i].lastModified(), ".direc"));
                    } else {
                        if (!files[i].getName().startsWith(".")) {
                            fileList.add(new ButtonTheLoai(files[i].getName(), R.drawable.file, files[i].getPath(),
                                    files[i].isHidden(), files[i].lastModified(), getMimeType(files[i].getPath())));
                        }
                    }
                }
            } else {
                Log.d(TAG, "ListShow: Không phải folder");
            }
        }


        // Preferences are read again so a sort order changed elsewhere after onCreateView still
        // applies. An unknown value leaves the order that listFiles returned.
        sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        sortBy = sharedPreferences.getString("sortby", "name");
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
            default:
                break;
        }
    }

    /**
     * Despite its name, this returns the text after the last dot of the file name, not a MIME
     * type. Examples: "a.tar.gz" gives "gz", "a." gives the empty string, "README" gives "znull",
     * and a file that File.isHidden reports as hidden gives "zhidden" without looking at the name.
     */
    public static String getMimeType(String url) {

        File f = new File(url);

        String name = f.getName();
        final String ext = ".";
        String result = null;

        if (!f.isHidden()) {
            // The scan runs from the end, so the first dot found is the last one in the name.
            int i = name.length() - 1;

            // text after the last dot of the name
            while (i >= 0) {
                if (ext.charAt(0) == name.charAt(i)) {
                    result = name.substring(i + 1);
                    break;
                }
                --i;
            }

            if (result == null) return "znull";
            else return result;
        } else return "zhidden";
    }

    /**
     * Defaults are sort by name, list layout and the "rom" key.
     */
    private void getDataSPF() {
        sharedPreferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        sortBy = sharedPreferences.getString("sortby", "name");
        type_ListShow = sharedPreferences.getString("type_ListShow", "list");
        checkIntentExtra = sharedPreferences.getString("key", "rom");
    }

    /**
     * Applies the layout for "list" or "grid". Only the decoration at index 0 is removed, since
     * this method adds at most one decoration each time it runs.
     */
    private void setDataToRecyclerView(String type_ListShow) {
        // the divider of the layout shown before goes, so they do not pile up
        if (rcShow.getItemDecorationCount() != 0) rcShow.removeItemDecorationAt(0);
        switch (type_ListShow) {
            case "list":
                rcShow.setHasFixedSize(true);
                LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                rcShow.setLayoutManager(manager);
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), manager.getOrientation());
                rcShow.addItemDecoration(dividerItemDecoration);
                break;
            case "grid":

                rcShow.setHasFixedSize(true);
                // Three columns. The divider below follows the grid's vertical orientation, so it
                // is drawn between rows only.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
                rcShow.setLayoutManager(gridLayoutManager);

                DividerItemDecoration dividerItemDecoration1 = new DividerItemDecoration(getContext(), gridLayoutManager.getOrientation());
                rcShow.addItemDecoration(dividerItemDecoration1);
                break;
            default:
                break;
        }
    }

    /**
     * Builds one receiver for all twelve action strings and registers it with the attached
     * context. It must be paired with the unregister in onPause, since it runs on every resume.
     */
    private void requestActionBroadcast() {
        IntentFilter intentFilterSearch = new IntentFilter("search");
        IntentFilter intentFilterGrid_List = new IntentFilter("Grid_List");
        IntentFilter intentFilterReload = new IntentFilter("reload");
        IntentFilter intentFilterReloadgridFrag = new IntentFilter("reloadgridviewFragment");
        IntentFilter intentFilterSort = new IntentFilter("sort");
        IntentFilter intentFilterShare = new IntentFilter("share");
        IntentFilter intentFilterDeleteFile = new IntentFilter("deleteFile");
        IntentFilter intentFilterCutOrCopy = new IntentFilter("CutOrCoppy");
        IntentFilter intentFilterCreateFolder = new IntentFilter("createFolder");
        IntentFilter intentFilterCompress = new IntentFilter("compress");
        IntentFilter intentFilterCreateShortCut = new IntentFilter("createShortCut");
        IntentFilter intentFilterBackPress = new IntentFilter("backPress");

        // onReceive runs on the main thread, so the view and adapter calls inside it are made on
        // the UI thread.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                Log.d(TAG, "requestActionBroadcast: " + intent.getAction());

                switch (intent.getAction()) {
                    // Reads the query from "stringSearch", and an empty query does nothing. The
                    // walk covers the whole primary external storage, not just this page's folder.
                    // fileList is cleared and given a fresh adapter with listeners first, so old
                    // entries disappear before the results arrive.
                    case "search":
                        sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
                        String query_text = sharedPreferences.getString("stringSearch", "");
                        Log.d(TAG, "onReceive: " + query_text);

                        if (!query_text.equals("")) {

                            txtEmpty.setVisibility(View.GONE);
                            rcShow.setVisibility(View.VISIBLE);
                            fileList.clear();
                            setAdapter(fileList);
                            // the walk runs off the main thread; its matches are shown when it ends
                            new AsyncTask<Object, Void, Void>() {
                                @Override
                                protected Void doInBackground(Object... objects) {
                                    search(query_text, Environment.getExternalStorageDirectory());
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void result) {
                                    // Runs on the main thread after the walk. Results are copied
                                    // into fileList and the buffer is emptied for the next search.
                                    fileList.addAll(listFileSearch);
                                    listFileSearch.clear();
                                    rcAdapter.notifyDataSetChanged();
                                }
                            }.execute();

                        }

                        break;
                    // A layout change needs a new layout manager and decoration, and a new adapter
                    // over the same fileList with click listeners.
                    case "Grid_List":
                        sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
                        String type_ListShow = sharedPreferences.getString("type_ListShow", "list");
                        setDataToRecyclerView(type_ListShow);
                        setAdapter(fileList);
                        break;
                    // Lists the folder stored under "pathParrent" rather than one derived from
                    // fileList, so it also works when this page is empty. It does not check the
                    // path table.
                    case "reload":
                        sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
                        String pathParent = sharedPreferences.getString("pathParrent", "");
                        Log.d(TAG, "pathParent: " + pathParent);
                        ListShow(new File(pathParent));
                        if (fileList.size() != 0) {
                            txtEmpty.setVisibility(View.GONE);
                            rcShow.setVisibility(View.VISIBLE);
                        }
                        rcAdapter.notifyDataSetChanged();
                        break;
                    // Same reload as in onResume: the folder is the parent of the first entry, and
                    // an empty page is left as it is.
                    case "reloadgridviewFragment":
                        Log.d("Reload", intent.getAction());
                        if (fileList.size() != 0) {
                            File file = new File(fileList.get(0).getPath());
                            ListShow(new File(file.getParent()));
                            rcAdapter.notifyDataSetChanged();

                        }
                        break;
                    // Two cases. The top folder page shares, and the search page shares only while
                    // the "listChose" preference is true. The work itself is done by the adapter's
                    // shareFile.
                    case "share":
                        ArrayList<PathParrent> pathParrent12 = DBManager.INSTANCE.getAllData_PathParent();

                        // Only the page whose tag matches the last row of the path table acts.
                        // With rows [..., /sdcard, /sdcard/DCIM], the /sdcard/DCIM page shares
                        // while the /sdcard page below it, which may receive the same broadcast,
                        // skips.
                        if ((pathParrent12.get(pathParrent12.size() - 1).getPathParrent()

                        ).equals ( getTag ()
                        ) && ! getTag ().toString ()

                        .

                        equals ( "search" )

                        )

                        {
                            Log.d ( "tagFragment", getTag () );

                            rcAdapter.shareFile ();
                            rcAdapter.notifyDataSetChanged ();
                        }

                        sharedPreferences = context.getSharedPreferences( "data", Context.MODE_PRIVATE );
                        Boolean checkChoose = sharedPreferences.getBoolean( "listChose", false );
                        if (getTag().equals("search") && checkChoose) {

                            Log.d( "tagFragment", getTag() );

                            rcAdapter.shareFile();
                            rcAdapter.notifyDataSetChanged();
                        }
                        break;

                    // Uses the same top-page and search-page rule as share. After delFile has run
                    // on fileList, the folder is listed again from the first remaining entry. If
                    // no entry remains, the empty text is shown instead, because there is no entry
                    // to find the folder from.
                    case "deleteFile":

                        ArrayList<PathParrent> pathParrent22 = DBManager.INSTANCE.getAllData_PathParent();

                        if ((pathParrent22.get(pathParrent22.size() - 1).getPathParrent()

                        ).equals ( getTag()

                        ) && !getTag ().
                        toString ()

                        .equals ( "search" )

                        )

                        {

                            // The adapter's delFile receives fileList and true. What is left in
                            // fileList afterwards decides between a reload and the empty view.
                            rcAdapter.delFile ( fileList, true );

                            if ( fileList.size()

                            != 0){

                                File file = new File ( fileList.get ( 0 ).getPath () );
                                ListShow ( new File (file.getParent ()) );
                            }else{
                                txtEmpty.setVisibility ( View.VISIBLE );
                                rcShow.setVisibility ( View.GONE );
                            }
                            rcAdapter.notifyDataSetChanged ();
                        }

                        sharedPreferences = context.getSharedPreferences( "data", Context.MODE_PRIVATE );
                        Boolean checkChoose1 = sharedPreferences.getBoolean( "listChose", false );

                        if (getTag().equals("search") && checkChoose1) {

                            rcAdapter.delFile(fileList, true);

                            if (fileList.

                                    size()

                                    != 0

                                    ) {
                                File file = new File( fileList.get( 0).getPath());
                                ListShow(new File(file.getParent()));

                            } else {
                                txtEmpty.setVisibility( View.VISIBLE );
                                rcShow.setVisibility( View.GONE );
                            }

                            rcAdapter.notifyDataSetChanged();
                        }
                        break;

                    // Reads the mode from "cutOrCoppy" and the destination from "chooseMoveTo". A
                    // page acts under the same rule as share, and only when moveFile returns true.
                    case "CutOrCoppy":
                        sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
                        cutOrCoppy = sharedPreferences.getString("cutOrCoppy", "Coppy");
                        String pathPre = sharedPreferences.getString("chooseMoveTo", "");

                        Log.d("bbbbb", cutOrCoppy);
                        Log.d("bbbbb", pathPre);

                        ArrayList<PathParrent> pathParrent = DBManager.INSTANCE.getAllData_PathParent();
                        if ((pathParrent.get(pathParrent.size() - 1).getPathParrent()
                        ).equals(getTag()) && !getTag().toString().equals("search")
                                ) {
                            if (rcAdapter.moveFile(pathPre, cutOrCoppy)) {
                                // After a cut, the moved entries are removed through delFile with
                                // false and the folder is listed again. After a copy, the entries
                                // stay and only the selection is reset.
                                if (cutOrCoppy.equals("Cut")) {
                                    rcAdapter.delFile(fileList, false);

                                    if (fileList.size() != 0) {
                                        File file = new File(fileList.get(0).getPath());
                                        ListShow(new File(file.getParent()));
                                    }
                                    rcAdapter.notifyDataSetChanged();

                                } else {
                                    rcAdapter.reset_ListChoose();
                                    rcAdapter.notifyDataSetChanged();

                                }

                            }
                        }

                        sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
                        Boolean checkChoose3 = sharedPreferences.getBoolean("listChose", false);

                        if (getTag().equals("search") && checkChoose3) {
                            if (rcAdapter.moveFile(pathPre, cutOrCoppy)) {
                                if (cutOrCoppy.equals("Cut")) {
                                    rcAdapter.delFile(fileList, false);

                                    if (fileList.size() != 0) {
                                        File file = new File(fileList.get(0).getPath());
                                        ListShow(new File(file.getParent()));
                                    }
                                    rcAdapter.notifyDataSetChanged();
                                } else {
                                    rcAdapter.reset_ListChoose();
                                    rcAdapter.notifyDataSetChanged();

                                }
                            }

                        }
                        break;

                    // Creates the folder named in "directoryNameCreate" on the top non-search
                    // page. Then it lists the folder again: from the first entry's parent if there
                    // is one, otherwise from "pathParrent", since an empty list gives no entry to
                    // derive the folder from.
                    case "createFolder":

                        sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
                        String folderName = sharedPreferences.getString("directoryNameCreate", "");
                        ArrayList<PathParrent> pathParrentCreate = DBManager.INSTANCE.getAllData_PathParent();
                        String currentPageFolder = pathParrentCreate.get(pathParrentCreate.size() - 1).getPathParrent();
                        Log.d("eeeee", "onReceive: " + currentPageFolder);
                        if (currentPageFolder.equals(getTag())  && !getTag().toString().equals("search")) {
                            Log.d("aaaaaa", "true");
                            CreateFolder(folderName);
                            if (fileList.size() != 0) {
                                Log.d("aaaaaa", "true-1");
                                File file = new File(fileList.get(0).getPath());
                                ListShow(new File(file.getParent()));
                                rcAdapter.notifyDataSetChanged();
                            } else {
                                Log.d("aaaaaa", "true-2");
                                String pathPar = sharedPreferences.getString("pathParrent", "");
                                Log.d("aaaaaa", "avc" + pathPar);
                                ListShow(new File(pathPar));
                                Log.d("yyyy", fileList.size() + "");
                                // The new folder makes the listing non-empty when it was created,
                                // so the list takes the place of the empty text.
                                txtEmpty.setVisibility(View.GONE);
                                rcShow.setVisibility(View.VISIBLE);
                                rcAdapter.notifyDataSetChanged();
                            }
                        }
                        break;

                    // The dialog is built for every page, but only the top non-search page uses
                    // it. The folder comes from fileList.get(0), so this case assumes the page has
                    // at least one entry.
                    case "compress":
                        sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
                        final String nameCompress = sharedPreferences.getString("nameCompress", "");
                        final ProgressDialog dialog = new ProgressDialog(getContext());
                        dialog.setMessage("Compress");
                        ArrayList<PathParrent> pathParrentCompress = DBManager.INSTANCE.getAllData_PathParent();
                        if ((pathParrentCompress.get(pathParrentCompress.size() - 1).getPathParrent()
                        ).equals(getTag()) && !getTag().toString().equals("search")
                                ) {
                            // Example: with first entry /sdcard/Docs/a.txt and name "backup", the
                            // archive is /sdcard/Docs/backup.zip, written next to the listed
                            // entries.
                            final File fileCompress = new File(fileList.get(0).getPath());
                            new AsyncTask<Object, Void, Void>() {
                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                    dialog.show();
                                }

                                @Override
                                protected Void doInBackground(Object... objects) {
                                    Log.e("PROGRESS", "Compress");
                                    // Runs off the main thread while the dialog shows. The
                                    // adapter's zipFileAtPath writes the archive at that path.
                                    rcAdapter.zipFileAtPath(fileCompress.getParent() + "/" + nameCompress + ".zip");
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void result) {
                                    dialog.dismiss();
                                    // Runs on the main thread after zipping. It closes the dialog
                                    // and lists the folder again so the new archive appears.
                                    ListShow(new File(fileCompress.getParent()));
                                    rcAdapter.notifyDataSetChanged();
                                    Toast.makeText(context, "Compress success", Toast.LENGTH_SHORT).show();
                                    super.onPostExecute(result);
                                }

                                @Override
                                protected void onProgressUpdate(Void... values) {
                                    super.onProgressUpdate(values);
                                }
                            }.execute(null, null, null);

                        }
                        break;
                    // Uses the same top-page and search-page rule. The adapter's addPathShortCut
                    // reports success, and false produces the message that only folders can have
                    // shortcuts.
                    case "createShortCut":
                        ArrayList<PathParrent> pathParrent2 = DBManager.INSTANCE.getAllData_PathParent();
                        if ((pathParrent2.get(pathParrent2.size() - 1).getPathParrent()
                        ).equals(getTag()) && !getTag().toString().equals("search")
                                ) {
                            if (rcAdapter.addPathShortCut()) {
                                Toast.makeText(context, "Create Shortcut is successful", Toast.LENGTH_SHORT).show();
                                rcAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, "Only folder can creates short cut", Toast.LENGTH_SHORT).show();
                            }
                        }

                        sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
                        Boolean checkChoose2 = sharedPreferences.getBoolean("listChose", false);
                        if (getTag().equals("search") && checkChoose2) {
                            if (rcAdapter.addPathShortCut()) {
                                Toast.makeText(context, "Create Shortcut is successful", Toast.LENGTH_SHORT).show();
                                rcAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, "Only folder can creates short cut", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    // Every page whose receiver is registered handles this with no tag check. It
                    // resets its selection and asks the adapter to send "showMenuMain".
                    case "backPress":
                        rcAdapter.reset_ListChoose();
                        rcAdapter.sendBroacast("showMenuMain");
                        rcAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;

                }
            }
        };
        // The same receiver instance is registered once per filter, so it is called for any of the
        // twelve actions, and the switch in onReceive tells them apart.
        context.registerReceiver(mReceiver, intentFilterSearch);
        context.registerReceiver(mReceiver, intentFilterGrid_List);
        context.registerReceiver(mReceiver, intentFilterReload);
        context.registerReceiver(mReceiver, intentFilterReloadgridFrag);
        context.registerReceiver(mReceiver, intentFilterSort);
        context.registerReceiver(mReceiver, intentFilterShare);
        context.registerReceiver(mReceiver, intentFilterDeleteFile);
        context.registerReceiver(mReceiver, intentFilterCutOrCopy);
        context.registerReceiver(mReceiver, intentFilterCreateFolder);
        context.registerReceiver(mReceiver, intentFilterCompress);
        context.registerReceiver(mReceiver, intentFilterCreateShortCut);
        context.registerReceiver(mReceiver, intentFilterBackPress);

    }


    /**
     * Creates folderName inside the folder on show. That folder is the parent of the first entry,
     * or the "pathParrent" preference when the list is empty. Example: first entry
     * /sdcard/Music/a.mp3 and name "New" give /sdcard/Music/New. The list is not reloaded here;
     * the caller does that.
     */
    private void CreateFolder(String folderName) {
        String pathParent = "";
        sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        if (fileList.size() != 0) {
            File pathPar1 = new File(fileList.get(0).getPath());
            pathParent = pathPar1.getParent();
        } else {
            pathParent = sharedPreferences.getString("pathParrent", "");

        }
        Log.d("eeeee", "CreateFolder: " + pathParent);
        File myDirectory = new File(pathParent);
        File myNewFolder = new File(myDirectory.getPath() + "/" + folderName);
        Log.d("zzz", myDirectory.getPath() + "/" + folderName);

        Log.d("zzz", fileList.size() + "");
        try {
            // An existing path, whether folder or file, only shows a toast and nothing is created.
            if (myNewFolder.exists()) {
                Toast.makeText(context, "Directory is exists", Toast.LENGTH_SHORT).show();
            } else {
                // mkdirs also creates any missing parents. It returns false when nothing was
                // created, which is reported by toast.
                boolean isFolderCreated = myNewFolder.mkdirs();
                if (isFolderCreated) {
                    Toast.makeText(context, "Directory created", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Directory is not created", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // An exception thrown while creating, such as a SecurityException, is only logged.
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter over the given list, with the same folder and file click handling as
     * onCreateView, and attaches it in place of the current one. It is called with fileList, so
     * later reloads of fileList show through this adapter.
     */
    private void setAdapter(ArrayList<ButtonTheLoai> listFileSearch) {
        rcAdapter = new RCAdapter(listFileSearch, getActivity().getApplicationContext(), new OnItemClickedListener() {
            @Override
            public void onItemClicked(ButtonTheLoai buttonTheLoai, RCAdapter.ViewHolder holder2, int position) {

                if (new File(buttonTheLoai.getPath()).isDirectory()) {

                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    // Sent after the transaction has begun but before the commit. It is the same
                    // signal the onCreateView handler sends before pushing a child.
                    Intent intent = new Intent();
                    intent.setAction("showToolBar");
                    context.sendBroadcast(intent);

                    FragmentShowList fragmentShowList_child = new FragmentShowList();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("path", buttonTheLoai.getPath());
                    fragmentShowList_child.setArguments(bundle1);
                    fragmentTransaction.add(R.id.frameLayout, fragmentShowList_child, buttonTheLoai.getPath());
                    fragmentTransaction.addToBackStack(buttonTheLoai.getPath());
                    fragmentTransaction.commit();
                } else {
                    File file = new File(buttonTheLoai.getPath());
                    open(file);

                }
            }

        }, new OnItemLongClickedListener() {
            @Override
            public void onLongItemClicked(ButtonTheLoai buttonTheLoai, RCAdapter.ViewHolder holder2, int position) {

            }
        });
        rcAdapter.notifyDataSetChanged();
        rcShow.setAdapter(rcAdapter);

    }

    /**
     * Walks the tree depth-first and adds every folder and file whose name contains the query,
     * ignoring case. A folder is searched inside whether or not its own name matched. Example:
     * "doc" matches "Documents" and "mydoc.txt". Results go only into listFileSearch, because this
     * runs on the background thread.
     */
    private void search(String query_text, File externalStorageDirectory) {

        File[] files = externalStorageDirectory.listFiles();
        // unreadable folders give no listing
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {


                // Lower-casing both sides makes the match ignore case, using the default locale.
                if (file.getName().toLowerCase().contains(query_text.toLowerCase())) {
                    ButtonTheLoai buttonTheLoai = new ButtonTheLoai(file.getName(), R.drawable.folder, file.getPath(), file.isHidden()
                            , file.lastModified(), getMimeType(file.getPath()));
                    listFileSearch.add(buttonTheLoai);


                }
                // Descends into every sub-folder, so the time grows with the size of the whole
                // tree below the start folder.
                search(query_text, file);
            } else {

                if (file.getName().toLowerCase().contains(query_text.toLowerCase())) {
                    ButtonTheLoai buttonTheLoai = new ButtonTheLoai(file.getName(), R.drawable.file, file.getPath(), file.isHidden()
                            , file.lastModified(), getMimeType(file.getPath()));
                    listFileSearch.add(buttonTheLoai);


                }
            }
        }
    }

    /**
     * Shows the button that switches to the other layout. "list" reveals the grid button and
     * "grid" reveals the list button. It reads the hosting activity's views, so the activity must
     * contain both ids.
     */
    private void get_TypeRecyclerViewShow(String s) {
        if (s.equals("list")) {

            getActivity().findViewById(R.id.imgbtn_grid).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.imgbtn_list).setVisibility(View.GONE);
        }
        if (s.equals("grid")) {

            getActivity().findViewById(R.id.imgbtn_grid).setVisibility(View.GONE);
            getActivity().findViewById(R.id.imgbtn_list).setVisibility(View.VISIBLE);
        }

    }

}
