/*
 * Rows of a summary list built from goal snapshots, schedules and accounts, plus header,
 * calculation header and footer rows. Each subclass returns its own data from one getter and null
 * from the others. getKey gives the identity RowDiffCallback matches rows on: fixed strings for
 * the header, calculation header and footer, the goal name for targets, and a prefix plus id for
 * schedules and accounts. equals and hashCode compare the wrapped object; RowDiffCallback does not
 * call them.
 */
package app.list.adapter;

import app.finance.model.Account2;
import app.finance.model.Schedule;

import app.common.tools.outline.StringFormatter;

import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public abstract class SummaryRow {
    public SummaryRow() {

    }

    /**
     * Same as the no-argument constructor: the marker is ignored, and subclasses pass null.
     */
    public SummaryRow(kotlin.jvm.internal.DefaultConstructorMarker marker) {

    }

    public abstract GoalSnapshot getSummary();

    public abstract Schedule getSchedule();

    public abstract Account2 getAccount();

    public abstract List<Account2> getAccounts();

    /**
     * RowDiffCallback treats rows with equal keys as the same item, so keys should differ within
     * one list.
     */
    public abstract String getKey();

    /**
     * Header row that carries a list of accounts. Its key is fixed, so a list can hold only one
     * such row that stays distinct from the others.
     */
    public static final class HeaderTargetCalc extends SummaryRow {
        public final List<Account2> accounts;

        @Override
        public List<Account2> getAccounts() {
            return this.accounts;
        }

        @Override
        public GoalSnapshot getSummary() {
            return null;
        }

        @Override
        public Schedule getSchedule() {
            return null;
        }

        @Override
        public Account2 getAccount() {
            return null;
        }

        @Override
        public String getKey() {
            return "HEADER_CALC";
        }

        public HeaderTargetCalc(List<Account2> accounts) {
            super(null);
            Intrinsics.checkNotNullParameter(accounts, "accounts");
            // The list reference is kept as passed, so later changes to it by the caller show up
            // in getAccounts and equals.
            this.accounts = accounts;
        }

        @Override
        public String toString() {
            StringBuilder sb = StringFormatter.newBuilder("HeaderTargetCalc(accounts=");
            sb.append(this.accounts).append(")");
            return sb.toString();
        }

        @Override
        public int hashCode() {
            List<Account2> list = this.accounts;
            return list != null ? list.hashCode() : 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof HeaderTargetCalc)) {
                    return false;
                } else {
                    HeaderTargetCalc row = (HeaderTargetCalc)other;
                    // Equality compares the two account lists with List.equals, element by element
                    // in order.
                    return !Intrinsics.areEqual(this.accounts, row.accounts) ? false : true;
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Plain header row with no data. Every instance equals every other and hashes to 0, and its
     * key is fixed.
     */
    public static final class Header extends SummaryRow {
        @Override
        public GoalSnapshot getSummary() {
            return null;
        }

        @Override
        public List<Account2> getAccounts() {
            return null;
        }

        @Override
        public Schedule getSchedule() {
            return null;
        }

        @Override
        public Account2 getAccount() {
            return null;
        }

        @Override
        public String getKey() {
            return "HEADER";
        }

        @Override
        public String toString() {
            return "Header(accounts=null)";
        }

        @Override
        public int hashCode() {
            return 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof Header)) {
                    return false;
                } else {
                    Objects.requireNonNull((Header)other);
                    // Both sides of this comparison are null, so the check always passes and any
                    // two Header instances are equal.
                    return !Intrinsics.areEqual((Object) null, (Object) null) ? false : true;
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Row for one goal snapshot, keyed by the snapshot's name.
     */
    public static final class TargetRow extends SummaryRow {
        public final GoalSnapshot summary;

        @Override
        public List<Account2> getAccounts() {
            return null;
        }

        @Override
        public Schedule getSchedule() {
            return null;
        }

        @Override
        public Account2 getAccount() {
            return null;
        }

        @Override
        public GoalSnapshot getSummary() {
            return this.summary;
        }

        @Override
        public String getKey() {
            // The name is read on each call, and GoalSnapshot.setName can change it. Renaming a
            // snapshot already in a list therefore changes this row's key.
            return this.summary.name;
        }

        public TargetRow(GoalSnapshot summary) {
            super(null);
            Intrinsics.checkNotNullParameter(summary, "summary");
            this.summary = summary;
        }

        @Override
        public String toString() {
            StringBuilder sb = StringFormatter.newBuilder("TargetItem(summary=");
            sb.append(this.summary).append(")");
            return sb.toString();
        }

        @Override
        public int hashCode() {
            // GoalSnapshot defines no hashCode or equals of its own, so this hash and equals below
            // rely on snapshot identity. Two rows are equal only when they wrap the same snapshot
            // object.
            return this.summary != null ? this.summary.hashCode() : 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof TargetRow)) {
                    return false;
                } else {
                    TargetRow row = (TargetRow)other;
                    return !Intrinsics.areEqual(this.summary, row.summary) ? false : true;
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Row for one schedule, keyed by "SCHEDULE" and the schedule's scheduleId.
     */
    public static final class ScheduleRow extends SummaryRow {
        public final Schedule schedule;

        @Override
        public List<Account2> getAccounts() {
            return null;
        }

        @Override
        public Schedule getSchedule() {
            return this.schedule;
        }

        @Override
        public Account2 getAccount() {
            return null;
        }

        @Override
        public GoalSnapshot getSummary() {
            return null;
        }

        @Override
        public String getKey() {
            // The constructor rejects a null schedule, so there is always a schedule to read the
            // id from here.
            return StringFormatter.newBuilder("SCHEDULE").append(this.schedule.scheduleId).toString();
        }

        public ScheduleRow(Schedule schedule) {
            super(null);
            Intrinsics.checkNotNullParameter(schedule, "schedule");
            this.schedule = schedule;
        }

        @Override
        public String toString() {
            StringBuilder sb = StringFormatter.newBuilder("ScheduleItem(schedule=");
            sb.append(this.schedule).append(")");
            return sb.toString();
        }

        @Override
        public int hashCode() {
            return this.schedule != null ? this.schedule.hashCode() : 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof ScheduleRow)) {
                    return false;
                } else {
                    ScheduleRow row = (ScheduleRow)other;
                    return !Intrinsics.areEqual(this.schedule, row.schedule) ? false : true;
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Row for one account, keyed by "ACCOUNT" and accountId. The prefix keeps an account key apart
     * from a schedule key with the same id.
     */
    public static final class AccountRow extends SummaryRow {
        public final Account2 account;

        @Override
        public List<Account2> getAccounts() {
            return null;
        }

        @Override
        public Schedule getSchedule() {
            return null;
        }

        @Override
        public Account2 getAccount() {
            return this.account;
        }

        @Override
        public GoalSnapshot getSummary() {
            return null;
        }

        @Override
        public String getKey() {
            return StringFormatter.newBuilder("ACCOUNT").append(this.account.accountId).toString();
        }

        public AccountRow(Account2 account) {
            super(null);
            Intrinsics.checkNotNullParameter(account, "account");
            // The account is stored as given, and getKey reads its accountId on every call.
            this.account = account;
        }

        @Override
        public String toString() {
            StringBuilder sb = StringFormatter.newBuilder("AccountItem(account=");
            sb.append(this.account).append(")");
            return sb.toString();
        }

        @Override
        public int hashCode() {
            return this.account != null ? this.account.hashCode() : 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof AccountRow)) {
                    return false;
                } else {
                    AccountRow row = (AccountRow)other;
                    return !Intrinsics.areEqual(this.account, row.account) ? false : true;
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Footer row without data, with INSTANCE as the shared instance. No equals is defined, so two
     * footers are equal only when they are the same object, which holds whenever INSTANCE is used.
     */
    public static final class FooterRow extends SummaryRow {
        public static final SummaryRow.FooterRow INSTANCE = new SummaryRow.FooterRow();

        @Override
        public GoalSnapshot getSummary() {
            return null;
        }

        @Override
        public Schedule getSchedule() {
            return null;
        }

        @Override
        public Account2 getAccount() {
            return null;
        }

        @Override
        public List<Account2> getAccounts() {
            return null;
        }

        @Override
        public String getKey() {
            // The key is fixed, so DiffUtil treats footers in the old and new lists as the same
            // item even when they are different instances.
            return "FOOTER";
        }

        public FooterRow() {
            super(null);
        }
    }
}
