package com.jaldevex.sscexams;

import android.widget.ImageView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's start: the launcher activity on the stub server, printing what its screen shows.
 * Run it alone: mvn -q test -Dtest=StartApp
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        MainActivity home = home();
        List<ImageView> tiles = new ArrayList<>();
        HomeTest.tiles(home.findViewById(R.id.content_main), tiles);
        System.out.println("Screen: " + home.getTitle() + " (" + tiles.size() + " tiles)");
        for (ImageView tile : tiles) {
            System.out.println("  tile " + home.getResources().getResourceEntryName(tile.getId()));
        }
    }
}
