/*
 * A RecyclerView adapter that shows file entries (name, icon, date, path) and keeps a multi-select
 * set in listChoose. A plain click either toggles an item while selection mode (chooseItem) is on,
 * or stores the item's path under "pathParrent" in the "data" preferences and hands the item to
 * the click listener. A long click starts selection mode. The adapter reports state to the rest of
 * the app in two ways: it broadcasts bare action strings such as "showMenuMain" or
 * "showMenuChoose", and it sets the "listChose" preference flag. Delete, zip, copy, share and
 * shortcut operations are called after items are selected and act on that selection, and most of
 * them end by clearing it and leaving selection mode.
 */
package com.file.manager.file_explorer.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.file.manager.file_explorer.Data.ButtonTheLoai;
import com.file.manager.file_explorer.Database.DBManager;
import com.file.manager.file_explorer.File.DiskStat;
import com.file.manager.file_explorer.Interface.OnItemClickedListener;
import com.file.manager.file_explorer.Interface.OnItemLongClickedListener;
import com.file.manager.file_explorer.R;
import com.file.manager.file_explorer.Utils.MimeUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class RCAdapter extends RecyclerView.Adapter<RCAdapter.ViewHolder> {
    /**
     * Tallies of succeeded and failed items. delFile resets them once per run, while moveFile
     * resets them for every item.
     */
    int count_Successfully, count_Fail;
    /**
     * The row most recently inflated by onCreateViewHolder; each call overwrites it before
     * wrapping it in a holder.
     */
    View itemView;
    ArrayList<ButtonTheLoai> theLoaiArrayList;
    Context context;
    OnItemClickedListener mListener;
    OnItemLongClickedListener mLongListener;
    /**
     * The current selection, in the order items were picked. The click handlers add to it and
     * remove from it, the file operations read it, and it is emptied when an operation finishes.
     */
    ArrayList<ButtonTheLoai> listChoose = new ArrayList<>();
    SharedPreferences sharedPreferences;
    /**
     * Copied from the "type_ListShow" preference, which defaults to "list"; the value "grid"
     * selects the grid row layout.
     */
    String type_ListShow = "";
    /**
     * The only value that changes behaviour is "MainActivity", which forces the list layout
     * whatever the preference says.
     */
    String screenName = "";
    /**
     * chooseItem is the selection-mode flag and is set to false by every constructor. check
     * records whether shareFile found a folder in the selection.
     */
    Boolean chooseItem, check = false;
    /**
     * Formats each item's date as two-digit day and month and a four-digit year, separated by
     * slashes.
     */
    SimpleDateFormat dinhDangTime;
    /**
     * Created again on every long click that starts a selection.
     */
    DiskStat diskStat;


    /**
     * Without listeners and with an empty screenName, the row layout follows the stored
     * preference.
     */
    public RCAdapter(ArrayList<ButtonTheLoai> theLoaiArrayList, Context context) {
        chooseItem = false;
        dinhDangTime = new SimpleDateFormat("dd/MM/yyyy");
        this.theLoaiArrayList = theLoaiArrayList;
        this.context = context;
    }


    public RCAdapter(ArrayList<ButtonTheLoai> theLoaiArrayList, Context context, OnItemClickedListener mListener) {
        chooseItem = false;
        dinhDangTime = new SimpleDateFormat("dd/MM/yyyy");
        this.theLoaiArrayList = theLoaiArrayList;
        this.context = context;
        this.mListener = mListener;
    }

    public RCAdapter(ArrayList<ButtonTheLoai> theLoaiArrayList, Context context, OnItemClickedListener mListener, OnItemLongClickedListener mLongListener) {
        chooseItem = false;
        dinhDangTime = new SimpleDateFormat("dd/MM/yyyy");
        this.theLoaiArrayList = theLoaiArrayList;
        this.context = context;
        this.mListener = mListener;
        this.mLongListener = mLongListener;
    }

    /**
     * Passing "MainActivity" as screenName pins every row to the list layout.
     */
    public RCAdapter(ArrayList<ButtonTheLoai> theLoaiArrayList, Context context, OnItemClickedListener mListener, OnItemLongClickedListener mLongListener, String screenName) {
        chooseItem = false;
        dinhDangTime = new SimpleDateFormat("dd/MM/yyyy");
        this.theLoaiArrayList = theLoaiArrayList;
        this.context = context;
        this.mListener = mListener;
        this.mLongListener = mLongListener;
        this.screenName = screenName;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The preference is read again on every create, so a changed list/grid setting reaches
        // holders created after the change.
        sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        this.type_ListShow = sharedPreferences.getString("type_ListShow", "list");



        if (screenName.equals("MainActivity")) {
            itemView = inflater.inflate(R.layout.dong_item_theloai, parent, false);

        } else {
            switch (type_ListShow) {
                case "grid":
                    itemView = inflater.inflate(R.layout.dong_item_grid, parent, false);
                    break;
                case "list":
                    itemView = inflater.inflate(R.layout.dong_item_theloai, parent, false);
                    break;
            }
        }
        // Because getItemViewType returns the position, RecyclerView recycles a holder only for
        // that same position, so each position gets a holder built here.
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The item and position are captured at bind time, and both listeners below use these
        // captured values.
        final ButtonTheLoai choose = theLoaiArrayList.get(position);
        sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        holder.txtName.setText(theLoaiArrayList.get(position).getTen());
        holder.imgHinh.setImageResource(theLoaiArrayList.get(position).getHinh());
        holder.txtDate.setText(dinhDangTime.format(theLoaiArrayList.get(position).getDate()));


        // While nothing is selected, every bind clears the check mark and background and re-sends
        // the main-menu and search broadcasts.
        if (listChoose.size() == 0) {

            holder.imgCheck.setVisibility(View.GONE);
            holder.itemView.setBackgroundColor(0);
            sendBroacast("showMenuMain_main");
            sendBroacast("show_search");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling happens only when selection mode is on and at least one item is already
                // selected; otherwise the click counts as navigation.
                if (chooseItem && listChoose.size() != 0) {

                    if (choose.getSelected()) {
                        // The size is checked before the removal below, so a size of 1 means the
                        // item being unselected is the last one, and selection mode ends.
                        if (listChoose.size() == 1) {
                            chooseItem = false;
                            sendBroacast("showMenuMain");
                            sendBroacast("showMenuMain_main");
                            editor.putBoolean("listChose", false);
                            editor.apply();
                        }
                        choose.setSelected(false);
                        holder.imgCheck.setVisibility(View.GONE);
                        view.setBackgroundColor(0);

                        listChoose.remove(choose);
                    } else {
                        choose.setSelected(true);
                        holder.imgCheck.setVisibility(View.VISIBLE);

                        // setBackground only exists from API 16 on, so older devices use
                        // setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            view.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.background));
                        } else {
                            view.setBackground(ContextCompat.getDrawable(context, R.drawable.background));
                        }

                        listChoose.add(choose);
                        editor.putBoolean("listChose", true);
                        editor.apply();

                    }

                } else {
                    holder.imgCheck.setVisibility(View.GONE);

                    // Navigation happens only with an empty selection. commit writes "pathParrent"
                    // synchronously, so the listener can already read it.
                    if (listChoose.size() == 0) {
                        sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
                        sharedPreferences.edit();
                        editor.putString("pathParrent", theLoaiArrayList.get(position).getPath());
                        editor.commit();
                        mListener.onItemClicked(theLoaiArrayList.get(position), holder, position);
                    }

                    sendBroacast("showMenuMain");
                    editor.putBoolean("listChose", false);
                    editor.apply();
                }

                //nếu listChoose mà chỉ có 1 và là file zip => hiện menu giải nén
                if (listChoose.size() == 1) {
                    // This is the last menu broadcast of the click, so it decides which menu
                    // shows. For example, a selection of [a.zip] sends "showMenuChoose_Compress",
                    // [a.zip, b.txt] sends "showMenuChoose", and an empty selection sends
                    // "showMenuMain".
                    if (listChoose.get(0).getPath().endsWith(".zip"))
                        sendBroacast("showMenuChoose_Compress");
                        else sendBroacast("showMenuChoose");
                } else if (listChoose.size() == 0) sendBroacast("showMenuMain");
                else sendBroacast("showMenuChoose");
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // A long click does nothing while selection mode is on. It always returns true,
                // which marks the long click as consumed.
                if (!chooseItem) {
                    File mFile;

                    String sdCardPath = "";
                    diskStat = new DiskStat();

                    // If the SD card name cannot be read, sdCardPath stays empty and the item gets
                    // the normal selection menu.
                    try {
                        sdCardPath = diskStat.getSdCardName(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mFile = new File(sdCardPath);

                    String path = theLoaiArrayList.get(position).getPath();

                    // A path that contains the SD card path gets the SD-card menu. For example, SD
                    // path "/storage/X" and item "/storage/X/a.txt" send "showMenuChoose_SdCard".
                    if (path.contains(mFile.getPath()) && sdCardPath != ""){
                        sendBroacast("showMenuChoose_SdCard");

                    }else sendBroacast("showMenuChoose");

                    // Selection mode is switched on before the listener runs, so any click after
                    // this one toggles items.
                    chooseItem = true;
                    choose.setSelected(true);
                    holder.imgCheck.setVisibility(View.VISIBLE);

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        view.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.background));
                    } else {
                        view.setBackground(ContextCompat.getDrawable(context, R.drawable.background));
                    }

                    // The listener runs before this item is added, so it still sees the selection
                    // without it.
                    mLongListener.onLongItemClicked(theLoaiArrayList.get(position), holder, position);
                    listChoose.add(choose);
                    //nếu listChoose mà chỉ có 1 và là file zip => hiện menu giải nén
                    if (listChoose.size() == 1) {
                        // When this item is the only one selected, a zip path replaces the menu
                        // just sent with the compress menu.
                        if (path.endsWith(".zip"))
                            sendBroacast("showMenuChoose_Compress");
                            else sendBroacast("showMenuChoose");
                    }
                    editor.putBoolean("listChose", true);
                    editor.apply();
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {

        return theLoaiArrayList.size();
    }

    /**
     * Deletes only the entries in the passed list whose selected flag is set, and counts each
     * result. For example, three selected items with one failure produce "2 item delete
     * successfully" and "1 item can't delete". Afterwards it clears listChoose, not the passed
     * list.
     */
    public void delFile(ArrayList<ButtonTheLoai> mListChoose, boolean showToast) {
        count_Successfully = 0;
        count_Fail = 0;
        for (int i = 0; i < mListChoose.size(); i++) {
            if (mListChoose.get(i).getSelected()) {

                if (deleteRecursive(new File(mListChoose.get(i).getPath())))
                    count_Successfully++;
                else count_Fail++;
            }
        }
        // The else belongs to the inner if, so nothing is shown when showToast is false.
        if (showToast)
            if (count_Fail == 0)
                Toast.makeText(context, " Delete successfully ", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(context, count_Successfully + " item delete successfully \n" + count_Fail + " item can't delete", Toast.LENGTH_SHORT).show();

        sendBroacast("showMenuMain");
        sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("listChose", false);
        editor.apply();

        chooseItem = false;
        listChoose.clear();
    }

    public boolean deleteRecursive(File f) {

        // Children go first because File.delete cannot remove a directory that still has entries.
        // The result is whether f itself is gone.
        if (f.isDirectory() && f.listFiles() != null)
            for (File child : f.listFiles())
                deleteRecursive(child);

        return f.delete();
    }

    /**
     * Sends an intent that carries only the action name; receivers elsewhere register for these
     * action strings.
     */
    public void sendBroacast(String name) {
        Intent iReceive = new Intent();
        iReceive.setAction(name);
        context.sendBroadcast(iReceive);
    }

    /**
     * Writes every selected item into one zip at destination. Files go in under their bare name,
     * and folders go in with paths that start at the folder's own name. Any exception returns
     * false, and the selection is cleared on both success and failure.
     */
    public boolean zipFileAtPath(String destination) {
        try {
            FileOutputStream fos = new FileOutputStream(destination);
            ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(fos));

            for (int i = 0; i < listChoose.size(); i++) {
                File file = new File(listChoose.get(i).getPath());

                String filePath = listChoose.get(i).getPath();

                if (!file.isDirectory()) { // nếu đây là một file
                    // The file is copied in chunks of up to 2048 bytes.
                    byte data[] = new byte[2048];
                    FileInputStream fi = new FileInputStream(filePath);
                    BufferedInputStream origin = new BufferedInputStream(fi, 2048);
                    // For example, "/sdcard/Docs/a.txt" becomes the entry "a.txt".
                    ZipEntry entry = new ZipEntry(getLastPathComponent(filePath));
                    zos.putNextEntry(entry);

                    int count;

                    while ((count = origin.read(data, 0, 2048)) != -1) {
                        zos.write(data, 0, count);
                    }
                    origin.close();
                } else { // nếu nó là một thư mục
                    // Cutting after the parent and its "/" keeps the folder name in every entry,
                    // e.g. parent "/sdcard" turns "/sdcard/Docs/a.txt" into "Docs/a.txt".
                    zipSubFolder(zos, file, file.getParent().length() + 1);
                }
            }
            // Closing the ZipOutputStream writes the zip's closing directory and closes the file
            // stream beneath it, so the archive is only complete after this call.
            zos.close();

            sendBroacast("showMenuMain");
            chooseItem = false;
            listChoose.clear();
            return true;
        } catch (Exception e) {
            chooseItem = false;
            listChoose.clear();
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Walks a folder depth first, passing the same basePathLength down every level, so each entry
     * keeps its path from the selected folder. Only files become entries; an empty folder adds
     * nothing.
     */
    private void zipSubFolder(ZipOutputStream out, File folder,
                              int basePathLength) throws IOException {
        final int BUFFER_SIZE = 2048;
        File[] fileList = folder.listFiles();
        Log.d("aaaa", fileList.length + "");

        for (File file : fileList) {

            if (!file.isDirectory()) { // nếu đây là một file
                byte data[] = new byte[BUFFER_SIZE];

                String filePath = file.getPath();

                // For example, with basePathLength 8 (taken from "/sdcard"),
                // "/sdcard/Docs/sub/b.txt" becomes "Docs/sub/b.txt".
                String unmodifiedFilePath = filePath.substring(basePathLength);

                FileInputStream fi = new FileInputStream(filePath);
                BufferedInputStream origin = new BufferedInputStream(fi, BUFFER_SIZE);

                ZipEntry entry = new ZipEntry(unmodifiedFilePath);
                out.putNextEntry(entry);

                int count;
                while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1) {
                    out.write(data, 0, count);
                }
                origin.close();
            } else { //nếu đây là một thư mục thì tiếp tục di qua toàn bộ thư mục đó cho đến khi không còn thư mục nào nữa
                zipSubFolder(out, file, basePathLength);
            }
        }
    }

    /**
     * split drops trailing empty pieces, so "/a/b/" gives "b". "/" splits into nothing and yields
     * "".
     */
    public String getLastPathComponent(String filePath) {
        String[] segments = filePath.split("/");
        if (segments.length == 0)
            return "";
        String lastPathComponent = segments[segments.length - 1];
        return lastPathComponent;
    }

    /**
     * Copies each selected item into outputPath. No source is deleted here; mode only picks the
     * success toast. The selection is cleared only on success.
     */
    public boolean moveFile(String outputPath, String mode) {

        try {
            InputStream in;
            OutputStream out;

            new File(outputPath);

            for (int i = 0; i < listChoose.size(); i++) {
                File file = new File(listChoose.get(i).getPath());

                count_Successfully = 0;
                count_Fail = 0;

                if (!file.isDirectory()) { // nếu đây là một file

                    in = new FileInputStream(listChoose.get(i).getPath());
                    // A file of the same name in the target is truncated and overwritten by
                    // FileOutputStream, unlike folders, which are refused below.
                    out = new FileOutputStream(outputPath + "/" + file.getName());

                    // The copy moves up to 1024 bytes per read.
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    in.close();
                    in = null;

                    // write the output file (You have now copied the file)
                    out.flush();
                    out.close();
                    out = null;

                } else { // nếu đây là thư mục

                    File mFile = new File(outputPath + "/" + file.getName());

                    // Returning here leaves in place the items already copied earlier in the loop,
                    // and the selection is kept.
                    if (mFile.exists()) {
                        Toast.makeText(context, "Directory is exist in this directory. Please choose another directory", Toast.LENGTH_SHORT).show();
                        return false;

                    } else {
                        // mkdirs also creates any missing parent folders before the contents are
                        // copied into the new folder.
                        mFile.mkdirs();
                        subMoveFile(mFile.getPath(), file);
                    }
                }
            }
            sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);

            if (mode == "Cut") {
                Toast.makeText(context, "Move is succesful", Toast.LENGTH_SHORT).show();
            }
            if (mode == "Coppy") {
                Toast.makeText(context, "Copy is succesful", Toast.LENGTH_SHORT).show();
            }

            sendBroacast("showMenuMain");
            chooseItem = false;
            listChoose.clear();
            return true;
        } catch (FileNotFoundException fnfe1) {
            Toast.makeText(context, "Can't move this file", Toast.LENGTH_SHORT).show();
            Log.e("tag", fnfe1.getMessage());
            return false;
        } catch (Exception e) {
            Toast.makeText(context, "Can't move this file", Toast.LENGTH_SHORT).show();
            Log.e("tag", e.getMessage());
            return false;
        }
    }

    /**
     * Copies a folder tree depth first; an I/O error ends the copy and is passed on, so moveFile
     * reports the failure.
     */
    private void subMoveFile(String outputPath, File file) throws IOException {

        //ghi file vào thư mục đích
        InputStream in;
        OutputStream out;

        try {
            File dir = new File(outputPath);

            // Files are copied directly. Each subfolder is created in the target first and then
            // filled by a recursive call.
            for (File mFile : file.listFiles()) {

                if (!mFile.isDirectory()) { // nếu là một file thì tiến hành ghi file vào thư mục đích
                    in = new FileInputStream(mFile.getPath());
                    out = new FileOutputStream(dir.getPath() + "/" + mFile.getName());

                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    in.close();
                    in = null;

                    // write the output file (You have now copied the file)
                    out.flush();
                    out.close();
                    out = null;
                } else { // nếu nó là một thư mục

                    File _mFile = new File(dir.getPath() + "/" + mFile.getName());
                    _mFile.mkdirs();
                    subMoveFile(_mFile.getPath(), mFile);
                }
            }

        } catch (FileNotFoundException fnfe1) {
            // Both handlers rethrow the exception unchanged to moveFile.
            throw fnfe1;
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * IDs equal positions, so an item's ID changes when items before it are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position reports its own view type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void shareFile() {
        Uri uriToImage;
        Intent shareIntent = new Intent();

        ArrayList<Uri> files = new ArrayList<Uri>();


        if (listChoose.size() == 1 && new File(listChoose.get(0).getPath()).isDirectory()) check = true;
        else if (listChoose.size() == 1) {
            check = false;
            String mimeType = getType(listChoose.get(0).getPath());
            shareIntent.setAction(Intent.ACTION_SEND);
            if (mimeType == null) mimeType = "*/*";
            if (mimeType.equals("*/*"))
                shareIntent.setType(MimeUtils.getType(listChoose.get(0).getPath()));
            else shareIntent.setType(mimeType);
            File imageFileToShare = new File(listChoose.get(0).getPath());
            // The authority string must match a FileProvider declared in the app manifest, or
            // getUriForFile throws.
            uriToImage = FileProvider.getUriForFile(context, "com.file.manager.file_explorer.provider", imageFileToShare);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
            shareIntent.putExtra(Intent.EXTRA_TEXT, imageFileToShare);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The read grant lets the receiving app open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("*/*");
            // The loop stops at the first folder. Files collected before it are put into the
            // intent, but the intent is not sent.
            for (ButtonTheLoai item : listChoose) {
                File imageFileToShare = new File(item.getPath());
                if (imageFileToShare.isDirectory()) {
                    check = true;
                    break;
                } else {
                    check = false;
                    uriToImage = FileProvider.getUriForFile(context, "com.file.manager.file_explorer.provider", new File(imageFileToShare.getPath()));
                    files.add(uriToImage);
                }
            }
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        if (check) {
            Toast.makeText(context, "Can't share folder. Please remove folder from your list choose!", Toast.LENGTH_SHORT).show();
            chooseItem = true;
        } else {
            // From Android N on, the user picks the target app from a chooser.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                context.startActivity(Intent.createChooser(shareIntent, "Please choose app"));
            } else
                context.startActivity(shareIntent);

            // Only a successful share unselects the items and leaves selection mode.
            sendBroacast("showMenuMain");
            for (ButtonTheLoai mFile : listChoose)
                mFile.setSelected(false);
            listChoose.clear();
            chooseItem = false;
        }
    }

    /**
     * Inserts each selected folder into the shortcut database. It stops at the first non-folder
     * and returns false; folders inserted before that stay in the database, and the selection is
     * kept.
     */
    public boolean addPathShortCut() {
        for (ButtonTheLoai item : listChoose) {
            File mFile = new File(item.getPath());
            if (mFile.isDirectory())
                DBManager.INSTANCE.insertPath(mFile.getPath());
            else return false;
        }
        for (ButtonTheLoai item : listChoose)
            item.setSelected(false);

        listChoose.clear();

        chooseItem = false;

        sendBroacast("showMenuMain");
        sendBroacast("action_AddFavorites");

        return true;
    }

    /**
     * Removes each selected path from the shortcut database, then clears the selection. No menu
     * broadcast is sent.
     */
    public void del_ShortCut() {
        for (ButtonTheLoai item : listChoose)
            DBManager.INSTANCE.deletePath(item.getPath());

        for (ButtonTheLoai item : listChoose)
            item.setSelected(false);

        chooseItem = false;
        listChoose.clear();
    }

    /**
     * Empties the selection and clears the selected flag on every listed item, not only the
     * selected ones, so stale flags cannot mislead delFile.
     */
    public void reset_ListChoose() {
        for (int i = listChoose.size() - 1; i >= 0; i--)
            listChoose.remove(i);
        for (ButtonTheLoai item : theLoaiArrayList)
            item.setSelected(false);

        sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("listChose", false);
        editor.apply();

        chooseItem = false;
    }

    /**
     * Looks up the MIME type for the URL's extension; for example "/sdcard/a.pdf" gives "pdf" and
     * then "application/pdf". Unknown extensions can yield null, which shareFile handles.
     */
    private String getType(String url) {
        String type = MimeTypeMap.getFileExtensionFromUrl(url);
        return (type != "") ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(type) : "*/*";
    }

    /**
     * Returns an extension string, not a MIME type. Hidden files give "zhidden", which includes
     * names starting with a dot. Otherwise it returns the text after the last dot, so "a.tar.gz"
     * gives "gz", and a name with no dot gives "znull".
     */
    private String getMimeType(String path) {

        final File file = new File(path);
        final String name = file.getName();
        if (file.isHidden()) {
            return "zhidden";
        }
        for (int i = name.length() - 1; i >= 0; i--) {
            if (name.charAt(i) == '.') {
                return name.substring(i + 1);
            }
        }

        return "znull";
    }

    /**
     * Both row layouts are wrapped by this holder, and onBindViewHolder uses all four views, so
     * each layout needs all four IDs.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtName;
        ImageView imgHinh;
        TextView txtDate;
        ImageView imgCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            txtName = (TextView) itemView.findViewById(R.id.txtTen_Custom);
            imgHinh = (ImageView) itemView.findViewById(R.id.imgItemTheLoai_Custom);
            txtDate = (TextView) itemView.findViewById(R.id.txtDate_Custom);
            imgCheck = (ImageView) itemView.findViewById(R.id.imgCheck);
        }
    }
}
