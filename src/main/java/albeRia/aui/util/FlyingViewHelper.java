/*
 * Plays a short animation of a file or folder icon flying from a clicked view toward a target
 * view. It places the shared ivFlyingCloudFile over the clicked item and resets its look. It then
 * runs an AnimatorSet that moves and fades the icon, shrinks it afterwards and hides it at the
 * end.
 */
package albeRia.aui.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CloudFile;

import course.utils.CWType;

import utils.DisplayUtils;

public class FlyingViewHelper {

    //点击某一个文件下载时的动画（小图标飞入目标）
    public static void cloudFileDownloadClickAnimator(CloudFile file, View clickView, ImageView ivFlyingCloudFile, View targetView) {
        Context context = ivFlyingCloudFile.getContext();
        final int duration = 500;

        // Both positions are read in window coordinates, so their difference is the travel
        // distance whichever parents hold the views.
        int[] itemLocation = new int[2];
        int[] addFolderLocation = new int[2];
        //获取原始本window中的位置
        clickView.getLocationInWindow(itemLocation);
        targetView.getLocationInWindow(addFolderLocation);

        int itemLocationX = itemLocation[0];
        int itemLocationY = itemLocation[1];
        int locationX = addFolderLocation[0];
        int locationY = addFolderLocation[1];

        int offsetY2F = 205;
        int offsetX2R = 28;
        RelativeLayout.LayoutParams focusItemParams =
                new RelativeLayout.LayoutParams(
                        DisplayUtils.dp2px(context, 36),
                        DisplayUtils.dp2px(context, 36));
        focusItemParams.leftMargin = itemLocationX;
        // The icon starts at the clicked view's window X and 80dp above its window Y.
        focusItemParams.topMargin = itemLocationY
                -DisplayUtils.dp2px(context,80);
        ivFlyingCloudFile.setLayoutParams(focusItemParams);
        ivFlyingCloudFile.bringToFront();

        //0 文件夹，1 文件
        int dirType = file.getDirType();
        String url = file.getUrl();
        // A dirType other than 0 or 1 sets no image, so the view keeps whatever it showed before.
        if(dirType==0){
            ivFlyingCloudFile.setImageResource(R.drawable.space_type_folder);
        }else if(dirType==1){
            CWType.setFileIcon(file.getFileType(),url,ivFlyingCloudFile);
        }

        // Resets alpha and scale, which a previous run leaves at 0.5, so a reused view starts
        // opaque and full size.
        ivFlyingCloudFile.setAlpha(1f);
        ivFlyingCloudFile.setScaleX(1f);
        ivFlyingCloudFile.setScaleY(1f);
        ivFlyingCloudFile.setVisibility(View.VISIBLE);

        // Example: clicked X 300 and target X 100 give an end translationX of -(300-100)-28 = -228
        // px; offsetX2R and offsetY2F are added in pixels.
        ObjectAnimator translateAnimationX = ObjectAnimator.ofFloat(
                ivFlyingCloudFile, "translationX", 0, -(itemLocationX - locationX)-offsetX2R);
        translateAnimationX.setDuration(duration);
        translateAnimationX.setInterpolator(new AccelerateInterpolator());

        // Example: clicked Y 900 and target Y 100 give an end translationY of 100-900+205 = -595
        // px.
        ObjectAnimator translateAnimationY = ObjectAnimator
                .ofFloat(ivFlyingCloudFile, "translationY", 0, locationY - itemLocationY + offsetY2F);
        translateAnimationY.setDuration(duration);
        translateAnimationY.setInterpolator(new LinearInterpolator());

        // No duration is set on alpha, so it runs for the ObjectAnimator default rather than 500
        // ms.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(ivFlyingCloudFile, "alpha", 1f, 0.5f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ivFlyingCloudFile, "scaleX", 1f, 0.5f);
        scaleX.setDuration(duration);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ivFlyingCloudFile, "scaleY", 1f, 0.5f);
        scaleY.setDuration(duration);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ivFlyingCloudFile.setVisibility(View.GONE);
            }
        });
        animatorSet.play(translateAnimationX).with(translateAnimationY).with(alpha);
        // Scaling starts only after translateAnimationX ends, so the set runs about 1000 ms, and
        // the hiding onAnimationEnd fires once the scale finishes.
        animatorSet.play(scaleX).with(scaleY).after(translateAnimationX);
        animatorSet.start();
    }
}
