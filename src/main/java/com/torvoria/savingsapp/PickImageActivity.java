package com.torvoria.savingsapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the images of one album for selection. The selection is kept as a list of file paths in
 * selectedImages.
 */
public class PickImageActivity extends AppCompatActivity {

    private TextView countView;
    private ArrayList<String> selectedImages;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    //Object containing image data from gallery
    class ImageData {
        /**
         * ids, paths and selected are parallel arrays indexed by grid position, each with count
         * entries.
         */
        private int[] ids;
        private String[] paths;
        private boolean[] selected;

        //Initialize as 0. loadImages sets the actual count
        int count = 0;

        private ImageData() {}
    }

    //Adapter responsible for retrieving and inflating the image data for the image view grid.
    class ImageAdapter extends BaseAdapter {

        private int itemLayout;
        private Context context;
        private ImageData data;
        private LayoutInflater inflater;
        private BitmapResources imageLoader;

        ImageAdapter(Context context, ImageData data) {
            this.context = context;
            this.data = data;
            inflater = LayoutInflater.from(context);
            itemLayout = R.layout.container_image_picker;
            imageLoader = new BitmapResources(context);
        }

        class ImageViewHolder {
            ImageView thumbnail;
            TextView countText;
            TextView nameText;
            ImageView childBg;
            CheckBox selector;

            private ImageViewHolder() {}
        }

        //Count
        @Override
        public int getCount() {
            // count stays 0 when the query returns null, so the arrays are never read.
            return data.count;
        }

        //Position
        @Override
        public Object getItem(int position) {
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
            ImageViewHolder imageViewHolder;
            View view;

            if (convertView == null) {
                imageViewHolder = new ImageViewHolder();
                view = inflater.inflate(itemLayout, null);
                imageViewHolder.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                imageViewHolder.countText = (TextView) view.findViewById(R.id.childCount);
                imageViewHolder.nameText = (TextView) view.findViewById(R.id.albumName);
                imageViewHolder.selector = (CheckBox) view.findViewById(R.id.selector);
                imageViewHolder.childBg = (ImageView) view.findViewById(R.id.childBg);
                view.setTag(imageViewHolder);
            } else {
                view = convertView;
                imageViewHolder = (ImageViewHolder) view.getTag();
            }

            //Hide details and show only thumbnails
            imageViewHolder.countText.setVisibility(View.GONE);
            imageViewHolder.nameText.setVisibility(View.GONE);
            imageViewHolder.childBg.setVisibility(View.GONE);
            imageViewHolder.selector.setVisibility(View.VISIBLE);

            imageLoader.loadThumbnail(imageViewHolder.thumbnail, data.ids[position]);
            // Both views take the position as their id, so toggleSelection can recover the
            // position from getId.
            imageViewHolder.selector.setId(position);
            imageViewHolder.thumbnail.setId(position);

            imageViewHolder.selector.setOnClickListener(new SelectorClickListener(this, imageViewHolder));
            imageViewHolder.thumbnail.setOnClickListener(new ThumbnailClickListener2(this, imageViewHolder));
            // The checked state is reset from data.selected on every bind, because a reused
            // checkbox still holds its previous row's state.
            imageViewHolder.selector.setChecked(data.selected[position]);
            return view;
        }

        //Toggle image selection
        final void toggleSelection(View view) {
            int position = view.getId();
            boolean isChecked;

            //Opposite of what it currently is
            if (data.selected[position]) {
                data.selected[position] = false;
                //Remove selected image path from list
                selectedImages.remove(selectedImages.indexOf(data.paths[position]));
                isChecked = false;
            } else {
                data.selected[position] = true;
                //Add selected image path to list
                selectedImages.add(data.paths[position]);
                isChecked = true;
            }

            //Change selection icon
            if (view instanceof CheckBox) {
                ((CheckBox) view).setChecked(isChecked);
            }

            // The counter always shows the size of the shared selection list.
            countView.setText(String.valueOf(selectedImages.size()));
        }
    }

