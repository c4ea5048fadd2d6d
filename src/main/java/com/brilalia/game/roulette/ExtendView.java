/*
 * Draws the board, maps touches to cells and records every chip placed. placeBet and undoBet add
 * or remove a chip at the same index in all four lists; clearBets moves those lists into the saved
 * ones, and restoreBets moves them back. cellRect is the single source of geometry for touches,
 * chip placement and drawing. A positive shade both darkens the drawing and makes the board refuse
 * changes.
 */
package com.brilalia.game.roulette;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brilalia.util.CodeUtil;
import com.welvovex.ui.langquat.BaseActivity;
import com.vn.bai0102.xocdia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The betting board: the zero, twelve columns of three numbers and the column bets ("2-1"), then
 * the dozens and the even-money bets. Its coordinates are those of the screen's root, counted from
 * the board's left edge. Each chip placed is one entry of the parallel lists bets (cell), chips
 * (chip index), positions (where it is drawn) and amounts.
 */
public class ExtendView extends View {
	/** Cells: 0..36 the numbers; 37..39 the columns of the top, middle and bottom rows; 40..42 the
	 * dozens; 43..48 1-18, even, red, black, odd, 19-36. */
	static final int CELLS = 49;
	/**
	 * Labels for cells 37..48 in order, indexed by cell - 37.
	 */
	private static final String[] LABELS = { "2-1", "2-1", "2-1", "1-12", "13-24", "25-36", "1-18", "CHẴN", "ĐỎ",
			"ĐEN", "LẺ", "19-36" };
	/**
	 * Any number from 1 to 36 that is not listed here counts as black.
	 */
	private static final int[] RED = { 1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36 };
	/**
	 * Chip pictures in the order of ChipClickListener.VALUES, so one chip index picks both the
	 * value and the picture.
	 */
	private static final int[] CHIPS = { R.drawable.xu1_2, R.drawable.xu2_2, R.drawable.xu3_2, R.drawable.xu4_2,
			R.drawable.xu5_2, R.drawable.xu6_2, R.drawable.xu7_2, R.drawable.xu8_2, R.drawable.xu9_2, R.drawable.xu10_2 };

	/** The bets that the last touch placed (empty when it placed none). */
	List placedBets = new ArrayList();
	/**
	 * Entry i here and in chips, positions and amounts describes one chip, oldest first.
	 */
	List bets = new ArrayList();
	List chips = new ArrayList();
	List positions = new ArrayList();
	List amounts = new ArrayList();
	/** What clearBets took off the board, for restoreBets. */
	List savedBets = new ArrayList();
	List savedChips = new ArrayList();
	List savedPositions = new ArrayList();
	List savedAmounts = new ArrayList();

	private GameRoulette roulette;
	/**
	 * Decoded once in the constructor and indexed by chip index.
	 */
	private Bitmap[] chipBitmaps = new Bitmap[CHIPS.length];
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF rect = new RectF();
	/** Darkness of the locked board; 0 when it takes bets. */
	private int shade = 0;
	/**
	 * The cell drawn with the result outline; -1 means none.
	 */
	private int highlighted = -1;

	public ExtendView(Context paramContext, AttributeSet attributeSet) {
		super(paramContext, attributeSet);
		// The cast requires the view to be inflated inside GameRoulette; any other context throws
		// ClassCastException.
		this.roulette = (GameRoulette) paramContext;
		for (int i = 0; i < CHIPS.length; i++) {
			chipBitmaps[i] = BitmapFactory.decodeResource(getResources(), CHIPS[i]);
		}
	}

	/**
	 * Scans the 18 red numbers; 0 and cells above 36 are never red.
	 */
	static boolean isRed(int number) {
		for (int red : RED) {
			if (red == number) {
				return true;
			}
		}
		return false;
	}

	/** The numbers that a bet on the cell wins on. */
	static int[] numbersOf(int cell) {
		// Cells up to 36 win only on their own number; outside bets test each of 1..36, so 0 never
		// wins them.
		if (cell <= 36) {
			return new int[] { cell };
		}
		int[] all = new int[36];
		int count = 0;
		for (int n = 1; n <= 36; n++) {
			boolean in;
			// For the columns, cell 37 keeps n % 3 == 0 (3, 6 … 36, the top row), 38 keeps
			// remainder 2 and 39 remainder 1. Dozen 41 keeps 13..24. Paired cells share one test,
			// and the cell picks the side: 43 low against 48 high, 44 even against 47 odd, 45 red
			// against 46 black.
			if (cell <= 39) {
				in = n % 3 == (40 - cell) % 3;
			} else if (cell <= 42) {
				in = (n - 1) / 12 == cell - 40;
			} else if (cell == 43 || cell == 48) {
				in = (n <= 18) == (cell == 43);
			} else if (cell == 44 || cell == 47) {
				in = (n % 2 == 0) == (cell == 44);
			} else {
				in = isRed(n) == (cell == 45);
			}
			if (in) {
				all[count++] = n;
			}
		}
		// Trimmed to the count found: 12 for columns and dozens, 18 for the even-money bets.
		int[] numbers = new int[count];
		System.arraycopy(all, 0, numbers, 0, count);
		return numbers;
	}

