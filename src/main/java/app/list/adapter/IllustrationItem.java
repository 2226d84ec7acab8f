/*
 * An immutable holder whose three fields are set once in the constructor; PurchaseAdapter builds
 * one per page from lists matched by index and binds it to that page.
 */
package app.list.adapter;

import android.graphics.drawable.Drawable;

/**
 * One illustrated page of the onboarding and purchase pagers: a header, its text and a picture.
 */
public final class IllustrationItem {
    public final String title;
    public final String content;
    public final Drawable illustration;

    public IllustrationItem(String title, String content, Drawable illustration) {
        this.title = title;
        this.content = content;
        this.illustration = illustration;
    }
}
