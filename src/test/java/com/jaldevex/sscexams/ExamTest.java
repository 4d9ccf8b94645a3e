package com.jaldevex.sscexams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldevex.sscexams.utility.Prefs;
import com.jaldevex.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Supplier;

public class ExamTest extends AppTest {

    static Spinner spinner(Activity list) {
        waitFor("the category menu", () -> shadowOf(list).getOptionsMenu() != null);
        return (Spinner) shadowOf(list).getOptionsMenu().findItem(R.id.spinner).getActionView();
    }

    static RecyclerView exams(Activity list, int count) {
        RecyclerView rows = list.findViewById(R.id.recycle_list);
        waitFor(count + " exams", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count
                && rows.getChildCount() > 0);
        return rows;
    }

    static String title(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        waitFor("row " + position, () -> rows.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void examListPagesOnScrollAndSwitchesCategory() {
        LoadDetailListNew list = launch(LoadDetailListNew.class, tapTile(home(), R.id.ivRRBExam));
        Spinner spinner = spinner(list);
        RecyclerView rows = exams(list, 30);
        assertEquals("Daily Quiz Test 1", title(rows, 0));
        rows.scrollToPosition(28);
        exams(list, 35);
        assertEquals("Daily Quiz Test 35", title(rows, 34));
        // the next page is empty: its status ends the paging and the footer goes
        title(rows, 0);
        rows.scrollToPosition(33);
        waitFor("paging to end", () -> !list.hasMore);
        assertEquals(35, rows.getAdapter().getItemCount());
        spinner.setSelection(1);
        exams(list, 2);
        assertEquals("Weekly Quiz Test 1", title(rows, 0));
    }

    /** What the adapter has been told its count is, from the 30 rows of the first page on. */
    static int[] toldCount(RecyclerView rows) {
        int[] told = {rows.getAdapter().getItemCount()};
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                told[0] += count;
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                told[0] -= count;
            }
        });
        return told;
    }

    /**
     * From the first page of the Daily Quiz: a failed next page is asked for again, the pages'
     * changes are told to the adapter, a category chosen after paging ended pages again, and one
     * with no exams shows no rows of the last.
     */
    static void pagingRecoversAndStartsAgainPerCategory(AppCompatActivity list, Supplier<Boolean> hasMore) throws Exception {
        Spinner spinner = spinner(list);
        RecyclerView rows = exams(list, 30);
        int[] told = toldCount(rows);
        stopServer();
        rows.scrollToPosition(28);
        assertEquals("Turn on internet connection", waitForToast());
        startServer();
        title(rows, 0);
        rows.scrollToPosition(28);
        exams(list, 35);
        assertEquals(35, told[0]);
        rows.scrollToPosition(33);
        waitFor("paging to end", () -> !hasMore.get());
        spinner.setSelection(1);
        exams(list, 2);
        spinner.setSelection(0);
        exams(list, 30);
        rows.scrollToPosition(28);
        exams(list, 35);
        stopServer();
        File none = Files.createTempDirectory("none").toFile();
        Files.write(new File(none, "exams.tsv").toPath(), "cat\ttestID\ttestTitle\ttestCat\n".getBytes());
        server = StubServer.start(serverPort(), none);
        try {
            spinner.setSelection(1);
            waitFor("no rows", () -> rows.getChildCount() == 0);
        } finally {
            stopServer();
            startServer();
        }
    }

    @Test
    public void examListPagingRecoversAndStartsAgainPerCategory() throws Exception {
        LoadDetailListNew list = launch(LoadDetailListNew.class, tapTile(home(), R.id.ivRRBExam));
        pagingRecoversAndStartsAgainPerCategory(list, () -> list.hasMore);
    }

    @Test
    public void dailyExamListPagingRecoversAndStartsAgainPerCategory() throws Exception {
        LoadDetailListDailyGK list = launch(LoadDetailListDailyGK.class, tapTile(home(), R.id.ivSSCDaily));
        pagingRecoversAndStartsAgainPerCategory(list, () -> list.hasMore);
    }

    @Test
    public void liveExamsTileListsTheSameExams() {
        Intent intent = tapTile(home(), R.id.ivRRBLiveExam);
        assertEquals("2264", intent.getStringExtra("bid"));
        LoadDetailListLive list = launch(LoadDetailListLive.class, intent);
        spinner(list);
        assertEquals("Daily Quiz Test 1", title(exams(list, 30), 0));
    }

    @Test
    public void everyDailyGkTileListsItsFirstCategoryInBothLanguages() {
        int[] tiles = {R.id.ivSSCGK, R.id.ivSSCCE, R.id.ivSSCME, R.id.ivSSCEE, R.id.ivSSCEnglish,
                R.id.ivSSCReading, R.id.ivSSCAptitude, R.id.ivSSCDaily, R.id.ivSSCExpected};
        for (String lang : new String[]{"0", "1"}) {
            new Prefs(RuntimeEnvironment.getApplication()).setLang(lang);
            MainActivity home = home();
            for (int tile : tiles) {
                LoadDetailListDailyGK list = launch(LoadDetailListDailyGK.class, tapTile(home, tile));
                String first = (String) spinner(list).getItemAtPosition(0);
                RecyclerView rows = list.findViewById(R.id.recycle_list);
                waitFor("exams of " + first, () -> rows.getAdapter() != null && rows.getChildCount() > 0);
                assertTrue(lang + " " + first, title(rows, 0).startsWith(first + " Test"));
            }
        }
    }

    /** From the start: the RRB exams tile, then the exam at the position. */
    static Intent openExam(int position) {
        LoadDetailListNew list = launch(LoadDetailListNew.class, tapTile(home(), R.id.ivRRBExam));
        spinner(list);
        RecyclerView rows = exams(list, 30);
        title(rows, position);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        return nextStarted(list);
    }

    @Test
    public void examOpensItsTestAndNoAdHoldsItUp() {
        // every fourth exam would show an interstitial first; none is filled
        Intent intent = openExam(4);
        assertEquals(GkQueDetailsNew.class.getName(), intent.getComponent().getClassName());
        assertEquals("10105", intent.getStringExtra("eid"));
        assertEquals("101", intent.getStringExtra("cat"));
    }

    @Test
    public void answeringSaysRightOrWrongAndTheQuestionsImageLoads() {
        GkQueDetailsNew test = launch(GkQueDetailsNew.class, openExam(0));
        LinearLayout questions = test.findViewById(R.id.llQue);
        waitFor("the questions", () -> questions.getChildCount() == 6);
        TextView question = (TextView) questions.getChildAt(0);
        TextView result = (TextView) questions.getChildAt(5);
        assertEquals("3. Triangle", ((TextView) questions.getChildAt(3)).getText().toString());
        questions.getChildAt(1).performClick();
        assertEquals("Wrong answer. Right answer: Square", result.getText().toString());
        questions.getChildAt(2).performClick();
        assertEquals("Right answer", result.getText().toString());
        ImageSpan image = ((Spanned) question.getText()).getSpans(0, question.length(), ImageSpan.class)[0];
        waitFor("the question's image", () -> image.getDrawable().getBounds().width() == 360);
    }
}
