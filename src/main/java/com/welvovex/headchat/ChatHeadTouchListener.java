/*
 * Moves the floating chat head with the finger, treats a short press as a tap that opens the chat,
 * and stops the service when the head is dropped on the delete target. ACTION_DOWN stores the
 * finger and window origin in the service's shared fields and schedules longPressTask for 1000 ms
 * later. ACTION_MOVE moves the head by the finger's offset from that origin and, while `moving` is
 * true, enlarges or restores the delete image. ACTION_UP cancels the pending task, restores the
 * delete image and then stops the service, opens the chat, or clamps and snaps the head. This
 * class only ever sets `moving` to false, so the delete-zone checks depend on something else
 * setting it to true.
 */
package com.welvovex.headchat;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

final class ChatHeadTouchListener implements View.OnTouchListener {
	/**
	 * Biến service dùng để điều khiển ChatHeadService
	 */
	ChatHeadService service;
	/**
	 * Set by ACTION_MOVE while the head is inside the drop region, and read on ACTION_UP to decide
	 * whether to test for a drop on the delete view.
	 */
	private boolean inDeleteZone;
	/**
	 * The delete image size captured on each ACTION_DOWN. Both sizes are restored on ACTION_UP and
	 * when the head leaves the zone, and height == savedHeight is the test for "not yet enlarged".
	 */
	private int savedWidth;
	private int savedHeight;
	private Handler handler;
	private Runnable longPressTask;
	private long downTime;
	private long upTime;
	/**
	 * Gates the delete-zone logic in ACTION_MOVE.
	 */
	boolean moving;

