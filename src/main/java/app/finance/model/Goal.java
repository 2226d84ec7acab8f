/*
 * Describes a savings target for an account: its cost, a description, two lists of strings, an
 * optional thumbnail, an achieved flag and an optional Schedule. It has equals, hashCode and
 * toString over all nine fields. Description, images and link must be non-null at construction,
 * while thumbnail and schedule may be null. Equality and hashing descend into the Schedule and
 * from there into its Reminder, so two goals match only when that whole chain matches.
 */
package app.finance.model;

import java.util.List;

import app.common.tools.outline.StringFormatter;
import kotlin.jvm.internal.Intrinsics;

public final class Goal {
    public final long goalId;
    public long accountId;
    public double cost;
    public String description;
    public List<String> images;
    public String thumbnail;
    public List<String> link;
    public boolean isAchieved;
    public Schedule schedule;

    /**
     * The lists are stored by reference, so later changes the caller makes to them show up in this
     * goal's equals and hashCode.
     */
    public Goal(long goalId, long accountId, double cost, String description, List<String> images, String thumbnail, List<String> link, boolean isAchieved, Schedule schedule) {
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(images, "images");
        Intrinsics.checkNotNullParameter(link, "link");
        this.goalId = goalId;
        this.accountId = accountId;
        this.cost = cost;
        this.description = description;
        this.images = images;
        this.thumbnail = thumbnail;
        this.link = link;
        this.isAchieved = isAchieved;
        this.schedule = schedule;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Goal)) {
            return false;
        }
        Goal goal = (Goal) obj;
        // cost is compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0.
        return this.goalId == goal.goalId && this.accountId == goal.accountId
                && Double.compare(this.cost, goal.cost) == 0 && Intrinsics.areEqual(this.description, goal.description)
                && Intrinsics.areEqual(this.images, goal.images) && Intrinsics.areEqual(this.thumbnail, goal.thumbnail)
                && Intrinsics.areEqual(this.link, goal.link) && this.isAchieved == goal.isAchieved
                && Intrinsics.areEqual(this.schedule, goal.schedule);
    }

    @Override
    public int hashCode() {
        int result = ((Long.hashCode(this.goalId) * 31 + Long.hashCode(this.accountId)) * 31 + unnamed.DoubleHasher.hash(this.cost)) * 31;
        String description = this.description;
        result = (result + (description != null ? description.hashCode() : 0)) * 31;
        List<String> images = this.images;
        result = (result + (images != null ? images.hashCode() : 0)) * 31;
        String thumbnail = this.thumbnail;
        result = (result + (thumbnail != null ? thumbnail.hashCode() : 0)) * 31;
        List<String> link = this.link;
        result = (result + (link != null ? link.hashCode() : 0)) * 31;
        // The achieved flag adds 1 or 0, and only the schedule hash is added after it, so flipping
        // the flag alone shifts the final hash by exactly 31.
        result = (result + (this.isAchieved ? 1 : 0)) * 31;
        Schedule schedule = this.schedule;
        return result + (schedule != null ? schedule.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = StringFormatter.newBuilder("Goal(goalId=");
        sb.append(this.goalId);
        sb.append(", accountId=");
        sb.append(this.accountId);
        sb.append(", cost=");
        sb.append(this.cost);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", images=");
        sb.append(this.images);
        sb.append(", thumbnail=");
        sb.append(this.thumbnail);
        sb.append(", link=");
        sb.append(this.link);
        sb.append(", isAchieved=");
        sb.append(this.isAchieved);
        sb.append(", schedule=");
        sb.append(this.schedule);
        sb.append(")");
        return sb.toString();
    }
}
