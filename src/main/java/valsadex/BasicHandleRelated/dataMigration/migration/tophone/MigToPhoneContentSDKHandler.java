/*
 * Variant of the migrate-to-phone content handler that inherits the parent's selection chain,
 * callbacks, directories and status notification name. Its only behavioural difference is the
 * contact parser it creates. The photo, video, music and document overrides build the same SDK
 * parser classes, with the same arguments, that the parent already builds.
 */
package valsadex.BasicHandleRelated.dataMigration.migration.tophone;

import android.content.Context;

import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.migration.tophone.paserhandlerSdk.MigToPhoneParserContactsSDKHandler;
import valsadex.BasicHandleRelated.dataMigration.migration.tophone.paserhandlerSdk.MigToPhoneParserDocumentSDKHandler;
import valsadex.BasicHandleRelated.dataMigration.migration.tophone.paserhandlerSdk.MigToPhoneParserMusicSDKHandler;
import valsadex.BasicHandleRelated.dataMigration.migration.tophone.paserhandlerSdk.MigToPhoneParserPhotosSDKHandler;
import valsadex.BasicHandleRelated.dataMigration.migration.tophone.paserhandlerSdk.MigToPhoneParserVideosSDKHandler;

public class MigToPhoneContentSDKHandler extends MigToPhoneContentHandler
{

	public MigToPhoneContentSDKHandler(Context context)
	{
		super(context);
	}
	/**
	 * Contacts are parsed by MigToPhoneParserContactsSDKHandler rather than
	 * MigToPhoneParserContactsHandler. It gets the same task type 19, the same contact directory,
	 * an empty second path, and the same user id and finish callback. The parent's callbacks still
	 * call getContactInfo and parserContact on whichever contact handler is created here.
	 */
	@Override
	protected void acceptContactContent()
	{
		mTransferParserContactHandler = new MigToPhoneParserContactsSDKHandler(mContext, 19, 
				mContactDir, "",	mUserID,iBackupContentFinished,TransType.BackupFile);
	}
	@Override
	protected void acceptPicturesContent()
	{
		// Identical to the parent's photo handler creation; the overrides from here on leave the
		// behaviour unchanged.
		mTransferParserPicturesHandler = new MigToPhoneParserPhotosSDKHandler(mContext, 2,
				mPicturesDir, "",mUserID, iBackupContentFinished,TransType.BackupFile);
	}

	@Override
	protected void acceptVideosContent()
	{
		mTransferParserVideosHandler = new MigToPhoneParserVideosSDKHandler(mContext, 6,
				mVideoDir, "",mUserID, iBackupContentFinished,TransType.BackupFile);
	}
	@Override
	protected void acceptMusicContent()
	{
		mTransferParserMusicHandler = new MigToPhoneParserMusicSDKHandler(mContext, 4,
				mMusicDir, "",mUserID, iBackupContentFinished,TransType.BackupFile);
	}
	
	@Override
	protected void acceptDocumentContent()
	{
		mTransferParserDocumentsHandler = new MigToPhoneParserDocumentSDKHandler(mContext,
				12, mDocumentDir, "",mUserID, 
				iBackupContentFinished,TransType.BackupFile);
	}
}
