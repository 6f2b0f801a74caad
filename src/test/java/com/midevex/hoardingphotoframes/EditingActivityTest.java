/*
 * Drives the editing screen end to end under Robolectric. setUp() launches the splash screen,
 * follows the intent it starts into the editing activity, and runs the main looper until it is
 * empty. AsyncTask work is forced onto the calling thread, so results are ready once idle()
 * returns. Helpers supply the screen's inputs: a content provider that answers any query with one
 * chosen path, an activity registered for the camera intent, a generated gradient saved as JPEG,
 * and touch and pinch events dispatched straight to views. Each test then checks what the screen
 * shows, stores or starts next.
 */
package com.midevex.hoardingphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditingActivityTest {

    /** Stands in for the system gallery: answers the _data column with a picture's path. */
    public static class GalleryProvider extends ContentProvider {
        /**
         * Set by pickFromGallery() before the provider is registered; it is static because
         * Robolectric creates the provider instance itself.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The reply has one row holding only path, under whatever single column the query
            // asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Stands in for the camera app. */
    public static class CameraActivity extends Activity {
    }

    EditingActivity activity;

    @Before
    public void setUp() {
        // Runs AsyncTask background work inline in the call that starts it, so only the
        // main-thread callbacks wait for idle().
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Building the editing screen from the splash screen's intent also runs the splash code,
        // so SplashScreen.interstitialAd exists before any save.
        activity = Robolectric.buildActivity(EditingActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        // Drops the executor override so it does not carry into other test classes.
        ShadowPausedAsyncTask.reset();
    }

    static void idle() {
        // Runs every task queued on the paused main looper, including posted view work and
        // AsyncTask results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; only the action and position matter to
        // the listeners under test.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle();
    }

    /** Taps the item at the position of a shown list. */
    static void tapItem(RecyclerView list, int position) {
        // Scrolling only requests a layout. Measuring and laying out by hand at the list's current
        // size makes the item view exist before it is looked up.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        View item = list.getLayoutManager().findViewByPosition(position);
        // Taps the item's centre in the list's coordinates. A down and an up at the same point
        // form the single tap that RecyclerTouchListener's detector reports.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
    }

    static Bitmap picture() {
        // A 60 by 40 gradient in which neighbouring pixels differ, so the effects have something
        // to change. Pixel (10, 5), for example, is rgb(70, 180, 105), and every channel stays
        // within 0..255.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 40; y++) {
                bitmap.setPixel(x, y, Color.rgb(40 + x * 3, 200 - y * 4, 90 + x + y));
            }
        }
        return bitmap;
    }

    static File writeJpeg(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy even at quality 100, so the decoded picture is checked for identity
            // and size, never pixel by pixel against picture().
            picture().compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    static Bitmap shown(ImageView view) {
        // Expects the view to hold a BitmapDrawable; the cast fails for any other drawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    void pickFromGallery() throws Exception {
        // The JPEG goes into the cache directory, and its absolute path becomes what the provider
        // returns for the picked content URI.
        GalleryProvider.path = writeJpeg(new File(activity.getCacheDir(), "picked.jpg")).getAbsolutePath();
        Robolectric.setupContentProvider(GalleryProvider.class, "test.gallery");
        // Opens the chooser dialog and takes its gallery option, which must start an ACTION_PICK
        // for a result.
        activity.galleryButton.performClick();
        activity.galleryOption.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result's URI uses the provider's authority, so the activity's lookup of the picked
        // picture reaches GalleryProvider.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.gallery/1")));
        idle();
    }

    @Test
    public void startShowsFrameOneAndTheToolStrip() {
        // Comparing constant states checks that the preview holds the frame1 resource without
        // comparing pixels; frameIndex starts at 0, which shows as frame1.
        assertSame(activity.getDrawable(R.drawable.frame1).getConstantState(), activity.framePreview.getDrawable().getConstantState());
        assertNull(activity.mainImage.getDrawable());
        // The tool strip starts with five children, and the frame list starts hidden.
        assertEquals(5, EditingActivity.toolLayout.getChildCount());
        assertEquals(View.GONE, activity.frameRecycler.getVisibility());
    }

    @Test
    public void galleryPickShowsThePictureAndCancelClosesTheChooser() throws Exception {
        activity.galleryButton.performClick();
        assertTrue(activity.cameraDialog.isShowing());
        // Cancel must close the chooser without loading anything.
        activity.cameraDialog.findViewById(R.id.cancelimagegall).performClick();
        assertFalse(activity.cameraDialog.isShowing());

        pickFromGallery();
        assertNotNull(activity.sourceBitmap);
        // assertSame requires the exact bitmap object the activity decoded to be the one shown.
        assertSame(activity.sourceBitmap, shown(activity.mainImage));
    }

    @Test
    public void cameraPhotoShowsAndItsCaptureFileIsDeleted() throws Exception {
        // Registers CameraActivity for the image-capture action with the default category, so the
        // activity finds an app to start for it.
        IntentFilter filter = new IntentFilter("android.media.action.IMAGE_CAPTURE");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName camera = new ComponentName(activity, CameraActivity.class);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, filter);

        activity.galleryButton.performClick();
        activity.cameraOption.performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI must come from the app's own provider authority.
        assertEquals("com.midevex.hoardingphotoframes.provider", output.getAuthority());

        // The photo is written into the capture file the activity chose, before the result is
        // delivered.
        File photo = writeJpeg(EditorState.captureFile);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
        idle();
        assertNotNull(activity.sourceBitmap);
        assertSame(activity.sourceBitmap, shown(activity.mainImage));
        // The capture file must be gone once the picture has been loaded.
        assertFalse(photo.exists());
    }

    @Test
    public void dragMovesAndPinchScalesThePicture() throws Exception {
        pickFromGallery();
        ImageView image = activity.mainImage;
        float[] before = new float[9];
        // The matrix shown after the pick is the baseline the drag is measured from.
        image.getImageMatrix().getValues(before);
        touch(image, MotionEvent.ACTION_DOWN, 100, 100);
        // Moving from 100,100 to 130,120 must add 30 and 20 to the translation entries.
        touch(image, MotionEvent.ACTION_MOVE, 130, 120);
        touch(image, MotionEvent.ACTION_UP, 130, 120);
        float[] moved = new float[9];
        image.getImageMatrix().getValues(moved);
        assertEquals(before[Matrix.MTRANS_X] + 30, moved[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] + 20, moved[Matrix.MTRANS_Y], 0.01);

        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // Pointer ids 0 and 1; for POINTER_DOWN, the second pointer's index is packed into the
        // action bits.
        ids[1].id = 1;
        // A fresh down starts a new drag from the current matrix. The second finger then starts 50
        // away and moves to 100 away, so the scale must double.
        touch(image, MotionEvent.ACTION_DOWN, 100, 100);
        pinch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), ids, 50);
        pinch(image, MotionEvent.ACTION_MOVE, ids, 100);
        float[] scaled = new float[9];
        image.getImageMatrix().getValues(scaled);
        assertEquals(moved[Matrix.MSCALE_X] * 2, scaled[Matrix.MSCALE_X], 0.01);
    }

    static void pinch(View view, int action, MotionEvent.PointerProperties[] ids, float spread) {
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 100;
        coords[0].y = 100;
        coords[1].x = 100 + spread;
        coords[1].y = 100;
        // Both pointers sit on y 100 and are spread apart along x. The remaining arguments give
        // precision 1 on both axes and zero for the rest. No idle() is needed, because the matrix
        // is set during dispatch.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void framesListShowsTheTappedFrame() {
        activity.framesButton.performClick();
        assertEquals(View.VISIBLE, activity.frameRecycler.getVisibility());
        // 50 frames, matching the 0..49 range of EditorState.frameIndex.
        assertEquals(50, activity.frameRecycler.getAdapter().getItemCount());
        idle();
        // Position 6 is the seventh frame, so the preview must switch to frame7 and the list must
        // close.
        tapItem(activity.frameRecycler, 6);
        assertSame(activity.getDrawable(R.drawable.frame7).getConstantState(), activity.framePreview.getDrawable().getConstantState());
        assertEquals(View.GONE, activity.frameRecycler.getVisibility());

        // Two presses open the list and close it again.
        activity.framesButton.performClick();
        activity.framesButton.performClick();
        assertEquals(View.GONE, activity.frameRecycler.getVisibility());
    }

    @Test
    public void effectsApplyToThePictureOrAskForOne() throws Exception {
        activity.effectsButton.performClick();
        idle();
        // With no picture loaded, tapping an effect only shows a toast asking for one.
        tapItem(activity.effectRecycler, 3);
        assertEquals("Select Image", ShadowToast.getTextOfLatestToast());

        pickFromGallery();
        Bitmap source = activity.sourceBitmap;
        // All 15 effect positions are tried. Position 0 must leave the very same bitmap on screen,
        // and every other position must show a new picture of the same width whose pixels differ
        // from the source.
        for (int position = 0; position < 15; position++) {
            activity.effectsButton.performClick();
            idle();
            tapItem(activity.effectRecycler, position);
            Bitmap result = shown(activity.mainImage);
            if (position == 0) {
                assertSame(source, result);
            } else {
                assertEquals(source.getWidth(), result.getWidth());
                assertFalse("effect " + position, source.sameAs(result));
            }
        }
    }

    @Test
    public void textDialogPutsStyledTextOnTheCanvas() {
        activity.textButton.performClick();
        idle();
        Dialog dialog = EditingActivity.textDialog;
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.name)).setText("Hello");
        // The preview text follows the edit box as it is typed.
        assertEquals("Hello", activity.previewText.getText().toString());
        ((Spinner) dialog.findViewById(R.id.spinner1)).setSelection(3);
        idle();
        // Position 3 of the first spinner selects typefaceF4, and position 2 of the second makes
        // the preview bold.
        assertSame(activity.typefaceF4, activity.selectedTypeface);
        ((Spinner) dialog.findViewById(R.id.spinner2)).setSelection(2);
        idle();
        assertTrue(activity.previewText.getTypeface().isBold());

        RecyclerView colors = dialog.findViewById(R.id.colorrecyclerview);
        // Swatch 2 applies its hex directly. Swatch 0 opens the colour picker seeded with that
        // colour, so raising red to 255 and pressing OK gives rgb(255, 0x70, 0xb0).
        tapItem(colors, 2);
        assertEquals(Color.parseColor("#4f70b0"), activity.previewText.getCurrentTextColor());
        tapItem(colors, 0);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The slider layout is the first child of the dialog's custom container, and its child 0
        // is the red slider.
        LinearLayout sliders = (LinearLayout) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        ((SeekBar) sliders.getChildAt(0)).setProgress(255);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Color.rgb(255, 0x70, 0xb0), activity.previewText.getCurrentTextColor());

        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        // OK must close the dialog and add exactly one ClipArt to the canvas.
        assertEquals(1, clipArts());

        // An empty text must add no ClipArt. textBitmap must then be as wide as textAsBitmap()
        // gives for the fixed string below, in the current colour and typeface.
        addText("");
        assertEquals(1, clipArts());
        assertEquals(activity.textAsBitmap("Maple Studio", activity.currentColor, activity.previewText.getTypeface()).getWidth(),
                EditingActivity.textBitmap.getWidth());

        activity.textButton.performClick();
        // Cancel closes the dialog without adding anything.
        EditingActivity.textDialog.findViewById(R.id.cancel).performClick();
        assertFalse(EditingActivity.textDialog.isShowing());
        assertEquals(1, clipArts());
    }

    void addText(String text) {
        activity.textButton.performClick();
        ((EditText) EditingActivity.textDialog.findViewById(R.id.name)).setText(text);
        EditingActivity.textDialog.findViewById(R.id.ok).performClick();
        idle();
    }

    /**
     * Only ClipArt children are counted; the other children of canvasLayout are ignored.
     */
    int clipArts() {
        int count = 0;
        for (int i = 0; i < activity.canvasLayout.getChildCount(); i++) {
            if (activity.canvasLayout.getChildAt(i) instanceof ClipArt) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void dragMovesTheTextAndAToolButtonDeselectsIt() {
        addText("Hello");
        ClipArt clipArt = activity.clipArt;
        float x = clipArt.getX(), y = clipArt.getY();
        // Moving from 10,10 to 40,30 must shift the clip art by 30,20, since ClipArt moves by the
        // raw delta between events.
        touch(clipArt, MotionEvent.ACTION_DOWN, 10, 10);
        touch(clipArt, MotionEvent.ACTION_MOVE, 40, 30);
        touch(clipArt, MotionEvent.ACTION_UP, 40, 30);
        // The clip art stays selected after the finger lifts.
        assertSame(clipArt, ClipArt.activeClipArt);
        assertEquals(x + 30, clipArt.getX(), 0.01);
        assertEquals(y + 20, clipArt.getY(), 0.01);

        // Pressing a tool button must clear the selection.
        activity.framesButton.performClick();
        assertNull(ClipArt.activeClipArt);
    }

    @Test
    public void saveWritesTheCanvasAndTheFinalScreenShowsIt() throws Exception {
        pickFromGallery();
        addText("Hello");
        // Selecting the text first lets the test check that saving clears the selection, and
        // ClipArt draws its border only while it is selected.
        touch(activity.clipArt, MotionEvent.ACTION_DOWN, 10, 10);
        activity.saveButton.performClick();
        idle();
        assertNull(ClipArt.activeClipArt);
        assertEquals(" Image saved successfully ", ShadowToast.getTextOfLatestToast());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalScreenActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("final_image_path"));
        // The file must land in the "Hoarding Photo Frames" folder of external storage with a .jpg
        // name, be found in MediaStore by its display name, and be inserted once.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Hoarding Photo Frames"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        Cursor gallery = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{saved.getName()}, null);
        assertEquals(1, gallery.getCount());
        assertEquals("one gallery row per save", 1, shadowOf(activity.getContentResolver()).getInsertStatements().size());

        // The final screen opened with that intent must show a picture exactly the size of
        // canvasLayout; opened without the extra, its image stays empty.
        Activity finalScreen = Robolectric.buildActivity(FinalScreenActivity.class, next).setup().get();
        Bitmap shownPicture = shown((ImageView) finalScreen.findViewById(R.id.finalImage));
        assertEquals(activity.canvasLayout.getWidth(), shownPicture.getWidth());
        assertEquals(activity.canvasLayout.getHeight(), shownPicture.getHeight());

        finalScreen = Robolectric.buildActivity(FinalScreenActivity.class).setup().get();
        assertNull(((ImageView) finalScreen.findViewById(R.id.finalImage)).getDrawable());
    }

    void saveAndExpectFinalScreen() {
        // A save that shows no prompt must go straight to FinalScreenActivity.
        activity.saveButton.performClick();
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalScreenActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void thirdSaveOnlineShowsTheRateDialog() {
        // While online, the third save shows the rate dialog instead of moving on. "Not now"
        // closes it and then continues to the final screen.
        saveAndExpectFinalScreen();
        saveAndExpectFinalScreen();
        activity.saveButton.performClick();
        assertTrue(activity.rateDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.rateDialog.findViewById(R.id.notnowimage).performClick();
        assertFalse(activity.rateDialog.isShowing());
        assertEquals(FinalScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The count starts over: two more plain saves, then the dialog again. This time rating
        // must start an ACTION_VIEW for the app's store page.
        saveAndExpectFinalScreen();
        saveAndExpectFinalScreen();
        activity.saveButton.performClick();
        activity.rateDialog.findViewById(R.id.rateimage).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.midevex.hoardingphotoframes", store.getDataString());

        // once rated, the dialog does not come back
        for (int i = 0; i < 3; i++) {
            saveAndExpectFinalScreen();
        }
    }

    @Test
    public void offlineSavesAlwaysGoToTheFinalScreen() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is cleared and a fresh activity is built afterwards. None of its
        // three saves may show the rate dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(EditingActivity.class).setup().get();
        for (int i = 0; i < 3; i++) {
            saveAndExpectFinalScreen();
        }
    }

    @Test
    public void backAsksBeforeClosing() {
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button must dismiss the exit dialog and keep the activity running; the
        // positive one must finish it.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
