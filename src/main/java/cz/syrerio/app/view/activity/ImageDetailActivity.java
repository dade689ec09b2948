package cz.syrerio.app.view.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * One image over the whole screen; the extra "image" is its file URI.
 */
public class ImageDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Without the extra the screen stays black. Uri.parse and getPath turn a file URI into the
        // plain path that createFromPath reads.
        String path = getIntent().getStringExtra("image");
        if (path != null) {
            // Decoded from the file's path, as ArticlesFragment does for the same picture.
            image.setImageDrawable(Drawable.createFromPath(Uri.parse(path).getPath()));
        }
        // A tap anywhere closes the screen.
        image.setOnClickListener(v -> finish());
        setContentView(image);
    }
}
