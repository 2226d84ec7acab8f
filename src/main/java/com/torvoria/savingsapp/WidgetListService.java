package com.torvoria.savingsapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * A RemoteViewsService for the widget's ListView.
 *
 * Supplies goal data to the widget list view. Provides a RemoteViewsFactory that generates the
 * individual list item views.
 */
public class WidgetListService extends RemoteViewsService {
  @Override
  public RemoteViewsFactory onGetViewFactory(Intent intent) {
    return new WidgetViewsFactory(this.getApplicationContext());
  }

  class WidgetViewsFactory implements RemoteViewsFactory {

    private Context context;
    private List<Goal> goals = new ArrayList<>();
    private List<Category> transactions = new ArrayList<>();
    private HashMap<Goal, Integer> goalPositions = new HashMap<>();
    private NumberFormat amountFormat;
    private DateFormat dateFormat;
    private int themeIndex;
    private Bitmap placeholderBitmap;
    private int downColor;
    private int midColor;
    private int upColor;
    private int neutralColor;
    // The bitmap cache is sized to an eighth of the maximum app memory in kB.
    private a.b.f.g.i<String, Bitmap> thumbnailCache;
    private int amountToShow;
    private int targetToShow;
    private Bitmap reminderBitmap;
    private Bitmap targetBitmap;
    private String toGoSuffix;
    private String savedSuffix;


    /**
     * Stores the provided context and prepares the cache, colors and bitmaps.
     */
    WidgetViewsFactory(Context context) {
      this.context = context;

      // Load a placeholder bitmap for goals without a thumbnail.
      Resources resources = context.getResources();
      placeholderBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_thriv_monochrome_light);

      // maxMemory is in bytes, so this is kB. With a 256 MB heap: 262144 kB, giving a 32768 kB
      // cache.
      int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
      int cacheSize = maxMemory / 8;

      thumbnailCache = new ThumbnailCache(this, cacheSize, WidgetListService.this);

      // Widget list item colors.
      upColor = ContextCompat.getColor(context, R.color.colorUpLight);
      midColor = ContextCompat.getColor(context, R.color.colorMidLight);
      downColor = ContextCompat.getColor(context, R.color.colorDownLight);
      neutralColor = ContextCompat.getColor(context, R.color.neutralIconColorLight);

      // Cache drawable bitmaps.
      reminderBitmap = BitmapResources.load(context, R.drawable.ic_reminder);
      targetBitmap = BitmapResources.load(context, R.drawable.ic_target);

    }

    /**
     * Called when the factory is created. Loads the widget data.
     * {@inheritDoc}
     */
    @Override
    public void onCreate() {
      reload();
    }

    /**
     * Called when the data set is changed. Reloads the widget data.
     * {@inheritDoc}
     */
    @Override
    public void onDataSetChanged() {
      reload();
    }

    /**
     * Called when the factory is destroyed. Nothing to clean up.
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
    }

    /**
     * Adds a bitmap to the memory cache unless one is already cached for the path.
     *
     * @param path      The path of the image file that corresponds to the key.
     * @param thumbnail The bitmap to cache.
     */
    void cacheBitmap(String path, Bitmap thumbnail) {
      // An existing entry for the path is never replaced, so the first thumbnail stored for a path
      // stays.
      if (getCachedBitmap(path) == null) {
        thumbnailCache.a(path, thumbnail);
      }
    }

