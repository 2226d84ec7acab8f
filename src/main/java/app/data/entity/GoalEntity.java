/*
 * Holds one savings goal as a mutable value object: its account, cost, description, image list,
 * optional thumbnail, link list and achieved flag. Its equals, hashCode and toString span all
 * eight fields.
 */
package app.data.entity;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class GoalEntity {
    public long goalId;

    public long accountId;

    public double cost;

    public String description;

    public List<String> images;

    /**
     * The only reference field not checked for null by the constructor, so it may be null; equals
     * and hashCode handle that case.
     */
    public String thumbnail;

    public List<String> link;

    public boolean isAchieved;

    public GoalEntity() {
        // The no-argument form passes the same list value EmptyList.INSTANCE for both images and link, and a
        // null thumbnail.
        this(0L, 0L, 0.0, "", EmptyList.INSTANCE, null, EmptyList.INSTANCE, false);
    }

    /**
     * description, images and link must be non-null, and a null in any of them throws before
     * fields are set; thumbnail is not checked.
     */
    public GoalEntity(long goalId, long accountId, double cost, String description, List<String> images, String thumbnail, List<String> link, boolean isAchieved) {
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
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GoalEntity) {
                GoalEntity goalEntity = (GoalEntity) obj;
                // Double.compare treats two NaN costs as equal. images and link compare by list
                // equality, so order matters, and an empty ArrayList equals EmptyList.INSTANCE.
                if (this.goalId != goalEntity.goalId || this.accountId != goalEntity.accountId || Double.compare(this.cost, goalEntity.cost) != 0 || !Intrinsics.areEqual(this.description, goalEntity.description) || !Intrinsics.areEqual(this.images, goalEntity.images) || !Intrinsics.areEqual(this.thumbnail, goalEntity.thumbnail) || !Intrinsics.areEqual(this.link, goalEntity.link) || this.isAchieved != goalEntity.isAchieved) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long id = this.goalId;
        long account = this.accountId;
        int result = ((((((int) (id ^ (id >>> 32))) * 31) + ((int) (account ^ (account >>> 32)))) * 31) + Double.hashCode(this.cost)) * 31;
        String description = this.description;
        int hashCode = (result + (description != null ? description.hashCode() : 0)) * 31;
        List<String> images = this.images;
        int hashCode2 = (hashCode + (images != null ? images.hashCode() : 0)) * 31;
        String thumbnail = this.thumbnail;
        int hashCode3 = (hashCode2 + (thumbnail != null ? thumbnail.hashCode() : 0)) * 31;
        List<String> link = this.link;
        int hashCode4 = (hashCode3 + (link != null ? link.hashCode() : 0)) * 31;
        boolean achieved = this.isAchieved;
        // The flag adds 1 or 0 rather than Boolean.hashCode's 1231 or 1237, which still agrees
        // with equals.
        return hashCode4 + (achieved ? 1 : 0);
    }

    @Override
    public String toString() {
        return "GoalEntity(goalId=" + this.goalId + ", accountId=" + this.accountId + ", cost=" + this.cost + ", description=" + this.description + ", images=" + this.images + ", thumbnail=" + this.thumbnail + ", link=" + this.link + ", isAchieved=" + this.isAchieved + ')';
    }
}
