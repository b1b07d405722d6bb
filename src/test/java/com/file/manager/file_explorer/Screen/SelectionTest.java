/*
 * Runs ShowActivity on the emulated storage root, which holds Docs (with a.txt and b.txt), Dest,
 * notes.txt, photo.jpg and pack.zip. The tests work the selection through rows, the More popup,
 * dialogs and toasts. A long press starts a selection and later taps toggle rows. The tests then
 * check files on disk, the rows shown, the popup items offered, the intents sent and the favorites
 * table. Helpers idle the main looper after each action so posted UI work has run before anything
 * is read, and two tests use MainActivity to see shortcuts appear and disappear.
 */
package com.file.manager.file_explorer.Screen;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.file.manager.file_explorer.Database.DBManager;
import com.file.manager.file_explorer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import static com.file.manager.file_explorer.Screen.Host.browse;
import static com.file.manager.file_explorer.Screen.Host.idle;
import static com.file.manager.file_explorer.Screen.Host.popupItem;
import static com.file.manager.file_explorer.Screen.Host.pressBack;
import static com.file.manager.file_explorer.Screen.Host.row;
import static com.file.manager.file_explorer.Screen.Host.shownNames;
import static com.file.manager.file_explorer.Screen.Host.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The browse screen's selection: select, delete, copy, move, compress, share, shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class SelectionTest {
    File root;
    ShowActivity activity;

    @Before
    public void setUp() throws IOException {
        Host.setUp();
        root = Environment.getExternalStorageDirectory();
        // Every test starts from these five root entries; Docs is the only folder with contents,
        // so it checks recursive copy, delete and compress.
        new File(root, "Docs").mkdirs();
        write(new File(root, "Docs/a.txt"));
        write(new File(root, "Docs/b.txt"));
        new File(root, "Dest").mkdirs();
        write(new File(root, "notes.txt"));
        write(new File(root, "photo.jpg"));
        write(new File(root, "pack.zip"));
    }

    private void start() {
        // Goes through the launcher's internal-storage button, so the "data" preferences are set
        // as in real use.
        activity = browse().get();
    }

    private void longPress(String name) {
        // Finds the row by its shown name; row throws if no row shows that name.
        row(activity, name).performLongClick();
        idle();
    }

    private void tap(String name) {
        row(activity, name).performClick();
        idle();
    }

    private boolean checked(String name) {
        // A selected row shows its imgCheck mark.
        return row(activity, name).findViewById(R.id.imgCheck).getVisibility() == View.VISIBLE;
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The items the popup menu shows now. */
    private List<String> popupItems() {
        activity.findViewById(R.id.imgbtn_more).performClick();
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                titles.add(menu.getItem(i).getTitle().toString());
            }
        }
        // Dismissed so the next call reads a freshly opened popup.
        ShadowPopupMenu.getLatestPopupMenu().dismiss();
        return titles;
    }

    @Test
    public void longPressSelectsTapsToggleAndBackLeaves() {
        start();
        // With nothing selected, only the folder-level items show.
        assertEquals(Arrays.asList("Create folder", "Sort", "Settings"), popupItems());

        // A long press selects the row and reveals the share and delete buttons.
        longPress("notes.txt");
        assertTrue(checked("notes.txt"));
        assertTrue(shown(R.id.imgbtn_share) && shown(R.id.imgbtn_del));
        // During a selection, a tap toggles the row instead of opening it.
        tap("photo.jpg");
        assertTrue(checked("photo.jpg"));
        // With a selection, the popup swaps to actions on the chosen entries.
        assertEquals(Arrays.asList("Copy", "Move", "Compress", "Create shortcut"), popupItems());
        tap("photo.jpg");
        assertFalse(checked("photo.jpg"));
        assertTrue(checked("notes.txt"));

        // Back ends the selection rather than leaving the screen.
        pressBack(activity);
        assertFalse(checked("notes.txt"));
        assertFalse(shown(R.id.imgbtn_share) || shown(R.id.imgbtn_del));
        assertEquals(Arrays.asList("Create folder", "Sort", "Settings"), popupItems());
        assertFalse(activity.isFinishing());
        // All five rows are still listed after back, with none checked.
        assertEquals(Arrays.asList("Dest", "Docs", "notes.txt", "pack.zip", "photo.jpg"), shownNames(activity));

        longPress("pack.zip");
        // With only pack.zip selected, Compress is not offered.
        assertEquals(Arrays.asList("Copy", "Move", "Create shortcut"), popupItems());
    }

    @Test
    public void deleteRemovesTheSelectionAfterOkOnly() {
        start();
        longPress("Docs");
        tap("notes.txt");

        activity.findViewById(R.id.imgbtn_del).performClick();
        // Cancel must leave both the folder and the file on disk.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel_Del).performClick();
        idle();
        assertTrue(new File(root, "Docs/a.txt").exists() && new File(root, "notes.txt").exists());

        activity.findViewById(R.id.imgbtn_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk_Del).performClick();
        idle();
        // OK removes Docs with its contents and notes.txt, and the list is reloaded without them.
        assertFalse(new File(root, "Docs").exists() || new File(root, "notes.txt").exists());
        assertEquals(Arrays.asList("Dest", "pack.zip", "photo.jpg"), shownNames(activity));
    }

    /** Picks internal storage, then the folder Dest, in the Move-to dialog, and taps OK. */
    private void moveToDest(int itemId) {
        popupItem(activity, itemId);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog lists places only after a storage root is picked here.
        dialog.findViewById(R.id.btnBoNhoTrongMoveToDialog).performClick();
        idle();
        ListView places = dialog.findViewById(R.id.lvListMoveTo);
        assertTrue(places.isShown());
        int dest = -1;
        // Finds Dest by its shown name; when names repeat, the loop keeps the last match.
        for (int i = 0; i < places.getChildCount(); i++) {
            if (((android.widget.TextView) places.getChildAt(i).findViewById(R.id.txtTen_Custom)).getText().toString().equals("Dest")) {
                dest = i;
            }
        }
        // Picks Dest as the target before OK is pressed.
        places.performItemClick(places.getChildAt(dest), dest, 0);
        dialog.findViewById(R.id.btnOk_MoveToDialog).performClick();
        idle();
    }

    @Test
    public void copyThenMoveToAFolderPickedInTheDialog() {
        start();
        longPress("Docs");
        tap("notes.txt");
        moveToDest(R.id.action_Copy_popup);
        // Copy is recursive: Docs arrives with both of its files.
        assertTrue(new File(root, "Dest/Docs/a.txt").exists() && new File(root, "Dest/Docs/b.txt").exists());
        assertTrue(new File(root, "Dest/notes.txt").exists());
        // The sources stay after a copy.
        assertTrue(new File(root, "Docs/a.txt").exists() && new File(root, "notes.txt").exists());

        // A fresh selection: Docs and notes.txt still existing after the move shows that the
        // copy's selection did not carry over.
        longPress("photo.jpg");
        tap("pack.zip");
        moveToDest(R.id.action_Move_popup);
        assertTrue(new File(root, "Dest/photo.jpg").exists() && new File(root, "Dest/pack.zip").exists());
        // Move removes the sources.
        assertFalse(new File(root, "photo.jpg").exists() || new File(root, "pack.zip").exists());
        assertTrue(new File(root, "Docs/a.txt").exists() && new File(root, "notes.txt").exists());
        // Only the unmoved entries remain listed.
        assertEquals(Arrays.asList("Dest", "Docs", "notes.txt"), shownNames(activity));
    }

    @Test
    public void okBeforeAnyPlaceIsPickedIsRefused() {
        start();
        longPress("notes.txt");
        popupItem(activity, R.id.action_Copy_popup);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // OK before picking anything is refused with a toast; the dialog stays open and nothing is
        // copied.
        dialog.findViewById(R.id.btnOk_MoveToDialog).performClick();
        idle();
        assertEquals("Please select a destination", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(new File(root, "Dest/notes.txt").exists());
    }

    @Test
    public void compressZipsTheSelectionIntoTheFolderOnScreen() throws IOException {
        // AsyncTask work then runs at once on the posting thread, so the zip is finished before
        // the toast is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        start();
        longPress("Docs");
        tap("notes.txt");

        // An empty name gets the name prompt instead of success.
        assertEquals("Please! Enter your file name", compress(""));
        assertEquals("Compress success", compress("backup"));

        // The zip lands in the folder on screen, named from the entered text plus ".zip".
        ZipFile zip = new ZipFile(new File(root, "backup.zip"));
        List<String> entries = new ArrayList<>();
        for (ZipEntry entry : Collections.list(zip.entries())) {
            entries.add(entry.getName());
        }
        zip.close();
        // Sorted because the entry order is not part of the check.
        Collections.sort(entries);
        // Names are relative to the selection: the folder's files sit under "Docs/", the file is
        // at the top level, and no separate entry for the folder is expected.
        assertEquals(Arrays.asList("Docs/a.txt", "Docs/b.txt", "notes.txt"), entries);
        // The listing is refreshed to show the new archive.
        assertTrue(shownNames(activity).contains("backup.zip"));
    }

    private String compress(String name) {
        // Cleared so that a missing toast is not mistaken for an earlier one.
        ShadowToast.reset();
        popupItem(activity, R.id.action_Compress_popup);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtDirectoryName)).setText(name);
        dialog.findViewById(R.id.btnCreateDirectory).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void shareSendsFilesThroughTheFileProviderAndRefusesFolders() {
        start();
        longPress("notes.txt");
        // Share starts a chooser; the real send intent travels as its EXTRA_INTENT.
        activity.findViewById(R.id.imgbtn_share).performClick();
        idle();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // A .txt file is sent as text/plain.
        assertEquals("text/plain", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The file goes out as a content URI under the app's provider authority.
        assertEquals("com.file.manager.file_explorer.provider", uri.getAuthority());

        longPress("notes.txt");
        tap("photo.jpg");
        activity.findViewById(R.id.imgbtn_share).performClick();
        idle();
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Two files make one ACTION_SEND_MULTIPLE that carries both URIs.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(2, send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        longPress("Docs");
        tap("notes.txt");
        activity.findViewById(R.id.imgbtn_share).performClick();
        idle();
        // Any folder in the selection stops the share with this toast.
        assertEquals("Can't share folder. Please remove folder from your list choose!", ShadowToast.getTextOfLatestToast());
        // Earlier starts were taken by getNextStartedActivity, so null means nothing new was
        // started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void createShortcutSavesFoldersForTheLauncherAndRefusesFiles() {
        // Built through a controller so it can be stopped now and restarted later, which triggers
        // onResume's reload.
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        launcher.get().findViewById(R.id.btnBoNhoTrong).performClick();
        activity = Host.follow(launcher.get()).get();
        // Stops the launcher as it would be stopped once ShowActivity covers it.
        launcher.pause().stop();

        longPress("Docs");
        tap("Dest");
        popupItem(activity, R.id.action_createShortCut_popup);
        assertEquals("Create Shortcut is successful", ShadowToast.getTextOfLatestToast());
        // Both chosen folders are saved.
        assertEquals(2, DBManager.INSTANCE.getAllData_PathFavorites().size());

        longPress("notes.txt");
        popupItem(activity, R.id.action_createShortCut_popup);
        // A file alone is refused, and nothing is added.
        assertEquals("Only folder can creates short cut", ShadowToast.getTextOfLatestToast());
        assertEquals(2, DBManager.INSTANCE.getAllData_PathFavorites().size());

        launcher.restart().resume();
        // The launcher lists them in the order they were selected, Docs before Dest, though Dest
        // comes first on the browse screen.
        assertEquals(Arrays.asList("Docs", "Dest"), shownNames(launcher.get()));
    }

    @Test
    public void longPressOnALauncherShortcutAsksAndRemovesItOnOk() {
        // Stored directly, so the launcher's first onResume lists both.
        DBManager.INSTANCE.insertPath(new File(root, "Docs").getPath());
        DBManager.INSTANCE.insertPath(new File(root, "Dest").getPath());
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The long press opens the delete dialog.
        row(launcher, "Docs").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel_Del).performClick();
        idle();
        assertEquals(2, DBManager.INSTANCE.getAllData_PathFavorites().size());
        // Cancel also clears the long-pressed row's check mark.
        assertEquals(View.GONE, row(launcher, "Docs").findViewById(R.id.imgCheck).getVisibility());

        row(launcher, "Docs").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk_Del).performClick();

        // OK deletes only Docs from the table, and the table already reflects this with no idle.
        assertEquals(Collections.singletonList(new File(root, "Dest").getPath()),
                DBManager.INSTANCE.getAllData_PathFavorites());
        // shownNames idles first, after which the rows match the table.
        assertEquals(Collections.singletonList("Dest"), shownNames(launcher));
    }
}