	/** The cell's rectangle (held in rect until the next call). */
	final RectF cellRect(int cell) {
		// Fourteen equal columns (the zero, twelve number columns, the column bets) fit between
		// margins of scale(5). Below scale(52) come five rows: three number rows, then the dozens,
		// then the even-money bets, with scale(40) left under them.
		float left = BaseActivity.scale(5);
		float top = BaseActivity.scale(52);
		float w = (getWidth() - 2 * left) / 14f;
		float h = (getHeight() - top - BaseActivity.scale(40)) / 5f;
		float x, y, cw = w, ch = h;
		if (cell == 0) {
			x = left;
			y = top;
			ch = 3 * h;
		} else if (cell <= 36) {
			// Numbers climb each column. With w = 50 and scale(5) = 5, cell 17 is in column 1 + 16
			// / 3 = 6, so x = 305, and in row 2 - 16 % 3 = 1, the middle row; 1 is at the bottom
			// and 3 at the top.
			x = left + w * (1 + (cell - 1) / 3);
			y = top + h * (2 - (cell - 1) % 3);
		} else if (cell <= 39) {
			x = left + 13 * w;
			y = top + h * (cell - 37);
		} else if (cell <= 42) {
			x = left + w * (1 + 4 * (cell - 40));
			y = top + 3 * h;
			cw = 4 * w;
		} else {
			x = left + w * (1 + 2 * (cell - 43));
			y = top + 4 * h;
			cw = 2 * w;
		}
		// The shared rect is overwritten on every call, so a caller must read it before calling
		// again.
		rect.set(x, y, x + cw, y + ch);
		return rect;
	}

	/**
	 * Returns the first cell, in index order, whose rect holds the point, or -1 when none does.
	 */
	private int cellAt(int x, int y) {
		for (int cell = 0; cell < CELLS; cell++) {
			cellRect(cell);
			if (rect.contains(x, y)) {
				return cell;
			}
		}
		return -1;
	}

	/** Places a chip of the amount on the cell under (x, y); returns the bets placed. */
	public final List placeBet(int x, int y, int amount) {
		List placed = new ArrayList();
		int cell = cellAt(x, y);
		// A locked board, a non-positive amount or a touch off every cell places nothing and
		// changes nothing.
		if (shade > 0 || amount <= 0 || cell < 0) {
			return placed;
		}
		int chip = 0;
		// Maps the amount back to its chip picture; an amount missing from VALUES keeps picture 0.
		for (int i = 0; i < ChipClickListener.VALUES.length; i++) {
			if (ChipClickListener.VALUES[i] == amount) {
				chip = i;
			}
		}
		// Each earlier chip on the same cell lifts the new one by scale(2), so the third chip on a
		// cell sits 2 * scale(2) above the centre.
		int stack = 0;
		for (Object bet : bets) {
			if (((Integer) bet) == cell) {
				stack++;
			}
		}
		cellRect(cell);
		bets.add(cell);
		chips.add(chip);
		// Reads the rect that cellRect(cell) set just above.
		positions.add(new PointF(rect.centerX(), rect.centerY() - stack * BaseActivity.scale(2)));
		amounts.add(amount);
		placed.add(cell);
		roulette.showBAmount(totalBet());
		invalidate();
		return placed;
	}

	/** Takes the last chip off the board; returns its amount (0 when the board is empty). */
	public final int undoBet() {
		// Nothing is removed while the board is locked.
		if (bets.isEmpty() || shade > 0) {
			return 0;
		}
		// The same index is removed from all four lists so they stay aligned.
		int last = bets.size() - 1;
		bets.remove(last);
		chips.remove(last);
		positions.remove(last);
		int amount = (Integer) amounts.remove(last);
		roulette.showBAmount(totalBet());
		invalidate();
		return amount;
	}

