/*
 * Links the shared MusicPlayerInstance, the player screens and the mini player notification. Each
 * action first changes the player, then broadcasts an action string so the screens refresh, then
 * rebuilds the notification so its title and play button match. The notification's buttons do not
 * call these methods; they send the ActionMiniPlayerLast, PlayOrPause, Next and Close broadcasts.
 * Every action returns quietly when the player has not been initialised.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.valsadex.coodisk.R;

import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;
import valsadex.UILogicHandleRelated.AudioPlayer.logic.OtherMusicPlayerIsRunListenerService;

/**
 * The mini player: the music notification (id 7) with last, play/pause, next and close, and the
 * player actions its buttons and the home pages ask for.
 */
public class MiniPlayerUtils {

	/** The id of the mini player notification; AppException and the home pages cancel it. */
	public static final int MINI_PLAYER_NOTIFICATION_ID = 7;
	/**
	 * Channel id for the mini player on API 26 and later. It is created with low importance, so
	 * updates arrive without sound.
	 */
	private static final String CHANNEL_ID = "mini_player";

	/**
	 * Plays the next (true) or the last (false) song of the play list.
	 */
	public static void playMusic(boolean isNext, Context context) {
		MusicPlayerInstance player = MusicPlayerInstance.getInstance();
		// An empty play list or an uninitialised player leaves everything as it is, with no
		// broadcast and no notification change.
		if (!player.isInitPlayer() || player.getDataSize() == 0) {
			return;
		}
		// Order matters. The index moves first so getCurPath returns the new song. The player is
		// marked not prepared before prepareMusic. The screens hear ActionPlayerBtnEnable before
		// the prepare and ActionPlayerUpdateInfo after it. The notification is rebuilt last, with
		// the new name.
		player.changeCurIndex(isNext);
		player.setPrepared(false);
		sendPlayerNotify(context, "ActionPlayerBtnEnable");
		player.prepareMusic(player.getCurPath());
		sendPlayerNotify(context, "ActionPlayerUpdateInfo");
		changePlayNotification(context);
	}

	/**
	 * Pauses a playing song, plays a paused one.
	 */
	public static void playpause(Context context) {
		MusicPlayerInstance player = MusicPlayerInstance.getInstance();
		if (!player.isInitPlayer()) {
			return;
		}
		// getMusicStatus true means playing, so this toggles; the one ActionPlayerPlayBtnChange
		// covers both directions.
		if (player.getMusicStatus()) {
			player.pauseMusic();
		} else {
			player.playMusic();
		}
		sendPlayerNotify(context, "ActionPlayerPlayBtnChange");
		changePlayNotification(context);
	}

	/**
	 * Pauses the song if one plays (a call comes in, another app takes the sound).
	 */
	public static void pauseMusicPlay(Context context) {
		MusicPlayerInstance player = MusicPlayerInstance.getInstance();
		// Nothing happens unless a song is playing, so a paused player sends no broadcast and its
		// notification is not redrawn.
		if (!player.isInitPlayer() || !player.getMusicStatus()) {
			return;
		}
		player.pauseMusic();
		sendPlayerNotify(context, "ActionPlayerPlayBtnChange");
		changePlayNotification(context);
	}

	/**
	 * Stops the player only. It sends no broadcast and leaves the notification as it is.
	 */
	public static void stop() {
		MusicPlayerInstance.getInstance().stopMusic();
	}

	/**
	 * Shows the mini player notification with the current song and play state.
	 */
	public static void changePlayNotification(Context context) {
		if (context == null) {
			return;
		}
		MusicPlayerInstance player = MusicPlayerInstance.getInstance();
		// The notification is never posted without an initialised player to supply its name and
		// state.
		if (!player.isInitPlayer()) {
			return;
		}
		// The application context keeps the notification's intents independent of the calling
		// activity's life.
		Context appContext = context.getApplicationContext();
		RemoteViews view = new RemoteViews(appContext.getPackageName(), R.layout.notification_music_view);
		// Each button gets its own action. The request codes are all 0, but PendingIntents with
		// different actions stay distinct, so one does not replace another.
		view.setOnClickPendingIntent(R.id.mini_player_pre, getBroadcast(appContext, "ActionMiniPlayerLast"));
		view.setOnClickPendingIntent(R.id.mini_player_play, getBroadcast(appContext, "ActionMiniPlayerPlayOrPause"));
		view.setOnClickPendingIntent(R.id.mini_player_next, getBroadcast(appContext, "ActionMiniPlayerNext"));
		view.setOnClickPendingIntent(R.id.mini_player_close, getBroadcast(appContext, "ActionMiniPlayerClose"));
		// The whole RemoteViews is rebuilt on every call, so the title and the play icon always
		// come from the player's current state.
		view.setTextViewText(R.id.mini_player_name, player.getCurMusicName());
		view.setImageViewResource(R.id.mini_player_thum, R.drawable.ic_musicplay_bg);
		view.setImageViewResource(R.id.mini_player_play,
				player.getMusicStatus() ? R.drawable.draw_player_pause_bt : R.drawable.ic_music_play);

		NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			// Required on API 26 and later. Creating it again with the same id on every update
			// does not add a second channel.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Music", NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(appContext, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(appContext);
		}
		// Ongoing, so the user cannot swipe it away; it goes only through a cancel with
		// MINI_PLAYER_NOTIFICATION_ID.
		builder.setSmallIcon(appContext.getApplicationInfo().icon).setOngoing(true).setContent(view);
		// The fixed id makes each call replace the shown notification instead of adding another.
		manager.notify(MINI_PLAYER_NOTIFICATION_ID, builder.build());
	}

	/**
	 * Starts listening for other players taking the sound.
	 */
	public static void startListenerService(Context context) {
		context.startService(new Intent(context, OtherMusicPlayerIsRunListenerService.class));
	}

	public static void stopListenerService(Context context) {
		if (context != null) {
			context.stopService(new Intent(context, OtherMusicPlayerIsRunListenerService.class));
		}
	}

	private static PendingIntent getBroadcast(Context context, String action) {
		// FLAG_IMMUTABLE keeps the click intent from being changed by whoever fires it, and newer
		// Android versions require a mutability flag.
		return PendingIntent.getBroadcast(context, 0, new Intent(action), PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * A null context skips the screen broadcast, but the calling action still goes on to its next
	 * step.
	 */
	private static void sendPlayerNotify(Context context, String action) {
		if (context != null) {
			context.sendBroadcast(new Intent(action));
		}
	}
}
