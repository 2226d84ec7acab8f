/*
 * Compares string rows with equals for both identity and content, so a changed string counts as
 * one row removed and another inserted, never as an update in place.
 */
package app.list.adapter;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Rows of plain strings (links, image paths): the same text is the same row with the same content.
 */
public final class TextDiffCallback extends DiffUtil.ItemCallback<String> {

    @Override
    public boolean areItemsTheSame(String oldItem, String newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    public boolean areContentsTheSame(String oldItem, String newItem) {
        return oldItem.equals(newItem);
    }
}
