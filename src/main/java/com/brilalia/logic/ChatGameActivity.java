/*
 * Base activity for game tables that share an in-game chat: it finds and sizes the chat views,
 * fills eight quick-message views and animates the old chat panel. initViews must run before
 * setupListeners, updateChat or appendChatMessage, because it assigns the views and the animator
 * they use. Incoming text goes through appendChatMessage, which writes to both the table chat and
 * the history view. setBetClickListener binds a table stake to an optional action button.
 */
package com.brilalia.logic;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvovex.game.BuyDialog;
import com.welvovex.game.GameView;
import com.welvovex.ui.langquat.BaseActivity;
import com.brilalia.callback.GameScreenListener;
import com.brilalia.game.chan.PlayingTableChan;
import com.brilalia.game.lieng.PlayTableLieng;
import com.brilalia.util.CodeUtil;
import com.vn.bai0102.xocdia.R;
import com.nineoldandroids.animation.ValueAnimator;

public abstract class ChatGameActivity extends BaseActivity implements GameScreenListener
{
    public TextView chatContent;
    protected int chatScroll;
    protected EditText chatInput;
    protected TextView[] chatMessageViews;
    protected ValueAnimator animator;
    protected boolean chatVisible;
    protected RelativeLayout historyLayout;
    private RelativeLayout chatPanel;
    private ImageView chatIcon;
    private Button sendButton;
    private View divider;
    private ImageView closeChatIcon;
    public TextView chatHistoryText;
    public RelativeLayout chatHistoryLayout;
    public final int screenWidth;
    public final int screenHeight;
    public final float scaledSize;
    private float textSize;
    public GameView gameView;
    public BuyDialog buyDialog;
    /** A table's main action button, if it has one; setBetClickListener gives it the table stake. */
    public Button actionButton;

    /**
     * Sizes come from the display metrics at construction. scaledSize uses (height + width) /
     * 57.199997 and textSize uses height / 22, both passed through scaleTextSize. chatMessageViews
     * gets its eight views in initViews.
     */
    public ChatGameActivity()
    {
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        scaledSize = scaleTextSize((screenHeight + screenWidth) / 57.199997f);
        this.textSize = scaleTextSize(displayMetrics.heightPixels / 22.0f);
        this.chatMessageViews = new TextView[8];
    }

    /**
     * Every field used here is assigned in initViews. The new chat input becomes a one-line field
     * whose keyboard action reads as send. Each quick view takes the string at its own index in
     * R.array.quick_chat, which needs at least eight entries.
     */
    public final void setupListeners(final boolean fullSetup) {
        this.setHistoryVisible(false);
        this.chatInput.setMaxLines(1);
        this.chatInput.setImeActionLabel(this.getString(R.string.c3_btn_send), EditorInfo.IME_ACTION_SEND);
        this.chatInput.setOnKeyListener(new SendKeyListener(this));
        for (int i = 0; i < this.chatMessageViews.length; ++i) {
            this.chatMessageViews[i].setText(getResources().getStringArray(R.array.quick_chat)[i]);
            this.chatMessageViews[i].setOnClickListener(new ChatMessageClickListener(this, i));
        }
        this.sendButton.setOnClickListener(new SendClickListener(this));
        this.closeChatIcon.setOnClickListener(new CloseChatListener(this));
    }

    /**
     * Passing true hides the history and the new chat panel; passing false shows them.
     */
    public final void setHistoryVisible(final boolean hide) {
        if (hide) {
            // View.INVISIBLE: the views keep their layout space instead of collapsing as with
            // GONE.
            this.historyLayout.setVisibility(View.INVISIBLE);
            this.chatPanel.setVisibility(View.INVISIBLE);
        }
        else {
            this.historyLayout.setVisibility(View.VISIBLE);
            this.chatPanel.setVisibility(View.VISIBLE);
        }
    }

    public void updateChat() {
        // Opens the old chat panel when it is closed and closes it when it is open;
        // ChatPanelToggleListener flips chatVisible when the animation ends.
        final int open = scale(190);
        // animator exists only after initViews has run.
        this.animator.setIntValues(this.chatVisible ? new int[] { open, 0 } : new int[] { 0, open });
        this.animator.start();
    }

    /**
     * The text is appended as given, with no separator added, and each view gets its own scroll
     * task 200 ms later.
     */
    public final void appendChatMessage(final String text) {
        this.chatContent.append(text);
        this.chatContent.postDelayed(new ScrollChatTask(this), 200L);
        this.chatHistoryText.append(text);
        this.chatHistoryText.postDelayed(new ScrollHistoryTask(this), 200L);
    }

    /**
     * Does nothing when actionButton is null; a later call replaces the earlier listener and its
     * stake.
     */
    public final void setBetClickListener(final int stake) {
        if (this.actionButton != null) {
            this.actionButton.setOnClickListener(new ButtonClickListener(this, stake));
        }
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
    }

