package in.myinnos.androidscratchcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the AndroidScratchCard library's view (served only on JitPack, which is not
 * reachable here), with the members this app calls. It is the scratch layer of a card: it draws
 * its drawable over its whole area and erases it along the finger's path, so what lies beneath
 * shows. The scratched share is counted on a grid of cells from the strokes themselves, not read
 * back from the pixels.
 */
public class ScratchCard extends View {

    // cells per side of the grid that counts the scratched share
    private static final int GRID = 50;

    private Drawable mScratchDrawable;
    private OnScratchListener mOnScratchListener;
    private Bitmap mScratchBitmap;
    private Canvas mScratchCanvas;
    private final Paint mErasePaint = new Paint();
    private boolean[][] mScratchedCells = new boolean[GRID][GRID];
    private int mScratchedCount;
    private float mLastX, mLastY;

    public ScratchCard(Context context) {
        super(context);
        mErasePaint.setAntiAlias(true);
        mErasePaint.setStyle(Paint.Style.STROKE);
        mErasePaint.setStrokeCap(Paint.Cap.ROUND);
        mErasePaint.setStrokeWidth(30);
        mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setScratchDrawable(Drawable drawable) {
        mScratchDrawable = drawable;
    }

    /**
     * The width, in pixels, of the stroke that a finger erases.
     */
    public void setScratchWidth(float width) {
        mErasePaint.setStrokeWidth(width);
    }

    public void setOnScratchListener(OnScratchListener listener) {
        mOnScratchListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // a new layer covers the whole card again, so nothing is scratched yet
            mScratchBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mScratchCanvas = new Canvas(mScratchBitmap);
            if (mScratchDrawable != null) {
                mScratchDrawable.setBounds(0, 0, w, h);
                mScratchDrawable.draw(mScratchCanvas);
            }
            mScratchedCells = new boolean[GRID][GRID];
            mScratchedCount = 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mScratchBitmap != null) {
            canvas.drawBitmap(mScratchBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mScratchBitmap == null || !isShown()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            mScratchCanvas.drawLine(mLastX, mLastY, x, y, mErasePaint);
            markScratched(mLastX, mLastY, x, y);
            invalidate();
            if (mOnScratchListener != null) {
                mOnScratchListener.onScratch(this, (float) mScratchedCount / (GRID * GRID));
            }
        }
        mLastX = x;
        mLastY = y;
        return true;
    }

    // Marks every cell whose centre lies within half the stroke width of the segment
    private void markScratched(float fromX, float fromY, float toX, float toY) {
        float cellWidth = (float) getWidth() / GRID;
        float cellHeight = (float) getHeight() / GRID;
        float radius = mErasePaint.getStrokeWidth() / 2;
        int left = Math.max(0, (int) ((Math.min(fromX, toX) - radius) / cellWidth));
        int right = Math.min(GRID - 1, (int) ((Math.max(fromX, toX) + radius) / cellWidth));
        int top = Math.max(0, (int) ((Math.min(fromY, toY) - radius) / cellHeight));
        int bottom = Math.min(GRID - 1, (int) ((Math.max(fromY, toY) + radius) / cellHeight));
        for (int col = left; col <= right; col++) {
            for (int row = top; row <= bottom; row++) {
                if (!mScratchedCells[col][row] && distanceToSegment((col + 0.5f) * cellWidth,
                        (row + 0.5f) * cellHeight, fromX, fromY, toX, toY) <= radius) {
                    mScratchedCells[col][row] = true;
                    mScratchedCount++;
                }
            }
        }
    }

    private static double distanceToSegment(float px, float py, float ax, float ay, float bx, float by) {
        float dx = bx - ax;
        float dy = by - ay;
        float lengthSquared = dx * dx + dy * dy;
        float t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((px - ax) * dx + (py - ay) * dy) / lengthSquared));
        return Math.hypot(px - (ax + t * dx), py - (ay + t * dy));
    }

    public interface OnScratchListener {
        void onScratch(ScratchCard scratchView, float percent);
    }
}
