/*
 * Runs MainActivity under Robolectric and follows each launch it makes into ShowActivity through
 * Host.follow. Each test starts with storage permission granted and empty tables, and reads the
 * same "data" preferences that the launcher writes. It checks both the saved "key"/"pathParrent"
 * pair and the names that ShowActivity then lists. The tests cover the internal-storage button,
 * the card button with and without a mounted removable volume, a saved shortcut, and the
 * hidden-files setting round trip through SettingActivity.
 */
package com.file.manager.file_explorer.Screen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;

import com.file.manager.file_explorer.Database.DBManager;
import com.file.manager.file_explorer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import static com.file.manager.file_explorer.Screen.Host.row;
import static com.file.manager.file_explorer.Screen.Host.shownNames;
import static com.file.manager.file_explorer.Screen.Host.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    File root;
    SharedPreferences data;

    @Before
    public void setUp() {
        Host.setUp();
        // The emulated primary storage, which is the folder the internal-storage button opens.
        root = Environment.getExternalStorageDirectory();
        data = RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    @Test
    public void internalStorageOpensTheStorageRoot() throws IOException {
        new File(root, "Pictures").mkdirs();
        write(new File(root, "a.txt"));
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Only this click writes the preferences; follow then starts ShowActivity from the
        // recorded intent, which lists the root.
        launcher.findViewById(R.id.btnBoNhoTrong).performClick();

        assertEquals("rom", data.getString("key", ""));
        assertEquals(root.getPath(), data.getString("pathParrent", ""));
        assertEquals(Arrays.asList("Pictures", "a.txt"), shownNames(Host.follow(launcher).get()));
    }

    @Test
    public void sdCardButtonShowsOnlyWithACardAndOpensIt() throws IOException {
        MainActivity noCard = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no extra volumes, getSdCardName finds nothing past the first one, so the button
        // keeps its GONE state.
        assertEquals(View.GONE, noCard.findViewById(R.id.btnTheNho).getVisibility());

        // The host's volumes: the primary storage, then a mounted removable card.
        ShadowEnvironment.addExternalDir("primary");
        // The card must be both removable and mounted; getSdCardName skips a volume that fails
        // either test.
        File card = ShadowEnvironment.addExternalDir("card");
        ShadowEnvironment.setExternalStorageRemovable(card, true);
        ShadowEnvironment.setExternalStorageState(card, Environment.MEDIA_MOUNTED);
        new File(card, "DCIM").mkdirs();
        write(new File(card, "song.mp3"));
        // A new launcher is needed because the card is looked up only in onCreate.
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        View btnTheNho = launcher.findViewById(R.id.btnTheNho);
        assertEquals(View.VISIBLE, btnTheNho.getVisibility());

        btnTheNho.performClick();

        assertEquals("sdcard", data.getString("key", ""));
        // pathParrent is the card root itself, cut from the card's media dir path before
        // "/Android/".
        assertEquals(card.getPath(), data.getString("pathParrent", ""));
        // containsAll rather than equals, so other entries on the card do not fail the check.
        assertTrue(shownNames(Host.follow(launcher).get()).containsAll(Arrays.asList("DCIM", "song.mp3")));
    }

    @Test
    public void aSavedShortcutIsListedAndOpensItsFolder() throws IOException {
        File work = new File(root, "Work");
        new File(work, "Plans").mkdirs();
        write(new File(work, "todo.txt"));
        // Stored before the launcher is built, so its first onResume lists it.
        DBManager.INSTANCE.insertPath(work.getPath());
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList("Work"), shownNames(launcher));

        row(launcher, "Work").performClick();

        // A shortcut uses its folder path as both the key and the starting folder.
        assertEquals(work.getPath(), data.getString("key", ""));
        assertEquals(work.getPath(), data.getString("pathParrent", ""));
        assertEquals(Arrays.asList("Plans", "todo.txt"), shownNames(Host.follow(launcher).get()));
    }

    @Test
    public void showHiddenFilesSettingShowsAndHidesDotNames() throws IOException {
        write(new File(root, ".secret"));
        write(new File(root, "plain.txt"));
        ActivityController<ShowActivity> screen = Host.browse();
        // The setting is unset, which counts as false, so ".secret" is hidden.
        assertEquals(Arrays.asList("plain.txt"), shownNames(screen.get()));

        // Two passes: the first turns the setting on and the second turns it off again, each
        // through the real checkbox.
        for (boolean show : new boolean[]{true, false}) {
            Host.popupItem(screen.get(), R.id.action_settings_popup);
            Intent started = shadowOf(screen.get()).getNextStartedActivity();
            // Pausing here and resuming after the settings screen finishes gives ShowActivity the
            // resume on which it reads the preference again.
            screen.pause();
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, started).setup().get();
            CheckBox box = settings.findViewById(R.id.cbHienFileAn);
            // The box reflects the stored value: off on the first pass, on on the second.
            assertEquals(!show, box.isChecked());
            box.performClick();
            settings.finish();
            screen.resume();
            // The default !show makes this fail if the key was never written.
            assertEquals(show, data.getBoolean("checkHiddenFile", !show));
            assertEquals(show ? Arrays.asList(".secret", "plain.txt") : Arrays.asList("plain.txt"),
                    shownNames(screen.get()));
        }
        // With a default of true, this passes only when false was actually stored.
        assertFalse(data.getBoolean("checkHiddenFile", true));
    }
}
