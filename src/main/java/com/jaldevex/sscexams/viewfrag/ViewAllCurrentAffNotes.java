/*
 * Fetches the notes for the type and cat arguments and pages through them in vpNotes.
 * onViewCreated posts those two fields. On a "true" status, setResponse wraps data.notes in a
 * pager adapter that builds a NotesPagerItem from each note's desc and img on demand. Any other
 * status, or a parse failure, leaves the pager without an adapter, so nothing shows.
 */
package com.jaldevex.sscexams.viewfrag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.jaldevex.sscexams.MyApplication;
import com.jaldevex.sscexams.R;
import com.jaldevex.sscexams.utility.ServerRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The notes of the arguments' type and cat, one NotesPagerItem a page.
 */
public class ViewAllCurrentAffNotes extends Fragment {
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.notespager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.vpNotes);
        Map<String, String> params = new HashMap<>();
        params.put("type", getArguments().getString("type"));
        params.put("cat", getArguments().getString("cat"));
        MyApplication.requestQueue().add(new ServerRequest(getActivity(), params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                setResponse(response);
            }
        }));
    }

    void setResponse(String response) {
        try {
            JSONObject mainObj = new JSONObject(response);
            if (!mainObj.getString("status").equalsIgnoreCase("true")) return;
            // Final so the anonymous adapter can keep reading this array after setResponse
            // returns.
            final JSONArray notes = mainObj.getJSONObject("data").getJSONArray("notes");
            // Uses the child fragment manager because the pages live inside this fragment; only
            // the visible page is resumed, and the others stay started.
            viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(),
                    FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public Fragment getItem(int position) {
                    // Pages are built when the pager needs them, so page 2 reads notes[2]. A
                    // missing desc or img becomes "" through optString.
                    JSONObject note = notes.optJSONObject(position);
                    return NotesPagerItem.newInstance(note.optString("desc"), note.optString("img"));
                }

                @Override
                public int getCount() {
                    return notes.length();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