    /**
     * @return A single {@link Goal} with progress bar widget.
     */
    @Override
    public RemoteViews getViewAt(int position) {
      RemoteViews items = new RemoteViews(context.getPackageName(), R.layout.widget_container);

      // Get the goal that this list item represents.
      Goal goal = goals.get(position);

      // Set the item name.
      String title = goal.getTitle();
      items.setTextViewText(R.id.title, title);

      // Set the item amount display.
      items.setTextViewText(R.id.amount, describeAmount(goal));

      // Set the progress percentage.
      double saved = goal.getSaved() != null ? goal.getSaved() : 0;
      double target = goal.getTarget();
      // A target of zero gives infinity or NaN, which the int cast turns into a large value or 0.
      int currentProgress = (int) Math.round((saved * 100) / target);
      items.setTextViewText(R.id.progress, currentProgress + "%");

      setProgressBars(goal, currentProgress, items);
      setTargetViews(goal, items);

      // Display a reminder icon if reminders are set for this goal
      boolean hasReminder = goal.hasReminder();
      if (hasReminder) {
        items.setImageViewBitmap(R.id.reminder, reminderBitmap);
      }
      items.setViewVisibility(R.id.reminder, hasReminder ? View.VISIBLE : View.GONE);

      // Obtain and set the goal's stored thumbnail bitmap path.
      int thumbnailIndex = goal.getThumbnailIndex();
      ArrayList<String> thumbnails = goal.getThumbnails();
      String path = "";

      // If no bitmap is stored for a goal, use a placeholder by default.
      if (thumbnails.size() > 0 && thumbnailIndex < thumbnails.size()) {
        path = thumbnails.get(thumbnailIndex);
      } else {
        items.setImageViewBitmap(R.id.thumbnail, placeholderBitmap);
      }

      // An empty path gives no cached bitmap, and loadThumbnail returns null for it, so the
      // placeholder stays.
      Bitmap cachedBitmap = getCachedBitmap(path);
      if (cachedBitmap != null) {
        items.setImageViewBitmap(R.id.thumbnail, cachedBitmap);
      } else if (loadThumbnail(path) != null) {
        // loadThumbnail has already cached the bitmap, so this second call returns from the cache
        // instead of decoding again.
        items.setImageViewBitmap(R.id.thumbnail, loadThumbnail(path));
      }

      // Create bundles of item identification data, passed as fill-in intent extras.
      Bundle extras = new Bundle();
      // The goal's position in the full, unfiltered goal list.
      extras.putInt("com.torvoria.savingapp.EXTRA_ITEM", goalPositions.get(goals.get(position)));
      extras.putInt("com.torvoria.savingapp.EXTRA_SIZE", getCount());

      // Specify that each list item responds to user touches.
      Intent fillInIntent = new Intent();
      // Attach the bundle to the intent.
      fillInIntent.putExtras(extras);
      // Store the intent in the list item.
      items.setOnClickFillInIntent(R.id.widgetLay, fillInIntent);

      return items;
    }

    private void setProgressBars(Goal goal, int currentProgress, RemoteViews items) {
      int colorIndex = goal.getColorIndex();
      // A goal without its own color uses the theme index.
      colorIndex = colorIndex < 0 ? themeIndex : colorIndex;

      // Show the selected color for the goal of this list item.
      items.setViewVisibility(R.id.pb0, View.GONE);
      items.setViewVisibility(R.id.pb1, View.GONE);
      items.setViewVisibility(R.id.pb2, View.GONE);
      items.setViewVisibility(R.id.pb3, View.GONE);
      items.setViewVisibility(R.id.pb4, View.GONE);
      items.setViewVisibility(R.id.pb5, View.GONE);

      switch (colorIndex) {
        case 0:
          items.setViewVisibility(R.id.pb0, View.VISIBLE);
          // Setting 101 first makes sure the following real value counts as a change, so the bar
          // redraws.
          items.setProgressBar(R.id.pb0, 100, 101, false);
          items.setProgressBar(R.id.pb0, 100, currentProgress, false);
          break;
        case 1:
          items.setViewVisibility(R.id.pb1, View.VISIBLE);
          items.setProgressBar(R.id.pb1, 100, 101, false);
          items.setProgressBar(R.id.pb1, 100, currentProgress, false);
          break;
        case 2:
          items.setViewVisibility(R.id.pb2, View.VISIBLE);
          items.setProgressBar(R.id.pb2, 100, 101, false);
          items.setProgressBar(R.id.pb2, 100, currentProgress, false);
          break;
        case 3:
          items.setViewVisibility(R.id.pb3, View.VISIBLE);
          items.setProgressBar(R.id.pb3, 100, 101, false);
          items.setProgressBar(R.id.pb3, 100, currentProgress, false);
          break;
        case 4:
          items.setViewVisibility(R.id.pb4, View.VISIBLE);
          items.setProgressBar(R.id.pb4, 100, 101, false);
          items.setProgressBar(R.id.pb4, 100, currentProgress, false);
          break;
        case 5:
          items.setViewVisibility(R.id.pb5, View.VISIBLE);
          items.setProgressBar(R.id.pb5, 100, 101, false);
          items.setProgressBar(R.id.pb5, 100, currentProgress, false);
          break;
        default:
      }
    }

