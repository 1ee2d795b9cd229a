/*
 * Runs the collage editor opened on one shape, answers the photo picker it starts at once with
 * single-colour PNG files, and reads back the collage bitmap ShapeView builds. Colours keep the
 * layers apart: the background starts blue, photos are red or yellow, and the border turns green
 * and the background cyan. Pixel counts and masks therefore show what each control changed. Other
 * tests add stickers and captions through result intents, drive their handles with touches, save
 * and share, and check orientation and leaving animations. open() must run first in each test,
 * since it sets editor and shapeView.
 */
package com.syneno.shapecollage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.briridor.main.clipart.ClipartView;
import com.briridor.main.ui.ImageSelectionActivity;
import com.briridor.main.ui.StickerSelectionActivity;
import com.briridor.main.ui.TextCaptionActivity;
import com.syneno.shapecollage.utils.ImageSaver;
import com.syneno.shapecollage.views.ShapeView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {
    /**
     * JUnit deletes this folder, with each test's photo files, after every test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private EditorActivity editor;
    private ShapeView shapeView;

    private String photo(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = tmp.newFile();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }

    /** Opens the editor on the square shape and answers its picker with these paths. */
    private void open(String... paths) {
        // temp_2 goes in as the position extra. As soon as it is set up, the editor must have
        // started ImageSelectionActivity with a count of 100.
        editor = Robolectric.buildActivity(EditorActivity.class, new Intent().putExtra("position", R.drawable.temp_2)).setup().get();
        shapeView = editor.findViewById(R.id.shapeView);
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ImageSelectionActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(100, picker.intent.getIntExtra("NoOfImages", 0));
        // With no paths this sends back an empty list, which the editor must accept without
        // finishing.
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("imagePathList", new ArrayList<>(Arrays.asList(paths))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    private static int count(int[] pixels, int color) {
        int n = 0;
        for (int p : pixels) n += p == color ? 1 : 0;
        return n;
    }

    /** 1 where a photo covers the collage, 0 on the blue background. */
    private int[] mask() {
        int[] pixels = pixels(shapeView.createCollage());
        // Any non-blue pixel counts as covered, so border pixels count along with photo pixels.
        for (int i = 0; i < pixels.length; i++) pixels[i] = pixels[i] == Color.BLUE ? 0 : 1;
        return pixels;
    }

    private void click(int strip, int position) {
        ((RecyclerView) editor.findViewById(strip)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private SeekBar bar(int id) {
        return editor.findViewById(id);
    }

    /** Photos are laid over the shape; every control changes the collage. */
    @Test
    public void photosControlsAndShapes() throws Exception {
        open(photo(Color.RED), photo(Color.YELLOW));
        // Two photos must both show, and the blue top-left corner shows the background is left
        // uncovered there.
        int[] collage = pixels(shapeView.createCollage());
        assertTrue(count(collage, Color.RED) > 0 && count(collage, Color.YELLOW) > 0);
        assertEquals(Color.BLUE, collage[0]);

        ((RadioButton) editor.findViewById(R.id.radioNone)).setChecked(true);
        // The mask with no effect is the baseline. Random and circular each change which pixels
        // are covered, and none restores the baseline exactly, so the same settings give the same
        // layout.
        int[] square = mask();
        ((RadioButton) editor.findViewById(R.id.radioRandom)).setChecked(true);
        assertFalse(Arrays.equals(square, mask()));
        ((RadioButton) editor.findViewById(R.id.radioCircular)).setChecked(true);
        assertFalse(Arrays.equals(square, mask()));
        ((RadioButton) editor.findViewById(R.id.radioNone)).setChecked(true);
        assertArrayEquals(square, mask());
        // Shape 0 changes the mask, while shape 1 gives back the baseline of the shape opened
        // through temp_2.
        click(R.id.recyclerShapes, 0);
        assertFalse(Arrays.equals(square, mask()));
        click(R.id.recyclerShapes, 1);
        assertArrayEquals(square, mask());

        int covered = count(square, 1);
        // Spacing at 100 leaves fewer pixels covered; photo size 40 then covers more than that
        // sparse count, though not necessarily the baseline.
        bar(R.id.seekBarSpacing).setProgress(100);
        int sparse = count(mask(), 1);
        assertTrue(sparse < covered);
        bar(R.id.seekBarPhotoSize).setProgress(40);
        assertTrue(count(mask(), 1) > sparse);

        // No green appears until border colour 6 and border width 60 are both set.
        assertEquals(0, count(pixels(shapeView.createCollage()), Color.GREEN));
        bar(R.id.seekBarBorderColor).setProgress(6);
        bar(R.id.seekBarBorderWidth).setProgress(60);
        assertTrue(count(pixels(shapeView.createCollage()), Color.GREEN) > 0);

        // Background colour 9 makes the corner cyan. Background picture 0 then replaces it with
        // gradiantbig1, compared at the same top-left pixel.
        bar(R.id.seekBarBackgroundColor).setProgress(9);
        assertEquals(Color.CYAN, shapeView.createCollage().getPixel(0, 0));
        click(R.id.recyclerBackgrounds, 0);
        int gradient = BitmapFactory.decodeResource(editor.getResources(), R.drawable.gradiantbig1).getPixel(0, 0);
        assertEquals(gradient, shapeView.createCollage().getPixel(0, 0));
    }

    /** A sticker and a caption come back as ClipartViews that move, resize, turn and delete. */
    @Test
    public void stickerAndCaptionLayers() throws Exception {
        open(photo(Color.RED));
        RelativeLayout area = editor.findViewById(R.id.collageLayout);
        editor.findViewById(R.id.buttonSticker).performClick();
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(StickerSelectionActivity.class.getName(), request.getComponent().getClassName());
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("sticker", R.drawable.sticker_love_1));
        editor.findViewById(R.id.buttonText).performClick();
        request = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(TextCaptionActivity.class.getName(), request.getComponent().getClassName());
        Bundle data = new Bundle();
        data.putString("styleName", "Hello");
        data.putFloat("size", 30f);
        data.putInt("color", Color.MAGENTA);
        data.putString("font", "fonts/DejaVuSansMono-Oblique.ttf");
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("data", data));
        shadowOf(Looper.getMainLooper()).idle();
        // The area holds the shape view first, then the sticker and the caption in the order they
        // were added.
        assertEquals(3, area.getChildCount());
        ClipartView sticker = (ClipartView) area.getChildAt(1);
        ClipartView caption = (ClipartView) area.getChildAt(2);
        // The sticker must show the chosen drawable pixel for pixel. The caption must be a bitmap
        // wider than it is high, in the magenta sent back.
        Bitmap drawn = BitmapFactory.decodeResource(editor.getResources(), R.drawable.sticker_love_1);
        assertTrue(drawn.sameAs(((android.graphics.drawable.BitmapDrawable) sticker.getImageView().getDrawable()).getBitmap()));
        Bitmap text = ((android.graphics.drawable.BitmapDrawable) caption.getImageView().getDrawable()).getBitmap();
        assertTrue(text.getWidth() > text.getHeight() && count(pixels(text), Color.MAGENTA) > 0);

        // A drag 40 right and 30 down from 125,125 moves the sticker from 0,0 to 40,30.
        touch(sticker, MotionEvent.ACTION_DOWN, 125, 125);
        touch(sticker, MotionEvent.ACTION_MOVE, 165, 155);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, sticker.getLeft());
        assertEquals(30, sticker.getTop());

        View scale = sticker.findViewById(R.id.sacle);
        // A 20-pixel move right on the scale handle leaves the sticker 290 by 250, with its left
        // edge moved from 40 to 20, so the growth also extends leftward.
        touch(scale, MotionEvent.ACTION_DOWN, 200, 200);
        touch(scale, MotionEvent.ACTION_MOVE, 220, 200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(290, sticker.getWidth());
        assertEquals(250, sticker.getHeight());
        assertEquals(20, sticker.getLeft());

        int[] at = new int[2];
        area.getLocationOnScreen(at);
        // The centre in screen terms is the area's screen position, plus the sticker's offset,
        // plus half of its 290 by 250 size.
        int cx = at[0] + sticker.getLeft() + 145, cy = at[1] + sticker.getTop() + 125;
        View rotate = sticker.findViewById(R.id.rotate);
        // The handle goes from 100 px right of the centre to 100 px above it, a quarter turn
        // against the clock on screen, which is expected to read as 270 degrees rather than -90.
        touch(rotate, MotionEvent.ACTION_DOWN, cx + 100, cy);
        touch(rotate, MotionEvent.ACTION_MOVE, cx, cy - 100);
        assertEquals(270f, sticker.getRotation(), 0.5f);

        // Deleting the sticker leaves the caption directly after the shape view.
        sticker.findViewById(R.id.del).performClick();
        assertEquals(2, area.getChildCount());
        assertSame(caption, area.getChildAt(1));
    }

    /**
     * An event from obtain() has equal local and raw positions, so the same numbers reach code
     * that reads either; the rotate checks therefore pass screen positions.
     */
    private static void touch(View view, int action, int x, int y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Save writes the collage without sticker controls into shapeArt; share sends the temp file. */
    @Test
    public void saveAndShare() throws Exception {
        // With storage mounted, the save goes to a folder named shapeArt.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        open(photo(Color.YELLOW));
        RelativeLayout area = editor.findViewById(R.id.collageLayout);
        editor.findViewById(R.id.buttonSticker).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("sticker", R.drawable.sticker_love_1));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(editor).clickMenuItem(R.id.action_save);
        File saved = new File(ImageSaver.lastSavedPath);
        assertEquals("shapeArt", saved.getParentFile().getName());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(ImageSaver.lastSavedPath));
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(area.getWidth(), image.getWidth());
        assertEquals(area.getHeight(), image.getHeight());
        // The photo is yellow and the background blue, so red at 125,125 comes from the sticker.
        // The delete icon's pixel at 16,16 must not appear at 12,12, so the handles are left out
        // of the file.
        assertEquals(Color.RED, image.getPixel(125, 125));
        int del = BitmapFactory.decodeResource(editor.getResources(), R.drawable.clipart_delete).getPixel(16, 16);
        assertNotEquals(del, image.getPixel(12, 12));
        // From row 260 down, below the sticker, every seventh pixel of the saved file must match
        // the scaled collage.
        Bitmap below = shapeView.createScaledCollage();
        int w = image.getWidth();
        for (int y = 260; y < image.getHeight(); y += 7)
            for (int x = 0; x < w; x += 7) assertEquals(below.getPixel(x, y), image.getPixel(x, y));

        shadowOf(editor).clickMenuItem(R.id.action_share);
        // Share starts a chooser whose EXTRA_INTENT is the ACTION_SEND. Its stream must point at a
        // decodable image in a temp folder.
        Intent send = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("temp", shared.getParentFile().getName());
        assertNotNull(BitmapFactory.decodeFile(shared.getPath()));
    }

    /** Without shared storage, save falls back to the app's own folder, which target 23 allows. */
    @Test
    public void saveWithoutStorageUsesAppFolder() throws Exception {
        // With storage unmounted, the file lands in app_shapeArt, which has the prefix
        // Context.getDir gives its folders.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        open(photo(Color.YELLOW));
        shadowOf(editor).clickMenuItem(R.id.action_save);
        File saved = new File(ImageSaver.lastSavedPath);
        assertEquals("app_shapeArt", saved.getParentFile().getName());
        assertTrue(saved.isFile());
    }

    /** A turn would recreate the editor and lose the work, so it stays in portrait. */
    @Test
    public void staysInPortrait() throws Exception {
        open();
        // The orientation is read from the manifest entry through the package manager, not from
        // the running activity.
        ActivityInfo info = editor.getPackageManager().getActivityInfo(editor.getComponentName(), 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, info.screenOrientation);
    }

    /** No photo chosen leaves the editor open and working; up and back slide out. */
    @Test
    public void noPhotoAndLeaving() throws Exception {
        open();
        ShadowActivity.IntentForResult cancel;
        // Pressing Photos again opens the picker. Cancelling it, then changing spacing, shape mode
        // and shape, must neither finish the editor nor put anything but blue at 750,750.
        editor.findViewById(R.id.buttonPhotos).performClick();
        cancel = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(cancel.intent, Activity.RESULT_CANCELED, null);
        bar(R.id.seekBarSpacing).setProgress(90);
        ((RadioButton) editor.findViewById(R.id.radioCircular)).setChecked(true);
        click(R.id.recyclerShapes, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.isFinishing());
        assertEquals(Color.BLUE, shapeView.createCollage().getPixel(750, 750));

        // Up and back both finish the editor. The test reads the enter animation after up and the
        // exit animation after back.
        shadowOf(editor).clickMenuItem(android.R.id.home);
        assertTrue(editor.isFinishing());
        assertEquals(R.anim.slide_in_prev, shadowOf(editor).getPendingTransitionEnterAnimationResourceId());
        open();
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        assertEquals(R.anim.slide_out_prev, shadowOf(editor).getPendingTransitionExitAnimationResourceId());
    }
}