	public final void clearBets() {
		// Each move replaces the saved list with the current one, so only the last cleared set can
		// be restored.
		move(bets, savedBets);
		move(chips, savedChips);
		move(positions, savedPositions);
		move(amounts, savedAmounts);
		invalidate();
	}

	public final void restoreBets() {
		// Saved chips are appended after any placed since the clear, and the saved lists are then
		// emptied, so a second call adds nothing.
		bets.addAll(savedBets);
		chips.addAll(savedChips);
		positions.addAll(savedPositions);
		amounts.addAll(savedAmounts);
		savedBets.clear();
		savedChips.clear();
		savedPositions.clear();
		savedAmounts.clear();
		roulette.showBAmount(totalBet());
		invalidate();
	}

	private static void move(List from, List to) {
		// Clears to first, then fills it, then empties from; from and to must be different lists.
		to.clear();
		to.addAll(from);
		from.clear();
	}

	public final int totalBet() {
		int total = 0;
		for (Object amount : amounts) {
			total += (Integer) amount;
		}
		return total;
	}

	/**
	 * Sums the chips on one cell; onDraw calls it once per cell to label each stack.
	 */
	public final int amountOn(int cell) {
		int total = 0;
		for (int i = 0; i < bets.size(); i++) {
			if (((Integer) bets.get(i)) == cell) {
				total += (Integer) amounts.get(i);
			}
		}
		return total;
	}

	/** Marks the cell of the roulette's result number. */
	public final void highlightResult() {
		// resultNumber is used directly as a cell index, which matches the cells 0..36.
		highlighted = roulette.resultNumber;
		invalidate();
	}

	/** Locks the board, darkened by the given alpha; 0 releases it and clears the result mark. */
	public final void lockBoard(int paramShade) {
		// shade is an alpha of 0..255 for Color.argb; any positive value also makes placeBet and
		// undoBet refuse.
		shade = paramShade;
		if (shade == 0) {
			highlighted = -1;
		}
		invalidate();
	}

	public final void release() {
		// A recycled bitmap can't be drawn again, so onDraw must not run after this; null entries
		// are skipped.
		for (Bitmap bitmap : chipBitmaps) {
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Chip size is 70% of a number cell's smaller side and also sets both text sizes.
		cellRect(1);
		float size = Math.min(rect.width(), rect.height()) * 0.7f;
		for (int cell = 0; cell < CELLS; cell++) {
			cellRect(cell);
			// The zero is green; the numbers and the red and black bets take red or near-black,
			// and the other cells are only outlined.
			int fill = cell == 0 ? 0xFF2E7D32 : Color.TRANSPARENT;
			if ((cell >= 1 && cell <= 36) || cell == 45 || cell == 46) {
				fill = (cell <= 36 ? isRed(cell) : cell == 45) ? 0xFFC62828 : 0xFF212121;
			}
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(fill);
			canvas.drawRect(rect, paint);
			paint.setStyle(Paint.Style.STROKE);
			// The result cell gets a scale(3) yellow outline and every other cell a scale(1) white
			// one.
			paint.setStrokeWidth(cell == highlighted ? BaseActivity.scale(3) : BaseActivity.scale(1));
			paint.setColor(cell == highlighted ? Color.YELLOW : Color.WHITE);
			canvas.drawRect(rect, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.WHITE);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(size * 0.55f);
			// Adding a third of the text size to the centre lowers the baseline, so the label
			// looks vertically centred.
			canvas.drawText(cell <= 36 ? "" + cell : LABELS[cell - 37], rect.centerX(), rect.centerY() + paint.getTextSize() / 3, paint);
		}
		paint.setTextSize(size * 0.4f);
		// Chips are drawn in placement order, so later chips cover earlier ones.
		for (int i = 0; i < bets.size(); i++) {
			PointF at = (PointF) positions.get(i);
			rect.set(at.x - size / 2, at.y - size / 2, at.x + size / 2, at.y + size / 2);
			canvas.drawBitmap(chipBitmaps[(Integer) chips.get(i)], null, rect, null);
		}
		paint.setColor(Color.YELLOW);
		// Each cell with bets gets its total in yellow near its bottom edge, at 40% of the chip
		// size.
		for (int cell = 0; cell < CELLS; cell++) {
			int amount = amountOn(cell);
			if (amount > 0) {
				cellRect(cell);
				canvas.drawText(CodeUtil.formatMoney(amount), rect.centerX(), rect.bottom - paint.getTextSize() / 4, paint);
			}
		}
		// The shade is drawn last, over the board, the chips and the amounts.
		if (shade > 0) {
			canvas.drawColor(Color.argb(shade, 0, 0, 0));
		}
	}
}
