package com.ixnotec.dragon.toolkit.grammar;

import static org.junit.Assert.assertEquals;

import com.ixnotec.dragon.toolkit.language.Language;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * A grammar depot from its JSON description: languages, scenarios, the word lists they need.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GrammarDepotTest {

    private static String grammar(String language, String scenario) {
        return "{\"language\":\"" + language + "\",\"scenarios\":{\"search\":" + scenario + "},"
                + "\"elvis_grammar\":{\"constraints\":[],\"slots\":[]},"
                + "\"vocon_grammar\":{\"contexts\":[{\"id\":\"main\"}],\"dynmslot\":[]}}";
    }

    private static JSONObject depot(String scenario) throws Exception {
        return new JSONObject("{\"grammars\":[" + grammar("eng-USA", scenario) + "," + grammar("fra-FRA", scenario) + "]}");
    }

    @Test
    public void languagesAndScenariosSurviveTheJsonForm() throws Exception {
        GrammarDepot depot = GrammarDepot.createFromJSON(depot("{\"name\":\"search\"}"));
        GrammarDepot back = GrammarDepot.createFromJSON(new JSONObject(depot.toJSON().toString()));
        depot.setLanguage(new Language("fra-FRA"));

        assertEquals(Arrays.asList(new Language("eng-USA"), new Language("fra-FRA")), depot.getAvailableLanguages());
        assertEquals(new Language("fra-FRA"), depot.getLanguage());
        assertEquals("search", depot.getScenario("search").getName());
        assertEquals(new Language("eng-USA"), back.getLanguage());
        back.setLanguage(new Language("fra-FRA"));
        assertEquals(depot, back);
    }

    @Test(expected = IllegalArgumentException.class)
    public void scenarioNeedingAWordListWithoutItsContentIsRefused() throws Exception {
        GrammarDepot.createFromJSON(depot("{\"name\":\"search\",\"word_lists\":[{\"id\":\"cities\",\"type\":\"custom_words\"}]}"));
    }
}
