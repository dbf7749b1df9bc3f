/*
 * Two JUnit tests of ParamMerger.merge, which takes a report and its ancestors listed nearest
 * first and returns the merged parameters.
 */
package com.norbevia.android.omniture.report;

import static org.junit.Assert.assertEquals;

import com.norbevia.android.omniture.TrackingEvent;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A report's own values win; ancestors fill the rest from the root down and can wrap a value
 * through its placeholder, and an unfilled optional section is dropped.
 */
public class ParamMergerTest {

    @Test
    public void ancestorsWrapTheReportsOwnValues() {
        TrackingEvent home = report("home", "pageName", "Home");
        TrackingEvent section = report("section", "pageName", "app:{pageName}", "channel", "main", "prop1", "deals[{prop1}:x]");
        TrackingEvent root = report("root", "pageName", "brand|{pageName}", "channel", "root");

        Map<String, String> merged = new ParamMerger().merge(home, Arrays.asList(section, root)).getParams();

        // Root wraps Home as brand|Home first, then section wraps that as app:brand|Home, since
        // the ancestor list is applied from its last entry.
        assertEquals("app:brand|Home", merged.get("pageName"));
        // home has no channel, and root fills it before section does, so root's value is kept over
        // main.
        assertEquals("root", merged.get("channel"));
        // prop1 has no value below section, so the bracketed optional part is dropped, leaving
        // deals.
        assertEquals("deals", merged.get("prop1"));
    }

    @Test
    public void aDollarInAWrappedValueIsKeptAsWritten() {
        TrackingEvent deals = report("deals", "pageName", "Deals in US$");
        TrackingEvent root = report("root", "pageName", "app:{pageName}");

        // The $ comes in through the report's own value and must appear literally after wrapping.
        assertEquals("app:Deals in US$", new ParamMerger().merge(deals, Arrays.asList(root)).getParams().get("pageName"));
    }

    private static TrackingEvent report(String name, String... keyValues) {
        Map<String, String> params = new HashMap<String, String>();
        // Arguments are read as key, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return new TrackingEvent.Builder().setName(name).setParams(params).build();
    }
}
