/*
 * Abstract base for the fund transaction form binding. It holds final references to the form's
 * views, including the included form body binding, and the three bound variables with their
 * getters. Subclasses implement the setters that store into the m-fields and schedule a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.finance.model.Account2;
import app.viewmodel.transaction.GoalDetailViewModel;
import app.viewmodel.transaction.TransactionState;

/**
 * Base binding for the fund transaction form.
 */
public abstract class FundTransactionBase extends ViewDataBinding  {
	// captionView is passed in by the generated binding but not kept.
	public FundTransactionBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView fundIcon, BaseFormBinding fundTransactionFormBody, TextView balanceView, TextView fundAnimate, ImageView accountIcon, TextView remainingTargetView, TextView captionView, TextView goalTitleView, RadioGroup typeGroup, RadioButton firstTypeButton, RadioButton secondTypeButton, RadioButton thirdTypeButton) {
		// _localFieldCount is the number of observed slots the subclass registers.
		super(_bindingComponent, _root, _localFieldCount);
		this.fundIcon = fundIcon;
		this.formBody = fundTransactionFormBody;
		this.balanceView = balanceView;
		this.fundAnimate = fundAnimate;
		this.accountIcon = accountIcon;
		this.remainingTargetView = remainingTargetView;
		this.goalTitleView = goalTitleView;
		this.typeGroup = typeGroup;
		this.firstTypeButton = firstTypeButton;
		this.secondTypeButton = secondTypeButton;
		this.thirdTypeButton = thirdTypeButton;
	}
	/**
	 * Left abstract so that each subclass can set its own dirty bits before rebinding.
	 */
	public abstract void setAccount(@Nullable Account2 account);
	public abstract void setViewModel(@Nullable TransactionState viewModel);
	public abstract void setFundDetail(@Nullable GoalDetailViewModel fundDetail);
	/**
	 * variables
	 */
	public Account2 mAccount;
	public TransactionState mViewModel;
	public GoalDetailViewModel mFundDetail;
	/**
	 * Getters return the last stored value, which is null until the matching setter runs; they
	 * never trigger a rebind.
	 */
	public Account2 getAccount() {
		return mAccount;
	}
	public TransactionState getViewModel() {
		return mViewModel;
	}
	public GoalDetailViewModel getFundDetail() {
		return mFundDetail;
	}
	@NonNull
	public final ImageView fundIcon;
	@NonNull
	public final BaseFormBinding formBody;
	@NonNull
	public final TextView balanceView;
	@NonNull
	public final TextView fundAnimate;
	@NonNull
	public final ImageView accountIcon;
	@NonNull
	public final TextView remainingTargetView;
	@NonNull
	public final TextView goalTitleView;
	@NonNull
	public final RadioGroup typeGroup;
	@NonNull
	public final RadioButton firstTypeButton;
	@NonNull
	public final RadioButton secondTypeButton;
	@NonNull
	public final RadioButton thirdTypeButton;
}
