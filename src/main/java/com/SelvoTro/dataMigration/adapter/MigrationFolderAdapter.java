/*
 * Lists folder names as checkboxes and records in the public checkMap which positions are ticked,
 * keyed by adapter position. The constructor seeds every index with false, and each checkbox
 * change writes its position's state back into the map. Code outside the adapter can read the map
 * to find the selected folders, which works while the folder list keeps the order it had at
 * construction.
 */
package com.SelvoTro.dataMigration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.valsadex.coodisk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MigrationFolderAdapter extends RecyclerView.Adapter<MigrationFolderAdapter.MigrationHolder> {

    private ArrayList<String> migrationFolder;
    private LayoutInflater inflater;
    /**
     * Key is the row position and value is whether that row is ticked; it is public so code
     * outside the adapter can read the selections.
     */
    public Map<Integer, Boolean> checkMap = new HashMap<>();

    public MigrationFolderAdapter(ArrayList<String> migrationFolder, Context context) {
        this.migrationFolder = migrationFolder;
        this.inflater = LayoutInflater.from(context);
        // For three folders this yields {0=false, 1=false, 2=false}, so every position starts
        // unticked.
        for (int i = 0; i < migrationFolder.size(); i++) {
            checkMap.put(i, false);
        }
    }

    @Override
    public MigrationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_migration_item, null);
        return new MigrationHolder(view);
    }

    @Override
    public void onBindViewHolder(MigrationHolder holder, final int position) {
        holder.checkBox.setText(migrationFolder.get(position));
        // The listener is replaced before setChecked, and the box's checked state is then set
        // from checkMap, so a recycled row shows this position's recorded tick.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                checkMap.put(position, isChecked);
            }
        });
        // Boolean.TRUE.equals turns a missing key, such as a position added after construction,
        // into false instead of failing while unboxing null.
        holder.checkBox.setChecked(Boolean.TRUE.equals(checkMap.get(position)));
    }

    @Override
    public int getItemCount() {
        return migrationFolder.size();
    }

    class MigrationHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        MigrationHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb);
        }
    }
}
