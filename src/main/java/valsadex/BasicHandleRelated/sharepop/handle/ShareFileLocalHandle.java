/*
 * Narrows the base share handle for local files by refusing email attachments larger than
 * 20,971,520 bytes with a long toast; every other share action is passed straight to the base
 * class.
 */
package valsadex.BasicHandleRelated.sharepop.handle;

import android.content.Context;
import android.widget.Toast;

import com.SelvoTro.Language.StringsShare;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.List;

public class ShareFileLocalHandle extends ShareFileHandle {
	/**
	 * Holds the same context as the base class, whose own field is private and so not visible
	 * here.
	 */
	private Context mContext = null;
	
	public ShareFileLocalHandle(Context mContext, FileNode fileNode) {
		super(mContext, fileNode);
		this.mContext = mContext;
	}
	
	public ShareFileLocalHandle(Context mContext, List<FileNode> fileNodes) {
		super(mContext, fileNodes);
		this.mContext = mContext;
	}

	/**
	 * The size check runs before the base method, so an oversized file never shows the progress
	 * dialog or reaches the mail intent.
	 */
	@Override
	public void shareToEmail() {
		// Email send >20M
		if (isFileMoreThan20M()) {
			WDApplication.getInstance().showToast(
					StringsShare.get_ShareFile_Oversize_Top(mContext) , Toast.LENGTH_LONG);
		} else {
			super.shareToEmail();
		}
	}

	@Override
	public void shareToOpenIn() {
		super.shareToOpenIn();
	}

	@Override
	public void shareToShare() {
		super.shareToShare();
	}

	@Override
	public void shareToWeibo() {
		super.shareToWeibo();
	}

	@Override
	public void shareToWeixin() {
		super.shareToWeixin();
	}
	
	@Override
	public void shareToTimeLine() {
		super.shareToTimeLine();
	}

	@Override
	public void shareToPhotos() {
		super.shareToPhotos();
	}

	@Override
	public void shareToFacebook() {
		super.shareToFacebook();
	}
	
	@Override
	public void shareToFavorite() {
		super.shareToFavorite();
	}
	
}
