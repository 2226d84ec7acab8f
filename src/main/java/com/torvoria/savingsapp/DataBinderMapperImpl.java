/*
 * Maps the layout resources of this app module to the data binding classes that wrap their
 * inflated root views, and answers two reverse questions: which layout a tag string names, and
 * what name a bindable id has. A lookup goes from an R.layout resource id through
 * INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to 59. A switch on that number then checks
 * the root view's tag against one expected string and constructs the matching binding; any
 * resource id outside the table yields null. The same 59 layouts appear in four places that must
 * agree: the LAYOUT_ constants, INTERNAL_LAYOUT_ID_LOOKUP, the switch cases with their tag
 * literals, and InnerLayoutIdLookup. Every table is filled in a static initializer, and nothing in
 * this class changes them later; collectDependencies adds the androidx base adapters mapper
 * alongside this one.
 */
package com.torvoria.savingsapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.AccountGoalBindingImpl;
import app.ui.binding.AccountListBinding;
import app.ui.binding.AccountListBinding2;
import app.ui.binding.AccountRowBindingImpl;
import app.ui.binding.ActionPanelBinding;
import app.ui.binding.BackupBindingImpl;
import app.ui.binding.BudgetItemBinding;
import app.ui.binding.BudgetItemBindingImpl;
import app.ui.binding.BudgetListBinding;
import app.ui.binding.BudgetSummaryBinding;
import app.ui.binding.CategoryItemBinding;
import app.ui.binding.ChartBindingImpl;
import app.ui.binding.ChartTypeBinding;
import app.ui.binding.ContainerBindingImpl;
import app.ui.binding.DescriptionBinding;
import app.ui.binding.ExpandableListBinding;
import app.ui.binding.FilterBinding;
import app.ui.binding.FilterBindingImpl;
import app.ui.binding.FilterContainerBinding;
import app.ui.binding.FilterFormBinding;
import app.ui.binding.FilterSectionBindingImpl;
import app.ui.binding.FundTransactionBinding;
import app.ui.binding.GoalDetailsBinding;
import app.ui.binding.GoalEditorBindingImpl;
import app.ui.binding.GoalProgressBinding;
import app.ui.binding.GoalSummaryBinding;
import app.ui.binding.HeaderTextBinding;
import app.ui.binding.ImageLayoutBinding;
import app.ui.binding.ImagePagerBinding;
import app.ui.binding.ItemActionBindingImpl;
import app.ui.binding.ItemBindingImpl;
import app.ui.binding.ItemLinkBindingImpl;
import app.ui.binding.LinkListBindingImpl;
import app.ui.binding.MainBinding;
import app.ui.binding.OnboardingBinding;
import app.ui.binding.PieItemBindingImpl;
import app.ui.binding.PurchaseBinding;
import app.ui.binding.RateDialogBinding;
import app.ui.binding.ReminderBindingImpl;
import app.ui.binding.ReminderFormBinding;
import app.ui.binding.ScheduleFragmentBinding;
import app.ui.binding.ScheduleFragmentBinding2;
import app.ui.binding.ScheduleItemBinding;
import app.ui.binding.SingleButtonBinding;
import app.ui.binding.SortBindingImpl;
import app.ui.binding.SummaryBindingImpl;
import app.ui.binding.SummaryBindingImpl2;
import app.ui.binding.TagListBinding;
import app.ui.binding.TargetSettingsBinding;
import app.ui.binding.TargetsBindingImpl;
import app.ui.binding.TextPairBindingImpl;
import app.ui.binding.TransactionBinding;
import app.ui.binding.TransactionEditBinding;
import app.ui.binding.TransactionItemBinding;
import app.ui.binding.TransactionSummaryBinding;
import app.ui.binding.TransactionsBinding;
import app.ui.binding.TransactionsBinding2;
import app.ui.binding.ViewToggleBinding;
import app.ui.binding.WalletItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


