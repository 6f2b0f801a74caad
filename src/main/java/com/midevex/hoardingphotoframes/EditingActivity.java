/*
 * Lets the user build a framed picture on one screen. A photo from EditorState, the camera or the
 * gallery is shown in mainImage under a frame drawable picked from a list. The photo can be
 * filtered by one of fifteen effect entries that ImageEffects computes off the main thread, and
 * can carry a line of styled text drawn to a bitmap and added to the canvas as a ClipArt view.
 * Saving captures the whole canvas as a JPEG in the app folder, registers it with the media store,
 * may show an interstitial ad or a rating prompt, and then opens FinalScreenActivity with the
 * saved path. sourceBitmap keeps the unfiltered photo and effectBitmap the filtered one, so each
 * effect starts again from the original. onCreate must run before the dialogs and save, because it
 * fills the static screen size, appContext, the typefaces, the folders and the list adapters that
 * the other methods read.
 */
package com.midevex.hoardingphotoframes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.midevex.hoardingphotoframes.colorPicker.ColorPickerDialog;
import com.midevex.hoardingphotoframes.colorPicker.ColorSwatchAdapter;
import com.midevex.hoardingphotoframes.util.NetworkChecker;
import com.google.android.gms.ads.AdListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Several fields are static (appContext, textDialog, textBitmap, toolLayout and the screen size),
 * so they hold the values written by the most recently created instance and can be read by other
 * classes in the package without a reference to this activity.
 */
public class EditingActivity extends Activity {

    TextView userImageView;
    ImageView effectsButton;
    ImageView textButton;
    ImageView saveButton;
    ImageView mainImage;
    ImageView framePreview;
    ImageView placeholderView;
    Spinner fontSpinner;
    Spinner styleSpinner;
    TextView previewText;
    EditText nameInput;
    ImageView okButton;
    ImageView cancelButton;
    /**
     * Blur radius for the text shadow in textAsBitmap, used with shadowDx and shadowDy; this class
     * only reads it, so it holds the int default 0 unless other code in the package writes it.
     */
    int shadowRadius;
    //app folder
    String appFolderPath;
    ImageEffects imageEffects;
    SharedPreferences prefs;
    //Images and bitmaps
    Bitmap sourceBitmap;
    /**
     * Result of the last effect, shown in mainImage when EffectTask finishes. Each effect is
     * computed from sourceBitmap, the unfiltered photo declared above, so a new effect replaces
     * the previous one rather than stacking on it.
     */
    Bitmap effectBitmap;
    /**
     * Position clicked in the effect list; EffectTask switches on it, so it must be one of 0 to 14
     * to match both effectResIds and a case in that switch.
     */
    int selectedEffect;
    File saveFile;
    //Alert Dialog
    AlertDialog.Builder cameraDialogBuilder;
    AlertDialog cameraDialog;
    ClipArt clipArt;
    /**
     * Static, so it refers to the dialog from the latest showTextDialog call; each call builds a
     * new Dialog and reassigns it.
     */
    static Dialog textDialog; //for text Dialog
    String textValue;
    int sdkVersion;
    /**
     * File Uri of EditorState.captureFile, set by openCamera; launchCamera passes it unchanged
     * below Android N and converts it through FileProvider from N on.
     */
    Uri captureUri;
    FrameAdapter frameAdapter;
    FrameAdapter effectAdapter;
    /**
     * Starting frame index copied from EditorState.frameIndex in onCreate; it indexes frameResIds,
     * so it must lie in 0 to 49. Later picks in the frame list change only the preview image, not
     * this field.
     */
    int selectedFrame;
    //file
    File appFolder;
    //internet connectivity Check
    boolean isOnline;
    /**
     * isOnline is read once in onCreate, and save uses that snapshot, so a change of connection
     * later in the activity's life is not noticed.
     */
    NetworkChecker networkChecker;
    //typeface
    Typeface selectedTypeface;
    /**
     * Counts saves made while online; save shows the rating prompt when it reaches 3 and no ad is
     * loaded, and resets it to 0 at that point.
     */
    int adCounter;
    AlertDialog.Builder rateDialogBuilder;
    AlertDialog rateDialog;
    public static boolean IN_EVENT = false;
    LinearLayout galleryOption;
    LinearLayout cameraOption;
    LinearLayout textLayout;
    RecyclerView frameRecycler;
    RecyclerView effectRecycler;
    RecyclerView colorRecycler;
    ColorSwatchAdapter colorAdapter;
    RelativeLayout textContainer;
    RelativeLayout canvasLayout;
    RelativeLayout bottomLayout;
    RelativeLayout colorLayout;
    /**
     * Set to this activity in onCreate; showRateDialog and createCameraDialog build their dialog
     * builder and inflater from it, so they need onCreate to have run.
     */
    public static Context appContext;

