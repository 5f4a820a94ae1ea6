/*
 * Checks the fixture's first screen by its tab, first panel text and focused row count, then that
 * an action chosen after one DOWN press sends the second row's id.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends GameFixture {

    @Test
    public void startConnectsToTheJadServerAndShowsTheFirstScreen() throws Exception {
        TabHost first = firstScreen;
        assertEquals(589825, first.currentTab);
        assertEquals("Hảo hữu", ((InfoPanel) first.getPanels().elementAt(0)).getText());
        assertEquals(10, first.getFocused().getRows().size());
    }

    @Test
    public void friendDetailsSendsTheSecondRowsId() throws Exception {
        show(589825);
        press(DOWN);
        int id = ((ListRow) list().getRows().elementAt(1)).id;
        choose("Kiểm tra chi tiết");
        // The request is three space-separated numbers: 589831, the row id, then 0.
        assertEquals("589831 " + id + " 0", request());
    }
}
