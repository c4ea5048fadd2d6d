/*
 * Holds the screen figures that sizing reads, a record of the screen in front, and helpers that
 * size, style and message views. The static block fills the figures from the system metrics when
 * the class loads, and onCreate fills them again from each screen's resources. The sizing helpers
 * turn design units into pixels through scale and write them into layout params, creating or
 * converting params where needed. current follows onCreate, onResume and onDestroy, and each
 * screen tracks at most one loading dialog, replaced by showLoading and closed by hideLoading.
 */
package com.welvovex.ui.langquat;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilalia.activity.GameScreens;
import com.brilalia.ui.dialogs.MessageDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vn.bai0102.xocdia.R;

/**
 * Base of the app's screens. It holds the screen figures that every layout is sized from (valid
 * before any screen is built, since field initialisers read them), the current-screen registry, the
 * locks that the network threads wait on, and the sizing, message and avatar helpers.
 * Sizes in the code are design units of a 640x360 screen (a landscape phone in dp).
 */
public class BaseActivity extends FragmentActivity {
    /** Design height and width that the sizes in the code are written for. */
    private static final float DESIGN_HEIGHT = 360f;
    /**
     * Used only by scaledWidth; every other helper scales from DESIGN_HEIGHT.
     */
    private static final float DESIGN_WIDTH = 640f;

    /**
     * Assigned before the text sizes in setScreen, because scaleTextSize divides by its
     * scaledDensity.
     */
    public static DisplayMetrics displayMetrics;
    public static int screenWidth;
    public static int screenHeight;
    /** Default label text size (sp). */
    public static float baseTextSize;
    /** Second default text size (sp), from the screen height. */
    public static float textSize;
    /**
     * Reset to baseTextSize each time setScreen runs.
     */
    public static float fontSize;
    /** Extra sp added to logo texts, and extra view scale; 0 on a normal screen. */
    public static float textSizeBonus;
    public static float extraScale;
    /** A small screen: tighter spacing. */
    public static boolean compactLayout;
    public static Typeface customTypeface;

    /** Settings mirrors of the preferences refSoundOn, nhanloimoi and vibrate. */
    public static boolean soundEnabled = true;
    public static boolean inviteEnabled = true;
    public static boolean vibrateEnabled = true;

    /** A network thread waits on uiLock until the screen has handled its event. */
    public static final Object uiLock = new Object();
    /** The login waits on loginLock until the screen has prepared for it. */
    public static final Object loginLock = new Object();

    /**
     * The screen in front as the lifecycle methods below record it; it becomes null once that
     * screen is destroyed.
     */
    private static BaseActivity current;

    /** Worker threads of a table wait on workerLock until the screen's views exist. */
    public final Object workerLock = new Object();
    public ImageButton inviteButton;
    public View backgroundView;
    private Handler handler;
    /**
     * The single loading dialog of this screen, or null.
     */
    private ProgressDialog progress;

    static {
        // Runs when the class loads, before any screen exists, so field initialisers that size
        // views already find figures; onCreate replaces them with the screen's own metrics.
        setScreen(Resources.getSystem().getDisplayMetrics());
    }

    private static void setScreen(DisplayMetrics metrics) {
        displayMetrics = metrics;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Example: 1920x1080 pixels with scaledDensity 3 give baseTextSize (1080 + 1920) / 57.2 =
        // 52.4 px, about 17.5 sp, and textSize 1080 / 22 = 49.1 px, about 16.4 sp.
        baseTextSize = scaleTextSize((screenHeight + screenWidth) / 57.2f);
        textSize = scaleTextSize(screenHeight / 22f);
        fontSize = baseTextSize;
        // The comparison is in pixels, so a screen 1080 high is not compact and one 320 high is.
        compactLayout = screenHeight < 400;
    }

    /** The screen in front, or null. */
    public static BaseActivity getCurrent() {
        return current;
    }

    public static void setCurrent(BaseActivity activity) {
        current = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The figures are refreshed from this screen's resources before subclasses build their
        // views.
        setScreen(getResources().getDisplayMetrics());
        // Set here as well as in onResume, so the screen counts as current while it is still being
        // created.
        current = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        current = this;
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is closed before the window goes away.
        hideLoading();
        // Cleared only if this screen is still the current one: a screen started from it runs
        // onCreate and onResume before this one is destroyed, and that screen must stay recorded.
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    /** The handler of this screen: server events reach the screen through it. */
    public Handler getHandler() {
        // Bound to the main looper, so messages posted from network threads run on the UI thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public void closeScreen() {
        hideLoading();
    }

    /** The player entered a table: the table screen of the game opens. */
    public void processEnter() {
        GameScreens.openTable(this);
    }

    /** Gives the screen its plain background again. */
    public void resetBackground() {
        // When no background view has been assigned, the window's decor view is used and kept for
        // later calls.
        if (backgroundView == null) {
            backgroundView = getWindow().getDecorView();
        }
        backgroundView.setBackgroundColor(Color.BLACK);
    }

    // ----- screen figures and scales -----

    public static DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }

