package com.jaldevex.sscexams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaldevex.sscexams.viewfrag.MainListFrag;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class HomeTest extends AppTest {

    static void tiles(View view, List<ImageView> found) {
        if (view instanceof ImageView && view.hasOnClickListeners()) found.add((ImageView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tiles(((ViewGroup) view).getChildAt(i), found);
        }
    }

    @Test
    public void startShowsTheTwentySevenTilesWithTheirImages() {
        MainActivity home = home();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof MainListFrag);
        List<ImageView> tiles = new ArrayList<>();
        tiles(home.findViewById(R.id.content_main), tiles);
        assertEquals(27, tiles.size());
        // the asset images are 240 px wide, the placeholder and error images 48
        waitFor("the tiles' images", () -> tiles.stream().allMatch(t -> t.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) t.getDrawable()).getBitmap().getWidth() == 240));
    }

    @Test
    public void tileOpensItsScreenWithTheLanguagesExtras() {
        Intent intent = tapTile(home(), R.id.ivRRBNTPC);
        assertEquals(ListSubjectActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2046", intent.getStringExtra("cid"));
        assertEquals("1111", intent.getStringExtra("bid"));
    }

    @Test
    public void tileWithoutServerSaysNoInternet() throws Exception {
        stopServer();
        try {
            home().findViewById(R.id.ivRRBNTPC).performClick();
            assertEquals("No Internet Connection", waitForToast());
        } finally {
            startServer();
        }
    }
}
