/*
 * Shows one row per finished migration entry in a RecyclerView. Each row holds the entry's label,
 * a "successful/total" count and the same finished status text. The list given to the constructor
 * is read on every bind, and its size is the item count, so later changes to it show only after
 * the adapter is notified.
 */
package com.SelvoTro.dataMigration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dataMigration.mode.bean.MigrationDetail;
import com.valsadex.coodisk.R;

import java.util.ArrayList;

public class MigrationFinishAdapter extends RecyclerView.Adapter<MigrationFinishAdapter.MigrationHolder> {

    private ArrayList<MigrationDetail> migrationDetails;
    private LayoutInflater inflater;

    public MigrationFinishAdapter(ArrayList<MigrationDetail> migrationDetails, Context context) {
        this.migrationDetails = migrationDetails;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public MigrationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the row layout's root are not applied
        // against the RecyclerView.
        View view = inflater.inflate(R.layout.item_migration_finished, null);
        return new MigrationHolder(view);
    }

    @Override
    public void onBindViewHolder(MigrationHolder holder, int position) {
        MigrationDetail detail = migrationDetails.get(position);
        // The text is built by string concatenation; for example, a success size of 8 and a
        // migration count of 10 show as "8/10".
        holder.tv_migration_detail.setText(detail.getSuccessSize() + "/" + detail.getMigrationCount());
        holder.tv_label.setText(detail.getMigrationLabel());
        // The status does not depend on the entry: every row gets the same finished label.
        holder.tv_status.setText(Strings.getString(R.string.Migration_Label_Finished));
    }

    @Override
    public int getItemCount() {
        return migrationDetails.size();
    }

    class MigrationHolder extends RecyclerView.ViewHolder {

        TextView tv_label, tv_migration_detail, tv_status;

        private MigrationHolder(View itemView) {
            super(itemView);
            tv_label = (TextView) itemView.findViewById(R.id.tv_label);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_migration_detail = (TextView) itemView.findViewById(R.id.tv_detail);
        }
    }

}