    /** Design units to pixels, from the screen height. */
    public static int scale(int units) {
        // Example: on a screen 1080 pixels high, scale(36) = 36 * 1080 / 360 = 108 pixels, rounded
        // to the nearest pixel.
        return Math.round(units * screenHeight / DESIGN_HEIGHT);
    }

    /** Design units to pixels, from the screen width. */
    public static int scaledWidth(int units) {
        // Example: on a screen 1920 pixels wide, scaledWidth(64) = 192; setSize, setWidth and the
        // margin helpers use scale instead.
        return Math.round(units * screenWidth / DESIGN_WIDTH);
    }

    /** A text size in pixels to the sp that setTextSize takes. */
    public static float scaleTextSize(float pixels) {
        // Example: 48 pixels at scaledDensity 3 give 16 sp.
        return pixels / displayMetrics.scaledDensity;
    }

    // ----- sizes, margins and text sizes of views (design units) -----

    private static ViewGroup.LayoutParams params(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view without params gets WRAP_CONTENT margin params, so later size and margin calls
        // have params to change.
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
        }
        return params;
    }

    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = params(view);
        // Both sides are scaled from the screen height, so a square in design units stays square
        // in pixels.
        params.width = scale(width);
        params.height = scale(height);
        // Setting the params again makes the view lay itself out at the new size.
        view.setLayoutParams(params);
    }

    public static void setSize(View[] views, int width, int height) {
        for (View view : views) {
            setSize(view, width, height);
        }
    }

    /**
     * The id must name a view in this screen's layout.
     */
    public void setSize(int id, int width, int height) {
        setSize(findViewById(id), width, height);
    }

    public void setSize(int[] ids, int width, int height) {
        for (int id : ids) {
            setSize(id, width, height);
        }
    }

    /** A square of the given size: icons, avatars and table images. */
    public static void resizeIcon(View view, int size) {
        setSize(view, size, size);
    }

    public static void resizeIcon(View[] views, int size) {
        setSize(views, size, size);
    }

    public void resizeIcon(int id, int size) {
        setSize(id, size, size);
    }

    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = params(view);
        // Only the height changes; the width keeps whatever value the params already held.
        params.height = scale(height);
        view.setLayoutParams(params);
    }

    public void setHeight(int id, int height) {
        setHeight(findViewById(id), height);
    }

    public static void setWidth(View view, int width) {
        ViewGroup.LayoutParams params = params(view);
        params.width = scale(width);
        view.setLayoutParams(params);
    }

    public void setWidth(int id, int width) {
        setWidth(findViewById(id), width);
    }

    private static ViewGroup.MarginLayoutParams margins(View view) {
        ViewGroup.LayoutParams params = params(view);
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            // Params of another kind are replaced by margin params that carry the same width and
            // height, with all margins 0.
            params = new ViewGroup.MarginLayoutParams(params);
            view.setLayoutParams(params);
        }
        return (ViewGroup.MarginLayoutParams) params;
    }

    public static void setTopMargin(View view, int margin) {
        // The params are changed in place, so requestLayout is needed for the new margin to take
        // effect.
        margins(view).topMargin = scale(margin);
        view.requestLayout();
    }

    public static void setRightMargin(View view, int margin) {
        margins(view).rightMargin = scale(margin);
        view.requestLayout();
    }

    public static void setLeftMargin(View view, int margin) {
        margins(view).leftMargin = scale(margin);
        view.requestLayout();
    }

    public static void setScaledBottomMargin(View view, int margin) {
        margins(view).bottomMargin = scale(margin);
        view.requestLayout();
    }

    /** The same margin on all four sides. */
    public static void setViewMargin(View view, int margin) {
        // Example: setViewMargin(view, 10) on a screen 720 pixels high gives 20 pixels on each
        // side.
        int pixels = scale(margin);
        margins(view).setMargins(pixels, pixels, pixels, pixels);
        view.requestLayout();
    }

    /** Text size (sp) of a text view, or of every text view inside a group. */
    public static void applyTextSize(View view, float size) {
        // Buttons and edit texts are TextViews and are sized directly; views that are neither are
        // left alone, and a null view matches neither test and is passed over.
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(size);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTextSize(group.getChildAt(i), size);
            }
        }
    }

    /** The views may hold nulls, which are passed over. */
    public static void applyTextSize(View[] views, float size) {
        for (View view : views) {
            if (view != null) {
                applyTextSize(view, size);
            }
        }
    }

    public void applyTextSize(int[] ids, float size) {
        for (int id : ids) {
            applyTextSizeById(id, size);
        }
    }

    public void applyTextSizeById(int id, float size) {
        // An id with no view in this layout gives null, which applyTextSize passes over.
        applyTextSize(findViewById(id), size);
    }

    /** Text size (sp) of every text view inside the group whose tag equals the given one. */
    public static void setTextSizeByTag(ViewGroup group, String tag, float size) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // The tag must not be null, because equals is called on it; children without a tag
            // never match.
            if (child instanceof TextView && tag.equals(child.getTag())) {
                ((TextView) child).setTextSize(size);
            } else if (child instanceof ViewGroup) {
                setTextSizeByTag((ViewGroup) child, tag, size);
            }
        }
    }

    /** Text size in design units. */
    public static void setTextSizeDp(TextView view, int units) {
        // The size is in pixels scaled from the height, so 12 units on a screen 1080 pixels high
        // give 36 pixels.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(units));
    }

    public static void setTextColor(ViewGroup group, int color) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            } else if (child instanceof ViewGroup) {
                setTextColor((ViewGroup) child, color);
            }
        }
    }

    public static void setTypeface(ViewGroup group, Typeface typeface, boolean recursive) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // With recursive set to false, only the group's direct children change.
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            } else if (recursive && child instanceof ViewGroup) {
                setTypeface((ViewGroup) child, typeface, true);
            }
        }
    }

    public static void setScale(View view, float scale) {
        // Scales around the view's pivot without changing the size the view takes in layout.
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    // ----- player badges and avatars -----

    /** Shows the VIP level in the bar, as wide as given (design units). */
    public static void setVipBadge(int level, RelativeLayout bar, int width) {
        // Old badges are removed first, so a repeated call replaces the badge instead of adding
        // another; a level of 0 or less leaves the bar empty.
        bar.removeAllViews();
        if (level <= 0) {
            return;
        }
        TextView badge = new TextView(bar.getContext());
        badge.setText("VIP " + level);
        badge.setTextColor(Color.YELLOW);
        badge.setTextSize(baseTextSize - 4);
        badge.setGravity(android.view.Gravity.CENTER);
        // The width is scaled from design units, and the height fills the bar.
        bar.addView(badge, new RelativeLayout.LayoutParams(scale(width), ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Avatar URL of a player from the server's "Url" and "Av": the URL when given, else the avatar number. */
    public static String buildAvatarUrl(String url, int avatar) {
        // Example: a url starting with "http" is returned as given, while a null or other url with
        // avatar 7 gives the text 7.
        if (url != null && url.startsWith("http")) {
            return url;
        }
        return String.valueOf(avatar);
    }

    /** Share link of the login's "Tinyurl", with its "A" value. */
    public static String buildShareLink(String tinyUrl, int value) {
        if (tinyUrl == null || tinyUrl.isEmpty()) {
            return "";
        }
        // The separator depends on whether a query is already present: "t" with 5 gives "t?a=5",
        // and "t?b=1" with 5 gives "t?b=1&a=5".
        return tinyUrl + (tinyUrl.contains("?") ? "&" : "?") + "a=" + value;
    }

    /**
     * Shows an avatar: a URL or a Facebook id is loaded into the image; anything else shows the
     * default avatar. The label keeps the player's name.
     */
    public static void loadAvatar(ImageView image, TextView label, String avatar) {
        // The default avatar is shown first, so it remains when no url results or the loader is
        // not ready.
        image.setImageResource(R.drawable.default_avatar);
        String url = avatar == null ? null
                : avatar.startsWith("http") ? avatar
                : avatar.matches("\\d{6,}") ? "https://graph.facebook.com/" + avatar + "/picture" : null;
        // Nothing is loaded unless ImageLoader has been initialised.
        if (url != null && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(url, image);
        }
    }

    // ----- messages and progress -----

    public void showToast(String text) {
        // A Toast needs a looper thread, so this must be called from the UI thread.
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** A message dialog with one button that closes it. */
    public MessageDialog showMessage(String text) {
        // Any loading dialog is closed first, so it does not stay on top of the message.
        hideLoading();
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(text);
        dialog.useSingleButton();
        dialog.setPositiveText(getString(R.string.dialog_ok));
        dialog.showSized(0.6f, 0.4f);
        // The dialog is returned so the caller can change its buttons or listeners.
        return dialog;
    }

    /** The last notice of the server ("13"), shown when the lobby is in front again. */
    public static String notice = "";

    public void showPendingNotice() {
        // Shows whichever notice was stored last, in the same one-button dialog.
        showMessage(notice);
    }

    /** Opens screen 16, the table creation (CreateTableOption), for a result of that request code. */
    public void startScreen(int screen, int requestCode) {
        // The result comes back to onActivityResult with the given requestCode.
        startActivityForResult(new android.content.Intent(this, com.welvovex.game.CreateTableOption.class), requestCode);
    }

    public void showLoading(String text) {
        // The previous dialog is closed first, so at most one is tracked; the new one is
        // indeterminate and cancelable, so the back key can close it.
        hideLoading();
        progress = ProgressDialog.show(this, null, text, true, true);
    }

    public void hideLoading() {
        // Does nothing when no dialog is tracked; the field is then cleared, so a second call also
        // does nothing.
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }
}
