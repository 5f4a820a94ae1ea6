/*
 * Paints the list screen into an offscreen image and samples pixels to check the frame, header,
 * selection, divider and scroll bar colours. The other tests cover fixed and free scrolling, tap
 * selection, soft-key menus, and online rows sorting first with their label colours.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The list screen, moving, touch, menus and the online order. */
public class ListTest extends GameFixture {

    /**
     * Reads one pixel and drops the alpha byte so it compares with the 24-bit Resources colours.
     */
    private static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    @Test
    public void listScreenPaintsFrameHeaderSelectionDividersAndScrollBar() throws Exception {
        show(589825);
        Image image = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
        GameMidlet.canvas.paint(image.getGraphics());
        ItemListPanel list = list();
        int top = list.getY() + 3;
        assertEquals(Resources.colorBorder, pixel(image, list.getX() + 1, list.getY() + 1));
        assertEquals(Resources.colorHeader, pixel(image, list.getX() + 6, top + 1));
        assertEquals(Resources.colorBorder, pixel(image, list.getX() + 40, top + GameCanvas.lineHeight + 1));
        assertEquals(Resources.colorSelected, pixel(image, list.getX() + 60, row(0).getY() + row(0).getHeight() - 1));
        // Cell 1's offset plus 5, minus 1, is scaled from a 176-wide layout to the screen width,
        // giving the x of the divider before cell 1.
        int divider = list.getX() + (5 + row(0).getCellOffset((byte) 1) - 1) * GameCanvas.screenWidth / 176;
        assertEquals(Resources.colorBorder, pixel(image, divider, row(1).getY() + 1));
        int bar = list.getX() + list.getWidth() - 5 - GameCanvas.scrollBarImage.getWidth();
        // At offset 0 the thumb covers the top of the bar while its bottom shows the track colour.
        assertEquals(Resources.colorSelected, pixel(image, bar + 1, top + 2));
        assertEquals(Resources.colorBorder, pixel(image, bar + 1, list.getY() + list.getHeight() - 5));
    }

    @Test
    public void fixedScrollClampsAndScrollsWithTheSelection() throws Exception {
        show(589825);
        press(UP);
        assertEquals(0, list().getSelected());
        assertTrue(list().atFirst);
        short firstY = row(0).getY();
        // With 10 rows, twelve presses stop at row 9, and row 0 has moved up two heights: onScroll
        // set offset 9 - visible + 1 = 2, so 8 rows, 2 to 9, are in view.
        press(DOWN, 12);
        assertEquals(9, list().getSelected());
        assertEquals(firstY - 2 * row(0).getHeight(), row(0).getY());
        assertEquals(firstY + 7 * row(0).getHeight(), row(9).getY());
        // Row 1 lies above offset 2, so the offset follows to 1 and row 0 sits one height above
        // the top.
        press(UP, 8);
        assertEquals(1, list().getSelected());
        assertEquals(firstY - row(0).getHeight(), row(0).getY());
    }

    @Test
    public void freeScrollMovesTheViewWithinTheRows() throws Exception {
        // On this free list UP at the top keeps the view, and three DOWN presses move it by one
        // row only.
        show(720900);
        short firstY = row(0).getY();
        press(UP);
        assertEquals(firstY, row(0).getY());
        press(DOWN, 3);
        assertEquals(firstY - row(0).getHeight(), row(0).getY());
        press(UP);
        assertEquals(firstY, row(0).getY());
    }

    @Test
    public void tapSelectsARowAndTapOnTheSelectedRowOpensItsMenu() throws Exception {
        show(589825);
        // The first tap on a row only selects it; a second tap on the selected row opens its menu.
        tap(row(2).getX() + 30, row(2).getY() + 2);
        assertEquals(2, list().getSelected());
        assertNull(menu());
        tap(row(2).getX() + 30, row(2).getY() + 2);
        assertNotNull(menu());
        press(RIGHT_SOFT);
    }

    @Test
    public void menuOpensMovesAndClosesWithTheSoftKeys() throws Exception {
        show(589825);
        // The left soft key opens the selected row's menu; UP and DOWN then move the menu's
        // selection, and the right soft key closes it without sending anything.
        press(LEFT_SOFT);
        assertEquals("Kiểm tra chi tiết", menu().elementAt(0));
        ContextMenu open = (ContextMenu) ContextMenu.openMenus.lastElement();
        press(DOWN, 2);
        assertEquals(2, open.getSelectedIndex());
        press(UP);
        assertEquals(1, open.getSelectedIndex());
        press(RIGHT_SOFT);
        assertNull(menu());
        assertFalse(list().menuOpen);
        assertNoRequest();
    }

    @Test
    public void onlineRowsComeFirstAndLabelsTakeOnlineAndCampColours() throws Exception {
        show(589825);
        // Of the 10 rows the 6 online ones come first, so row 6 is the first offline row and lies
        // below row 5.
        for (int i = 0; i < 10; i++) {
            assertEquals(i < 6, row(i).online);
        }
        assertEquals(2003, row(1).id);
        assertEquals(Resources.colorOtherCamp, ((UiLabel) row(1).getCells().elementAt(2)).colour);
        assertEquals(Resources.colorText, ((UiLabel) row(0).getCells().elementAt(2)).colour);
        assertEquals(Resources.colorOffline, ((UiLabel) row(6).getCells().elementAt(2)).colour);
        assertTrue(row(6).getY() > row(5).getY());
    }
}
