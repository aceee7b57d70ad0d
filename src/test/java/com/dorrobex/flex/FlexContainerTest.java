/*
 * Lays out FlexContainer views directly, without a page, and checks each child's left, top, width
 * and height. The tests build a container with a direction and add plain children whose fixed
 * sizes go into FlexLayoutParams before addView. They set further style on each child's FlexNode,
 * then measure and lay out the container at an exact size. Style can change between layouts of the
 * same container, so layout requests a new layout first. Direction, justify, align, wrap, position
 * and display values are passed as plain ints.
 */
package com.dorrobex.flex;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrobex.flex.FlexContainer.FlexLayoutParams;
import com.dorrobex.layout.flex.FlexNode;
import com.dorrobex.layout.flex.FlexUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FlexContainerTest {
    /**
     * Direction values for setFlexDirection; the other ints in these tests are passed without
     * names.
     */
    private static final int ROW = 0, COLUMN = 2;
    private final Context context = RuntimeEnvironment.getApplication();

    private FlexContainer container(int direction) {
        FlexContainer c = new FlexContainer(context);
        c.setFlexDirection(direction);
        return c;
    }

    // A plain child of a fixed size (NaN: none), styled through its params before it is added.
    private View child(FlexContainer parent, float width, float height) {
        View v = new View(context);
        FlexLayoutParams lp = new FlexLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A NaN size is left unset, so the flex rules decide it.
        if (!Float.isNaN(width)) lp.setWidth(width);
        if (!Float.isNaN(height)) lp.setHeight(height);
        parent.addView(v, lp);
        return v;
    }

    private static FlexNode style(View v) {
        // Gives the FlexNode that holds the view's flex style.
        return FlexUtils.getFlexNode(v);
    }

    private static void layout(View root, int width, int height) {
        // View.measure skips onMeasure when the specs match the last ones unless a layout was
        // requested, so without this a style change could go unmeasured.
        root.requestLayout();
        root.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
    }

    private static String box(View v) {
        // left,top,width,height in the parent's coordinates.
        return v.getLeft() + "," + v.getTop() + "," + v.getWidth() + "," + v.getHeight();
    }

    @Test
    public void rowAndColumnShareSpaceByGrowShrinkAndBasis() {
        FlexContainer row = container(ROW);
        View fixed = child(row, 50, Float.NaN);
        View one = child(row, Float.NaN, Float.NaN);
        View two = child(row, Float.NaN, Float.NaN);
        // Of 350 px, the fixed child takes 50, and the 300 left go 1:2 to the two zero-basis
        // children, 100 and 200; a zero percent basis acts like basis 0.
        style(one).setFlexBasis(0);
        style(one).setFlexGrow(1);
        style(two).setFlexBasisPercent(0);
        style(two).setFlexGrow(2);
        layout(row, 350, 100);
        assertEquals("0,0,50,100", box(fixed));
        assertEquals("50,0,100,100", box(one));
        assertEquals("150,0,200,100", box(two));

        // Shrinking is weighted by the basis: 100 too many, shrink 1 × 150 and 3 × 150.
        FlexContainer narrow = container(ROW);
        View a = child(narrow, 150, 20);
        View b = child(narrow, 150, 20);
        style(a).setFlexShrink(1);
        style(b).setFlexShrink(3);
        layout(narrow, 200, 100);
        // Weights total 150 + 450 = 600, so a loses 100 × 150 / 600 = 25 and b loses 75.
        assertEquals("0,0,125,20", box(a));
        assertEquals("125,0,75,20", box(b));

        FlexContainer column = container(COLUMN);
        View top = child(column, Float.NaN, 100);
        View rest = child(column, Float.NaN, Float.NaN);
        style(rest).setFlexBasis(0);
        style(rest).setFlexGrow(1);
        // In the 300 px column, top keeps its 100 and rest grows into the other 200.
        layout(column, 80, 300);
        assertEquals("0,0,80,100", box(top));
        assertEquals("0,100,80,200", box(rest));

        // CSS order goes before the order of adding; a reverse direction runs from the far end.
        style(rest).setOrder(-1);
        layout(column, 80, 300);
        // Order -1 puts rest first, from 0 to 200, with top below it.
        assertEquals("0,0,80,200", box(rest));
        assertEquals("0,200,80,100", box(top));
        column.setFlexDirection(3);
        layout(column, 80, 300);
        // With direction 3, rest, still first, takes the bottom 200, from 100 to 300, and top the
        // 100 above it.
        assertEquals("0,100,80,200", box(rest));
        assertEquals("0,0,80,100", box(top));
    }

    @Test
    public void justifyContentAndAlignItems() {
        FlexContainer row = container(ROW);
        View a = child(row, 50, 20), b = child(row, 50, 20), c = child(row, 50, 20);
        // Three 50 px children in 300 leave 150 px free; for justify 0 to 4, the lefts put it all
        // after the children, all before them, 75 on each side, 75 between each pair, and 25 on
        // each side of each child.
        String[] justified = {"0 50 100", "150 200 250", "75 125 175", "0 125 250", "25 125 225"};
        for (int justify = 0; justify < justified.length; justify++) {
            row.setJustifyContent(justify);
            layout(row, 300, 100);
            assertEquals(justified[justify], a.getLeft() + " " + b.getLeft() + " " + c.getLeft());
        }

        View free = child(row, 50, Float.NaN);
        row.setJustifyContent(0);
        // Tops of a, 20 px tall in the 100 px row, for align 0 to 3: 0, 80, 40 and 0; the row is
        // now 400 wide to hold four children.
        int[] tops = {0, 80, 40, 0};
        for (int align = 0; align < tops.length; align++) {
            row.setAlignItems(align);
            layout(row, 400, 100);
            assertEquals(tops[align], a.getTop());
        }
        row.setAlignItems(4);
        // b's own align value overrides the container's, and free, with no height, spans the row's
        // full 100.
        style(b).setAlignSelf(2);
        layout(row, 400, 100);
        assertEquals("0 40", a.getTop() + " " + b.getTop());
        assertEquals("stretched", "150,0,50,100", box(free));
    }

    @Test
    public void marginsPaddingAndBorder() {
        FlexContainer row = container(ROW);
        row.setPaddingLeft(10);
        row.setPaddingTop(10);
        row.setBorderAll(5);
        row.setAlignItems(0);
        View a = child(row, 50, 20);
        style(a).setMarginLeft(10);
        style(a).setMarginTop(5);
        FlexContainer nested = container(ROW);
        nested.setPaddingLeft(7);
        FlexLayoutParams lp = new FlexLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(3, 3, 3, 3);
        row.addView(nested, lp);
        View inner = child(nested, 20, 20);
        layout(row, 300, 100);
        // a's left is border 5 + padding 10 + margin 10 = 25, and its top is 5 + 10 + 5 = 20.
        assertEquals("25,20,50,20", box(a));
        // nested starts after a, at 25 + 50 + margin 3 = 78, with top 5 + 10 + 3 = 18, and is 7 +
        // 20 = 27 wide.
        assertEquals("nested wraps its child and padding", "78,18,27,20", box(nested));
        assertEquals("7,0,20,20", box(inner));

        // Auto margins take the free space: all four centre the child.
        FlexContainer column = container(COLUMN);
        View centred = child(column, 50, 50);
        style(centred).setMarginLeftValue("auto");
        style(centred).setMarginRightValue("auto");
        style(centred).setMarginTopValue("auto");
        style(centred).setMarginBottomValue("auto");
        // In 200 × 200, the 150 px left over on each axis splits evenly, 75 on each side.
        layout(column, 200, 200);
        assertEquals("75,75,50,50", box(centred));
    }

    @Test
    public void percentSizesAndOffsets() {
        FlexContainer column = container(COLUMN);
        column.setAlignItems(0);
        View half = new View(context);
        FlexLayoutParams lp = new FlexLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setWidthValue("50%");
        lp.setHeightValue("25%");
        lp.setPositionTopValue("10%");
        column.addView(half, lp);
        View quarter = child(column, Float.NaN, Float.NaN);
        style(quarter).setWidthValue("25%");
        style(quarter).setHeightValue("10%");
        style(quarter).setPositionLeftValue("5%");
        // In 400 × 200, half is 200 × 50, shifted down 20 by its 10% top; quarter is 100 × 20,
        // shifted right 20, and sits at top 50, right after half's place in the flow, unmoved by
        // half's offset.
        layout(column, 400, 200);
        assertEquals("0,20,200,50", box(half));
        assertEquals("20,50,100,20", box(quarter));
    }

    @Test
    public void minAndMaxSizes() {
        FlexContainer row = container(ROW);
        View capped = child(row, Float.NaN, 20);
        View other = child(row, Float.NaN, 20);
        style(capped).setFlexBasis(0);
        style(capped).setFlexGrow(1);
        style(capped).setMaxWidth(100);
        style(capped).setMaxHeightValue("10%");
        style(other).setFlexBasis(0);
        style(other).setFlexGrow(1);
        style(other).setMinHeight(30);
        // Grow would give each 150, but capped stops at 100 and other takes the remaining 200; the
        // 10% max caps capped's height at 10 of 100, and other rises to its min of 30.
        layout(row, 300, 100);
        assertEquals("0,0,100,10", box(capped));
        assertEquals("100,0,200,30", box(other));
        // A min above the max wins, as in CSS.
        style(capped).setMinWidthValue("80%");
        layout(row, 300, 100);
        // 80% of 300 is 240, which overrides the 100 max; other keeps the remaining 60.
        assertEquals("0,0,240,10", box(capped));
        assertEquals("240,0,60,30", box(other));
    }

    @Test
    public void absoluteChildrenLeaveTheFlow() {
        FlexContainer row = container(ROW);
        row.setBorderAll(5);
        View inFlow = child(row, 30, 30);
        View topLeft = child(row, 30, 30);
        style(topLeft).setPositionType(2);
        style(topLeft).setPositionLeft(10);
        style(topLeft).setPositionTop(20);
        View bottomRight = child(row, 30, 30);
        style(bottomRight).setPositionType(3);
        style(bottomRight).setPositionRight(10);
        style(bottomRight).setPositionBottom(10);
        View across = child(row, Float.NaN, 10);
        style(across).setPositionType(2);
        style(across).setPositionLeft(0);
        style(across).setPositionRight(0);
        // Offsets count from inside the 5 px border: topLeft sits at 5 + 10, 5 + 20; bottomRight
        // at 200 - 5 - 10 - 30 = 155 and 100 - 5 - 10 - 30 = 55; across spans 200 - 2 × 5 = 190,
        // and none of them moves inFlow.
        layout(row, 200, 100);
        assertEquals("5,5,30,30", box(inFlow));
        assertEquals("15,25,30,30", box(topLeft));
        assertEquals("155,55,30,30", box(bottomRight));
        assertEquals("5,5,190,10", box(across));
    }

    @Test
    public void wrapBreaksLines() {
        FlexContainer row = container(ROW);
        row.setFlexWrap(1);
        View a = child(row, 80, 30), b = child(row, 80, 30), c = child(row, 80, 30);
        // Two 80 px children fit in 200, so the third wraps to a second line at top 30.
        layout(row, 200, 100);
        assertEquals("0,0 80,0 0,30", a.getLeft() + "," + a.getTop() + " " + b.getLeft() + "," + b.getTop() + " " + c.getLeft() + "," + c.getTop());
        row.setAlignContent(2);
        layout(row, 200, 100);
        // Two 30 px lines leave 40 of the 100 free; with value 2 the lines start 20 down, half the
        // free space.
        assertEquals("20 20 50", a.getTop() + " " + b.getTop() + " " + c.getTop());
        row.setFlexWrap(2);
        row.setAlignContent(0);
        layout(row, 200, 100);
        // The first line sits at 100 - 30 = 70 and the second above it at 40.
        assertEquals("wrap-reverse stacks lines from the bottom", "70 70 40", a.getTop() + " " + b.getTop() + " " + c.getTop());
    }

    @Test
    public void displayNoneAndGoneTakeNoSpace() {
        FlexContainer row = container(ROW);
        View a = child(row, 50, 20), hidden = child(row, 50, 20), b = child(row, 50, 20), gone = child(row, 50, 20), c = child(row, 50, 20);
        style(hidden).setDisplay(1);
        gone.setVisibility(View.GONE);
        layout(row, 300, 100);
        // The hidden child and the gone child both take no place, so a, b and c sit side by side;
        // once back in the flow, all five take 50 each.
        assertEquals("0 50 100", a.getLeft() + " " + b.getLeft() + " " + c.getLeft());
        assertEquals(0, hidden.getWidth());
        style(hidden).setDisplay(0);
        gone.setVisibility(View.VISIBLE);
        layout(row, 300, 100);
        assertEquals("0 100 200", a.getLeft() + " " + b.getLeft() + " " + c.getLeft());
    }

    @Test
    public void textChildIsMeasuredByItsMeasureFunction() {
        FlexContainer column = container(COLUMN);
        TextView text = new TextView(context);
        text.setText("A text long enough to need more than one line in a narrow column");
        column.addView(text);
        // The width is exactly 100 and the height at most 1000, so the column takes its content's
        // height.
        column.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
        column.layout(0, 0, column.getMeasuredWidth(), column.getMeasuredHeight());

        TextView twin = new TextView(context);
        twin.setText(text.getText());
        // A TextView measured alone at the same width gives the height that the flex layout must
        // match.
        twin.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals("0,0,100," + twin.getMeasuredHeight(), box(text));
        assertEquals("the column wraps its text", twin.getMeasuredHeight(), column.getMeasuredHeight());

        // In a row the text takes its own width, at most the row's.
        FlexContainer row = container(ROW);
        row.setAlignItems(0);
        TextView word = new TextView(context);
        word.setText("word");
        row.addView(word);
        layout(row, 300, 100);
        TextView wordTwin = new TextView(context);
        wordTwin.setText("word");
        // Measured at most the row's size, the twin gives the natural width of "word".
        wordTwin.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST));
        assertEquals("0,0," + wordTwin.getMeasuredWidth() + "," + wordTwin.getMeasuredHeight(), box(word));
    }
}
