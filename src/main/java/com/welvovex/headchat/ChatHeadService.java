/*
 * Runs the floating private-chat head as a service with two overlay windows: a hidden delete zone
 * at the bottom centre and the head itself, starting at the left edge a quarter of the way down.
 * Each start that carries a message adds it to the shared GameKeys.chatHeadMessages. If
 * ListHistoryChat is open, the message also goes to that screen's adapter. The new-message mark
 * then shows for NOTIFY_MILLIS. Dragging is handled by ChatHeadTouchListener, which calls back
 * into snapToEdge, openChat and the delete views. onDestroy removes both windows, so the service
 * owns them for its whole life.
 */
package com.welvovex.headchat;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.brilalia.logic.GameKeys;
import com.vn.bai0102.xocdia.R;

/**
 * The floating chat head of the private chat: a window over every screen, started by each incoming
 * private message. It can be dragged and snaps to the nearest side; a tap opens ListHistoryChat;
 * after a long press it can be dropped on the delete zone at the bottom, which stops it.
 */
public class ChatHeadService extends Service {
	/** How long the new-message mark shows. */
	private static final int NOTIFY_MILLIS = 5000;

	WindowManager windowManager;
	View chatHeadView;
	View notifyIcon;
	View deleteView;
	View deleteImage;
	Point screenSize = new Point();
	int initialX;
	int initialY;
	int initialTouchX;
	int initialTouchY;
	Handler notifyHandler = new Handler();
	Runnable hideNotifyRunnable = new HideNotifyRunnable(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getSize(screenSize);
		LayoutInflater inflater = LayoutInflater.from(this);

		deleteView = inflater.inflate(R.layout.chat_head_delete, null);
		deleteImage = deleteView.findViewById(R.id.delete_image);
		deleteView.setVisibility(View.GONE);
		WindowManager.LayoutParams deleteParams = windowParams();
		// This centres the zone horizontally, for example (1080 - 200) / 2 = 440. It needs the
		// image's layout width to be a fixed pixel size.
		deleteParams.x = (screenSize.x - deleteImage.getLayoutParams().width) / 2;
		// The zone sits one image height plus the status bar above the bottom, for example 1920 -
		// (200 + 72) = 1648.
		deleteParams.y = screenSize.y - (deleteImage.getLayoutParams().height + getStatusBarHeight());
		windowManager.addView(deleteView, deleteParams);

		chatHeadView = inflater.inflate(R.layout.chat_head, null);
		notifyIcon = chatHeadView.findViewById(R.id.chat_head_notify);
		WindowManager.LayoutParams headParams = windowParams();
		// x is left at 0, so the head starts against the left edge.
		headParams.y = screenSize.y / 4;
		windowManager.addView(chatHeadView, headParams);
		chatHeadView.setOnTouchListener(new ChatHeadTouchListener(this));
	}

	private static WindowManager.LayoutParams windowParams() {
		// From Android O on, only TYPE_APPLICATION_OVERLAY may draw over other apps. Earlier
		// versions use TYPE_PHONE.
		int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
		// FLAG_NOT_FOCUSABLE keeps key input going to the screen underneath, not to the overlay.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		// With TOP|LEFT gravity, x and y count from the top-left corner, which the delete-zone
		// position and snapToEdge both assume.
		params.gravity = Gravity.TOP | Gravity.LEFT;
		return params;
	}

	/**
	 * An incoming private message, extra "data": the sender's chat body "receiver#text#sender". It
	 * joins the chat's messages and marks the head.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start with no intent or no "data" extra adds nothing and only keeps the head on
		// screen.
		String data = intent == null ? null : intent.getStringExtra("data");
		if (data != null) {
			ChatMessage message = ChatMessage.fromPrivate(data, GameKeys.getInstance().getUsername());
			GameKeys.chatHeadMessages.add(message);
			// This copy goes into the open screen's adapter, since that screen read
			// chatHeadMessages only once, in its onCreate.
			if (ListHistoryChat.isShowing) {
				ListHistoryChat.instance.adapter.addMessage(message);
			}
			notifyIcon.setVisibility(View.VISIBLE);
			// Removing before posting restarts the timer, so the mark hides NOTIFY_MILLIS after
			// the latest message rather than the first.
			notifyHandler.removeCallbacks(hideNotifyRunnable);
			notifyHandler.postDelayed(hideNotifyRunnable, NOTIFY_MILLIS);
		}
		// After the process is killed, the service is not recreated until a new start arrives.
		return START_NOT_STICKY;
	}

	/** Opens the private chat. */
	void openChat() {
		Intent intent = new Intent(this, ListHistoryChat.class);
		// Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	int getStatusBarHeight() {
		// This reads the platform's own status bar dimension. If the lookup fails, the result is
		// 0.
		int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
	}

	/** Puts the head against the side nearest to x (its dropped left edge). */
	void snapToEdge(int x) {
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) chatHeadView.getLayoutParams();
		// The head's centre decides the side. With a 1080-wide screen and a 150-wide head, x = 400
		// gives 475 < 540, so the head moves to 0; x = 500 gives 575, so it moves to 930.
		params.x = x + chatHeadView.getWidth() / 2 < screenSize.x / 2 ? 0 : screenSize.x - chatHeadView.getWidth();
		windowManager.updateViewLayout(chatHeadView, params);
	}

	@Override
	public void onDestroy() {
		// A pending hide is cancelled so it cannot run after the views are removed.
		notifyHandler.removeCallbacks(hideNotifyRunnable);
		windowManager.removeView(chatHeadView);
		windowManager.removeView(deleteView);
		super.onDestroy();
	}
}
