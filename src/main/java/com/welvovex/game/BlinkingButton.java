/*
 * A Button whose background flips between two drawables about every 350 ms while blinking is on.
 * Both drawables are chosen from the global GameConfig.gameType and, for two types, also from
 * GameKeys.gameId 8013. onDraw does the timing by invalidating itself while blinking. stopBlink
 * puts back the active background.
 */
package com.welvovex.game;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

import com.brilalia.logic.GameConfig;
import com.brilalia.logic.GameKeys;
import com.brilalia.logic.GameType;
import com.vn.bai0102.xocdia.R;

/**
 * A button that blinks by alternating its background
 */
public class BlinkingButton extends Button 
{	
	/**
	 * Returns the "on" drawable for the current game type. Any type not matched here gets the last
	 * default.
	 */
	private static int activeBackground() {
		
		if (GameConfig.gameType == GameType.langquat){
			return R.drawable.btn_bg_3;
		} else if (GameConfig.gameType == GameType.dautruong) {
			
			if (GameKeys.gameId == 8013) {
				return R.drawable.btn1_xocdia_dautruong;
			} else {
				return R.drawable.btn3_dautruong;
			}
			
		} else if (GameConfig.gameType == GameType.fun52) {
			return R.drawable.btnchon_52fun;
		} else if  (GameConfig.gameType == GameType.c3gold) {
			if (GameKeys.gameId == 8013) {
				return R.drawable.c3gold_bg_bt_xocdia;
			} else {
				return R.drawable.c3gold_bg_button_ok;
			}
		} else {
			return R.drawable.btn_danh_3c;
		}
	}
	
	private long startTime;
	private boolean blinking = false;
	private int elapsed;
	private boolean toggled = false;
	
	public BlinkingButton(Context context) {
		super(context);
		invalidate();
	}

	public BlinkingButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		invalidate();
	}

	public BlinkingButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		invalidate();
	}
	
	public final void startBlink()
	{
		blinking = true;
		startTime = System.currentTimeMillis();
		elapsed = 0;
		invalidate();
	}

	public final void stopBlink() 
	{
		blinking = false;
		// Ends on the active background whatever phase the blink was in. toggled is not reset, so
		// the next blink may start from either phase.
		setBackgroundResource(activeBackground());
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		if (blinking) {
			elapsed = (int)(System.currentTimeMillis() - startTime);
			
			// The time is only checked when a draw happens, so each phase lasts at least 350 ms,
			// and sometimes longer.
			if (elapsed > 350) {
				toggled = !toggled;
				
				int bg;
				// toggled alternates on each flip. The on phase uses activeBackground, and the off
				// phase uses the paired drawable for the same game type.
				if (toggled) {
					bg = activeBackground();
				} else {
					if (GameConfig.gameType == GameType.langquat){
						bg = R.drawable.btn_bg_selected;
					} else if (GameConfig.gameType == GameType.dautruong) {
						bg = R.drawable.btn1_dautruong;
					} else if (GameConfig.gameType == GameType.fun52) {
						bg = R.drawable.bg_button_52fun;
					} else if (GameConfig.gameType == GameType.c3gold) {
						if (GameKeys.gameId == 8013) {
							bg = R.drawable.c3gold_bg_bt_xocdia2;
						} else {
							bg = R.drawable.c3gold_bg_button_huy;
						}
					}
					else {
						bg = R.drawable.btn_bo_3c;
					}
				}
				setBackgroundResource(bg);
				
				// Restarts the clock from the moment of the flip, so the interval does not pile up
				// behind late frames.
				startTime = System.currentTimeMillis();
				elapsed = 0;
			}
			
			// Keeps asking for draws only while blinking, so the loop stops by itself once
			// stopBlink clears the flag.
			invalidate();
		}
		super.onDraw(canvas);				
	}
}
