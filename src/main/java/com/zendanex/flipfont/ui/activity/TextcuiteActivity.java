/*
 * Builds a screen where a user places text and image stickers over a background picture, restyles
 * the text, then saves and shares the result. The base activity's hooks (readIntentExtras,
 * initAdapters, initViews, initSprites, initTitleBar) read font names, build three list adapters,
 * bind views, and add a background layer and one text layer to a DrawView. The currentMode field
 * is shared state. switchMode slides a bottom panel in or out and highlights one of four tabs.
 * onItemClick reads the mode to decide whether a tapped list item adds a sticker, changes the font
 * or changes the color. Tapping a text sprite opens an input dialog whose text is buffered by
 * onTextChanged and applied in onClick, while album results and the save button go through
 * onActivityResult and onClick.
 */
package com.zendanex.flipfont.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zendanex.flipfont.adapter.ColorAdapter;
import com.zendanex.flipfont.adapter.FontAdapter;
import com.zendanex.flipfont.adapter.FontItem;
import com.zendanex.flipfont.adapter.FontViewHolder;
import com.zendanex.flipfont.adapter.StickerAdapter;
import com.zendanex.flipfont.adapter.StickerItem;
import com.zendanex.flipfont.constant.AnalyticsEvent;
import com.zendanex.flipfont.constant.ResType;
import com.zendanex.flipfont.engine.effect.GestureEffect;
import com.zendanex.flipfont.engine.effect.ScaleEffect;
import com.zendanex.flipfont.engine.effect.SpriteListener;
import com.zendanex.flipfont.engine.effect.TextSprite;
import com.zendanex.flipfont.engine.view.DrawView;
import com.zendanex.flipfont.ui.view.HorizontalListView;
import com.zendanex.flipfont.ui.view.TextInputDialog;
import com.zendanex.flipfont.util.ActivityUtils;
import com.zendanex.flipfont.util.AnalyticsTracker;
import com.zendanex.flipfont.util.AppInitializer;
import com.zendanex.flipfont.util.ImageSaver;
import com.zendanex.flipfont.util.LogUtil;
import com.zendanex.flipfont.util.MatrixUtils;
import com.zendanex.flipfont.util.RandomType;
import com.zendanex.flipfont.util.ResourceUtils;
import com.zendanex.flipfont.util.ScaleType;
import com.zendanex.flipfont.util.ScreenUtils;
import com.zendanex.flipfont.util.StringUtils;
import com.zendanex.flipfont.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * The activity is its own listener for text edits, list item taps, seek bar moves and sprite taps
 * and deletes. All editing events therefore arrive at methods of this one instance and act on
 * whatever textSprite holds at that moment.
 */
public class TextcuiteActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener, SpriteListener {

    private static final String TAG = TextcuiteActivity.class.getSimpleName();
    /**
     * Height in dp, converted with dpToPx and subtracted from the screen height to get the drawing
     * area given to the background and text sprites.
     */
    private final int toolbarHeight = 100;
    /**
     * Scale applied at seek bar progress 0, where the text size is 0.8 * 40 = 32.
     */
    private final float minScale = 0.8f;
    /**
     * Equals the scale onProgressChanged reaches at progress 100, that is 0.008 * 100 + 0.8.
     */
    private final float maxScale = 1.6f;
    /**
     * Text size at scale 1.0; onProgressChanged multiplies the current scale by it and truncates
     * to int.
     */
    private final int baseTextSize = 40;

    /**
     * Text layer that font, color, size and dialog edits act on. It starts as the sprite built in
     * initSprites and is replaced by whichever TextSprite is tapped in onSpriteClick.
     */
    private TextSprite textSprite;
    /**
     * Null until the first text sprite tap; each later tap dismisses the old dialog before
     * building a new one.
     */
    private TextInputDialog textEditDialog;

    /**
     * Font names read from the launching intent and handed to FontAdapter; getStringArrayListExtra
     * gives null when the extra is absent.
     */
    private ArrayList<String> fontNames;
    /**
     * Set in initSprites only when the default picture decodes; onActivityResult swaps its bitmap
     * and matrix.
     */
    private ScaleEffect backgroundSprite;
    /**
     * Text typed into the dialog, buffered by onTextChanged and pushed to textSprite only when
     * tv_right is clicked. It starts as the placeholder set in initSprites.
     */
    private String spriteText;