	ChatHeadTouchListener(ChatHeadService chatHeadService) {
		this.service = chatHeadService;
		this.downTime = 0L;
		this.upTime = 0L;
		this.moving = false;
		this.inDeleteZone = false;
		this.savedWidth = 0;
		this.savedHeight = 0;
		// A Handler built without a Looper posts to the thread that created this listener, so
		// longPressTask runs on that thread.
		this.handler = new Handler();
		longPressTask = new LongPressRunnable(this);

	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		WindowManager.LayoutParams layoutParams1 = (WindowManager.LayoutParams) service.chatHeadView
				.getLayoutParams();
		int xPos = (int) event.getRawX();
		int yPos = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Record press time to detect a quick tap
			downTime = System.currentTimeMillis();
			// Only ACTION_UP removes this task, so a press held longer than 1000 ms runs it even
			// if the finger is moving.
			handler.postDelayed(longPressTask, 1000);
			// Read before any enlargement, because ACTION_MOVE grows the image to 1.5 times these
			// values.
			savedWidth = service.deleteImage.getLayoutParams().width;
			savedHeight = service.deleteImage.getLayoutParams().height;
			// Every later MOVE and UP measures the finger's offset from these values. Example:
			// initialX 0, touch at 100 and then at 160 gives x = 60.
			service.initialTouchX = xPos;
			service.initialTouchY = yPos;
			service.initialX = layoutParams1.x;
			service.initialY = layoutParams1.y;
			// Ẩn notifyIcon đi
			if (service.notifyIcon != null) {
				service.notifyIcon.setVisibility(View.GONE);
				service.notifyHandler.removeCallbacks(service.hideNotifyRunnable);
			}

			break;
		case MotionEvent.ACTION_UP:
			moving = false;
			service.deleteView.setVisibility(View.GONE);
			service.deleteImage.getLayoutParams().height = savedHeight;
			service.deleteImage.getLayoutParams().width = savedWidth;
			handler.removeCallbacks(longPressTask);
			// Example: initialTouchX 200, raw x 203 and initialX 40 give xDiff 3 and x 43.
			int xDiff = xPos - service.initialTouchX;
			int yDiff = yPos - service.initialTouchY;

			int x = xDiff + service.initialX;
			int y = yDiff + service.initialY;
			if (inDeleteZone) {
				// The drop test compares the head's top-left corner (x, y) with the delete view's
				// window rectangle.
				WindowManager.LayoutParams deleteLayout = (WindowManager.LayoutParams) service.deleteView
						.getLayoutParams();
				// If user drops the chat head on top of the delete image
				// stop ChatHeadService
				if (x >= deleteLayout.x
						&& x <= deleteLayout.x + service.deleteView.getWidth()
						&& y >= deleteLayout.y
						&& y <= deleteLayout.y + service.deleteView.getHeight()) {
					// The history chat screen is closed first so that it does not outlive the
					// stopped service.
					if (ListHistoryChat.isShowing)
						ListHistoryChat.instance.finish();
					service.stopService(new Intent(service,
							ChatHeadService.class));
					inDeleteZone = false;
					break;
				}
			}
			// Nếu đã di chuyển được 1 khoảng cách lớn hơn 5px
			// Thì kéo vị trí gói tin về mép cạnh gần nhất
			// Ngược lại bỏ qua(ấn vào icon để mở chat)
			if (Math.abs(xDiff) < 5 && Math.abs(yDiff) < 5) {
				// A short press counts as a tap
				upTime = System.currentTimeMillis();
				// A tap needs both conditions: less than 5 px of movement on each axis and less
				// than 300 ms between down and up. A small press that lasts 400 ms falls through
				// to the clamp and snap.
				long difftime = upTime - downTime;
				if (difftime < 300) {
					service.openChat();
					break;
				}
			}
			// status bar height
			int statusBarHeight = service.getStatusBarHeight();
			// top left y
			if (y < 0) {
				// Keeps the head within the screen height less the status bar. Example: screen
				// 1920, status bar 50, head 100 and y 1800 gives 1800 + 150 > 1920, so y becomes
				// 1770.
				layoutParams1.y = 0;
			} else if (service.chatHeadView.getHeight() + statusBarHeight + y > service.screenSize.y) {
				layoutParams1.y = service.screenSize.y - (statusBarHeight + service.chatHeadView.getHeight());
			} else
				layoutParams1.y = y;
			inDeleteZone = false;
			// Only the clamped y is written to the head's params here; x is passed to snapToEdge
			// unclamped.
			service.snapToEdge(x);
			break;
		case MotionEvent.ACTION_MOVE:
			int xDiff1 = xPos - service.initialTouchX;
			int yDiff1 = yPos - service.initialTouchY;
			int x1 = service.initialX + xDiff1;
			int y1 = yDiff1 + service.initialY;
			if (moving) {
				// The drop region is x from (screenW - delW)/2 - 250 to (screenW + delW)/2 + 100,
				// at or below z2. Example: screen 1080x1920, delete view 200x200, status bar 50
				// gives 190..740 and y >= 1470.
				int x2 = (service.screenSize.x - service.deleteView.getWidth()) / 2 - 250;
				int y2 = (service.screenSize.x + service.deleteView.getWidth()) / 2 + 100;
				int z2 = service.screenSize.y - (service.deleteView.getHeight() + service.getStatusBarHeight())
						- 200;

				if (x1 >= x2 && x1 <= y2 && y1 >= z2) {
					inDeleteZone = true;

					// Enlarges only once per entry: after the first resize the height no longer
					// equals savedHeight.
					if (service.deleteImage.getLayoutParams().height == savedHeight) {
						service.deleteImage.getLayoutParams().height = (int) (savedHeight * 1.5);
						service.deleteImage.getLayoutParams().width = (int) (savedWidth * 1.5);

						WindowManager.LayoutParams deleteLayout = (WindowManager.LayoutParams) service.deleteView
								.getLayoutParams();
						// Re-centres the delete view for the larger image. Example: screen width
						// 1080 and savedHeight 100 give z1 = (1080 - 150) / 2 = 465.
						int z1 = (int) ((service.screenSize.x - savedHeight * 1.5) / 2);
						int t1 = (int) (service.screenSize.y - (savedWidth * 1.5+service.getStatusBarHeight()));
						deleteLayout.x = z1;
						deleteLayout.y = t1;
						service.windowManager.updateViewLayout(service.deleteView, deleteLayout);
					}
				} else {
					// Outside the region the image returns to its saved size and the delete view
					// returns to bottom centre on every move.
					inDeleteZone = false;
					service.deleteImage.getLayoutParams().height = savedHeight;
					service.deleteImage.getLayoutParams().width = savedWidth;
					WindowManager.LayoutParams deleteLayout = (WindowManager.LayoutParams) service.deleteView
							.getLayoutParams();
					int x3 = (service.screenSize.x - service.deleteView.getWidth()) / 2;
					int y3 = service.screenSize.y - (service.deleteView.getHeight() + service.getStatusBarHeight());
					deleteLayout.x = x3;
					deleteLayout.y = y3;
					service.windowManager.updateViewLayout(service.deleteView, deleteLayout);

				}
			}
			// The head follows the finger in every case, including inside the drop region.
			layoutParams1.x = x1;
			layoutParams1.y = y1;

			service.windowManager.updateViewLayout(service.chatHeadView, layoutParams1);
			break;
		default:
			Log.d(HeadChatConfig.TAG,
					"chatheadView.setOnTouchListener  -> event.getAction() : default");
			break;
		}
		// Consuming every event keeps MOVE and UP coming to this listener after DOWN.
		return true;
	}
}
