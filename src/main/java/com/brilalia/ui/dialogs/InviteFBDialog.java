/*
 * Lets a player logged in to Facebook choose friends to invite. onCreate initializes the Facebook
 * SDK and picks and scales a layout by GameConfig.gameType. It also registers a GameRequestDialog
 * callback on a CallbackManager. When the current token holds user_friends, it requests invitable
 * friends asynchronously, and InvitableFriendsCallback handles the reply. allFriends holds the
 * items that refreshState counts; bindListeners attaches the select-all, invite and search
 * handlers, and neither is called from onCreate.
 */
package com.brilalia.ui.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvovex.ui.langquat.BaseActivity;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.share.widget.GameRequestDialog;
import com.brilalia.logic.GameConfig;
import com.brilalia.logic.GameType;
import com.vn.bai0102.xocdia.R;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import com.common.log.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Dialog for inviting Facebook friends of the current player.
 */
public class InviteFBDialog extends BaseActivity {

  private Button inviteButton;
  private Button selectAllButton;
  private EditText searchField;
  /**
   * The list is raw, but refreshState casts each entry to FriendItem, so any other element type
   * throws ClassCastException there.
   */
  List allFriends = new ArrayList<>();
  InviteFriendsAdapter friendsAdapter;
  ListView friendsList;
  boolean isSelectAll;
  GameRequestDialog gameRequestDialog;
  CallbackManager callbackManager;

  @SuppressWarnings("deprecation")
	private Handler handler = new Handler();
  /**
   * NFD splits each accented letter into a base letter plus combining marks, and the regex strips
   * those marks. Đ and đ do not decompose, so they are mapped by hand: "Đức" becomes "Đuc" after
   * stripping, then "Duc". Normalizer.normalize throws NullPointerException on a null str.
   */
  public static String removeAccents(String str) {
    String temp = Normalizer.normalize(str, Normalizer.Form.NFD);
    Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
    return pattern.matcher(temp).replaceAll("").replaceAll("Đ", "D")
        .replaceAll("đ", "d");
  }

  @Override
	public final Handler getHandler() {
		return handler;
	}

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The SDK is initialized before any of the Facebook objects below are created or queried.
    FacebookSdk.sdkInitialize(getApplicationContext());
    // The dautruong game type uses its own layout, which the sizing branch further down also
    // treats separately.
    if (GameConfig.gameType == GameType.dautruong) {
      setContentView(R.layout.fbinvitedialog_dautruong);
    } else {
      setContentView(R.layout.fbinvitedialog);
    }

    callbackManager = CallbackManager.Factory.create();

    gameRequestDialog = new GameRequestDialog(this);
    gameRequestDialog
        .registerCallback(callbackManager, new GameRequestCallback(this));

    // i18n
    ((TextView) findViewById(R.id.selectAll))
        .setText(getString(R.string.fbinvite_selectAll));
    ((EditText) findViewById(R.id.edtsearch))
        .setHint(getString(R.string.fbinvite_search));

    ((TextView) findViewById(R.id.title)).setTextSize(baseTextSize);
    setHeight(R.id.title, 25);
    ((TextView) findViewById(R.id.selectAll)).setTextSize(baseTextSize - 2);
    ((EditText) findViewById(R.id.edtsearch)).setTextSize(baseTextSize - 2);
    ((Button) findViewById(R.id.btnInvite)).setTextSize(baseTextSize);

    // In the dautruong layout the close button is pinned to the parent's left edge, and the image,
    // panel and invite button are placed with their own sizes and margins.
    if (GameConfig.gameType == GameType.dautruong) {
      setTopMargin(findViewById(R.id.background), 20);
      setHeight(R.id.top, 45);
      findViewById(R.id.title);
      View close = findViewById(R.id.close);
      setSize(R.id.close, 30, 30);
      // addRule needs RelativeLayout.LayoutParams, so close must sit in a RelativeLayout;
      // setLayoutParams reapplies the changed rule.
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) close.getLayoutParams();
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      close.setLayoutParams(layoutParams);
      setLeftMargin(findViewById(R.id.close), 5);
      setTopMargin(findViewById(R.id.close), 2);

      View image = findViewById(R.id.img);
      setSize(image, 160, 160);
      setRightMargin(image, 50);
      setTopMargin(image, 100);