    /**
     * Null means the function panel is hidden. switchMode writes this field and onItemClick reads
     * it to route list taps.
     */
    private EditMode currentMode;

    /**
     * Horizontal list shown for the sticker, font and color tabs; switchMode swaps its adapter.
     */
    private HorizontalListView functionList;
    /**
     * Holds the size seek bar; it is visible in Size mode, in place of functionList.
     */
    private View functionContainer;
    /**
     * Panel that switchMode slides up to show either functionList or functionContainer.
     */
    private View functionPanel;

    // bottom tab layout and text
    private View stickerTab;
    private View fontsTab;
    private View colorsTab;
    private View sizeTab;
    private TextView stickerLabel;
    private TextView fontsLabel;
    private TextView colorsLabel;
    private TextView sizeLabel;
    private ImageView stickerIcon;
    private ImageView fontsIcon;
    private ImageView colorsIcon;
    private ImageView sizeIcon;

    /**
     * Built once in initAdapters and reused each time a tab is reopened, so selected indices set
     * on the font and color adapters carry over between openings.
     */
    private StickerAdapter stickerAdapter;
    private FontAdapter fontAdapter;
    private ColorAdapter colorAdapter;
    /**
     * Canvas holding the layers, added in this order: background, then the text sprite, then any
     * stickers picked later.
     */
    private DrawView drawView;

    private SeekBar sizeSeekBar;

