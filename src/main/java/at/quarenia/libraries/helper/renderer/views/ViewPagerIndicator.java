/*
 * Draws a row of page dots for a ViewPager: one dot per adapter page, plus a filled dot that
 * slides between them as the pager scrolls. setViewPager installs an internal page-change listener
 * on the pager and registers an observer on its adapter. These callbacks update pageCount and
 * progress, which onMeasure and onDraw read. Page events are passed on to the listener given to
 * setOnPageChangeListener. The pager must already have an adapter when setViewPager is called.
 */
package at.quarenia.libraries.helper.renderer.views;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

public class ViewPagerIndicator extends View {

    private static final float INDICATOR_SIZE_DIP = 8;
    private static final float INDICATOR_STROKE_WIDTH_DIP = 2;

    /**
     * Pixel size from which the layout is built: each dot gets a cell twice this wide, and the dot
     * radius is half of it. At 8dp on a density-2 screen this is 16px, so each cell is 32px and
     * each radius 8px.
     */
    private final float indicatorSize;
    private final float strokeWidth;
    /**
     * Draws the dot for every page. The stroke width set in setupPaint only shows while the style
     * is STROKE, the default.
     */
    private final Paint paintGeneral = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount = 0;
    private int currentPageIndex = 0;
    /**
     * Fractional page position, such as 1.25 when the pager is a quarter of the way from page 1 to
     * page 2. onDraw places the selected dot from this value.
     */
    private float progress = 0f;
    /**
     * Cached by onSizeChanged so onDraw can center the row in the view's actual size.
     */
    private float width;
    private float height;
    private OnPageChangeListener pageChangeListener;

    public ViewPagerIndicator(Context context) {
        super(context);

        final Resources resources = getResources();
        this.indicatorSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, INDICATOR_SIZE_DIP, resources.getDisplayMetrics());
        this.strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, INDICATOR_STROKE_WIDTH_DIP, resources.getDisplayMetrics());

        setupPaint();
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        final Resources resources = getResources();
        this.indicatorSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, INDICATOR_SIZE_DIP, resources.getDisplayMetrics());
        this.strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, INDICATOR_STROKE_WIDTH_DIP, resources.getDisplayMetrics());

        setupPaint();
    }

    public void setFillUnselected(boolean fill) {
        paintGeneral.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
        invalidate();
    }

    public void setSelectedColorResource(int resId) {
        setSelectedColor(getContext().getResources().getColor(resId));
    }

    public void setSelectedColor(int color) {
        paintSelected.setColor(color);
        invalidate();
    }

    public void setUnselectedColorResource(int resId) {
        setUnselectedColor(getContext().getResources().getColor(resId));
    }

    public void setUnselectedColor(int color) {
        paintGeneral.setColor(color);
        invalidate();
    }

    /**
     * Reads strokeWidth, so the constructors call it only after that field is assigned.
     */
    private void setupPaint() {
        paintGeneral.setStyle(Paint.Style.STROKE);
        paintGeneral.setColor(Color.BLACK);
        paintSelected.setStyle(Paint.Style.FILL);
        paintSelected.setColor(Color.BLACK);
        paintGeneral.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.width = w;
        this.height = h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = 0;
        int measuredHeight = 0;
        // With zero or one page the view measures 0×0 and takes no space. For 3 pages at 16px:
        // width is 96 plus horizontal padding and height is 32 plus vertical padding. The +0.5f
        // rounds before truncation.
        if (pageCount > 1) {
            measuredWidth = (int) (pageCount * indicatorSize * 2 + 0.5f) + getPaddingLeft() + getPaddingRight();
            measuredHeight = (int) (indicatorSize * 2 + 0.5f) + getPaddingTop() + getPaddingBottom();
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public OnPageChangeListener getOnPageChangeListener() {
        return pageChangeListener;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final float centerX = width / 2;
        final float centerY = height / 2;

        final float size = indicatorSize * 2;
        final float totalSize = pageCount * size;

        // Centers the row horizontally. For a width of 200 and 3 cells of 32px: totalSize is 96,
        // xStart is 52, and the dot centers fall at 68, 100 and 132.
        final float xStart = centerX - totalSize / 2;

        for (int i = 0; i < pageCount; i++) {
            float x = xStart + i * size + size / 2;
            canvas.drawCircle(x, centerY, size / 4, paintGeneral);
        }

        // Drawn after the page dots so it covers them. With progress 0.5 in the example above it
        // sits at 84, halfway between the first two dots.
        float x = xStart + this.progress * size + size / 2;
        canvas.drawCircle(x, centerY, size / 4, paintSelected);
    }

    public void setViewPager(ViewPager viewPager) {
        // Clears the listener on the previous pager only if that pager still holds the adapter
        // this view observed.
        if (this.viewPager != null && this.viewPager.getAdapter() == pagerAdapter) {
            this.viewPager.setOnPageChangeListener(null);
        }
        if (this.pagerAdapter != null) {
            this.pagerAdapter.unregisterDataSetObserver(dataSetObserver);
            this.pagerAdapter = null;
        }

        // Passing null only detaches from the previous pager and adapter.
        if (viewPager == null) {
            return;
        }

        this.viewPager = viewPager;
        this.viewPager.setOnPageChangeListener(pagerListener);
        this.pagerAdapter = this.viewPager.getAdapter();
        if (this.pagerAdapter == null) {
            throw new IllegalStateException("You have to set an Adapter to the ViewPager before you can set a ViewPagerIndicator.");
        }
        this.pagerAdapter.registerDataSetObserver(dataSetObserver);
        this.pageCount = pagerAdapter.getCount();
        this.currentPageIndex = this.viewPager.getCurrentItem();
        // Starts the selected dot on the pager's current item, so it is placed correctly before
        // any scroll callback arrives.
        this.progress = this.currentPageIndex;
        // The page count sets the size, which a layout before this call measured without it.
        requestLayout();
    }

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    /**
     * Adapter changes can add or remove pages. The view re-measures because its size depends on
     * pageCount, and redraws to match.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (pagerAdapter != null) {
                pageCount = pagerAdapter.getCount();
            } else {
                pageCount = 0;
            }
            requestLayout();
            invalidate();
        }
    };

    private final OnPageChangeListener pagerListener = new OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentPageIndex = position;
            invalidate();
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Position plus offset gives the continuous value that moves the selected dot smoothly
            // during a swipe.
            progress = position + positionOffset;
            invalidate();
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Scroll-state changes do not affect drawing and are only passed on.
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };
}
