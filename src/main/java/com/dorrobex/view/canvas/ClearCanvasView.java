/*
 * A container layout that paints an optional backing bitmap stretched over its whole canvas and
 * can free it on demand. Its paint uses the CLEAR transfer mode, which erases the pixels it covers
 * rather than adding colour.
 */
package com.dorrobex.view.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.dorrobex.core.RefererContract;
import com.dorrobex.a.h.a.layout.ContainerLayout;

public class ClearCanvasView extends ContainerLayout {

    private Canvas canvas;
    private Bitmap bitmap;
    private final Paint paint;

    private Rect rect;

    public ClearCanvasView(RefererContract context) {
        super(context);
        // ViewGroups skip onDraw by default; without this the bitmap would never be painted.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        rect = new Rect();
    }

    /**
     * After the first call bitmap is null, so a repeated call does nothing.
     */
    public void release() {

        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
            canvas = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (bitmap != null) {

            try {
                // Only right and bottom are set; left and top stay 0 from the new Rect. For a
                // 300x200 canvas the target is (0,0,300,200), and the null source rect scales the
                // entire bitmap into it.
                rect.right = canvas.getWidth();
                rect.bottom = canvas.getHeight();
                // Any exception while drawing is swallowed, so a failed draw leaves that frame
                // without the bitmap.
                canvas.drawBitmap(bitmap,null,rect,null);
            }catch (Exception ignore){

            }

        }
    }

}
