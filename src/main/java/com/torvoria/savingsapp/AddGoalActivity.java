/*
 * Provides the screen for creating or editing one savings goal: it looks up the goal, its
 * reminder, all contributions and all goals in DataStore by the sync code in the launching intent,
 * then fills a form with title, cost, fund, description, images, target, links and progress color.
 * The activity keeps the shared state (goal, schedule, contribution subset, other titles, image
 * snapshot) that every section and listener reads. Listener objects come from small factory
 * methods that pass the activity itself. Image picking, the storage permission request and target
 * setup return through onActivityResult. The form is checked with validateForm, and
 * saveImagesToAppFolder copies new images into a hidden app folder.
 */
package com.torvoria.savingsapp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddGoalActivity extends android.support.v7.app.o implements ImagePagerAdapter.AddImageListener {

    /**
     * Goal being edited, taken from DataStore; package-visible so the listener classes built with
     * this activity can reach it.
     */
    Goal goal;
    /**
     * Reminder for the goal; overwritten from the target setup screen's result and shown in the
     * target text when the goal has a reminder.
     */
    private Reminder schedule;
    /**
     * Only the contributions whose goal title equals this goal's title, filtered once in
     * loadGoalData and used for average and projected date.
     */
    private List<Category> contributions;
    /**
     * Titles of the other goals, used by validateForm to reject a duplicate title.
     */
    private List<String> otherTitles;

    /**
     * Theme index read from preferences in applyTheme and reused to style the image picker.
     */
    private int theme;
    /**
     * Number format for the saved country code, used for the average contribution in the target
     * text; it must be set before setupTarget runs.
     */
    private NumberFormat numberFormat;
    /**
     * Snapshot of the goal's image paths at load time; saveImagesToAppFolder compares the current
     * list against it to find removed and newly added images.
     */
    private ArrayList<String> originalImages = new ArrayList<>();

    float scale;

    Animation pressAnimation;

    static {
        android.support.v7.app.q.a(true);
    }

    /**
     * Each factory below wraps one listener class around this activity, so listeners work on the
     * same goal and views.
     */
    private View.OnClickListener createPickImageListener() {
        return new PickImageListener(this);
    }

    private View.OnClickListener createDeletePicListener(ViewPager pager, CheckBox selector) {
        return new DeletePicListener(this, pager, selector);
    }

    private View.OnClickListener createLinkClickListener() {
        return new LinkClickListener(this);
    }

    private View.OnClickListener createAddLinkListener(EditText linkEditText) {
        return new AddLinkListener(this, linkEditText);
    }

    private View.OnClickListener createProgressColorListener() {
        return new ProgressColorListener(this);
    }

    private View.OnClickListener createEditTargetListener() {
        return new EditTargetListener(this);
    }

    private View.OnTouchListener createDescriptionTouchListener() {
        return new DescriptionTouchListener(this);
    }

    private AmountTextWatcher.CostChangeListener createCostWatcherListener(NumberFormat numberFormat) {
        return new CostFormatListener(this, numberFormat);
    }

    final CompoundButton.OnCheckedChangeListener createTargetCheckedListener() {
        return new TargetCheckListener(this);
    }


    /**
     * Open the image picker so the user can choose images for the goal.
     */
    @Override
    public void openImagePicker() {
        // READ_EXTERNAL_STORAGE only exists as a permission from API 16, so older devices skip the
        // check; on newer ones a denial of either permission shows a toast and no picker opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // check for external storage permissions
            int readPermissionCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermissionCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (readPermissionCheck == PackageManager.PERMISSION_DENIED ||
                    writePermissionCheck == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(getApplicationContext(), getString(R.string.permission_read_external_sd),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // recreate list of images from Goal images list
        ArrayList<b.c.a.c.c_2> recreatedImages = new ArrayList<>();
        // The picker's list is rebuilt from the goal's current paths on every call, so it reflects
        // images added or deleted since the last pick.
        for (String path : goal.getImages()) recreatedImages.add(new b.c.a.c.c_2(0L, "", path));

        // create image picker
        com.esafirm.imagepicker.features.b_2 picker = com.esafirm.imagepicker.features.b_2.a(this);
        picker.a(true);
        picker.b(false);
        picker.a(ThemeHelper.getThemeStyle(theme));
        picker.a(recreatedImages);
        picker.a(getString(R.string.w_gallery));
        picker.c();  // show gallery
    }

    /**
     * Handle the results of the image pickers and of the target setup.
     * @param requestCode to find which activity returned
     * @param resultCode to find if something was selected or not
     * @param data that contains the selection
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results from the picker library are handled before the switch; the goal's image list is
        // replaced by the returned paths, then the pager and thumbnail box are refreshed to match.
        if (com.esafirm.imagepicker.features.b_2.a(requestCode, resultCode, data)) {
            // use the helper to return a list of selected images on return from the gallery
            List<b.c.a.c.c_2> images = com.esafirm.imagepicker.features.b_2.a(data);
            //noinspection Convert2streamapi
            ArrayList<String> imagePaths = new ArrayList<>();
            for (b.c.a.c.c_2 image : images) imagePaths.add(image.a());
            goal.setImages(imagePaths);
            ViewPager imagePager = (ViewPager) findViewById(R.id.imagePager);
            setupImagePager(imagePager);
            CheckBox thumbnailSelector = (CheckBox) findViewById(R.id.thumbnailSelector);
            updateThumbnailSelector(thumbnailSelector);
        }

        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            // Request code 1000 carries a path list in the SELECTED_IMAGE extra, which replaces
            // the goal's images just like the picker branch above.
            case 1000:

                // returned from the image picker
                if (resultCode == RESULT_OK) {
                    ArrayList<String> selected = data.getStringArrayListExtra("SELECTED_IMAGE");
                    goal.setImages(selected);
                    setupImagePager((ViewPager) findViewById(R.id.imagePager));
                    CheckBox switcher = (CheckBox) findViewById(R.id.thumbnailSelector);
                    updateThumbnailSelector(switcher);
                }
                break;

            // Request code 1001 is the one openTargetSetup starts SetTargetActivity with.
            case 1001:

                // returned from target picker
                if (resultCode == RESULT_OK) {
                    int syncCode = data.getIntExtra("SYNC_CODE_TARGET", -1);
                    Goal tempGoal = DataStore.getInstance().getTargetGoal(syncCode);
                    Reminder tempSchedule = DataStore.getInstance().getTargetReminder(syncCode);
                    // If either stored copy cannot be found, the goal and reminder stay untouched
                    // and the target box keeps its state.
                    if (tempGoal == null || tempSchedule == null) return;
                    goal.copyTargetFrom(tempGoal);
                    schedule.copyFrom(tempSchedule);
                    CheckBox toggleTarget = (CheckBox) findViewById(R.id.target);
                    // Ticking the box first keeps it consistent with the copied target before the
                    // target text is rebuilt.
                    toggleTarget.setChecked(true);
                    updateTargetInfo();
                }
                break;
        }
    }

    /**
     * Create the Add Goal activity.
     * @param savedInstanceState that contains the previous stopped state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme has to be applied before super.onCreate and setContentView so the inflated
        // views pick it up.
        applyTheme();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_basic);
        ViewStub viewStub = (ViewStub) findViewById(R.id.viewStub);
        viewStub.setLayoutResource(R.layout.content_add_goal);
        // The goal form is inflated into the stub of the shared basic layout, so every later
        // findViewById depends on this step.
        viewStub.inflate();
        setupToolbar();

        Context context = getApplicationContext();
        pressAnimation = AnimationUtils.loadAnimation(context, R.anim.button_pressed);

        // All setup below reads goal, schedule and contributions, so a failed lookup ends the
        // activity with RESULT_CANCELED before any of it runs.
        if (!loadGoalData()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        setupTitle();

        SharedPreferences preferences = context.getSharedPreferences("torvoria_savingsgoal", MODE_PRIVATE);
        String countryCode = preferences.getString("countryCode", "");
        // An empty country code (the default) is passed to CurrencyFormats as is.
        numberFormat = CurrencyFormats.getNumberFormat(countryCode);

        // A second format from an empty country code is used for cost and fund, while numberFormat
        // is kept for the target text.
        NumberFormat simpleFormat = CurrencyFormats.getNumberFormat("");

        showCurrency(countryCode);
        setupCostField(simpleFormat);
        showFundAmount(simpleFormat);
        setupDescription();
        setupImageSection();
        // setupTarget may call updateTargetInfo, which uses numberFormat, so it has to come after
        // numberFormat is assigned.
        setupTarget();
        setupLinks();
        setupProgressColor();

        findViewById(R.id.ok).setOnClickListener(createAnimationClickListener(pressAnimation));
        findViewById(R.id.cancel).setOnClickListener(createAnimationClickListener(pressAnimation));

        Window window = getWindow();
        // The window resizes when the soft keyboard opens, keeping the lower form fields
        // reachable.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    /**
     * Load data for the goal from {@link DataStore}.
     * Make a copy of the original gallery paths for {@link #saveImagesToAppFolder()}.
     * @return false if any of the data is missing
     */
    private boolean loadGoalData() {

        // start activity with data from DB
        Intent intent = getIntent();
        // A missing extra gives -1, which is passed to DataStore like any other code; any null
        // result then makes this method return false.
        int syncCode = intent.getIntExtra("SYNC_CODE_ADD_GOAL", -1);
        goal = DataStore.getInstance().getGoal(syncCode);
        schedule = DataStore.getInstance().getReminder(syncCode);
        List<Category> tempContributions = DataStore.getInstance().getContributions(syncCode);
        List<Goal> tempGoals = DataStore.getInstance().getGoals(syncCode);
        if (goal == null || schedule == null || tempContributions == null || tempGoals == null)
            return false;

        // cycle through all contribution entries for contributions to this goal
        contributions = new ArrayList<>();
        // Contributions are matched by goal title, so a contribution counts here only when its
        // title equals the goal's exact title.
        for (Category cd : tempContributions)
            if (cd.getGoalTitle().equals(goal.getTitle())) contributions.add(cd);

        originalImages = new ArrayList<>();
        // Copied into a new list, so later changes to the goal's images leave this snapshot as it
        // was at load time.
        originalImages.addAll(goal.getImages());

        otherTitles = new ArrayList<>();
        for (Goal tempGoal : tempGoals) if (tempGoal.getTitle() != null) otherTitles.add(tempGoal.getTitle());
        // remove drops a single matching entry, so if the title appears twice in the list one copy
        // remains and validateForm will still report a clash.
        if (goal.getTitle() != null) otherTitles.remove(goal.getTitle());

        return true;
    }

    /**
     * Check the form for validity. Makes sure there is a value for title, cost > 0 and the title is
     * unique.
     * @return true if the form is invalid
     */
    final boolean validateForm() {
        // Checks run in order title, cost, uniqueness, and only the first failure is reported;
        // note the inverted result, true means the form is invalid.
        String errorExplanation = null;
        if (goal.getTitle() == null || goal.getTitle().equals("")) {
            errorExplanation = getString(R.string.w_title);
        } else if (goal.getCost() == null || goal.getCost() <= 0) {
            errorExplanation = getString(R.string.w_cost);
        } else {
            String title = goal.getTitle();
            for (String otherTitle : otherTitles)
                if (otherTitle.equals(title)) {
                    errorExplanation = getString(R.string.w_title);
                    break;
                }
        }

        if (errorExplanation != null) {
            showInputError(errorExplanation);
            return true;
        }
        return false;
    }

    /**
     * Hand the goal, its reminder and contributions to the target setup screen.
     */
    final void openTargetSetup() {
        // The goal and reminder are handed over as copies, so edits on the target screen reach
        // this activity only through the result handled under request code 1001.
        int syncCode = DataStore.getInstance().putTargetData(goal.copy(), schedule.copy(), contributions);
        Intent intent = new Intent(getApplicationContext(), SetTargetActivity.class);
        intent.putExtra("SYNC_CODE_TARGET", syncCode);
        startActivityForResult(intent, 1001);
    }

    /**
     * Show an error message to the user when an invalid form field is detected.
     * @param reason explaining the error
     */
    private void showInputError(String reason) {
        // The message is the generic invalid-input text, a colon and the reason, for example the
        // title word when the title is empty or duplicated.
        String errorMessage = getString(R.string.e_invalid_input) + ": " + reason;
        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Apply the theme saved in the preferences.
     * @see ThemeHelper#applyTheme
     */
    private void applyTheme() {
        Context context = getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(
                "torvoria_savingsgoal", MODE_PRIVATE);
        // With no saved value the theme index is 0.
        theme = preferences.getInt("theme", 0);
        ThemeHelper themeHelper = new ThemeHelper();
        themeHelper.applyTheme(this, theme);
    }

    /**
     * Deletes images removed during editing and copies newly added ones into a hidden folder named
     * with a dot and the app name on external storage, then swaps each copied path into the goal's
     * image list.
     */
    final void saveImagesToAppFolder() {

        // delete original images in the app folder that are no longer required
        ArrayList<String> currentImages = goal.getImages();
        File appFolder = new File(Environment.getExternalStorageDirectory(),
                "." + getResources().getString(R.string.app_name));
        for (String image : originalImages) {
            if (!currentImages.contains(image)) {
                Uri uri = Uri.parse("file://" + image);
                if (uri.getPath() == null) continue;
                File file = new File(uri.getPath());
                // Only files directly inside the app folder are deleted; removed images that live
                // elsewhere, such as the gallery, are left on disk.
                if (!appFolder.equals(file.getParentFile())) continue;
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        }

        // copy newly added images to the app folder
        ArrayList<String> copiedImages = new ArrayList<>();
        ArrayList<String> copiedImagePaths = new ArrayList<>();
        if (!appFolder.exists())
            //noinspection ResultOfMethodCallIgnored
            appFolder.mkdirs();
        for (String imgPath : currentImages) {
            // Each path not in the snapshot counts as new; if the folder could not be created,
            // nothing is copied and the current paths stay as they are.
            if (!originalImages.contains(imgPath) && appFolder.exists()) {
                Uri uri = Uri.parse("file://" + imgPath);
                if (uri.getPath() == null) continue;
                File source = new File(uri.getPath());
                String fileName = source.getName();
                File destination = new File(appFolder, fileName);
                // A name clash inside the app folder is resolved by prefixing the goal id, e.g.
                // "img.jpg" becomes "42img.jpg" for goal 42; further clashes add a counter after
                // the goal id.
                if (destination.exists())
                    destination = new File(appFolder, goal.getId() + fileName);
                // With 42img.jpg also taken, the loop tries 42_1img.jpg, then 42_2img.jpg, and so
                // on until a free name is found.
                for (int i = 1; destination.exists(); i++)
                    destination = new File(appFolder, goal.getId() + "_" + i + fileName);
                String destPath = destination.getPath();
                // A failed copy is skipped silently and the original path stays in the goal's
                // list.
                try {
                    FileUtils.copyFile(source, destination);
                    copiedImages.add(imgPath);
                    copiedImagePaths.add(destPath);
                } catch (IOException ignored) { }
            }
        }
        // Copied paths are appended at the end, so after saving they come after the images that
        // were already in the folder.
        for (String image : copiedImages) currentImages.remove(image);
        currentImages.addAll(copiedImagePaths);
    }

    /**
     * The average is computed for the current date over this goal's contributions and the
     * projected date from the same contributions.
     */
    final void updateTargetInfo() {
        updateTargetText(goal.getAverageContribution(Calendar.getInstance(), contributions),
                goal.getProjectedDate(contributions));
    }

    private void updateTargetText(double average, Calendar projectedDate) {
        // display formatted start and target dates
        TextView targetText = (TextView) findViewById(R.id.targetText);
        DateFormat formatter = DateFormat.getDateInstance();
        Context context = getApplicationContext();
        // This first start value is replaced in both branches below, by the not-set text when the
        // start is 0 or negative, otherwise by the date from getTargetStartDate when that is not
        // null.
        String startText = formatter.format((long) goal.getTargetStart());
        String endText = "(" + getString(R.string.h_not_set) + ")";
        if (goal.getTargetStart() <= 0) startText = "(" + getString(R.string.h_not_set) + ")";
        else {
            // target start set explicitly by user
            Calendar calendar = goal.getTargetStartDate(Calendar.getInstance());
            if (calendar != null) startText = formatter.format(calendar.getTime());
        }
        // A null or non-positive projected date leaves the end shown as not set.
        if (projectedDate != null && projectedDate.getTimeInMillis() > 0)
            endText = formatter.format(projectedDate.getTime());
        String reminderText = "";
        if (goal.hasReminder()) {
            reminderText = "\n" + getString(R.string.w_reminder) + ": " + schedule.getDescription(getApplicationContext());
        }
        targetText.setText(startText + " - " + endText + "\n@" + numberFormat.format(average) +
                        "/" + GoalFormatter.getPeriodText(context, goal) + reminderText);
    }

    /**
     * Hides the toolbar's first child when it is the app logo; if that child is something else,
     * the method returns before any further toolbar setup.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);
        View logo = toolbar.getChildAt(0);
        if (logo != null && logo.getId() == R.id.appLogo) {
            logo.setVisibility(View.GONE);
        } else return;
        if (q() == null) return;
        q().e(true);
        q().a(getString(R.string.w_goal));
    }

    private void setupTitle() {
        EditText titleEditText = (EditText) findViewById(R.id.title);
        if (goal.getTitle() != null) {
            titleEditText.setText(goal.getTitle());
        }
        // The posted task runs after onCreate returns, once the title field is attached.
        titleEditText.post(new TitleSetupTask(this, titleEditText));
    }

    private void showCurrency(String countryCode) {
        // With no country code the currency view is left as the layout defines it.
        if (countryCode.equals("")) return;
        String currencyCode = CurrencyFormats.getCurrencySymbol(countryCode);
        TextView currencyText = (TextView) findViewById(R.id.currency);
        currencyText.setText(currencyCode);
        currencyText.setVisibility(View.VISIBLE);
    }

    /**
     * The stored cost is shown in the plain format, and the watcher's listener gets the same
     * format.
     */
    private void setupCostField(NumberFormat simpleFormat) {
        EditText costEditText = (EditText) findViewById(R.id.cost);
        if (goal.getCost() != null)
            costEditText.setText(simpleFormat.format(goal.getCost()));

        AmountTextWatcher amountTextWatcher = new AmountTextWatcher(costEditText);
        amountTextWatcher.setListener(createCostWatcherListener(simpleFormat));
        costEditText.addTextChangedListener(amountTextWatcher);
    }

    /**
     * When the goal has no fund nothing is shown; otherwise the amount is appended to the label's
     * existing text after a colon.
     */
    private void showFundAmount(NumberFormat simpleFormat) {
        if (goal.getFund() == null) return;
        double fund = 0;
        if (goal.getFund() != null) fund = goal.getFund();
        TextView fundText = (TextView) findViewById(R.id.fund);
        String message = fundText.getText().toString() + ": " + simpleFormat.format(fund);
        fundText.setText(message);
    }

    /**
     * The lint warning is suppressed for the custom touch listener set on the description field
     * below.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupDescription() {
        EditText descriptionText = (EditText) findViewById(R.id.description);
        if (goal.getDescription() != null) descriptionText.setText(goal.getDescription());
        // Like the title, the description gets a task that runs after the view is attached.
        descriptionText.post(new DescriptionSetupTask(this, descriptionText));
        descriptionText.setOnTouchListener(createDescriptionTouchListener());
    }

    /**
     * The pager is filled and the thumbnail box clamped before the listeners are bound, so the
     * initial state is set before either listener is attached.
     */
    private void setupImageSection() {
        findViewById(R.id.pickImage).setOnClickListener(createPickImageListener());
        ViewPager galleryPager = (ViewPager) findViewById(R.id.imagePager);
        setupImagePager(galleryPager);
        CheckBox thumbnailSelector = (CheckBox) findViewById(R.id.thumbnailSelector);
        updateThumbnailSelector(thumbnailSelector);
        bindImagePager(galleryPager, thumbnailSelector);
        ImageButton deletePicButton = (ImageButton) findViewById(R.id.deletePic);
        deletePicButton.setOnClickListener(createDeletePicListener(galleryPager, thumbnailSelector));
    }

    private void setupTarget() {
        final CheckBox targetCheck = (CheckBox) findViewById(R.id.target);
        ImageButton targetButton = (ImageButton) findViewById(R.id.editTarget);
        targetButton.setOnClickListener(createEditTargetListener());
        // A target value of -1 means the goal has no target; any other value ticks the box, shows
        // the edit button and lays out the target text.
        if (goal.getTarget() != -1) {
            // a target is already set for this goal
            targetCheck.setChecked(true);
            targetButton.setVisibility(View.VISIBLE);
            updateTargetInfo();
            updateTargetLayout(true);
        } else targetCheck.setChecked(false);
        final Handler handler = new Handler();
        // The task is posted to the main thread's queue, so it runs after the initial checked
        // state above has been set.
        handler.post(new TargetSetupTask(this, targetCheck));
    }

    private void setupLinks() {
        // A null link list is replaced by an empty one so the size check and addLinkView can index
        // it safely.
        if (goal.getLinks() == null) goal.setLinks(new ArrayList<String>());
        ImageButton addButton = (ImageButton) findViewById(R.id.addLink);
        EditText linkText = (EditText) findViewById(R.id.link);
        addButton.setOnClickListener(createAddLinkListener(linkText));
        if (goal.getLinks().size() > 0) {
            // One label is added per stored link, with its index as position.
            for (int i = 0; i < goal.getLinks().size(); i++) addLinkView(i);
        }
    }

    private void setupProgressColor() {
        ImageButton colorButton = (ImageButton) findViewById(R.id.progressColor);
        colorButton.setOnClickListener(createProgressColorListener());
        int progressColor = goal.getProgressColor();
        // A negative stored color means none was chosen, so the button keeps its default tint.
        if (progressColor < 0) return;
        tintProgressButton(colorButton, progressColor);
    }

    /**
     * Show a dialog with a grid of the available progress colors.
     */
    final void showColorPicker() {
        ImagePickerDialog picker = new ImagePickerDialog(this, null, R.layout.image_picker);
        View pickerView = picker.getView();
        // The dialog's width comes back from applyWidth and drives both the item size and the
        // dialog height.
        int pickerWidth = picker.applyWidth(pickerView, 80);
        pickerView.findViewById(R.id.toolbar).setVisibility(View.GONE);
        pickerView.findViewById(R.id.done).setVisibility(View.GONE);
        GridView colorGrid = (GridView) pickerView.findViewById(R.id.imageGrid);
        // The grid has three columns, and the same count goes to computeItemSize so the height
        // matches the column width.
        colorGrid.setNumColumns(3);
        picker.applyHeight(pickerView, computeItemSize(pickerWidth, 3));
        // The adapter receives the color values from ThemeHelper and the dialog, so a tapped cell
        // can act on the dialog.
        colorGrid.setAdapter(new ImageGridAdapter(this, ThemeHelper.getProgressColors(this), picker));
        picker.show();
    }

    /**
     * Called with true from setupTarget when a target is already set; active decides whether the
     * description sits below the target text or directly below the target box.
     */
    void updateTargetLayout(boolean active) {
        final android.support.constraint.d_2 constraints = new android.support.constraint.d_2();
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.root);
        constraints.c(layout);

        // anchor the description below the target text or below the target check box
        if (active) {
            constraints.c(R.id.targetText, View.VISIBLE);
            constraints.c(R.id.editTarget, View.VISIBLE);
            constraints.a(R.id.description, 3, R.id.targetText, 4);
        } else {
            constraints.c(R.id.targetText, View.GONE);
            constraints.c(R.id.editTarget, View.GONE);
            constraints.a(R.id.description, 3, R.id.target, 4);
        }

        android.support.transition.P.a(layout);
        constraints.a(layout);
    }

    private void updateThumbnailSelector(CheckBox selectedImageText) {
        // Clamps the thumbnail index into the image range, for example 5 with three images becomes
        // 2; with no images the first step gives -1 and the second raises it to 0.
        if (goal.getThumbnailIndex() >= goal.getImages().size()) goal.setThumbnailIndex(goal.getImages().size() - 1);
        if (goal.getThumbnailIndex() < 0) goal.setThumbnailIndex(0);
        // The box is ticked when the first image is the thumbnail and unticked when there are no
        // images; otherwise its state is left as it was.
        if (goal.getThumbnailIndex() == 0 && goal.getImages().size() > 0) selectedImageText.setChecked(true);
        if (goal.getImages().size() <= 0) selectedImageText.setChecked(false);
    }

    private void setupImagePager(ViewPager pager) {
        // The old adapter is detached before the new one, built from the goal's current image
        // list, is set.
        pager.setAdapter(null);
        final ImagePagerAdapter adapter = new ImagePagerAdapter(this, goal.getImages());
        adapter.setAddImageListener(this);
        pager.setAdapter(adapter);
        // With images, the pick button gives way to delete and thumbnail controls; with none, only
        // the pick button shows.
        if (goal.getImages().size() > 0) {
            findViewById(R.id.pickImage).setVisibility(View.GONE);
            findViewById(R.id.deletePic).setVisibility(View.VISIBLE);
            findViewById(R.id.thumbnailSelector).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.pickImage).setVisibility(View.VISIBLE);
            findViewById(R.id.deletePic).setVisibility(View.GONE);
            findViewById(R.id.thumbnailSelector).setVisibility(View.GONE);
        }
    }

    private void bindImagePager(ViewPager imagePager, CheckBox selectedImageText) {
        // Both listeners get the other view, one on page changes and one on checkbox changes, so
        // the two stay linked.
        PagerChangeListener listener = new PagerChangeListener(this, selectedImageText);
        imagePager.a(listener);
        ThumbnailCheckListener checkListener = new ThumbnailCheckListener(this, imagePager);
        selectedImageText.setOnCheckedChangeListener(checkListener);
    }

    private void tintProgressButton(ImageButton button, int color) {
        // The stored value is turned into a displayable color by ThemeHelper before it is applied
        // as the button's tint list.
        int iconEnabledColor = ThemeHelper.getProgressColor(this, color);
        android.support.v4.widget.k.a(button, ColorStateList.valueOf(iconEnabledColor));
    }

    /**
     * Adds one rounded label for the link at position to the link container; the label reads as
     * the link word followed by position + 1, so index 0 shows as 1.
     */
    final void addLinkView(int position) {

        int iconInactiveColor = ThemeHelper.resolveColor(this, R.attr.neutralIconColor);
        int backgroundInactiveColor = ThemeHelper.resolveColor(this, R.attr.textColorOnColorPrimary);

        TextView linkTextView = new TextView(this);
        int backgroundRes = R.drawable.bg_rounded_rect_light;
        linkTextView.setBackgroundResource(backgroundRes);

        Drawable backgroundDrawable = ContextCompat.getDrawable(this, backgroundRes);
        if (backgroundDrawable != null) {
            // mutate gives this label its own drawable state, so the multiply filter does not tint
            // other users of the same resource.
            backgroundDrawable.mutate();
            backgroundDrawable.setColorFilter(iconInactiveColor, PorterDuff.Mode.MULTIPLY);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            linkTextView.setBackground(backgroundDrawable);
        else linkTextView.setBackgroundDrawable(backgroundDrawable);
        linkTextView.setTextColor(backgroundInactiveColor);

        String linkText = getString(R.string.w_link) + " " + (position + 1);
        linkTextView.setText(linkText);
        // The tag holds the link's index, as the click listener on the label is built without one.
        linkTextView.setTag(position);

        int margin = DimenUtils.dpToPx(this, 4);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, margin, margin, margin);
        // On API 17 and up the end margin is also set so the spacing holds in right-to-left
        // layouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            params.setMarginEnd(margin);
        linkTextView.setLayoutParams(params);
        linkTextView.setPadding(margin, 0, margin, 0);
        linkTextView.setOnClickListener(createLinkClickListener());

        LinearLayout linkContainer = (LinearLayout) findViewById(R.id.linkContainer);
        linkContainer.addView(linkTextView);

    }

    /**
     * For example, if 8 dp and 4 dp come to 16 and 8 pixels, a width of 600 gives content 600 - 48
     * = 552, an item size of 552 / 3 = 184, and a result of 368 + 32 + 8 = 408.
     */
    int computeItemSize(int measuredWidth, int numColumns) {
        int paddingHorizontal = DimenUtils.dpToPx(this, 8);
        int marginHorizontal = DimenUtils.dpToPx(this, 4);
        int contentWidth = measuredWidth - (paddingHorizontal * 2 + marginHorizontal * 2);
        int itemSize = contentWidth / numColumns;

        return itemSize * 2 + paddingHorizontal * 2 + marginHorizontal;
    }

    /**
     * Grid adapter that shows the selectable progress colors.
     */
    class ImageGridAdapter extends BaseAdapter {

        ImagePickerDialog picker;
        private List<Integer> imageIds;
        private LayoutInflater inflater;
        private int layoutRes;

        ImageGridAdapter(Context context, List<Integer> imageIds, ImagePickerDialog picker) {
            this.imageIds = imageIds;
            this.picker = picker;
            inflater = LayoutInflater.from(context);
            layoutRes = R.layout.container_image_picker;
        }

        private View.OnClickListener createThumbnailClickListener(int position) {
            return new ThumbnailClickListener(this, position);
        }

        @Override
        public int getCount() { return imageIds.size(); }

        /**
         * The item and its id are both just the position, as cells are found by index.
         */
        @Override
        public Object getItem(int position) { return position; }

        @Override
        public long getItemId(int position) { return position; }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View rowView;
            // A new row is inflated only when there is no row to reuse; recycled rows bring their
            // views back from the holder stored in the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                rowView = inflater.inflate(layoutRes, null);
                viewHolder.thumbnail = (ImageView) rowView.findViewById(R.id.thumbnail);
                viewHolder.childCount = (TextView) rowView.findViewById(R.id.childCount);
                viewHolder.albumName = (TextView) rowView.findViewById(R.id.albumName);
                viewHolder.selector = (CheckBox) rowView.findViewById(R.id.selector);
                viewHolder.childBg = (ImageView) rowView.findViewById(R.id.childBg);
                rowView.setTag(viewHolder);
            } else {
                rowView = convertView;
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The count, album name, background and selector of the shared picker row are hidden
            // on every call, including for recycled rows.
            viewHolder.childCount.setVisibility(View.GONE);
            viewHolder.albumName.setVisibility(View.GONE);

            viewHolder.childBg.setVisibility(View.GONE);
            viewHolder.selector.setVisibility(View.GONE);

            viewHolder.thumbnail.setBackgroundColor(imageIds.get(position));
            // A new click listener with the current position is set each time, so a recycled row
            // never keeps the position it had before.
            viewHolder.thumbnail.setOnClickListener(createThumbnailClickListener(position));

            return rowView;
        }

        private class ViewHolder {
            ImageView thumbnail;
            TextView childCount;
            TextView albumName;
            CheckBox selector;
            ImageView childBg;
        }
    }

    /**
     * @param target animation played when a button is pressed
     * @return a click listener for the ok and cancel buttons
     */
    View.OnClickListener createAnimationClickListener(Animation target) {
        // The same press animation instance is given to both the OK and cancel buttons in
        // onCreate.
        return new AnimationClickListener(this, target);
    }

    /**
     * @param view to animate
     * @return a listener that contains the code that will be run when an animation ends.
     */
    Animation.AnimationListener createAnimationListener(View view) {
        return new AnimationEndListener(this, view);
    }

    @d.a.a.a_2(1002)
    public void requestStoragePermission() {
        // Both storage permissions must be granted before the picker opens.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (d.a.a.d_2.a(this, perms)) {
            openImagePicker();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The request uses code 1002, the same value as in the annotation on this method, with
            // the storage permission text as the explanation.
            d.a.a.d_2.a(this, getString(R.string.permission_read_external_sd), 1002,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE});
        }
    }

}