    static boolean adsDisabled = false;
    public static LinearLayout toolLayout;
    /**
     * Display size in pixels from onCreate, used to size the tool buttons, dialogs and adapters as
     * fractions of the screen; both stay 0 until the first onCreate.
     */
    static int screenWidth;
    static int screenHeight;
    ImageView galleryButton;
    ImageView framesButton;
    int shadowDx = 1;
    int shadowDy = 1;
    float shadowBlur = 5;
    String[] fontNames;
    ArrayList<String> styleNames;
    String savedPath;
    boolean adClosed = false;
    /**
     * Set when the user taps the rate image; once true, save no longer shows the rating prompt in
     * this activity instance and goes straight on to the final screen.
     */
    boolean rateClicked = false;
    /**
     * Swatch colours for the text dialog's colour strip, passed to ColorSwatchAdapter. Entry 0 is
     * never parsed, because a click on position 0 opens the colour picker instead; positions 1 to
     * 10 are parsed with Color.parseColor.
     */
    String[] colorHexes = {"","#293375", "#4f70b0", "#489ebf", "#87ccde", "#a4cde3", "#ef5a24", "#f5911e", "#000000", "#333333", "#65b200"};
    /**
     * Text colour the OK button uses to render the text bitmap; both the swatch strip and the
     * colour picker write it, and the picker opens on it.
     */
    int currentColor = Color.BLACK;
    float scale = 13;
    int rotationDegrees = 90;
    int lastIndex = 0;
    /**
     * Frame drawables in list order; a click at position n in the frame list shows frameResIds[n],
     * so the adapter built from this array and the lookup always agree on the 50 entries.
     */
    int[] frameResIds = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4, R.drawable.frame5, R.drawable.frame6,
            R.drawable.frame7, R.drawable.frame8, R.drawable.frame9, R.drawable.frame10, R.drawable.frame11, R.drawable.frame12,
            R.drawable.frame13, R.drawable.frame14, R.drawable.frame15, R.drawable.frame16, R.drawable.frame17, R.drawable.frame18,
            R.drawable.frame19, R.drawable.frame20, R.drawable.frame21, R.drawable.frame22, R.drawable.frame23, R.drawable.frame24,
            R.drawable.frame25, R.drawable.frame26, R.drawable.frame27, R.drawable.frame28, R.drawable.frame29, R.drawable.frame30,
            R.drawable.frame31, R.drawable.frame32, R.drawable.frame33, R.drawable.frame34, R.drawable.frame35, R.drawable.frame36,
            R.drawable.frame37, R.drawable.frame38, R.drawable.frame39, R.drawable.frame40, R.drawable.frame41, R.drawable.frame42,
            R.drawable.frame43, R.drawable.frame44, R.drawable.frame45, R.drawable.frame46, R.drawable.frame47, R.drawable.frame48,
            R.drawable.frame49, R.drawable.frame50};

    /**
     * Thumbnails for the effect list. Position n here is case n in EffectTask.doInBackground, so
     * adding, removing or reordering an entry must be matched in that switch; the 15 entries map
     * to cases 0 to 14.
     */
    int[] effectResIds = {R.drawable.original, R.drawable.effects19, R.drawable.effects16, R.drawable.effects17, R.drawable.effects18,
            R.drawable.effects06, R.drawable.effects08, R.drawable.effects11, R.drawable.effects12, R.drawable.effects13,
            R.drawable.effects14, R.drawable.effects15, R.drawable.effects20, R.drawable.effects01, R.drawable.effects02};
    /**
     * Fonts loaded from assets in onCreate. Spinner positions 0 to 18 map to F1 through F20 in
     * order with F16 skipped, so position 15 gives F17. The same mapping appears in the font
     * spinner listener and in FontAdapter.getView and must be changed in both.
     */
    Typeface typefaceF1;
    Typeface typefaceF2;
    Typeface typefaceF3;
    Typeface typefaceF4;
    Typeface typefaceF5;
    Typeface typefaceF6;
    Typeface typefaceF7;
    Typeface typefaceF8;
    Typeface typefaceF9;
    Typeface typefaceF10;
    Typeface typefaceF11;
    Typeface typefaceF12;
    Typeface typefaceF13;
    Typeface typefaceF14;
    Typeface typefaceF15;
    Typeface typefaceF17;
    Typeface typefaceF18;
    Typeface typefaceF19;
    Typeface typefaceF20;
    SharedPreferences.Editor prefsEditor;
    /**
     * Last swatch colour picked from the strip; the colour picker updates only currentColor, so
     * this field can lag behind it.
     */
    int selectedColor = Color.BLACK;
    /**
     * Request codes that onActivityResult compares against to tell a camera capture from a gallery
     * pick.
     */
    int CAMERA_REQUEST = 12;
    int GALLERY_REQUEST = 35;
    /**
     * Static copy of the most recently rendered text bitmap from the OK button; the same bitmap is
     * handed to the ClipArt added to the canvas.
     */
    public static Bitmap textBitmap;
    float[] Array = null;
    Boolean isHoneycombOrLater;


    /**
     * Shows a non-cancelable prompt with two image buttons sized from the screen width. The rate
     * image records rateClicked and opens the store page for this package; the not-now image
     * continues to FinalScreenActivity through startIntent. save calls this only when the online
     * save count reaches 3 with no ad loaded.
     */
    private void showRateDialog() {

        rateDialogBuilder = new AlertDialog.Builder(appContext);

        LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rateView = inflater.inflate(R.layout.openrateus, null);
        rateDialogBuilder.setView(rateView);

        ImageView rateImage = rateView.findViewById(R.id.rateimage);
        // Example with a 1080 px wide screen: the rate image becomes 540 px square and the not-now
        // image (int)(1080 / 2.4) = 450 px square.
        rateImage.getLayoutParams().width = screenWidth / 2;
        rateImage.getLayoutParams().height = screenWidth / 2;

        ImageView notNowImage = rateView.findViewById(R.id.notnowimage);
        notNowImage.getLayoutParams().width = (int) (screenWidth / 2.4);
        notNowImage.getLayoutParams().height = (int) (screenWidth / 2.4);

        rateDialog = rateDialogBuilder.create();
        rateDialog.setCanceledOnTouchOutside(false);
        rateDialog.show();
        // For a 1080 px wide screen the dialog window becomes (int)(1080 / 2.3) = 469 px on each
        // side, a little larger than the 450 px not-now image.
        rateDialog.getWindow().setLayout((int) (screenWidth / 2.3), (int) (screenWidth / 2.3F));

        //Setting Click Listners
        rateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateDialog.dismiss();
                // rateClicked stops later rating prompts. This branch does not call startIntent,
                // so after returning from the store the user is still on this screen.
                rateClicked = true;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            }
        });

        notNowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateDialog.dismiss();
                startIntent();
            }
        });

    }


    /**
     * Applies the selected effect off the UI thread behind a blocking progress dialog. It reads
     * selectedEffect, sourceBitmap and prefs from the activity, writes effectBitmap in the
     * background, and shows it in mainImage in onPostExecute on the UI thread. The effect list
     * handler starts it only when sourceBitmap is not null.
     */
    public class EffectTask extends AsyncTask<String, Boolean, Boolean> {

        ProgressDialog loadingDialog = new ProgressDialog(EditingActivity.this);
        Runnable uiRunnable;

        /**
         * Maps selectedEffect to one ImageEffects call, always reading from sourceBitmap. Strength
         * values come from the prefs keys written in onCreate, with 0 when a key is missing.
         * Example: selectedEffect 5 calls applyContrastEffect(sourceBitmap, 40), 40 being the
         * value onCreate stores under case6. The returned flag is always false and is only passed
         * on to super.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            uiRunnable = new Runnable() {
                @Override
                public void run() {

                }
            };
            switch (selectedEffect) {
                case 0:
                    // Case 0 shares the original bitmap instead of copying it, which brings back
                    // the unfiltered photo.
                    effectBitmap = sourceBitmap;
                    break;
                case 1:
                    effectBitmap = imageEffects.applyBrightnessEffect(sourceBitmap, prefs.getInt("case3", 0));
                    runOnUiThread(uiRunnable);
                    break;
                case 2:
                    effectBitmap = imageEffects.applyShadingFilter(sourceBitmap, Color.YELLOW);
                    break;
                case 3:
                    effectBitmap = imageEffects.applyShadingFilter(sourceBitmap, Color.GREEN);
                    break;
                case 4:
                    effectBitmap = imageEffects.applyTintEffect(sourceBitmap, prefs.getInt("case18", 0));
                    runOnUiThread(uiRunnable);
                    break;
                case 5:
                    effectBitmap = imageEffects.applyContrastEffect(sourceBitmap, prefs.getInt("case6", 0));
                    runOnUiThread(uiRunnable);
                    break;
                case 6:
                    effectBitmap = imageEffects.applyGreyscaleEffect(sourceBitmap);
                    break;
                case 7:
                    effectBitmap = imageEffects.applyMeanRemovalEffect(sourceBitmap);
                    break;
                case 8:
                    effectBitmap = imageEffects.applySepiaToningEffect(sourceBitmap, prefs.getInt("case12", 0), 1.5, 0.60, 0.12);
                    runOnUiThread(uiRunnable);
                    break;
                case 9:
                    effectBitmap = imageEffects.applySepiaToningEffect(sourceBitmap, prefs.getInt("case13", 0), 0.88, 2.45, 1.43);
                    runOnUiThread(uiRunnable);
                    break;
                case 10:
                    effectBitmap = imageEffects.applySepiaToningEffect(sourceBitmap, prefs.getInt("case14", 0), 1.2, 0.87, 2.1);
                    runOnUiThread(uiRunnable);
                    break;

                case 11:
                    effectBitmap = imageEffects.applyShadingFilter(sourceBitmap, Color.CYAN);
                    break;
                case 12:
                    // Unlike the other cases, this calls a static method on ImageEffects rather
                    // than the imageEffects instance.
                    effectBitmap = ImageEffects.createSepiaToningEffect(sourceBitmap, prefs.getInt("case19", 0), 0.7, 0.3, 1.59);
                    runOnUiThread(uiRunnable);
                    break;
                case 13:
                    effectBitmap = imageEffects.applyBoostEffect(sourceBitmap, 3, prefs.getInt("case2", 0));
                    runOnUiThread(uiRunnable);
                    break;
                case 14:
                    effectBitmap = imageEffects.applyEngraveEffect(sourceBitmap);
                    break;
                // An unknown position leaves effectBitmap as it was, so onPostExecute shows the
                // previous result again.
                default:
                    break;
            }

            return false;

        }

        @Override
        protected void onPostExecute(Boolean flag) {
            // Closes the non-cancelable dialog from onPreExecute before showing the result;
            // without this call the screen would stay blocked.
            loadingDialog.cancel();
            mainImage.setImageBitmap(effectBitmap);
            new Handler().removeCallbacks(uiRunnable);
            super.onPostExecute(flag);
        }

        @Override
        protected void onPreExecute() {
            // A fresh dialog is created here on the UI thread; setCancelable(false) stops the user
            // from dismissing it while the effect runs.
            loadingDialog = new ProgressDialog(EditingActivity.this);
            loadingDialog.setTitle("Loading Effect..!");
            loadingDialog.setMessage("Please wait..");
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            super.onPreExecute();
        }
    }

    /**
     * Registers an existing JPEG path as a new media store row, with the current time as the date
     * taken. It inserts only this metadata and writes no image data, so the file must already
     * exist at filePath.
     */
    public static void addImageToGallery(final String filePath, final Context context) {

        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, filePath);

        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Points EditorState.captureFile at frame.jpg in the root of external storage and starts the
     * camera on it. deleteCaptureImage builds the same path on its own, so both must change
     * together.
     */
    private void openCamera() {

        File file = new File(Environment.getExternalStorageDirectory() + File.separator);
        EditorState.captureFile = new File(file, "frame.jpg");

        Log.e("Info", "file Path==>" + EditorState.captureFile.getAbsolutePath());

        captureUri = Uri.fromFile(EditorState.captureFile);

        launchCamera();


    }

    /**
     * Opens the colour picker on currentColor. Both callback forms write the chosen colour to
     * currentColor and the preview text, so a later OK renders with it; selectedColor is left
     * unchanged.
     */
    private void showColorPicker() {
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(EditingActivity.this, currentColor, new ColorPickerDialog.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                currentColor = color;
                previewText.setTextColor(currentColor);
            }

            @Override
            public void onColorSelected(int color, Boolean okPressed) {
                currentColor = color;
                previewText.setTextColor(currentColor);
            }
        });
        colorPickerDialog.show();
    }

    /**
     * Builds a new text dialog on every call: a text field mirrored into a preview, a colour strip
     * with the picker at position 0, and font and style spinners whose positions persist in the
     * PROJECT_NAME preferences. OK renders the preview text into a bitmap with the chosen colour
     * and the preview's typeface, and places it on the canvas as a ClipArt in place of the one
     * this dialog added before. Cancel only closes the dialog. Both buttons restore the plain text
     * tool icon.
     */
    private void showTextDialog() {

        textDialog = new Dialog(this);
        textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        textDialog.setContentView(R.layout.newtext_dialoge);
        textDialog.setCancelable(false);

        //Layout
        textLayout = textDialog.findViewById(R.id.textlinear);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 5, 5, 5);
        // Integer division happens first: on a 1080 x 1920 screen the width is 1080 / 5 * 3 = 648
        // and the height is (int)(384 * 3.5) = 1344.
        params.width = screenWidth / 5 * 3;
        params.height = (int) (screenHeight / 5 * 3.5);
        params.gravity = Gravity.CENTER;
        textLayout.setLayoutParams(params);


        textContainer = textDialog.findViewById(R.id.textrelative);
        textContainer.getLayoutParams().width = screenWidth;
        // The preview area spans the full width and a sixth of the height, 320 px on a 1920 px
        // tall screen.
        textContainer.getLayoutParams().height = screenHeight / 6;

        previewText = textDialog.findViewById(R.id.colortext);

        colorLayout = textDialog.findViewById(R.id.relativelayout2);

        nameInput = textDialog.findViewById(R.id.name);
        // A fixed default string goes into the field and the cursor moves to its end, so typing
        // appends to it.
        nameInput.setText("Maple Studio");
        nameInput.setSelection(nameInput.getText().length());

        fontSpinner = textDialog.findViewById(R.id.spinner1);
        styleSpinner = textDialog.findViewById(R.id.spinner2);

        // Labels for the 19 font spinner rows, one for each typeface position 0 to 18;
        // FontAdapter.getCount returns this length, which bounds the positions the spinner can
        // report.
        fontNames = new String[]{"Maple Studio",
                "Maple Studio",
                "Maple Studio",
                "Maple Studio",
                "Maple Studio",
                "Maple Studio",
                "Maple Studio",
                "Maple Studio",
                "Maple Studio",
                "Maple Studio",
                "Maple Studio",
                "Maple Studio",
                "Maple Studio",
                "Maple Studio",
                "Maple Studio",
                "Maple Studio",
                "Maple Studio",
                "Maple Studio",
                "Maple Studio",};

        colorRecycler = textDialog.findViewById(R.id.colorrecyclerview);
        // The adapter gets the screen size to size the swatches, and the same colorHexes array
        // that the click handler indexes, so positions line up.
        colorAdapter = new ColorSwatchAdapter(appContext, colorHexes, screenHeight, screenWidth);
        colorRecycler.setAdapter(colorAdapter);
        colorRecycler.setHasFixedSize(true);
        // One span with HORIZONTAL orientation lays the swatches out in a single scrolling row.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        colorRecycler.setLayoutManager(gridLayoutManager);


        //Touch Listner for Recycler View
        colorRecycler.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), colorRecycler, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {

                // Position 0 is the picker entry. Any higher position parses its entry in
                // colorHexes (position 1 reads colorHexes[1]) and sets both selectedColor and
                // currentColor.
                if (position > 0) {
                    String hex = colorHexes[position];
                    selectedColor = Color.parseColor(hex);
                    currentColor = selectedColor;
                    previewText.setTextColor(selectedColor);
                } else {
                    showColorPicker();
                }


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // FontAdapter draws each row in its own typeface, using the same position mapping as the
        // listener below.
        fontSpinner.setAdapter(new FontAdapter(fontNames));
        fontSpinner.getLayoutParams().height = screenHeight / 12;
        fontSpinner.getLayoutParams().width = screenWidth / 4;

        // Restores the position that the listener below saves under spin1; a missing key gives 0,
        // the first font.
        fontSpinner.setSelection(getFromSP("spin1"));

        // Shows the typeface kept from the last font choice, which carries over between dialog
        // openings because selectedTypeface is a field.
        previewText.setTypeface(selectedTypeface);
        fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                saveInSp("spin1", position);
                // Each position 0 to 18 has a case below that replaces this typeface at once, so
                // this line decides the typeface only for a position outside that range.
                previewText.setTypeface(typefaceF1);
                switch (position) {
                    case 0:
                        selectedTypeface = typefaceF1;
                        previewText.setTypeface(typefaceF1);
                        break;
                    case 1:
                        selectedTypeface = typefaceF2;
                        previewText.setTypeface(typefaceF2);
                        break;
                    case 2:
                        selectedTypeface = typefaceF3;
                        previewText.setTypeface(typefaceF3);
                        break;
                    case 3:
                        selectedTypeface = typefaceF4;
                        previewText.setTypeface(typefaceF4);
                        break;
                    case 4:
                        selectedTypeface = typefaceF5;
                        previewText.setTypeface(typefaceF5);
                        break;
                    case 5:
                        selectedTypeface = typefaceF6;
                        previewText.setTypeface(typefaceF6);
                        break;
                    case 6:
                        selectedTypeface = typefaceF7;
                        previewText.setTypeface(typefaceF7);
                        break;
                    case 7:
                        selectedTypeface = typefaceF8;
                        previewText.setTypeface(typefaceF8);
                        break;
                    case 8:
                        selectedTypeface = typefaceF9;
                        previewText.setTypeface(typefaceF9);
                        break;
                    case 9:
                        selectedTypeface = typefaceF10;
                        previewText.setTypeface(typefaceF10);
                        break;
                    case 10:
                        selectedTypeface = typefaceF11;
                        previewText.setTypeface(typefaceF11);
                        break;
                    case 11:
                        selectedTypeface = typefaceF12;
                        previewText.setTypeface(typefaceF12);
                        break;
                    case 12:
                        selectedTypeface = typefaceF13;
                        previewText.setTypeface(typefaceF13);
                        break;
                    case 13:
                        selectedTypeface = typefaceF14;
                        previewText.setTypeface(typefaceF14);
                        break;
                    case 14:
                        selectedTypeface = typefaceF15;
                        previewText.setTypeface(typefaceF15);
                        break;
                    case 15:
                        selectedTypeface = typefaceF17;
                        previewText.setTypeface(typefaceF17);
                        break;
                    case 16:
                        selectedTypeface = typefaceF18;
                        previewText.setTypeface(typefaceF18);
                        break;
                    case 17:
                        selectedTypeface = typefaceF19;
                        previewText.setTypeface(typefaceF19);
                        break;
                    case 18:
                        selectedTypeface = typefaceF20;
                        previewText.setTypeface(typefaceF20);
                        break;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        // The style spinner lists styleNames, which onCreate fills, so onCreate must have run
        // first.
        ArrayAdapter<String> fontStyleSpinnerAdapter = new ArrayAdapter<String>(EditingActivity.this, R.layout.spinnertext, styleNames);
        styleSpinner.setAdapter(fontStyleSpinnerAdapter);

        styleSpinner.getLayoutParams().height = screenHeight / 12;
        styleSpinner.getLayoutParams().width = screenWidth / 4;
        // Restores the saved style position from key spin2, where 0 means Normal.
        styleSpinner.setSelection(getFromSP("spin2"));
        styleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                saveInSp("spin2", position);
                // Each branch applies its style on top of the preview's current typeface. A later
                // font choice sets a new typeface and so replaces the style applied here.
                if (position == 0) {
                    //normal
                    previewText.setTypeface(previewText.getTypeface(), Typeface.NORMAL);
                }
                if (position == 1) {
                    //italic
                    previewText.setTypeface(previewText.getTypeface(), Typeface.ITALIC);
                }
                if (position == 2) {
                    //bold
                    previewText.setTypeface(previewText.getTypeface(), Typeface.BOLD);
                }
                if (position == 3) {
                    //italic bold
                    previewText.setTypeface(previewText.getTypeface(), Typeface.BOLD_ITALIC);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Copies the default text into the preview once; the watcher added below keeps the two in
        // step afterwards.
        previewText.setText(nameInput.getText().toString());
        previewText.setTypeface(selectedTypeface);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Copies the whole field on each change, so the preview, and the bitmap built from
                // it, always holds the typed text.
                previewText.setText(nameInput.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        nameInput.addTextChangedListener(textWatcher);


        previewText = textDialog.findViewById(R.id.colortext);
        okButton = textDialog.findViewById(R.id.ok);
        cancelButton = textDialog.findViewById(R.id.cancel);

        // The buttons are square at an eighth of the screen height, 240 px on a 1920 px tall
        // screen.
        okButton.getLayoutParams().width = screenHeight / 8;
        okButton.getLayoutParams().height = screenHeight / 8;
        cancelButton.getLayoutParams().width = screenHeight / 8;
        cancelButton.getLayoutParams().height = screenHeight / 8;

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text is read from the preview, which the watcher keeps equal to the input
                // field.
                textValue = previewText.getText().toString();
                // An empty entry falls back to the same default string that the field gets when
                // the dialog opens.
                if (textValue == null || textValue.length() == 0) {
                    textValue = "Maple Studio";
                }
                // The preview's typeface already carries the style from the style spinner, so the
                // bitmap gets both the font and the style.
                textBitmap = textAsBitmap(textValue, currentColor, previewText.getTypeface());
                try {

                    // Removes the ClipArt that the previous OK added, so repeated edits replace
                    // the text rather than stacking it; any exception thrown here is ignored.
                    canvasLayout.removeViewInLayout(clipArt);

                } catch (Exception e) {

                }


                // The new ClipArt wraps textBitmap and is added to canvasLayout, so save captures
                // it together with the photo and the frame.
                clipArt = new ClipArt(EditingActivity.this, textBitmap);
                canvasLayout.addView(clipArt);
                textButton.setImageResource(R.drawable.text);
                textDialog.cancel();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textDialog.cancel();

                textButton.setImageResource(R.drawable.text);
            }
        });
        textDialog.show();

    }

    /**
     * Inserts the saved file into the media store with its file name as the title, then asks the
     * media scanner to scan the same path. A null or missing file throws IllegalArgumentException,
     * and a FileNotFoundException from insertImage becomes an IllegalStateException; save catches
     * both.
     */
    public static void notifySystemGallery(Context context, File bmp) {
        if (bmp == null || !bmp.exists()) {
            throw new IllegalArgumentException("bmp should not be null");
        }
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    bmp.getAbsolutePath(), bmp.getName(), null);
        } catch (FileNotFoundException e) {
            throw new IllegalStateException("File couldn't be found");
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(bmp)));
    }

    /**
     * Builds and shows a non-cancelable chooser with a camera option, a gallery option and a close
     * image, all sized from the screen width. Camera goes to openCamera, and gallery starts the
     * system picker with GALLERY_REQUEST; both close the chooser first. The results arrive in
     * onActivityResult.
     */
    public void createCameraDialog() {

        cameraDialogBuilder = new AlertDialog.Builder(appContext);

        LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View chooserView = inflater.inflate(R.layout.opencaremagarllerylayout, null);
        cameraDialogBuilder.setView(chooserView);
        cameraDialogBuilder.setCancelable(false);

        cameraOption = chooserView.findViewById(R.id.OpenCamera);
        galleryOption = chooserView.findViewById(R.id.OpenGallery);

        ImageView cameraImageView = chooserView.findViewById(R.id.cameraimg);
        // The option icons are a ninth of the width and the close icon a sixteenth: 120 px and 67
        // px on a 1080 px wide screen.
        cameraImageView.getLayoutParams().width = screenWidth / 9;
        cameraImageView.getLayoutParams().height = screenWidth / 9;

        ImageView galleryImageView = chooserView.findViewById(R.id.galleryimg);
        galleryImageView.getLayoutParams().width = screenWidth / 9;
        galleryImageView.getLayoutParams().height = screenWidth / 9;

        ImageView cancelImageView = chooserView.findViewById(R.id.cancelimagegall);
        cancelImageView.getLayoutParams().width = screenWidth / 16;
        cancelImageView.getLayoutParams().height = screenWidth / 16;

        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cameraDialog.dismiss();
                galleryButton.setImageResource(R.drawable.gallery2);
            }
        });

        cameraDialog = cameraDialogBuilder.create();
        cameraDialog.setCanceledOnTouchOutside(false);
        cameraDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cameraDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                cameraDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#141414"));
            }
        });
        cameraDialog.show();

        cameraOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraDialog.dismiss();
                openCamera();

            }
        });

        galleryOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraDialog.dismiss();

                //Open Android Default Gallery
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, GALLERY_REQUEST);
            }
        });
    }

    /**
     * Deletes frame.jpg from the external storage root, the same path openCamera gives
     * EditorState.captureFile, and leaves things as they are when the file is missing.
     * onActivityResult calls it once the capture has been decoded into a bitmap.
     */
    public void deleteCaptureImage() {
        File file = new File(Environment.getExternalStorageDirectory() + File.separator);
        File captureFile = new File(file, "frame.jpg");

        Log.e("Info", "file Path==>" + captureFile.getAbsolutePath());

        if (captureFile.exists()) {
            captureFile.delete();
        }

    }

    /**
     * Reads an int from the PROJECT_NAME preferences, a store separate from prefs, which uses the
     * package name; a missing key returns 0. Here it only serves the spinner positions spin1 and
     * spin2.
     */
    public int getFromSP(String key) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("PROJECT_NAME", MODE_PRIVATE);
        return prefs.getInt(key, 0);
    }

    /**
     * Starts the camera app to write its picture to captureUri, so openCamera must set captureUri
     * first. From Android N the file Uri is wrapped by FileProvider under the package name plus
     * .provider, which needs a provider registered with that authority; the read grant flag is
     * added on every version. If no activity handles the intent, nothing starts and no message is
     * shown.
     */
    public void launchCamera() {
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            it.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        } else {
            File file = new File(captureUri.getPath());
            it.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".provider", file));
        }

        it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


        if (it.resolveActivity(appContext.getPackageManager()) != null) {
            startActivityForResult(it, CAMERA_REQUEST);
        }

    }

    /**
     * Loads a new source photo. A camera result decodes EditorState.captureFile through the
     * content resolver, shows it and deletes the capture file. A gallery result looks up the
     * picked image's file path in the DATA column and decodes it downsampled, retrying once with a
     * larger sample size if that throws. Other requests and cancelled results leave the current
     * photo, and effectBitmap is not changed here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            //Camera BItmap
            Uri captureFileUri = Uri.fromFile(EditorState.captureFile);
            try {
                sourceBitmap = MediaStore.Images.Media.getBitmap(appContext.getContentResolver(), captureFileUri);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // If decoding threw, sourceBitmap keeps its previous value, so this branch is skipped
            // only when no photo had been loaded at all.
            if (sourceBitmap != null) {

                mainImage.setImageBitmap(sourceBitmap);
                mainImage.setOnTouchListener(new ImageTouchListener());
                Log.e("Info", "Selected URI" + captureFileUri);
                // The capture file is deleted only after a bitmap is available; tempFileDelete in
                // save and onBackPressed also removes it.
                deleteCaptureImage();
            }


        }

        if (requestCode == GALLERY_REQUEST && resultCode == RESULT_OK) {
            String imgPath = null;

            try {

                Uri selectedImage = data.getData();


                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                // Requests only the DATA column, which holds the image's file path; the finally
                // block closes the cursor even when reading fails.
                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                try {
                    cursor.moveToFirst();
                    Log.d("tag", DatabaseUtils.dumpCursorToString(cursor));
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    imgPath = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }


                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                // Asks the decoder for a reduced image to limit memory use; the handler below
                // retries with 4, a stronger reduction.
                bitmapOptions.inSampleSize = 3;
                // A null path skips decoding and keeps the previous photo.
                if (imgPath != null) {

                    sourceBitmap = BitmapFactory.decodeFile(imgPath, bitmapOptions);
                    mainImage.setImageBitmap(sourceBitmap);
                    mainImage.setOnTouchListener(new ImageTouchListener());
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Image  Error", "****" + e.getMessage());
                // retry with a smaller sample size
                if (imgPath != null) {

                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                    // The retry runs only when a path was found before the failure; an exception
                    // thrown by the retry itself is not caught here.
                    bitmapOptions.inSampleSize = 4;

                    sourceBitmap = BitmapFactory.decodeFile(imgPath, bitmapOptions);
                    mainImage.setImageBitmap(sourceBitmap);
                    mainImage.setOnTouchListener(new ImageTouchListener());

                }


            }


        }
        // Runs for every request and result code, cancels included, so the gallery icon never
        // stays in its pressed state.
        galleryButton.setImageResource(R.drawable.gallery2);
    }


    /**
     * Deletes the camera capture file first, then asks for confirmation: OK finishes the activity
     * and Cancel only closes the dialog. super.onBackPressed is not called, so leaving this screen
     * always goes through the dialog.
     */
    @Override
    public void onBackPressed() {
        tempFileDelete();
        AlertDialog.Builder dialogBuilder;

        // Uses the Material alert theme on Lollipop and later, and the default dialog theme on
        // older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogBuilder = new AlertDialog.Builder(EditingActivity.this,
                    android.R.style.Theme_Material_Dialog_Alert);
        } else {
            dialogBuilder = new AlertDialog.Builder(EditingActivity.this);
        }
        dialogBuilder.setTitle("Do you want to exit..?");
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Sets up everything the other methods depend on: screen size, appContext, the app folder,
     * default effect strengths, button sizes, typefaces, the starting photo and frame from
     * EditorState, every tool listener and both list adapters. The tool buttons act like a tab
     * bar: opening one panel hides the other list, resets the other icons to their plain images
     * and deselects any ClipArt.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.framedesignlayout);

        // Clears the selected ClipArt left over from an earlier screen, since it lives in a static
        // field that several handlers here test.
        ClipArt.activeClipArt = null;
        // Must be set before any dialog is built, because showRateDialog and createCameraDialog
        // create their builder and inflater from it.
        appContext = this;

        styleNames = new ArrayList<>();
        styleNames.add("Normal");
        styleNames.add("Italic");
        styleNames.add("Bold");
        styleNames.add("Bold Italic");

        //Screen Size
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Example: a 1080 x 1920 screen makes each tool button 1080 / 8 = 135 px square and the
        // tool column 1920 px tall.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        //internet connected or not
        networkChecker = new NetworkChecker(getApplicationContext());
        isOnline = networkChecker.isConnectingToInternet();

        //app folder create
        appFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name);
        // A folder under external storage named after the app; save writes every image here, so it
        // is created now if missing.
        appFolder = new File(appFolderPath);
        if (!appFolder.exists()) {
            appFolder.mkdirs();
        }

        imageEffects = new ImageEffects(EditingActivity.this);
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // The effect strengths that EffectTask reads are written on every onCreate, so any other
        // value saved under these keys is replaced at start; commit stores each value
        // synchronously.
        prefsEditor.putInt("case2", 25).commit();
        prefsEditor.putInt("case3", 80).commit();
        prefsEditor.putInt("case5", 64).commit();
        prefsEditor.putInt("case6", 40).commit();
        prefsEditor.putInt("case18", 100).commit();
        prefsEditor.putInt("case19", 100).commit();
        prefsEditor.putInt("case12", 10).commit();
        prefsEditor.putInt("case13", 10).commit();
        prefsEditor.putInt("case14", 10).commit();
        prefsEditor.putInt("border", 0).commit();

        userImageView = findViewById(R.id.userImageTextView);

        sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
            isHoneycombOrLater = true;
        } else {
            isHoneycombOrLater = false;
        }

        // Same path as appFolder; save later reuses this field for the file of each saved image.
        saveFile = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));


        if (!saveFile.exists()) {
            saveFile.mkdirs();
        } else {
            saveFile.delete();
            saveFile.mkdirs();
        }

        toolLayout = findViewById(R.id.hlinear1);
        galleryButton = findViewById(R.id.gallery);
        galleryButton.getLayoutParams().height = screenWidth / 8;
        galleryButton.getLayoutParams().width = screenWidth / 8;
        framesButton = findViewById(R.id.frames);
        framesButton.getLayoutParams().height = screenWidth / 8;
        framesButton.getLayoutParams().width = screenWidth / 8;
        effectsButton = findViewById(R.id.effects);
        effectsButton.getLayoutParams().height = screenWidth / 8;
        effectsButton.getLayoutParams().width = screenWidth / 8;
        textButton = findViewById(R.id.text);
        textButton.getLayoutParams().height = screenWidth / 8;
        textButton.getLayoutParams().width = screenWidth / 8;
        saveButton = findViewById(R.id.save);
        saveButton.getLayoutParams().height = screenWidth / 8;
        saveButton.getLayoutParams().width = screenWidth / 8;

        toolLayout.getLayoutParams().height = screenHeight;
        toolLayout.getLayoutParams().width = screenWidth / 8;
        // An alpha of 80 out of 255 makes the tool column background mostly see-through.
        toolLayout.getBackground().setAlpha(80);


        frameRecycler = findViewById(R.id.Listview);
        effectRecycler = findViewById(R.id.Listview2);

        // Starts on the first font file, the same one typefaceF1 loads, so text added before any
        // font choice uses it.
        selectedTypeface = Typeface.createFromAsset(getAssets(), "font/f1.otf");

        canvasLayout = findViewById(R.id.hrelative1);
        bottomLayout = findViewById(R.id.hrelative2);
        mainImage = findViewById(R.id.imageView1);
        framePreview = findViewById(R.id.imageView2);
        // EditorState.frameIndex must be 0 to 49 here, or the frameResIds lookup below throws
        // ArrayIndexOutOfBoundsException.
        selectedFrame = EditorState.frameIndex;
        framePreview.setImageResource(frameResIds[selectedFrame]);
        placeholderView = findViewById(R.id.imageView3);

        //Get Bitmap
        sourceBitmap = effectBitmap = EditorState.savedBitmap;

        // The image touch listener is attached only when a photo exists; onActivityResult attaches
        // a new one whenever it loads a photo.
        if (sourceBitmap != null) {

            mainImage.setImageBitmap(sourceBitmap);
            mainImage.setOnTouchListener(new ImageTouchListener());
        }

        //Typeface Files
        typefaceF1 = Typeface.createFromAsset(getAssets(), "font/f1.otf");
        typefaceF2 = Typeface.createFromAsset(getAssets(), "font/f2.otf");
        typefaceF3 = Typeface.createFromAsset(getAssets(), "font/f3.ttf");
        typefaceF4 = Typeface.createFromAsset(getAssets(), "font/f4.ttf");
        typefaceF5 = Typeface.createFromAsset(getAssets(), "font/f5.ttf");
        typefaceF6 = Typeface.createFromAsset(getAssets(), "font/f6.ttf");
        typefaceF7 = Typeface.createFromAsset(getAssets(), "font/f7.ttf");
        typefaceF8 = Typeface.createFromAsset(getAssets(), "font/f8.ttf");
        typefaceF9 = Typeface.createFromAsset(getAssets(), "font/f9.ttf");
        typefaceF10 = Typeface.createFromAsset(getAssets(), "font/f10.ttf");
        typefaceF11 = Typeface.createFromAsset(getAssets(), "font/f11.ttf");
        typefaceF12 = Typeface.createFromAsset(getAssets(), "font/f12.ttf");
        typefaceF13 = Typeface.createFromAsset(getAssets(), "font/f13.ttf");
        typefaceF14 = Typeface.createFromAsset(getAssets(), "font/f14.ttf");
        typefaceF15 = Typeface.createFromAsset(getAssets(), "font/f15.ttf");
        typefaceF17 = Typeface.createFromAsset(getAssets(), "font/f17.ttf");
        typefaceF18 = Typeface.createFromAsset(getAssets(), "font/f18.otf");
        typefaceF19 = Typeface.createFromAsset(getAssets(), "font/f19.ttf");
        typefaceF20 = Typeface.createFromAsset(getAssets(), "font/f20.otf");


        //On touch Listner
        framePreview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                frameRecycler.setVisibility(View.GONE);
                effectRecycler.setVisibility(View.GONE);
                effectsButton.setImageResource(R.drawable.effects);
                framesButton.setImageResource(R.drawable.frames);
                textButton.setImageResource(R.drawable.text);
                galleryButton.setImageResource(R.drawable.gallery2);
                saveButton.setImageResource(R.drawable.save);

                if (ClipArt.activeClipArt != null) {
                    ClipArt.disableAll();
                }

                // Returning false leaves the touch unconsumed, so touching the frame overlay
                // closes panels without stopping the event's dispatch.
                return false;
            }
        });

        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClipArt.activeClipArt != null) {
                    ClipArt.disableAll();
                }
                frameRecycler.setVisibility(View.GONE);
                effectRecycler.setVisibility(View.GONE);
                textButton.setImageResource(R.drawable.text_press);
                effectsButton.setImageResource(R.drawable.effects);
                framesButton.setImageResource(R.drawable.frames);
                galleryButton.setImageResource(R.drawable.gallery2);
                saveButton.setImageResource(R.drawable.save);
                showTextDialog();
            }
        });

        //Listners for options
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chooser is shown before the icons are updated; its close image resets the
                // gallery icon, and onActivityResult resets it after a pick.
                createCameraDialog();

                if (ClipArt.activeClipArt != null) {
                    ClipArt.disableAll();
                }
                frameRecycler.setVisibility(View.GONE);
                effectRecycler.setVisibility(View.GONE);
                galleryButton.setImageResource(R.drawable.gallery_press);
                effectsButton.setImageResource(R.drawable.effects);
                framesButton.setImageResource(R.drawable.frames);
                saveButton.setImageResource(R.drawable.save);
                textButton.setImageResource(R.drawable.text);
            }
        });

        framesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClipArt.activeClipArt != null) {
                    ClipArt.disableAll();
                }
                // A second tap on the same tool closes its list and restores only its own icon.
                if (frameRecycler.getVisibility() == View.GONE) {
                    frameRecycler.setVisibility(View.VISIBLE);
                    effectRecycler.setVisibility(View.GONE);
                    framesButton.setImageResource(R.drawable.frames_press);
                    effectsButton.setImageResource(R.drawable.effects);
                    textButton.setImageResource(R.drawable.text);
                    saveButton.setImageResource(R.drawable.save);
                    galleryButton.setImageResource(R.drawable.gallery2);
                } else {

                    frameRecycler.setVisibility(View.GONE);
                    framesButton.setImageResource(R.drawable.frames);


                }
            }
        });

        effectsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClipArt.activeClipArt != null) {
                    ClipArt.disableAll();
                }
                if (effectRecycler.getVisibility() == View.GONE) {
                    frameRecycler.setVisibility(View.GONE);
                    effectRecycler.setVisibility(View.VISIBLE);
                    effectsButton.setImageResource(R.drawable.effects_press);
                    framesButton.setImageResource(R.drawable.frames);
                    textButton.setImageResource(R.drawable.text);
                    saveButton.setImageResource(R.drawable.save);
                    galleryButton.setImageResource(R.drawable.gallery2);
                } else {
                    effectRecycler.setVisibility(View.GONE);
                    effectsButton.setImageResource(R.drawable.effects);

                }
            }
        });


        //Touch Listener for recyclerView
        frameRecycler.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), frameRecycler, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Changes only the preview image; selectedFrame keeps its starting value.
                framePreview.setImageResource(frameResIds[position]);
                frameRecycler.setVisibility(View.GONE);

                framesButton.setImageResource(R.drawable.frames);

            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        effectRecycler.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), effectRecycler, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {

                // The position is stored before the task starts because doInBackground reads this
                // field; the string passed to execute is not read.
                selectedEffect = position;
                if (sourceBitmap != null) {
                    // An AsyncTask instance can run only once, so each pick creates a new task.
                    new EffectTask().execute("");
                    effectRecycler.setVisibility(View.GONE);
                    effectsButton.setImageResource(R.drawable.effects);
                } else {
                    Toast.makeText(getApplicationContext(), "Select Image", Toast.LENGTH_SHORT).show();
                    effectRecycler.setVisibility(View.GONE);
                    effectsButton.setImageResource(R.drawable.effects);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        //Adapter set for recycler view
        frameAdapter = new FrameAdapter(EditingActivity.this, frameResIds, screenHeight, screenWidth);
        frameRecycler.setAdapter(frameAdapter);
        frameRecycler.setHasFixedSize(true);
        // Frames are listed in a single vertical column. The colour list in the text dialog uses
        // HORIZONTAL instead.
        StaggeredGridLayoutManager sglm = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        frameRecycler.setLayoutManager(sglm);

        // Reuses FrameAdapter with effectResIds; a click at position n runs effect n.
        effectAdapter = new FrameAdapter(EditingActivity.this, effectResIds, screenHeight, screenWidth);
        effectRecycler.setAdapter(effectAdapter);
        effectRecycler.setHasFixedSize(true);
        StaggeredGridLayoutManager sglm2 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        effectRecycler.setLayoutManager(sglm2);

    }

    /**
     * Captures canvasLayout, with the photo, the frame and any text ClipArt, into a bitmap, writes
     * it as Image-<milliseconds>.jpg in the app folder and registers it with the media store.
     * Failures in writing or registering are logged, savedPath keeps its earlier value, and the
     * flow still goes on. When online, a loaded interstitial is shown and the final screen opens
     * when it closes; with no ad loaded, the rating prompt appears when the online save count
     * reaches 3; every other case goes straight to FinalScreenActivity.
     */
    public void save() {
        tempFileDelete();

        frameRecycler.setVisibility(View.GONE);
        effectRecycler.setVisibility(View.GONE);
        effectsButton.setImageResource(R.drawable.effects);
        framesButton.setImageResource(R.drawable.frames);
        textButton.setImageResource(R.drawable.text);
        galleryButton.setImageResource(R.drawable.gallery2);

        // Deselects the active ClipArt before the capture.
        if (ClipArt.activeClipArt != null) {
            ClipArt.disableAll();
        }

        canvasLayout.setDrawingCacheEnabled(true);
        canvasLayout.buildDrawingCache();
        // A copy is taken from the drawing cache before destroyDrawingCache releases it, so bitmap
        // stays usable for the write.
        Bitmap bitmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());
        canvasLayout.destroyDrawingCache();

        String imageFileName = "Image-" + System.currentTimeMillis() + ".jpg";
        // The name carries the current time in milliseconds, so successive saves get distinct
        // files; the delete below matters only if a file with that name already exists.
        saveFile = new File(appFolder.getAbsolutePath(), imageFileName);

        if (saveFile.exists()) {
            saveFile.delete();
        }


        try {

            saveImageToGallery(saveFile, bitmap);
            notifySystemGallery(getApplicationContext(), saveFile);
            // Set only after both steps succeed; on a failure it keeps the previous path, or null
            // if no save has worked yet, and startIntent passes on whatever it holds.
            savedPath = saveFile.getAbsolutePath();
        } catch (Exception e) {

            e.printStackTrace();
            Log.e(" Save ", " Errrrrrr " + e.getMessage());
        }

        // isOnline is the snapshot taken in onCreate; offline saves skip the counter and the ad
        // and go straight on.
        if (isOnline) {
            // Counts every online save, including those that show an ad. Example with no ad ever
            // loaded: saves 1 and 2 go to the final screen, save 3 shows the rating prompt and
            // resets the counter, and the cycle repeats. Once rateClicked is true the counter
            // keeps rising past 3 and the prompt does not appear again.
            adCounter++;
            if (SplashScreen.interstitialAd != null && SplashScreen.interstitialAd.isLoaded()) {
                SplashScreen.interstitialAd.show();
                // The listener is set after show(); its onAdClosed is the only path to the final
                // screen on this branch, so without it the user would stay here after the ad.
                SplashScreen.interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        adClosed = true;
                        startIntent();
                    }
                });
            } else {
                if (adCounter == 3) {
                    //To Show RateDialog
                    if (rateClicked) {
                        startIntent();
                    } else {
                        adCounter = 0;
                        showRateDialog();
                    }
                } else {
                    startIntent();
                }
            }
        } else {
            startIntent();
        }

    }

    /**
     * Writes bmp to file as a JPEG at quality 100 and returns the same file. The toast appears
     * only after the stream has been written and closed.
     */
    public File saveImageToGallery(File file, Bitmap bmp) {

        // A null bitmap throws before any file is created. An IOException while writing is thrown
        // on as an IllegalStateException, so no success is shown for a broken file.
        if (bmp == null) {
            throw new IllegalArgumentException("bmp should not be null");
        }

        /* write bitmap file */
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException("Image couldn't be written", e);
        }
        Toast.makeText(getApplicationContext(), " Image saved successfully ", Toast.LENGTH_SHORT).show();
        Log.e("Edit Screen", "saveImageToGallery: the path of bmp is " + file.getAbsolutePath());

        return file;
    }

    /**
     * Writes one int into the PROJECT_NAME preferences that getFromSP reads; commit blocks until
     * the value is stored, so the next dialog opening sees it.
     */
    public void saveInSp(String key, int val) {
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("PROJECT_NAME", MODE_PRIVATE).edit();
        editor.putInt(key, val);
        editor.commit();
    }

    /**
     * Opens FinalScreenActivity with savedPath under final_image_path. This activity is not
     * finished, so going back from the final screen returns here; the extra is null if no save has
     * succeeded yet.
     */
    public void startIntent() {
        Intent intent = new Intent(EditingActivity.this, FinalScreenActivity.class);
        intent.putExtra("final_image_path", savedPath);
        startActivity(intent);

    }

    /**
     * Removes the camera capture file recorded in EditorState when one is set and still exists,
     * and does nothing otherwise; save and onBackPressed call it.
     */
    public void tempFileDelete() {

        if (EditorState.captureFile != null && EditorState.captureFile.exists()) {
            EditorState.captureFile.delete();
        }

        if (EditorState.captureFile != null && EditorState.captureFile.exists()) {
            EditorState.captureFile.delete();
        }

    }


    /**
     * Renders text at size 80 onto a transparent bitmap sized for one line. The baseline is the
     * negated ascent, so the tallest glyphs start at the top edge; the width adds 50 px and the
     * height 30 px beyond the measured text. Example: an ascent of -74 and a descent of 20 give a
     * baseline of 74 and a height of 124, and text measuring 400 px gives a bitmap 450 px wide.
     */
    public Bitmap textAsBitmap(String text, int textColor, Typeface typeface) {

        float textSize = 80;

        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.BLACK);
        paint.setAntiAlias(true);
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 50);
        int height = (int) (baseline + paint.descent() + 30);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        // Drawn at x 0 with left alignment, so the extra width and height are spare room to the
        // right and below, where the shadow offset by shadowDx and shadowDy falls.
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    /**
     * Spinner adapter for the font list: getItem and getItemId both return the position, and each
     * row's label is drawn in the typeface for that position, so the list previews each font.
     */
    public class FontAdapter extends BaseAdapter {

        String[] fontNames;

        public FontAdapter(String[] fonts) {
            this.fontNames = fonts;
        }

        @Override
        public int getCount() {
            return fontNames.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each row shows the label at its position in the matching typeface; the switch uses the
         * same position to typeface mapping as the font spinner listener, with F16 skipped.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {

            LayoutInflater inflater = getLayoutInflater();
            View itemView = inflater.inflate(R.layout.list, parent, false);
            TextView textView = itemView.findViewById(R.id.listTextView);
            textView.setText(fontNames[position]);

            switch (position) {
                case 0:
                    textView.setTypeface(typefaceF1);
                    break;
                case 1:
                    textView.setTypeface(typefaceF2);
                    break;
                case 2:
                    textView.setTypeface(typefaceF3);
                    break;
                case 3:
                    textView.setTypeface(typefaceF4);
                    break;
                case 4:
                    textView.setTypeface(typefaceF5);
                    break;
                case 5:
                    textView.setTypeface(typefaceF6);
                    break;
                case 6:
                    textView.setTypeface(typefaceF7);
                    break;
                case 7:
                    textView.setTypeface(typefaceF8);
                    break;
                case 8:
                    textView.setTypeface(typefaceF9);
                    break;
                case 9:
                    textView.setTypeface(typefaceF10);
                    break;
                case 10:
                    textView.setTypeface(typefaceF11);
                    break;
                case 11:
                    textView.setTypeface(typefaceF12);
                    break;
                case 12:
                    textView.setTypeface(typefaceF13);
                    break;
                case 13:
                    textView.setTypeface(typefaceF14);
                    break;
                case 14:
                    textView.setTypeface(typefaceF15);
                    break;
                case 15:
                    textView.setTypeface(typefaceF17);
                    break;
                case 16:
                    textView.setTypeface(typefaceF18);
                    break;
                case 17:
                    textView.setTypeface(typefaceF19);
                    break;
                case 18:
                    textView.setTypeface(typefaceF20);
                    break;

            }

            return itemView;
        }
    }


}
