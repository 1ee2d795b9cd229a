/*
 * Builds a photo collage over a shape: onCreate wires the seek bars, rotation group, buttons and
 * the two horizontal strips, then opens the photo picker at once. Results come back through
 * onActivityResult, told apart by the three request codes: photos are decoded and handed to
 * ShapeView, while stickers and captions become ClipartViews added to collageLayout. Every control
 * change is pushed into ShapeView and followed by invalidate, and spacing and rotation changes
 * also lay the photos out again, but only once bitmaps holds at least one photo. Save and share
 * both render collageLayout into a bitmap through drawCollage and write it with ImageSaver.
 */
package com.syneno.shapecollage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.briridor.main.clipart.ClipartView;
import com.briridor.main.ui.ImageSelectionActivity;
import com.briridor.main.ui.StickerSelectionActivity;
import com.briridor.main.ui.TextCaptionActivity;
import com.syneno.shapecollage.adapter.BackgroundAdapter;
import com.syneno.shapecollage.adapter.HorizontalAdapter;
import com.syneno.shapecollage.model.LayoutType;
import com.syneno.shapecollage.utils.BitmapUtils;
import com.syneno.shapecollage.utils.DrawableIds;
import com.syneno.shapecollage.utils.ImageSaver;
import com.syneno.shapecollage.utils.ScreenSize;
import com.syneno.shapecollage.views.ShapeView;

import java.io.File;
import java.util.ArrayList;

/**
 * The collage editor: lays the chosen photos over the shape from the "position" extra, changes
 * the collage with its controls, adds stickers and captions as ClipartViews, and saves or shares
 * the result.
 */
public class EditorActivity extends AppCompatActivity implements HorizontalAdapter.ItemListener, BackgroundAdapter.BackgroundListener {
    /**
     * Request codes that onActivityResult uses to tell the photo, sticker and caption results
     * apart; they only need to differ from each other.
     */
    private static final int REQUEST_PHOTOS = 1;
    private static final int REQUEST_STICKER = 2;
    private static final int REQUEST_TEXT = 3;

