package com.jaldevex.sscexams.utility;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jaldevex.sscexams.R;

import java.util.Map;

/**
 * A POST of the given fields to the server address, for the list, notes and test screens. A
 * failure says to turn on the internet.
 */
public class ServerRequest extends StringRequest {
    private final Map<String, String> params;

    public ServerRequest(final Context context, Map<String, String> params, Response.Listener<String> listener) {
        super(Request.Method.POST, context.getString(R.string.server_url), listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Turn on internet connection", Toast.LENGTH_LONG).show();
            }
        });
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
