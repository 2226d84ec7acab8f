/*
 * Supplies the rows of the home-screen widget's list as RemoteViews. The system asks
 * WidgetListService for a factory. ListFactory rebuilds its flat items list from the database in
 * onDataSetChanged, then renders one row per item in getViewAt, choosing among four layouts by
 * item kind. Top-level wallets are followed by their budgets, and each category by its unachieved
 * goals, so the order of items is the order shown. Icons are rasterised once when the factory is
 * built, and each row's click carries the account id and an optional tag as a fill-in intent for
 * the provider's template.
 */
package com.torvoria.savingsapp.widget

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import androidx.core.content.ContextCompat
import app.list.adapter.DataItem
import app.chart.model.AccountMapperKt
import app.chart.util.AccountUtils
import app.budget.model.ListItem
import app.asDomainModel
import app.chart.util.BudgetCalculator
import app.chart.util.ColorUtils
import app.chart.util.getLightGrayColor
import app.chart.util.getMarkerColorForTheme
import app.savings.core.util.TargetUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestOptions
import com.torvoria.savingsapp.R
import com.torvoria.savingsapp.database.ThrivDatabase
import unnamed.KeyComparator
import java.util.concurrent.ExecutionException

/**
 * Bound by the widget's remote adapter; each call builds a new ListFactory over the application
 * object.
 */
