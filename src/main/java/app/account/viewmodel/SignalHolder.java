/*
 * Three SingleLiveEvent fields, one for each way of opening a form. Only editWalletEvent carries
 * data, the account id; the two create events are typed Object.
 */
package app.account.viewmodel;

import app.chart.util.SingleLiveEvent;

/**
 * Requests from the account list to open the goal or wallet form: a new goal, a new wallet, or the
 * wallet with the posted account id.
 */
public final class SignalHolder {
    public final SingleLiveEvent<Object> createGoal = new SingleLiveEvent<>();
    public final SingleLiveEvent<Object> createWallet = new SingleLiveEvent<>();
    public final SingleLiveEvent<Long> editWalletEvent = new SingleLiveEvent<>();
}
