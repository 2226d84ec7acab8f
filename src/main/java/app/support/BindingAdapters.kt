/*
 * Top-level functions that push model values and integer type codes into Android views by setting
 * visibility, text, text size, colours, checked state and images. Most take a nullable input and
 * leave the view unchanged when it is null. The two image loaders and setTargetVisibility instead
 * show a fallback or hide the view. Money text uses a formatter chosen from a stored country code
 * in the default shared preferences: a currency format for the device language plus that country
 * when set, otherwise a plain number format. Account and goal amounts are the plain sum of the
 * account's transaction amounts from getTransactionsSum.
 */
@file:JvmName("BindingAdapters")

package app.support

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.preference.PreferenceManager

import app.finance.model.Account2
import app.finance.model.Budget
import app.finance.model.Schedule
import app.finance.model.Transaction
import app.chart.util.getMarkerColorForTheme
import app.chart.util.getThemeColor
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.torvoria.savingsapp.R

import java.text.DateFormat
import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale

/*
Support layer to bind view to data variables.
 */

fun setBudgetHintVisibility(view: View, input: List<Budget>?) {
    // A null list leaves visibility as it was, while an empty list hides the view, so zero budgets
    // give GONE and one or more give VISIBLE.
    input?.let {
        view.visibility = if(input.isEmpty()) View.GONE else View.VISIBLE
    }
}

fun setTransactionDone (view: View, input: Boolean?) {
    input?.let {
        // The bottomSpace view gets the inverse rule: when input is true, every other view is
        // hidden and bottomSpace is shown, and false does the opposite.
        view.visibility = if (view.id != R.id.bottomSpace){
            if(input) View.GONE else View.VISIBLE
        } else {
            if(input) View.VISIBLE else View.GONE
        }
    }
}
/**
 * A null schedule always hides the view; otherwise the choice depends only on the stored
 * preference string, which defaults to "0" when unset.
 */
fun setTargetVisibility(context: Context, view: View, input: Schedule?) {
    if (input == null) {
        view.visibility = View.GONE
    } else {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val key = context.getString(R.string.pref_show_target_key)
        val savingsText = prefs.getString(key,"0")
        val savingsTextInt = savingsText?.toInt()

        // A stored 0 shows targetIcon and hides every other view bound here, and any other number
        // reverses that, so "1" hides targetIcon and shows the rest.
        if (savingsTextInt != null && savingsTextInt == 0) {
            if (view.id == R.id.targetIcon) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        } else {
            if (view.id == R.id.targetIcon) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        }
    }
}

/**
 * Code -1 colours all three type radios with their own colour and surface text; 0, 1 and 2 check
 * and colour only the matching radio (deposit, withdraw, transfer). Every non-matching radio, and
 * every radio for other codes, gets background 0 and secondary text.
 */
fun setFormType(radio: RadioButton, input: Int?) {
    input?.let {
        var formColor = 0
        var textColor = radio.context.getThemeColor(R.attr.colorOnSurfaceSecondary)
        // getDimension returns pixels, so setting it with COMPLEX_UNIT_PX below applies it
        // unscaled.
        val textSize = radio.context.resources.getDimension(R.dimen.textSubtleSize)
        when (input) {
            -1 -> {
                textColor = radio.context.getThemeColor(R.attr.colorSurface)
                formColor = when {
                    radio.id == R.id.typeDeposit -> radio.context.getThemeColor(R.attr.colorUp)
                    radio.id == R.id.typeTransfer -> radio.context.getThemeColor(R.attr.colorComp)
                    radio.id == R.id.typeWithdraw -> radio.context.getThemeColor(R.attr.colorDown)
                    else -> 0
                }
            }
            0 -> {
                if (radio.id == R.id.typeDeposit) {
                    formColor = radio.context.getThemeColor(R.attr.colorUp)
                    radio.isChecked = true
                    textColor = radio.context.getThemeColor(R.attr.colorSurface)
                }
            }
            1 -> {
                if (radio.id == R.id.typeWithdraw) {
                    formColor = radio.context.getThemeColor(R.attr.colorDown)
                    radio.isChecked = true
                    textColor = radio.context.getThemeColor(R.attr.colorSurface)
                }

            }
            2 -> {
                if (radio.id == R.id.typeTransfer) {
                    formColor = radio.context.getThemeColor(R.attr.colorComp)
                    radio.isChecked = true
                    textColor = radio.context.getThemeColor(R.attr.colorSurface)
                }
            }
        }
        radio.setTextColor(textColor)
        radio.setBackgroundColor(formColor)
        radio.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }
}

