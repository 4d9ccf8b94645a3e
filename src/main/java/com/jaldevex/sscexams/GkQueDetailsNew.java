/*
 * Shows a test as plain views. onCreate posts the intent's eid through the shared request queue,
 * setResponse walks data.que, and addQuestion appends the question, its four options and one
 * result line to llQue for each entry. Each option's click listener holds the answer number and
 * the right option's text, so checking a tap needs no further request. Questions appear in the
 * order the server lists them, all in one LinearLayout.
 */
package com.jaldevex.sscexams;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.jaldevex.sscexams.utility.PicassoImageGetter;
import com.jaldevex.sscexams.utility.ServerRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A test (extra eid): each question's HTML text, its options opt1 to opt4 and, once an option is
 * tapped, whether it was right, with the right one.
 */
public class GkQueDetailsNew extends AppCompatActivity {
    /**
     * Container that addQuestion appends to; each question adds six children: the question, four
     * options and the result line.
     */
    LinearLayout llQue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gkquedetails);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Test");
        llQue = findViewById(R.id.llQue);
        Map<String, String> params = new HashMap<>();
        params.put("eid", getIntent().getStringExtra("eid"));
        MyApplication.requestQueue().add(new ServerRequest(this, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                setResponse(response);
            }
        }));
    }

    void setResponse(String response) {
        try {
            JSONObject mainObj = new JSONObject(response);
            // Any status other than "true", in any letter case, leaves the screen empty with no
            // message.
            if (!mainObj.getString("status").equalsIgnoreCase("true")) return;
            JSONArray que = mainObj.getJSONObject("data").getJSONArray("que");
            // A JSONException in one question ends the loop, so earlier questions stay on screen
            // and later ones are dropped.
            for (int i = 0; i < que.length(); i++) {
                addQuestion(que.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void addQuestion(JSONObject question) throws JSONException {
        TextView tvQue = new TextView(this);
        // Html.fromHtml asks the PicassoImageGetter, bound to tvQue, for the drawable of each img
        // tag in the question HTML.
        tvQue.setText(Html.fromHtml(question.getString("question"), new PicassoImageGetter(tvQue, this), null));
        llQue.addView(tvQue);
        // answer is an option number as text. For answer "3", right is opt3's text, and a tap on
        // option 1 shows "Wrong answer. Right answer: " followed by that text. An answer outside 1
        // to 4 makes the opt lookup throw.
        final String answer = question.getString("answer");
        final String right = question.getString("opt" + answer);
        // One result line per question, shared by its four option listeners; each tap overwrites
        // the last verdict.
        final TextView tvResult = new TextView(this);
        for (int i = 1; i <= 4; i++) {
            final String option = String.valueOf(i);
            TextView tvOpt = new TextView(this);
            tvOpt.setText(option + ". " + question.getString("opt" + option));
            tvOpt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvResult.setText(option.equals(answer) ? "Right answer" : "Wrong answer. Right answer: " + right);
                }
            });
            llQue.addView(tvOpt);
        }
        llQue.addView(tvResult);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
