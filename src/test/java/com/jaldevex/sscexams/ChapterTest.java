package com.jaldevex.sscexams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

public class ChapterTest extends AppTest {

    /** The rows of a list, once the server's reply has filled it. */
    static RecyclerView rows(android.app.Activity activity, int listId, int count) {
        RecyclerView list = activity.findViewById(listId);
        waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count
                && list.getChildCount() > 0);
        return list;
    }

    /** From the start: the RRB NTPC tile, then its first subject. */
    static Intent firstSubjectsChapters() {
        ListSubjectActivity subjects = launch(ListSubjectActivity.class, tapTile(home(), R.id.ivRRBNTPC));
        rows(subjects, R.id.recycle_list, 2).getChildAt(0).performClick();
        return nextStarted(subjects);
    }

    static ListChapterActivity chapters() {
        ListChapterActivity chapters = launch(ListChapterActivity.class, firstSubjectsChapters());
        rows(chapters, R.id.recyclerChapter, 4);
        return chapters;
    }

    static void tap(ListChapterActivity chapters, int row, int button) {
        RecyclerView list = chapters.findViewById(R.id.recyclerChapter);
        list.scrollToPosition(row);
        waitFor("row " + row, () -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(button).performClick();
    }

    static File notes(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "SSCNotes/" + name);
    }

    @Test
    public void subjectOpensItsChaptersWithBidAndSid() {
        ListSubjectActivity subjects = launch(ListSubjectActivity.class, tapTile(home(), R.id.ivRRBNTPC));
        RecyclerView list = rows(subjects, R.id.recycle_list, 2);
        assertEquals("Mathematics", ((TextView) list.getChildAt(0)).getText().toString());
        list.getChildAt(1).performClick();
        Intent intent = nextStarted(subjects);
        assertEquals(ListChapterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1111", intent.getStringExtra("bid"));
        assertEquals("20462", intent.getStringExtra("sid"));
    }

    @Test
    public void chaptersListNameAndDescription() {
        RecyclerView list = chapters().findViewById(R.id.recyclerChapter);
        assertEquals("Mathematics Chapter 1",
                ((TextView) list.getChildAt(0).findViewById(R.id.tvChapName)).getText().toString());
        assertEquals("Basics of mathematics",
                ((TextView) list.getChildAt(0).findViewById(R.id.tvChapDesc)).getText().toString());
    }

    @Test
    public void viewDownloadsThePdfAndShowsIt() {
        hostDownloader();
        notes("maths.pdf").delete();
        ListChapterActivity chapters = chapters();
        tap(chapters, 0, R.id.btnView);
        Intent intent = nextStarted(chapters);
        assertEquals(PDFViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("maths.pdf", intent.getStringExtra("fname"));
        PDFViewActivity viewer = launch(PDFViewActivity.class, intent);
        assertFalse(viewer.isFinishing());
        assertTrue(notes("maths.pdf").isFile());
    }

    @Test
    public void damagedFileIsDeletedWithAToast() {
        hostDownloader();
        ListChapterActivity chapters = chapters();
        tap(chapters, 2, R.id.btnView);
        PDFViewActivity viewer = launch(PDFViewActivity.class, nextStarted(chapters));
        assertTrue(viewer.isFinishing());
        assertFalse(notes("damaged.pdf").exists());
        assertEquals("Please Download Again File Corrupted", waitForToast());
    }

    @Test
    public void nameOutsideTheNotesFolderDownloadsNothing() {
        hostDownloader();
        ListChapterActivity chapters = chapters();
        tap(chapters, 3, R.id.btnDownload);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "x.pdf").exists());
        assertNull(shadowOf(chapters).getNextStartedActivity());
    }

    @Test
    public void downloadEndingAfterTheScreenIsLeftShowsNoPrompt() {
        hostDownloader();
        notes("maths2.pdf").delete();
        ListChapterActivity chapters = chapters();
        tap(chapters, 1, R.id.btnDownload);
        chapters.finish();
        waitFor("the download", () -> notes("maths2.pdf").isFile());
        long settled = System.currentTimeMillis() + 1000;
        waitFor("the download's end", () -> System.currentTimeMillis() > settled);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null
                || !"  Open".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
    }

    static AlertDialog downloadAndOpen(ListChapterActivity chapters) {
        tap(chapters, 1, R.id.btnDownload);
        waitFor("the Open prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "  Open".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void downloadThenOpenHandsThePdfToAnotherApp() {
        hostDownloader();
        ListChapterActivity chapters = chapters();
        downloadAndOpen(chapters).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent intent = nextStarted(chapters);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/pdf", intent.getType());
        assertEquals("content://com.jaldevex.sscexams.provider/notes/maths2.pdf", intent.getData().toString());
    }

    @Test
    public void openWithNoPdfAppSaysSo() {
        hostDownloader();
        ListChapterActivity chapters = chapters();
        AlertDialog open = downloadAndOpen(chapters);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        open.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("No App found to open PDF file", waitForToast());
    }
}