    /**
     * Routes the three editor buttons by view id: photos reopens the picker, while sticker and
     * text each start their activity for a result handled in onActivityResult.
     */
    class ControlClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.buttonPhotos) {
                EditorActivity.this.openPhotos();
            } else if (id == R.id.buttonSticker) {
                startActivityForResult(new Intent(EditorActivity.this, StickerSelectionActivity.class), REQUEST_STICKER);
            } else if (id == R.id.buttonText) {
                startActivityForResult(new Intent(EditorActivity.this, TextCaptionActivity.class), REQUEST_TEXT);
            }
        }
    }

    /**
     * Shared by all five seek bars and told apart by id; only spacing changes the layout, so only
     * it calls layOutAgain, while photo size and the colours just update ShapeView settings.
     */
    class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int id = seekBar.getId();
            if (id == R.id.seekBarSpacing) {
                shapeView.setGridSize(progress);
                EditorActivity.this.layOutAgain();
            } else if (id == R.id.seekBarPhotoSize) {
                shapeView.setSmallBitmapSize(progress);
            } else if (id == R.id.seekBarBackgroundColor) {
                // Progress is used directly as an index into colors, which stays in range because
                // onCreate sets this bar's max to colors.size() - 1.
                shapeView.setShapeBackgroundColor((Integer) colors.get(progress));
            } else {
                // Border width and border colour go to the view together.
                shapeView.setSizeAndColor(seekBarBorderWidth.getProgress(), (Integer) colors.get(seekBarBorderColor.getProgress()));
            }
            // Redraws after every change, including changes made before any photo is chosen.
            shapeView.invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Any checked id other than circular and none selects Random, and the photos are then laid out
     * again under the new mode.
     */
    class RotationListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            if (checkedId == R.id.radioCircular) {
                shapeView.setSmallRotation(LayoutType.Circular);
            } else if (checkedId == R.id.radioNone) {
                shapeView.setSmallRotation(LayoutType.None);
            } else {
                shapeView.setSmallRotation(LayoutType.Random);
            }
            EditorActivity.this.layOutAgain();
            shapeView.invalidate();
        }
    }

    private ActionBar actionBar;
    /**
     * The chosen photos; empty until the picker returns at least one.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * ClipartViews are added here and drawCollage renders this layout, so it sets what is saved
     * and shared.
     */
    private RelativeLayout collageLayout;
    /**
     * Boxed colour ints from TextCaptionActivity.buildColorList; the colour bars index into it.
     */
    private ArrayList colors;
    /**
     * Kept as fields because the listener reads both border bars together and onActivityResult
     * reads the spacing bar.
     */
    private SeekBar seekBarBorderColor;
    private SeekBar seekBarBorderWidth;
    private SeekBar seekBarSpacing;
    /**
     * The temp drawable id of the shape shown.
     */
    private int shapeId;
    private ShapeView shapeView;
    private Toolbar toolbar;

    /**
     * Sends 100 under the NoOfImages extra; onCreate calls this at once, and the photos button
     * calls it again to replace the whole set.
     */
    private void openPhotos() {
        Intent intent = new Intent(this, ImageSelectionActivity.class);
        intent.putExtra("NoOfImages", 100);
        startActivityForResult(intent, REQUEST_PHOTOS);
    }

    /**
     * Lays the photos out again over the shape; does nothing before photos are chosen.
     */
    private void layOutAgain() {
        if (!this.bitmaps.isEmpty()) {
            this.shapeView.layoutShapes();
        }
    }

    /**
     * Decodes the shape resource sampled toward a square of half the screen width, for example 540
     * by 540 on a 1080 px wide screen; ScreenSize must already be set by onCreate.
     */
    private void setShape() {
        this.shapeView.setBitmap(BitmapUtils.decodeSampledResource(this, this.shapeId, ScreenSize.width / 2, ScreenSize.width / 2));
    }

    /**
     * Each sticker or caption is a new child appended to collageLayout and given the screen size,
     * so later clips are drawn above earlier ones.
     */
    private void addClipart(Bitmap bitmap) {
        this.collageLayout.addView(new ClipartView(this, bitmap, ScreenSize.width, ScreenSize.height));
    }

    /**
     * Draws the caption of a TextCaptionActivity result into a bitmap just large enough for it.
     */
    private Bitmap captionBitmap(Bundle bundle) {
        String font = bundle.getString("font");
        String text = bundle.getString("styleName");
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A font of DEFAULT in any letter case picks the default typeface; any other value is
        // loaded as an asset path.
        paint.setTypeface(font.equalsIgnoreCase("DEFAULT") ? Typeface.DEFAULT : Typeface.createFromAsset(getAssets(), font));
        // The size arrives in sp and is converted to pixels with the display metrics, for example
        // 20 sp at a scaled density of 3 gives 60 px.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, bundle.getFloat("size"), getResources().getDisplayMetrics()));
        paint.setColor(bundle.getInt("color"));
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Width is the measured text rounded up plus one pixel; height spans from top, which is
        // negative, to bottom, for example top -50 and bottom 13 give 63 px.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 1, metrics.bottom - metrics.top, Bitmap.Config.ARGB_8888);
        // Drawing at baseline -top puts the tallest glyph at row 0, for example baseline 50 for
        // top -50.
        new Canvas(bitmap).drawText(text, 0, -metrics.top, paint);
        return bitmap;
    }

    /**
     * Hides the controls of every ClipartView and draws the collage area into a bitmap.
     */
    private Bitmap drawCollage() {
        // Hiding the selection controls first keeps them out of the rendered image.
        for (int i = 0; i < this.collageLayout.getChildCount(); i++) {
            if (this.collageLayout.getChildAt(i) instanceof ClipartView) {
                ((ClipartView) this.collageLayout.getChildAt(i)).hideControls();
            }
        }
        // Needs collageLayout to be laid out already, since a zero width or height makes
        // Bitmap.createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(this.collageLayout.getWidth(), this.collageLayout.getHeight(), Bitmap.Config.ARGB_8888);
        this.collageLayout.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_editor);
        this.toolbar = (Toolbar) findViewById(R.id.appBarEditor);
        setSupportActionBar(this.toolbar);
        this.actionBar = getSupportActionBar();
        this.actionBar.setDisplayHomeAsUpEnabled(true);
        this.actionBar.setTitle("Editor");
        // Stored in ScreenSize before anything that reads it, such as setShape and addClipart.
        ScreenSize.width = getResources().getDisplayMetrics().widthPixels;
        ScreenSize.height = getResources().getDisplayMetrics().heightPixels;
        // The position extra holds a drawable id, not an index; without it the first temp drawable
        // is used.
        this.shapeId = getIntent().getIntExtra("position", DrawableIds.tempDrawables[0]);
        this.colors = TextCaptionActivity.buildColorList();
        this.collageLayout = (RelativeLayout) findViewById(R.id.collageLayout);
        // The collage area is a square as wide as the screen, the size ShapeView draws.
        this.collageLayout.getLayoutParams().height = ScreenSize.width;
        this.shapeView = (ShapeView) findViewById(R.id.shapeView);
        SeekBarListener seekBarListener = new SeekBarListener();
        this.seekBarSpacing = (SeekBar) findViewById(R.id.seekBarSpacing);
        this.seekBarSpacing.setOnSeekBarChangeListener(seekBarListener);
        ((SeekBar) findViewById(R.id.seekBarPhotoSize)).setOnSeekBarChangeListener(seekBarListener);
        this.seekBarBorderWidth = (SeekBar) findViewById(R.id.seekBarBorderWidth);
        this.seekBarBorderWidth.setOnSeekBarChangeListener(seekBarListener);
        this.seekBarBorderColor = (SeekBar) findViewById(R.id.seekBarBorderColor);
        // Caps both colour bars at the last index of colors, for example 0 to 19 for 20 colours,
        // so progress is always a valid index.
        this.seekBarBorderColor.setMax(this.colors.size() - 1);
        this.seekBarBorderColor.setOnSeekBarChangeListener(seekBarListener);
        SeekBar seekBarBackgroundColor = (SeekBar) findViewById(R.id.seekBarBackgroundColor);
        seekBarBackgroundColor.setMax(this.colors.size() - 1);
        seekBarBackgroundColor.setOnSeekBarChangeListener(seekBarListener);
        ((RadioGroup) findViewById(R.id.radioRotation)).setOnCheckedChangeListener(new RotationListener());
        ControlClickListener clickListener = new ControlClickListener();
        findViewById(R.id.buttonPhotos).setOnClickListener(clickListener);
        findViewById(R.id.buttonSticker).setOnClickListener(clickListener);
        findViewById(R.id.buttonText).setOnClickListener(clickListener);
        RecyclerView shapeStrip = (RecyclerView) findViewById(R.id.recyclerShapes);
        shapeStrip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The strip shows pTempDrawables, but a selection maps the same index into tempDrawables,
        // so the two arrays must line up by position.
        shapeStrip.setAdapter(new HorizontalAdapter(this, DrawableIds.pTempDrawables));
        RecyclerView backgroundStrip = (RecyclerView) findViewById(R.id.recyclerBackgrounds);
        backgroundStrip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        backgroundStrip.setAdapter(new BackgroundAdapter(this, DrawableIds.gradientDrawables));
        openPhotos();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the collage as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PHOTOS) {
            ArrayList<Bitmap> photos = new ArrayList<>();
            // Each path is decoded sampled toward 200 by 200; files that fail to decode are
            // skipped without notice.
            for (String path : data.getStringArrayListExtra("imagePathList")) {
                Bitmap bitmap = BitmapUtils.decodeSampledFile(path, 200, 200);
                if (bitmap != null) {
                    photos.add(bitmap);
                }
            }
            // ShapeView needs at least one photo to lay out.
            if (photos.isEmpty()) {
                return;
            }
            // A successful pick replaces the previous photos entirely, and the current spacing and
            // shape are applied to the new set.
            this.bitmaps = photos;
            this.shapeView.setArrayListBitmap(photos);
            this.shapeView.setGridSize(this.seekBarSpacing.getProgress());
            setShape();
        } else if (requestCode == REQUEST_STICKER) {
            // The sticker extra is a drawable resource id, decoded with
            // BitmapFactory.decodeResource without sampling.
            addClipart(BitmapFactory.decodeResource(getResources(), data.getIntExtra("sticker", 0)));
        } else if (requestCode == REQUEST_TEXT) {
            // Caption settings arrive in the data bundle and are drawn into a bitmap by
            // captionBitmap.
            addClipart(captionBitmap(data.getBundleExtra("data")));
        }
        this.shapeView.invalidate();
    }

    @Override
    public void onHorizontalItemSelected(int i) {
        // The shape id is stored even before photos exist, so the setShape after the first photo
        // pick uses the latest choice.
        this.shapeId = DrawableIds.tempDrawables[i];
        if (!this.bitmaps.isEmpty()) {
            setShape();
        }
        this.shapeView.invalidate();
    }

    @Override
    public void onBackgroundSelected(int i) {
        // Drawn over the whole 1500 px collage that ShapeView renders.
        Bitmap bitmap = Bitmap.createBitmap(1500, 1500, Bitmap.Config.ARGB_8888);
        // The gradient is stretched over the whole bitmap by its bounds before ShapeView gets it
        // as the background.
        Drawable drawable = ContextCompat.getDrawable(this, DrawableIds.gradientDrawables[i]);
        drawable.setBounds(0, 0, 1500, 1500);
        drawable.draw(new Canvas(bitmap));
        this.shapeView.setShapeBackgroundBitmap(bitmap);
        this.shapeView.invalidate();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_editor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            // Up leaves the editor with the same reverse slide used by onBackPressed.
            finish();
            overridePendingTransition(R.anim.slide_in_prev, R.anim.slide_out_prev);
        } else if (itemId == R.id.action_save) {
            // Saves a PNG at quality 100 under the ShapeArt name in DrawableIds.folderName; the
            // toast then shows whatever ImageSaver.lastSavedPath holds.
            ImageSaver.saveBitmapWithTimestamp(this, drawCollage(), "ShapeArt", DrawableIds.folderName, "png", Bitmap.CompressFormat.PNG, 100, true);
            Toast.makeText(this, "Saved to " + ImageSaver.lastSavedPath, Toast.LENGTH_LONG).show();
        } else if (itemId == R.id.action_share) {
            // Sharing writes its own copy, then streams the file at ImageSaver.lastSavedPath as a
            // file Uri through a chooser.
            ImageSaver.saveBitmap(this, drawCollage(), "share", "temp", "png", Bitmap.CompressFormat.PNG, 100, true);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ImageSaver.lastSavedPath)));
            startActivity(Intent.createChooser(intent, "Share via"));
        }
        // Every item, handled or not, still returns the superclass result.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after the default back handling so the exit uses the reverse slide.
        overridePendingTransition(R.anim.slide_in_prev, R.anim.slide_out_prev);
    }
}