      View panel = findViewById(R.id.panel);
      setWidth(panel, 260);
      setLeftMargin(panel, 30);
      setRightMargin(panel, 20);
      setTopMargin(panel, 60);

      setHeight(R.id.center_top, 20);
      setWidth(R.id.edtsearch, 80);
      setWidth(R.id.selectAll, 80);

      View btnInvite = findViewById(R.id.btnInvite);
      setSize(btnInvite, 140, 34);
      setTopMargin(btnInvite, 20);


    } else {
      setHeight(R.id.top, 50);
      setSize(R.id.close, 40, 40);
      setHeight(R.id.center_top, 20);
      setWidth(R.id.edtsearch, 80);
      setWidth(R.id.selectAll, 80);
      setSize(R.id.btnInvite, 140, 34);

      setWidth(R.id.panel, 200);
      View panel = findViewById(R.id.panel);
      setRightMargin(panel, 20);
      panel.setPadding(0, scale(12), 0, 0);

      // fun52 keeps the default layout but swaps the close and header images and shrinks close to
      // 32.
      if (GameConfig.gameType == GameType.fun52) {
        ((ImageButton) findViewById(R.id.close))
            .setImageResource(R.drawable.close_home);
        ((ImageView)findViewById(R.id.view)).setImageResource(R.drawable.freegold_52fun);
        setSize(R.id.close, 32, 32);
      }
    }

    // The close listener is attached after the branches, so both layouts share it.
    View close = findViewById(R.id.close);
    close.setOnClickListener(new InviteCloseListener(this));


    friendsList = (ListView) findViewById(R.id.list);
    // The larger bottom padding leaves room under the last list row.
    friendsList.setPadding(scale(4), scale(4), scale(4), scale(10));
    setScaledBottomMargin(friendsList, 40);
    setTopMargin(friendsList, 6);
    selectAllButton = (Button) findViewById(R.id.selectAll);
    inviteButton = (Button) findViewById(R.id.btnInvite);
    setScaledBottomMargin(inviteButton, 20);
    searchField = (EditText) findViewById(R.id.edtsearch);

    // init
    isSelectAll = false;

    // Nobody logged in to Facebook (no token) counts as a missing permission.
    // Without the user_friends permission, no friends are requested and only a log entry is
    // written.
    if (AccessToken.getCurrentAccessToken() != null && AccessToken.getCurrentAccessToken().getPermissions().contains("user_friends")) {
    	Logger.log(Log.DEBUG, "invitable_friends", "requested");
      showLoading("loading...");
      // The request carries no parameters, and its response is delivered to
      // InvitableFriendsCallback.
      GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(),
        "v2.4/me/invitable_friends", null, HttpMethod.GET,
        new InvitableFriendsCallback(this));

      // executeAsync returns at once, so onCreate finishes while the friend list is still being
      // fetched.
      request.executeAsync();
    } else {
    	Logger.log(Log.INFO, "FB", "user_friends permission is not granted.");
    }
  }

  final void loadImage(final ImageView view, InvitableFriend friend) {
    // The loading listener receives both the target view and the friend whose picture is shown.
    ImageLoader.getInstance().displayImage(friend.pictureUrl, view, new FriendImageLoadingListener(this, view, friend));
  }

  /** Select-all is on when every friend is chosen; its button then offers to choose none. */
  final void refreshState() {
    int chosen = 0;
    for (Object friend : allFriends) {
      if (((FriendItem) friend).selected) {
        chosen++;
      }
    }
    // Three of three selected gives true and the select-none label; two of three gives false; an
    // empty list gives false because chosen stays 0.
    isSelectAll = chosen > 0 && chosen == allFriends.size();
    selectAllButton.setText(getString(isSelectAll ? R.string.fbinvite_selectNone : R.string.fbinvite_selectAll));
  }

  /**
   * Listeners are attached here rather than in onCreate, so the buttons and search field react
   * only after this is called.
   */
  final void bindListeners() {
    selectAllButton.setOnClickListener(new SelectAllListener(this));
    inviteButton.setOnClickListener(new InviteListener(this));
    searchField.addTextChangedListener(new SearchTextWatcher(this));

  }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	}
}