    /**
     * Toggles the bottom panel and the tab highlight. Tapping the open tab again slides the panel
     * down and sets Null. Tapping another tab shows the matching content and slides the panel up
     * only if it was hidden, so moving from Fonts to Colors swaps the adapter without animating.
     * The final switch repaints all four tabs from the new currentMode.
     */
    private synchronized void switchMode(EditMode mode) {
        // shift home
        if (currentMode == mode) {
            // Property animation exists from API 11, above GINGERBREAD_MR1. Older devices move the
            // panel by changing its bottom margin instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                // Starts from the panel's current translation rather than a fixed value, so a tap
                // during a running slide continues from where the panel is.
                ObjectAnimator functionAnimate = ObjectAnimator.ofFloat(functionPanel, "translationY", functionPanel.getTranslationY(), 0.0f);
                functionAnimate.setupStartValues();
                AnimatorSet set = new AnimatorSet();
                set.play(functionAnimate);
                set.start();
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) functionPanel.getLayoutParams();
                // Margin 0 undoes the raised margin set by the pop-up branch below.
                layoutParams.bottomMargin = 0;
                functionPanel.setLayoutParams(layoutParams);
            }
            // Null marks the panel as hidden, so the next tab tap pops it up again.
            currentMode = EditMode.Null;
        } else {
            // switch to size or popup panel
            if (mode == EditMode.Size) {
                functionList.setVisibility(View.GONE);
                functionContainer.setVisibility(View.VISIBLE);
            } else {
                functionList.setVisibility(View.VISIBLE);
                functionContainer.setVisibility(View.GONE);

                switch (mode) {
                    case Stricker:
                        functionList.changeAdapter(stickerAdapter);
                        break;
                    case Fonts:
                        functionList.changeAdapter(fontAdapter);
                        break;
                    case Colors:
                        functionList.changeAdapter(colorAdapter);
                        break;
                    default:
                        break;
                }
            }
            // pop up
            if (currentMode == EditMode.Null) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    // Moves the panel up by its own height, e.g. a 300 px tall panel ends at
                    // translationY -300.
                    ObjectAnimator functionAnimate = ObjectAnimator.ofFloat(functionPanel, "translationY", functionPanel.getTranslationY(), -functionPanel.getHeight());
                    functionAnimate.setupStartValues();
                    AnimatorSet set = new AnimatorSet();
                    set.play(functionAnimate);
                    set.start();
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) functionPanel.getLayoutParams();
                    // On older releases the bottom margin plays the role of the negative
                    // translation.
                    layoutParams.bottomMargin = functionPanel.getHeight();
                    functionPanel.setLayoutParams(layoutParams);
                }
            }
            currentMode = mode;
        }
        // Each mode case gives its own tab a blue10 background, a white label and the white icon.
        // The other three tabs get transparent backgrounds, text_default labels and gray icons,
        // and Null greys all four.
        switch (currentMode) {
            case Null:
                stickerTab.setBackgroundColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "transparent")));
                fontsTab.setBackgroundColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "transparent")));
                colorsTab.setBackgroundColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "transparent")));
                sizeTab.setBackgroundColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "transparent")));
                stickerLabel.setTextColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "text_default")));
                fontsLabel.setTextColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "text_default")));
                colorsLabel.setTextColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "text_default")));
                sizeLabel.setTextColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "text_default")));
                stickerIcon.setImageResource(ResourceUtils.getResId(context,
                                ResType.DRAWABLE, "icon_sticker_gray"));
                fontsIcon.setImageResource(ResourceUtils.getResId(context,
                                ResType.DRAWABLE, "icon_font_tt_gray"));
                colorsIcon.setImageResource(ResourceUtils.getResId(context,
                                ResType.DRAWABLE, "icon_color_wheel_gray"));
                sizeIcon.setImageResource(ResourceUtils.getResId(context,
                                ResType.DRAWABLE, "icon_font_size_gray"));
                break;
            case Stricker:
                stickerTab.setBackgroundColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "blue10")));
                fontsTab.setBackgroundColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "transparent")));
                colorsTab.setBackgroundColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "transparent")));
                sizeTab.setBackgroundColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "transparent")));
                stickerLabel.setTextColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "white")));
                fontsLabel.setTextColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "text_default")));
                colorsLabel.setTextColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "text_default")));
                sizeLabel.setTextColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "text_default")));
                stickerIcon.setImageResource(ResourceUtils.getResId(context,
                                ResType.DRAWABLE, "icon_sticker_white"));
                fontsIcon.setImageResource(ResourceUtils.getResId(context,
                                ResType.DRAWABLE, "icon_font_tt_gray"));
                colorsIcon.setImageResource(ResourceUtils.getResId(context,
                                ResType.DRAWABLE, "icon_color_wheel_gray"));
                sizeIcon.setImageResource(ResourceUtils.getResId(context,
                                ResType.DRAWABLE, "icon_font_size_gray"));
                break;
            case Fonts:
                stickerTab.setBackgroundColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "transparent")));
                fontsTab.setBackgroundColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "blue10")));
                colorsTab.setBackgroundColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "transparent")));
                sizeTab.setBackgroundColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "transparent")));
                stickerLabel.setTextColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "text_default")));
                fontsLabel.setTextColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "white")));
                colorsLabel.setTextColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "text_default")));
                sizeLabel.setTextColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "text_default")));
                stickerIcon.setImageResource(ResourceUtils.getResId(context,
                                ResType.DRAWABLE, "icon_sticker_gray"));
                fontsIcon.setImageResource(ResourceUtils.getResId(context,
                                ResType.DRAWABLE, "icon_font_tt_white"));
                colorsIcon.setImageResource(ResourceUtils.getResId(context,
                                ResType.DRAWABLE, "icon_color_wheel_gray"));
                sizeIcon.setImageResource(ResourceUtils.getResId(context,
                                ResType.DRAWABLE, "icon_font_size_gray"));
                break;
            case Colors:
                stickerTab.setBackgroundColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "transparent")));
                fontsTab.setBackgroundColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "transparent")));
                colorsTab.setBackgroundColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "blue10")));
                sizeTab.setBackgroundColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "transparent")));
                stickerLabel.setTextColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "text_default")));
                fontsLabel.setTextColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "text_default")));
                colorsLabel.setTextColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "white")));
                sizeLabel.setTextColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "text_default")));
                stickerIcon.setImageResource(ResourceUtils.getResId(context,
                                ResType.DRAWABLE, "icon_sticker_gray"));
                fontsIcon.setImageResource(ResourceUtils.getResId(context,
                                ResType.DRAWABLE, "icon_font_tt_gray"));
                colorsIcon.setImageResource(ResourceUtils.getResId(context,
                                ResType.DRAWABLE, "icon_color_wheel_white"));
                sizeIcon.setImageResource(ResourceUtils.getResId(context,
                                ResType.DRAWABLE, "icon_font_size_gray"));
                break;
            case Size:
                stickerTab.setBackgroundColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "transparent")));
                fontsTab.setBackgroundColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "transparent")));
                colorsTab.setBackgroundColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "transparent")));
                sizeTab.setBackgroundColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "blue10")));
                stickerLabel.setTextColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "text_default")));
                fontsLabel.setTextColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "text_default")));
                colorsLabel.setTextColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "text_default")));
                sizeLabel.setTextColor(getResources().getColor(ResourceUtils.getResId(context,
                                ResType.COLOR, "white")));
                stickerIcon.setImageResource(ResourceUtils.getResId(context,
                                ResType.DRAWABLE, "icon_sticker_gray"));
                fontsIcon.setImageResource(ResourceUtils.getResId(context,
                                ResType.DRAWABLE, "icon_font_tt_gray"));
                colorsIcon.setImageResource(ResourceUtils.getResId(context,
                                ResType.DRAWABLE, "icon_color_wheel_gray"));
                sizeIcon.setImageResource(ResourceUtils.getResId(context,
                                ResType.DRAWABLE, "icon_font_size_white"));
                break;
            default:
                break;
        }
    }

    /**
     * Only onTextChanged is needed to capture the dialog text; the other TextWatcher callbacks do
     * nothing.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Resizes whichever sprite textSprite points to, and fromUser is not checked. Progress 0 gives
     * 0.8 * 40 = 32, progress 25 about 1.0 * 40 = 40, and progress 100 about 1.6 * 40 = 64. The
     * int cast drops any fraction.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // scale starts at 0.8 and grows by 0.008 per progress step
        float scale = 0.008f * progress + minScale;
        textSprite.setTextSize((int) (scale * baseTextSize));
    }

    /**
     * Start and stop of tracking need no handling, since the size is updated on every progress
     * change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Records each text change without touching the sprite, so the tv_left branch of onClick can
     * leave the sprite as it was.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        spriteText = String.valueOf(s);
    }

    /**
     * Only TextSprite taps open the editor; taps on sticker sprites fall through with no effect.
     */
    @Override
    public final void onSpriteClick(GestureEffect sprite) {
        if (sprite instanceof TextSprite) {
            // Retargets textSprite, so later font, color, size and text changes act on the tapped
            // sprite.
            textSprite = (TextSprite) sprite;

            // Dismissing first keeps at most one edit dialog showing when taps come quickly.
            if (textEditDialog != null) {
                textEditDialog.dismiss();
            }

            // The sprite's current text is handed to the dialog, so editing starts from what is
            // shown.
            String content = textSprite.getText();
            int left = ResourceUtils.getResId(context, ResType.STRING, "dia_no");
            int right = ResourceUtils.getResId(context, ResType.STRING, "dia_yes");
            int dialogRes = ResourceUtils.getResId(context, ResType.LAYOUT, "dialog_input_with_two_button");
            // The activity itself is passed twice. onClick holds the branches for the tv_left and
            // tv_right ids that discard or apply the edit.
            textEditDialog = new TextInputDialog(context,
                            ResourceUtils.getResId(context, ResType.STYLE, "CustomDialog"),
                            dialogRes, ResourceUtils.getResId(context, ResType.STRING, "dia_text"),
                            content, left, right, this, this);
            // Outside taps don't dismiss the dialog.
            textEditDialog.setCanceledOnTouchOutside(false);
            textEditDialog.show();

            // Looked up after show(), once the dialog's content exists. The cast expects
            // et_content to be an EditText.
            EditText dialogEdit = (EditText) textEditDialog.findViewById(ResourceUtils.getResId(
                            context, ResType.ID, "et_content"));
            dialogEdit.setFocusable(true);
            dialogEdit.setFocusableInTouchMode(true);
            dialogEdit.requestFocus();

            // ShowKeyboardTask runs 200 ms later on the Timer's own background thread, giving the
            // dialog time to appear.
            Timer timer = new Timer();
            timer.schedule(new ShowKeyboardTask(this, dialogEdit), 200);
        }
    }

    /**
     * Removes the layer of whichever sprite raised the delete, whether it is a sticker or the text
     * sprite.
     */
    @Override
    public final void onSpriteDelete(GestureEffect sprite) {
        LogUtil.debug(TAG, "OnSpriteDeleteClick");
        drawView.removeLayer(sprite);
    }

    /**
     * Fields are filled by the init hooks below, not here.
     */
    public TextcuiteActivity() {
    }

    /**
     * Font names must be read before initAdapters runs, since FontAdapter is built from this list.
     */
    @Override
    protected final void readIntentExtras() {
        fontNames = getIntent().getStringArrayListExtra("intent_font_names");
    }

    /**
     * Starts with the panel hidden and builds the three adapters that switchMode later swaps into
     * functionList.
     */
    @Override
    protected final void initAdapters() {
        currentMode = EditMode.Null;
        stickerAdapter = new StickerAdapter(context);
        fontAdapter = new FontAdapter(context, fontNames);
        colorAdapter = new ColorAdapter(context);
    }

    @Override
    protected final int getLayoutId() {
        return ResourceUtils.getResId(context, ResType.LAYOUT, "activity_textcuite");
    }

    /**
     * Shows the two right-hand title buttons. In onClick, iv_right_1 opens the album and
     * iv_right_0 saves and shares the picture.
     */
    @Override
    protected final void initTitleBar() {
        View backView = findViewById(ResourceUtils.getResId(context, ResType.ID, "iv_back"));
        setClickListeners(backView);
        int titleTextRes = ResourceUtils.getResId(context, ResType.ID, "tv_title");
        TextView titleText = (TextView) findViewById(titleTextRes);
        int titleString = ResourceUtils.getResId(context, ResType.STRING, "tit_pic_text");
        titleText.setText(titleString);

        View leftImageView = findViewById(ResourceUtils.getResIdByType(context, "id", "iv_right_1"));
        View rightImageView = findViewById(ResourceUtils.getResIdByType(context, "id", "iv_right_0"));
        showViews(leftImageView, rightImageView);
        setClickListeners(leftImageView, rightImageView);
    }

    /**
     * Binds the tab, label and icon views that switchMode recolors. Registers this activity for
     * tab clicks, list item taps and seek bar changes.
     */
    @Override
    protected final void initViews() {
        drawView = (DrawView) findViewById(ResourceUtils.getResId(context, ResType.ID, "dv"));
        stickerTab = findViewById(ResourceUtils.getResId(context, ResType.ID, "ll_sticker"));
        fontsTab = findViewById(ResourceUtils.getResId(context, ResType.ID, "ll_fonts"));
        colorsTab = findViewById(ResourceUtils.getResId(context, ResType.ID, "ll_colors"));
        sizeTab = findViewById(ResourceUtils.getResId(context, ResType.ID, "ll_size"));
        stickerLabel = (TextView) findViewById(ResourceUtils.getResId(context, ResType.ID, "tv_sticker"));
        fontsLabel = (TextView) findViewById(ResourceUtils.getResId(context, ResType.ID, "tv_fonts"));
        colorsLabel = (TextView) findViewById(ResourceUtils.getResId(context, ResType.ID, "tv_colors"));
        sizeLabel = (TextView) findViewById(ResourceUtils.getResId(context, ResType.ID, "tv_size"));
        stickerIcon = (ImageView) findViewById(ResourceUtils.getResId(context, ResType.ID, "iv_sticker"));
        fontsIcon = (ImageView) findViewById(ResourceUtils.getResId(context, ResType.ID, "iv_fonts"));
        colorsIcon = (ImageView) findViewById(ResourceUtils.getResId(context, ResType.ID, "iv_colors"));
        sizeIcon = (ImageView) findViewById(ResourceUtils.getResId(context, ResType.ID, "iv_size"));

        // function view
        functionPanel = findViewById(ResourceUtils.getResId(context, ResType.ID, "rl_function_second"));
        // Item taps in the list go to onItemClick, which decides by currentMode what the tap
        // means.
        functionList = (HorizontalListView) findViewById(ResourceUtils.getResId(context, ResType.ID, "hlv_function_second"));
        functionList.setOnItemClickListener(this);
        functionContainer = findViewById(ResourceUtils.getResId(context, ResType.ID, "ll_function_second"));
        setClickListeners(stickerTab, fontsTab, colorsTab, sizeTab);

        sizeSeekBar = (SeekBar) findViewById(ResourceUtils.getResId(context, ResType.ID, "sb"));
        sizeSeekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Adds the background layer before the text layer and colors the text from the background
     * picture.
     */
    @Override
    protected final void initSprites() {
        // Color kept when the default background fails to decode; otherwise replaced by the
        // sampled main color.
        int textSpriteInitColor = -1;


        int inWidth = ScreenUtils.getScreenWidth(context);
        // The drawing area is the full screen width by the screen height minus the toolbar height
        // in px.
        int inHeight = ScreenUtils.getScreenHeight(context) - ScreenUtils.dpToPx(getResources(), toolbarHeight);
        Bitmap bitmap = AppInitializer.decodeResource(context, ResourceUtils.getResId
                        (context, ResType.DRAWABLE, "bg_textcuite_default"));
        if (bitmap != null) {
            Matrix m = new Matrix();
            // Center-crop: the larger of the two ratios makes the bitmap cover the area both ways.
            // For an area of 1080 x 1620 and a bitmap of 720 x 1280, the ratios are 1.5 and about
            // 1.27, so the scale is 1.5 and the image becomes 1080 x 1920.
            float scale = Math.max((float) inWidth / bitmap.getWidth(), (float) inHeight / bitmap.getHeight());
            m.postScale(scale, scale);
            // Centers the overflow. In that example x shifts by 0 and y by (1620 - 1920) / 2 =
            // -150, cropping 150 px at the top and bottom.
            m.postTranslate((inWidth - bitmap.getWidth() * scale) / 2, (inHeight - bitmap.getHeight() * scale) / 2);

            backgroundSprite = new ScaleEffect(-1, bitmap, m);
            drawView.addLayer(backgroundSprite);
        }
        if (bitmap != null) {
            // Middle fifth band of rows at full width, from 2/5 to 3/5 of the height using integer
            // division. For a 1280 px tall bitmap that is rows 512 to 768.
            Rect bgRect = new Rect(0, bitmap.getHeight() * 2 / 5, bitmap.getWidth(), bitmap.getHeight() * 3 / 5);
            // Only the cropped band feeds getMainColor, so the picture's top and bottom don't
            // affect the text color.
            Bitmap mainBgMap = AppInitializer.cropBitmap(bitmap, bgRect, RandomType.Radom);
            textSpriteInitColor = AppInitializer.getMainColor(mainBgMap);
        }

        // Placeholder text. It also seeds spriteText, so tv_right applies it if nothing was typed.
        spriteText = "tap and hold to edit text";

        // Maximum width given to the text sprite is three quarters of the screen width, e.g. 810
        // on a 1080 px screen.
        int maxWidth = ScreenUtils.getScreenWidth(context) * 3 / 4;
        textSprite = new TextSprite(inWidth, inHeight, maxWidth, textSpriteInitColor, spriteText);
        // Taps and deletes on the text sprite come back to onSpriteClick and onSpriteDelete.
        textSprite.setListener(this);
        textSprite.resetPadding();
        textSprite.showOutline();
        drawView.addLayer(textSprite);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception in loading the picked picture is logged here. The current background and
        // text color are then kept.
        try {
            // request code 3: picture picked from the album
            if (resultCode == RESULT_OK && requestCode == 3) {
                // compute for matrix
                int screenWidth = ScreenUtils.getScreenWidth(context);
                // Same area as in initSprites, so the new background fills the same region.
                int screenHeight = ScreenUtils.getScreenHeight(context) - ScreenUtils.dpToPx(getResources(), toolbarHeight);
                Uri selectedImage = data.getData();
                // The picked Uri's stream is decoded with the area size as its target.
                Bitmap bitmap = AppInitializer.decodeStream(context, getContentResolver().openInputStream(selectedImage), screenWidth, screenHeight);
                if (bitmap != null) {
                    Matrix matrix = MatrixUtils.computeScaleMatrix(bitmap, ScaleType.CENTER_CROP, screenWidth, screenHeight);
                    // Bitmap and matrix are replaced together, so the old picture's scaling never
                    // applies to the new one.
                    backgroundSprite.updateBitmap(bitmap, matrix);
                    textSprite.getColor();
                    // Re-samples the middle fifth band of the new picture, so a color picked
                    // earlier from the list is overwritten.
                    Rect bgRect = new Rect(0, bitmap.getHeight() * 2 / 5, bitmap.getWidth(), bitmap.getHeight() * 3 / 5);
                    Bitmap mainBgMap = AppInitializer.cropBitmap(bitmap, bgRect, RandomType.Radom);
                    textSprite.setColor(AppInitializer.getMainColor(mainBgMap));
                } else {
                    // Decoding returned null; the background and text color stay as they were.
                    LogUtil.error(TAG, "获取图片失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches by comparing the clicked view's id, in order, with ids resolved by name. Ids not
     * matched here go to BaseActivity's onClick.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtils.getResId(context, ResType.ID, "iv_right_1")) {
            // pick a background picture from the album
            ActivityUtils.openAlbum(this);
            AnalyticsTracker.track(AnalyticsEvent.CLICK_ALBUM);
        } else if (view.getId() == ResourceUtils.getResId(context, ResType.ID, "iv_right_0")) {
            // Snapshot of all layers; null leads to the failure toast and event below.
            Bitmap resultBitmap = drawView.snapshot();
            if (resultBitmap != null) {
                // With a fixed name, each save writes the same TextCuite.jpg path in the app's
                // external pic folder.
                String name = "TextCuite";
                File dir = context.getExternalFilesDir("pic");
                String cuitePath = StringUtils.concat(dir.getAbsolutePath(), "/" + name + ".jpg");
                ImageSaver.save(resultBitmap, cuitePath);
                try {
                    // Also registers a copy with the system gallery. A FileNotFoundException only
                    // prints a stack trace, and the success toast still shows.
                    MediaStore.Images.Media.insertImage(getContentResolver(), cuitePath, name, name);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                ToastUtils.show(context, ResourceUtils.getResId(context, ResType.STRING, "pic_save_successful"));

                // share the saved picture
                String chooserTitle = TextcuiteActivity.class.getSimpleName();
                // Starts as text/plain. It becomes image/jpeg with the file attached only when the
                // saved file exists; otherwise just the subject and text are shared.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                if (cuitePath != null && !cuitePath.equals("")) {
                    File file = new File(cuitePath);
                    if (file.exists() && file.isFile()) {
                        shareIntent.setType("image/jpeg");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    }
                }
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, name);
                shareIntent.putExtra(Intent.EXTRA_TEXT, name);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The chooser title is the class's simple name, TextcuiteActivity.
                context.startActivity(Intent.createChooser(shareIntent, chooserTitle));
                AnalyticsTracker.track(AnalyticsEvent.SAVE_BITMAP_SUCCESS);
            } else {
                ToastUtils.show(context, ResourceUtils.getResId(context, ResType.STRING, "pic_save_failed"));
                AnalyticsTracker.track(AnalyticsEvent.SAVE_BITMAP_FAILED);
            }
        } else if (view.getId() == ResourceUtils.getResId(context, ResType.ID, "tv_left")) {
            // Discards the edit: spriteText keeps the typed value but textSprite is left
            // unchanged.
            textEditDialog.dismiss();
        } else if (view.getId() == ResourceUtils.getResId(context, ResType.ID, "tv_right")) {
            // Applies the buffered text to the sprite last tapped.
            textSprite.setText(String.valueOf(spriteText));
            textEditDialog.dismiss();
            AnalyticsTracker.track(AnalyticsEvent.CHANGE_TEXT_SPRITE);
        } else if (view.getId() == ResourceUtils.getResId(context, ResType.ID, "ll_sticker")) {
            // Each tab id maps to one EditMode; tapping the same tab twice closes the panel.
            switchMode(EditMode.Stricker);
        } else if (view.getId() == ResourceUtils.getResId(context, ResType.ID, "ll_fonts")) {
            switchMode(EditMode.Fonts);
        } else if (view.getId() == ResourceUtils.getResId(context, ResType.ID, "ll_colors")) {
            switchMode(EditMode.Colors);
        } else if (view.getId() == ResourceUtils.getResId(context, ResType.ID, "ll_size")) {
            switchMode(EditMode.Size);
        } else {
            super.onClick(view);
        }
    }

    /**
     * Routes by currentMode and checks the tapped view's tag type before casting. A tap whose tag
     * doesn't match the current mode's adapter does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        switch (currentMode) {
            case Stricker:
                if (view.getTag() instanceof StickerItem) {
                    StickerItem item = (StickerItem) view.getTag();
                    // When decoding fails, no layer is added, but the analytics event below still
                    // fires.
                    Bitmap bitmap = AppInitializer.decodeResource(context, item.resId);
                    if (bitmap != null) {
                        Matrix initMatrix = new Matrix();
                        // Translating by 0 and then scaling by item.scale leaves the sticker at
                        // (0, 0), scaled by that factor. For example, scale 0.5 turns a 200 px
                        // wide sticker into 100 px.
                        initMatrix.postTranslate(0, 0);
                        initMatrix.postScale(item.scale, item.scale);


                        // Unlike the background, the sticker gets an outline, a listener and a
                        // delete icon, so it can be tapped and removed through onSpriteDelete.
                        GestureEffect sprite = new ScaleEffect(1000, bitmap, initMatrix);
                        sprite.resetPadding();
                        sprite.showOutline();
                        sprite.hideHitArea();
                        sprite.setListener(this);
                        Bitmap deleteIcon = AppInitializer.decodeResource(context, ResourceUtils.getResId
                                        (context, ResType.DRAWABLE, "icon_delete"));
                        // setBitmap receives the delete icon here, not the sticker image.
                        sprite.setBitmap(deleteIcon);
                        drawView.addLayer(sprite);
                    }
                    Map<String, String> attribute = new HashMap<String, String>();
                    attribute.put("sticker_name:", item.name);
                    AnalyticsTracker.trackWithAttributes(AnalyticsEvent.ADD_STRICK_SPRITE, attribute);
                }
                break;
            case Fonts:
                if (view.getTag() instanceof FontViewHolder) {
                    // The item comes from the adapter by index; the FontViewHolder tag check only
                    // confirms the tap came from the font list.
                    FontItem item = (FontItem) adapterView.getAdapter().getItem(index);
                    textSprite.setTypeface(item.typeface);
                    // Marks the picked font in the adapter so the list can show the selection.
                    fontAdapter.setSelectedIndex(index);
                    Map<String, String> attribute = new HashMap<String, String>();
                    // The font event reuses the same attribute key as the sticker event.
                    attribute.put("sticker_name:", item.name);
                    AnalyticsTracker.trackWithAttributes(AnalyticsEvent.CHANGE_TEXT_SPRITE_FONTTYPE, attribute);
                }
                break;
            case Colors:
                // Views in the color list carry the color int itself as their tag.
                if (view.getTag() instanceof Integer) {
                    int color = (Integer) view.getTag();
                    // A manual pick lasts until a new background picture re-samples the color in
                    // onActivityResult.
                    textSprite.setColor(color);
                    colorAdapter.setSelectedIndex(index);
                    AnalyticsTracker.track(AnalyticsEvent.CHANGE_TEXT_SPRITE_COLOR);
                }
                break;
            default:
                break;
        }
    }

}
