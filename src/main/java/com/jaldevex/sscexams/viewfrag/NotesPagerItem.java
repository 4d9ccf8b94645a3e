/*
 * Shows one page of notes, an image and a description passed in through newInstance, with a text
 * size the reader can change from the options menu. newInstance stores both strings in the
 * argument bundle, and onViewCreated reads them back, loads the image and shows the text at the
 * size read through utill. The txtPlus and txtMinus items then change that size one step at a time
 * and write each change back through prefutil.
 */
package com.jaldevex.sscexams.viewfrag;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaldevex.sscexams.R;
import com.jaldevex.sscexams.utility.utill;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import org.jsoup.Jsoup;

public class NotesPagerItem extends Fragment {
    TextView tvDesc;
    ImageView imgDesc;
    DisplayImageOptions options;
    ImageLoader imageLoader;
    utill prefutil;
    /**
     * Current text size in sp, read in onViewCreated and held between 14 and 25 by the menu steps.
     * A stored value outside that range is shown as it is and can only move back toward the range:
     * at 30, txtPlus does nothing and txtMinus gives 29.
     */
    int selSize;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.notes_pager_item,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        prefutil = new utill(getActivity());
        selSize=prefutil.getTxtSize();
        tvDesc=view.findViewById(R.id.tvDesc);
        imgDesc=view.findViewById(R.id.ivDesc);

        // Picasso's centerCrop needs a target size, which resize(850,500) supplies; the image is
        // scaled to cover 850x500 and the overflow is cut off.
        Picasso.get()
                .load(getArguments().getString("img"))
                .resize(850,500)
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage)
                .centerCrop()
                .into(imgDesc);

        // Jsoup.parse(...).text() first flattens the description to plain text, dropping tags and
        // decoding entities, before it reaches Html.fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            //for Android version >= 7.0;
            tvDesc.setText(Html.fromHtml(Jsoup.parse(getArguments().getString("desc")).text(),
                    Html.FROM_HTML_MODE_LEGACY));
        }
        else
        {
            //for Android version < 7.0
            tvDesc.setText(Html.fromHtml((Jsoup.parse(getArguments().getString("desc")).text())));
        }
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.selitemmenu,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()){
            case R.id.txtPlus:
                // Steps by one sp: at 24 a tap gives 25, and at 25 further taps do nothing. Each
                // new size is saved and applied right away.
                if(selSize<25){
                    selSize+=1;
                    prefutil.setTxtSize(selSize);
                    tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
                }
                break;
            case R.id.txtMinus:
                if(selSize>14){
                    selSize-=1;
                    prefutil.setTxtSize(selSize);
                    tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public static NotesPagerItem newInstance(String strDesc,String strImg){
        Bundle args=new Bundle();
        NotesPagerItem fragment=new NotesPagerItem();
        args.putString("desc",strDesc);
        args.putString("img",strImg);
        fragment.setArguments(args);
        return fragment;
    }

}