fun setFundCost(view: TextView, input: Account2?) {
    //Amount spent or saved for this account
    val amount = input?.let {
        // The account's amount is the sum of its transactions, so deposits and withdrawals cancel
        // out, for example 300 and -50 give 250.
        getTransactionsSum(input.transactions)
    }
    //Custom format for different locale
    val formatter = amount?.let {
        val preferences = PreferenceManager.getDefaultSharedPreferences(view.context)
        val countryCode = preferences.getString(view.context.getString(R.string.pref_currency_key),"")
        if (countryCode != null && countryCode != "") {
            // Combines the device language with the stored country code, for example language fr
            // and code CA give a French-Canadian currency format.
            val country = Locale(Locale.getDefault().language, countryCode)
            NumberFormat.getCurrencyInstance(country)
        } else {
            NumberFormat.getNumberInstance()
        }
    } ?: NumberFormat.getNumberInstance()

    input?.let {
        // Type 0 shows "saved/cost", for example sum 250 and cost 1000 give "250/1,000" with a
        // number format. It does so only when a goal exists. Type 1 shows only the sum, and other
        // types leave the text unchanged.
        when (input.type) {
            0 -> {
                input.goal?.let { goal ->
                    //Display saved amount out of goal cost
                    view.text = "${formatter.format(amount)}/${formatter.format(goal.cost)}"
                }
            }
            1 -> {
                view.text = formatter.format(amount)
            }
        }
    }
}

fun setGoalImage(view: ImageView, targetImage: String?) {
    //Load image from path
    if (targetImage.isNullOrEmpty()) {
        // A null or empty path loads the monochrome drawable directly; a real path shows that
        // drawable while loading and the broken-image drawable if loading fails.
        Glide.with(view.context)
            .load(R.drawable.ic_thriv_monochrome_light)
            .into(view)
    } else {
        Glide.with(view.context)
            .load(targetImage)
            .placeholder(R.drawable.ic_thriv_monochrome_light)
            .error(R.drawable.ic_broken_image)
            .into(view)
    }
}

fun setGoalThumbnail(view: ImageView, thumbPath: String?) {
    //Load image from path
    if (thumbPath.isNullOrEmpty()) {
        // Same rule as setGoalImage, with every result center-cropped to fill the view.
        Glide.with(view.context)
            .load(R.drawable.ic_thriv_monochrome_light)
            .apply(RequestOptions.centerCropTransform())
            .into(view)
    } else {
        Glide.with(view.context)
            .load(thumbPath)
            .placeholder(R.drawable.ic_thriv_monochrome_light)
            .error(R.drawable.ic_broken_image)
            .apply(RequestOptions.centerCropTransform())
            .into(view)
    }
}

fun setText(view: TextView, filterType: Int?, inputs: List<Transaction>?) {
    filterType?.let {
        val textSizeTotal = view.context.resources.getDimension(R.dimen.chartSumEmp)
        val textSizeSub = view.context.resources.getDimension(R.dimen.chartSumSub)

        //Set text size fo the label
        when (view.id) {
            R.id.income -> {
                if (filterType == 3) {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSub)
                } else {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeTotal)
                }
            }
            R.id.expense -> {
                if (filterType == 2) {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSub)
                } else {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeTotal)
                }
            }
        }

        inputs?.let {
            //Get result according to filter type
            var incomeSum = 0.0
            var expenseSum = 0.0
            for (input in inputs) {
                // Type 0 adds every amount, negatives included, to incomeSum and leaves expenseSum
                // at 0. Types 1 to 3 split by sign. Any other type leaves both sums at 0. For
                // amounts 100 and -40, type 0 gives income 60, while type 1 gives income 100 and
                // expense -40.
                when (filterType) {
                    0 -> {
                        //Every amount counts towards the first sum
                        incomeSum += input.amount
                    }
                    1, 2, 3 -> {
                        if (input.amount >= 0) {
                            incomeSum += input.amount
                        } else {
                            expenseSum += input.amount
                        }
                    }
                }
            }
            //Custom format for different locale
            val formatter = run {
                val preferences = PreferenceManager.getDefaultSharedPreferences(view.context)
                val countryCode = preferences.getString(view.context.getString(R.string.pref_currency_key),"")
                if (countryCode != null && countryCode != "") {
                    val country = Locale(Locale.getDefault().language, countryCode)
                    NumberFormat.getCurrencyInstance(country)
                } else {
                    NumberFormat.getNumberInstance()
                }
            }

            // Views other than income and expense only get the size logic above, not text.
            when (view.id) {
                R.id.income -> {
                    view.text = formatter.format(incomeSum)
                }
                R.id.expense -> {
                    view.text = formatter.format(expenseSum)
                }
            }
        }
    }
}

fun setWalletIcon(view: ImageView, account: Account2?) {
    account?.let {
        // Type 1 shows the wallet icon and type 0 the monochrome icon. Other types keep whatever
        // image the view had, but the marker-colour tint is applied to all.
        if (account.type == 1) {
            view.setImageResource(R.drawable.ic_wallet)
        }
        if (account.type == 0) {
            view.setImageResource(R.drawable.ic_thriv_monochrome_light)
        }
        view.imageTintList = ColorStateList.valueOf(view.context.getMarkerColorForTheme(account.markerColor))
    }
}

