/*
 * Shows a list of file names and, when one is tapped, hands the file path of the record at the
 * same position to ContactsParserHandler, then closes. Closing any other way sends message 12 to
 * the supplied handler and sets the restore status to 1 instead. The names list and the record
 * list are separate inputs that must match by index.
 */
package com.SelvoTro.backupContact.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.backup.contacts.ContactsParserHandler;
import valsadex.BasicHandleRelated.backup.contacts.ContactsRecordBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RestoreFileSelectDialog extends Dialog implements AdapterView.OnItemClickListener {

	private ArrayList<ContactsRecordBean> fileNameBeans = new ArrayList<ContactsRecordBean>();
	private Context mContext;
	private Handler mCmdHandler;
	private List<String> names = new LinkedList<String>();// 文件名列表
	private boolean isClickDialog = false;// 记录是否是点击选项消失，如果是则不再进行handler发送
	
	/**
	 * Leaves the context, handler and lists at their defaults; only the five-argument constructor
	 * supplies what onCreate and dismiss read.
	 */
	public RestoreFileSelectDialog(Context context, int theme) {
		super(context, theme);
	}

	public RestoreFileSelectDialog(Context context, int theme, Handler handler,
			ArrayList<ContactsRecordBean> fileName, List<String> names) {
		super(context, theme);
		this.mContext = context;
		this.mCmdHandler = handler;
		this.fileNameBeans = fileName;
		this.names = names;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.backup_contact_showfiles);
		ListView lv = (ListView) findViewById(R.id.contacts_showfiles_lv);
		// The adapter shows the names list, but a tap is resolved through fileNameBeans, so both
		// lists must be in the same order and names must not be longer than fileNameBeans.
		ArrayAdapter adapter = new ArrayAdapter<String>(mContext,
				R.layout.backup_contact_showfiles_item,
				R.id.backup_contact_showfiles_item_tv, names);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Set before dismiss() runs, so the dismiss override below skips the handler message when
		// the dialog closes because of a selection.
		isClickDialog = true;
		ContactsRecordBean record = fileNameBeans.get(position);
		ContactsParserHandler.getInstance().fileListSelectPath(record.getFilePath());
		this.dismiss();
	}

	/*
	 * 当弹出框消失时，才有资格点击下一步还原
	 */
	@Override
	public void dismiss() {
		// Back press, outside touch or any programmatic dismiss reaches here with the flag still
		// false.
		if (!isClickDialog) {
			mCmdHandler.sendEmptyMessage(12);
			ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
		}
		super.dismiss();
	}

}
