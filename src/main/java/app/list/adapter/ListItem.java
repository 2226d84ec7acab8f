/*
 * Models the rows of an account list as either a bare account or an account paired with a tag
 * string. Each subtype exposes its account through getAccount and its tag through getTagText,
 * which is null for a plain account, so ListItemDiffCallback can compare rows of either kind
 * through these two getters. equals and hashCode compare field values, so two items built from
 * equal accounts and equal tags count as equal.
 */
package app.list.adapter;

import app.finance.model.Account2;

import app.common.tools.outline.StringFormatter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ListItem {

    public static final class AccountItem extends ListItem {

        public final Account2 account;
        /**
         * Holds the same reference as account, and getAccount returns this one.
         */
        public final Account2 accountAlias;

        @Override
        public String getTagText() {
            // Null marks the row as having no tag, which keeps it distinct from any TagItem with
            // the same account when rows are compared.
            return null;
        }

        public AccountItem(Account2 account) {

            super(null);
            Intrinsics.checkNotNullParameter(account, "account");
            this.account = account;
            this.accountAlias = account;
        }

        @Override
        public Account2 getAccount() {
            return this.accountAlias;
        }
        @Override
        public boolean equals(Object object) {
            if (this != object) {
                // Only another AccountItem can be equal, so a TagItem holding the same account is
                // not.
                return (object instanceof AccountItem) && Intrinsics.areEqual(this.account, ((AccountItem) object).account);
            }
            return true;
        }

        @Override
        public int hashCode() {
            Account2 account2 = this.account;
            if (account2 != null) {
                return account2.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            return StringFormatter.builder("AccountItem(account=").append(this.account).append(")").toString();
        }
    }

    public static final class TagItem extends ListItem {

        public final Account2 account;

        public final String tagText;

        public final Account2 accountAlias;

        public final String tagAlias;

        @Override
        public Account2 getAccount() {
            return this.accountAlias;
        }

        @Override
        public String getTagText() {
            return this.tagAlias;
        }

        public TagItem(Account2 account, String tagText) {
            super(null);
            Intrinsics.checkNotNullParameter(account, "account");
            Intrinsics.checkNotNullParameter(tagText, "tagText");
            this.account = account;
            this.tagText = tagText;
            this.accountAlias = account;
            this.tagAlias = tagText;
        }

        @Override
        public boolean equals(Object object) {
            if (this != object) {
                // Both the account and the tag text must match, so the same account with a
                // different tag is a different item.
                return (object instanceof TagItem) && Intrinsics.areEqual(this.account, ((TagItem) object).account) && Intrinsics.areEqual(this.tagText, ((TagItem) object).tagText);
            }
            return true;
        }

        @Override
        public int hashCode() {
            Account2 account2 = this.account;
            int i = 0;
            // Combines the two hashes as the account hash times 31 plus the tag hash. For example,
            // hashes 2 and 5 give 2*31 + 5 = 67, which agrees with equals because it uses the same
            // two fields.
            int hashCode = (account2 != null ? account2.hashCode() : 0) * 31;
            String str = this.tagText;
            if (str != null) {
                i = str.hashCode();
            }
            return hashCode + i;
        }

        @Override
        public String toString() {

            return StringFormatter.appendAndBuild(StringFormatter.builder("Tag(account=").append(account).append(", tagText="),
                    tagText, ")");
        }
    }

    public ListItem() {
    }

    public abstract Account2 getAccount();

    public abstract String getTagText();

    public ListItem(DefaultConstructorMarker marker) {
        this();
    }
}
