/*
 * Adapts a mixed list of Item rows for a RecyclerView, choosing the view by item type.
 * getItemViewType marks Footer rows, and onCreateViewHolder builds a bare ProgressBar for them and
 * inflates examitem for all others. onBindViewHolder fills only ExamModel rows, and a tap hands
 * the exam's id and position to the ExamClickListner.
 */
package com.jaldevex.sscexams.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevex.sscexams.R;
import com.jaldevex.sscexams.model.ExamClickListner;
import com.jaldevex.sscexams.model.ExamModel;
import com.jaldevex.sscexams.model.Footer;
import com.jaldevex.sscexams.model.Item;

import java.util.ArrayList;

/**
 * An ExamModel is a row with its title, whose tap calls onClickFine with its id and position; a
 * Footer is the loading row.
 */
public class ViewAllAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_EXAM = 0, TYPE_FOOTER = 1;
    private final ArrayList<Item> list;
    private final Context mContext;
    private final ExamClickListner listner;

    public ViewAllAdapterNew(ArrayList<Item> list, Context mContext, ExamClickListner listner, String type) {
        this.list = list;
        this.mContext = mContext;
        this.listner = listner;
    }

    @Override
    public int getItemViewType(int position) {
        // For a list [exam, exam, footer] the types are 0, 0, 1; any Item that is not a Footer
        // gets the exam layout.
        return list.get(position) instanceof Footer ? TYPE_FOOTER : TYPE_EXAM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // ViewHolder is abstract, hence the empty anonymous subclasses.
            return new RecyclerView.ViewHolder(new ProgressBar(mContext)) {
            };
        }
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.examitem, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Non-exam rows are left untouched, so a footer's spinner needs no binding.
        if (!(list.get(position) instanceof ExamModel)) return;
        final ExamModel model = (ExamModel) list.get(position);
        ((TextView) holder.itemView).setText(model.geteTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listner.onClickFine(model.geteId(), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