class WidgetListService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory =
            ListFactory(application)

    /**
     * Holds the flattened rows between onDataSetChanged and the getCount and getViewAt calls that
     * read them; the list starts empty, so nothing is shown until a rebuild has run.
     */
    class ListFactory(private val app: Application) : RemoteViewsFactory {

        private val database = ThrivDatabase.getInstance(app)

        // Rows in display order, cleared and refilled by onDataSetChanged and indexed by position
        // in getViewAt.
        val items: MutableList<ListItem> = mutableListOf()
        // Codes of the row kinds present after the last rebuild, each recorded at most once, in
        // order of first appearance.
        val viewTypes: MutableList<Int> = mutableListOf()

        companion object {
            // Rasterises a drawable resource into an ARGB bitmap of its intrinsic size so it can
            // be passed to setImageViewBitmap. It throws if the resource resolves to null, and the
            // drawable must report a positive intrinsic width and height for createBitmap to
            // succeed.
            private fun loadBitmap(context: Context, drawable: Int): Bitmap {
                val vectorDrawable: Drawable? = ContextCompat.getDrawable(context, drawable)
                val bitmap = Bitmap.createBitmap(
                        vectorDrawable!!.intrinsicWidth,
                        vectorDrawable.intrinsicHeight,
                        Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // Bounds match the bitmap, so the drawable fills it exactly.
                vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
                vectorDrawable.draw(canvas)
                return bitmap
            }
        }

        // These bitmaps are built once, when the factory is constructed, and are reused for every
        // row; tinting is applied per view through setColorFilter rather than by changing the
        // bitmaps.
        private val targetIcon =
            loadBitmap(app, R.drawable.ic_target)
        private val reminderIcon =
            loadBitmap(app, R.drawable.ic_reminder)
        private val defaultIcon =
            loadBitmap(app, R.drawable.ic_thriv_monochrome_light_widget)
        private val walletIcon =
            loadBitmap(app, R.drawable.ic_wallet)
        private val budgetIcon =
            loadBitmap(app, R.drawable.ic_budget)
        private val tagIcon =
            loadBitmap(app, R.drawable.ic_tag)

        private fun fillClickIntent(views: RemoteViews, item: ListItem, tag: String?) {
            // Fill-in intent merged into the pending intent template that WidgetProvider
            // sets on the collection view.
            val fillInIntent = Intent()
            val extras = Bundle()
            // A null accountId is sent as 0. WidgetProvider reads this key with -1 as its default,
            // so -1 appears only when the extra is missing altogether.
            extras.putLong("com.torvoria.savingapp.EXTRA_ITEM", item.accountId ?: 0)
            extras.putString("com.torvoria.savingapp.EXTRA_TAG", tag)
            fillInIntent.putExtras(extras)
            // Attached to the row's root view, so a tap anywhere on the row fires the merged
            // intent.
            views.setOnClickFillInIntent(R.id.widgetItemRoot, fillInIntent)
        }

        override fun onCreate() {
        }

        override fun onDestroy() {
        }

        // Zero until onDataSetChanged has filled items.
        override fun getCount(): Int {
            return items.size
        }

        // The position must lie within 0 until getCount(), or items[position] throws. Goal rows
        // with a thumbnail block here until Glide returns.
        override fun getViewAt(position: Int): RemoteViews {
            val item = items[position]

            return when(item) {
                is ListItem.GoalItem -> {
                    // Goals with a positive categoryId show the expand marker. Top-level goals are
                    // filtered to categoryId 0 in onDataSetChanged, so they never show it.
                    val inCategory = item.account.categoryId > 0

                    RemoteViews(app.packageName,
                            R.layout.widget_list_item_goal).apply {
                        setTextViewText(R.id.title, item.account.title)
                        if (inCategory) {
                            setViewVisibility(R.id.expandMarker, VISIBLE)
                        } else {
                            setViewVisibility(R.id.expandMarker, GONE)
                        }

                        val amountTag: String = AccountUtils.getSummary(item.account,
                                app)
                        setTextViewText(R.id.amount, amountTag)
                        // Progress of this single account, passed through normalize; the result is
                        // shown as a percentage and used as the bar's value.
                        val progress = BudgetCalculator.normalize(BudgetCalculator.getProgress(
                                listOf(item.account)))
                        setTextViewText(R.id.progress, "$progress%")

                        // All twelve coloured bars are hidden first, so that exactly one bar is
                        // visible after the choice below.
                        setViewVisibility(R.id.pb0, GONE)
                        setViewVisibility(R.id.pb1, GONE)
                        setViewVisibility(R.id.pb2, GONE)
                        setViewVisibility(R.id.pb3, GONE)
                        setViewVisibility(R.id.pb4, GONE)
                        setViewVisibility(R.id.pb5, GONE)
                        setViewVisibility(R.id.pb6, GONE)
                        setViewVisibility(R.id.pb7, GONE)
                        setViewVisibility(R.id.pb8, GONE)
                        setViewVisibility(R.id.pb9, GONE)
                        setViewVisibility(R.id.pb10, GONE)
                        setViewVisibility(R.id.pb11, GONE)

                        // One progress bar per marker color
                        val progressResId = when(item.account.markerColor) {
                            1 -> R.id.pb1
                            2 -> R.id.pb2
                            3 -> R.id.pb3
                            4 -> R.id.pb4
                            5 -> R.id.pb5
                            6 -> R.id.pb6
                            7 -> R.id.pb7
                            8 -> R.id.pb8
                            9 -> R.id.pb9
                            10 -> R.id.pb10
                            11 -> R.id.pb11
                            else -> R.id.pb0
                        }
                        // Marker colours 1 to 11 pick the bar with the same number, and any other
                        // value falls back to pb0; for example, markerColor 4 shows pb4, while 0
                        // or 12 shows pb0.
                        setViewVisibility(progressResId, VISIBLE)
                        // The bar is set twice: first to 101, above its maximum of 100, then to
                        // the real progress. The second call decides the final value.
                        setProgressBar(progressResId, 100, 101, false)
                        setProgressBar(progressResId, 100, progress, false)

                        // The reminder icon appears only when the goal, its schedule and the
                        // schedule's reminder are all non-null; a null anywhere along that chain
                        // hides it.
                        if (item.account.goal?.schedule?.reminder == null) {
                            setViewVisibility(R.id.reminder, GONE)
                        } else {
                            setImageViewBitmap(R.id.reminder, reminderIcon)
                            setInt(R.id.reminder, "setColorFilter", ContextCompat.getColor(
                                    app, R.color.light_gray))
                            setViewVisibility(R.id.reminder, VISIBLE)
                        }

                        // Without a schedule, neither the target icon nor its text is shown. With
                        // one, ColorUtils.useIcons chooses between a tinted icon and coloured
                        // text, both in the colour TargetUtils gives for this account.
                        if (item.account.goal?.schedule == null) {
                            setViewVisibility(R.id.target, GONE)
                            setViewVisibility(R.id.targetText, GONE)
                        } else {
                            val goalColor = TargetUtils.getTargetColor(
                                    app, item.account, true)
                            val useIcons = ColorUtils.useIcons(app)
                            if (useIcons) {
                                setImageViewBitmap(R.id.target, targetIcon)
                                setViewVisibility(R.id.target, VISIBLE)
                                setViewVisibility(R.id.targetText, GONE)
                                setInt(R.id.target, "setColorFilter", goalColor)
                            } else {
                                setViewVisibility(R.id.target, GONE)
                                setViewVisibility(R.id.targetText, VISIBLE)
                                setTextViewText(R.id.targetText, TargetUtils.getTargetText(
                                        app, item.account))
                                setTextColor(R.id.targetText, goalColor)
                            }
                        }

                        // Null and empty thumbnails both fall back to the default icon without
                        // calling Glide.
                        val thumbnail = item.account.goal?.thumbnail
                        if (thumbnail == null) {
                            setImageViewBitmap(R.id.thumbnail, defaultIcon)
                        } else if (thumbnail.isEmpty()) {
                            setImageViewBitmap(R.id.thumbnail, defaultIcon)
                        } else {
                            val size = app.resources.getDimension(R.dimen.thumbnailSize).toInt()
                            // Requests a circle-cropped bitmap that is thumbnailSize pixels
                            // square. submit returns at once, and get() below blocks this thread
                            // until the load finishes.
                            val futureTarget: FutureTarget<Bitmap> = Glide.with(app.applicationContext)
                                    .asBitmap()
                                    .load(thumbnail)
                                    .placeholder(R.drawable.ic_thriv_monochrome_light)
                                    .error(R.drawable.ic_broken_image)
                                    .apply(RequestOptions.circleCropTransform())
                                    .submit(size, size)
                            // If the wait is interrupted or the load fails, the row still gets the
                            // default icon rather than an empty thumbnail.
                            try {
                                setImageViewBitmap(R.id.thumbnail, futureTarget.get())
                            } catch (e: InterruptedException) {
                                setImageViewBitmap(R.id.thumbnail, defaultIcon)
                                e.printStackTrace()
                            } catch (e: ExecutionException) {
                                setImageViewBitmap(R.id.thumbnail, defaultIcon)
                                e.printStackTrace()
                            }
                        }

                        // Goal rows send only the account id, with no tag.
                        fillClickIntent(this, item, null)
                    }
                }
                is ListItem.WalletItem -> {
                    RemoteViews(app.packageName,
                            R.layout.widget_list_item_wallet).apply {
                        setTextViewText(R.id.walletTitle, item.account.title)
                        setTextViewText(R.id.walletFund, BudgetCalculator.formatWalletFund(
                                app, item.account))

                        setImageViewBitmap(R.id.walletIcon, walletIcon)
                        // One theme colour derived from markerColor tints the wallet icon and,
                        // when budgets exist, the expand marker as well.
                        val color: Int = app.getMarkerColorForTheme(item.account.markerColor)
                        setInt(R.id.walletIcon, "setColorFilter", color)

                        setImageViewBitmap(R.id.budgetIcon, budgetIcon)
                        setInt(R.id.budgetIcon, "setColorFilter", app.getLightGrayColor())
                        // The budget count text is empty, not "0", when budgets is null.
                        setTextViewText(R.id.budgetCount, item.account.budgets?.size?.toString() ?: "")

                        // Null and empty budget lists both hide the marker and the budget icon.
                        // For example, two budgets show the icon with count 2 and a marker in the
                        // wallet colour.
                        if ((item.account.budgets?.size ?: 0) > 0) {
                            setViewVisibility(R.id.expandMarker, VISIBLE)
                            setViewVisibility(R.id.budgetIcon, VISIBLE)
                            setInt(R.id.expandMarker, "setBackgroundColor", color)
                        } else {
                            setViewVisibility(R.id.expandMarker, GONE)
                            setViewVisibility(R.id.budgetIcon, GONE)
                        }

                        fillClickIntent(this, item, null)
                    }
                }
                is ListItem.BudgetItem -> {
                    val remoteViews = RemoteViews(app.packageName,
                            R.layout.widget_list_item_budget)
                    remoteViews.apply {
                        setImageViewBitmap(R.id.tagIcon, tagIcon)
                        setInt(R.id.tagIcon, "setColorFilter", ContextCompat.getColor(
                                app, R.color.light_gray))

                        var tag = ""
                        // Tags form a comma-separated title: ["food", "rent"] gives "food, rent",
                        // a single tag gives just that tag, and no tags leaves the title empty.
                        if (item.budget.tags.size > 1) {
                            tag = item.budget.tags.joinToString(", ")
                        } else if (item.budget.tags.size == 1) {
                            tag = item.budget.tags[0]
                        }
                        setTextViewText(R.id.budgetTitle, tag)

                        // Repeat codes 1, 3 and 9 map to the weekly, monthly and yearly labels;
                        // any other code shows a dash.
                        val repeatTag = when (item.budget.repeat) {
                            1 -> {
                                app.getString(R.string.weekly)
                            }
                            3 -> {
                                app.getString(R.string.monthly)
                            }
                            9 -> {
                                app.getString(R.string.yearly)
                            }
                            else -> {
                                "-"
                            }
                        }
                        setTextViewText(R.id.budgetRepeat, repeatTag)

                        // The remaining-amount text and the progress value both come from
                        // BudgetCalculator for this account and budget pair.
                        val budgetTag = BudgetCalculator.getRemainingText(app, item.account,
                                item.budget)
                        setTextViewText(R.id.budgetFund, budgetTag)

                        val progress = BudgetCalculator.getProgress(item.account,
                                item.budget)
                        // The same double update as on goal rows: 101 first, then the real
                        // progress.
                        setProgressBar(R.id.progressBarBudget, 100, 101, false)
                        setProgressBar(R.id.progressBarBudget, 100, progress, false)

                        // The marker takes the parent wallet's theme colour, the same colour used
                        // to tint that wallet row's icon.
                        setInt(R.id.expandMarker, "setBackgroundColor",
                                app.getMarkerColorForTheme(item.account.markerColor))

                        // Only the first tag is passed to the click; an empty tag list passes
                        // no tag.
                        fillClickIntent(this, item, item.budget.tags.firstOrNull())
                    }
                    // Returned explicitly because apply was called on the local variable rather
                    // than being the value of this branch.
                    remoteViews
                }
                is ListItem.CategoryItem -> {
                    // Category rows set no fill-in intent, so a tap on them carries no per-item
                    // extras.
                    RemoteViews(app.packageName,
                            R.layout.widget_list_item_category).apply {
                        setTextViewText(R.id.progress, BudgetCalculator.getProgressText(
                                item.category))
                        // Counts every account in the category, including achieved goals and
                        // non-goal accounts, which get no row beneath it.
                        setTextViewText(R.id.goalCount, item.category.accounts.size.toString())
                        setImageViewBitmap(R.id.goalIcon, defaultIcon)
                        setTextViewText(R.id.title, item.category.title)
                    }
                }
            }
        }

        override fun getLoadingView(): RemoteViews? {
            // You can create a custom loading view (for instance when getViewAt() is slow.) If you
            // return null here, you will get the default loading view.
            return null
        }

        // Fixed at four, one for each layout used in getViewAt.
        override fun getViewTypeCount(): Int {
            return 4
        }

        // Ids are positions and hasStableIds returns false, so an id does not follow an account
        // when rows shift after a rebuild.
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return false
        }

        override fun onDataSetChanged() {
            // Triggered when AppWidgetManager.notifyAppWidgetViewDataChanged is called on the
            // collection view of this factory; the work here runs synchronously.
            items.clear()
            // Both lists are emptied before the queries run, so a rebuild never appends to the
            // previous rows.
            viewTypes.clear()

            // All accounts, converted to domain objects; only those with categoryId 0 become
            // top-level entries below.
            val accounts = database.accountQueryDao().all
                    .asDomainModel()

            // Category summaries converted to domain models. Categories with no accounts are
            // dropped, so no empty category header appears.
            val schedules = AccountMapperKt.toDomainModels(database.summaryDao().all)
                    .filterNot { it.accounts.isEmpty() }

            // This local list shadows the items field, which is why the loop below adds rows
            // through this.items.
            val items = mutableListOf<DataItem>()
            items.addAll(accounts
                    .filter { it.categoryId == 0L }
                    .map { DataItem.AccountItem(it) }
            )
            items.addAll(schedules
                    .map { DataItem.CategoryEntry(it) }
            )

            // View types: 0 goal, 1 wallet, 2 budget, 3 category
            items.sortedWith(KeyComparator(1))
                    .forEach { item ->
                        when (item) {
                            is DataItem.AccountItem -> {
                                // Only account types 0 and 1 produce rows; a top-level account of
                                // any other type is skipped.
                                when (item.account.type) {
                                    // goal account
                                    0 -> {
                                        // A goal account with a null goal, or with an achieved
                                        // goal, gets no row.
                                        item.account.goal?.let {
                                            if (!it.isAchieved) {
                                                if (0 !in viewTypes) {
                                                    viewTypes.add(0)
                                                }
                                                this.items.add(ListItem.GoalItem(item.account))
                                            }
                                        }
                                    }
                                    // wallet account
                                    1 -> {
                                        if (1 !in viewTypes) {
                                            viewTypes.add(1)
                                        }
                                        // Each wallet is followed directly by its budgets, ordered
                                        // with KeyComparator(0). A null budgets list adds no
                                        // budget rows, while an empty one still records view type
                                        // 2.
                                        this.items.add(ListItem.WalletItem(item.account))
                                        item.account.budgets?.let { budgets ->
                                            val sortedBudgets = budgets.sortedWith(KeyComparator(0))
                                            if (2 !in viewTypes) {
                                                viewTypes.add(2)
                                            }
                                            sortedBudgets.forEach {
                                                this.items.add(ListItem.BudgetItem(item.account, it))
                                            }
                                        }
                                    }
                                }
                            }
                            is DataItem.CategoryEntry -> {
                                if (3 !in viewTypes) {
                                    viewTypes.add(3)
                                }
                                // The category header comes before its member goals, which are
                                // ordered with KeyComparator(2). Members of any type other than 0
                                // are not listed.
                                this.items.add(ListItem.CategoryItem(item.category))
                                item.category.accounts
                                        .sortedWith(KeyComparator(2))
                                        .forEach { account ->
                                            when (account.type) {
                                                // goal account
                                                0 -> {
                                                    // The same rule as for top-level goals: only
                                                    // unachieved goals get a row.
                                                    account.goal?.let {
                                                        if (!it.isAchieved) {
                                                            if (0 !in viewTypes) {
                                                                viewTypes.add(0)
                                                            }
                                                            this.items.add(ListItem.GoalItem(account))
                                                        }
                                                    }
                                                }
                                            }
                                        }
                            }
                        }
                    }
        }
    }
}