    private String describeAmount(Goal goal) {

      double saved = goal.getSaved() != null ? goal.getSaved() : 0;
      double target = goal.getTarget();

      String amount;
      switch (amountToShow) {
        case 0:
          // Mode 0 shows the amount left; once saved is above target it shows the surplus with a
          // plus sign and no suffix.
          amount = amountFormat.format(target - saved) + toGoSuffix;
          if (saved > target) {
            amount = ("+" + amountFormat.format(saved - target));
          }
          break;
        case 1:
          amount = (amountFormat.format(saved) + savedSuffix);
          break;
        case 2:
          amount = (amountFormat.format(saved) + "/" + amountFormat.format(target));
          break;
        default:
          amount = "";
      }

      return amount;
    }

    private void setTargetViews(Goal goal, RemoteViews items) {

      if (goal.getTargetType() != -1) {

        Calendar nextSchedule;
        double amount;
        String target;
        String date;
        double pendingAmount = goal.getPendingAmount(transactions);

        int targetColor = colorFor(goal);

        // Nothing due makes the target neutral whatever the status.
        if (pendingAmount <= 0) {
          targetColor = neutralColor;
        }

        switch (targetToShow) {
          case 0:
            items.setImageViewBitmap(R.id.target, targetBitmap);
            items.setViewVisibility(R.id.target, View.VISIBLE);
            items.setInt(R.id.target, "setColorFilter", targetColor);

            break;
          case 1:
            date = GoalFormatter.formatDate(context, goal.getEndYear(), goal.getEndMonth(),
                goal.getEndDay());
            target = "@" + amountFormat.format(pendingAmount) + "(" + date + ")";
            items.setTextColor(R.id.targetText, targetColor);
            items.setTextViewText(R.id.targetText, target);
            items.setViewVisibility(R.id.targetText, View.VISIBLE);
            break;
          case 2:
            int days = remainingDays(goal);
            target = days + " " + context.getString(R.string.h_days_left);
            items.setTextViewText(R.id.targetText, target);
            items.setTextColor(R.id.targetText, targetColor);
            items.setViewVisibility(R.id.targetText, View.VISIBLE);
            break;
          case 3:
            nextSchedule = goal.getLastDate(transactions);
            date = dateFormat.format(nextSchedule.getTimeInMillis());
            target = date;
            items.setTextViewText(R.id.targetText, target);
            items.setTextColor(R.id.targetText, targetColor);
            items.setViewVisibility(R.id.targetText, View.VISIBLE);
            break;
          case 4:
            Calendar startSchedule = Calendar.getInstance();
            // When nothing is pending, the schedule for today is done, so the search starts
            // tomorrow.
            if (pendingAmount <= 0) {
              // When the pending amount is not positive, start from tomorrow.
              startSchedule.add(Calendar.DAY_OF_YEAR, 1);
            }
            nextSchedule = goal.getScheduleFrom(startSchedule);
            amount = goal.getAmountAt(nextSchedule, transactions);
            date = dateFormat.format(nextSchedule.getTimeInMillis());
            target = "@" + amountFormat.format(amount) + "(" + date + ")";
            items.setTextViewText(R.id.targetText, target);
            items.setTextColor(R.id.targetText, targetColor);
            items.setViewVisibility(R.id.targetText, View.VISIBLE);
            break;
          default:
            break;
        }

      } else {
        items.setViewVisibility(R.id.target, View.GONE);
        items.setViewVisibility(R.id.targetText, View.GONE);
      }

    }

    private void sortGoals(List<Goal> goals, List<Category> transactions, String mode) {
      Collections.sort(goals, new GoalComparator(this, mode, transactions));
    }

