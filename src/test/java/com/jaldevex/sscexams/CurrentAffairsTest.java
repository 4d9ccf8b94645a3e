package com.jaldevex.sscexams;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jaldevex.sscexams.utility.utill;
import com.jaldevex.sscexams.viewfrag.NotesPagerItem;
import com.jaldevex.sscexams.viewfrag.ViewAllCurrentAffNotes;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CurrentAffairsTest extends AppTest {

    /** Taps a home tile that opens a list in place of the tiles, and waits for its entries. */
    static RecyclerView listOf(MainActivity home, int tile) {
        home.findViewById(tile).performClick();
        waitFor("the list", () -> home.findViewById(R.id.recycle_list) != null);
        return ExamTest.exams(home, 2);
    }

    static void tapEntry(RecyclerView list, int position) {
        ExamTest.title(list, position);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The notes page now showing. */
    static NotesPagerItem page(MainActivity home) {
        waitFor("the notes", () -> home.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof ViewAllCurrentAffNotes);
        ViewPager pager = home.findViewById(R.id.vpNotes);
        waitFor("a page", () -> pager.getAdapter() != null && pager.getChildCount() > 0);
        for (Fragment page : home.getSupportFragmentManager().findFragmentById(R.id.content_main).getChildFragmentManager().getFragments()) {
            if (page.isMenuVisible()) return (NotesPagerItem) page;
        }
        throw new AssertionError("no page shown");
    }

    static String text(NotesPagerItem page) {
        return ((TextView) page.getView().findViewById(R.id.tvDesc)).getText().toString();
    }

    @Test
    public void listTilesShowTheirListsFromTheServer() {
        int[] tiles = {R.id.imgAds1, R.id.ivCAExams, R.id.ivCAPdf, R.id.ivGkNotes, R.id.ivGkExams, R.id.ivCADailyV, R.id.ivGKVid};
        String[] firsts = {"15 December 2026", "15 December 2026 Test", "Monthly Current Affairs", "Indian History",
                "History Quiz", "Current Affairs Week 50", "GK Rivers of India"};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(firsts[i], ExamTest.title(listOf(home(), tiles[i]), 0));
        }
    }

    @Test
    public void dayOfNotesOpensItsNotes() {
        MainActivity home = home();
        tapEntry(listOf(home, R.id.imgAds1), 1);
        assertEquals("16 December news, note 1: the main points of the day, in short.", text(page(home)));
        // back on the days, the list is fetched again and holds each day once
        home.getSupportFragmentManager().popBackStackImmediate();
        RecyclerView days = home.findViewById(R.id.recycle_list);
        waitFor("the days again", () -> days.getAdapter() != null && days.getChildCount() > 0);
        assertEquals(2, days.getAdapter().getItemCount());
    }

    @Test
    public void testEntryOpensTheTest() {
        MainActivity home = home();
        tapEntry(listOf(home, R.id.ivGkExams), 1);
        Intent intent = nextStarted(home);
        assertEquals(GkQueDetailsNew.class.getName(), intent.getComponent().getClassName());
        assertEquals("12201", intent.getStringExtra("eid"));
    }

    @Test
    public void pdfEntryOpensItsChapters() {
        MainActivity home = home();
        tapEntry(listOf(home, R.id.ivCAPdf), 0);
        ListChapterActivity chapters = launch(ListChapterActivity.class, nextStarted(home));
        assertEquals("601", chapters.getIntent().getStringExtra("sid"));
        RecyclerView rows = ChapterTest.rows(chapters, R.id.recyclerChapter, 1);
        assertEquals("Monthly Current Affairs",
                ((TextView) rows.getChildAt(0).findViewById(R.id.tvChapName)).getText().toString());
    }

    @Test
    public void videoOpensItsLinkInAPlayer() {
        MainActivity home = home();
        tapEntry(listOf(home, R.id.ivCADailyV), 0);
        Intent intent = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.server_url) + "video.mp4", intent.getDataString());
    }

    @Test
    public void notesPagesShowTextAndImage() {
        MainActivity home = home();
        home.findViewById(R.id.ivCADailyN).performClick();
        NotesPagerItem first = page(home);
        assertEquals("Current affairs, note 1: the main points of the day, in short.", text(first));
        ImageView image = first.getView().findViewById(R.id.ivDesc);
        waitFor("the note's image", () -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 850);
        ((ViewPager) home.findViewById(R.id.vpNotes)).setCurrentItem(1);
        waitFor("the second page", () -> text(page(home)).startsWith("Current affairs, note 2"));
    }

    @Test
    public void textSizeStaysWithin14And25AndCarriesToTheNextPage() {
        utill sizes = new utill(RuntimeEnvironment.getApplication());
        sizes.setTxtSize(24);
        MainActivity home = home();
        home.findViewById(R.id.ivGkTricks).performClick();
        page(home);
        for (int i = 0; i < 3; i++) shadowOf(home).clickMenuItem(R.id.txtPlus);
        assertEquals(25, sizes.getTxtSize());
        for (int i = 0; i < 12; i++) shadowOf(home).clickMenuItem(R.id.txtMinus);
        assertEquals(14, sizes.getTxtSize());
        home.getSupportFragmentManager().popBackStackImmediate();
        home.findViewById(R.id.ivCADailyN).performClick();
        TextView next = page(home).getView().findViewById(R.id.tvDesc);
        assertEquals(14f, next.getTextSize() / next.getResources().getDisplayMetrics().scaledDensity, 0.01);
    }
}