    //Use intent to go back to gallery to choose another album. Launch new gallery activity and finish current activity
    @Override
    public void onBackPressed() {
        // Going back returns to the gallery with the current selection rather than discarding it.
        // FORWARD_RESULT keeps the final result going to the original caller, and finish removes
        // this picker.
        Intent intent = new Intent(getApplicationContext(), GalleryActivity.class);
        intent.putStringArrayListExtra("SELECTED_IMAGE", selectedImages);
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    //Animate the button, then hand the selected images to the animation listener.
    private void animateAndReturn(View view) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("SELECTED_IMAGE", selectedImages);

        Animation buttonPressed = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.button_pressed);
        buttonPressed.setAnimationListener(new PickReturnAnimationListener(this, view, intent));
        view.startAnimation(buttonPressed);
    }

    //Retrieve images from user's gallery and put information into ImageData class
    private ImageData loadImages() {
        String albumPath = getIntent().getStringExtra("ALBUM_PATH");
        ImageData data = new ImageData();

        String where = null;
        String[] params = null;
        // An empty path leaves the query unfiltered, so all images are listed.
        if (!albumPath.equals("")) {
            params = new String[1];
            // This is a prefix LIKE match: "/x/y" becomes "/x/y%". It also matches subfolders and
            // any path that starts with the same text, such as "/x/y2".
            params[0] = albumPath.concat("%");
            where = MediaStore.Images.Media.DATA + " like ? ";
        }

        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        //Order ascending by date taken
        String sortBy = MediaStore.Images.Media.DATE_TAKEN;
        // Without ASC or DESC the sort is ascending, so the oldest images come first.
        Cursor cursor = getContentResolver().query(uri, projection, where, params, sortBy);

        if (cursor != null) {
            int idColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            // The arrays are sized to the row count once, so each row index maps to a grid
            // position.
            data.count = cursor.getCount();
            data.paths = new String[data.count];
            data.ids = new int[data.count];
            data.selected = new boolean[data.count];
            int pathColumnIndex;

            //Loop through images and fill in image data
            for (int i = 0; i < data.count; i++) {
                // Rows are read by absolute position so that index i matches array slot i.
                cursor.moveToPosition(i);

                data.ids[i] = cursor.getInt(idColumnIndex);
                pathColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                data.paths[i] = cursor.getString(pathColumnIndex);
            }
            cursor.close();
        }
        return data;
    }

    private void applyTheme() {
        Context context = this.getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("torvoria_savingsgoal", MODE_PRIVATE);
        int theme = sharedPreferences.getInt("theme", 0);
        ThemeHelper themeHelper = new ThemeHelper();
        themeHelper.applyTheme(this, theme);
    }

    private void setupToolbar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //getChildAt(0) will return app logo at first position
        View view = toolbar.getChildAt(0);
        if (view != null && view.getId() == R.id.appLogo) {
            view.setVisibility(View.GONE);

            if (getSupportActionBar() == null) {return;}
            getSupportActionBar().d(true);
            getSupportActionBar().f(true);
            getSupportActionBar().e(true);
            getSupportActionBar().a(title);
        }

        countView = (TextView) findViewById(R.id.imageCount);
        // countView is kept in a field because toggleSelection updates it after each tap.
        countView.setText(String.valueOf(selectedImages.size()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the inflated layout uses it.
        applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_picker);
        Intent intent = getIntent();
        String albumName = intent.getStringExtra("ALBUM_NAME");
        selectedImages = intent.getStringArrayListExtra("SELECTED_IMAGE");

        //Set up toolbar
        setupToolbar(albumName);

        //Retrieve images from gallery and put into image data
        ImageData imageData = loadImages();
        //Loop through already selected images
        for (String path : selectedImages) {
            //Loop through image data and compare paths. If the paths are equal then set checked to true
            for (int i = 0, length = imageData.paths.length; i < length; i++) {
                // Marks images that were already chosen in an earlier visit. The cost is
                // selections × images comparisons.
                if (path.equals(imageData.paths[i])) {
                    imageData.selected[i] = true;
                }
            }
        }

        //Create adapter and assign it to grid
        GridView albumGrid = (GridView) findViewById(R.id.imageGrid);
        // Fixed at four thumbnails per row.
        albumGrid.setNumColumns(4);
        ImageAdapter albumAdapter = new ImageAdapter(this, imageData);
        albumGrid.setAdapter(albumAdapter);

        //Return and pass along any images that the user may have selected.
        Button button = (Button) findViewById(R.id.done);
        button.setOnClickListener(new PickDoneClickListener(this));

        // There is nothing to scroll when the album is empty, so the post is skipped.
        if (imageData.count <= 0)
            return;

        //For better list scroll control
        albumGrid.post(new GridPostRunnable(this, albumGrid, imageData));
    }

    //Catch back button in toolbar to return without any selections.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar back button takes the same path as hardware back and returns to the
            // gallery.
            onBackPressed();
        }
        return true;
    }
}
