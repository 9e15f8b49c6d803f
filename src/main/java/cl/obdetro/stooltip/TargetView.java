/*
 * Shows a frozen snapshot of another view at that view's position on screen. setTarget records the
 * target's screen rectangle and size, draws the target into a bitmap and shows that bitmap as this
 * image. layout and onMeasure then ignore what the parent passes and use the stored rectangle and
 * size, so setTarget has to run before layout for the copy to line up with the target.
 */
package cl.obdetro.stooltip;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public final class TargetView extends AppCompatImageView {

    /**
     * Screen left, top, right and bottom of the target, all zero until setTarget runs.
     */
    private int[] bounds = new int[4];
    private int[] targetSize = new int[2];

    private Bitmap captureView(View view) {
        int w = view.getWidth();
        int h = view.getHeight();

        // A view that has not been laid out has zero width or height, and createBitmap rejects
        // zero dimensions, so no bitmap is made.
        if (w == 0 || h == 0) {
            return null;
        }

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cnv = new Canvas(bmp);
        Drawable bg = view.getBackground();

        // The background, or white when there is none, fills the canvas first so the snapshot has
        // an opaque base.
        if (bg != null) {
            bg.draw(cnv);
        } else {
            cnv.drawColor(Color.WHITE);
        }

        view.draw(cnv);
        return bmp;
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        // Parent coordinates are discarded; a 50x30 target at screen (100, 200) is always placed
        // at 100, 200, 150, 230.
        super.layout(bounds[0], bounds[1], bounds[2], bounds[3]);
    }

    @Override
    protected void onMeasure(int w, int h) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(targetSize[0], MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(targetSize[1], MeasureSpec.EXACTLY));
    }

    public final void setTarget(View target) {
        if (target == null) {
            return;
        }

        int[] location = new int[2];
        target.getLocationOnScreen(location);

        bounds[0] = location[0];
        bounds[1] = location[1];
        bounds[2] = location[0] + target.getWidth();
        bounds[3] = location[1] + target.getHeight();
        targetSize[0] = target.getWidth();
        targetSize[1] = target.getHeight();

        Bitmap bmp = captureView(target);

        // For a zero-sized target the previous image stays, although bounds and size have already
        // been overwritten.
        if (bmp != null) {
            setImageBitmap(bmp);
        }
    }

    protected TargetView() {
        super(null);
    }
}
