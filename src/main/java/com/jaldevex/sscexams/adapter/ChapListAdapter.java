/*
 * Binds ChapterModel rows into chapteritem views for a RecyclerView and routes both buttons to the
 * PDFClickInterface given at construction. onCreateViewHolder inflates a row, and ChapHolder
 * caches its four views. onBindViewHolder fills the text and resets both click listeners for that
 * row's chapter. The adapter keeps the caller's list object itself, so changes to that list show
 * only after the caller notifies the adapter.
 */
package com.jaldevex.sscexams.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevex.sscexams.R;
import com.jaldevex.sscexams.model.ChapterModel;
import com.jaldevex.sscexams.model.PDFClickInterface;

import java.util.ArrayList;

/**
 * A row a chapter: name, description, and View and Download buttons that hand the chapter's
 * position to the PDFClickInterface.
 */
public class ChapListAdapter extends RecyclerView.Adapter<ChapListAdapter.ChapHolder> {
    private final ArrayList<ChapterModel> chapList;
    private final Context mContext;
    private final PDFClickInterface clickInterface;

    public ChapListAdapter(ArrayList<ChapterModel> chapList, Context mContext, PDFClickInterface clickInterface) {
        this.chapList = chapList;
        this.mContext = mContext;
        this.clickInterface = clickInterface;
    }

    @Override
    public ChapHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent but not attached (false), because RecyclerView attaches rows
        // itself.
        return new ChapHolder(LayoutInflater.from(mContext).inflate(R.layout.chapteritem, parent, false));
    }

    @Override
    public void onBindViewHolder(final ChapHolder holder, int position) {
        // model is fixed at bind time, while the position is read at click time through
        // getAdapterPosition, so it reflects moves since binding.
        final ChapterModel model = chapList.get(position);
        holder.tvChapName.setText(model.getChapName());
        holder.tvChapDesc.setText(model.getChapDesc());
        // Listeners are replaced on every bind because holders are recycled; a stale listener
        // would report an earlier chapter's PDF.
        holder.btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickInterface.onClickViewPDF(model.getChapPDF(), holder.getAdapterPosition());
            }
        });
        holder.btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickInterface.onClickDownPDF(model.getChapPDF(), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return chapList.size();
    }

    /**
     * Looks up the row's views once, so binding skips findViewById on every scroll.
     */
    static class ChapHolder extends RecyclerView.ViewHolder {
        TextView tvChapName, tvChapDesc;
        Button btnView, btnDownload;

        ChapHolder(View view) {
            super(view);
            tvChapName = view.findViewById(R.id.tvChapName);
            tvChapDesc = view.findViewById(R.id.tvChapDesc);
            btnView = view.findViewById(R.id.btnView);
            btnDownload = view.findViewById(R.id.btnDownload);
        }
    }
}