    private int colorFor(Goal goal) {
      switch (goal.getStatus(Calendar.getInstance())) {
        case 1:
          return upColor;
        case 2:
          return midColor;
        case 3:
          return downColor;
        case 4:
          return neutralColor;
        default:
          return neutralColor;
      }
    }

    /**
     * Decodes at most 100x100 and caches the result by path. Any failure returns null, so the item
     * keeps its placeholder.
     */
    private Bitmap loadThumbnail(String path) {
      if (path.equals("")) {
        return null;
      }
      try {
        String uri = "file://" + path;
        Uri imageUri = Uri.parse(uri);

        ThumbnailLoader loader = new ThumbnailLoader(context);
        Bitmap original = loader.decodeUri(imageUri, 100, 100);

        // Scale the decoded bitmap to a thumbnail and cache it.
        if (original != null) {
          Bitmap thumbnail;
          final int DIMEN = 100;

          thumbnail = loader.createThumbnail(original, DIMEN, DIMEN);

          cacheBitmap(path, thumbnail);
          return thumbnail;
        }
      } catch (Exception e) {
        return null;
      }

      return null;
    }

    Bitmap getCachedBitmap(String key) {
      return thumbnailCache.b(key);
    }

    private int remainingDays(Goal goal) {
      Calendar today = Calendar.getInstance();
      CalendarUtil.clearTime(today);
      Calendar last = goal.getLastDate(transactions);
      return goal.daysBetween(today, last);
    }

    /**
     * @return The number of goals available.
     */
    @Override
    public int getCount() {
      return goals.size();
    }

    /*
     * Reloads the goals data from database.
     */
    private void reload() {

      // All lists are cleared first so goalPositions never points at an old list.
      goals.clear();
      transactions.clear();
      goalPositions.clear();
      GoalDatabase database = new GoalDatabase(context);
      List<Goal> allGoals = database.getGoals();

      for (int i = 0; i < allGoals.size(); i++) {
        Goal goal = allGoals.get(i);
        // Do not add any archived goals to the list.
        if (!goal.isArchived()) {
          goals.add(goal);
          // The map stores the index in allGoals, counting archived goals, so the launched
          // activity can read database.getGoals() by it.
          goalPositions.put(goal, i);
        }
      }
      transactions = database.getContributions();
      // Closed right after loading; no other method in the factory uses the database.
      database.close();

      SharedPreferences sharedPreferences;
      sharedPreferences = context.getSharedPreferences("torvoria_savingsgoal", MODE_PRIVATE);

      // Sort according to the saved preference.
      String mode;
      // Modes 0 and 1 keep database order; mode 1's order is set when the goal is funded.
      switch (sharedPreferences.getInt("arrangeGoalMode", 0)) {
        case 0:
          break;
        case 1:
          break;
        case 2:
          mode = "BY_END_DATE_ASC";
          sortGoals(goals, transactions, mode);
          break;
        case 3:
          mode = "BY_NEXT_SCH_ASC";
          sortGoals(goals, transactions, mode);
          break;
        default:
      }

      String countryCode = sharedPreferences.getString("countryCode", "");
      amountFormat = CurrencyFormats.getFormat(countryCode);
      dateFormat = DateFormat
          .getDateInstance(DateFormat.SHORT, Locale.getDefault());
      themeIndex = sharedPreferences.getInt("theme", 0);

      int def = 0;
      amountToShow = sharedPreferences.getInt("amtToShow", def);
      targetToShow = sharedPreferences.getInt("tgtToShow", def);

      toGoSuffix = (" " + context.getString(R.string.w_to_go));
      savedSuffix = (" " + context.getString(R.string.w_saved));

    }

    /**
     * No loading view is used.
     *
     * @return null, as no loading view is needed.
     */
    @Override
    public RemoteViews getLoadingView() {
      return null;
    }

    /**
     * @return 1, as there is only one type of list item.
     */
    @Override
    public int getViewTypeCount() {
      return 1;
    }

    /**
     * The position is used as the id.
     *
     * @return Provided id as is.
     */
    @Override
    public long getItemId(int id) {
      return id;
    }

    /**
     * @return false, the ids are not stable.
     */
    @Override
    public boolean hasStableIds() {
      return false;
    }
  }
}
