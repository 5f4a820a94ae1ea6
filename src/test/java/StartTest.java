import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {

    @BeforeClass
    public static void start() throws Exception {
        GameFixture.start();
    }

    @Test
    public void startConnectsToTheJadServerAndShowsTheFirstScreen() throws Exception {
        TabHost first = GameFixture.firstScreen;
        assertEquals(589825, first.currentTab);
        assertEquals("Hảo hữu", ((InfoPanel) first.getPanels().elementAt(0)).getText());
        assertEquals(10, first.getFocused().getRows().size());
    }

    @Test
    public void friendDetailsSendsTheSecondRowsId() throws Exception {
        GameFixture.show(589825);
        GameFixture.press(GameFixture.DOWN);
        int id = ((ListRow) GameFixture.list().getRows().elementAt(1)).id;
        GameFixture.choose("Kiểm tra chi tiết");
        assertEquals("589831 " + id + " 0", GameFixture.request());
    }
}
