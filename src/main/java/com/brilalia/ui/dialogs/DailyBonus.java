/*
 * Shows the daily bonus as an untitled activity with a transparent background. onCreate binds the
 * views and sizes them with the base class's scaling helpers. It then builds three parallel
 * seven-entry lists of labels, icons and rewards, and passes them with GameKeys.dailyBonusDay to a
 * DailyBonusAdapter on the horizontal list. The close button, the list items and the claim button
 * each get their own listener class holding this activity. Back press is swallowed, and
 * showMessage hides the loading indicator before opening a one-button message dialog.
 */
package com.brilalia.ui.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvovex.ui.fun52.HorizontialListView;
import com.welvovex.ui.langquat.BaseActivity;
import com.brilalia.logic.GameKeys;
import com.vn.bai0102.xocdia.R;

import java.util.ArrayList;

public class DailyBonus extends BaseActivity {
  private RelativeLayout rootLayout;
  private RelativeLayout contentLayout;
  private TextView messageText;
  private RelativeLayout parentLayout;
  private HorizontialListView dayListView;
  private RelativeLayout buttonLayout;
  private Button claimButton;
  private Button shareButton;
  private ImageView closeButton;

  /**
   * Messages posted to this handler go to ActivityHandlerCallback, and getHandler returns this one
   * instance.
   */
  private Handler handler = new Handler(new ActivityHandlerCallback(this, this));

  @Override
  public final Handler getHandler() {
    return handler;
  }

  /**
   * The field initializer runs during construction, before onCreate, so it relies on
   * displayMetrics already being available from the base class then. The base size is one
   * twenty-second of the screen height: a 720-pixel-high screen gives about 32.7 before
   * scaleTextSize.
   */
  float textSize = scaleTextSize(displayMetrics.heightPixels / 22.0F);
  /**
   * The three lists are index-aligned, so entry i of labels, icons and rewards all describe the
   * same day and the seventh entry is shared by day 7 and later. They are filled once in onCreate;
   * a second onCreate on the same instance would append duplicates.
   */
  private ArrayList dayLabels = new ArrayList<>();
  private ArrayList dayIcons = new ArrayList<>();
  private ArrayList dayRewards = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // requestWindowFeature must run before setContentView, or Android throws, so it comes first
    // here.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.daily_bonus);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    rootLayout = (RelativeLayout) findViewById(R.id.root);
    contentLayout = (RelativeLayout) findViewById(R.id.relative_one);
    messageText = (TextView) findViewById(R.id.text);
    parentLayout = (RelativeLayout) findViewById(R.id.parent);
    dayListView = (HorizontialListView) findViewById(R.id.listView);
    buttonLayout = (RelativeLayout) findViewById(R.id.relative_two);
    claimButton = (Button) findViewById(R.id.nhanqua);
    shareButton = (Button) findViewById(R.id.share);
    closeButton = (ImageView) findViewById(R.id.close);

    // Sizes and margins below go through setSize and scale rather than being raw pixels, so the
    // layout follows the screen size.
    setSize(rootLayout, 400, 250);
    setSize(contentLayout, 370, 200);
    ((RelativeLayout.LayoutParams) contentLayout.getLayoutParams()).leftMargin = scale(15);
    ((RelativeLayout.LayoutParams) contentLayout.getLayoutParams()).rightMargin = scale(15);
    ((RelativeLayout.LayoutParams) contentLayout.getLayoutParams()).topMargin = scale(15);
    ((RelativeLayout.LayoutParams) messageText.getLayoutParams()).topMargin = scale(3);
    setSize(parentLayout, 330, 125);
    ((RelativeLayout.LayoutParams) parentLayout.getLayoutParams()).topMargin = scale(8);
    setSize(buttonLayout, 330, 30);
    ((RelativeLayout.LayoutParams) buttonLayout.getLayoutParams()).topMargin = scale(10);
    setSize(claimButton, 90, 30);
    setSize(shareButton, 90, 30);
    ((RelativeLayout.LayoutParams) shareButton.getLayoutParams()).rightMargin = scale(5);
    setSize(closeButton, 30, 30);

    // The message and both buttons share one size, three above the computed base.
    applyTextSize(messageText, textSize + 3);
    applyTextSize(claimButton, textSize + 3);
    applyTextSize(shareButton, textSize + 3);

    ((RelativeLayout.LayoutParams) dayListView.getLayoutParams()).leftMargin = scale(10);
    setHeight(dayListView, 100);
    dayLabels.add("Ngày 1");
    dayLabels.add("Ngày 2");
    dayLabels.add("Ngày 3");
    dayLabels.add("Ngày 4");
    dayLabels.add("Ngày 5");
    dayLabels.add("Ngày 6");
    dayLabels.add("Ngày 7+");

    dayIcons.add(R.drawable.day_1);
    dayIcons.add(R.drawable.day_2);
    dayIcons.add(R.drawable.day_3);
    dayIcons.add(R.drawable.day_4);
    dayIcons.add(R.drawable.day_5);
    dayIcons.add(R.drawable.day_6);
    dayIcons.add(R.drawable.day_7);

    // Rewards rise from 500 on the first day to 2000 on the seventh entry, matching the labels and
    // icons at the same positions.
    dayRewards.add(500);
    dayRewards.add(600);
    dayRewards.add(700);
    dayRewards.add(800);
    dayRewards.add(1000);
    dayRewards.add(1200);
    dayRewards.add(2000);

    closeButton.setOnClickListener(new DailyBonusCloseListener(this));

    DailyBonusAdapter adapter = new DailyBonusAdapter(this, this, dayLabels, dayIcons, dayRewards,
        GameKeys.dailyBonusDay);
    // For example, dailyBonusDay 3 selects position 2, and dailyBonusDay 10 is capped by min to
    // position 6, the seventh entry.
    dayListView.bindAdapter(adapter);
    // The adapter takes the 1-based day and setSelection its 0-based position (the seventh from
    // day 8 on), so both agree on which entry is current.
    dayListView.setSelection(Math.min(GameKeys.dailyBonusDay, 7) - 1);
    dayListView.setOnItemClickListener(new DailyBonusItemClickListener(this));

    claimButton.setOnClickListener(new DailyBonusClaimListener(this));

  }

  boolean locked = false;

  @Override
  public void onBackPressed() {
    // Back press is ignored while the bonus dialog is shown
  }

  @Override
  public final MessageDialog showMessage(String message) {
    // The loading indicator is hidden first so it does not stay on screen behind the message.
    hideLoading();
    final MessageDialog dialog = new MessageDialog(this);
    dialog.setMessage(message);
    dialog.setPositiveText(getString(R.string.dialog_ok));
    dialog.useSingleButton();
    // The OK listener receives both this activity and the dialog it belongs to.
    dialog.setPositiveListener(new DailyBonusOkListener(this, dialog));

    // The dialog is not dismissed by a touch outside it, so the OK button is the way out.
    dialog.setCanceledOnTouchOutside(false);

    // Both dimensions come from the screen height: a 720-pixel-high screen gives a 648 by 288
    // dialog.
    dialog.showSized((int) (0.9F * getDisplayMetrics().heightPixels), (int) (0.4F * getDisplayMetrics().heightPixels));

    return dialog;
  }
}