    protected final void initViews() {
        this.chatVisible = false;
        // The integer division happens first, so 720/26 gives 27, not 27.7.
        final float computeTextSize = BaseActivity.scaleTextSize(this.getDisplayMetrics().heightPixels / 26);
        this.chatContent = (TextView)this.findViewById(R.id.chatContent);
        this.chatContent.setText("");
        this.chatContent.setTextSize(computeTextSize);
        this.chatContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        (this.chatHistoryLayout = (RelativeLayout)this.findViewById(R.id.chatHistory)).setVisibility(View.VISIBLE);
        // The history container stays VISIBLE but starts at height 0, so it takes up no space.
        this.chatHistoryLayout.getLayoutParams().height = 0;
        // The close panel gets a quarter of the screen width and its image a twelfth, for example
        // 320 and 106 px on a 1280 px wide screen.
        this.findViewById(R.id.clspanel).getLayoutParams().width = this.getDisplayMetrics().widthPixels / 4;
        this.findViewById(R.id.clsimg).getLayoutParams().width = this.getDisplayMetrics().widthPixels / 12;
        this.chatScroll = 0;
        final EditText inputText = (EditText)this.findViewById(R.id.inputmsg);
        inputText.setTextSize(computeTextSize);
        inputText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // This is the older input, inputmsg; chatInput below is the separate inputmsg_new field
        // that setupListeners configures.
        inputText.setImeActionLabel("Gửi", EditorInfo.IME_ACTION_SEND);
        inputText.setOnKeyListener(new InputKeyListener(this, inputText));
        final ImageView imageView = (ImageView)this.findViewById(R.id.btnShowMsg);
        // Chan and Lieng tables enlarge the show-chat button to 12.1% of screen height, which is
        // 87 px at 720, except in the c3gold and dautruong game types.
        if ((this instanceof PlayingTableChan || this instanceof PlayTableLieng) && GameConfig.gameType != GameType.c3gold && GameConfig.gameType != GameType.dautruong) {
            imageView.getLayoutParams().width = (int)(0.121f * this.getDisplayMetrics().heightPixels);
            imageView.getLayoutParams().height = (int)(0.121f * this.getDisplayMetrics().heightPixels);
        }
        imageView.setOnClickListener(new ShowChatClickListener(this));
        this.findViewById(R.id.clspanel).setOnClickListener(new HideChatListener(this, inputText));
        this.findViewById(R.id.clsimg).setOnClickListener(new HideChatIconListener(this, inputText));
        this.historyLayout = (RelativeLayout)this.findViewById(R.id.history);
        this.chatPanel = (RelativeLayout)this.findViewById(R.id.relay_chat_new);
        this.chatIcon = (ImageView)this.findViewById(R.id.icon_chat_new);
        this.sendButton = (Button)this.findViewById(R.id.btn_send_gui);
        this.chatInput = (EditText)this.findViewById(R.id.inputmsg_new);
        this.divider = this.findViewById(R.id.view1);
        this.closeChatIcon = (ImageView)this.findViewById(R.id.close_chat);
        this.chatMessageViews[0] = (TextView)this.findViewById(R.id.chatmsg1);
        this.chatMessageViews[1] = (TextView)this.findViewById(R.id.chatmsg2);
        this.chatMessageViews[2] = (TextView)this.findViewById(R.id.chatmsg3);
        this.chatMessageViews[3] = (TextView)this.findViewById(R.id.chatmsg4);
        this.chatMessageViews[4] = (TextView)this.findViewById(R.id.chat5);
        this.chatMessageViews[5] = (TextView)this.findViewById(R.id.chat6);
        this.chatMessageViews[6] = (TextView)this.findViewById(R.id.chat7);
        this.chatMessageViews[7] = (TextView)this.findViewById(R.id.chat8);

        // 190 is also the value updateChat passes to scale as the open height.
        this.setHeight(this.chatPanel, 190);
        this.setSize(this.chatIcon, 32, 32);
        this.setSize(this.sendButton, 35, 26);
        this.applyTextSize(this.sendButton, this.textSize);
        ((RelativeLayout.LayoutParams)this.sendButton.getLayoutParams()).rightMargin = scale(5);
        this.setHeight(this.chatInput, 30);
        ((RelativeLayout.LayoutParams)this.chatInput.getLayoutParams()).leftMargin = scale(5);
        ((RelativeLayout.LayoutParams)this.chatInput.getLayoutParams()).rightMargin = scale(5);
        this.setHeight(this.divider, 40);
        this.setSize(this.closeChatIcon, 35, 35);
        this.chatInput.setTextSize(this.textSize);
        for (int i = 0; i < this.chatMessageViews.length; ++i) {
            this.setHeight(this.chatMessageViews[i], 30);
            this.applyTextSize(this.chatMessageViews[i], this.textSize);
            this.chatMessageViews[i].setTextColor(Color.parseColor("#000000"));
            ((RelativeLayout.LayoutParams)this.chatMessageViews[i].getLayoutParams()).topMargin = scale(10);
            // Quick views alternate, with a left margin on even indices and a right margin on odd
            // ones.
            if (i % 2 == 0) {
                ((RelativeLayout.LayoutParams)this.chatMessageViews[i].getLayoutParams()).leftMargin = scale(10);
            }
            else {
                ((RelativeLayout.LayoutParams)this.chatMessageViews[i].getLayoutParams()).rightMargin = scale(10);
            }
        }
        this.chatHistoryText = (TextView)this.findViewById(R.id.chatHistoryContent);
        this.chatHistoryText.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The history starts hidden; setupListeners shows it again.
        this.setHistoryVisible(true);
        (this.animator = ValueAnimator.ofInt(new int[] { 0 })).addUpdateListener(new ChatPanelHeightListener(this));
        // animator starts with the single value 0, and updateChat sets the real range before each
        // start; every run lasts 400 ms.
        this.animator.addListener(new ChatPanelToggleListener(this));
        this.animator.setDuration(400L);
        // The keyboard stays down when the window gains focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
