/*
 * Inflates the progresspop layout as its content, and afterwards only lets callers show a text
 * line.
 */
package valsadex.BasicHandleRelated.encryption;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valsadex.coodisk.R;

/**
 * Progress dialog shown while the drive's lock (password) or partition is being changed.
 */
public class PartitionProgressDialog extends Dialog {

    private TextView contentInfoTv;

    public PartitionProgressDialog(Context context) {
        super(context, R.style.progressDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.progresspop, null);
        this.setContentView(view);
        contentInfoTv = (TextView) view.findViewById(R.id.progress_txt);
        // The text line stays hidden until the first setText shows it; nothing here hides it
        // again.
        contentInfoTv.setVisibility(View.GONE);
    }

    public void setText(String progressInfo) {
        contentInfoTv.setVisibility(View.VISIBLE);
        contentInfoTv.setText(progressInfo);
    }
}
