/*
 * Drives the browse screen under Robolectric against files made on the emulated external storage,
 * checking the rows it lists and how it navigates, switches layout, sorts, searches, creates
 * folders and opens files. Each test builds its tree under root, starts the screen with
 * Host.browse, then taps views and calls Host.idle before reading rows through Host.shownNames or
 * Host.row. The choices the screen keeps are read back from the SharedPreferences file named
 * "data". Steps that go through a dialog use the sortBy and createFolder helpers, which open the
 * popup item again each time and act on the latest dialog.
 */
package com.file.manager.file_explorer.Screen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.EditText;

import com.file.manager.file_explorer.Data.PathParrent;
import com.file.manager.file_explorer.Database.DBManager;
import com.file.manager.file_explorer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.file.manager.file_explorer.Screen.Host.browse;
import static com.file.manager.file_explorer.Screen.Host.idle;
import static com.file.manager.file_explorer.Screen.Host.popupItem;
import static com.file.manager.file_explorer.Screen.Host.pressBack;
import static com.file.manager.file_explorer.Screen.Host.row;
import static com.file.manager.file_explorer.Screen.Host.shownNames;
import static com.file.manager.file_explorer.Screen.Host.topList;
import static com.file.manager.file_explorer.Screen.Host.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowActivityTest {
    /**
     * External storage root, read again for each test in setUp; every tree is built under it, and
     * the screen's first listing is of it.
     */
    File root;
    /**
     * The "data" preferences file, where the screen is seen to keep type_ListShow and sortby.
     */
    SharedPreferences data;

    @Before
    public void setUp() {
        Host.setUp();
        root = Environment.getExternalStorageDirectory();
        data = RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    @Test
    public void listsOpensFoldersAndGoesBack() throws IOException {
        // Folders and files, including dot-named entries of both kinds, with one folder left empty
        // and one holding a file.
        new File(root, "music").mkdirs();
        new File(root, "Download/Empty").mkdirs();
        new File(root, ".cache").mkdirs();
        write(new File(root, "Notes.txt"));
        write(new File(root, "b.txt"));
        write(new File(root, ".hidden"));
        write(new File(root, "Download/report.pdf"));
        ActivityController<ShowActivity> screen = browse();
        ShowActivity activity = screen.get();
        // Dot-named entries are left out, and folders come before files, each group by name
        // ignoring case: Download, music, b.txt, Notes.txt.
        assertEquals(Arrays.asList("Download", "music", "b.txt", "Notes.txt"), shownNames(activity));

        // Tapping a folder row opens it; idle lets the listing settle before its rows are read.
        row(activity, "Download").performClick();
        idle();
        assertEquals(Arrays.asList("Empty", "report.pdf"), shownNames(activity));

        // Turning the device recreates the screen on the same folder, with the same levels behind it.
        List<PathParrent> levels = DBManager.INSTANCE.getAllData_PathParent();
        // The count of stored PathParrent rows must be the same after recreate, so recreating the
        // screen neither adds nor drops a stored level.
        screen.recreate();
        activity = screen.get();
        assertEquals(Arrays.asList("Empty", "report.pdf"), shownNames(activity));
        assertEquals(levels.size(), DBManager.INSTANCE.getAllData_PathParent().size());

        // Opening the empty folder shows the empty text in place of the list, as checked by
        // shownEmptyText.
        row(activity, "Empty").performClick();
        idle();
        assertTrue(shownEmptyText(activity));

        // Each back press steps up one level, from Empty to Download to root; the third press, at
        // root, finishes the activity.
        pressBack(activity);
        assertEquals(Arrays.asList("Empty", "report.pdf"), shownNames(activity));
        pressBack(activity);
        assertEquals(Arrays.asList("Download", "music", "b.txt", "Notes.txt"), shownNames(activity));
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gridAndListButtonsSwitchTheRowsAndAreKept() throws IOException {
        new File(root, "Photos").mkdirs();
        write(new File(root, "a.txt"));
        ShowActivity activity = browse().get();
        View grid = activity.findViewById(R.id.imgbtn_grid);
        View list = activity.findViewById(R.id.imgbtn_list);

        // Grid mode is saved as "grid" and uses a 3-span GridLayoutManager, so a row is under half
        // the list width, and the grid button gives way to the list button.
        grid.performClick();
        idle();
        assertEquals("grid", data.getString("type_ListShow", ""));
        assertEquals(3, ((GridLayoutManager) topList(activity).getLayoutManager()).getSpanCount());
        assertTrue(row(activity, "a.txt").getWidth() < topList(activity).getWidth() / 2);
        assertTrue(list.isShown() && !grid.isShown());

        // List mode reverses each effect: a row spans the full list width and the grid button
        // comes back.
        list.performClick();
        idle();
        assertEquals("list", data.getString("type_ListShow", ""));
        assertEquals(topList(activity).getWidth(), row(activity, "a.txt").getWidth());
        assertTrue(grid.isShown() && !list.isShown());
    }

    @Test
    public void sortDialogOrdersByDateOrTypeAndIsKept() throws IOException {
        // Modification times are spread so that date order differs from name order: folder b at
        // 1000000 before a at 3000000, and old.zip, mid.txt and new.apk at 1, 2 and 3 million.
        new File(root, "b").mkdirs();
        new File(root, "a").mkdirs();
        new File(root, "b").setLastModified(1000000L);
        new File(root, "a").setLastModified(3000000L);
        write(new File(root, "old.zip")).setLastModified(1000000L);
        write(new File(root, "new.apk")).setLastModified(3000000L);
        write(new File(root, "mid.txt")).setLastModified(2000000L);
        ShowActivity activity = browse().get();

        // By date, folders still come first and each group runs oldest first, giving b, a,
        // old.zip, mid.txt, new.apk.
        sortBy(activity, R.id.rdDate);
        assertEquals("date", data.getString("sortby", ""));
        assertEquals(Arrays.asList("b", "a", "old.zip", "mid.txt", "new.apk"), shownNames(activity));

        // By type, folders come first by name (a, b), then files by extension: apk, txt, zip.
        sortBy(activity, R.id.rdType);
        assertEquals("type", data.getString("sortby", ""));
        assertEquals(Arrays.asList("a", "b", "new.apk", "mid.txt", "old.zip"), shownNames(activity));
    }

    /**
     * Opens the sort dialog from the popup item, picks the radio button radioId and saves; callers
     * then check the saved choice in the data preferences.
     */
    private static void sortBy(ShowActivity activity, int radioId) {
        popupItem(activity, R.id.action_sort_popup);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(radioId).performClick();
        dialog.findViewById(R.id.btnDialogSaveSort).performClick();
        idle();
    }

    @Test
    public void searchListsEveryMatchAndBackReturns() throws IOException {
        new File(root, "Docs/Reports/2024").mkdirs();
        write(new File(root, "Docs/Reports/2024/Annual-REPORT.pdf"));
        write(new File(root, "report.txt"));
        write(new File(root, "other.txt"));
        ShowActivity activity = browse().get();
        // The search icon reveals the search box, which must be shown before it is used.
        activity.findViewById(R.id.imgbtn_search).performClick();
        idle();
        EditText edtSearch = activity.findViewById(R.id.edtSearch);
        assertTrue(edtSearch.isShown());

        // The user types in the search box, which gives it the focus.
        shadowOf(activity).setCurrentFocus(edtSearch);
        // With focus on an empty box, the search is refused with a toast and the root listing
        // stays as it was.
        activity.findViewById(R.id.imgButton_search).performClick();
        idle();
        assertEquals("Please fill to Search Box", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Docs", "other.txt", "report.txt"), shownNames(activity));

        // The walk waits for its background thread; the main thread is free meanwhile.
        List<Runnable> walks = new ArrayList<>();
        // Background tasks are queued in walks instead of running, so the list can be seen empty
        // while the walk is pending.
        ShadowPausedAsyncTask.overrideExecutor(walks::add);
        // Mixed-case rePort matches, ignoring case, the nested folder Reports and the files
        // Annual-REPORT.pdf and report.txt, but not Docs, 2024 or other.txt.
        edtSearch.setText("rePort");
        activity.findViewById(R.id.imgButton_search).performClick();
        idle();
        // Results are cleared before the walk runs; remove(0).run() then runs the first queued
        // task on this thread.
        assertEquals(Collections.emptyList(), shownNames(activity));
        walks.remove(0).run();
        idle();
        // The walk's result order is not fixed, so the names are sorted ignoring case first:
        // report.txt precedes Reports because '.' sorts before 's'.
        assertEquals(Arrays.asList("Annual-REPORT.pdf", "report.txt", "Reports"), sorted(shownNames(activity)));

        // Back leaves search, shows the toolbar again and restores the root listing.
        activity.findViewById(R.id.imgButtonBack).performClick();
        idle();
        assertTrue(activity.findViewById(R.id.lin_toolbar).isShown());
        assertEquals(Arrays.asList("Docs", "other.txt", "report.txt"), shownNames(activity));

        // Closed again with nothing focused, the find bar goes as well.
        activity.findViewById(R.id.imgbtn_search).performClick();
        idle();
        // With focus cleared, back takes the path where no view holds focus.
        shadowOf(activity).setCurrentFocus(null);
        activity.findViewById(R.id.imgButtonBack).performClick();
        idle();
        assertTrue(activity.findViewById(R.id.lin_toolbar).isShown());
    }

    /**
     * Sorts the given list in place ignoring case and returns that same list, so the list passed
     * in must be mutable.
     */
    private static java.util.List<String> sorted(java.util.List<String> names) {
        Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
        return names;
    }

    @Test
    public void createFolderDialogMakesTheFolderOrRefusesTheName() throws IOException {
        new File(root, "Existing").mkdirs();
        write(new File(root, "a.txt"));
        ShowActivity activity = browse().get();

        // An empty name gets its own toast, a name containing / or ? is invalid, and an existing
        // name is refused; none of these changes the disk.
        assertEquals("Please fill to the text box", createFolder(activity, ""));
        assertEquals("Invalid!", createFolder(activity, "a/b"));
        assertEquals("Invalid!", createFolder(activity, "why?"));
        assertEquals("Directory is exists", createFolder(activity, "Existing"));
        // sortedNames uses natural, case-sensitive String order, so Existing ('E') comes before
        // a.txt ('a').
        assertEquals(Arrays.asList("Existing", "a.txt"), Arrays.asList(sortedNames(root)));

        // A valid name containing a space is created, and the listing refreshes with folders
        // first: Existing, New Folder, a.txt.
        assertEquals("Directory created", createFolder(activity, "New Folder"));
        assertTrue(new File(root, "New Folder").isDirectory());
        assertEquals(Arrays.asList("Existing", "New Folder", "a.txt"), shownNames(activity));
    }

    @Test
    public void everyReservedCharacterIsRefusedAndOtherPunctuationIsNot() throws IOException {
        write(new File(root, "a.txt"));
        ShowActivity activity = browse().get();
        // Each of the nine reserved characters is put between x and y; the character is the
        // assertion message, so a failure names it.
        for (String reserved : new String[]{"\"", ":", "\\", "?", "|", "/", "<", ">", "*"}) {
            assertEquals(reserved, "Invalid!", createFolder(activity, "x" + reserved + "y"));
        }
        // None of the refused names reached the disk.
        assertEquals(Arrays.asList("a.txt"), Arrays.asList(sortedNames(root)));
        // Dots, spaces, parentheses, &, -, _ and # are all accepted together in one name.
        assertEquals("Directory created", createFolder(activity, "v1.2 (copy) & co-op_#1"));
    }

    /**
     * Sorts the entry names in natural String order, so the comparison does not depend on the
     * order the file system returns them in.
     */
    private static String[] sortedNames(File dir) {
        String[] names = dir.list();
        Arrays.sort(names);
        return names;
    }

    /** Types a name in the Create folder dialog and taps Create; returns the toast shown. */
    private static String createFolder(ShowActivity activity, String name) {
        // Clears earlier toasts so that this call cannot return a message left by a previous call.
        ShadowToast.reset();
        popupItem(activity, R.id.action_createForder_popup);
        // Reads the dialog that the popup item has just opened.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtDirectoryName)).setText(name);
        dialog.findViewById(R.id.btnCreateDirectory).performClick();
        idle();
        // Dismissed once the toast is raised, so dialogs do not pile up across repeated calls in
        // one test.
        dialog.dismiss();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void tappingAFileOpensItWithItsType() throws IOException {
        File txt = write(new File(root, "a.txt"));
        File jpg = write(new File(root, "b.jpg"));
        File spaced = write(new File(root, "my notes, v2.txt"));
        write(new File(root, "c.qqq"));
        ShowActivity activity = browse().get();

        // Each known type opens a chooser wrapping an ACTION_VIEW intent. Its data path is the
        // file path and its type follows the extension: image/jpeg for the jpg, text/plain for
        // both txt files. The name with spaces and a comma checks that the path comes through
        // unchanged.
        for (File file : new File[]{txt, jpg, spaced}) {
            row(activity, file.getName()).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(file.getPath(), view.getData().getPath());
            assertEquals(file == jpg ? "image/jpeg" : "text/plain", view.getType());
        }

        // An unknown extension starts no activity and shows a toast instead.
        row(activity, "c.qqq").performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Can't open this file", ShadowToast.getTextOfLatestToast());
    }

    /** Whether the fragment on top shows its empty-folder text. */
    private static boolean shownEmptyText(ShowActivity activity) {
        View frame = activity.findViewById(R.id.frameLayout);
        // The last child of frameLayout is taken as the view of the fragment added most recently,
        // the one on top.
        View top = ((android.view.ViewGroup) frame).getChildAt(((android.view.ViewGroup) frame).getChildCount() - 1);
        return top.findViewById(R.id.txtEmpty_fragment).isShown() && !top.findViewById(R.id.rcShow_fragment).isShown();
    }
}
