/*
 * Shows the device's images grouped into albums in a grid and carries a list of selected image
 * paths through to a picker and back. onCreate applies the saved theme before super.onCreate,
 * reads the selection from the launching intent, sets up the toolbar, then queries MediaStore once
 * through loadAlbums to build one Album per bucket for AlbumAdapter. openAlbum animates a tapped
 * view and, after the animation's duration, starts PickImageActivity with the album folder, name
 * and current selection, forwarding the result to whoever started this activity. The
 * selectedImages field is read by setupToolbar, openAlbum and animateAndReturn.
 */
package com.torvoria.savingsapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends AppCompatActivity {

    /**
     * Paths chosen so far, read from the SELECTED_IMAGE extra in onCreate before setupToolbar
     * runs; setupToolbar calls size() on it with no null check, so the launching intent must carry
     * the extra.
     */
    private ArrayList<String> selectedImages;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    //Object holding retrieved image information
    class Album {
        String bucketId;
        String bucketName;
        int coverId;
        String coverPath;
        /**
         * Starts at 1 because an Album is created only for the first row seen in its bucket; each
         * later row with the same bucketId adds one in loadAlbums.
         */
        int imageCount = 1;

        private Album() {}
    }

    //Adapter responsible for supplying image views and info for building the album grid
    class AlbumAdapter extends BaseAdapter {

        private int itemLayout;
        private Context context;
        private LayoutInflater inflater;
        private BitmapResources imageLoader;
        private Animation clickAnimation;
        List<Album> albums;

        /**
         * The album list is kept by reference, and the click animation is loaded once here and
         * reused for every album that is opened.
         */
        AlbumAdapter(Context context, List<Album> albums) {
            this.context = context;
            this.albums = albums;
            inflater = LayoutInflater.from(context);
            itemLayout = R.layout.container_image_picker;
            imageLoader = new BitmapResources(context);
            clickAnimation = (Animation) AnimationUtils.loadAnimation(context, R.anim.button_pressed);
        }

        private class AlbumViewHolder {
            ImageView thumbnail;
            TextView countText;
            TextView nameText;
        }

        //Count
        @Override
        public int getCount() {
            return albums.size();
        }

        //Position
        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the Album, so any caller needing album data
            // must index albums directly.
            return position;
        }

        //ID
        @Override
        public long getItemId(int position) {
            return position;
        }

        //Create and inflate the image views
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AlbumViewHolder albumViewHolder;
            View view;

            // A recycled row is reused when the grid offers one, with its holder stored as the
            // view tag to skip repeated findViewById lookups; inflating with a null parent means
            // the item root's layout params are not applied.
            if (convertView == null) {
                albumViewHolder = new AlbumViewHolder();
                view = inflater.inflate(itemLayout, null);
                albumViewHolder.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                albumViewHolder.countText = (TextView) view.findViewById(R.id.childCount);
                albumViewHolder.nameText = (TextView) view.findViewById(R.id.albumName);
                view.setTag(albumViewHolder);
            } else {
                view = convertView;
                albumViewHolder = (AlbumViewHolder) view.getTag();
            }

            String bucketName = albums.get(position).bucketName;

            albumViewHolder.nameText.setText(bucketName);
            int count = albums.get(position).imageCount;
            albumViewHolder.countText.setText(String.valueOf(count));

            imageLoader.loadThumbnail(albumViewHolder.thumbnail, albums.get(position).coverId);
            // A new listener is set on every bind so a recycled view carries the position and name
            // of the album it now shows, not the one it was first created for.
            albumViewHolder.thumbnail.setOnClickListener(new AlbumClickListener(this, position, bucketName));
            return view;
        }

        final void openAlbum(View view, String coverPath, String bucketName) {
            // Disabling the view first stops further clicks on it during the delay before the
            // picker opens.
            view.setEnabled(false);

            String albumFullPath = null;
            //Get album path by getting parent of cover image path.
            if (coverPath != null) {
                Uri uri =  Uri.parse("file://" + coverPath);
                File file = new File(uri.getPath());
                albumFullPath = file.getParent();
            }

            Intent intent = new Intent(context, PickImageActivity.class);
            //Pass album path, name and selected images (if any) to new activity.
            intent.putStringArrayListExtra("SELECTED_IMAGE", selectedImages);
            intent.putExtra("ALBUM_PATH", albumFullPath);
            intent.putExtra("ALBUM_NAME", bucketName);
            // With FLAG_ACTIVITY_FORWARD_RESULT the picker's result goes to the activity that
            // started this gallery, so the gallery itself must have been started for a result for
            // the selection to arrive anywhere.
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            view.startAnimation(clickAnimation);

            // The delay equals the click animation's duration, so the picker opens only after the
            // press animation has played.
            Handler handler = new Handler();
            //Start user activity after animation has finished. Pass along intent.
            handler.postDelayed(new AlbumOpenRunnable(this, view, intent), clickAnimation.getDuration());
        }
    }

    //Animate the button, then hand the selected images to the animation listener.
    private void animateAndReturn(View view) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("SELECTED_IMAGE", selectedImages);

        // A fresh animation is loaded on each call, so its listener is bound to this one view and
        // result intent.
        Animation buttonPressed = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.button_pressed);
        buttonPressed.setAnimationListener(new GalleryReturnAnimationListener(this, view, intent));
        view.startAnimation(buttonPressed);
    }

    //Retrieve images from user's gallery and put information into Album class
    private List<Album> loadAlbums() {
        // One query returns every external image row sorted by bucket name; the rows are then
        // folded into one Album per bucket ID.
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA
        };

        final String sortOrder = MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
        Cursor cursor = getContentResolver().query(uri, projection, null, null, sortOrder);
        List<Album> albums = new ArrayList<>();

        // A null cursor yields an empty list and therefore an empty grid.
        if (cursor == null) {
            return albums;
        }

        //If multiple images have the same bucketId, bucketName and coverPath will be from the
        //first row of that bucket and total image count in bucket will be summed.
        ArrayList<String> ids = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                Album album = new Album();
                album.bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));

                // ids stays index-for-index with albums, so indexOf on a bucket ID finds its
                // Album; for example rows in buckets A, A, B give A with count 2 and B with count
                // 1, cover taken from A's first row.
                if (!ids.contains(album.bucketId)) {
                    album.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    album.coverId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    album.coverPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    albums.add(album);
                    ids.add(album.bucketId);
                } else {
                    albums.get(ids.indexOf(album.bucketId)).imageCount++;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        return albums;
    }

    private void applyTheme() {
        Context context = this.getApplicationContext();
        // The theme index comes from the app's private preferences file, with 0 used when none has
        // been saved.
        SharedPreferences sharedPreferences = context.getSharedPreferences("torvoria_savingsgoal", MODE_PRIVATE);
        int theme = sharedPreferences.getInt("theme", 0);
        ThemeHelper themeHelper = new ThemeHelper();
        themeHelper.applyTheme(this, theme);
    }

    //Allow back to main activity without any selections.
    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed, because the default back action
        // finishes the activity and delivers whatever result is set at that moment.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //getChildAt(0) will return app logo at first position
        View view = toolbar.getChildAt(0);
        // Only when the first toolbar child is the app logo is it hidden and the support action
        // bar calls made; otherwise the bar keeps its layout defaults.
        if (view != null && view.getId() == R.id.appLogo) {
            view.setVisibility(View.GONE);

            // This early return also skips the count update below, leaving the count view with its
            // layout text.
            if (getSupportActionBar() == null) {return;}
            getSupportActionBar().d(true);
            getSupportActionBar().f(true);
            getSupportActionBar().e(true);
            getSupportActionBar().b(R.string.w_gallery);
        }

        TextView imageCount = (TextView) findViewById(R.id.imageCount);
        imageCount.setText(String.valueOf(selectedImages.size()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it is in place before the content view is
        // inflated.
        applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_picker);
        selectedImages = getIntent().getStringArrayListExtra("SELECTED_IMAGE");

        //Set up toolbar
        setupToolbar();

        //Load images and create album grid
        List<Album> list = loadAlbums();
        AlbumAdapter albumAdapter = new AlbumAdapter(this, list);
        GridView album_grid = (GridView) findViewById(R.id.imageGrid);
        album_grid.setAdapter(albumAdapter);

        //Return and pass along any images that the user may have selected.
        Button button = (Button) findViewById(R.id.done);
        button.setOnClickListener(new GalleryDoneClickListener(this));
    }

    //Catch back button in toolbar to return without any selections.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Goes straight to the superclass back handling, bypassing the override above, so no
            // explicit result is set on this path; returning true for every item marks all menu
            // selections as handled.
            super.onBackPressed();
        }
        return true;
    }
}