/**
 * Instances hold no state of their own, and every method reads only the static tables, so any
 * number of instances give identical answers and can be created freely by whatever assembles the
 * list of mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local layout numbers run from 1 to 59 in alphabetical order of layout name. The switch
   * only needs them to be unique and positive. The value 0 is left unused on purpose:
   * SparseIntArray.get returns 0 for a key it does not hold, and getDataBinder reads 0 as a layout
   * that is not in this module.
   */
  private static final int LAYOUT_ACCOUNTSUMMARY = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYWIDGETTRANSACTION = 3;

  private static final int LAYOUT_CHARTHEADER = 4;

  private static final int LAYOUT_CHARTPIELEGEND = 5;

  private static final int LAYOUT_CHARTSUMMARY = 6;

  private static final int LAYOUT_CHARTSWITCH = 7;

  private static final int LAYOUT_FILTERCHART = 8;

  private static final int LAYOUT_FILTERTRANSACTION = 9;

  private static final int LAYOUT_FRAGMENTACCOUNT = 10;

  private static final int LAYOUT_FRAGMENTADDGOAL = 11;

  private static final int LAYOUT_FRAGMENTADDREMINDER = 12;

  private static final int LAYOUT_FRAGMENTADDWALLET = 13;

  private static final int LAYOUT_FRAGMENTCHART = 14;

  private static final int LAYOUT_FRAGMENTDESCRIPTION = 15;

  private static final int LAYOUT_FRAGMENTDRIVE = 16;

  private static final int LAYOUT_FRAGMENTLINK = 17;

  private static final int LAYOUT_FRAGMENTONBOARDING = 18;

  private static final int LAYOUT_FRAGMENTSCHEDULE = 19;

  private static final int LAYOUT_FRAGMENTSCHEDULECALENDAR = 20;

  private static final int LAYOUT_FRAGMENTSCHEDULELIST = 21;

  private static final int LAYOUT_FRAGMENTSETTARGET = 22;

  private static final int LAYOUT_FRAGMENTTAGLIST = 23;

  private static final int LAYOUT_FRAGMENTTRANSACTION = 24;

  private static final int LAYOUT_FRAGMENTTRANSACTIONCALENDAR = 25;

  private static final int LAYOUT_FRAGMENTTRANSACTIONFORM = 26;

  private static final int LAYOUT_FRAGMENTTRANSACTIONLIST = 27;

  private static final int LAYOUT_LISTFORMBUDGET = 28;

  private static final int LAYOUT_LISTFORMIMAGE = 29;

  private static final int LAYOUT_LISTFORMLINK = 30;

  private static final int LAYOUT_LISTITEMBUDGET = 31;

  private static final int LAYOUT_LISTITEMCATEGORY = 32;

  private static final int LAYOUT_LISTITEMGOAL = 33;

  private static final int LAYOUT_LISTITEMIMAGE = 34;

  private static final int LAYOUT_LISTITEMLINK = 35;

  private static final int LAYOUT_LISTITEMPURCHASE = 36;

  private static final int LAYOUT_LISTITEMPURCHASEMORE = 37;

  private static final int LAYOUT_LISTITEMSCHEDULE = 38;

  private static final int LAYOUT_LISTITEMSCHEDULEFOOTER = 39;

  private static final int LAYOUT_LISTITEMSCHEDULEHEADER = 40;

  private static final int LAYOUT_LISTITEMSCHEDULEHEADERCALC = 41;

  private static final int LAYOUT_LISTITEMTAG = 42;

  private static final int LAYOUT_LISTITEMTARGET = 43;

  private static final int LAYOUT_LISTITEMTRANSACTION = 44;

  private static final int LAYOUT_LISTITEMWALLET = 45;

  private static final int LAYOUT_LISTPIELEGEND = 46;

  private static final int LAYOUT_POPUPFILTERCHART = 47;

  private static final int LAYOUT_POPUPFILTERSORTACCOUNT = 48;

  private static final int LAYOUT_POPUPFILTERTRANSACTION = 49;

  private static final int LAYOUT_POPUPGOALDETAIL = 50;

  private static final int LAYOUT_POPUPPURCHASE = 51;

  private static final int LAYOUT_POPUPRATE = 52;

  private static final int LAYOUT_POPUPREMINDER = 53;

  private static final int LAYOUT_REMINDERINPUT = 54;

  private static final int LAYOUT_SORTACCOUNT = 55;

  private static final int LAYOUT_SWITCHSCHEDULEVIEW = 56;

  private static final int LAYOUT_TRANSACTIONFORMBODY = 57;

  private static final int LAYOUT_TRANSACTIONSUMMARY = 58;

  /**
   * This is the highest local number, and it equals the number of layouts. The same count, 59, is
   * used as the initial capacity of INTERNAL_LAYOUT_ID_LOOKUP and of the map in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_TRANSACTIONSUMMARYCONTENT = 59;

  /**
   * This maps an R.layout resource id to its local number. The capacity of 59 matches the 59 puts
   * in the static block below, so the array does not have to grow while it is filled. Lookups use
   * get without a default, so an id that was never put comes back as 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(59);

  static {
    // Each put pairs a resource id with its local number. A layout left out here is never reached
    // in the switch even if its case exists, because getDataBinder returns null before the switch
    // for any id that maps to 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_summary, LAYOUT_ACCOUNTSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_widget_transaction, LAYOUT_ACTIVITYWIDGETTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chart_header, LAYOUT_CHARTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chart_pie_legend, LAYOUT_CHARTPIELEGEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chart_summary, LAYOUT_CHARTSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chart_switch, LAYOUT_CHARTSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_chart, LAYOUT_FILTERCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_transaction, LAYOUT_FILTERTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account, LAYOUT_FRAGMENTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_goal, LAYOUT_FRAGMENTADDGOAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_reminder, LAYOUT_FRAGMENTADDREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_wallet, LAYOUT_FRAGMENTADDWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chart, LAYOUT_FRAGMENTCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_description, LAYOUT_FRAGMENTDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_drive, LAYOUT_FRAGMENTDRIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_link, LAYOUT_FRAGMENTLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding, LAYOUT_FRAGMENTONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schedule, LAYOUT_FRAGMENTSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schedule_calendar, LAYOUT_FRAGMENTSCHEDULECALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schedule_list, LAYOUT_FRAGMENTSCHEDULELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_target, LAYOUT_FRAGMENTSETTARGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tag_list, LAYOUT_FRAGMENTTAGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_transaction, LAYOUT_FRAGMENTTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_transaction_calendar, LAYOUT_FRAGMENTTRANSACTIONCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_transaction_form, LAYOUT_FRAGMENTTRANSACTIONFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_transaction_list, LAYOUT_FRAGMENTTRANSACTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_form_budget, LAYOUT_LISTFORMBUDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_form_image, LAYOUT_LISTFORMIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_form_link, LAYOUT_LISTFORMLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_budget, LAYOUT_LISTITEMBUDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_category, LAYOUT_LISTITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_goal, LAYOUT_LISTITEMGOAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_image, LAYOUT_LISTITEMIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_link, LAYOUT_LISTITEMLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_purchase, LAYOUT_LISTITEMPURCHASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_purchase_more, LAYOUT_LISTITEMPURCHASEMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_schedule, LAYOUT_LISTITEMSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_schedule_footer, LAYOUT_LISTITEMSCHEDULEFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_schedule_header, LAYOUT_LISTITEMSCHEDULEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_schedule_header_calc, LAYOUT_LISTITEMSCHEDULEHEADERCALC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_tag, LAYOUT_LISTITEMTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_target, LAYOUT_LISTITEMTARGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_transaction, LAYOUT_LISTITEMTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_wallet, LAYOUT_LISTITEMWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_pie_legend, LAYOUT_LISTPIELEGEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_filter_chart, LAYOUT_POPUPFILTERCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_filter_sort_account, LAYOUT_POPUPFILTERSORTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_filter_transaction, LAYOUT_POPUPFILTERTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_goal_detail, LAYOUT_POPUPGOALDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_purchase, LAYOUT_POPUPPURCHASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_rate, LAYOUT_POPUPRATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_reminder, LAYOUT_POPUPREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reminder_input, LAYOUT_REMINDERINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sort_account, LAYOUT_SORTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.switch_schedule_view, LAYOUT_SWITCHSCHEDULEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transaction_form_body, LAYOUT_TRANSACTIONFORMBODY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transaction_summary, LAYOUT_TRANSACTIONSUMMARY);
    // This is the last of the 59 entries. To add a layout, add a LAYOUT_ constant, a put here, a
    // switch case with its tag literal, and a tag entry in InnerLayoutIdLookup. Without this put,
    // getDataBinder silently returns null for the new layout instead of failing.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transaction_summary_content, LAYOUT_TRANSACTIONSUMMARYCONTENT);
  }

  /**
   * Lists the other mappers whose layouts and bindable names sit beside this module's. It is a
   * single fixed dependency rather than a computed list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on each call, sized for its one element, so a caller may keep or change
    // the returned list without affecting later calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The mapper from the androidx data binding base adapters library is listed so that callers
    // walking the dependencies of this mapper also reach that library's own mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single inflated root view. For example, layoutId R.layout.popup_rate
   * maps to 52, and case LAYOUT_POPUPRATE compares the tag with "layout/popup_rate_0". On a match
   * it returns a new RateDialogBinding built from component and view; on any other tag it throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Resource ids that were never put in the table come back as 0 here. These include layouts of
    // other modules and layouts that have no binding.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive numbers are layouts of this module. For 0, the tag read and the switch are
    // skipped, and the method goes straight to the final null.
    if(localizedLayoutId > 0) {
      // Once the layout is known, getTag is called without a null check, so view must be non-null
      // here. The tag is only compared, never changed.
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag is treated as an error rather than a missing
      // binding. The caller gets a RuntimeException instead of null, which keeps this case apart
      // from the unknown-layout case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is a case for every local number from 1 to 59, and each case either returns or
      // throws. For a known layout, control therefore never falls out of the switch to the final
      // return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACCOUNTSUMMARY: {
          // The string literal is the receiver of equals, so a tag that is not a String fails the
          // test instead of throwing a ClassCastException. A String with another suffix, such as
          // "layout/account_summary_1", fails the same way. Both reach the throw below.
          if ("layout/account_summary_0".equals(tag)) {
            return new SummaryBindingImpl(component, view);
          }
          // The message names the layout and appends the received tag through string
          // concatenation, which calls the tag's toString. Each case has its own message, so the
          // layout can be read from the exception text alone.
          throw new IllegalArgumentException("The tag for account_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWIDGETTRANSACTION: {
          if ("layout/activity_widget_transaction_0".equals(tag)) {
            return new ContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_widget_transaction is invalid. Received: " + tag);
        }
        case  LAYOUT_CHARTHEADER: {
          if ("layout/chart_header_0".equals(tag)) {
            return new FilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chart_header is invalid. Received: " + tag);
        }
        case  LAYOUT_CHARTPIELEGEND: {
          if ("layout/chart_pie_legend_0".equals(tag)) {
            return new ExpandableListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for chart_pie_legend is invalid. Received: " + tag);
        }
        case  LAYOUT_CHARTSUMMARY: {
          if ("layout/chart_summary_0".equals(tag)) {
            return new BudgetSummaryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for chart_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_CHARTSWITCH: {
          if ("layout/chart_switch_0".equals(tag)) {
            return new ChartTypeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for chart_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_FILTERCHART: {
          if ("layout/filter_chart_0".equals(tag)) {
            return new FilterFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for filter_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_FILTERTRANSACTION: {
          if ("layout/filter_transaction_0".equals(tag)) {
            return new FilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for filter_transaction is invalid. Received: " + tag);
        }
        // Here fragment_account yields AccountListBinding2, while popup_filter_sort_account
        // further down yields AccountListBinding. The binding class names do not follow the layout
        // names, so read this switch rather than guessing when changing either layout.
        case  LAYOUT_FRAGMENTACCOUNT: {
          if ("layout/fragment_account_0".equals(tag)) {
            return new AccountListBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDGOAL: {
          if ("layout/fragment_add_goal_0".equals(tag)) {
            return new GoalEditorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_goal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDREMINDER: {
          if ("layout/fragment_add_reminder_0".equals(tag)) {
            return new ReminderFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_reminder is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDWALLET: {
          if ("layout/fragment_add_wallet_0".equals(tag)) {
            return new BudgetListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHART: {
          if ("layout/fragment_chart_0".equals(tag)) {
            return new ChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDESCRIPTION: {
          if ("layout/fragment_description_0".equals(tag)) {
            return new DescriptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_description is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDRIVE: {
          if ("layout/fragment_drive_0".equals(tag)) {
            return new BackupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_drive is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLINK: {
          if ("layout/fragment_link_0".equals(tag)) {
            return new LinkListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_link is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDING: {
          if ("layout/fragment_onboarding_0".equals(tag)) {
            return new OnboardingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
        }
        // Here fragment_schedule builds ScheduleFragmentBinding, and fragment_schedule_calendar in
        // the next case builds ScheduleFragmentBinding2. The tag test runs before the constructor
        // and never looks at the class, so swapping the two constructors would still pass every
        // tag check.
        case  LAYOUT_FRAGMENTSCHEDULE: {
          if ("layout/fragment_schedule_0".equals(tag)) {
            return new ScheduleFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCHEDULECALENDAR: {
          if ("layout/fragment_schedule_calendar_0".equals(tag)) {
            return new ScheduleFragmentBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule_calendar is invalid. Received: " + tag);
        }
        // Here fragment_schedule_list is wrapped by TargetsBindingImpl, not by either of the
        // schedule fragment classes above. Keep the tag literal and the constructor together when
        // editing this case.
        case  LAYOUT_FRAGMENTSCHEDULELIST: {
          if ("layout/fragment_schedule_list_0".equals(tag)) {
            return new TargetsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTARGET: {
          if ("layout/fragment_set_target_0".equals(tag)) {
            return new TargetSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_target is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTAGLIST: {
          if ("layout/fragment_tag_list_0".equals(tag)) {
            return new TagListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tag_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRANSACTION: {
          if ("layout/fragment_transaction_0".equals(tag)) {
            return new TransactionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transaction is invalid. Received: " + tag);
        }
        // Here fragment_transaction_calendar builds TransactionsBinding2, and
        // fragment_transaction_list below builds TransactionsBinding. These two classes are
        // distinct, and so is TransactionBinding for fragment_transaction.
        case  LAYOUT_FRAGMENTTRANSACTIONCALENDAR: {
          if ("layout/fragment_transaction_calendar_0".equals(tag)) {
            return new TransactionsBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transaction_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRANSACTIONFORM: {
          if ("layout/fragment_transaction_form_0".equals(tag)) {
            return new FundTransactionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transaction_form is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRANSACTIONLIST: {
          if ("layout/fragment_transaction_list_0".equals(tag)) {
            return new TransactionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transaction_list is invalid. Received: " + tag);
        }
        // Here list_form_budget builds BudgetItemBindingImpl, while list_item_budget builds
        // BudgetItemBinding. The names differ only by the suffix, so check which constructor
        // belongs to which layout before moving a case.
        case  LAYOUT_LISTFORMBUDGET: {
          if ("layout/list_form_budget_0".equals(tag)) {
            return new BudgetItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_form_budget is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTFORMIMAGE: {
          if ("layout/list_form_image_0".equals(tag)) {
            return new ItemActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_form_image is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTFORMLINK: {
          if ("layout/list_form_link_0".equals(tag)) {
            return new ItemLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_form_link is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMBUDGET: {
          if ("layout/list_item_budget_0".equals(tag)) {
            return new BudgetItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_budget is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCATEGORY: {
          if ("layout/list_item_category_0".equals(tag)) {
            return new CategoryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_category is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMGOAL: {
          if ("layout/list_item_goal_0".equals(tag)) {
            return new AccountGoalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_goal is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMIMAGE: {
          if ("layout/list_item_image_0".equals(tag)) {
            return new ItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_image is invalid. Received: " + tag);
        }
        // Here list_item_link maps to HeaderTextBinding, while list_form_link above maps to
        // ItemLinkBindingImpl. The layout with "item" in its name does not use the class with
        // "Item" in its name.
        case  LAYOUT_LISTITEMLINK: {
          if ("layout/list_item_link_0".equals(tag)) {
            return new HeaderTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_link is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPURCHASE: {
          if ("layout/list_item_purchase_0".equals(tag)) {
            return new PurchaseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_purchase is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPURCHASEMORE: {
          if ("layout/list_item_purchase_more_0".equals(tag)) {
            return new ImageLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_purchase_more is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSCHEDULE: {
          if ("layout/list_item_schedule_0".equals(tag)) {
            return new ScheduleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSCHEDULEFOOTER: {
          if ("layout/list_item_schedule_footer_0".equals(tag)) {
            return new SingleButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_schedule_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSCHEDULEHEADER: {
          if ("layout/list_item_schedule_header_0".equals(tag)) {
            return new GoalProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_schedule_header is invalid. Received: " + tag);
        }
        // Here list_item_schedule_header_calc builds SummaryBindingImpl2, while account_summary at
        // the top of the switch builds SummaryBindingImpl. These are two separate classes for two
        // unrelated layouts.
        case  LAYOUT_LISTITEMSCHEDULEHEADERCALC: {
          if ("layout/list_item_schedule_header_calc_0".equals(tag)) {
            return new SummaryBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_schedule_header_calc is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTAG: {
          if ("layout/list_item_tag_0".equals(tag)) {
            return new AccountRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTARGET: {
          if ("layout/list_item_target_0".equals(tag)) {
            return new GoalSummaryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_target is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTRANSACTION: {
          if ("layout/list_item_transaction_0".equals(tag)) {
            return new TransactionItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_transaction is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMWALLET: {
          if ("layout/list_item_wallet_0".equals(tag)) {
            return new WalletItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTPIELEGEND: {
          if ("layout/list_pie_legend_0".equals(tag)) {
            return new PieItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_pie_legend is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPFILTERCHART: {
          if ("layout/popup_filter_chart_0".equals(tag)) {
            return new FilterSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_filter_chart is invalid. Received: " + tag);
        }
        // Here popup_filter_sort_account builds AccountListBinding, which is the counterpart of
        // AccountListBinding2 used for fragment_account. Swapping the two constructors would not
        // be caught by the tag check.
        case  LAYOUT_POPUPFILTERSORTACCOUNT: {
          if ("layout/popup_filter_sort_account_0".equals(tag)) {
            return new AccountListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_filter_sort_account is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPFILTERTRANSACTION: {
          if ("layout/popup_filter_transaction_0".equals(tag)) {
            return new FilterContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_filter_transaction is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPGOALDETAIL: {
          if ("layout/popup_goal_detail_0".equals(tag)) {
            return new GoalDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_goal_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPPURCHASE: {
          if ("layout/popup_purchase_0".equals(tag)) {
            return new ImagePagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_purchase is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPRATE: {
          if ("layout/popup_rate_0".equals(tag)) {
            return new RateDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_rate is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPREMINDER: {
          if ("layout/popup_reminder_0".equals(tag)) {
            return new ActionPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_reminder is invalid. Received: " + tag);
        }
        case  LAYOUT_REMINDERINPUT: {
          if ("layout/reminder_input_0".equals(tag)) {
            return new ReminderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reminder_input is invalid. Received: " + tag);
        }
        case  LAYOUT_SORTACCOUNT: {
          if ("layout/sort_account_0".equals(tag)) {
            return new SortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sort_account is invalid. Received: " + tag);
        }
        case  LAYOUT_SWITCHSCHEDULEVIEW: {
          if ("layout/switch_schedule_view_0".equals(tag)) {
            return new ViewToggleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for switch_schedule_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSACTIONFORMBODY: {
          if ("layout/transaction_form_body_0".equals(tag)) {
            return new TransactionEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for transaction_form_body is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSACTIONSUMMARY: {
          if ("layout/transaction_summary_0".equals(tag)) {
            return new TransactionSummaryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for transaction_summary is invalid. Received: " + tag);
        }
        // This is the last case, number 59. A new layout needs its own case here with a tag
        // literal that exactly matches its key in InnerLayoutIdLookup.
        case  LAYOUT_TRANSACTIONSUMMARYCONTENT: {
          if ("layout/transaction_summary_content_0".equals(tag)) {
            return new TextPairBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transaction_summary_content is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP. A null result tells
    // the caller that this mapper has no binding for the id, so it can ask other mappers, such as
    // the one listed by collectDependencies.
    return null;
  }

  /**
   * Variant for a binding built from several root views. Only the tag of the first view is read,
   * and no branch constructs a binding, so every call returns null unless it throws. The one
   * exception is a RuntimeException when a known layout's first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns at once, before the table lookup. This keeps the read of
    // views[0] below in range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same rule as the single-view method: 0 means the resource id belongs to no layout of this
    // module.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The first element must be non-null when the layout is known, because getTag is called on
      // it directly. The other elements are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns the layout resource id for a root view tag such as "layout/account_summary_0", or 0
   * for a tag of no layout of this module.
   */
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched. A HashMap would accept a null key and return
    // null anyway, so both paths give the same answer, but this one also avoids loading the holder
    // class.
    if (tag == null) {
      return 0;
    }
    // InnerLayoutIdLookup is a nested holder class, so Java builds its map the first time this
    // line runs rather than when DataBinderMapperImpl is loaded. A process that never calls
    // getLayoutId never fills that map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The conditional unboxes only a non-null value. For example, "layout/popup_rate_0" gives
    // R.layout.popup_rate, while "layout/popup_rate_1" is not a key and gives 0, the same value as
    // for an unknown layout.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a bindable variable id, as the bindings of this module call it, or null.
   */
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key. So ids 10 and 12, negative ids, and ids
    // above 26 all give null. The first call loads InnerBrLookup and builds its table.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holds the bindable id to name pairs used by convertBrIdToString. It has 25 entries, matching
   * its capacity, with keys from 0 to 26 except 10 and 12.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(25);

    static {
      // Id 0 is named "_all", the name of the data binding library's id for a change to every
      // property at once. It is looked up like any other key.
      sKeys.put(0, "_all");
      sKeys.put(1, "account");
      sKeys.put(2, "viewModel");
      sKeys.put(3, "budget");
      sKeys.put(4, "listItem");
      sKeys.put(5, "clickListener");
      sKeys.put(6, "item");
      sKeys.put(7, "title");
      sKeys.put(8, "selected");
      // The table goes one way only, from id to name. The same name can be stored under more than
      // one id, as "item" is under 6 and 9, so a name cannot be turned back into a single id here.
      sKeys.put(9, "item");
      // No entry is stored for 10 between 9 and 11, nor for 12 before 13. convertBrIdToString
      // therefore returns null for both.
      sKeys.put(11, "accountModel");
      sKeys.put(13, "label");
      sKeys.put(14, "currency");
      sKeys.put(15, "pieItem");
      sKeys.put(16, "pageTitle");
      sKeys.put(17, "formViewModel");
      sKeys.put(18, "detailsViewModel");
      sKeys.put(19, "itemModel");
      sKeys.put(20, "progressModel");
      sKeys.put(21, "title");
      sKeys.put(22, "subtitle");
      sKeys.put(23, "transaction");
      sKeys.put(24, "formData");
      sKeys.put(25, "viewModel");
      // The highest key is 26, one more than the entry count of 25, because of the two unused ids.
      sKeys.put(26, "subtitle");
    }
  }

  /**
   * Reverse of the tag check in getDataBinder. Each key is the exact tag string that the switch
   * accepts for a layout, and each value is that layout's resource id. getLayoutId and
   * getDataBinder agree only while these strings match the case literals.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 59 is the requested initial capacity. With HashMap's default load factor of 0.75, a table of
     * 64 buckets allows 48 entries before resizing, so the 59 puts below cause one resize, to 128
     * buckets.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(59);

    static {
      // Each key has the form "layout/", then the layout name, then "_0", character for character
      // as in the matching case of getDataBinder.
      sKeys.put("layout/account_summary_0", R.layout.account_summary);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_widget_transaction_0", R.layout.activity_widget_transaction);
      sKeys.put("layout/chart_header_0", R.layout.chart_header);
      sKeys.put("layout/chart_pie_legend_0", R.layout.chart_pie_legend);
      sKeys.put("layout/chart_summary_0", R.layout.chart_summary);
      sKeys.put("layout/chart_switch_0", R.layout.chart_switch);
      sKeys.put("layout/filter_chart_0", R.layout.filter_chart);
      sKeys.put("layout/filter_transaction_0", R.layout.filter_transaction);
      sKeys.put("layout/fragment_account_0", R.layout.fragment_account);
      sKeys.put("layout/fragment_add_goal_0", R.layout.fragment_add_goal);
      sKeys.put("layout/fragment_add_reminder_0", R.layout.fragment_add_reminder);
      sKeys.put("layout/fragment_add_wallet_0", R.layout.fragment_add_wallet);
      sKeys.put("layout/fragment_chart_0", R.layout.fragment_chart);
      sKeys.put("layout/fragment_description_0", R.layout.fragment_description);
      sKeys.put("layout/fragment_drive_0", R.layout.fragment_drive);
      sKeys.put("layout/fragment_link_0", R.layout.fragment_link);
      sKeys.put("layout/fragment_onboarding_0", R.layout.fragment_onboarding);
      sKeys.put("layout/fragment_schedule_0", R.layout.fragment_schedule);
      sKeys.put("layout/fragment_schedule_calendar_0", R.layout.fragment_schedule_calendar);
      sKeys.put("layout/fragment_schedule_list_0", R.layout.fragment_schedule_list);
      sKeys.put("layout/fragment_set_target_0", R.layout.fragment_set_target);
      sKeys.put("layout/fragment_tag_list_0", R.layout.fragment_tag_list);
      sKeys.put("layout/fragment_transaction_0", R.layout.fragment_transaction);
      sKeys.put("layout/fragment_transaction_calendar_0", R.layout.fragment_transaction_calendar);
      sKeys.put("layout/fragment_transaction_form_0", R.layout.fragment_transaction_form);
      sKeys.put("layout/fragment_transaction_list_0", R.layout.fragment_transaction_list);
      sKeys.put("layout/list_form_budget_0", R.layout.list_form_budget);
      sKeys.put("layout/list_form_image_0", R.layout.list_form_image);
      sKeys.put("layout/list_form_link_0", R.layout.list_form_link);
      sKeys.put("layout/list_item_budget_0", R.layout.list_item_budget);
      sKeys.put("layout/list_item_category_0", R.layout.list_item_category);
      sKeys.put("layout/list_item_goal_0", R.layout.list_item_goal);
      sKeys.put("layout/list_item_image_0", R.layout.list_item_image);
      sKeys.put("layout/list_item_link_0", R.layout.list_item_link);
      sKeys.put("layout/list_item_purchase_0", R.layout.list_item_purchase);
      sKeys.put("layout/list_item_purchase_more_0", R.layout.list_item_purchase_more);
      sKeys.put("layout/list_item_schedule_0", R.layout.list_item_schedule);
      sKeys.put("layout/list_item_schedule_footer_0", R.layout.list_item_schedule_footer);
      sKeys.put("layout/list_item_schedule_header_0", R.layout.list_item_schedule_header);
      sKeys.put("layout/list_item_schedule_header_calc_0", R.layout.list_item_schedule_header_calc);
      sKeys.put("layout/list_item_tag_0", R.layout.list_item_tag);
      sKeys.put("layout/list_item_target_0", R.layout.list_item_target);
      sKeys.put("layout/list_item_transaction_0", R.layout.list_item_transaction);
      sKeys.put("layout/list_item_wallet_0", R.layout.list_item_wallet);
      sKeys.put("layout/list_pie_legend_0", R.layout.list_pie_legend);
      sKeys.put("layout/popup_filter_chart_0", R.layout.popup_filter_chart);
      sKeys.put("layout/popup_filter_sort_account_0", R.layout.popup_filter_sort_account);
      sKeys.put("layout/popup_filter_transaction_0", R.layout.popup_filter_transaction);
      sKeys.put("layout/popup_goal_detail_0", R.layout.popup_goal_detail);
      sKeys.put("layout/popup_purchase_0", R.layout.popup_purchase);
      sKeys.put("layout/popup_rate_0", R.layout.popup_rate);
      sKeys.put("layout/popup_reminder_0", R.layout.popup_reminder);
      sKeys.put("layout/reminder_input_0", R.layout.reminder_input);
      sKeys.put("layout/sort_account_0", R.layout.sort_account);
      sKeys.put("layout/switch_schedule_view_0", R.layout.switch_schedule_view);
      sKeys.put("layout/transaction_form_body_0", R.layout.transaction_form_body);
      sKeys.put("layout/transaction_summary_0", R.layout.transaction_summary);
      // This is the last of the 59 entries. A layout added to the other tables but not here makes
      // getLayoutId return 0 for its tag, even though getDataBinder accepts that same tag.
      sKeys.put("layout/transaction_summary_content_0", R.layout.transaction_summary_content);
    }
  }
}
