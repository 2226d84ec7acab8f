/*
 * Copies the accountId long from a navigation Bundle into a map and reads it back as a primitive
 * long.
 */
package app.tag;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Navigation arguments of the tag list screen: the id of the account whose tags are listed.
 */
public class TagListFragmentArgs {
    public final HashMap arguments = new HashMap();

    /** A missing accountId is stored as 0. */
    public static TagListFragmentArgs fromBundle(Bundle bundle) {
        TagListFragmentArgs result = new TagListFragmentArgs();
        bundle.setClassLoader(TagListFragmentArgs.class.getClassLoader());
        result.arguments.put("accountId", bundle.containsKey("accountId") ? bundle.getLong("accountId") : 0L);
        return result;
    }

    public long getAccountId() {
        // The cast unboxes the stored Long. fromBundle always stores one, so this never fails on
        // an instance that fromBundle built.
        return (long) arguments.get("accountId");
    }
}
