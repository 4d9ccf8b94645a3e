/*
 * Fetches and shows a server list whose request fields are exactly this fragment's arguments, then
 * routes taps by the "type" argument. onViewCreated calls startTaskGetMy, and setResponse turns
 * data.list into ExamModel rows under a fresh ViewAllAdapterNew with this fragment as listener.
 * onClickFine opens notes in place, a test or chapter screen as an activity, or the entry's link.
 * Since the fetch starts from onViewCreated, it repeats whenever the view is recreated.
 */
package com.jaldevex.sscexams.viewfrag;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.jaldevex.sscexams.GkQueDetailsNew;
import com.jaldevex.sscexams.ListChapterActivity;
import com.jaldevex.sscexams.MyApplication;
import com.jaldevex.sscexams.R;
import com.jaldevex.sscexams.adapter.ViewAllAdapterNew;
import com.jaldevex.sscexams.model.ExamClickListner;
import com.jaldevex.sscexams.model.ExamModel;
import com.jaldevex.sscexams.model.Item;
import com.jaldevex.sscexams.utility.ServerRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A list from the server: the arguments are posted as they are, and each entry (id, title, link)
 * opens what the argument "type" says: notes (notes, gknotes), a test (que, gkque), a subject's
 * PDFs (pdfsec, chap) or, with no type, a video's link.
 */
public class CurrAffListFragment extends Fragment implements ExamClickListner {
    RecyclerView recyclerView;
    /**
     * Kept on the fragment, not the view, so it outlives a view that is recreated from the back
     * stack.
     */
    ArrayList<Item> contantList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.viewallactivity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycle_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        startTaskGetMy();
    }

    void startTaskGetMy() {
        Map<String, String> params = new HashMap<>();
        // Arguments must be set before the fragment is added. Each value is read as a String, so
        // the arguments {type: "que"} post the single field type=que.
        for (String key : getArguments().keySet()) {
            params.put(key, getArguments().getString(key));
        }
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
            // the view is made again on coming back to the list, and fetches it again
            contantList.clear();
            // On any other status the list stays empty, yet an adapter is still set, so the screen
            // shows no rows rather than the old ones.
            if (mainObj.getString("status").equalsIgnoreCase("true")) {
                JSONArray jsonArray = mainObj.getJSONObject("data").getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    ExamModel model = new ExamModel();
                    model.seteId(obj.getString("id"));
                    model.seteTitle(obj.getString("title"));
                    // The entry's link goes into eCat, and only the default tap branch reads it.
                    model.seteCat(obj.getString("link"));
                    contantList.add(model);
                }
            }
            // A new adapter for each response, sharing contantList, so no notify calls are needed.
            recyclerView.setAdapter(new ViewAllAdapterNew(contantList, getActivity(), this, getArguments().getString("type")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickFine(String value, int position) {
        Intent intent;
        // The "" default keeps a missing type from reaching the switch as null, which would throw;
        // such a tap falls to the link branch.
        switch (getArguments().getString("type", "")) {
            case "notes":
            case "gknotes":
                Bundle bundle = new Bundle();
                bundle.putString("type", getArguments().getString("type"));
                bundle.putString("cat", value);
                Fragment fragment = new ViewAllCurrentAffNotes();
                fragment.setArguments(bundle);
                // Replaces this list inside the host's content_main and goes on the back stack, so
                // Back returns here and the list is fetched again.
                getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null)
                        .replace(R.id.content_main, fragment).commit();
                break;
            case "que":
            case "gkque":
                // The list's own type travels as cat, and type is always "que"; GkQueDetailsNew
                // posts only eid.
                intent = new Intent(getActivity(), GkQueDetailsNew.class);
                intent.putExtra("eid", value);
                intent.putExtra("cat", getArguments().getString("type"));
                intent.putExtra("type", "que");
                startActivity(intent);
                break;
            case "pdfsec":
            case "chap":
                intent = new Intent(getActivity(), ListChapterActivity.class);
                // Without a bid argument the fixed "1111" is sent; the tapped entry's id becomes
                // sid.
                intent.putExtra("bid", getArguments().getString("bid", "1111"));
                intent.putExtra("sid", value);
                startActivity(intent);
                break;
            default:
                // Here position indexes contantList directly, so it must match the adapter row.
                // The entry's link opens in whatever app handles ACTION_VIEW for it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((ExamModel) contantList.get(position)).geteCat())));
        }
    }
}
