/*
 * Displays a PDF named by the "fname" extra from the SSCNotes folder in internal storage, with the
 * "title" extra as the action-bar title. If the viewer reports a load error, the file is deleted
 * and the activity closes, and the user is told to download it again.
 */
package com.jaldevex.sscexams;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.File;

public class PDFViewActivity extends AppCompatActivity  implements OnErrorListener {
    PDFView pdfView;
    ActionBar actionBar;
    File datafile;
    String fileName;
    String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdfactivity);
        fileName=getIntent().getStringExtra("fname");
        title=getIntent().getStringExtra("title");
        actionBar=getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(title);
        pdfView=findViewById(R.id.pdfView);
        datafile=new File(getFilesDir()+"/SSCNotes/"+fileName);
        pdfView.fromFile(datafile).onError(PDFViewActivity.this).load();
    }

    @Override
    public void onError(Throwable t) {
        // Deleting the unreadable file lets a new download replace it. The viewer calls this
        // because onCreate registers the activity as the load's error listener.
        datafile.delete();
        Toast.makeText(this, "Please Download Again File Corrupted", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
