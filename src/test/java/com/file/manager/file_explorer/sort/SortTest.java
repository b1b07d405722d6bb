/*
 * Sorts a fixed mix of two folders and four files with each comparator of the sort package and
 * checks the resulting names. items builds the entries in a TemporaryFolder with chosen
 * modification times and types, and sorted applies one comparator and maps each entry back to its
 * name. A further test checks that, under name and date order, a folder and a file whose type
 * strings differ only in case compare with opposite signs when the arguments are swapped.
 */
package com.file.manager.file_explorer.sort;

import com.file.manager.file_explorer.Data.ButtonTheLoai;
import com.file.manager.file_explorer.Fragment.FragmentShowList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The three orders on a mix of folders and files, as the listings build their rows. */
public class SortTest {
    /**
     * A fresh directory for each test, removed afterwards, so newFolder and newFile never clash
     * with earlier runs.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * The times are chosen so that no two orders coincide: zeta 2000, Beta.TXT 5000, alpha.zip
     * 1000, Alpha 4000, gamma.apk 3000, delta.txt 6000.
     */
    private List<ButtonTheLoai> items() throws IOException {
        List<ButtonTheLoai> items = new ArrayList<>();
        item(items, dir.newFolder("zeta"), 2000);
        item(items, dir.newFile("Beta.TXT"), 5000);
        item(items, dir.newFile("alpha.zip"), 1000);
        item(items, dir.newFolder("Alpha"), 4000);
        item(items, dir.newFile("gamma.apk"), 3000);
        item(items, dir.newFile("delta.txt"), 6000);
        return items;
    }

    private static void item(List<ButtonTheLoai> items, File file, long modified) {
        file.setLastModified(modified);
        // The time is read back from the file after it is set. Folders get the type .direc, and
        // files get the string getMimeType returns for their path.
        items.add(new ButtonTheLoai(file.getName(), 0, file.getPath(), file.isHidden(), file.lastModified(),
                file.isDirectory() ? ".direc" : FragmentShowList.getMimeType(file.getPath())));
    }

    private List<String> sorted(Comparator<ButtonTheLoai> order) throws IOException {
        List<ButtonTheLoai> items = items();
        Collections.sort(items, order);
        List<String> names = new ArrayList<>();
        for (ButtonTheLoai item : items) {
            names.add(item.getTen());
        }
        return names;
    }

    @Test
    public void byNameFoldersFirstThenFilesIgnoringCase() throws IOException {
        // Folders come first, then files, each group by name ignoring case: Alpha before zeta, and
        // alpha.zip before Beta.TXT.
        assertEquals(Arrays.asList("Alpha", "zeta", "alpha.zip", "Beta.TXT", "delta.txt", "gamma.apk"),
                sorted(new SortFileByName()));
    }

    @Test
    public void byDateFoldersFirstThenOldestFirst() throws IOException {
        // Folders come first, zeta at 2000 before Alpha at 4000; files follow by time: alpha.zip
        // 1000, gamma.apk 3000, Beta.TXT 5000, delta.txt 6000.
        assertEquals(Arrays.asList("zeta", "Alpha", "alpha.zip", "gamma.apk", "Beta.TXT", "delta.txt"),
                sorted(new SortFileByDate()));
    }

    @Test
    public void aFolderAndAFileWhoseTypesDifferInCaseCompareBothWaysAlike() throws IOException {
        ButtonTheLoai folder = new ButtonTheLoai("old.Bak", 0, dir.newFolder("old.Bak").getPath(), false, 0, "Bak");
        ButtonTheLoai file = new ButtonTheLoai("x.bak", 0, dir.newFile("x.bak").getPath(), false, 0, "bak");
        for (Comparator<ButtonTheLoai> order : Arrays.asList(new SortFileByName(), new SortFileByDate())) {
            // Swapping the arguments must flip the sign of the result, even though the folder's
            // type Bak and the file's bak differ only in case.
            assertEquals(-Integer.signum(order.compare(file, folder)), Integer.signum(order.compare(folder, file)));
        }
    }

    @Test
    public void byTypeFoldersFirstThenByCaseSensitiveExtensionThenName() throws IOException {
        // After the folders, types compare case-sensitively, so uppercase TXT sorts before apk,
        // txt and zip.
        assertEquals(Arrays.asList("Alpha", "zeta", "Beta.TXT", "gamma.apk", "delta.txt", "alpha.zip"),
                sorted(new SortFileByType()));
    }
}
