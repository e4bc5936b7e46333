/*
 * Tracks the device's active network between calls and resets the P2P library with the given nick
 * and password in three cases: connectivity comes up on mobile or Wi-Fi, or the network switches
 * between mobile and Wi-Fi. The constructor takes the first snapshot. Each netChange call compares
 * the current network with the stored one, acts on the transition, then stores the current one. It
 * must therefore be called on every connectivity change, or later calls compare against a stale
 * previous state.
 */
package valsadex.LibRelated.p2pmodule;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetChangeHelper
{
	/**
	 * Last seen active network; null means there was none.
	 */
	private NetworkInfo mOldNet;

	public NetChangeHelper(Context context)
	{
		mOldNet = getNetWorkInfo(context);
	}

	private NetworkInfo getNetWorkInfo(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns null when no network is active, which netChange treats as the disconnected
		// state.
		return manager.getActiveNetworkInfo();
	}

	public void netChange(Context context, String sNick, String sPwd)
	{
		NetworkInfo newNet = getNetWorkInfo(context);
		if (mOldNet == null)
		{
			if (newNet != null)
			{
				if (newNet.getType() == ConnectivityManager.TYPE_MOBILE)
				{
					Log.e("NetChange", "P2P Reset");
					P2PJniLibInstance.getInstance().resetP2PLib(sNick, sPwd, null);
					Log.e("NetChange", "null ————> mobile");
				}
				else if (newNet.getType() == ConnectivityManager.TYPE_WIFI)
				{
					Log.e("NetChange", "P2P Reset");
					P2PJniLibInstance.getInstance().resetP2PLib(sNick, sPwd, null);
					Log.e("NetChange", "null ————> wifi");
				}
				else
				{
					Log.e("NetChange", "P2P Reset");
					Log.e("NetChange", "null ————> " + newNet.getTypeName());
				}
			}
			else
			{
				Log.e("NetChange", "null ————> null");
			}
		}
		else
		{
			if (newNet != null)
			{
				// Only the type is compared, so a move between two Wi-Fi networks counts as the
				// same and triggers no reset.
				if (mOldNet.getType() == newNet.getType())
				{
					Log.e("NetChange", "same===============" + mOldNet.getTypeName());
				}
				else
				{
					if (mOldNet.getType() == ConnectivityManager.TYPE_MOBILE && newNet.getType() == ConnectivityManager.TYPE_WIFI)
					{
						Log.e("NetChange", "P2P Reset");
						P2PJniLibInstance.getInstance().resetP2PLib(sNick, sPwd, null);
						Log.e("NetChange", "mobile ————> wifi");
					}
					else if (mOldNet.getType() == ConnectivityManager.TYPE_WIFI && newNet.getType() == ConnectivityManager.TYPE_MOBILE)
					{
						Log.e("NetChange", "P2P Reset");
						P2PJniLibInstance.getInstance().resetP2PLib(sNick, sPwd, null);
						Log.e("NetChange", "wifi ————> mobile");
					}
					else
					{
						Log.e("NetChange", mOldNet.getType() + " ————> " + newNet.getType());
					}
				}
			}
			else
			{
				// Losing connectivity never resets the library; it only logs.
				if (mOldNet.getType() == ConnectivityManager.TYPE_MOBILE)
				{
					Log.e("NetChange", "mobile ————> null");
				}
				else if (mOldNet.getType() == ConnectivityManager.TYPE_WIFI)
				{
					Log.e("NetChange", "wifi ————> null");
				}
				else
				{
					Log.e("NetChange", mOldNet.getTypeName() + " ————> null");
				}
			}
		}
		mOldNet = newNet;
	}
}