/**
 * Only ever sets isChecked to true; a radio whose code does not match is left untouched, never
 * unchecked.
 */
fun setToChecked(radio: RadioButton, input: Int?) {
    input?.let {
        when (radio.id) {
            R.id.chartLine -> {
                if (input == 0) {
                    radio.isChecked = true
                }
            }
            R.id.chartBar -> {
                if (input == 1) {
                    radio.isChecked = true
                }
            }
            R.id.chartPie -> {
                // The pie radio is checked for both 2 and 3, while pieIncome and pieExpense tell
                // those two codes apart.
                if (input == 3 || input == 2) {
                    radio.isChecked = true
                }
            }
            R.id.pieIncome -> {
                if (input == 2) {
                    radio.isChecked = true
                }
            }
            R.id.pieExpense -> {
                if (input == 3) {
                    radio.isChecked = true
                }
            }
            R.id.targetFixedAmount -> {
                if (input == 1) {
                    radio.isChecked = true
                }
            }
            R.id.targetFixedEndDate -> {
                if (input == 0) {
                    radio.isChecked = true
                }
            }
        }
    }
}

fun setTextColor(radio: RadioButton, input: Int?) {
    input?.let {
        var textColor = radio.context.getThemeColor(R.attr.colorOnSurface)
        // Only the two pie radios are recoloured. The one matching the code gets the up or down
        // colour, and the other falls back to colorOnSurface.
        when (radio.id) {
            R.id.pieIncome -> {
                if (input == 2) {
                    textColor = radio.context.getThemeColor(R.attr.colorUp)
                }
                radio.setTextColor(textColor)
            }
            R.id.pieExpense -> {
                if (input == 3) {
                    textColor = radio.context.getThemeColor(R.attr.colorDown)
                }
                radio.setTextColor(textColor)
            }
        }
    }
}

fun setBudgetTag(text: TextView, input: Budget?) {
    input?.let {
        // Tags are joined with ", ", so ["food", "rent"] gives "food, rent"; one tag is shown as
        // is and no tags give an empty text.
        val filterText = when  {
            input.tags.size > 1 -> {
                var string = ""
                input.tags.forEachIndexed { index, s ->
                    string = if (index == 0) s else "$string, $s"
                }
                string
            }
            input.tags.size == 1 -> {
                input.tags[0]
            }
            else -> {
                ""
            }
        }
        text.text = filterText
    }
}

fun setCustomScheduleDetail(view: TextView, freqWeekly: List<Int>?, customInterval: Int?, repeatType: Int?) {
    repeatType?.let {
        when (repeatType) {
            // Custom repeat types show "/interval-unit", for example interval 2 with type 5 gives
            // "/2-" followed by the weeks string. A null interval hides the view.
            4, 5, 6 -> {
                if (customInterval != null) {
                    val repeat = when (repeatType){
                        5 -> view.context.getString(R.string.weeks)
                        4 -> view.context.getString(R.string.days)
                        6 -> view.context.getString(R.string.months)
                        else -> ""
                    }
                    view.text = "/$customInterval-$repeat"
                }
                view.visibility = if (customInterval == null) View.GONE else View.VISIBLE
            }
            // Type 8 lists weekdays given as Calendar day constants. A value outside
            // SUNDAY..SATURDAY adds an empty name but still gets its separator.
            8 -> {
                if (freqWeekly != null) {
                    val string = StringBuilder()
                    freqWeekly.forEachIndexed { index, day ->
                        val dayString = when (day) {
                            Calendar.SUNDAY -> view.context.getString(R.string.sunday)
                            Calendar.MONDAY -> view.context.getString(R.string.monday)
                            Calendar.TUESDAY -> view.context.getString(R.string.tuesday)
                            Calendar.WEDNESDAY -> view.context.getString(R.string.wednesday)
                            Calendar.THURSDAY -> view.context.getString(R.string.thursday)
                            Calendar.FRIDAY -> view.context.getString(R.string.friday)
                            Calendar.SATURDAY -> view.context.getString(R.string.saturday)
                            else -> ""
                        }

                        string.append(dayString)
                        // Appends a separator after each day except the last, so [MONDAY, FRIDAY]
                        // gives the two names joined by ", ".
                        if (freqWeekly.size > 1 && index != freqWeekly.size - 1) string.append(", ")
                    }
                    view.text = string.toString()
                }
                view.visibility = if (freqWeekly == null) View.GONE else View.VISIBLE
            }
            else -> {
                //Other repeat types display nothing
                view.visibility = View.GONE
            }
        }


    }
}

