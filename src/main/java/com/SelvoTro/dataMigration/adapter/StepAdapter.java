/*
 * Shows migration steps as rows with an icon and a title, and reports row taps as positions to one
 * OnItemClickListener. The adapter itself is the click listener for every row view. Each bind
 * stores the row's position in the view tag, and onClick reads the tag back and passes it on. Taps
 * are ignored while no listener is set.
 */
package com.SelvoTro.dataMigration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.dataMigration.mode.bean.MigrationStep;
import com.valsadex.coodisk.R;

import java.util.List;

public class StepAdapter extends RecyclerView.Adapter<StepAdapter.StepHolder> implements View.OnClickListener {

    private List<MigrationStep> migrationStepArrayList;
    private LayoutInflater inflater;

    public StepAdapter(Context context, List<MigrationStep> migrationStepArrayList) {
        this.migrationStepArrayList = migrationStepArrayList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public StepHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_migration_step, null);
        // A single listener serves all rows, so the row is told apart by the tag set in
        // onBindViewHolder, not by this holder.
        view.setOnClickListener(this);
        return new StepHolder(view);
    }

    @Override
    public void onBindViewHolder(StepHolder holder, int position) {
        // The tag must be refreshed on every bind because a recycled view can show a different
        // position; onClick casts it back to int.
        holder.itemView.setTag(position);
        holder.img.setImageResource(migrationStepArrayList.get(position).getImgRes());
        holder.title.setText(migrationStepArrayList.get(position).getTitle());
    }


    @Override
    public int getItemCount() {
        return migrationStepArrayList.size();
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive before setOnItemClickListener is called are dropped.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick((int) v.getTag());
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class StepHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView img;

        StepHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            img = itemView.findViewById(R.id.iv_delete);
        }
    }
}
