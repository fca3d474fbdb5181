/*
 * Shows a local image file scaled to the screen and rotated by its EXIF orientation, inside a
 * swipe-back screen. onCreate reads the path extra, makes the title's extra button return that
 * path with isOri false as RESULT_OK, then calls loadImage. loadImage reads only the image bounds
 * first, picks a power-of-two sample size, decodes the file, then draws a scaled and rotated copy.
 */
package other.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.jg.cloudapp.R;

import java.io.File;
import java.io.IOException;

import swipeBack.SwipeBackActivity;

import utils.SystemBarManager;

import views.BraceTitle;

public class ImagePreviewActivity extends SwipeBackActivity {
    @BindView(R.id.activity_image_preview_title)
    public BraceTitle title;
    public String path;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SystemBarManager.setTopState(ImagePreviewActivity.this, title.getStatusView());

        // Both loadImage and the click handler read path; an empty string makes loadImage return
        // without drawing anything.
        path = getIntent().getStringExtra("path");
        title.setOtherClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("path", path);
                intent.putExtra("isOri", false);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        loadImage();
    }

    private void loadImage() {
        if(path.equals("")) {
            return ;
        }

        File file = new File(path);
        // A missing or zero-length file closes the screen at once.
        if(!file.exists() || file.length() <= 0) {
            finish();
            return ;
        }

        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Decoding bounds only fills outWidth and outHeight without allocating pixels.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);

        // 获取到这个图片的原始宽度和高度
        int picWidth = opt.outWidth;
        int picHeight = opt.outHeight;
        int width, height;
        // Landscape images fit the screen width and all others fit the screen height, keeping the
        // aspect ratio. For example, 4000x3000 on a 1080-wide screen gives a target of 1080x810.
        if(picWidth > picHeight) {
            width = getWindowManager().getDefaultDisplay().getWidth();
            height = width * picHeight / picWidth;
        } else {
            height = getWindowManager().getDefaultDisplay().getHeight();
            width = height * picWidth / picHeight;
        }

        int sampleSize = 1;
        // Doubles sampleSize while both halved sides, divided by it, still exceed the target. For
        // 4000x3000 to 1080x810 the halves are 2000x1500: at sample 1 both exceed the target, so
        // it becomes 2; 1000 is not above 1080, so it stops at 2.
        if (picHeight > height || picWidth > width) {
            int halfHeight = picHeight / 2;
            int halfWidth = picWidth / 2;

            while (halfHeight / sampleSize > height && halfWidth / sampleSize > width) {
                sampleSize *= 2;
            }
        }
        opt.inSampleSize = sampleSize;
        opt.inJustDecodeBounds = false;
        // The ratios stretch the subsampled bitmap to exactly the target size; with sample 2 the
        // decoded width is 2000, so ratioWidth is 1080/2000 = 0.54.
        float ratioWidth = (float) width / (picWidth / sampleSize);
        float ratioHeight = (float) height / (picHeight / sampleSize);
        Bitmap oldbmp = null; // 旧图片
        try {
            Matrix matrix = new Matrix();
            matrix.postScale(ratioWidth, ratioHeight);
            oldbmp= BitmapFactory.decodeFile(path, opt);
            if (oldbmp == null) {
                Toast.makeText(this, this.getString(R.string.chat_image_preview_load_err), Toast.LENGTH_SHORT).show();
                return ;
            }
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only 90, 180 and 270 degree orientations add a rotation; any other value leaves the
            // matrix as a pure scale.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    // 旋转90度
                    matrix.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    // 旋转180度
                    matrix.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    break;
            }

            ImageView imageView = (ImageView) findViewById(R.id.image);
            // 创建新图片
            Bitmap bitmap3 = Bitmap.createBitmap(oldbmp, 0, 0,oldbmp.getWidth(), oldbmp.getHeight(), matrix, true);
            imageView.setImageBitmap(bitmap3);
        } catch (IOException e) {
            Toast.makeText(this, this.getString(R.string.chat_image_preview_load_err), Toast.LENGTH_SHORT).show();
            return ;
        }

    }
}