fun setBudgetRepeat(view: TextView, budget: Budget?) {
    budget?.let {
        // Only repeat codes 1, 3 and 9 have a label; every other code shows "-".
        val repeatText = when(budget.repeat) {
            1 -> view.context.getString(R.string.weekly)
            3 -> view.context.getString(R.string.monthly)
            9 -> view.context.getString(R.string.yearly)
            else -> "-"
        }
        view.text = repeatText
    }
}

fun setDateHint(button: Button, filterType: Int?, singleDate: Long?, recordDate: Pair<Long, Long>?, singleFormType: Int?) {
    // The button is made visible first so that a GONE set by an earlier -1 binding is undone when
    // the values change.
    button.visibility = View.VISIBLE
    filterType?.let {
        when (filterType) {
            0 -> {
                recordDate?.let {
                    val formatter = DateFormat.getDateInstance()
                    // Type 0 shows both ends of the range in the default date format, taking them
                    // as epoch milliseconds. Without a range it shows the all-caps pick-range
                    // prompt.
                    button.text = "${formatter.format(recordDate.first)} - ${formatter.format(recordDate.second)}"
                    button.isAllCaps = false
                } ?: run {
                    button.text = button.context.getString(R.string.pick_date_range)
                    button.isAllCaps = true
                }
            }
            1, -1 -> {
                singleDate?.let {
                    //Custom format for different locale
                    val formatter = DateFormat.getDateInstance()
                    button.text = formatter.format(singleDate)
                    button.isAllCaps = false
                } ?: run {
                    button.text = button.context.getString(R.string.pick_start_date)
                    button.isAllCaps = true
                }
                //Hide this button for a form date when the form type is 0
                if (filterType == -1 && singleFormType != null) {
                    if (singleFormType == 0) {
                        button.visibility = View.GONE
                    }
                }
            }
        }
    }
}

fun setFormVisibility(view: View, filterType: Int?) {
    filterType?.let {
        val visibility = when (view.id) {
            // The transfer picker and its hint appear only for type 2. Every other view is hidden
            // only for type -1.
            R.id.transferPicker, R.id.transferPickerHint -> {
                when (filterType) {
                    2 -> View.VISIBLE
                    else -> View.GONE
                }
            }
            else -> {
                when (filterType) {
                    -1 -> View.GONE
                    else -> View.VISIBLE
                }
            }
        }
        view.visibility = visibility
    }
}

fun setVisibilityOnSchedule(view: View, repeatType: Int?) {
    repeatType?.let {
        when (repeatType) {
            // These are the same custom repeat types that setCustomScheduleDetail renders; all
            // others hide the view.
            4, 5, 6, 8
            -> {
                view.visibility = View.VISIBLE
            }
            else -> {
                view.visibility = View.GONE
            }
        }
    }
}

fun setVisibilityOnTarget(view: View, targetType: Int?) {
    targetType?.let {
        // The general rule runs first, then the savings amount views override it and show only for
        // type 1, so type 0 shows the view generally but hides those two.
        view.visibility = when (targetType) {
            -1 -> View.GONE
            else -> View.VISIBLE
        }

        when (view.id) {
            R.id.savingsAmountLayout, R.id.savingsAmountText -> {
                view.visibility = when (targetType) {
                    1 -> View.VISIBLE
                    else -> View.GONE
                }

            }
        }

    }
}

fun setBudgetAmount(view: TextView, budget: Budget?) {
    budget?.let {
        //Budget limit in the chosen currency
        view.text = currencyFormat(view.context).format(budget.limitAmount)
    }
}

fun setGoalDescription(view: TextView, account: Account2?) {
    // A null account or an account without a goal leaves the text unchanged.
    account?.goal?.let { goal ->
        view.text = goal.description
    }
}

//Saved amount of the goal in percent of its cost
fun getGoalProgress(account: Account2): Double {
    // An account without a goal gives 0.0. A sum of 250 against a cost of 1000 gives 25.0. A zero
    // cost gives an infinite or NaN result from floating-point division, not an exception.
    val cost = account.goal?.cost ?: return 0.0
    return getTransactionsSum(account.transactions) * 100 / cost
}

/**
 * An empty list gives 0.0, and negative amounts lower the total.
 */
fun getTransactionsSum(transactions: List<Transaction>): Double = transactions.sumOf { it.amount }

/**
 * A missing or empty country code gives a plain number format with no currency symbol.
 */
private fun currencyFormat(context: Context): NumberFormat {
    val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    val countryCode = preferences.getString(context.getString(R.string.pref_currency_key), "")
    return if (countryCode != null && countryCode != "") {
        NumberFormat.getCurrencyInstance(Locale(Locale.getDefault().language, countryCode))
    } else {
        NumberFormat.getNumberInstance()
    }
}
