/*
 * Builds FileListActivity with Robolectric over files that the test writes itself, then checks
 * which entries the screen keeps, in what order, and how a row is bound. write() creates each file
 * under the relative QQ receive-folder path and then stamps its modification time. cleanUp()
 * removes the whole storage tree after each test, so no file reaches the next test. intent()
 * builds the launch intent with three int extras, and both tests pass 1, 1 and 5.
 */
package com.velnofen.pdftransfor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.velnofen.pdftransfor.activity.FileListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class FileListActivityTest {
    /** The QQ folder is relative: on a device it resolves against "/", here against the working directory. */
    private final File qqDir = new File("storage/emulated/0/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv");

    @After
    public void cleanUp() {
        // Deleting from the top folder removes the whole relative tree, not only the QQ folder.
        deleteTree(new File("storage"));
    }

    @Test
    public void qqFolderListsItsPdfFilesNewestFirst() throws IOException {
        // Times are epoch milliseconds: old.pdf is older than new.pdf, and both non-PDF files are
        // newer than either PDF, so they would sort first if listed; the assertions expect just
        // the two PDFs, new.pdf first.
        write("old.pdf", 1_000_000_000_000L);
        write("new.pdf", 1_700_000_000_000L);
        write("notes.txt", 1_800_000_000_000L);
        write("sheet.xlsx", 1_800_000_000_000L);

        FileListActivity activity = Robolectric.buildActivity(FileListActivity.class, intent(1, 1, 5)).setup().get();

        assertEquals(2, activity.fileEntities.size());
        assertEquals("new.pdf", activity.fileEntities.get(0).getName());
        assertEquals("old.pdf", activity.fileEntities.get(1).getName());
    }

    @Test
    public void aNameShorterThanItsIconCheckStillBindsItsRow() throws IOException {
        // The file is named only "pdf", with no extension, and its row is still expected to show
        // that bare name.
        write("pdf", 1_700_000_000_000L);

        FileListActivity activity = Robolectric.buildActivity(FileListActivity.class, intent(1, 1, 5)).setup().get();
        // Running the pending main-looper tasks lays out the RecyclerView, so getChildAt(0)
        // returns a row.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = activity.findViewById(R.id.mRecyclerView);
        assertEquals("pdf", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    static Intent intent(int type, int file, int changetype) {
        Bundle extras = new Bundle();
        extras.putInt("type", type);
        extras.putInt("file", file);
        extras.putInt("changetype", changetype);
        return new Intent(RuntimeEnvironment.getApplication(), FileListActivity.class).putExtras(extras);
    }

    private void write(String name, long modified) throws IOException {
        // Calling mkdirs on every write does no harm once the folder exists; the first call
        // creates the whole path.
        qqDir.mkdirs();
        File file = new File(qqDir, name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(name);
        }
        // The time is set after the writer closes, because closing the file could change the
        // modification time again.
        file.setLastModified(modified);
    }

    private static void deleteTree(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion;
        // children are deleted first because delete does not remove a non-empty folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
